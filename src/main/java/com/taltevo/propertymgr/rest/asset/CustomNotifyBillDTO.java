/*
 * Carries one customer's bill-notice aggregate: the customer and bank account DTOs, bill group
 * identity, bill, item and address id lists, running totals, and the bills split into current and
 * past periods. The numeric totals and counts start at zero rather than null, so a freshly built
 * instance reports zero owed, zero bills and zero urge notices. The list fields, timestamp and
 * nested DTOs start null until a setter fills them. getAllBillItem is the only method that
 * computes anything: it flattens bill items out of the current-period bills alone. toString
 * renders the object as JSON through StringHelper.
 */
package com.taltevo.propertymgr.rest.asset;

import com.taltevo.propertymgr.rest.contract.BuildingApartmentDTO;
import com.taltevo.spacebase.rest.customer.dto.AssetCrmCustomerDTO;
import com.taltevo.spacebase.rest.customer.dto.CustomerBankAccountDTO;
import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Getters and setters store and return the exact references given, so a list passed to a setter is
 * shared with the caller rather than copied, and later changes on either side are visible to both.
 */
@ApiModel
public class CustomNotifyBillDTO implements Serializable {
    @ApiModelProperty(value = "账期集合")
    private List<String> dateStrList;

    @ApiModelProperty(value = "账单组id")
    private Long billGroupId;

    @ApiModelProperty(value = "账单组名称")
    private String billGroupName;

    @ApiModelProperty(value = "客户id")
    private Long crmCustomerId;

    @ApiModelProperty(value = "账单id集合")
    private List<Long> billIdList;

    /**
     * Its annotation describes it as ids of agent-managed bills; it holds item ids kept apart from
     * billIdList, and nothing here keeps the two lists consistent.
     */
    @ApiModelProperty(value = "代管账单id集合")
    private List<Long> billItemIdList;

    private List<BuildingApartmentDTO> apartments;

    /**
     * Defaults to BigDecimal.ZERO so an untouched instance reports zero; its annotation says the
     * figure excludes late fees. A setter call with null replaces the default, and nothing here
     * guards against that.
     */
    @ApiModelProperty(value = "待缴金额总计，不包含滞纳金")
    private BigDecimal totalAmountOwed = BigDecimal.ZERO;

    /**
     * Kept separate from totalAmountOwed; per the annotations, one is the amount still to be paid
     * and the other the amount due. Neither is derived from the other in this class, so whoever
     * fills the object must keep them consistent.
     */
    @ApiModelProperty(value = "应缴金额总计，不包含滞纳金")
    private BigDecimal totalAmountReceivable = BigDecimal.ZERO;

    /**
     * A boxed Long initialised with the literal 0l, so reads never see null unless a caller
     * explicitly sets null.
     */
    @ApiModelProperty(value = "欠费天数总计")
    private Long totalDueDayCount = 0l;

    @ApiModelProperty(value = "账单个数统计")
    private Long billCount = 0l;

    @ApiModelProperty(value = "楼栋门牌id集合")
    private List<Long> addressIds;

    /**
     * The only source read by getAllBillItem, so items belonging to pastPeriodBills never appear
     * in that method's result.
     */
    @ApiModelProperty(value = "当期账单")
    private List<ListBillDetailVO> currentPeriodBills;

    @ApiModelProperty(value = "往期账单")
    private List<ListBillDetailVO> pastPeriodBills;

    /**
     * A primitive boolean defaulting to true, so it can never be null. Nothing in this class reads
     * it, and getAllBillItem ignores it.
     */
    @ApiModelProperty(value = "是否区分当期往期")
    private boolean splitPeriodFlag = true;

    /**
     * Has no default, unlike totalUrgePaymentCount, so it stays null until set even when the count
     * is zero.
     */
    @ApiModelProperty(value = "最后一次手动催缴时间")
    private Timestamp latestUrgePaymentTime;

    @ApiModelProperty(value = "催缴次数统计")
    private Long totalUrgePaymentCount = 0l;

    @ApiModelProperty(value = "客户DTO")
    private AssetCrmCustomerDTO assetCrmCustomerDTO;

    @ApiModelProperty(value = "银行账号DTO")
    private CustomerBankAccountDTO customerBankAccountDTO;

    public CustomerBankAccountDTO getCustomerBankAccountDTO() {
        return customerBankAccountDTO;
    }

    public void setCustomerBankAccountDTO(CustomerBankAccountDTO customerBankAccountDTO) {
        this.customerBankAccountDTO = customerBankAccountDTO;
    }

    public AssetCrmCustomerDTO getAssetCrmCustomerDTO() {
        return assetCrmCustomerDTO;
    }

    public void setAssetCrmCustomerDTO(AssetCrmCustomerDTO assetCrmCustomerDTO) {
        this.assetCrmCustomerDTO = assetCrmCustomerDTO;
    }

    public Long getCrmCustomerId() {
        return crmCustomerId;
    }

    public void setCrmCustomerId(Long crmCustomerId) {
        this.crmCustomerId = crmCustomerId;
    }

    public List<Long> getBillIdList() {
        return billIdList;
    }

    public void setBillIdList(List<Long> billIdList) {
        this.billIdList = billIdList;
    }

    public List<Long> getBillItemIdList() {
        return billItemIdList;
    }

    public void setBillItemIdList(List<Long> billItemIdList) {
        this.billItemIdList = billItemIdList;
    }

    public List<String> getDateStrList() {
        return dateStrList;
    }

    public void setDateStrList(List<String> dateStrList) {
        this.dateStrList = dateStrList;
    }

    public Long getBillGroupId() {
        return billGroupId;
    }

    public void setBillGroupId(Long billGroupId) {
        this.billGroupId = billGroupId;
    }

    public String getBillGroupName() {
        return billGroupName;
    }

    public void setBillGroupName(String billGroupName) {
        this.billGroupName = billGroupName;
    }

    public List<BuildingApartmentDTO> getApartments() {
        return apartments;
    }

    public void setApartments(List<BuildingApartmentDTO> apartments) {
        this.apartments = apartments;
    }

    public BigDecimal getTotalAmountOwed() {
        return totalAmountOwed;
    }

    public void setTotalAmountOwed(BigDecimal totalAmountOwed) {
        this.totalAmountOwed = totalAmountOwed;
    }

    public BigDecimal getTotalAmountReceivable() {
        return totalAmountReceivable;
    }

    public void setTotalAmountReceivable(BigDecimal totalAmountReceivable) {
        this.totalAmountReceivable = totalAmountReceivable;
    }

    public Long getTotalDueDayCount() {
        return totalDueDayCount;
    }

    public void setTotalDueDayCount(Long totalDueDayCount) {
        this.totalDueDayCount = totalDueDayCount;
    }

    public Long getBillCount() {
        return billCount;
    }

    public void setBillCount(Long billCount) {
        this.billCount = billCount;
    }

    public List<Long> getAddressIds() {
        return addressIds;
    }

    public void setAddressIds(List<Long> addressIds) {
        this.addressIds = addressIds;
    }

    public List<ListBillDetailVO> getCurrentPeriodBills() {
        return currentPeriodBills;
    }

    public void setCurrentPeriodBills(List<ListBillDetailVO> currentPeriodBills) {
        this.currentPeriodBills = currentPeriodBills;
    }

    public List<ListBillDetailVO> getPastPeriodBills() {
        return pastPeriodBills;
    }

    public void setPastPeriodBills(List<ListBillDetailVO> pastPeriodBills) {
        this.pastPeriodBills = pastPeriodBills;
    }

    public boolean isSplitPeriodFlag() {
        return splitPeriodFlag;
    }

    public void setSplitPeriodFlag(boolean splitPeriodFlag) {
        this.splitPeriodFlag = splitPeriodFlag;
    }

    public Long getTotalUrgePaymentCount() {
        return totalUrgePaymentCount;
    }

    public void setTotalUrgePaymentCount(Long totalUrgePaymentCount) {
        this.totalUrgePaymentCount = totalUrgePaymentCount;
    }

    public Timestamp getLatestUrgePaymentTime() {
        return latestUrgePaymentTime;
    }

    public void setLatestUrgePaymentTime(Timestamp latestUrgePaymentTime) {
        this.latestUrgePaymentTime = latestUrgePaymentTime;
    }

    /**
     * Returns a new mutable list and never null; an empty or null currentPeriodBills yields an
     * empty list. Example: two current bills, the first with a group holding 3 items and the
     * second with a null group, give a list of 3 items.
     */
    public List<BillItemDTO> getAllBillItem() {

        List<BillItemDTO> billItemDTOS = new ArrayList<>();
        if (CollectionUtils.isEmpty(currentPeriodBills)) {
            return billItemDTOS;
        }
        for (ListBillDetailVO vo : currentPeriodBills) {
            BillGroupDTO billGroupDTO = vo.getBillGroupDTO();
            // Bills whose group or whose item list is null are skipped silently. Items inside a
            // non-null list are added as they are, including null or repeated entries, with no
            // deduplication.
            if (billGroupDTO != null && billGroupDTO.getBillItemDTOList() != null) {
                // addAll copies the references into the new list. Adding to or removing from the
                // returned list leaves the groups' own lists unchanged, but the item objects
                // themselves are shared.
                billItemDTOS.addAll(billGroupDTO.getBillItemDTOList());
            }
        }
        return billItemDTOS;
    }

    @Override
    public String toString() {
        // The string form is delegated to StringHelper.toJsonString applied to the whole instance,
        // rather than built field by field here.
        return StringHelper.toJsonString(this);
    }
}
