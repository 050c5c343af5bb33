package com.taltevo.propertymgr.rest.asset;

/**
 * A sort order of a bill query.
 */
public class ReSortCmd {
}
