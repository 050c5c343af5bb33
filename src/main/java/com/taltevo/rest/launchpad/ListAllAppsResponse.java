/*
 * Holds the app list for one launchpad group; the setter stores the given list reference and the
 * getter returns it uncopied, so changes through either show up in both.
 */
package com.taltevo.rest.launchpad;

import com.taltevo.rest.launchpadbase.AppDTO;

import java.util.List;

/**
 * All apps of a launchpad group.
 */
public class ListAllAppsResponse {

    private List<AppDTO> defaultDtos;

    public List<AppDTO> getDefaultDtos() {
        return defaultDtos;
    }

    public void setDefaultDtos(List<AppDTO> defaultDtos) {
        this.defaultDtos = defaultDtos;
    }

}
