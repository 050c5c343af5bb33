package com.taltevo.officeauto.rest.workReport;

/**
 * A receiver of a work report.
 */
public class WorkReportReceiverDTO {
}
