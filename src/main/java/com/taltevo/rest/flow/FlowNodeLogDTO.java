/*
 * Node log bean carrying a current-node flag, a relation type code, two alternative form shapes,
 * and a form origin id and version. Nothing here ties formRelationType to which of the two form
 * fields is filled.
 */
package com.taltevo.rest.flow;

import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldsConfigDTO;

/**
 * Log of one flow node, with the form related to it (formRelationType 1 for a single form, 2 for a
 * form config).
 */
public class FlowNodeLogDTO {

    private Byte isCurrentNode;
    /**
     * Only 1 and 2 are described, but the setter takes any Byte, including null, and stores it
     * unchanged.
     */
    private Byte formRelationType;
    private FlowFormDirectRelationDTO formDirectRelation;
    /**
     * Type from the general approval package; it sits beside formDirectRelation, and both may be
     * set or both null because the bean does not enforce a choice.
     */
    private GeneralFormFieldsConfigDTO formConfigDTO;
    private Long formOriginId;
    private Long formVersion;

    public Byte getIsCurrentNode() {
        return isCurrentNode;
    }

    public void setIsCurrentNode(Byte isCurrentNode) {
        this.isCurrentNode = isCurrentNode;
    }

    public Byte getFormRelationType() {
        return formRelationType;
    }

    public void setFormRelationType(Byte formRelationType) {
        this.formRelationType = formRelationType;
    }

    public FlowFormDirectRelationDTO getFormDirectRelation() {
        return formDirectRelation;
    }

    public void setFormDirectRelation(FlowFormDirectRelationDTO formDirectRelation) {
        this.formDirectRelation = formDirectRelation;
    }

    public GeneralFormFieldsConfigDTO getFormConfigDTO() {
        return formConfigDTO;
    }

    public void setFormConfigDTO(GeneralFormFieldsConfigDTO formConfigDTO) {
        this.formConfigDTO = formConfigDTO;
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
}
