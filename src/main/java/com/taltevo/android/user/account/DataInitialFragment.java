/*
 * Loads the signed-in user's system info when the view is created and hands the result to the
 * hosting MainActivity through onDataInitialDone. init() builds the request from the namespace and
 * device id, and the three RestCallback methods end each attempt by clearing mRunning. A success
 * stores the info and may post a sticky license-expired event. A refused token parks the fragment
 * in mWaitingForLogon until an AuthChangedEvent with SUCCESS restarts init(); other errors and a
 * quit request open a dialog offering retry or exit. The three flags are the shared state that
 * decides whether an AddressEvent may start another attempt.
 */
package com.taltevo.android.user.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserSystemInfoMMKV;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.databinding.LayoutLaunchpadLoadingBinding;
import com.taltevo.android.events.license.LicenseExpireEvent;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.rest.user.GetUserSystemInfoRequest;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.modual.address.event.AddressEvent;
import com.taltevo.android.volley.AuthorizationState;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpadbase.LicenseNoticeStatus;
import com.taltevo.rest.user.SystemInfoCommand;
import com.taltevo.rest.user.SystemInfoResponse;
import com.taltevo.rest.user.SystemInfoRestResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Loading step of the main screen after logon (standard build): fetches the user's system info
 * (content server, index pages, license state), stores it and tells the main screen
 * (MainActivity.onDataInitialDone). A refused token waits for the silent re-logon and retries;
 * other failures offer retry or back to logon.
 */
public class DataInitialFragment extends BaseFragment implements RestCallback {

    /**
     * Inflated in onCreateView; init and the callbacks use it to show or hide the progress bar.
     */
    private LayoutLaunchpadLoadingBinding mViewBinding;
    /**
     * True from the start of init() until a callback ends the attempt; while true, onAddressEvent
     * cannot start a second request.
     */
    private boolean mRunning;
    /**
     * Set only after an answer was stored; once true, address events no longer restart loading.
     */
    private boolean mDone;
    /**
     * Set when the server answered unauthorized; while true, only onLogonByTokenSuccess restarts
     * loading, so an address event cannot resend with the refused token.
     */
    private boolean mWaitingForLogon;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mViewBinding = LayoutLaunchpadLoadingBinding.inflate(inflater, container, false);
        return mViewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guarded because EventBus throws when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated, so no event reaches the fragment while it
        // has no view to update.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    private void init() {
        // Without a session no request is sent and mRunning stays false; the logon screen opens
        // instead.
        if (!LogonHelper.isLoggedIn()) {
            LogonActivity.actionActivity(getActivity());
            return;
        }
        mRunning = true;
        mViewBinding.progressbar.setVisibility(View.VISIBLE);
        SystemInfoCommand command = new SystemInfoCommand();
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        command.setDeviceIdentifier(StaticUtils.getDeviceId());
        GetUserSystemInfoRequest request = new GetUserSystemInfoRequest(getContext(), command);
        request.setRestCallback(this);
        // The outcome arrives in onRestComplete, onRestError or onRestStateChanged below.
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Cleared before the isAdded check, so a finished request never keeps blocking later
        // address events.
        mRunning = false;
        if (!isAdded()) {
            return true;
        }
        // A response of another type, or one without payload, counts as a failure just like a
        // network error.
        SystemInfoResponse info = response instanceof SystemInfoRestResponse
                ? ((SystemInfoRestResponse) response).getResponse() : null;
        if (info == null) {
            onDataInitialFailed();
            return true;
        }
        UserSystemInfoMMKV.saveUserSystemInfo(TaltevoApp.getContext(), info);
        Byte status = info.getLicenseNoticeStatus();
        // Compared with equals because the status is a boxed Byte; posted sticky so a subscriber
        // that registers after this post still receives the expiry.
        if (status != null && status.equals(LicenseNoticeStatus.EXPIRED.getCode())) {
            EventBus.getDefault().postSticky(new LicenseExpireEvent(info.getExpireDate()));
        }
        mDone = true;
        mViewBinding.progressbar.setVisibility(View.GONE);
        // Another host activity gets no notice; the progress bar is hidden either way.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).onDataInitialDone();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        mRunning = false;
        // Unauthorized is the only path that returns false, and it shows no dialog.
        if (errCode == RestRequestBase.ERROR_CODE_UNAUTHORIZED) {
            // The silent re-logon runs now; onLogonByTokenSuccess retries.
            mWaitingForLogon = true;
            return false;
        }
        onDataInitialFailed();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A request that quits ends the attempt like an error, so the user still gets retry or
        // exit.
        if (state == RestRequestBase.RestState.QUIT) {
            mRunning = false;
            onDataInitialFailed();
        }
    }

    private void onDataInitialFailed() {
        // No dialog is built for a fragment that is detached or has no context, for example when
        // the answer arrives after the user left.
        if (!isAdded() || getContext() == null) {
            return;
        }
        mViewBinding.progressbar.setVisibility(View.GONE);
        // Not cancelable, so the user must choose: exit logs off through LogonHelper.offLine and
        // opens logon, retry calls init() again with a fresh request.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.data_initial_failed)
                .setNegativeButton(R.string.data_initial_exit, (dialog, which) -> {
                    LogonHelper.offLine(getContext());
                    LogonActivity.actionActivity(getActivity());
                })
                .setPositiveButton(R.string.data_initial_retry, (dialog, which) -> init())
                .setCancelable(false)
                .show();
    }

    /**
     * The silent re-logon after a refused token succeeded: the loading is retried.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogonByTokenSuccess(AuthChangedEvent event) {
        // Events that arrive while no unauthorized error is pending are ignored, so a logon
        // elsewhere does not trigger a reload.
        if (event == null || !isAdded() || !mWaitingForLogon) {
            return;
        }
        // Any other status leaves mWaitingForLogon set, so a later SUCCESS still retries.
        if (event.status == AuthorizationState.SUCCESS.code) {
            mWaitingForLogon = false;
            init();
        }
    }

    /**
     * The user's addresses changed (e.g. chosen or loaded elsewhere): an unfinished loading is
     * retried.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(AddressEvent event) {
        // Restarts only when no attempt runs, none succeeded and no re-logon is awaited; for
        // example, after a failed attempt all three flags are false, so an address list update
        // calls init() again.
        if (event == AddressEvent.EVENT_UPDATE_RELATED_ADDRESS_LIST && isAdded() && !mDone && !mRunning
                && !mWaitingForLogon) {
            init();
        }
    }
}
