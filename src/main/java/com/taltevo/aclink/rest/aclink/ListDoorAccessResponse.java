/*
 * Page holder with a list of DoorAccessDTO and a nextPageAnchor;
 * GetDoorAccessByHardwareIdRestResponse also uses it as its payload.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

/**
 * A page of door access devices.
 */
public class ListDoorAccessResponse {

    private List<DoorAccessDTO> doors;
    /**
     * Null when unset; the class gives no value a special meaning.
     */
    private Long nextPageAnchor;

    public List<DoorAccessDTO> getDoors() {
        return doors;
    }

    public void setDoors(List<DoorAccessDTO> doors) {
        this.doors = doors;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
