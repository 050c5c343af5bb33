package com.taltevo.rest.selector;

import com.taltevo.rest.organization.label.SimpleLabelDTO;

import java.util.List;

/**
 * A member label group with its labels, as offered by the contacts selector.
 */
public class LabelGroupDTO {

    private Long id;
    private List<SimpleLabelDTO> labelList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<SimpleLabelDTO> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<SimpleLabelDTO> labelList) {
        this.labelList = labelList;
    }
}
