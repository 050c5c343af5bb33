/*
 * Shows one user's registration for an activity. It reads an ActivityDTO passed as JSON in the
 * launching intent, fetches the roster sign-up detail for that activity id, and fills a collapsing
 * header, an activity card, an optional form card and a bottom bar of two buttons from the
 * response. The sign-up status in the response sets the page title and decides what the commit
 * button does: it either opens the QR scanner after a camera permission check or creates a payment
 * order. Cancelling, paying and signing up go through ActivityRequestManager, and results come
 * back through the RestCallback methods, which tell requests apart by response class or by request
 * id. The detail is fetched again on each resume after the first, on retry from the progress view,
 * and after the dialog for payment status 0 is dismissed.
 */
package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.amap.api.maps.model.LatLng;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.imageloader.RequestImageSize;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.modual.activity.ActivityRequestManager;
import com.taltevo.android.modual.activity.ActivityUtils;
import com.taltevo.android.modual.activity.event.CancelSignUpEvent;
import com.taltevo.android.modual.activity.rest.GetRosterSignUpDetailRequest;
import com.taltevo.android.modual.activity.view.ActivityCaseInfoViewGroup;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.sdk.map.CoordinateConverter;
import com.taltevo.android.sdk.map.model.EHAddress;
import com.taltevo.android.sdk.map.ui.MapViewerActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.imageview.RoundedImageView;
import com.taltevo.android.support.qrcode.CaptureV2Activity;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.activity.ActivityDTO;
import com.taltevo.customsp.rest.activity.ActivityRosterPayFlag;
import com.taltevo.customsp.rest.activity.ActivitySignUpStatus;
import com.taltevo.customsp.rest.activity.GetRosterSignUpDetailActivityInfoDTO;
import com.taltevo.customsp.rest.activity.GetRosterSignUpDetailCommand;
import com.taltevo.customsp.rest.activity.GetRosterSignUpDetailResponse;
import com.taltevo.customsp.rest.activity.GetRosterSignUpDetailUserInfoDTO;
import com.taltevo.customsp.rest.customsp.activity.ActivityCancelSignupRestResponse;
import com.taltevo.customsp.rest.customsp.activity.ActivityCreateSignupOrderV3RestResponse;
import com.taltevo.customsp.rest.customsp.activity.ActivityGetRosterSignUpDetailRestResponse;
import com.taltevo.customsp.rest.customsp.activity.ActivitySignupRestResponse;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.rest.RestResponseBase;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityApplyDetailActivity extends BaseFragmentActivity implements UiProgress.Callback, RestCallback, PermissionUtils.PermissionListener {

    /**
     * Id set on the detail request so that onRestStateChanged and onRestError can tell it apart
     * from ids 1004, 1005 and 1015, which they also handle.
     */
    private static final int REQUEST_GET_ROSTER_SIGN_UP_DETAIL = 1;

    private CoordinatorLayout mCoordinatorLayout;
    private CollapsingToolbarLayout mCollapsingToolbar;
    private FrameLayout mFlContainer;

    private LinearLayout mllNavigatinonBar1;
    private LinearLayout mllNavigatinonBar2;
    private ImageView mIvBack1;
    private ImageView mIvBack2;
    private Toolbar mToolbar;
    private TextView mTvBigTitle;
    private TextView mTvToolbarTitle1;
    private TextView mTvToolbarTitle2;
    private AppBarLayout mAppBarLayout;
    private NestedScrollView mNsvContainer;
    private CardView mCvActivityInfo;

    private LinearLayout mllActivityHead;
    private RoundedImageView mRivPic;
    private TextView mTvSubject;
    private TextView mTvDate;
    private TextView mTvLoaciton;
    private TextView mTvCreator;

    private CardView mCvFormContainer;
    private LinearLayout mllFormContent;

    private LinearLayout mllBottomView;
    private SubmitMaterialButton mSmbCommit;
    private SubmitMaterialButton mSmbCancel;

    private UiProgress mProgress;
    private ActivityRequestManager mActivityRequestManager;

    /**
     * Activity passed in by the caller. It is replaced by the ActivityDTO returned from a cancel
     * or sign-up response, and it is used for cancelling, paying and opening the activity detail
     * page.
     */
    private ActivityDTO mActivityDto;
    /**
     * Activity part of the latest detail response; only read to check whether the activity is
     * closed before a cancel is sent.
     */
    private GetRosterSignUpDetailActivityInfoDTO mActivityInfoDto;
    /**
     * Stays 0 when the intent carries no ActivityDTO; sent as the id of every detail request and
     * compared against incoming cancel events.
     */
    private long mActivityId;
    /**
     * Lets onResume skip the reload on the first resume, because initData has already sent the
     * detail request by then.
     */
    private boolean isFirst = true;
    private boolean isMySelfCancel = false; // 是否主动点击取消，主要用来 onCancelSignUpEvent 做区分

    /**
     * Filled from the detail response, with 0 when the server leaves a value null; viewAddress
     * reads them as BD-09 coordinates.
     */
    private Double mLatitude, mLongitude;//纬度 经度
    private String mLocation;//地址

    /**
     * Parsed from the response status code; updateStatusUi and the commit button's click both
     * switch on it.
     */
    private ActivitySignUpStatus mSignUpStatus;

    /**
     * Passes the activity as JSON under the "ActivityDTO" key that parseArgument reads. With a
     * null DTO no extra is added, so the detail request goes out with activity id 0.
     */
    public static void actionActivity(Context context, ActivityDTO activityDTO) {
        Intent intent = new Intent(context, ActivityApplyDetailActivity.class);
        if (activityDTO != null) {
            intent.putExtra("ActivityDTO", GsonHelper.toJson(activityDTO));
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_apply_detail);

        // The status bar gets the same color that initToolbar uses for the toolbar background
        // while the header is not collapsed.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.sdk_color_002)
                .autoStatusBarDarkModeEnable(true)
                .init();

        initialize();
    }

    /**
     * Order matters: parseArgument sets the activity id and request manager, initView finds the
     * views before initListener attaches clicks, and initData sends the first request last. The
     * offset listener added in initToolbar reads views that initView finds only afterwards, and
     * this works because it runs only on later offset changes.
     */
    private void initialize() {
        parseArgument();
        initToolbar();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        String strDto = getIntent().getStringExtra("ActivityDTO");
        if (!TextUtils.isEmpty(strDto)) {
            mActivityDto = GsonHelper.fromJson(strDto, ActivityDTO.class);
            mActivityId = mActivityDto.getActivityId();
        }
        mActivityRequestManager = new ActivityRequestManager(this);
    }

    private void initToolbar() {
        mAppBarLayout = findViewById(R.id.app_bar_layout);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        int color = ContextCompat.getColor(this, R.color.sdk_color_002);
        // Built once and reused by every offset callback that falls below the title threshold.
        ColorDrawable colorDrawable = new ColorDrawable(color);
        if (actionBar != null) {
            //去掉原先的标题
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDefaultDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        // Switches between the two title styles as the header collapses. For a big title 120 px
        // high, an offset of -130 gives 130 ≥ 120, so the small second title appears over the
        // divider background. An offset of -80 brings back the plain colored background and hides
        // the small title.
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {

            if (Math.abs(verticalOffset) >= mTvBigTitle.getHeight()) {
                mTvToolbarTitle2.setVisibility(View.VISIBLE);
                mToolbar.setBackgroundResource(R.drawable.uikit_navigator_divider_white_icon);
            } else {
                mToolbar.setBackgroundDrawable(colorDrawable);
                mTvToolbarTitle2.setVisibility(View.GONE);
            }

        });
    }

    private void initView() {
        mTvBigTitle = findViewById(R.id.tv_big_title);

        mllNavigatinonBar1 = findViewById(R.id.navigationbar1);
        mllNavigatinonBar2 = findViewById(R.id.navigationbar2);
        // Both navigation bars contain views with the same ids, so each title and back button is
        // looked up inside its own bar rather than from the window.
        mTvToolbarTitle1 = mllNavigatinonBar1.findViewById(R.id.tv_title);
        mIvBack1 = mllNavigatinonBar1.findViewById(R.id.iv_back);
        mTvToolbarTitle2 = mllNavigatinonBar2.findViewById(R.id.tv_title);
        mIvBack2 = mllNavigatinonBar2.findViewById(R.id.iv_back);

        mCoordinatorLayout = findViewById(R.id.coordinator_layout);

        mCvFormContainer = findViewById(R.id.cv_form_container);
        mllFormContent = findViewById(R.id.ll_form_content);

        mFlContainer = findViewById(R.id.fl_container);
        mNsvContainer = findViewById(R.id.nsv_container);
        mCollapsingToolbar = findViewById(R.id.collapsing_toolbar_layout);

        mCvActivityInfo = findViewById(R.id.cv_activity_info);

        mllActivityHead = findViewById(R.id.ll_activity_head);
        mRivPic = findViewById(R.id.riv_pic);
        mTvSubject = findViewById(R.id.tv_subject);
        mTvDate = findViewById(R.id.tv_date);
        mTvLoaciton = findViewById(R.id.tv_location);
        mTvCreator = findViewById(R.id.tv_creator);

        mllBottomView = findViewById(R.id.ll_bottom_view);
        mSmbCancel = findViewById(R.id.smb_cancel);
        mSmbCommit = findViewById(R.id.smb_commit);

        mProgress = new UiProgress(this, this);
        mProgress.attach(mFlContainer, mCoordinatorLayout);
    }

    private void initListener() {
        // Either back arrow closes the screen; the first bar is hidden after a successful detail
        // response, which leaves the second one in use.
        mIvBack1.setOnClickListener(new MildClickListener() {

            @Override
            public void onMildClick(View v) {
                finish();
            }
        });
        mIvBack2.setOnClickListener(new MildClickListener() {

            @Override
            public void onMildClick(View v) {
                finish();
            }
        });

        mllActivityHead.setOnClickListener(mildClickListener);
        mTvLoaciton.setOnClickListener(mildClickListener);
        mSmbCancel.setOnClickListener(mildClickListener);
        mSmbCommit.setOnClickListener(mildClickListener);
    }

    /**
     * One listener shared by four views and dispatched on view id. As a field initializer it is
     * assigned while the object is constructed, so it already exists when initListener runs from
     * onCreate.
     */
    private MildClickListener mildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {

            if (v.getId() == R.id.ll_activity_head) {
                ActivityDetailActivity.actionActivity(ActivityApplyDetailActivity.this, GsonHelper.toJson(mActivityDto));
            } else if (v.getId() == R.id.tv_location) {
                // Request code 1 is matched in onPermissionGranted, which opens the map once
                // location access is granted.
                if (!PermissionUtils.hasPermissionForLocation(ActivityApplyDetailActivity.this)) {
                    PermissionUtils.requestPermissions(ActivityApplyDetailActivity.this, PermissionUtils.PERMISSION_LOCATION, 1);
                } else {
                    viewAddress();
                }
            } else if (v.getId() == R.id.smb_cancel) {
                showCancelEnrollDialog();
            } else if (v.getId() == R.id.smb_commit) {
                // Only NOT_CHECKIN and NOT_CHARGE have an action; for any other status a click on
                // the commit button does nothing.
                switch (mSignUpStatus) {
                    case NOT_CHECKIN:
                        checkCameraPermission(ActivityApplyDetailActivity.this);
                        break;
                    case NOT_CHARGE:
                        pay();
                        break;
                }
            }
        }
    };

    private void pay() {
        // Keeps an order from being started while the screen is closing.
        if (isFinishing()) {
            return;
        }

        if (mActivityDto != null) {
            // The commit button stays in state 2 until the order response sets it to 0, or until
            // an error or quit branch sets it back to 1.
            mSmbCommit.updateState(2);
            mActivityRequestManager.createSignUpOrder(mActivityDto.getActivityId(), mActivityDto.getChargePrice(), this);
        }
    }

    /**
     * 地址，在地图上查看位置
     */
    private void viewAddress() {
        // Longitude is passed first here. The converted GCJ-02 point's latitude and longitude then
        // go to the map viewer together with the address text.
        LatLng objLatLng = CoordinateConverter.bd09llToGcj02(mLongitude, mLatitude);
        MapViewerActivity.startActivity(this, new EHAddress(mLocation, objLatLng.latitude, objLatLng.longitude));
    }

    /**
     * Call it when user click "Scan" button.
     */
    private boolean checkCameraPermission(Context context) {
        // Returns true only when the camera permission is already held and the scanner starts at
        // once. Otherwise it asks for the permission with request code 4 and an explanatory
        // message, and onPermissionGranted starts the scanner once access is granted.
        if (!PermissionUtils.hasPermissionForCamera(context)) {
            PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_CAMERA, new int[]{4}, 4, TaltevoApp.getString(R.string.permission_msg_for_qr_scan), null);
        } else {
            CaptureV2Activity.startPage(this);
            return true;
        }
        return false;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // The codes match the requests made above: 1 from the location click, 4 from
        // checkCameraPermission; any other code is ignored.
        switch (requestCode) {
            case 1:
                viewAddress();
                break;
            case 4:
                CaptureV2Activity.startPage(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // Every denied code, including unknown ones, shows PermissionUtils' permission dialog with
        // the app name and the request code.
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtils handles the result first, with this activity as its listener; super only
        // sees results for which it returns false.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 显示取消报名对话框
     */
    private void showCancelEnrollDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_hint)
                .setMessage(R.string.activity_cancel_enroll_dialog_content)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm, (dialog, which) -> {
                    //活动已关闭时不能取消
                    if (ActivityUtils.isClosed(mActivityInfoDto)) {
                        ToastManager.show(this, getString(R.string.activity_cancellation_not_supported));
                    } else {
                        // The cancel button goes to state 2 and is set back to 1 by the cancel
                        // branch of onRestComplete, or by the id 1005 branches on error or quit.
                        mSmbCancel.updateState(2);
                        // Sends the DTO from the intent, or the one returned by a later cancel or
                        // sign-up response.
                        mActivityRequestManager.enrollCancel(mActivityDto, null, this);
                    }
                }).show();
    }

    private void initData() {
        mllNavigatinonBar1.setBackgroundResource(R.drawable.uikit_navigator_divider_white_icon);
        mTvBigTitle.setText(R.string.activity_registration_details);
        mTvToolbarTitle1.setText(R.string.activity_registration_details);

        // Titles are set to the generic details text first; updateStatusUi replaces them with the
        // status text once a response arrives.
        getRosterSignUpDetailRequest();
    }

    private void getRosterSignUpDetailRequest() {
        // Collapses the header while loading; onRestComplete expands it again only after a
        // non-null response has been parsed.
        mAppBarLayout.setExpanded(false);
        mProgress.loading();
        GetRosterSignUpDetailCommand cmd = new GetRosterSignUpDetailCommand();
        cmd.setActivityId(mActivityId);
        GetRosterSignUpDetailRequest req = new GetRosterSignUpDetailRequest(this, cmd);
        req.setId(REQUEST_GET_ROSTER_SIGN_UP_DETAIL);
        req.setRestCallback(this);
        executeRequest(req.call());
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (state == RestRequestBase.RestState.QUIT) {
            switch (request.getId()) {
                case REQUEST_GET_ROSTER_SIGN_UP_DETAIL:
                    mProgress.networkblocked();
                    break;
                case 1005:
                    mSmbCancel.updateState(1);
                    break;
                case 1015:
                case 1004:
                    mSmbCommit.updateState(1);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // A detail error replaces the page with an error view that shows the server text. Button
        // requests set their button back to state 1 and show the text as a toast. True is returned
        // for every id, including unknown ones.
        switch (request.getId()) {
            case REQUEST_GET_ROSTER_SIGN_UP_DETAIL:
                mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errDesc, null);
                break;
            case 1004:
            case 1015:
                mSmbCommit.updateState(1);
                ToastManager.show(this, errDesc);
                break;
            case 1005:
                mSmbCancel.updateState(1);
                ToastManager.show(this, errDesc);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        // Both retries from the progress view resend the same detail request.
        getRosterSignUpDetailRequest();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        getRosterSignUpDetailRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every later resume, such as a return from the scanner, the map or the detail
        // page, so the status and bottom bar are read again.
        if (!isFirst)
            getRosterSignUpDetailRequest();
        isFirst = false;
    }

    private void parseResponse(GetRosterSignUpDetailResponse response) {
        if (response == null) {
            return;
        }

        mActivityInfoDto = response.getActivityDto();
        GetRosterSignUpDetailUserInfoDTO userInfoDTO = response.getUserInfo();
        List<GeneralFormFieldDTO> dto = response.getDto();

        // fromCode turns the raw status into the enum that updateStatusUi and the commit click
        // switch on.
        mSignUpStatus = ActivitySignUpStatus.fromCode(response.getStatus());

        // Null fields fall back to empty text or coordinate 0, so the views never receive null.
        // Without any activity info the whole info card is hidden.
        if (mActivityInfoDto != null) {
            String time = mActivityInfoDto.getActivityTime() == null ? "" : mActivityInfoDto.getActivityTime();
            mLocation = mActivityInfoDto.getLocation() == null ? "" : mActivityInfoDto.getLocation();
            mLatitude = mActivityInfoDto.getLatitude() == null ? 0 : mActivityInfoDto.getLatitude().doubleValue();
            mLongitude = mActivityInfoDto.getLongitude() == null ? 0 : mActivityInfoDto.getLongitude().doubleValue();
            String subject = mActivityInfoDto.getSubject() == null ? "" : mActivityInfoDto.getSubject();
            String posterUrl = mActivityInfoDto.getUrl() == null ? "" : mActivityInfoDto.getUrl();

            mTvSubject.setText(subject);
            mTvLoaciton.setText(mLocation);
            mTvDate.setText(time);
            ZLImageLoader.get().load(posterUrl).requestImageSize(RequestImageSize.THUMBNAIL).into(mRivPic);
            mAppBarLayout.setVisibility(View.VISIBLE);
        } else {
            mCvActivityInfo.setVisibility(View.GONE);
        }

        // The creator line falls back to the "none" string when the user info or its username is
        // missing.
        String nickName = getString(R.string.none);
        if (userInfoDTO != null && userInfoDTO.getUsername() != null) {
            nickName = userInfoDTO.getUsername();
        }

        mTvCreator.setText(nickName);
        // Must run after mSignUpStatus is set above, because updateStatusUi switches on it.
        updateStatusUi();

        //表单
        if (CollectionUtils.isNotEmpty(dto)) {
            ActivityCaseInfoViewGroup groupView = new ActivityCaseInfoViewGroup(this);
            View view = groupView.getView();
            // Old form views are removed first, because this runs on every reload and would
            // otherwise stack a second form under the first.
            mllFormContent.removeAllViews();
            mllFormContent.addView(view);
            groupView.bindData(dto);

            mCvFormContainer.setVisibility(View.VISIBLE);
        } else {
            mCvFormContainer.setVisibility(View.GONE);
        }
    }

    private void updateStatusUi() {
        // One visibility value serves the commit button or the bottom bar, whichever the chosen
        // case changes; the title starts as the registered text.
        int visibility = View.VISIBLE;
        String state = getString(R.string.activity_registered);

        // Both buttons and the cancel label are reset on every call, so each reload starts from
        // the same base before the switch changes it.
        mSmbCancel.updateState(1);
        mSmbCommit.updateState(1);

        mSmbCancel.setText(R.string.activity_cancel_registration);
        mSmbCancel.setIdleText(getString(R.string.activity_cancel_registration));
        mSmbCancel.setVisibility(View.VISIBLE);
        mllBottomView.setVisibility(View.VISIBLE);
        // For NOT_CHARGE the title becomes the to-be-paid text and the commit button reads to-pay.
        // For ALREADY_OVER_TIME the whole bottom bar is hidden and the title reads ended. Any
        // status without a case keeps the registered title.
        switch (mSignUpStatus) {
            case NOT_CHARGE://服务管家在启用收费规则后，报名活动并未付款，待支付
                state = getString(R.string.activity_registration_to_be_paid);
                mSmbCommit.setText(R.string.to_pay_for);
                mSmbCommit.setIdleText(getString(R.string.to_pay_for));
                mSmbCommit.setVisibility(visibility);
                break;
            case NOT_CHECKIN://已报名，未签到
                mSmbCommit.setText(R.string.activity_activity_detail_text_1);
                mSmbCommit.setIdleText(getString(R.string.activity_activity_detail_text_1));
                mSmbCommit.setVisibility(visibility);
                break;
            case ALREADY_SIGN_UP_NEED_CHECKIN://已报名，已签到
                visibility = View.GONE;
                mllBottomView.setVisibility(visibility);
                break;
            case ALREADY_SIGN_UP_NOT_NEED_CHECKIN://已报名，不用签到
                mSmbCommit.setVisibility(View.GONE);
                break;
            case NOT_CONFIRMED://待确认
                visibility = View.GONE;
                state = getString(R.string.activity_registration_confirmed);
                mSmbCommit.setVisibility(visibility);
                break;
            case ALREADY_OVER_TIME://活动结束
                visibility = View.GONE;
                state = getString(R.string.activity_ended);
                mllBottomView.setVisibility(visibility);
                break;
            default:
                break;
        }

        // Both titles get the same text, so the expanded and collapsed headers agree.
        mTvToolbarTitle2.setText(state);
        mTvBigTitle.setText(state);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase r) {
        // Responses are told apart by their class, not by request id.
        if (r instanceof ActivityGetRosterSignUpDetailRestResponse) {
            GetRosterSignUpDetailResponse response = ((ActivityGetRosterSignUpDetailRestResponse) r).getResponse();
            if (response != null) {
                parseResponse(response);
                // Once data is shown, the first navigation bar is hidden, which leaves the second
                // one under the offset listener.
                mllNavigatinonBar1.setVisibility(View.GONE);
                mProgress.loadingSuccess();
                mAppBarLayout.setExpanded(true);
            } else {
                // A null payload shows the empty page, whose callback does nothing.
                mProgress.loadingSuccessButEmpty();
            }
        } else if (r instanceof ActivityCancelSignupRestResponse) {
            // 取消报名成功，通知列表更新，
            mActivityDto = ((ActivityCancelSignupRestResponse) r).getResponse();
            // Set before posting, so that if this instance receives its own event,
            // onCancelSignUpEvent skips finishing and clears the flag.
            isMySelfCancel = true;
            EventBus.getDefault().post(new CancelSignUpEvent(mActivityDto));

            mSmbCancel.updateState(1);
            // 检查是否需要退款
            if (mActivityDto != null && mActivityDto.getUserPayFlag() != null && mActivityDto.getUserPayFlag().equals(ActivityRosterPayFlag.REFUND.getCode())) {
                // The refund case shows a dialog that finishes the screen when dismissed;
                // otherwise the screen finishes right after the snackbar is shown.
                showIsCancelAndWaitRefund();
            } else {
                Snackbar.make(mCoordinatorLayout, R.string.activity_cancelled_registration, Snackbar.LENGTH_SHORT).show();
                finish();
            }
        } else if (r instanceof ActivityCreateSignupOrderV3RestResponse) {
            // The commit button goes to state 0 and the returned pay URL opens through UrlHandler.
            mSmbCommit.updateState(0);
            UrlHandler.redirect(this, ((ActivityCreateSignupOrderV3RestResponse) r).getResponse().getPayUrl());
        } else if (r instanceof ActivitySignupRestResponse) {
            ActivityDTO activityDTO = ((ActivitySignupRestResponse) r).getResponse();
            mActivityDto = activityDTO;
            // A null DTO ends handling here and leaves mActivityDto null.
            if (mActivityDto == null) {
                return true;
            }

            // 需要审核
            if (ActivityUtils.needConfirm(mActivityDto)) {
                AlertDialog dlg = new AlertDialog.Builder(this)
                        .setMessage(R.string.activity_registration_successful_tip)
                        .setPositiveButton(R.string.known, null)
                        .create();
                // This dialog can be closed only with its button, not with back or an outside
                // touch.
                dlg.setCanceledOnTouchOutside(false);
                dlg.setCancelable(false);
                dlg.show();
            } else {
                // 免费活动直接提示报名成功
                boolean isCharge = ActivityUtils.isCharge(mActivityDto);
                // Charged activities get no message in this branch.
                if (!isCharge) {
                    Snackbar.make(mCoordinatorLayout, R.string.activity_sign_up_success, Snackbar.LENGTH_SHORT).show();
                }
            }
        }
        return true;
    }

    private void showIsCancelAndWaitRefund() {
        AlertDialog dlg = new AlertDialog.Builder(this)
                .setMessage(R.string.activity_registration_cancelled_tip)
                .setPositiveButton(R.string.known, null).create();
        dlg.show();
        // The listener is set after show but before any dismissal can happen, so closing the
        // dialog by button or back finishes the screen.
        dlg.setOnDismissListener(dialog -> finish());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        // Status 0 reloads the detail once its dialog is dismissed, so the bottom bar shows the
        // new status. -2 and -1 only show a message, and any other status is ignored.
        if (event.getStatus() == 0) {
            AlertDialog dlg = new AlertDialog.Builder(this)
                    .setMessage(R.string.activity_paid_successfully)
                    .setPositiveButton(R.string.known, null).create();

            dlg.setOnDismissListener(dialog -> getRosterSignUpDetailRequest());

            dlg.show();
        } else if (event.getStatus() == -2) {//取消支付
            AlertDialog dlg = new AlertDialog.Builder(this)
                    .setMessage(R.string.activity_cancelled_payment_tip)
                    .setPositiveButton(R.string.known, null).create();
            dlg.show();
        } else if (event.getStatus() == -1) {//已取消订单或支付失败请重试
            AlertDialog dlg = new AlertDialog.Builder(this)
                    .setMessage(R.string.activity_payment_failed_retry)
                    .setPositiveButton(R.string.known, null).create();
            dlg.show();
        }
    }

    /**
     * 活动取消报报名事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelSignUpEvent(CancelSignUpEvent event) {
        ActivityDTO activityDTO = event.getActivityDTO();
        // Returns early for this instance's own cancel, for an event without an activity id, or
        // for an event about another activity, and clears the flag on each early return. Only a
        // cancel of this same activity made somewhere else closes the screen.
        if (isMySelfCancel || activityDTO == null || activityDTO.getActivityId() == null ||
                !activityDTO.getActivityId().equals(mActivityId)) {
            isMySelfCancel = false;
            return;
        }

        finish();
    }

}
