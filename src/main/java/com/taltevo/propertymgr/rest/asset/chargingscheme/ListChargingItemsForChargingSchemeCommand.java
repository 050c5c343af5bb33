/*
 * Carries the filter for listing the charging items open to an asset charging scheme. It holds the
 * inherited owner identity, an optional appId and a required scheme type, and toString hands the
 * object to StringHelper.toJsonString.
 */
package com.taltevo.propertymgr.rest.asset.chargingscheme;

import com.taltevo.propertymgr.rest.asset.OwnerIdentityBaseCommand;
import com.taltevo.util.StringHelper;

import javax.validation.constraints.NotNull;

public class ListChargingItemsForChargingSchemeCommand extends OwnerIdentityBaseCommand {

    private Long appId;

    @NotNull
    private Byte assetChargingSchemeType;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Byte getAssetChargingSchemeType() {
        return assetChargingSchemeType;
    }

    public void setAssetChargingSchemeType(Byte assetChargingSchemeType) {
        this.assetChargingSchemeType = assetChargingSchemeType;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
