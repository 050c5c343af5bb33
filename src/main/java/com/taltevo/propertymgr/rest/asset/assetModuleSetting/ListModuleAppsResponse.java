/*
 * Returns AssetAppDTO lists for five modules: parking, print, rental, repair and service alliance.
 * These are the same five kinds that AssetAppEnterpriseServiceConfig maps. The class holds no
 * logic beyond JSON rendering.
 */
package com.taltevo.propertymgr.rest.asset.assetModuleSetting;

import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;

import java.util.List;

@ApiModel
public class ListModuleAppsResponse {

    /**
     * A list left unset stays null, not empty, so callers must check before iterating.
     */
    private List<AssetAppDTO> parkingApps;

    private List<AssetAppDTO> printApps;

    private List<AssetAppDTO> rentalApps;

    private List<AssetAppDTO> repairApps;

    private List<AssetAppDTO> serviceAllianceApps;

    public List<AssetAppDTO> getRepairApps() {
        return repairApps;
    }

    public void setRepairApps(List<AssetAppDTO> repairApps) {
        this.repairApps = repairApps;
    }

    public List<AssetAppDTO> getRentalApps() {
        return rentalApps;
    }

    public void setRentalApps(List<AssetAppDTO> rentalApps) {
        this.rentalApps = rentalApps;
    }

    public List<AssetAppDTO> getPrintApps() {
        return printApps;
    }

    public void setPrintApps(List<AssetAppDTO> printApps) {
        this.printApps = printApps;
    }

    public List<AssetAppDTO> getParkingApps() {
        return parkingApps;
    }

    public void setParkingApps(List<AssetAppDTO> parkingApps) {
        this.parkingApps = parkingApps;
    }

    /**
     * Serializes all five lists to JSON through StringHelper, giving readable output in logs and
     * debugging.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public List<AssetAppDTO> getServiceAllianceApps() {
        return serviceAllianceApps;
    }

    public void setServiceAllianceApps(List<AssetAppDTO> serviceAllianceApps) {
        this.serviceAllianceApps = serviceAllianceApps;
    }
}
