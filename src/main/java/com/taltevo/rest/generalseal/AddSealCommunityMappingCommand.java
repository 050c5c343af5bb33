/*
 * Carries a request that links a named seal and a flow node configuration to a community,
 * identified by organization id and community name. All four fields are marked @NotNull, and that
 * check takes effect only when javax.validation runs on the command.
 */
package com.taltevo.rest.generalseal;

import com.taltevo.tachikoma.commons.util.json.JsonHelper;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

public class AddSealCommunityMappingCommand implements Serializable {
    /**
     * Fixed value that Java serialization compares when it reads an instance back; changing it
     * makes older serialized forms of this command unreadable.
     */
    private static final long serialVersionUID = 2543149626020762853L;
    /**
     * 公章名字
     */
    @NotNull
    private String sealName;

    /**
     * 流程节点配置id
     */
    @NotNull
    private Long flowNodeId;

    /**
     * 小区id
     */
    @NotNull
    private Long organizationId;

    /**
     * 小区名字
     */
    @NotNull
    private String communityName;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getFlowNodeId() {
        return flowNodeId;
    }

    public void setFlowNodeId(Long flowNodeId) {
        this.flowNodeId = flowNodeId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getSealName() {
        return sealName;
    }

    public void setSealName(String sealName) {
        this.sealName = sealName;
    }

    /**
     * Uses JsonHelper from the commons library rather than the StringHelper used by the form
     * classes.
     */
    @Override
    public String toString() {
        return JsonHelper.toJson(this);
    }
}
