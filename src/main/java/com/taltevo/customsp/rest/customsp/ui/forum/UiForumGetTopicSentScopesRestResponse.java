package com.taltevo.customsp.rest.customsp.ui.forum;

import com.taltevo.customsp.rest.ui.forum.TopicScopeDTO;
import com.taltevo.rest.RestResponseBase;
import java.util.List;

/**
 * Response wrapper for the scopes a topic can be sent to.
 */
public class UiForumGetTopicSentScopesRestResponse extends RestResponseBase {

    private List<TopicScopeDTO> response;

    public List<TopicScopeDTO> getResponse() {
        return response;
    }

    public void setResponse(List<TopicScopeDTO> response) {
        this.response = response;
    }
}
