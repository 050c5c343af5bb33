package com.taltevo.corebase.rest.generaltask;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper of the task auto-transfer log list.
 */
public class GeneralTaskQueryTaskTransferLogListRestResponse extends RestResponseBase {
}
