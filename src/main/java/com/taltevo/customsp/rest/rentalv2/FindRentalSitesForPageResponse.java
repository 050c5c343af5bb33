package com.taltevo.customsp.rest.rentalv2;

import com.taltevo.customsp.rest.rentalv2.admin.SiteGroupDTO;
import java.util.List;

/**
 * One page of rental sites, with the total count and the equipment and site groups to filter
 * by.
 */
public class FindRentalSitesForPageResponse {

    private Integer siteCount;
    private List<SiteStructureDTO> structures;
    private List<SiteGroupDTO> groups;

    public Integer getSiteCount() {
        return siteCount;
    }

    public void setSiteCount(Integer siteCount) {
        this.siteCount = siteCount;
    }

    public List<SiteStructureDTO> getStructures() {
        return structures;
    }

    public void setStructures(List<SiteStructureDTO> structures) {
        this.structures = structures;
    }

    public List<SiteGroupDTO> getGroups() {
        return groups;
    }

    public void setGroups(List<SiteGroupDTO> groups) {
        this.groups = groups;
    }
}
