/*
 * Carries a contract signing template: its form field lists for the contract, customer,
 * third-party customer, apartment and custom sections, its charging clauses, and last-update
 * details. Lombok generates a getter and setter for every field, and Swagger annotations describe
 * each one.
 */
package com.taltevo.propertymgr.rest.contract.v2.template;

import com.taltevo.discover.ItemType;
import com.taltevo.propertymgr.rest.asset.chargingscheme.common.CommonChargingSchemeFreeDTO;
import com.taltevo.propertymgr.rest.asset.chargingscheme.common.DownPaymentSchemeItemsDTO;
import com.taltevo.propertymgr.rest.asset.chargingscheme.common.FreeChargingSchemeItemDTO;
import com.taltevo.propertymgr.rest.asset.chargingscheme.common.LateFeeChargingSchemeItemDTO;
import com.taltevo.propertymgr.rest.asset.chargingscheme.common.PaymentChargingSchemeItemList;
import com.taltevo.propertymgr.rest.asset.chargingscheme.deposit.DepositChargingSchemeItemDTO;
import com.taltevo.propertymgr.rest.asset.chargingscheme.energy.EnergyChargingSchemeItemDTO;
import com.taltevo.propertymgr.rest.asset.chargingscheme.general.GeneralChargingSchemeItemDTO;
import com.taltevo.propertymgr.rest.varField.FieldDTO;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

import java.sql.Timestamp;
import java.util.List;

@Getter
@Setter
@ApiModel
public class ContractSignTemplateDTO {

    @ApiModelProperty("id")
    private Long id;

    @ApiModelProperty("名称")
    private String name;

    /**
     * No list in this class is initialised, so each reads as null until set.
     */
    @ApiModelProperty("基本信息表单字段")
    private List<FieldDTO> contractFields;

    @ApiModelProperty("客户信息表单字段")
    private List<FieldDTO> customerFields;

    @ApiModelProperty("三方客户信息表单字段")
    private List<FieldDTO> thirdCustomerFields;

    /**
     * A Byte rather than a byte, so it stays null when unset; no default is given here, unlike in
     * UpdateContractSignTemplateCommand, where it starts at 0.
     */
    @ApiModelProperty("三方客户删除flag")
    private Byte customerOfThirdFlag;

    @ApiModelProperty("房源信息表单字段")
    private List<FieldDTO> apartmentFields;

    @ApiModelProperty("资产字段删除flag")
    private Byte apartmentDeleteFlag;

    @ApiModelProperty("自定义信息表单字段")
    private List<GeneralFormFieldDTO> customFields;

    @ApiModelProperty("自定义信息表单id")
    private Long customFormId;

    @ApiModelProperty("常规计费条款DTO")
    @ItemType(GeneralChargingSchemeItemDTO.class)
    private List<GeneralChargingSchemeItemDTO> generalChargingSchemeItems;

    @ApiModelProperty("押金计费条款DTO")
    @ItemType(DepositChargingSchemeItemDTO.class)
    private List<DepositChargingSchemeItemDTO> depositChargingSchemeItems;

    @ApiModelProperty("能耗计费条款DTO")
    @ItemType(EnergyChargingSchemeItemDTO.class)
    private List<EnergyChargingSchemeItemDTO> energyChargingSchemeItems;

    @ApiModelProperty("免计条款DTO")
    private FreeChargingSchemeItemDTO freeChargingSchemeItem;

    /**
     * This field, and the print count and update fields below, have no counterpart in
     * UpdateContractSignTemplateCommand.
     */
    @ApiModelProperty("免计条款模板关键词")
    private List<CommonChargingSchemeFreeDTO> freeChargingSchemeItemKey;

    @ApiModelProperty("付款条款信息")
    private PaymentChargingSchemeItemList paymentChargingSchemeItemList;

    @ApiModelProperty("滞纳金条款DTO")
    private LateFeeChargingSchemeItemDTO lateFeeChargingSchemeItem;

    @ApiModelProperty("首期款条款DTO")
    private DownPaymentSchemeItemsDTO downPaymentChargingSchemeItem;

    @ApiModelProperty("合同打印文档数量")
    private Integer printTemplateNumber;

    /**
     * Uses java.sql.Timestamp, which keeps nanosecond precision beyond what java.util.Date holds.
     */
    @ApiModelProperty("最近修改时间")
    private Timestamp updateTime;

    @ApiModelProperty("最近修改人uid")
    private Long updateUid;

    @ApiModelProperty("最近修改人名称")
    private String updateUidName;

    @ApiModelProperty("收费项排序")
    private List<Long> chargingItemSortOrders;

    @Override
    public String toString() {
        // Renders the whole object through StringHelper.toJsonString, so its text follows that
        // helper's output for the fields above.
        return StringHelper.toJsonString(this);
    }
}
