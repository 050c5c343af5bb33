package com.taltevo.android.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.sdk.widget.TopTip;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.utils.NetStateHelper;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

/**
 * Base fragment of the app: it joins the host activity's {@link ZlNavigationBar} (menus, title,
 * home back), runs REST requests tagged with itself and forwards progress and top tips to a
 * {@link BaseFragmentActivity} host.
 */
public class BaseFragment extends Fragment implements ZlNavigationBar.OnMenuClickListener,
        ZlNavigationBar.OnHomeBackClickListener {

    private boolean isForeground;

    /** Follows the connection while the fragment is resumed, to call todoWhileReconnect. */
    private NetStateHelper mNetStateHelper;

    /**
     * Title a subclass shows in the navigation bar, usually read from its "displayName" argument.
     */
    protected String mActionBarTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host dispatches onCreateOptionsMenu to this fragment, which fills the navigation bar.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The activity clears the bar and its listeners before this runs, so the fragment adds
        // its listeners and menus again on each rebuild.
        ZlNavigationBar navigationBar = getNavigationBar();
        if (navigationBar != null) {
            navigationBar.addOnMenuClickListener(this);
            navigationBar.addOnHomeBackClickListener(this);
            onInitZlNavigation(navigationBar);
        }
    }

    /**
     * Adds this fragment's menus to the host's navigation bar.
     */
    protected void onInitZlNavigation(ZlNavigationBar zlNavigationBar) {
    }

    /**
     * @return true when the menu click was handled here
     */
    @Override
    public boolean onMenuClick(int id) {
        return false;
    }

    /**
     * @return true when the home back click was handled here; false lets the host close itself
     */
    @Override
    public boolean onHomeBackClick() {
        return false;
    }

    /**
     * @return true when the back press was handled by this fragment
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        if (mNetStateHelper == null) {
            mNetStateHelper = new NetStateHelper(requireContext()) {
                @Override
                protected void onStateChanged(boolean connected) {
                    if (connected) {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (isAdded() && !isFinishing()) {
                                todoWhileReconnect();
                            }
                        });
                    }
                }
            };
        }
        mNetStateHelper.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
        if (mNetStateHelper != null) {
            mNetStateHelper.pause();
        }
    }

    /**
     * Called on the main thread when the network comes back while the fragment is resumed, so a
     * page whose loading failed for want of a connection can load again. Does nothing here.
     */
    public void todoWhileReconnect() {
    }

    @Override
    public void onDestroy() {
        RestRequestManager.cancelAll(this);
        super.onDestroy();
    }

    /**
     * Starts the activity; a null intent (e.g. one a helper could not build) is ignored.
     */
    @Override
    public void startActivity(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        super.startActivity(intent);
    }

    /**
     * Starts the activity for a result; a null intent is ignored.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void startActivityForResult(@Nullable Intent intent, int requestCode) {
        if (intent == null) {
            return;
        }
        super.startActivityForResult(intent, requestCode);
    }

    public boolean isForeground() {
        return isForeground;
    }

    /**
     * True when the fragment has no host any more or the host is finishing.
     */
    public boolean isFinishing() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    /**
     * Reads a string even when the fragment is detached, from the application context.
     */
    public String getStaticString(int resId) {
        Context context = getContext();
        if (context == null) {
            context = TaltevoApp.getContext();
        }
        return context.getString(resId);
    }

    public String getStaticString(int resId, Object... formatArgs) {
        Context context = getContext();
        if (context == null) {
            context = TaltevoApp.getContext();
        }
        return context.getString(resId, formatArgs);
    }

    /**
     * Looks a view up in this fragment's view, or returns null before the view exists.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View view = getView();
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    public ZlNavigationBar getNavigationBar() {
        Activity activity = getActivity();
        if (activity instanceof BaseFragmentActivity) {
            return ((BaseFragmentActivity) activity).getNavigationBar();
        }
        return null;
    }

    public ActionBar getSupportActionBar() {
        Activity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            return ((AppCompatActivity) activity).getSupportActionBar();
        }
        return null;
    }

    public void invalidateOptionsMenu() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    public void setTitle(int resId) {
        setTitle(getStaticString(resId));
    }

    public void setTitle(String title) {
        Activity activity = getActivity();
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).setTitle(title);
        } else if (activity != null) {
            activity.setTitle(title);
        }
    }

    public void setSubtitle(String subtitle) {
        Activity activity = getActivity();
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).setSubtitle(subtitle);
        }
    }

    /**
     * Queues the request tagged with this fragment, so it is cancelled when the fragment is
     * destroyed.
     */
    public void executeRequest(com.android.volley.Request<?> request) {
        if (request == null) {
            return;
        }
        RestRequestManager.addRequest(request, this);
    }

    public void executeCancel(com.android.volley.Request<?> request) {
        RestRequestManager.cancelRequest(request);
    }

    public void showProgress() {
        Activity activity = getActivity();
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).showProgress();
        }
    }

    public void showProgress(String msg) {
        Activity activity = getActivity();
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).showProgress(msg);
        }
    }

    /**
     * @param type waiting text type, as in {@link BaseFragmentActivity#showProgressDialog(int)}
     */
    public void showProgress(int type) {
        Activity activity = getActivity();
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).showProgressDialog(type);
        }
    }

    public void hideProgress() {
        Activity activity = getActivity();
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).hideProgressDialog();
        }
    }

    public void showTopTip(String msg) {
        showTopTip(msg, false, TopTip.STYLE_NORMAL);
    }

    public void showTopTip(String msg, boolean pin, int style) {
        if (isFinishing()) {
            return;
        }
        TopTip.Param param = new TopTip.Param();
        param.message = msg;
        param.pin = pin;
        param.style = style;
        TopTip.show(getActivity(), param);
    }

    public void showWarningTopTip(String msg) {
        showTopTip(msg, false, TopTip.STYLE_WARNING);
    }

    public void hideSoftInputFromWindow() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focus != null && focus.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
