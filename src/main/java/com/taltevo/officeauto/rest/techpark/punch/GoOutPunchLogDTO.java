package com.taltevo.officeauto.rest.techpark.punch;

/**
 * A punch log of going out.
 */
public class GoOutPunchLogDTO {
}
