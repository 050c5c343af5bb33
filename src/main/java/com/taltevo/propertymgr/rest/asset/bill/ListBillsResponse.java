/*
 * Carries one page of bills for a contract or customer as a plain bean with getters and setters
 * and no logic of its own. It also holds the contract, customer and balance data and the roll-up
 * counts and amounts. Whatever builds the response fills each field through its setter. Nothing
 * here derives one field from another, so totals, counts and lists agree only if the caller sets
 * them together. Paging is anchor-based through nextPageAnchor, and toString renders the whole
 * object, nested lists included, as JSON.
 */
package com.taltevo.propertymgr.rest.asset.bill;

import com.taltevo.discover.ItemType;
import com.taltevo.spacebase.rest.customer.dto.AssetCrmCustomerDTO;
import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

@ApiModel
public class ListBillsResponse {

    @ApiModelProperty("合同基本信息")
    private ContractBillDTO contractBillDTO;

    @ApiModelProperty("客户信息")
    private AssetCrmCustomerDTO crmCustomerDTO;

    /**
     * The single customer id and the id list below are independent fields; nothing here checks
     * that this id is in that list or that it matches crmCustomerDTO.
     */
    @ApiModelProperty("客户id")
    private Long crmCustomerId;

    @ApiModelProperty("所有客户ids")
    private List<Long> crmCustomerIds;

    @ApiModelProperty("客户余额信息")
    private CustomerBalanceDTO customerBalanceDTO;

    @ItemType(ListBillsDTO.class)
    @ApiModelProperty("账单信息集合")
    private List<ListBillsDTO> listBillsDTOS;
    
    /**
     * Set by the caller for anchor-based paging; this class neither computes nor checks it, and it
     * is null until set.
     */
    @ApiModelProperty(" 下一次锚点")
    private Long nextPageAnchor;

    /**
     * This field and the counters and amounts down to pastTotalNum start at zero, not null. A
     * response that never sets them still reports 0, and their getters can be unboxed or added to
     * without a null check.
     */
    @ApiModelProperty(" 总条数")
    private Integer totalNum = 0;
    
    private Long dueTotalDay = 0L;
    
    @ApiModelProperty("dueBillNum")
    private Long dueBillNum = 0L;
    
    @ApiModelProperty("settledBillNum")
    private Long settledBillNum = 0L;
    
    @ApiModelProperty("amountReceivable")
    private BigDecimal amountReceivable = BigDecimal.ZERO;
    
    @ApiModelProperty("amountOwed")
    private BigDecimal amountOwed = BigDecimal.ZERO;
    
    @ApiModelProperty("amountReceived")
    private BigDecimal amountReceived = BigDecimal.ZERO;

    @ApiModelProperty("往期总条数")
    private Integer pastTotalNum = 0;

    public ContractBillDTO getContractBillDTO() {
        return contractBillDTO;
    }

    public void setContractBillDTO(ContractBillDTO contractBillDTO) {
        this.contractBillDTO = contractBillDTO;
    }

    public CustomerBalanceDTO getCustomerBalanceDTO() {
        return customerBalanceDTO;
    }

    public void setCustomerBalanceDTO(CustomerBalanceDTO customerBalanceDTO) {
        this.customerBalanceDTO = customerBalanceDTO;
    }

    public Integer getPastTotalNum() {
        return pastTotalNum;
    }

    public void setPastTotalNum(Integer pastTotalNum) {
        this.pastTotalNum = pastTotalNum;
    }

    public List<Long> getCrmCustomerIds() {
        return crmCustomerIds;
    }

    public void setCrmCustomerIds(List<Long> crmCustomerIds) {
        this.crmCustomerIds = crmCustomerIds;
    }
    /**
     * The paid-customer list, map and count are set separately; the count is not derived from the
     * size of the list or the map.
     */
    @ApiModelProperty(" 已缴清客户账单列表")
    private List<Long> paidCustomerBillIdList;
    @ApiModelProperty(" 已缴清客户Map")
    private Map paidCustomerBillMap;

    public Map<Long, List<Long>> getPaidCustomerBillMap() {
        return paidCustomerBillMap;
    }

    public void setPaidCustomerBillMap(Map<Long, List<Long>> paidCustomerBillMap) {
        this.paidCustomerBillMap = paidCustomerBillMap;
    }

    public Integer getPaidCustomerCount() {
        return paidCustomerCount;
    }

    public void setPaidCustomerCount(Integer paidCustomerCount) {
        this.paidCustomerCount = paidCustomerCount;
    }

    @ApiModelProperty(" 已缴清客户数据")
    private Integer paidCustomerCount;

    public List<Long> getPaidCustomerBillIdList() {
        return paidCustomerBillIdList;
    }

    public void setPaidCustomerBillIdList(List<Long> paidCustomerBillIdList) {
        this.paidCustomerBillIdList = paidCustomerBillIdList;
    }

    @Override
    public String toString() {
        // Serialises the whole response through StringHelper, so the JSON grows with listBillsDTOS
        // and every nested DTO.
        return StringHelper.toJsonString(this);
    }

    public Long getCrmCustomerId() {
        return crmCustomerId;
    }

    public void setCrmCustomerId(Long crmCustomerId) {
        this.crmCustomerId = crmCustomerId;
    }

    public AssetCrmCustomerDTO getCrmCustomerDTO() {
        return crmCustomerDTO;
    }

    public void setCrmCustomerDTO(AssetCrmCustomerDTO crmCustomerDTO) {
        this.crmCustomerDTO = crmCustomerDTO;
    }

    public List<ListBillsDTO> getListBillsDTOS() {
        return listBillsDTOS;
    }

    public void setListBillsDTOS(List<ListBillsDTO> listBillsDTOS) {
        this.listBillsDTOS = listBillsDTOS;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    public Integer getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    public Long getDueTotalDay() {
        return dueTotalDay;
    }

    public void setDueTotalDay(Long dueTotalDay) {
        this.dueTotalDay = dueTotalDay;
    }

    public Long getDueBillNum() {
        return dueBillNum;
    }

    public void setDueBillNum(Long dueBillNum) {
        this.dueBillNum = dueBillNum;
    }

    public Long getSettledBillNum() {
        return settledBillNum;
    }

    public void setSettledBillNum(Long settledBillNum) {
        this.settledBillNum = settledBillNum;
    }

    public BigDecimal getAmountReceivable() {
        return amountReceivable;
    }

    public void setAmountReceivable(BigDecimal amountReceivable) {
        this.amountReceivable = amountReceivable;
    }

    public BigDecimal getAmountOwed() {
        return amountOwed;
    }

    public void setAmountOwed(BigDecimal amountOwed) {
        this.amountOwed = amountOwed;
    }

    public BigDecimal getAmountReceived() {
        return amountReceived;
    }

    public void setAmountReceived(BigDecimal amountReceived) {
        this.amountReceived = amountReceived;
    }
    
   
    /**
     * These three counters, signedBillCount further down and paidCustomerCount have no initialiser
     * and stay null until set, unlike the zero-initialised totals above. Unboxing an unset one to
     * int throws a NullPointerException.
     */
    private Integer totalCustomerCount;
    
    private Integer totalNotifiedBillCount;
    
    private Integer totalPaidBillCount;

    public Integer getTotalCustomerCount() {
        return totalCustomerCount;
    }

    public void setTotalCustomerCount(Integer totalCustomerCount) {
        this.totalCustomerCount = totalCustomerCount;
    }
    
    public Integer getTotalNotifiedBillCount() {
        return totalNotifiedBillCount;
    }

    public void setTotalNotifiedBillCount(Integer totalNotifiedBillCount) {
        this.totalNotifiedBillCount = totalNotifiedBillCount;
    }
    
    public Integer getTotalPaidBillCount() {
        return totalPaidBillCount;
    }

    public void setTotalPaidBillCount(Integer totalPaidBillCount) {
        this.totalPaidBillCount = totalPaidBillCount;
    }
    
    private Integer signedBillCount;
    
    public Integer getSignedBillCount() {
        return signedBillCount;
    }

    public void setSignedBillCount(Integer signedBillCount) {
        this.signedBillCount = signedBillCount;
    }
    
}
