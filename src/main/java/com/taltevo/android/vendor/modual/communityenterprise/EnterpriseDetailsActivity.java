/*
 * Shows one organization's details, looked up by the id passed in the launch intent. onCreate
 * builds the views, wires the listeners and sends the request. The response comes back through the
 * EnterpriseHandler's onComplete into fillData, which fills an HTML description in a WebView, an
 * address list, the address and phone rows and an image banner. The banner moves one page every
 * three seconds through MSG_CODE_AUTO_SCROLL messages on a Handler, and pauses while the user
 * drags it. UiProgress shows the loading, empty and network-blocked states, and its retry
 * callbacks run initData again.
 */
package com.taltevo.android.vendor.modual.communityenterprise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.viewpagerindicator.ChildViewPager;
import com.taltevo.android.sdk.widget.viewpagerindicator.CyclicCirclePageIndicator;
import com.taltevo.android.utils.DeviceUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.communityenterprise.adapter.EnterpriseBannerAdapter;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.forum.AttachmentDescriptor;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.GetOrganizationBriefByIdRestResponse;
import com.taltevo.rest.organization.OrganizationBriefDTO;
import com.taltevo.spacebase.rest.address.dto.AddressDTO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class EnterpriseDetailsActivity extends BaseFragmentActivity implements CyclicCirclePageIndicator.OnPageScrollStateChanged, UiProgress.Callback {

    private static final String KEY_ENTERPRISE = "key_enterprise";
    private static final int MSG_CODE_AUTO_SCROLL = 10;
    /**
     * MainHandler handles only MSG_CODE_AUTO_SCROLL, so every banner timer posts that message
     * here.
     */
    private Handler mHandler = new MainHandler();
    private FrameLayout layoutRoot;
    private RelativeLayout layoutContent;

    private ChildViewPager mPager;
    private EnterpriseBannerAdapter mBannerAdapter;
    private CyclicCirclePageIndicator mIndicator;
    private TextView mTvAddress;
    private TextView mTvPhone;
    private RelativeLayout mAddressContainer;
    private WebView mWebView;
    private LinearLayout mPhoneContainer;
    private LinearLayout mApartmentContainer;
    private ImageView mIvNavigation;

    /**
     * Holds the last scroll state the indicator reported. While it is true, startRefreshBanner
     * keeps no tick pending.
     */
    private boolean isBannerMoved;
    private LinearLayout mWebContainer;

    /**
     * Stays zero until fillData parses the coordinates. The address click treats zero as "no
     * location".
     */
    private double latitude;
    private double longitude;
    private String phone;
    private TextView mTvCall;
    private UiProgress mProgress;

    /**
     * Starts the screen for the given organization id. initData reads it back under the same "id"
     * key, with 0 as the default. SINGLE_TOP reuses an instance that is already on top instead of
     * stacking another.
     */
    public static void actionActivity(Context context, long id) {
        Intent intent = new Intent(context, EnterpriseDetailsActivity.class);
        intent.putExtra("id", id);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_detail);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        layoutRoot = (FrameLayout) findViewById(R.id.layout_root);
        layoutContent = (RelativeLayout) findViewById(R.id.layout_content);
        mPager = (ChildViewPager) findViewById(R.id.pager);
        mIndicator = (CyclicCirclePageIndicator) findViewById(R.id.indicator);
        mAddressContainer = (RelativeLayout) findViewById(R.id.address_container);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mIvNavigation = (ImageView) findViewById(R.id.iv_navigation);
        mPhoneContainer = (LinearLayout) findViewById(R.id.phone_container);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvCall = (TextView) findViewById(R.id.tv_call);

        // The progress view covers the root and content layouts and stays in the loading state
        // until fillData or onError changes it.
        mProgress = new UiProgress(this, this);
        mProgress.attach(layoutRoot, layoutContent, 8);
        mProgress.loading();

        mApartmentContainer = (LinearLayout) findViewById(R.id.apartment_container);
        mWebContainer = (LinearLayout) findViewById(R.id.web_container);

        // The WebView is created in code and added to web_container. onDestroy empties that
        // container before destroying the WebView.
        mWebView = new WebView(this);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //隐藏滚动条
        mWebView.setVerticalScrollBarEnabled(false);
        mWebContainer.addView(mWebView);
        //设置自适应屏幕，两者合用
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        mWebSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        mWebSettings.setLoadsImagesAutomatically(true);//加载图片
        mWebSettings.setSupportZoom(false); //支持缩放，默认为true。是下面那个的前提。
        mWebSettings.setBuiltInZoomControls(false); //设置内置的缩放控件。
        //支持javascript
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        // Returning true after loadUrl keeps every link inside this WebView.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    private void initListener() {
        mIndicator.setScrollStateChangedListener(this);
        mAddressContainer.setOnClickListener(mMildClickListener);
        mTvCall.setOnClickListener(mMildClickListener);
    }

    /**
     * Also runs on retry. It clears the pager and indicator, posts a scroll tick, and sends the
     * request again. On the first run the tick finds no adapter and stops without posting another.
     * A missing extra gives id 0.
     */
    private void initData() {
        mIndicator.setCount(0);
        mPager.setAdapter(null);
        autoRefreshBanner(true);

        long id = getIntent().getLongExtra("id", 0);
        mEnterpriseHandler.getOrganizationDetailWithDefaultAttachmentById(id);
    }

    /**
     * A null brief shows the empty state, whose retry runs initData again. Otherwise each section
     * is shown or hidden depending on whether its data is present.
     */
    private void fillData(OrganizationBriefDTO item) {
        if (item == null) {
            mProgress.loadingSuccessButEmpty();
            return;
        }

        mProgress.loadingSuccess();

        //设置webview内容

        if (!Utils.isNullString(item.getDescription())) {
            // Wraps the description in a full HTML page with a device-width viewport. A trailing
            // script sets every img to 100% width and auto height, so images fit the screen width.
            String head = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" /></head><body>";
            StringBuilder sb = new StringBuilder();
            sb.append(head);
            sb.append(item.getDescription());
            sb.append("<script>(function(){var allImage = document.getElementsByTagName('img');var length = allImage.length;for(var i=0;i<length;i++){var img = allImage[i];img.style.width = '100%';img.style.height = 'auto';}})()</script></body></html>");
            if (mWebView != null) {
                mWebView.loadDataWithBaseURL(null, sb.toString(), "text/html", "UTF-8", null);
            }
        } else {
            mWebContainer.setVisibility(View.GONE);
        }
        // Each non-empty address gets its own one-line TextView, ellipsized at the end. A
        // NullPointerException in this block is only printed, so the rest of the page still fills.
        try {
            if (CollectionUtils.isNotEmpty(item.getAddresses())) {
                for (AddressDTO addressDTO : item.getAddresses()) {
                    if (!Utils.isNullString(addressDTO.getAddress())) {
                        TextView textView = new TextView(this);
                        textView.setMaxLines(1);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        textView.setText(addressDTO.getAddress());
                        textView.setTextAppearance(this, R.style.Sdk_TextAppearance_Gray_Light_Normal);
                        mApartmentContainer.addView(textView);
                    }
                }
            } else {
                mApartmentContainer.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Without an address, the location icon, the text and the navigation icon are hidden. The
        // navigation icon's visibility is set again below from the coordinates.
        if (!Utils.isNullString(item.getAddress())) {
            mTvAddress.setText(item.getAddress());
        } else {
            findViewById(R.id.ic_location).setVisibility(View.GONE);
            mTvAddress.setVisibility(View.GONE);
            mIvNavigation.setVisibility(View.GONE);
        }
        phone = item.getAccountPhone();
        if (!Utils.isNullString(phone)) {
            mTvPhone.setText(phone);
            mPhoneContainer.setVisibility(View.VISIBLE);
        } else {
            mPhoneContainer.setVisibility(View.GONE);
        }

        if (CollectionUtils.isNotEmpty(item.getAttachments())){
            refreshBanner(item.getAttachments());
        }

        // Needs both coordinate strings to be non-empty. This runs after the address check, so it
        // decides the navigation icon's final state.
        if (!Utils.isNullString(item.getLatitude()) && !Utils.isNullString(item.getLongitude())) {
            mIvNavigation.setVisibility(View.VISIBLE);
        } else {
            mIvNavigation.setVisibility(View.GONE);
        }
        // Each string must hold a number, because Double.parseDouble throws NumberFormatException
        // otherwise. A null leaves the previous value, which is 0 at first.
        if (item.getLatitude() != null) {
            latitude = Double.parseDouble(item.getLatitude());
        }
        if (item.getLongitude() != null) {
            longitude = Double.parseDouble(item.getLongitude());
        }
        setTitle(item.getName());
    }

    /**
     * A tap on the address opens the location screen only when both coordinates are non-zero, so a
     * missing coordinate makes the tap do nothing. The call button dials only when fillData saved
     * a non-empty phone.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.address_container) {
                if (latitude != 0 && longitude != 0) {
                    //查看地址
                    ShowLocationActivity.actionActivity(EnterpriseDetailsActivity.this, latitude, longitude);
                }
            } else if (v.getId() == R.id.tv_call) {
                if (!Utils.isNullString(phone)) {
                    DeviceUtils.call(EnterpriseDetailsActivity.this, phone);
                }
            }
        }
    };

    /**
     * Each tick moves the pager one page without animation and wraps to page 0 after the last
     * page; with 3 images, page 2 goes to page 0. The next tick is posted 3000 ms later only while
     * there is more than one page. A single image stops the loop, and a null pager or adapter
     * drops it.
     */
    private class MainHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CODE_AUTO_SCROLL:

                    if (mPager != null && mBannerAdapter != null) {
                        int index = mPager.getCurrentItem();
                        index = index + 1;
                        if (index >= mBannerAdapter.getCount()) {
                            index = 0;
                        }
                        mPager.setCurrentItem(index, false);//false:不显示跳转过程的动画
                        if (mHandler != null && mBannerAdapter.getCount() > 1) {
                            mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, 3000);
                        }
                    }
                    break;
            }

        }
    }

    /**
     * A null or empty list cancels pending ticks and clears the pager, indicator and adapter.
     * Otherwise a new adapter replaces the old one, the indicator is sized to the list and bound
     * at page 0, and a tick is scheduled through startRefreshBanner, so a drag in progress holds
     * it back.
     */
    private void refreshBanner(List<AttachmentDescriptor> list) {
        if (list == null || list.size() == 0) {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
            }

            if (mPager != null && mIndicator != null) {
                mIndicator.setCount(0);
                if (mPager != null) {
                    mPager.setAdapter(null);
                }
                mBannerAdapter = null;
            }

            return;
        }
        mBannerAdapter = new EnterpriseBannerAdapter(list);
        if (mPager != null) {
            mPager.setAdapter(mBannerAdapter);
        }
        if (mIndicator != null) {
            mIndicator.setCount(list.size());
            mIndicator.setViewPager(mPager, 0);
        }
        startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3000);
    }

    /**
     * While the user drags the banner, all pending ticks are removed. Once dragging stops, any old
     * tick is cleared before a new one is posted, so repeated calls leave a single tick and the
     * banner waits the full delay after the last touch.
     */
    private void startRefreshBanner(Handler handler, int msgCode, int delay) {
        if (isBannerMoved) {
            handler.removeMessages(msgCode);
        } else {
            if (handler.hasMessages(msgCode)) {
                handler.removeMessages(msgCode);
            }
            handler.sendEmptyMessageDelayed(msgCode, delay);
        }
    }

    /**
     * Clears pending ticks and, when isAutoRefresh is set, posts one after 3000 ms without
     * checking isBannerMoved.
     */
    private void autoRefreshBanner(boolean isAutoRefresh) {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
        }

        if (isAutoRefresh) {
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, 3000);
            }
        }
    }

    @Override
    public void onScrollStateChanged(boolean scroll) {
        isBannerMoved = scroll;
        startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        if (this.mWebView != null) {
            mWebView.removeAllViews();
            mWebContainer.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Throwable ex) {
            }
            mWebView = null;
        }
    }

    /**
     * The cast expects the response to be a GetOrganizationBriefByIdRestResponse, the kind
     * initData requests.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        GetOrganizationBriefByIdRestResponse restResponse = (GetOrganizationBriefByIdRestResponse) response;
        fillData(restResponse.getResponse());
    }

    @Override
    public void todoAfterEmpty() {
        initData();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        todoAfterEmpty();
    }

    @Override
    public void todoAfterError() {

    }

    /**
     * Connects the request helper to this screen: call runs requests through the activity's
     * executeRequest, onComplete feeds fillData, and onError switches the progress view to the
     * network-blocked state with the error code.
     */
    private EnterpriseHandler mEnterpriseHandler = new EnterpriseHandler(this) {
        @Override
        public void call(Request request) {
            EnterpriseDetailsActivity.this.executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            cancel(request);
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errCode, String errDesc) {
            mProgress.networkblocked(errCode);
            return false;
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener onRequestForResultListener, Intent intent, int requestCode) {

        }
    };

}
