package com.taltevo.rest.organization_v6;

/**
 * Display setting of one contact info field.
 */
public class ContactInfoShowSettingDTO {
}
