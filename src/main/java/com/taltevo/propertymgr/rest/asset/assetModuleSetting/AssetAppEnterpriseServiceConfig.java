/*
 * Groups the asset app's links to enterprise service modules into five lists, one each for
 * parking, print, rental, repair and service alliance. Each list is held exactly as passed to its
 * setter and stays null until set. The class has no other logic beyond rendering itself as JSON
 * for display.
 */
package com.taltevo.propertymgr.rest.asset.assetModuleSetting;

import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;

import java.util.List;

@ApiModel
public class AssetAppEnterpriseServiceConfig {

    private List<AssetAppParkingMapping> appParkingMappings;

    private List<AssetAppPrintMapping> appPrintMappings;

    private List<AssetAppRentalMapping> appRentalMappings;

    private List<AssetAppRepairMapping> appRepairMappings;

    /**
     * The element type extends EnterpriseServiceMapping and adds nothing, so these entries carry
     * that base's fields only.
     */
    private List<AssetAppServiceAllianceMapping> appServiceAllianceMappings;

    public List<AssetAppRepairMapping> getAppRepairMappings() {
        return appRepairMappings;
    }

    public void setAppRepairMappings(List<AssetAppRepairMapping> appRepairMappings) {
        this.appRepairMappings = appRepairMappings;
    }

    public List<AssetAppRentalMapping> getAppRentalMappings() {
        return appRentalMappings;
    }

    public void setAppRentalMappings(List<AssetAppRentalMapping> appRentalMappings) {
        this.appRentalMappings = appRentalMappings;
    }

    public List<AssetAppPrintMapping> getAppPrintMappings() {
        return appPrintMappings;
    }

    public void setAppPrintMappings(List<AssetAppPrintMapping> appPrintMappings) {
        this.appPrintMappings = appPrintMappings;
    }

    public List<AssetAppParkingMapping> getAppParkingMappings() {
        return appParkingMappings;
    }

    public void setAppParkingMappings(List<AssetAppParkingMapping> appParkingMappings) {
        this.appParkingMappings = appParkingMappings;
    }

    /**
     * Renders the whole object, all five lists included, as JSON via StringHelper, so logs show
     * every mapping instead of an object hash.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public List<AssetAppServiceAllianceMapping> getAppServiceAllianceMappings() {
        return appServiceAllianceMappings;
    }

    public void setAppServiceAllianceMappings(List<AssetAppServiceAllianceMapping> appServiceAllianceMappings) {
        this.appServiceAllianceMappings = appServiceAllianceMappings;
    }
}
