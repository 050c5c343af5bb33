package com.taltevo.customsp.rest.forum;

import java.util.List;

/**
 * The kinds of post that can be published in a forum module.
 */
public class ListForumServiceTypesResponse {

    private List<ForumServiceTypeDTO> dtos;

    public List<ForumServiceTypeDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<ForumServiceTypeDTO> dtos) {
        this.dtos = dtos;
    }
}
