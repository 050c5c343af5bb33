/*
 * Describes which form a flow node shows, as seven nullable fields stored and returned unchanged.
 * The form origin id and the version together pick one revision of a form. The module id and type
 * and the organization id place it, and formRouter is the text used to open it.
 */
package com.taltevo.officeauto.rest.general_approval;

/**
 * The form configuration of a flow node: which form (origin id and version) of which
 * module and organization, and the router that opens it.
 */
public class GeneralFormFieldsConfigDTO {

    private Long id;
    /**
     * Used together with formVersion. The same origin id with version 1 and with version 2 names
     * two revisions of one form.
     */
    private Long formOriginId;
    private Long formVersion;
    private Long moduleId;
    /**
     * Kept beside moduleId. Nothing here checks that the two match.
     */
    private String moduleType;
    private Long organizationId;
    /**
     * Opaque text, stored and returned as given.
     */
    private String formRouter;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFormOriginId() {
        return formOriginId;
    }

    public void setFormOriginId(Long formOriginId) {
        this.formOriginId = formOriginId;
    }

    public Long getFormVersion() {
        return formVersion;
    }

    public void setFormVersion(Long formVersion) {
        this.formVersion = formVersion;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getFormRouter() {
        return formRouter;
    }

    public void setFormRouter(String formRouter) {
        this.formRouter = formRouter;
    }
}
