package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.rest.RestResponseBase;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The smaller workflow calls of the choosing screens (next branch, earlier node, processors,
 * followers, evaluation). The command is a map of the named values; null values are left out.
 */
public class WorkflowRequest extends RestRequestBase {

    public WorkflowRequest(Context context, Map<String, Object> command, String api,
                           Class<? extends RestResponseBase> responseClazz) {
        super(context, command);
        setApi(api);
        setResponseClazz(responseClazz);
    }

    /** The branches a case can take after a condition node; the reply is a {@link FlowNodeListRestResponse}. */
    public static WorkflowRequest listNextBranches(Context context, Long flowCaseId, Long conditionNodeId) {
        return new WorkflowRequest(context, command("flowCaseId", flowCaseId, "conditionNodeId", conditionNodeId),
                CorebaseApiConstants.COREBASE_FLOW_LISTNEXTBRANCHES_URL, FlowNodeListRestResponse.class);
    }

    /**
     * The earlier nodes a case can be sent back to, with their names; the reply is a
     * {@link FlowNodeListRestResponse}.
     */
    public static WorkflowRequest listAheadFlowNodes(Context context, Long flowCaseId, Long flowMainId, Integer flowVersion,
                                                     Long currentNodeId, Long moduleId, String moduleType) {
        return new WorkflowRequest(context, command("flowCaseId", flowCaseId, "flowMainId", flowMainId,
                "flowVersion", flowVersion, "currentNodeId", currentNodeId, "moduleId", moduleId, "moduleType", moduleType),
                CorebaseApiConstants.COREBASE_FLOW_LISTAHEADFLOWNODES_URL, FlowNodeListRestResponse.class);
    }

    /**
     * The people and groups a button lets the user choose as the next processors; the reply is a
     * {@link ProcessorSelectionsRestResponse}.
     */
    public static WorkflowRequest listButtonProcessorSelections(Context context, Long flowCaseId, Long buttonId,
                                                                String flowUserType) {
        return new WorkflowRequest(context, command("flowCaseId", flowCaseId, "buttonId", buttonId,
                "flowUserType", flowUserType),
                CorebaseApiConstants.COREBASE_FLOW_LISTBUTTONPROCESSORSELECTIONS_URL, ProcessorSelectionsRestResponse.class);
    }

    /** Sets the followers (supervisors) of a case. */
    public static WorkflowRequest updateSupervisors(Context context, Long organizationId, Long flowCaseId, List<Long> userIds) {
        return new WorkflowRequest(context, command("organizationId", organizationId, "flowCaseId", flowCaseId,
                "supervisorIds", userIds),
                CorebaseApiConstants.COREBASE_FLOW_UPDATESUPERVISORINFLOWCASE_URL, RestResponseBase.class);
    }

    /** Sends the evaluation (stars and text) of a case's node. */
    public static WorkflowRequest postEvaluate(Context context, Long userId, Long flowCaseId, Long flowNodeId, String nodeType,
                                               int star, String content) {
        return new WorkflowRequest(context, command("userId", userId, "flowCaseId", flowCaseId, "flowNodeId", flowNodeId,
                "nodeType", nodeType, "star", star, "content", content),
                CorebaseApiConstants.COREBASE_FLOW_POSTEVALUATE_URL, RestResponseBase.class);
    }

    /** A command from name, value pairs, without the null values. */
    private static Map<String, Object> command(Object... namesAndValues) {
        Map<String, Object> command = new LinkedHashMap<>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                command.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        }
        return command;
    }
}
