package com.taltevo.android.vendor.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.ads.event.AdsCompletedEvent;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.AppVersionCheckerEvent;
import com.taltevo.android.events.aclink.CheckAuthEvent;
import com.taltevo.android.events.app.ExitAppEvent;
import com.taltevo.android.events.license.LicenseExpireEvent;
import com.taltevo.android.events.user.LogoffEvent;
import com.taltevo.android.message.session.SessionFragment;
import com.taltevo.android.router.Router;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.event.ProtocolUpdateEvent;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;
import com.taltevo.android.vendor.saas.SaasDataInitialFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen. It shows the tabs of StandardMainFragment; in the SaaS build, after a logon, it
 * first shows SaasDataInitialFragment until the account data is ready. It also opens what it was
 * started for: a route after logon, a deep link, an NFC tag or a pushed message.
 */
public class MainActivity extends BaseFragmentActivity {

    private static final String KEY_ACTION_BY_LOGON = "key_action_by_logon";
    private static final String KEY_LOGON_ROUTER = "key_logon_router";
    private static final String KEY_MESSAGE_META = "message_meta";
    private static final String TAG_MAIN = "main_fragment";
    private static final String TAG_DATA_INITIAL = "data_initial_fragment";

    private int containerId;
    /** The route to open once the main content shows, null when there is none. */
    private String pendingRoute;

    public static void actionActivity(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the main screen with the data and extras of the intent that started the app (a deep
     * link, for example).
     */
    public static void actionActivity(Context context, Uri data, Bundle extras) {
        actionActivity(context, null, data, extras);
    }

    /**
     * Same, also keeping the intent action (an NFC tag discovery, for example).
     */
    public static void actionActivity(Context context, String action, Uri data, Bundle extras) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        if (action != null) {
            intent.setAction(action);
        }
        intent.setData(data);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the main screen right after a logon, as a new task; routerAfterLogon (may be empty)
     * is opened once the main content shows.
     */
    public static void actionByLogon(Context context, String routerAfterLogon) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(KEY_ACTION_BY_LOGON, true);
        intent.putExtra(KEY_LOGON_ROUTER, routerAfterLogon);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        setContentView(container);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        pendingRoute = getIntent().getStringExtra(KEY_LOGON_ROUTER);
        if (savedInstanceState == null) {
            boolean byLogon = getIntent().getBooleanExtra(KEY_ACTION_BY_LOGON, false);
            if (byLogon && TaltevoApp.getBaseConfig().isSaas()) {
                showFragment(new SaasDataInitialFragment(), TAG_DATA_INITIAL);
            } else {
                showMainFragment();
            }
        }
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The main screen is the bottom of the app: Back sends the app to the background.
        moveTaskToBack(true);
    }

    /**
     * The tab container, null while the SaaS data initialisation is still showing.
     */
    public StandardMainFragment getMainFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_MAIN);
        return fragment instanceof StandardMainFragment ? (StandardMainFragment) fragment : null;
    }

    /**
     * Called by SaasDataInitialFragment once the account data is ready: the tabs replace it.
     */
    public void onDataInitialDone() {
        showMainFragment();
    }

    private void showMainFragment() {
        showFragment(new StandardMainFragment(), TAG_MAIN);
        openPendingRoute();
    }

    private void showFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .commitAllowingStateLoss();
    }

    private void openPendingRoute() {
        if (!TextUtils.isEmpty(pendingRoute)) {
            String route = pendingRoute;
            pendingRoute = null;
            Router.open(this, route);
        }
    }

    /**
     * Opens what the intent carries: an NFC tag's link, a deep link, or the messages of a push.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
            String uri = readNdefUri(intent);
            if (!TextUtils.isEmpty(uri)) {
                Router.open(this, uri);
            }
        } else if (intent.getData() != null) {
            Router.open(this, intent.getData().toString());
        }
        if (intent.hasExtra(KEY_MESSAGE_META)) {
            intent.removeExtra(KEY_MESSAGE_META);
            SessionFragment.actionActivity(this, null);
        }
    }

    private static String readNdefUri(Intent intent) {
        Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (messages == null) {
            return null;
        }
        for (Parcelable parcelable : messages) {
            if (!(parcelable instanceof NdefMessage)) {
                continue;
            }
            for (NdefRecord record : ((NdefMessage) parcelable).getRecords()) {
                Uri uri = record.toUri();
                if (uri != null) {
                    return uri.toString();
                }
            }
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitAppEvent(ExitAppEvent event) {
        finish();
    }

    /**
     * The launch ad has finished: a route kept for after logon can open now.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdsCompletedEvent(AdsCompletedEvent event) {
        if (getMainFragment() != null) {
            openPendingRoute();
        }
    }

    /**
     * The account logged off; the logon screen takes over.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoffEvent(LogoffEvent event) {
        finish();
    }

    /**
     * A newer app version exists: the user may open the about page, which shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppVersionCheckerEvent(AppVersionCheckerEvent event) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.main_new_version_found)
                .setPositiveButton(R.string.main_view_new_version, (dialog, which) -> AboutUsV2Activity.startPage(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The index config has no tab to show.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyIndexEvent(StandardMainFragment.EmptyIndexEvent event) {
        ToastManager.show(this, R.string.toast_empty_index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLicenseExpire(LicenseExpireEvent event) {
        if (event == null) {
            return;
        }
        TaltevoApp.showLicenseExpiredHint(event.expireDate);
    }

    /**
     * The agreement changed: the user is told, and may open the new text when a link is given.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocolUpdate(ProtocolUpdateEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        String message = TextUtils.isEmpty(event.getMessage())
                ? getString(R.string.main_protocol_updated) : event.getMessage();
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(message)
                .setNegativeButton(android.R.string.ok, null);
        if (!TextUtils.isEmpty(event.getUrl())) {
            builder.setPositiveButton(R.string.main_protocol_read, (dialog, which) -> Router.open(this, event.getUrl()));
        }
        builder.show();
    }

    /**
     * A door access QR code was scanned: its link is opened, which starts the authorisation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckAuthEvent(CheckAuthEvent event) {
        if (event == null || TextUtils.isEmpty(event.getQrData())) {
            return;
        }
        if (!Router.open(this, event.getQrData())) {
            ToastManager.show(this, R.string.main_unsupported_qr_code);
        }
    }
}
