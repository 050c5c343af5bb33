/*
 * Bundles the marker type groups and the marker types as two independent lists in one response.
 * Nothing here links a type to its group or fills either list.
 */
package com.taltevo.rest.spacemarker;

import com.taltevo.util.StringHelper;

import java.util.List;

public class SpaceMarkerTypeResponse {
    private List<SpaceMarkerGroupDTO> markerTypeGroups;
    private List<SpaceMarkerTypeDTO> markerTypes;

    public List<SpaceMarkerGroupDTO> getMarkerTypeGroups() {
        return markerTypeGroups;
    }

    public void setMarkerTypeGroups(List<SpaceMarkerGroupDTO> markerTypeGroups) {
        this.markerTypeGroups = markerTypeGroups;
    }

    public List<SpaceMarkerTypeDTO> getMarkerTypes() {
        return markerTypes;
    }

    public void setMarkerTypes(List<SpaceMarkerTypeDTO> markerTypes) {
        this.markerTypes = markerTypes;
    }

    /**
     * Delegates to StringHelper.toJsonString, so the printed form follows that helper's handling
     * of both lists.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
