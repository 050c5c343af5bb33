/*
 * Mutable bean for a flow case row in a search result: id, title, content, status code, current
 * lane name, time of the last step, route URI, module, applicant, current node and an evaluation
 * flag. Unlike FlowCaseBriefDTO, the lane is only a String and there is no list field.
 */
package com.taltevo.rest.flow;

import java.sql.Timestamp;

/**
 * Flow case in a search result list.
 */
public class FlowCaseDTO {

    private Long id;
    private String title;
    private String content;
    /**
     * Raw status code stored as given, with no range check.
     */
    private Byte status;
    private String currentLane;
    /**
     * Mutable Timestamp kept by reference, so the caller's later changes to it show here.
     */
    private Timestamp lastStepTime;
    private String routeUri;
    private Long moduleId;
    private Long applyUserId;
    private Long currentNodeId;
    /**
     * Nullable Byte flag; null is distinct from any code value.
     */
    private Byte needEvaluate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getCurrentLane() {
        return currentLane;
    }

    public void setCurrentLane(String currentLane) {
        this.currentLane = currentLane;
    }

    public Timestamp getLastStepTime() {
        return lastStepTime;
    }

    public void setLastStepTime(Timestamp lastStepTime) {
        this.lastStepTime = lastStepTime;
    }

    public String getRouteUri() {
        return routeUri;
    }

    public void setRouteUri(String routeUri) {
        this.routeUri = routeUri;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public Long getApplyUserId() {
        return applyUserId;
    }

    public void setApplyUserId(Long applyUserId) {
        this.applyUserId = applyUserId;
    }

    public Long getCurrentNodeId() {
        return currentNodeId;
    }

    public void setCurrentNodeId(Long currentNodeId) {
        this.currentNodeId = currentNodeId;
    }

    public Byte getNeedEvaluate() {
        return needEvaluate;
    }

    public void setNeedEvaluate(Byte needEvaluate) {
        this.needEvaluate = needEvaluate;
    }
}
