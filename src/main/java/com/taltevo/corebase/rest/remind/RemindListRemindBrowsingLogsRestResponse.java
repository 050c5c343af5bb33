package com.taltevo.corebase.rest.remind;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.dto.RemindBrowsinglogsDTO;

import java.util.List;

/**
 * Response wrapper whose payload is the remind browsing logs; may be null or empty.
 */
public class RemindListRemindBrowsingLogsRestResponse extends RestResponseBase {

    private List<RemindBrowsinglogsDTO> response;

    public List<RemindBrowsinglogsDTO> getResponse() {
        return response;
    }

    public void setResponse(List<RemindBrowsinglogsDTO> response) {
        this.response = response;
    }
}
