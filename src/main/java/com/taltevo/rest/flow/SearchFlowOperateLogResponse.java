package com.taltevo.rest.flow;

import java.util.List;

/**
 * One page of flow operation logs; nextPageAnchor is null on the last page.
 */
public class SearchFlowOperateLogResponse {

    private List<FlowOperateLogDTO> logs;
    private Long nextPageAnchor;

    public List<FlowOperateLogDTO> getLogs() {
        return logs;
    }

    public void setLogs(List<FlowOperateLogDTO> logs) {
        this.logs = logs;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
