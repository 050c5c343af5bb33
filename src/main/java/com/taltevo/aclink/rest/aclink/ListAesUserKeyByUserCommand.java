package com.taltevo.aclink.rest.aclink;

/**
 * Lists the keys of the current user.
 */
public class ListAesUserKeyByUserCommand {
}
