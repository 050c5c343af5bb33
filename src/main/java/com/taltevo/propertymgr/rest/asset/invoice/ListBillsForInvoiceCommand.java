/*
 * Carries the filter, paging and sorting parameters of a bill listing request tied to invoicing,
 * adding its own fields to what IdsWithOwnerIdentityCommand supplies. Every field is a nullable
 * boxed value or list with a plain getter and setter, so a caller leaves a filter unset by leaving
 * it null. The class does no validation and no cross-field checks, and only the privilege flag
 * gets a default. The Swagger annotations only document the fields for the generated API model,
 * and whatever consumes the command decides how each filter is applied.
 */
package com.taltevo.propertymgr.rest.asset.invoice;

import com.taltevo.propertymgr.rest.asset.AssetGeneralFlagType;
import com.taltevo.propertymgr.rest.asset.ReSortCmd;
import com.taltevo.propertymgr.rest.asset.common.IdsWithOwnerIdentityCommand;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel
public class ListBillsForInvoiceCommand extends IdsWithOwnerIdentityCommand{

    @ApiModelProperty("项目（园区）Id")
    private Long communityId;

    @ApiModelProperty("单元id")
    private Long sectionId;

    /**
     * The single billGroupId and billGroupIdList are independent fields, and nothing here keeps
     * them consistent or picks one when both are set; the same holds for billStatus and
     * invoiceType and their list counterparts.
     */
    @ApiModelProperty("账单组id")
    private Long billGroupId;

    @ApiModelProperty("账单组id集合")
    private List<Long> billGroupIdList;

    /**
     * Both period bounds are kept as raw strings, and no format is checked or parsed here, so a
     * malformed value passes through unchanged to whatever reads it.
     */
    @ApiModelProperty("按账期搜索开始时间")
    private String dateStrSearchBegin;

    @ApiModelProperty("按账期搜索结束时间")
    private String dateStrSearchEnd;

    /**
     * Declared as Byte, so the values named in the annotation are not enforced: any byte, or null,
     * can be stored.
     */
    @ApiModelProperty("账单状态,0:未缴;1:已缴")
    private Byte billStatus;

    @ApiModelProperty("账单状态集合")
    private List<Byte> billStatusList;
    
    @ApiModelProperty("楼栋id")
    private Long buildingId;

    @ApiModelProperty("楼栋名称")
    private String buildingName;

    @ApiModelProperty("房源id")
    private Long addressId;

    @ApiModelProperty("房源名称")
    private String apartmentName;

    @ApiModelProperty("floorId")
    private Long floorId;

    @ApiModelProperty(" 开票申请审核状态，")
    private Byte invoiceApplyStatus;

    @ApiModelProperty("发票类型：1-电子发票，2-增值税普通发票，3-增值税专用发票")
    private Byte invoiceType;

    @ApiModelProperty("发票类型集合：1-电子发票，2-增值税普通发票，3-增值税专用发票")
    private List<Byte> invoiceTypeList;

    @ApiModelProperty("客户id集合")
    private List<Long> crmCustomerIds;

    @ApiModelProperty("客户类型 1: 企业客户，2：个人客户")
    private Byte crmCustomerType;

    /**
     * Paging values are boxed Integers and may be null, and no bound is applied here, so a zero or
     * negative size reaches the consumer unchanged.
     */
    @ApiModelProperty("每页大小")
    private Integer pageSize;

    @ApiModelProperty("页码")
    private Integer pageAnchor;
    
    /**
     * Sort entries are held in the order given, and nothing here checks for duplicates or an empty
     * list.
     */
    @ApiModelProperty("排序")
    private List<ReSortCmd> sorts;

    /**
     * Initialised to the code of AssetGeneralFlagType.FALSE, so a request that never sets this
     * field still carries that code rather than null; calling the setter with null replaces the
     * default.
     */
    @ApiModelProperty("是否进行权限校验，默认不进行权限校验")
    private Byte checkPriviledgeFlag = AssetGeneralFlagType.FALSE.getCode();

    @ApiModelProperty(" 开票状态")
    private Byte invoiceStatus;

    @ApiModelProperty("客户标签")
    private List<Long> crmCustomerTagIds;

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getSectionId() {
        return sectionId;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }

    public Long getBillGroupId() {
        return billGroupId;
    }

    public void setBillGroupId(Long billGroupId) {
        this.billGroupId = billGroupId;
    }

    /**
     * The list setters store the caller's reference and the getters hand the same reference back,
     * so later changes to a list by either side show through this command.
     */
    public List<Long> getBillGroupIdList() {
        return billGroupIdList;
    }

    public void setBillGroupIdList(List<Long> billGroupIdList) {
        this.billGroupIdList = billGroupIdList;
    }

    public String getDateStrSearchBegin() {
        return dateStrSearchBegin;
    }

    public void setDateStrSearchBegin(String dateStrSearchBegin) {
        this.dateStrSearchBegin = dateStrSearchBegin;
    }

    public String getDateStrSearchEnd() {
        return dateStrSearchEnd;
    }

    public void setDateStrSearchEnd(String dateStrSearchEnd) {
        this.dateStrSearchEnd = dateStrSearchEnd;
    }

    public Byte getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(Byte billStatus) {
        this.billStatus = billStatus;
    }

    public List<Byte> getBillStatusList() {
        return billStatusList;
    }

    public void setBillStatusList(List<Byte> billStatusList) {
        this.billStatusList = billStatusList;
    }

    public Long getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public void setApartmentName(String apartmentName) {
        this.apartmentName = apartmentName;
    }

    public Long getFloorId() {
        return floorId;
    }

    public void setFloorId(Long floorId) {
        this.floorId = floorId;
    }

    public Byte getInvoiceApplyStatus() {
        return invoiceApplyStatus;
    }

    public void setInvoiceApplyStatus(Byte invoiceApplyStatus) {
        this.invoiceApplyStatus = invoiceApplyStatus;
    }

    public Byte getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(Byte invoiceType) {
        this.invoiceType = invoiceType;
    }

    public List<Byte> getInvoiceTypeList() {
        return invoiceTypeList;
    }

    public void setInvoiceTypeList(List<Byte> invoiceTypeList) {
        this.invoiceTypeList = invoiceTypeList;
    }

    public List<Long> getCrmCustomerIds() {
        return crmCustomerIds;
    }

    public void setCrmCustomerIds(List<Long> crmCustomerIds) {
        this.crmCustomerIds = crmCustomerIds;
    }

    public Byte getCrmCustomerType() {
        return crmCustomerType;
    }

    public void setCrmCustomerType(Byte crmCustomerType) {
        this.crmCustomerType = crmCustomerType;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Integer pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public List<ReSortCmd> getSorts() {
        return sorts;
    }

    public void setSorts(List<ReSortCmd> sorts) {
        this.sorts = sorts;
    }

    /**
     * Returns whatever was last set, including null; it does not fall back to the FALSE code once
     * the default has been overwritten.
     */
    public Byte getCheckPriviledgeFlag() {
        return checkPriviledgeFlag;
    }

    public void setCheckPriviledgeFlag(Byte checkPriviledgeFlag) {
        this.checkPriviledgeFlag = checkPriviledgeFlag;
    }

    public Byte getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(Byte invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public List<Long> getCrmCustomerTagIds() {
        return crmCustomerTagIds;
    }

    public void setCrmCustomerTagIds(List<Long> crmCustomerTagIds) {
        this.crmCustomerTagIds = crmCustomerTagIds;
    }
}
