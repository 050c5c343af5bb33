/*
 * Shows one activity's registration details: a list header with the creator, enrollment counts
 * and, for creators, a check-in QR code, above a paged list of enrolled members that can be
 * confirmed, rejected or called. onCreateView builds the views and starts the loading state,
 * onViewCreated wires handler, adapter, header, footer and scroll listener and then calls
 * findDetail, and onRestComplete routes each reply by its request id. memberDTOs is the list the
 * adapter renders; it is changed in place and redrawn with notifyDataSetChanged. pageAnchor and
 * the footer state together decide when another page is fetched.
 */
package com.taltevo.android.modual.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.QrCodeCache;
import com.taltevo.android.imageloader.RequestImageSize;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.modual.activity.ActivityUtils;
import com.taltevo.android.modual.activity.adapter.ActivityMemberAdapter;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.activity.ConfirmRequest;
import com.taltevo.android.rest.activity.FindActivityDetailsRequest;
import com.taltevo.android.rest.activity.NewQRCodeForActivityRequest;
import com.taltevo.android.rest.activity.RejectRequest;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.dialog.ZlInputDialog;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.support.qrcode.ZlEncoder;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.utils.DeviceUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.activity.ActivityConfirmCommand;
import com.taltevo.customsp.rest.activity.ActivityDTO;
import com.taltevo.customsp.rest.activity.ActivityListCommand;
import com.taltevo.customsp.rest.activity.ActivityListResponse;
import com.taltevo.customsp.rest.activity.ActivityMemberDTO;
import com.taltevo.customsp.rest.activity.ActivityRejectCommand;
import com.taltevo.customsp.rest.customsp.activity.ActivityFindActivityDetailsRestResponse;
import com.taltevo.customsp.rest.forum.PostStatus;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.CheckInActivityActionData;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.rest.qrcode.NewQRCodeCommand;
import com.taltevo.rest.qrcode.NewQRCodeRestResponse;
import com.taltevo.rest.qrcode.QRCodeDTO;

import java.util.ArrayList;
import java.util.List;

public class ActivityEnrollDetailFragment extends BaseFragment implements RestCallback, OnScrollListener, UiProgress.Callback {

    /**
     * Extra key under which a successful confirm returns the new enrolled-user count to the
     * activity that launched this screen for a result.
     */
    public static final String KEY_RESULT_DATA = "RESULT_DATA";
    private static final String KEY_ACTIVITY_ID = "activityId";
    /**
     * Request ids, set on each outgoing request and used by the callbacks to tell which call
     * finished.
     */
    private static final int REST_FIND_DETAIL = 1;
    private static final int REST_CONFIRM = 2;
    private static final int REST_REJECT = 3;
    private static final int REST_NEW_QR_CODE = 4;

    private View layoutQr;
    private AppCompatImageView imgAvatar;
    private TextView tvEnrollDetails;
    private ImageView imgQrcode;
    private TextView tvCreateName, tvEnrollCount;
    private FrameLayout root;
    private ListView mListView;
    private View headerView;
    /**
     * Filled only by parseArgument from the fragment arguments and sent with every detail request.
     */
    private Long activityId;
    /**
     * Last QR code bitmap drawn into imgQrcode, kept in a field by showQrCode.
     */
    private Bitmap qrBitmap;
    /**
     * True only after a touch scroll begins and until the list goes idle, so onScroll loads more
     * pages only for scrolling the user drives, not for layout passes.
     */
    private boolean isUserOperation = false;
    /**
     * Taken from the detail response; the value 1 unlocks the creator-only header text, QR code
     * and adapter actions. It is unboxed in comparisons, so it must stay non-null after a
     * response.
     */
    private Integer creatorFlag = 0;

    private ActivityDTO activityDTO;
    private ActivityMemberAdapter mAdapter;
    private List<ActivityMemberDTO> memberDTOs = new ArrayList<ActivityMemberDTO>();
    /**
     * Roster entry whose own creator flag is 1; it is shown in the header and kept out of
     * memberDTOs.
     */
    private ActivityMemberDTO mCreateMemberDTO;
    private QRCodeDTO mQrCodeDTO;
    /**
     * Paging cursor: null asks for the first page, and each detail response replaces it with its
     * next anchor, where null means no more pages.
     */
    private Long pageAnchor = null;
    private UiProgress mProgress;
    private LoadingFooter mLoadingFooter;
    private ActivityMemberHandler handler;

    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            ActivityMemberDTO memberDTO = (ActivityMemberDTO) mListView.getItemAtPosition(position);
            if (memberDTO != null && memberDTO.getUid() != null) {
                UserInfoActivity.actionActivity(getActivity(), memberDTO.getUid());
            }
        }
    };

    /**
     * Opens this fragment inside FragmentLaunch, which is told the fragment class name and given
     * the activity id as an extra.
     */
    public static void actionActivity(Context context, Long activityId) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", ActivityEnrollDetailFragment.class.getName());
        intent.putExtra(KEY_ACTIVITY_ID, activityId);
        context.startActivity(intent);
    }

    public static void actionActivity(Context context, Bundle bundle) {
        // Bundle.getLong yields 0 when the key is missing, so a bundle without an id launches with
        // id 0.
        actionActivity(context, Long.valueOf(bundle.getLong(KEY_ACTIVITY_ID)));
    }

    /**
     * Same launch as actionActivity, but started for a result, so the caller can receive
     * KEY_RESULT_DATA after a confirm.
     */
    public static void actionActivityForResult(Activity activity, Long activityId, int requestCode) {
        Intent intent = new Intent(activity, FragmentLaunch.class);
        intent.putExtra("fragmentName", ActivityEnrollDetailFragment.class.getName());
        intent.putExtra(KEY_ACTIVITY_ID, activityId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The header layout is inflated with no parent; it only joins the list later in
        // onViewCreated through addHeaderView.
        View view = inflater.inflate(R.layout.fragment_activity_detail, container, false);
        root = (FrameLayout) view.findViewById(R.id.root);
        mListView = (ListView) view.findViewById(R.id.list_enroll_members);
        headerView = inflater.inflate(R.layout.list_header_activity_detail, null, false);
        tvCreateName = (TextView) headerView.findViewById(R.id.tv_create_name);
        layoutQr = headerView.findViewById(R.id.layout_qr);
        imgAvatar = (AppCompatImageView) headerView.findViewById(R.id.img_avatar);
        tvEnrollDetails = (TextView) headerView.findViewById(R.id.tv_enroll_details);
        imgQrcode = (ImageView) headerView.findViewById(R.id.img_qr_code);
        tvEnrollCount = (TextView) headerView.findViewById(R.id.tv_enroll_count);

        // The progress helper covers the list until the first detail response settles it as
        // success, empty, error or network blocked.
        mProgress = new UiProgress(getContext(), this);
        mProgress.attach(root, mListView);
        mProgress.loading();

        setTitle(R.string.activity_registration_details);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // prepare must run before the adapter is built, because the adapter receives handler in
        // its constructor and would otherwise get null.
        parseArgument();
        prepare();
        mAdapter = new ActivityMemberAdapter(getActivity(), memberDTOs, handler);
        mLoadingFooter = new LoadingFooter(getActivity());
        // Header and footer are added as non-selectable views before setAdapter; both are counted
        // in onScroll's totalItemCount.
        mListView.addHeaderView(headerView, null, false);
        mListView.addFooterView(mLoadingFooter.getView(), null, false);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        // Starts the first-page load; pageAnchor is still null, so the reply clears the list
        // before filling it.
        findDetail();
    }

    private void parseArgument() {
        Bundle bundle = getArguments();
        // Bundle.getLong returns 0 when the id is absent; getArguments must not be null here.
        activityId = bundle.getLong(KEY_ACTIVITY_ID);
    }

    private void prepare() {
        // Row actions the adapter calls; they route into this fragment's confirm and reject
        // requests or dial a phone number.
        handler = new ActivityMemberHandler() {
            @Override
            public void reject(final ActivityMemberDTO memberDTO) {
                // Rejection asks for a reason first; only the confirm button sends the request,
                // with whatever text was typed as the reason.
                new ZlInputDialog(getActivity())
                        .setTitle(R.string.activity_refuse_title)
                        .setHint(R.string.activity_refuse_hint)
                        .setNegativeButton(R.string.button_cancel, null)
                        .setPositiveButton(R.string.button_confirm, (dialog, which) -> ActivityEnrollDetailFragment.this.reject(memberDTO, dialog.getContent()))
                        .show();
            }

            @Override
            public void confirm(final ActivityMemberDTO memberDTO) {
                ActivityEnrollDetailFragment.this.confirm(memberDTO);
            }

            @Override
            public void callPhone(ActivityMemberDTO memberDTO) {
                List<String> phones = memberDTO.getPhone();
                // Only the first listed number is dialled; a null or empty list does nothing.
                if (phones != null && phones.size() > 0) {
                    DeviceUtils.call(getContext(), phones.get(0));
                }
            }
        };
    }

    /**
     * Skipped until both the adapter and a loaded activity exist; otherwise it passes the creator,
     * check-in, confirm and charge switches to the adapter and redraws rows from memberDTOs.
     */
    private void updateMemberList() {
        if (mAdapter != null && activityDTO != null) {
            // Each flag becomes true only when it equals 1, so creatorFlag and the check-in and
            // confirm flags must not be null when this runs.
            mAdapter.setAccess(creatorFlag == 1, activityDTO.getCheckinFlag() == 1, activityDTO.getConfirmFlag() == 1, ActivityUtils.isCharge(activityDTO));
            mAdapter.notifyDataSetChanged();
        }
    }

    private void updateHeader() {
        if (activityDTO == null) {
            return;
        }
        // Missing counts read as 0, so the formatted strings never receive null.
        int enrollCount = activityDTO.getEnrollUserCount() == null ? 0 : activityDTO.getEnrollUserCount();
        int unPayCount = activityDTO.getUnPayUserCount() == null ? 0 : activityDTO.getUnPayUserCount();
        int unCheckinCount = activityDTO.getUnCheckinUserCount() == null ? 0 : activityDTO.getUnCheckinUserCount();
        int checkinCount = activityDTO.getCheckinUserCount() == null ? 0 : activityDTO.getCheckinUserCount();
        int payCount = activityDTO.getPayUserCount() == null ? 0 : activityDTO.getPayUserCount();

        // The check comes before any getActivity or getString call, because a detached fragment
        // has no host to format strings with.
        if (!isAdded()) {
            return;
        }

        String text1 = getActivity().getString(R.string.activity_unpay_count, unPayCount);
        String text2 = getActivity().getString(R.string.activity_uncheck_in_count, unCheckinCount);
        String text3 = getActivity().getString(R.string.activity_check_in_count, checkinCount);
        String text4 = getActivity().getString(R.string.activity_pay_count, payCount);

        // Creator header text depends on activity type. For example, with 2 unpaid, 5 not checked
        // in and 3 checked in, a charged check-in activity shows all three counts joined by two
        // spaces, a free check-in activity shows only the last two, and a charged activity without
        // check-in shows unpaid and paid.
        if (creatorFlag != null && creatorFlag == 1) {
            if (ActivityUtils.needCheckin(activityDTO) && ActivityUtils.isCharge(activityDTO)) {
                layoutQr.setVisibility(View.VISIBLE);
                tvEnrollDetails.setText(text1 + "  " + text2 + "  " + text3);
                tvEnrollDetails.setVisibility(View.VISIBLE);
            } else if (ActivityUtils.needCheckin(activityDTO)) {
                layoutQr.setVisibility(View.VISIBLE);
                tvEnrollDetails.setText(text2 + "  " + text3);
                tvEnrollDetails.setVisibility(View.VISIBLE);
            } else if (ActivityUtils.isCharge(activityDTO)) {
                tvEnrollDetails.setText(text1 + "  " + text4);
                tvEnrollDetails.setVisibility(View.VISIBLE);
            } else {
                tvEnrollDetails.setVisibility(View.GONE);
            }
        } else {
            layoutQr.setVisibility(View.GONE);
            tvEnrollDetails.setVisibility(View.GONE);
        }

        // When the activity hides its sign-up count, a fixed label is shown in place of the
        // formatted count.
        if(activityDTO.getHideSignUpCountFlag() != null && activityDTO.getHideSignUpCountFlag().equals(TrueOrFalseFlag.TRUE.getCode())) {
            tvEnrollCount.setText("已报名人数");
        } else {
            tvEnrollCount.setText(getString(R.string.activity_enroll_count, enrollCount));
        }

        if (mCreateMemberDTO != null) {
            // A missing avatar is passed as an empty URL, so the placeholder icon is what gets
            // shown.
            ZLImageLoader.get().load(mCreateMemberDTO.getUserAvatar() == null ? "" : mCreateMemberDTO
                    .getUserAvatar()).placeholder(R.drawable.user_avatar_icon).requestImageSize(RequestImageSize.THUMBNAIL)
                    .into(imgAvatar);
            tvCreateName.setText(mCreateMemberDTO.getUserName());
        }
    }

    /**
     * Only creators of check-in activities get a QR code. The code comes from QrCodeCache, keyed
     * by the check-in action type and the action-data string; on a miss the old image is cleared
     * and a new code is requested, and the REST_NEW_QR_CODE reply draws it.
     */
    private void showCacheQRCode(ActivityDTO activityDTO) {
        if (activityDTO == null) {
            return;
        }
        if (creatorFlag != null && creatorFlag == 1 && ActivityUtils.needCheckin(activityDTO)) {
            layoutQr.setVisibility(View.VISIBLE);
            CheckInActivityActionData checkInActivityActionData = getCheckInActivityActionData();
            mQrCodeDTO = QrCodeCache.getQrcodeDto(getActivity(), ActionType.CHECKIN_ACTIVITY, checkInActivityActionData == null ? "" : checkInActivityActionData.toString());
            if (mQrCodeDTO == null) {
                imgQrcode.setImageBitmap(null);
                newQRCode();
            } else {
                showQrCode(mQrCodeDTO);
            }
        } else {
            layoutQr.setVisibility(View.GONE);
        }
    }

    private void showQrCode(QRCodeDTO qrcode) {
        if (qrcode != null) {
            // The QR code's URL is encoded into a bitmap locally; nothing is drawn if encoding
            // returns null or the view is gone.
            qrBitmap = ZlEncoder.createQRCodeBitmap(getActivity(), qrcode.getUrl(), false);
            if (imgQrcode != null && qrBitmap != null) {
                imgQrcode.setImageBitmap(qrBitmap);
            }
        }
    }

    private void findDetail() {
        // Loads start only when the footer is Idle, so a fetch already running or a list that has
        // reached its end does not start another.
        if (mLoadingFooter != null && mLoadingFooter.getState() != LoadingFooter.State.Idle) {
            return;
        }

        ActivityListCommand cmd = new ActivityListCommand();
        cmd.setActivityId(activityId);
        // A null anchor requests the first page; onRestComplete reads it back from the command to
        // decide whether to clear memberDTOs.
        cmd.setAnchor(pageAnchor);

        FindActivityDetailsRequest request = new FindActivityDetailsRequest(getActivity(), cmd);
        request.setId(REST_FIND_DETAIL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void confirm(ActivityMemberDTO memberDTO) {
        ActivityConfirmCommand cmd = new ActivityConfirmCommand();
        // The roster id sent here is read back from the command on success to find which row to
        // mark confirmed.
        cmd.setRosterId(memberDTO.getId());
        cmd.setConfirmFamilyId(memberDTO.getFamilyId());
        cmd.setTargetName(memberDTO.getUserName());
        ConfirmRequest request = new ConfirmRequest(getActivity(), cmd);
        request.setId(REST_CONFIRM);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void reject(ActivityMemberDTO memberDTO, String reason) {
        ActivityRejectCommand cmd = new ActivityRejectCommand();
        cmd.setRosterId(memberDTO.getId());
        cmd.setFamilyId(memberDTO.getFamilyId());
        // The reason is the dialog text as typed and may be empty.
        cmd.setReason(reason);
        RejectRequest reject = new RejectRequest(getActivity(), cmd);
        reject.setId(REST_REJECT);
        reject.setRestCallback(this);
        executeRequest(reject.call());
    }

    private void newQRCode() {
        // Without a loaded activity there is no action data to encode, so no request is made.
        if (activityDTO != null) {
            CheckInActivityActionData checkInActivityActionData = getCheckInActivityActionData();
            NewQRCodeCommand cmd = new NewQRCodeCommand();
            cmd.setDescription(activityDTO.getSubject());
            cmd.setActionType(ActionType.CHECKIN_ACTIVITY.getCode());
            // This action-data string matches the cache lookup key built in showCacheQRCode, so
            // both refer to the same check-in target.
            cmd.setActionData(checkInActivityActionData == null ? "" : checkInActivityActionData.toString());
            NewQRCodeForActivityRequest request = new NewQRCodeForActivityRequest(getActivity(), cmd);
            request.setId(REST_NEW_QR_CODE);
            request.setRestCallback(this);
            executeRequest(request.call());
        }
    }

    /**
     * Builds the check-in payload from the loaded activity; returns null before any detail has
     * arrived, and callers then use an empty string.
     */
    private CheckInActivityActionData getCheckInActivityActionData() {
        if (activityDTO == null) {
            return null;
        }
        CheckInActivityActionData data = new CheckInActivityActionData();
        data.setForumId(activityDTO.getForumId());
        data.setTopicId(activityDTO.getPostId());
        data.setActivityId(activityDTO.getActivityId());
        data.setCategoryId(activityDTO.getCategoryId());
        data.setWechatSignup(activityDTO.getWechatSignup());
        return data;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A fling keeps the flag as it was; only idle clears it and only touch scrolling sets it.
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!isUserOperation) {
            return;
        }

        // No load while one is running or after the last page has been reached.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading ||
                mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }

        // Fetches when the last row is visible and the list holds real rows. Example: one header,
        // ten members and one footer give 12 items; first visible 5 plus 7 visible reaches 12, so
        // the next page loads. A list with only the header and footer (2 items) never triggers it.
        if (firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount != 0
                && totalItemCount != mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()
                && mAdapter.getCount() > 0) {
            findDetail();
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_FIND_DETAIL:
                // A null anchor on the finished request marks a first-page load, such as the
                // initial one, so earlier rows are dropped before the new roster is appended.
                if (((ActivityListCommand) request.getCommand()).getAnchor() == null) {
                    memberDTOs.clear();
                }
                if (response instanceof ActivityFindActivityDetailsRestResponse) {
                    ActivityListResponse response1 = ((ActivityFindActivityDetailsRestResponse) response).getResponse();
                    if (response1 != null) {
                        activityDTO = response1.getActivity();
                        pageAnchor = response1.getNextAnchor();
                        creatorFlag = response1.getCreatorFlag();

                        if (response1.getRoster() != null && response1.getRoster().size() > 0) {
                            // New rows are appended to the same list object the adapter holds, so
                            // later pages accumulate in order.
                            memberDTOs.addAll(response1.getRoster());

                            // The first member with creator flag 1 moves to the header and leaves
                            // the list; breaking right after the remove stops iteration before the
                            // iterator advances again.
                            for (ActivityMemberDTO memberDTO : memberDTOs) {
                                if (memberDTO.getCreatorFlag() != null && memberDTO.getCreatorFlag() == 1) {
                                    mCreateMemberDTO = memberDTO;
                                    memberDTOs.remove(memberDTO);
                                    break;
                                }
                            }

                            // A non-empty page with no next anchor is the last page; an empty
                            // roster also ends paging.
                            if (pageAnchor == null) {
                                mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                            } else {
                                mLoadingFooter.setState(LoadingFooter.State.Idle);
                            }
                        } else {
                            mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                        }

                        // A missing activity or an inactive status shows the deleted-activity
                        // empty page instead of the details.
                        if (activityDTO == null || PostStatus.fromCode(activityDTO.getStatus()) == PostStatus.INACTIVE) {
                            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.activity_has_been_deleted), null);
                        } else {
                            mProgress.loadingSuccess();
                            updateHeader();
                            updateMemberList();
                            // The QR code step runs after the header so it can set the QR area's
                            // final visibility for this activity.
                            showCacheQRCode(activityDTO);
                        }
                    }
                }
                break;

            case REST_CONFIRM:
                // Finds the confirmed row by roster id and puts it back at the same index with its
                // confirm flag set, so the list order does not change.
                long rosterId = ((ActivityConfirmCommand) request.getCommand()).getRosterId();
                for (int i = 0; i < memberDTOs.size(); i++) {
                    ActivityMemberDTO oldMemberDTO = memberDTOs.get(i);
                    if (oldMemberDTO.getId().longValue() == rosterId) {
                        memberDTOs.remove(oldMemberDTO);
                        oldMemberDTO.setConfirmFlag(1);
                        memberDTOs.add(i, oldMemberDTO);
                        break;
                    }
                }

                // A confirm counts as a new enrollment. It also adds one to the not-checked-in
                // count for check-in activities and to the unpaid count for charged ones; each
                // missing count starts at 1.
                activityDTO.setEnrollUserCount(
                        activityDTO.getEnrollUserCount() == null ? 1 : activityDTO.getEnrollUserCount() + 1);
                if (ActivityUtils.needCheckin(activityDTO)) {
                    activityDTO.setUnCheckinUserCount(
                            activityDTO.getUnCheckinUserCount() == null ? 1 : activityDTO.getUnCheckinUserCount() + 1);
                }
                if (ActivityUtils.isCharge(activityDTO)) {
                    activityDTO.setUnPayUserCount(
                            activityDTO.getUnPayUserCount() == null ? 1 : activityDTO.getUnPayUserCount() + 1);
                }

                updateHeader();
                updateMemberList();

                Intent iData = new Intent();
                // Returns the updated enrolled count to a caller that used
                // actionActivityForResult, marked RESULT_OK.
                iData.putExtra(KEY_RESULT_DATA, activityDTO.getEnrollUserCount().intValue());
                getActivity().setResult(Activity.RESULT_OK, iData);
                return true;

            case REST_REJECT:
                long rosterId2 = ((ActivityRejectCommand) request.getCommand()).getRosterId();
                // The rejected row is removed by roster id; counts are not changed for a
                // rejection.
                for (int i = 0; i < memberDTOs.size(); i++) {
                    ActivityMemberDTO oldMemberDTO = memberDTOs.get(i);
                    if (oldMemberDTO.getId().longValue() == rosterId2) {
                        memberDTOs.remove(oldMemberDTO);
                        break;
                    }
                }
                ToastManager.show(getActivity(), getString(R.string.activity_has_refused_to));
                updateMemberList();
                break;

            case REST_NEW_QR_CODE:
                if (response instanceof NewQRCodeRestResponse) {
                    QRCodeDTO qrcode = ((NewQRCodeRestResponse) response).getResponse();
                    showQrCode(qrcode);
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Only a failed detail load is handled here, by an error page with a retry button; the
        // other requests return false.
        switch (request.getId()) {
            case REST_FIND_DETAIL:
                mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errorDescription, getString(R.string.retry));
                return true;

            case REST_REJECT:
                break;

            case REST_CONFIRM:
                break;

            case REST_NEW_QR_CODE:
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (request.getId() == REST_FIND_DETAIL) {
            switch (state) {
                case RUNNING:
                    // The footer shows Loading while a detail fetch runs, which is also what
                    // blocks further onScroll and findDetail calls.
                    mLoadingFooter.setState(LoadingFooter.State.Loading);
                    break;
                case QUIT:
                    // If the fetch quits with nothing loaded, the full-page network-blocked state
                    // is shown; otherwise only the footer shows the error and the rows stay
                    // visible.
                    if (mAdapter.getCount() == 0) {
                        mProgress.networkblocked();
                    } else {
                        mLoadingFooter.setState(LoadingFooter.State.Error);
                    }
                    break;

                case DONE:
                    break;
            }
        } else if (request.getId() == REST_CONFIRM || request.getId() == REST_REJECT) {
            // Confirm and reject show a blocking progress indicator while running and hide it when
            // the request is done or quits.
            switch (state) {
                case RUNNING:
                    showProgress();
                    break;
                case QUIT:
                    hideProgress();
                    break;
                case DONE:
                    hideProgress();
                    break;
            }
        }
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        // Retry from the error page reuses the current pageAnchor, so it repeats the page that
        // failed.
        findDetail();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        findDetail();
    }

    /**
     * Row actions the member adapter calls; prepare supplies the implementation that sends the
     * confirm and reject requests and dials phone numbers.
     */
    public interface ActivityMemberHandler {
        void reject(final ActivityMemberDTO memberDTO);

        void confirm(final ActivityMemberDTO memberDTO);

        void callPhone(final ActivityMemberDTO memberDTO);
    }

}
