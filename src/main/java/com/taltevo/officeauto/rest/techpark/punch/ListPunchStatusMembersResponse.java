package com.taltevo.officeauto.rest.techpark.punch;

/**
 * The members listed by punch status.
 */
public class ListPunchStatusMembersResponse {
}
