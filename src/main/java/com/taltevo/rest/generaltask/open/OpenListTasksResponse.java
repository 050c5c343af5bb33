/*
 * Carries one list of OpenTaskDTO together with totalSize, a separate Integer count that nothing
 * here ties to the list's length.
 */
package com.taltevo.rest.generaltask.open;

import java.util.List;

public class OpenListTasksResponse {

    private List<OpenTaskDTO> taskList;

    private Integer totalSize;

    public List<OpenTaskDTO> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<OpenTaskDTO> taskList) {
        this.taskList = taskList;
    }

    public Integer getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(Integer totalSize) {
        this.totalSize = totalSize;
    }
}
