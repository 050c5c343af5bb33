/*
 * Carries the filters for a search over settled bills: required bill ids, an optional subset
 * chosen for download, a date range, a payment status and sort orders. Paging and owner identity
 * come from PageWithOwnerIdentityCommand. The class holds these values without checking or
 * combining them.
 */
package com.taltevo.propertymgr.rest.asset.bill;

import com.taltevo.propertymgr.rest.asset.ReSortCmd;
import com.taltevo.propertymgr.rest.asset.common.PageWithOwnerIdentityCommand;
import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotNull;

@ApiModel
public class SearchSettledBillCMD extends PageWithOwnerIdentityCommand {

    @ApiModelProperty("账单id集合")
    @NotNull
    private List<Long> billIdList;

    @ApiModelProperty("选择下载账单id")
    private List<Long> selectedBillIdList;

    /**
     * Both bounds are kept as raw strings; neither their format nor the order of begin and end is
     * checked here.
     */
    @ApiModelProperty("账期开始时间")
    private String dateStrSearchBegin;

    @ApiModelProperty("账期结束时间")
    private String dateStrSearchEnd;

    /**
     * A byte status code; this class accepts any value.
     */
    @ApiModelProperty("账单缴费状态")
    private Byte billStatus;

    @ApiModelProperty("排序")
    private List<ReSortCmd> sorts;

    public List<Long> getSelectedBillIdList() {
        return selectedBillIdList;
    }

    public void setSelectedBillIdList(List<Long> selectedBillIdList) {
        this.selectedBillIdList = selectedBillIdList;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public List<Long> getBillIdList() {
        return billIdList;
    }

    public void setBillIdList(List<Long> billIdList) {
        this.billIdList = billIdList;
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

    public List<ReSortCmd> getSorts() {
        return sorts;
    }

    public void setSorts(List<ReSortCmd> sorts) {
        this.sorts = sorts;
    }
}
