package com.taltevo.rest.ui.user;

/**
 * A user's contact info in an organization.
 */
public class SceneContactV2DTO {
}
