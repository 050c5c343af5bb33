/*
 * Shows a launchpad layout picked by numeric id, with an optional toolbar above a nested scroll
 * area. Arguments are read in onCreate, and onCreateView builds the view tree in code.
 * onViewCreated then hands the scroll area, the type, the id and a request handler bound to this
 * page to a LaunchPadLayoutViewHelper and starts loading. The helper reports back through the
 * layout listener methods, and each loaded layout restyles the status bar and toolbar from its
 * appearance style.
 */
package com.taltevo.android.vendor.main.fragment.container;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedScrollLayout;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.standardlaunchpad.LaunchPadLayoutViewHelper;
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutController;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

/**
 * A container page (the router's "container/index"): the launchpad layout with the id given as
 * "layoutId", drawn as the launchpad of type "containerType", with a toolbar of its own unless
 * "toolbarEnable" is false (when a parent page supplies it).
 */
public class ContainerFragment extends BaseLaunchpadFragment implements StandardLaunchPadLayoutController.OnLayoutListener {

    /**
     * Argument keys of the bundle given to actionActivity, read in onCreate.
     */
    private static final String KEY_CONTAINER_TYPE = "containerType";
    private static final String KEY_LAYOUT_ID = "layoutId";
    private static final String KEY_TOOLBAR_ENABLE = "toolbarEnable";
    /** The launchpad type used when the route names none. */
    private static final int DEFAULT_CONTAINER_TYPE = 2;

    /**
     * These defaults hold when the page has no arguments: type 2, layout id 0 and a toolbar.
     */
    private int mContainerType = DEFAULT_CONTAINER_TYPE;
    private long mLayoutId;
    private boolean mToolbarEnable = true;
    private Toolbar mToolbar;
    private QMUIContinuousNestedScrollLayout mScrollLayout;
    private LaunchPadLayoutViewHelper mLaunchPadLayoutViewHelper;

    public static void actionActivity(Context context, Bundle bundle) {
        // Opens this page by its class name through FragmentLaunch and passes the bundle along.
        FragmentLaunch.launch(context, ContainerFragment.class.getName(), bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The parent runs first and fills mActionBarTitle, which onCreateView uses as the toolbar
        // title.
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mContainerType = arguments.getInt(KEY_CONTAINER_TYPE, DEFAULT_CONTAINER_TYPE);
            mLayoutId = arguments.getLong(KEY_LAYOUT_ID, 0L);
            mToolbarEnable = arguments.getBoolean(KEY_TOOLBAR_ENABLE, true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // With the toolbar off, mToolbar stays null, and the toolbar styling in onLayoutLoaded
        // then returns early.
        if (mToolbarEnable) {
            mToolbar = new Toolbar(context);
            mToolbar.setTitle(mActionBarTitle);
            root.addView(mToolbar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mScrollLayout = new QMUIContinuousNestedScrollLayout(context);
        // Height 0 with weight 1 gives the scroll area all the height left under the toolbar.
        root.addView(mScrollLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sends the launchpad's requests, cancels and progress display through this fragment's own
        // methods.
        RequestHandler requestHandler = new RequestHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                if (request != null) {
                    request.cancel();
                }
            }

            @Override
            public void progressShow() {
                showProgress();
            }

            @Override
            public void progressHide() {
                hideProgress();
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                // The listener is not kept, and the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
            }
        };
        mLaunchPadLayoutViewHelper = new LaunchPadLayoutViewHelper();
        // This page is both the host and the layout listener, and update then starts the first
        // load.
        mLaunchPadLayoutViewHelper.init(this, mScrollLayout, mContainerType, mLayoutId, requestHandler, this);
        mLaunchPadLayoutViewHelper.update();
    }

    /**
     * The tab was tapped again: back to the top, and the layout is loaded again.
     */
    @Override
    public void onCurrentPageClick() {
        // Before the view is created the helper is null, and the tap is ignored.
        if (mLaunchPadLayoutViewHelper != null) {
            mLaunchPadLayoutViewHelper.scrollToTop();
            mLaunchPadLayoutViewHelper.update();
        }
    }

    @Override
    public void onCurrentPageSelected() {
        // The status bar belongs to the activity, which the other launchpad tabs also style, so
        // selecting this tab applies its style again.
        updateAppearanceStyle();
    }

    /**
     * Takes the style and corner radius from the controller. With a null controller the previous
     * values stay, and styling still runs. Style 2 gives dark status bar text and TEXT_COLOR_DARK
     * icons; any other value gives light ones.
     */
    private void onLayoutLoaded(StandardLaunchPadLayoutController controller) {
        if (controller != null) {
            mAppearanceStyle = controller.getAppearanceStyle();
            mWidgetCornersRadius = controller.getWidgetCornersRadius();
        }
        updateAppearanceStyle();
        updateToolbarAppearanceStyle(mToolbar);
    }

    @Override
    public void onLayoutStart() {
    }

    @Override
    public void onLayoutDataLoaded(StandardLaunchPadLayoutController layoutController) {
        // Both data loaded and finished restyle the page, so styling can run twice for one load.
        onLayoutLoaded(layoutController);
    }

    @Override
    public void onLayoutFinished(StandardLaunchPadLayoutController layoutController) {
        onLayoutLoaded(layoutController);
    }

    @Override
    public void onLayoutEmpty() {
    }

    @Override
    public void onLayoutFailed(int errorCode, String errorMsg) {
        // Errors without a message, or that arrive while the page is not resumed, are not shown.
        if (errorMsg != null && isResumed()) {
            showWarningTopTip(errorMsg);
        }
    }

    @Override
    public void onLayoutChanged() {
        // A changed layout is loaded again through the helper.
        if (mLaunchPadLayoutViewHelper != null) {
            mLaunchPadLayoutViewHelper.update();
        }
    }

    @Override
    public void layoutNotChanged(StandardLaunchPadLayoutController layoutController) {
    }
}
