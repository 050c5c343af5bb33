package com.taltevo.rest.ticket;

/**
 * One inspection item of a dispatched ticket and the grade given to it.
 */
public class TicketInspectionDTO {

    private String inspectionName;
    /**
     * 0 means the item failed (or is not graded yet).
     */
    private Integer grades;

    public String getInspectionName() {
        return inspectionName;
    }

    public void setInspectionName(String inspectionName) {
        this.inspectionName = inspectionName;
    }

    public Integer getGrades() {
        return grades;
    }

    public void setGrades(Integer grades) {
        this.grades = grades;
    }
}
