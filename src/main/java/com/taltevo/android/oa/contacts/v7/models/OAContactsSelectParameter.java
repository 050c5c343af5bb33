package com.taltevo.android.oa.contacts.v7.models;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.organization.dto.SimpleOrgDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a contacts picker is opened with. selectType 1 picks one entry and returns at once, 2
 * picks several with a bottom bar (up to maxSelectNum). preprocessList holds entries shown as
 * chosen when the picker opens (status 1 can be unchosen, other statuses are fixed); the picker
 * moves it into ContactsTempData before the parameter is put into the intent.
 */
public class OAContactsSelectParameter implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private String title;
    private Long organizationId = WorkbenchHelper.getOrgId();
    private Long appId = 0L;
    private Long departmentId;
    private int selectType = 2;
    private int maxSelectNum = Integer.MAX_VALUE;
    /** Whether members who have not signed up can be chosen. */
    public boolean canChooseUnSignup = true;
    /** Whether members are told apart by user id (target id) instead of member detail id. */
    public boolean identifyByTargetId;
    private int requestCode;
    private transient List<OAContactsItem> preprocessList;
    /** Departments to choose from instead of the organization tree, as JSON. */
    private String departmentListJson;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId == null ? 0L : appId;
    }

    public Long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(Long departmentId) {
        this.departmentId = departmentId;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public int getMaxSelectNum() {
        return maxSelectNum;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public boolean isCanChooseUnSignup() {
        return canChooseUnSignup;
    }

    public void setCanChooseUnSignup(boolean canChooseUnSignup) {
        this.canChooseUnSignup = canChooseUnSignup;
    }

    public boolean isIdentifyByTargetId() {
        return identifyByTargetId;
    }

    public void setIdentifyByTargetId(boolean identifyByTargetId) {
        this.identifyByTargetId = identifyByTargetId;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public List<OAContactsItem> getPreprocessList() {
        return preprocessList;
    }

    public void setPreprocessList(List<OAContactsItem> preprocessList) {
        this.preprocessList = preprocessList;
    }

    /** The departments to choose from; empty when the organization tree is browsed. */
    public List<SimpleOrgDTO> getDepartmentList() {
        if (departmentListJson == null) {
            return new ArrayList<>();
        }
        List<SimpleOrgDTO> list = GsonHelper.fromJson(departmentListJson, new TypeToken<List<SimpleOrgDTO>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void setDepartmentList(List<SimpleOrgDTO> departmentList) {
        this.departmentListJson = departmentList == null ? null : GsonHelper.toJson(departmentList);
    }

    /** A copy of the parameter (the preprocess list is shared). */
    @Override
    public OAContactsSelectParameter clone() {
        try {
            return (OAContactsSelectParameter) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
