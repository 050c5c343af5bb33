/*
 * Reuses ListAgentBillItemCommand's fields unchanged, so export takes the same filters as listing.
 */
package com.taltevo.propertymgr.rest.asset.agentBillItem;

public class ExportAgentBillItemCommand extends ListAgentBillItemCommand {

}
