/*
 * Loads one page of the current organization's task transfer log and returns it wrapped in a
 * Kotlin Result. The request is tagged with this repository instance, so destroy can cancel any of
 * its calls still in flight.
 */
package com.taltevo.android.vendor.modual.task.repository

import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.tools.syncRequest
import com.taltevo.android.vendor.modual.task.rest.QueryTaskTransferLogListRequest
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.corebase.rest.generaltask.GeneralTaskQueryTaskTransferLogListRestResponse
import com.taltevo.rest.generaltask.QueryTaskTransferLogListCommand
import org.eclipse.jetty.http.HttpException

class TaskAutoTransferRecordRepository {
    suspend fun getRecords(pageNum: Long?): Result<GeneralTaskQueryTaskTransferLogListRestResponse> {
        val command = QueryTaskTransferLogListCommand();
        command.organizationId = WorkbenchHelper.getOrgId();
        // Pages are fixed at 20 rows, and pageNum is passed unchanged as the page anchor.
        command.pageSize = 20;
        command.pageAnchor = pageNum;
        var request = QueryTaskTransferLogListRequest(TaltevoApp.getContext(), command);
        return try {
            var result: Result<Any?> = request.syncRequest(this);
            if (result.isSuccess) {
                var response = result.getOrNull();
                if (response is GeneralTaskQueryTaskTransferLogListRestResponse) {
                    return Result.success(response)
                }
            } else {
                val e = result.exceptionOrNull()
                if (e != null) {
                    return Result.failure(e)
                }
            }
            // Reached when the call succeeded with a body of another type, or failed without an
            // exception. Both cases become an HttpException with status 0.
            return Result.failure(HttpException(0, ""))
        } catch (e: Exception) {
            e.printStackTrace();
            // Exceptions thrown by the request are printed and returned as a failure with status 0
            // and their message instead of propagating.
            return Result.failure(HttpException(0, e.message));
        }

    }

    fun destroy() {
        RestRequestManager.cancelAll(this);
    }
}
