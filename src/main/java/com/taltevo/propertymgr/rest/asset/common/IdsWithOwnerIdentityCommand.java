package com.taltevo.propertymgr.rest.asset.common;

public class IdsWithOwnerIdentityCommand {
}
