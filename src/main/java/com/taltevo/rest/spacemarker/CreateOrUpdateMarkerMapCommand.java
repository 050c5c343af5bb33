/*
 * Carries a marker map and its list of marker positions together as one request object. Both are
 * plain mutable fields with no checks, so either one stays null if the caller never sets it.
 */
package com.taltevo.rest.spacemarker;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class CreateOrUpdateMarkerMapCommand {
    private SpaceMarkMapCommand markerMap;
    /**
     * The annotation records SpaceMarkerPositionCommand as the element class, which Java's type
     * erasure removes from List at runtime.
     */
    @ItemType(SpaceMarkerPositionCommand.class)
    private List<SpaceMarkerPositionCommand> markerPositions;

    public SpaceMarkMapCommand getMarkerMap() {
        return markerMap;
    }

    public void setMarkerMap(SpaceMarkMapCommand markerMap) {
        this.markerMap = markerMap;
    }

    public List<SpaceMarkerPositionCommand> getMarkerPositions() {
        return markerPositions;
    }

    public void setMarkerPositions(List<SpaceMarkerPositionCommand> markerPositions) {
        this.markerPositions = markerPositions;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
