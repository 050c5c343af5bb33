/*
 * Carries a contract signing template's id, name, form fields and charging clauses, on top of
 * whatever OwnerIdentityBaseCommand adds. It mirrors the field set of ContractSignTemplateDTO
 * except for the free-clause keywords, print count and update details. Most collections and flags
 * start out empty or zero.
 */
package com.taltevo.propertymgr.rest.contract.v2.template;

import com.taltevo.discover.ItemType;
import com.taltevo.propertymgr.rest.asset.OwnerIdentityBaseCommand;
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

import java.util.ArrayList;
import java.util.List;

@Getter
@Setter
@ApiModel
public class UpdateContractSignTemplateCommand extends OwnerIdentityBaseCommand {

    @ApiModelProperty("id")
    private Long id;

    @ApiModelProperty("名称")
    private String name;

    /**
     * Each list here starts as an empty ArrayList, so a list that was never set reads as empty
     * rather than null; a setter call with null still replaces it.
     */
    @ApiModelProperty("基本信息表单字段")
    private List<FieldDTO> contractFields = new ArrayList<>();

    @ApiModelProperty("客户信息表单字段")
    private List<FieldDTO> customerFields = new ArrayList<>();

    @ApiModelProperty("三方客户信息表单字段")
    private List<FieldDTO> thirdCustomerFields = new ArrayList<>();

    /**
     * Defaults to 0 when no value is supplied, as does apartmentDeleteFlag.
     */
    @ApiModelProperty("三方客户删除flag")
    private Byte customerOfThirdFlag = 0;

    @ApiModelProperty("房源信息表单字段")
    private List<FieldDTO> apartmentFields = new ArrayList<>();

    @ApiModelProperty("资产字段删除flag")
    private Byte apartmentDeleteFlag = 0;

    @ApiModelProperty("自定义信息表单字段")
    private List<GeneralFormFieldDTO> customFields = new ArrayList<>();

    /**
     * Unlike the collections, this id and the free, late-fee and down-payment clauses have no
     * default and stay null if unset.
     */
    @ApiModelProperty("自定义信息表单id")
    private Long customFormId;

    @ApiModelProperty("常规计费条款DTO")
    @ItemType(GeneralChargingSchemeItemDTO.class)
    private List<GeneralChargingSchemeItemDTO> generalChargingSchemeItems = new ArrayList<>();

    @ApiModelProperty("押金计费条款DTO")
    @ItemType(DepositChargingSchemeItemDTO.class)
    private List<DepositChargingSchemeItemDTO> depositChargingSchemeItems = new ArrayList<>();

    @ApiModelProperty("能耗计费条款DTO")
    @ItemType(EnergyChargingSchemeItemDTO.class)
    private List<EnergyChargingSchemeItemDTO> energyChargingSchemeItems = new ArrayList<>();

    @ApiModelProperty("免计条款DTO")
    private FreeChargingSchemeItemDTO freeChargingSchemeItem;

    @ApiModelProperty("付款条款")
    private PaymentChargingSchemeItemList paymentChargingSchemeItemList = new PaymentChargingSchemeItemList();

    @ApiModelProperty("滞纳金条款DTO")
    private LateFeeChargingSchemeItemDTO lateFeeChargingSchemeItem;

    @ApiModelProperty("首期款条款DTO")
    private DownPaymentSchemeItemsDTO downPaymentChargingSchemeItem;

    /**
     * Has no default, so it stays null when unset, unlike the field-list collections.
     */
    @ApiModelProperty("收费项排序")
    private List<Long> chargingItemSortOrders;

    @Override
    public String toString() {
        // Renders through StringHelper.toJsonString, just as ContractSignTemplateDTO does.
        return StringHelper.toJsonString(this);
    }
}
