/*
 * Runs one nearby-community lookup for each queued job. It checks location permission, waits up to
 * 30 seconds for a fix, converts the fix, and asks the server, waiting up to 60 seconds. The app
 * config decides the scope: SaaS builds send the aggregation flag TRUE with no namespace, and
 * other builds send FALSE plus their namespace when a config exists. The result goes out once on
 * the default EventBus, so only subscribers registered at that moment receive it.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import com.amap.api.maps.model.LatLng;
import com.taltevo.aggregation.rest.FindNearByMixCommunityCommand;
import com.taltevo.aggregation.rest.aggregation.PersonFindNearbyMixCommunityWithAggregationRestResponse;
import com.taltevo.android.core.app.BaseConfig;
import com.taltevo.android.core.app.ModuleApplication;
import com.taltevo.android.sdk.map.CoordinateConverter;
import com.taltevo.android.sdk.map.model.LocationMsg;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.vendor.modual.address.rest.FindNearbyMixCommunityWithAggregationRequest;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.community.CommunityInfoDTO;

import org.greenrobot.eventbus.EventBus;

/**
 * Locates the device in the background and asks the server for the nearest community; a found
 * community is posted as a {@link Tip} for the launchpad to offer switching to it. Nothing is
 * posted without location permission or a result.
 */
public class FindNearbyCommunityService extends JobIntentServiceBase {

    public static final int JOB_ID = FindNearbyCommunityService.class.hashCode();

    /** The community nearest to the device. */
    public static class Tip {
        /**
         * Never null when this service posts a Tip, because onHandleWork checks the community
         * first.
         */
        private final CommunityInfoDTO community;

        public Tip(CommunityInfoDTO community) {
            this.community = community;
        }

        public CommunityInfoDTO getCommunity() {
            return community;
        }
    }

    public static void startService(Context context) {
        if (context == null) {
            return;
        }
        enqueueWork(context, FindNearbyCommunityService.class, JOB_ID,
                new Intent(context, FindNearbyCommunityService.class));
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Checked before locating, so without permission the job ends quietly and no location
        // request is started.
        if (!PermissionUtils.hasPermissionForLocation(this)) {
            return;
        }
        LocationMsg location = locateSync(30);
        if (location == null) {
            return;
        }
        // the map SDK gives GCJ-02, the server takes BD-09ll
        LatLng latLng = CoordinateConverter.gcj02ToBd09ll(location.getLongitude(), location.getLatitude());
        FindNearByMixCommunityCommand command = new FindNearByMixCommunityCommand();
        command.setLongitude(latLng.longitude);
        command.setLatitude(latLng.latitude);
        BaseConfig config = ModuleApplication.getBaseConfig();
        // A null config is treated like a non-SaaS build, except that no namespace id is set.
        if (config != null && config.isSaas()) {
            command.setAggregationFlag(TrueOrFalseFlag.TRUE.getCode());
        } else {
            command.setAggregationFlag(TrueOrFalseFlag.FALSE.getCode());
            if (config != null) {
                command.setNamespaceId(config.getNamespace());
            }
        }
        RestResponseBase response = executeSync(new FindNearbyMixCommunityWithAggregationRequest(getBaseContext(), command), 60);
        // The instanceof check also rejects the null that executeSync returns on error or timeout.
        if (response instanceof PersonFindNearbyMixCommunityWithAggregationRestResponse) {
            CommunityInfoDTO community = ((PersonFindNearbyMixCommunityWithAggregationRestResponse) response).getResponse();
            if (community != null) {
                // Posted from the job's worker thread, so a subscriber runs on that thread unless
                // its EventBus thread mode says otherwise.
                EventBus.getDefault().post(new Tip(community));
            }
        }
    }
}
