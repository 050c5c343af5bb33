package com.taltevo.propertymgr.rest.asset.common;

import com.taltevo.propertymgr.rest.asset.OwnerIdentityBaseCommand;

/**
 * Command base with a list of ids and the owner identity.
 */
public class IdsWithOwnerIdentityCommand extends OwnerIdentityBaseCommand {
}
