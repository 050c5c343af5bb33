/*
 * Bean for one row of the done-task operation log: the case id, title and content, the log text,
 * its creation time, a route URI and the module id. All fields are nullable.
 */
package com.taltevo.rest.flow;

import java.sql.Timestamp;

/**
 * Operation log of a flow case, as listed for done tasks.
 */
public class FlowOperateLogDTO {

    private Long flowCaseId;
    private String flowCaseTitle;
    private String flowCaseContent;
    private String logContent;
    /**
     * java.sql.Timestamp is mutable and the getter returns the stored instance, so changing the
     * returned object changes this bean.
     */
    private Timestamp createTime;
    private String routeUri;
    /**
     * A boxed Long, so compare it with FlowConstants ids such as PM_TASK_MODULE (20100) using
     * equals; == compares references and may fail for values above 127.
     */
    private Long moduleId;

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public String getFlowCaseTitle() {
        return flowCaseTitle;
    }

    public void setFlowCaseTitle(String flowCaseTitle) {
        this.flowCaseTitle = flowCaseTitle;
    }

    public String getFlowCaseContent() {
        return flowCaseContent;
    }

    public void setFlowCaseContent(String flowCaseContent) {
        this.flowCaseContent = flowCaseContent;
    }

    public String getLogContent() {
        return logContent;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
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
}
