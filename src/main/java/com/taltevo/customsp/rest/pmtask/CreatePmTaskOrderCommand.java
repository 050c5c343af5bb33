/*
 * Carries the inputs for creating a repair task's payment order: the task id and the calling
 * client's app name. Both are unchecked and null until set.
 */
package com.taltevo.customsp.rest.pmtask;

/**
 * Creates the payment order of a repair task.
 */
public class CreatePmTaskOrderCommand {

    private Long taskId;
    private String clientAppName;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public String getClientAppName() {
        return clientAppName;
    }

    public void setClientAppName(String clientAppName) {
        this.clientAppName = clientAppName;
    }
}
