/*
 * Builds its layout in code, shows whatever ActivityDTO it already has, and then asks the server
 * for the current detail whenever it has a positive id. onCreate has to keep its order.
 * parseArguments sets mActivityDTO and mActivityId. initViews creates the views and the UiProgress
 * that bindActivity and loadDetail use. Binding then shows any DTO passed in before the request
 * returns. While mActivityDTO is non-null, reloads leave the content on screen; the loading, error
 * and network-blocked screens appear only while it is null. Most bus events just call loadDetail
 * again.
 */
package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.activity.event.ActivityModifyEvent;
import com.taltevo.android.modual.activity.event.CancelSignUpEvent;
import com.taltevo.android.modual.activity.event.CloseActivityEvent;
import com.taltevo.android.modual.activity.event.HideActivityBtnEvent;
import com.taltevo.android.modual.activity.event.UpdateActivityDTOEvent;
import com.taltevo.android.modual.activity.event.UpdateActivityDetailFloatingActionButtonEvent;
import com.taltevo.android.modual.activity.event.UpdateCommentCountEvent;
import com.taltevo.android.modual.activity.event.UpdatePostDTOEvent;
import com.taltevo.android.modual.activity.utils.HtmlUtils;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.rest.activity.FindActivityDetailsRequest;
import com.taltevo.android.sdk.widget.dialog.model.ShareEvent;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.activity.ActivityDTO;
import com.taltevo.customsp.rest.activity.ActivityListCommand;
import com.taltevo.customsp.rest.activity.ActivityListResponse;
import com.taltevo.customsp.rest.customsp.activity.ActivityFindActivityDetailsRestResponse;
import com.taltevo.rest.RestResponseBase;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Detail page of one activity: subject, time, place, description and sign-up numbers, with a
 * button to the user's registration. Opened with the activity as JSON (actionActivity) or by the
 * router with an "activityId" extra; the detail is (re)loaded from the server either way.
 */
public class ActivityDetailActivity extends BaseFragmentActivity implements RestCallback, UiProgress.Callback {

    private static final String KEY_ACTIVITY_DTO = "ActivityDTO";
    private static final String KEY_ACTIVITY_ID = "activityId";
    /**
     * Tags the detail request, so the callbacks act only on responses and errors from that
     * request.
     */
    private static final int REQUEST_DETAIL = 1;

    /**
     * Null until a DTO is parsed from the intent, returned by the server or carried by a cancel
     * event. Once it is non-null, later code only replaces it with another non-null DTO.
     */
    private ActivityDTO mActivityDTO;
    /**
     * Taken from the DTO first, otherwise from the activityId extra. It stays null when neither
     * gives a value, and loadDetail then sends no request.
     */
    private Long mActivityId;

    private UiProgress mProgress;
    private TextView mTvSubject;
    private TextView mTvTime;
    private TextView mTvLocation;
    private TextView mTvEnroll;
    private TextView mTvDescription;
    private Button mBtnRegistration;

    public static void actionActivity(Context context, String activityDtoJson) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ActivityDetailActivity.class);
        intent.putExtra(KEY_ACTIVITY_DTO, activityDtoJson);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
        initViews();
        bindActivity();
        loadDetail();
    }

    private void parseArguments() {
        Intent intent = getIntent();
        String json = intent.getStringExtra(KEY_ACTIVITY_DTO);
        if (!TextUtils.isEmpty(json)) {
            // JSON that cannot be parsed counts as no DTO, so the page falls back to the id extra
            // instead of failing in onCreate.
            try {
                mActivityDTO = GsonHelper.fromJson(json, ActivityDTO.class);
            } catch (Exception e) {
                mActivityDTO = null;
            }
        }
        if (mActivityDTO != null) {
            mActivityId = mActivityDTO.getActivityId();
        }
        // The extra is used only when the DTO gave no id. A stored 0 is treated by loadDetail the
        // same as having no id.
        if (mActivityId == null && intent.hasExtra(KEY_ACTIVITY_ID)) {
            mActivityId = intent.getLongExtra(KEY_ACTIVITY_ID, 0L);
        }
    }

    private void initViews() {
        setTitle(R.string.activity_detail_page_title);

        FrameLayout container = new FrameLayout(this);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);

        ScrollView scrollView = new ScrollView(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        content.setPadding(padding, padding, padding, padding);
        mTvSubject = addText(content, 20);
        mTvTime = addText(content, 14);
        mTvLocation = addText(content, 14);
        mTvEnroll = addText(content, 14);
        mTvDescription = addText(content, 15);
        scrollView.addView(content);
        // Zero height with weight 1 lets the scroll area take whatever space the button below it
        // leaves.
        column.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        mBtnRegistration = new Button(this);
        mBtnRegistration.setText(R.string.activity_detail_my_registration);
        // The click does nothing until a DTO exists; bindActivity also hides the button while
        // mActivityDTO is null.
        mBtnRegistration.setOnClickListener(v -> {
            if (mActivityDTO != null) {
                ActivityApplyDetailActivity.actionActivity(this, mActivityDTO);
            }
        });
        column.addView(mBtnRegistration, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        container.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(container);

        // mProgress must exist before loadDetail runs, which is why initViews comes before
        // loadDetail in onCreate.
        mProgress = new UiProgress(this, this);
        mProgress.attach(container, column);
    }

    private TextView addText(LinearLayout parent, int sp) {
        TextView textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setGravity(Gravity.START);
        textView.setPadding(0, dp(6), 0, dp(6));
        parent.addView(textView);
        return textView;
    }

    private void bindActivity() {
        // Without a DTO the text fields keep whatever they showed before, and only the button is
        // hidden.
        if (mActivityDTO == null) {
            mBtnRegistration.setVisibility(View.GONE);
            return;
        }
        mTvSubject.setText(mActivityDTO.getSubject());
        String start = mActivityDTO.getStartTime() == null ? "" : mActivityDTO.getStartTime();
        String stop = mActivityDTO.getStopTime() == null ? "" : mActivityDTO.getStopTime();
        // The range form appears only when a stop time exists: start A and stop B read "A ~ B".
        // With no stop time only A shows, and with neither the line is empty.
        mTvTime.setText(TextUtils.isEmpty(stop) ? start : start + " ~ " + stop);
        mTvLocation.setText(mActivityDTO.getLocation());
        // The location line is hidden when the location is null or empty, so no blank padded line
        // is left.
        mTvLocation.setVisibility(TextUtils.isEmpty(mActivityDTO.getLocation()) ? View.GONE : View.VISIBLE);
        Integer enrolled = mActivityDTO.getEnrollUserCount();
        Integer max = mActivityDTO.getMaxQuantity();
        if (enrolled != null) {
            // A positive max chooses the format with a total, for example 12 enrolled of 50. A
            // null or zero max shows only the enrolled count, and a null enrolled count hides the
            // line.
            mTvEnroll.setText(max != null && max > 0
                    ? getString(R.string.activity_detail_enrolled_of_format, enrolled, max)
                    : getString(R.string.activity_detail_enrolled_format, enrolled));
            mTvEnroll.setVisibility(View.VISIBLE);
        } else {
            mTvEnroll.setVisibility(View.GONE);
        }
        mTvDescription.setText(HtmlUtils.getContentByHtml(mActivityDTO.getDescription()));
        mBtnRegistration.setVisibility(View.VISIBLE);
    }

    private void loadDetail() {
        // Without a positive id no request can be made. The page settles at once on content or on
        // the empty screen, depending on whether a DTO was passed in.
        if (mActivityId == null || mActivityId <= 0) {
            if (mActivityDTO == null) {
                mProgress.loadingSuccessButEmpty();
            } else {
                mProgress.loadingSuccess();
            }
            return;
        }
        // The loading screen appears only when there is nothing to show, so a reload started by an
        // event keeps the current content visible.
        if (mActivityDTO == null) {
            mProgress.loading();
        }
        ActivityListCommand command = new ActivityListCommand();
        command.setActivityId(mActivityId);
        FindActivityDetailsRequest request = new FindActivityDetailsRequest(this, command);
        request.setId(REQUEST_DETAIL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The id and the response type are both checked before the cast, so responses from other
        // requests routed here are ignored.
        if (request.getId() == REQUEST_DETAIL && response instanceof ActivityFindActivityDetailsRestResponse) {
            ActivityListResponse listResponse = ((ActivityFindActivityDetailsRestResponse) response).getResponse();
            // A response without an activity keeps the previous DTO, so a page opened with a DTO
            // still shows it. The page shows the empty screen only if it never had a DTO.
            if (listResponse != null && listResponse.getActivity() != null) {
                mActivityDTO = listResponse.getActivity();
                bindActivity();
            }
            if (mActivityDTO == null) {
                mProgress.loadingSuccessButEmpty();
            } else {
                mProgress.loadingSuccess();
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        if (request.getId() == REQUEST_DETAIL && mActivityDTO == null) {
            mProgress.error();
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only QUIT on the detail request, with nothing shown yet, switches to the network-blocked
        // screen. All other state changes are ignored.
        if (state == RestRequestBase.RestState.QUIT && request.getId() == REQUEST_DETAIL && mActivityDTO == null) {
            mProgress.networkblocked();
        }
    }

    @Override
    public void todoAfterEmpty() {
    }

    @Override
    public void todoAfterError() {
        // Retrying from the error or network-blocked screen sends the same detail request again.
        loadDetail();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        loadDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCommentCountEvent(UpdateCommentCountEvent event) {
        loadDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageCloseEvent(CloseActivityEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideBtnEvent(HideActivityBtnEvent event) {
        mBtnRegistration.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateActivityDetailFloatingActionButtonEvent(UpdateActivityDetailFloatingActionButtonEvent event) {
        // Rebinds from the DTO already held, without a request. This also shows the button again
        // if a DTO exists.
        bindActivity();
    }

    /**
     * A cancel of this activity's sign-up changes its numbers, so the detail is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelSignUpEvent(CancelSignUpEvent event) {
        ActivityDTO dto = event.getActivityDTO();
        // Only a cancel for this page's activity counts, and equals compares the boxed ids by
        // value. The event's DTO is shown at once and then replaced when the reload returns.
        if (dto != null && dto.getActivityId() != null && dto.getActivityId().equals(mActivityId)) {
            mActivityDTO = dto;
            bindActivity();
            loadDetail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityModify(ActivityModifyEvent event) {
        loadDetail();
    }

    /**
     * Status 0 means the sign-up was paid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        // Any other status leaves the page as it is, with no reload.
        if (event.getStatus() == 0) {
            loadDetail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateActivityDTOEvent(UpdateActivityDTOEvent event) {
        loadDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePostDTOEvent(UpdatePostDTOEvent event) {
        loadDetail();
    }

    /**
     * Sharing does not change the activity; the event is only taken so this page stays registered
     * for it like the other detail pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareEvent event) {
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density and truncates the result. At density 2.75,
        // 16 dp gives 44 px and 6 dp gives 16.5, which becomes 16.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
