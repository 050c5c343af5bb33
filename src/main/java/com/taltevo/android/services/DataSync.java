/*
 * Refreshes the locally cached groups or addresses from the server in a background job, picking
 * one by an int action code passed in the intent. startService enqueues the work, and onHandleWork
 * checks login before dispatching to one sync method. Each sync sends a request through
 * executeRequest with a RequestFuture, blocks for the reply, and writes the result into the cache.
 * The address sync also reconciles the current address and workbench selection, and posts an alert
 * event the first time a valid workbench address appears. Each sync ends with stopSelf, passing
 * its own action code.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import com.taltevo.aggregation.rest.GetUserRelatedAddressesCommand;
import com.taltevo.aggregation.rest.aggregation.PersonGetUserRelatedAddressRestResponse;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.main.ShowWorkBenchOpenAlertEvent;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.rest.group.ListUserGroupsRequest;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.modual.address.rest.GetUserRelatedAddressRequest;
import com.taltevo.android.vendor.modual.address.rest.base.UserRelatedBaseRequest;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.group.ListUserGroupsRestResponse;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class DataSync extends JobIntentServiceBase {
    /**
     * Derived from the class hash at runtime rather than a fixed literal; every enqueueWork call
     * for this service passes this same id.
     */
    public static final int JOB_ID = DataSync.class.hashCode();
    public static final String KEY_DS_ACTION = "key_data_synchronsim_action";

    /**
     * Action codes carried in the KEY_DS_ACTION extra; any other value matches no case in
     * onHandleWork, so nothing runs.
     */
    public static final int DS_SYNC_GROUPS = 0x01;
    public static final int DS_SYNC_ADDRESSES = 0x02;

    /**
     * A null context is ignored silently; setPackage limits the intent to this app's own package.
     */
    public static  void startService(Context context, int action) {
        if (null != context) {
            Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_DATA_SYNC);
            intent.putExtra(KEY_DS_ACTION, action);
            intent.setPackage(StaticUtils.getPackageName());
            enqueueWork(context, DataSync.class, JOB_ID, intent);
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Without a logged-in user there is nothing to sync, so the job stops before any request
        // is sent.
        if (!LogonHelper.isLoggedIn()) {
            stopSelf();
            return;
        }
        // A missing extra yields -1, which falls through the switch with no case, so no request is
        // made.
        int action = intent.getIntExtra(KEY_DS_ACTION, -1);
        switch (action) {
            case DS_SYNC_ADDRESSES: syncAddresses(); break;
            case DS_SYNC_GROUPS: syncGroups(); break;
        }
    }

    private void syncGroups() {
        // The future is passed as both the success and error listener, so get either returns the
        // parsed response or throws ExecutionException carrying the error.
        RequestFuture<ListUserGroupsRestResponse> requestFuture = RequestFuture.newFuture();
        ListUserGroupsRequest request = new ListUserGroupsRequest(getBaseContext());
        executeRequest(new GsonRequest(request, requestFuture, requestFuture));
        try {
            // Blocks the worker thread for up to one minute; a null response or null payload
            // leaves the group cache untouched.
            ListUserGroupsRestResponse response = requestFuture.get(1, TimeUnit.MINUTES);
            if (null != response && null != response.getResponse()) {
                GroupCacheSupport.updateAll(getBaseContext(), response.getResponse());
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag that catching InterruptedException cleared, so code
            // further up can still see it.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } finally {
            // Runs on success, timeout and error alike.
            stopSelf(DS_SYNC_GROUPS);
        }
    }

    private void syncAddresses() {
        try {
            // Counted before the request so the check near the end can detect a change from zero
            // valid workbench addresses to some.
            int countBefore = AddressCache.getSupportWorkBenchValidAddressCountByNamespace(getBaseContext());

            RequestFuture<PersonGetUserRelatedAddressRestResponse> requestFuture = RequestFuture.newFuture();
            GetUserRelatedAddressesCommand command = new GetUserRelatedAddressesCommand();
            command.setUserId(UserRelatedBaseRequest.getUserId());
            // SaaS builds set the aggregation flag to TRUE and send no namespace id; other builds
            // send the configured namespace with aggregation FALSE.
            if (TaltevoApp.getBaseConfig().isSaas()) {
                command.setAggregationFlag(TrueOrFalseFlag.TRUE.getCode());
            } else {
                command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
                command.setAggregationFlag(TrueOrFalseFlag.FALSE.getCode());
            }
            GetUserRelatedAddressRequest request = new GetUserRelatedAddressRequest(getBaseContext(), command);
            executeRequest(new GsonRequest<>(request, requestFuture, requestFuture));

            PersonGetUserRelatedAddressRestResponse response = requestFuture.get(1, TimeUnit.MINUTES);
            if (null != response && null != response.getResponse()) {
                // The cache is replaced before the selection is reconciled, so the lookups below
                // read the fresh address rows.
                AddressCache.deleteOldThenInsertNew(getBaseContext(), response.getResponse().getAddress());

                // 非标企业版，如果没有当前公司后默认选择第一个
                CommunityModel communityModel = CommunityHelper.getCurrent();
                // Runs only in non-standard builds that have a current community. If the current
                // address is still among that community's organizations, the matching list entry
                // is stored again; otherwise the first entry is chosen, or the selection is
                // cleared when the list is empty. For example, current id 7 with list ids [3, 7]
                // keeps 7, while list ids [3, 5] switches to 3.
                if (communityModel != null && !ContextHelper.isStandardApp()) {
                    List<AddressModel> addressModelList = AddressCache.getOrganizationByCommunity(communityModel.getId());
                    AddressModel newCurrentAddressModel = AddressHelper.getCurrent();
                    if (CollectionUtils.isNotEmpty(addressModelList)) {
                        if (newCurrentAddressModel != null) {
                            boolean hasCurrentAddress = false;
                            for (AddressModel addressModel : addressModelList) {
                                if (addressModel != null && addressModel.getId() == newCurrentAddressModel.getId()) {
                                    AddressHelper.setCurrent(addressModel);
                                    hasCurrentAddress = true;
                                    break;
                                }
                            }
                            if (!hasCurrentAddress) { // 表中没有当前选中的公司，则选中第一个
                                AddressHelper.setCurrent(addressModelList.get(0));
                            }
                        } else { // 没有当前公司时选中第一个公司
                            AddressHelper.setCurrent(addressModelList.get(0));
                        }
                    } else { // 表中没有公司记录，则置空
                        AddressHelper.setCurrent((AddressModel) null);
                    }
                }
            }

            // Counted even when the response was null, in which case it normally equals
            // countBefore and no alert is posted.
            int countAfter = AddressCache.getSupportWorkBenchValidAddressCountByNamespace(getBaseContext());
            // Only fills an empty workbench selection, using the first valid address; an existing
            // selection is left as is.
            if (null == WorkbenchHelper.getCurrent()) {
                List<AddressModel> addresses = AddressCache.getSupportWorkBenchValidAddressesByNamespaceId(getBaseContext());
                if (CollectionUtils.isNotEmpty(addresses)) {
                    WorkbenchHelper.setCurrent(addresses.get(0));
                }
            }

            // 首次出现可用的工作台地址时，弹出提示
            if (0 == countBefore && countAfter > 0) {
                EventBus.getDefault().post(new ShowWorkBenchOpenAlertEvent());
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } finally {
            stopSelf(DS_SYNC_ADDRESSES);
        }
    }

    @Override
    public void onDestroy() {
        ELog.d("DataSync", "onDestory");
        super.onDestroy();
    }
}
