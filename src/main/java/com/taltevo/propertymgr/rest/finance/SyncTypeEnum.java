package com.taltevo.propertymgr.rest.finance;

/**
 * How a finance document is synced to the third-party system.
 */
public enum SyncTypeEnum {
    MANUAL
}
