/*
 * Describes one ordering as a field name plus a direction string. Builds one-element lists of the
 * kind ListAgentBillItemCommand keeps in sortList.
 */
package com.taltevo.propertymgr.rest.asset.agentBillItem;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

@ApiModel
public class SortCmd {

    @ApiModelProperty(value = " 用于排序的字段")
    private String sortField;

    @ApiModelProperty(value = " desc：表示按倒序排序(即：从大到小排序)，asc:表示按正序排序(即：从小到大排序)")
    private String sortType;//desc： 表示按倒序排序(即：从大到小排序)，asc:表示按正序排序(即：从小到大排序)

    /**
     * The no-argument constructor leaves both fields null. The static factories below use it and
     * then fill the fields through the setters.
     */
    public SortCmd() {

    }

    public SortCmd(String sortField, String sortType) {
        this.sortField = sortField;
        this.sortType = sortType;
    }

    /**
     * Wraps one field and one direction in a new mutable ArrayList, so callers can append more
     * orderings. For example, sort("dateStr", "desc") gives one entry. Arguments are stored as
     * given, with no direction check.
     */
    public static List<SortCmd> sort(String sortField, String sortType) {
        SortCmd sortCmd = new SortCmd();
        sortCmd.setSortField(sortField);
        sortCmd.setSortType(sortType);

        List<SortCmd> orders = new ArrayList<>();
        orders.add(sortCmd);
        return orders;
    }

    /**
     * Returns one ascending entry on the field name "defalutOrder". A fresh list is built on each
     * call, so changing it never alters later defaults.
     */
    public static List<SortCmd> getDefault() {
        SortCmd sortCmd = new SortCmd();
        sortCmd.setSortField("defalutOrder");
        sortCmd.setSortType("asc");

        List<SortCmd> orders = new ArrayList<>();
        orders.add(sortCmd);
        return orders;
    }

    public String getSortField() {
        return sortField;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }
}
