/*
 * Declares an empty class; it holds no state or behaviour.
 */
package com.taltevo.propertymgr.rest.asset.agentBillItem;

public class AgentBillItemDTO {
}
