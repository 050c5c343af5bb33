package com.taltevo.propertymgr.rest.asset.common;

import com.taltevo.propertymgr.rest.asset.OwnerIdentityBaseCommand;

/**
 * Command base with paging and the owner identity.
 */
public class PageWithOwnerIdentityCommand extends OwnerIdentityBaseCommand {
}
