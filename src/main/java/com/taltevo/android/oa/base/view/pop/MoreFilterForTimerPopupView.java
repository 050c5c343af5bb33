/*
 * A shadowed filter popup for resource booking that lets the user pick a people-count range,
 * equipment tags and site groups, and shows on its confirm button how many sites match. onCreate
 * builds the tag lists and a request handler; every onShow, whether called by the popup framework
 * or by a tag change, cancels the last request and queries sites with the current filters. The
 * first successful reply fills the equipment and group lists and hides the loading view; later
 * replies only update the count on the confirm button. Confirm hands the chosen spec, equipment
 * template IDs and groups to the OnClickListener and dismisses.
 */
package com.taltevo.android.oa.base.view.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.SmallProgress;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.mildlistener.OAMildClickListener;
import com.taltevo.android.sdk.widget.tagflow.FlowLayout;
import com.taltevo.android.sdk.widget.tagflow.TagAdapter;
import com.taltevo.android.sdk.widget.tagflow.TagFlowLayout;
import com.taltevo.android.vendor.module.rental.R;
import com.taltevo.android.vendor.module.rental.ResourceReserveHandler;
import com.taltevo.android.vendor.module.rental.model.PeopleSpec;
import com.taltevo.android.vendor.module.rental.utils.ReserveUtils;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.customsp.rentalv2.RentalFindRentalSitesForPageRestResponse;
import com.taltevo.customsp.rest.rentalv2.FindRentalSitesForPageResponse;
import com.taltevo.customsp.rest.rentalv2.RentalType;
import com.taltevo.customsp.rest.rentalv2.SiteStructureDTO;
import com.taltevo.customsp.rest.rentalv2.admin.SiteGroupDTO;
import com.taltevo.rest.RestResponseBase;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MoreFilterForTimerPopupView extends PartShadowPopupView {

    private OnClickListener listener;

    public void setOnClickListener(OnClickListener listener){
        this.listener = listener;
    }

    /**
     * Called on each confirm tap before the popup dismisses; spec can be null, as onShow allows
     * for.
     */
    public interface OnClickListener {
        void onConfirm(PeopleSpec spec, List<Long> templateList, List<SiteGroupDTO> siteGroups);
    }

    private Long mCurrentCommunityId;
    private Long mResourceTypeId;
    private Long mStartTime;
    private Long mEndTime;
    private Long mShowTimeStart;
    private Long mShowTimeEnd;
    private String mSceneType;

    // 当前选中的资源名称
    private String mRentalName;

    private FrameLayout mFlContainer;
    private ScrollView mSvContainer;
    private TagFlowLayout mTflPeopleNum;
    private TagFlowLayout mTlfEquipment;
    private SubmitMaterialButton mSmbReset;
    private SubmitMaterialButton mSmbConfirm;
    private String mSelectPeople;
    private List<String> mPeopleList = new ArrayList<>();
    private List<SiteStructureDTO> mEquipmentList = new ArrayList<>();
    private List<SiteGroupDTO> mSiteGroups = new ArrayList<>();
    private List<SiteGroupDTO> mSelectedSiteGroups = new ArrayList<>();
    private List<SiteStructureDTO> mSelectedEquipment = new ArrayList<>();
    private List<Long> mStructureList;
    private TagFlowLayout mTflGrouping;

    private Request mRequest;
    /**
     * Both half-day periods stay -1 in this class and are passed unchanged with every query.
     */
    private byte mStartHalfDayPeriod = -1, mEndHalfDayPeriod = -1;
    private PeopleSpec mPeopleSpec;
    private LinearLayout mllEquipment;
    private ResourceReserveHandler mParkHandler;

    // 当前选中的预订类型
    private Byte mRentalType = RentalType.HOUR.getCode();

    private SmallProgress mProgress;
    /**
     * True until the first successful site reply; while true, loading, errors and network loss are
     * shown in the full-page progress view instead of on the confirm button.
     */
    private boolean isFirst = true;
    private View mGroupingView;

    public MoreFilterForTimerPopupView(@NonNull Context context, Long communityId,long resourceTypeId, String rentalName, long showTimeStart, long showTimeEnd, String sceneType) {
        super(context);
        setData(communityId, resourceTypeId, rentalName, showTimeStart, showTimeEnd, sceneType);
    }

    /**
     * Start and end times keep an earlier positive value and only fall back to the show times when
     * unset or non-positive: a first call with showTimeStart 1000 sets mStartTime to 1000, and a
     * later call with 2000 leaves it at 1000.
     */
    public void setData(Long communityId,long resourceTypeId, String rentalName, long showTimeStart, long showTimeEnd, String sceneType) {
        mRentalName = ReserveUtils.getRentalName(rentalName);
        mCurrentCommunityId = communityId;
        mResourceTypeId = resourceTypeId;
        mSceneType = sceneType;
        mShowTimeStart = showTimeStart;
        mShowTimeEnd = showTimeEnd;
        mStartTime = (mStartTime == null || mStartTime <= 0) ? mShowTimeStart : mStartTime;
        mEndTime = (mEndTime == null || mEndTime <= 0) ? mShowTimeEnd : mEndTime;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_resource_more_filter_for_timer;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initialize();
    }

    /**
     * parseArgument must run before initView, which hands mPeopleList to the people adapter; the
     * handler built in initData must exist before the first onShow sends a query.
     */
    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();

    }

    private void initData() {
        // The handler and its overrides cast the context, so the popup needs a context that is a
        // BaseFragmentActivity.
        mParkHandler = new ResourceReserveHandler((Activity) getContext()) {

            @Override
            public void call(Request request) {
                // Keeping the request lets onShow cancel it before sending the next query.
                mRequest = request;
                ((BaseFragmentActivity) MoreFilterForTimerPopupView.this.getContext()).executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                ((BaseFragmentActivity) MoreFilterForTimerPopupView.this.getContext()).executeCancel(request);
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
            }


            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                if (response instanceof RentalFindRentalSitesForPageRestResponse) {
                    FindRentalSitesForPageResponse dto = ((RentalFindRentalSitesForPageRestResponse) response).getResponse();
                    if (dto != null) {
                        // A missing count is treated as 0, which puts confirm in its no-site state
                        // through setSiteCountStr.
                        int siteCount = dto.getSiteCount() == null ? 0 : dto.getSiteCount();
                        List<SiteStructureDTO> list = dto.getStructures();
                        // Only the first reply fills the lists, so later filtered replies never
                        // shrink the equipment or group choices the user picks from.
                        if (isFirst) {
                            isFirst = false;
                            // The reference is replaced and the same list is passed to the
                            // adapter, so onSelected and unSelected index into the list the tags
                            // were drawn from.
                            mEquipmentList = list;
                            mEquipmentTagAdapter.setData(mEquipmentList);
                            mllEquipment.setVisibility(CollectionUtils.isEmpty(mEquipmentList) ? GONE : VISIBLE);
                            // Groups are refilled in place because the grouping adapter was built
                            // on this same list object, so notifyDataChanged is enough to redraw
                            // it.
                            mSiteGroups.clear();
                            if (CollectionUtils.isNotEmpty(dto.getGroups())) {
                                mSiteGroups.addAll(dto.getGroups());
                            }
                            mGroupingTagAdapter.notifyDataChanged();
                            mGroupingView.setVisibility(CollectionUtils.isEmpty(mSiteGroups) ? GONE : VISIBLE);
                            mProgress.loadingSuccess();
                        }
                        setSiteCountStr(siteCount);
                    }
                }
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String restErrorMessage) {
                // Before the first success an error fills the progress view, whose retry reruns
                // onShow; afterwards it only puts confirm in its no-site state.
                if (isFirst) {
                    mProgress.error(com.taltevo.android.vendor.module.rental.R.drawable.uikit_blankpage_error_interface_icon, restErrorMessage, null);
                } else {
                    setSiteCountStr(null);
                }
                return true;
            }

            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    case RUNNING:
                        if (isFirst) {
                            mProgress.loading();
                        } else {
                            // Once the lists are showing, a running query only switches the
                            // confirm button to state 2 instead of covering the content.
                            mSmbConfirm.updateState(2);
                        }

                        break;

                    case QUIT:
                        if (isFirst) {
                            // Network loss before the first load shows a blocked page whose retry
                            // goes through mProgressCallback.
                            mProgress.networkblocked(com.taltevo.android.vendor.module.rental.R.drawable.uikit_blankpage_no_wifi_icon, MoreFilterForTimerPopupView.this.getContext().getString(R.string.no_network_dialog), null);
                        } else {
                            setSiteCountStr(null);
                        }
                        break;
                }
            }

            @Override
            public void progressShow() {
            }

            @Override
            public void progressHide() {
            }
        };
    }

    /**
     * A positive count sets the idle text from the count and resource name and state 1; null or
     * zero sets state 0 with text naming the resource. For example a count of 3 formats 3 and
     * mRentalName into the idle text.
     */
    private void setSiteCountStr(Integer siteCount) {
        if (siteCount != null && siteCount > 0) {
            mSmbConfirm.setIdleText(getContext().getString(R.string.reserve_can_reserved_num_format, siteCount, mRentalName));
            mSmbConfirm.updateState(1);
        } else {
            mSmbConfirm.updateState(0);
            mSmbConfirm.setDiasbleText(getContext().getString(com.taltevo.android.vendor.module.rental.R.string.reserve_rooms_cannot_reserved_current, mRentalName));
        }
    }

    /**
     * One tag per PeopleSpec constant, in declaration order, so each tag's text is a name that
     * PeopleSpec.fromName is given in onShow.
     */
    private void parseArgument() {
        for (PeopleSpec spec : PeopleSpec.values()) {
            mPeopleList.add(spec.getName());
        }
    }

    private OAMildClickListener mildClickListener = new OAMildClickListener() {
        @Override
        public void onMildClick(View v) {

            if (v.getId() == R.id.smb_reset) {
                clear();
            } else if (v.getId() == R.id.smb_confirm) {
                if (listener != null) {
                    // Template IDs are collected in selection order; the selected-group list is
                    // passed as the same object the popup keeps editing, not a copy.
                    List<Long> list = new ArrayList<>();
                    for (SiteStructureDTO dto : mSelectedEquipment) {
                        list.add(dto.getTemplateId());
                    }
                    listener.onConfirm(mPeopleSpec, list, mSelectedSiteGroups);
                }
                dismiss();
            }

        }
    };

    /**
     * Both retry paths rerun onShow, which resends the query; isFirst is still true then, so a
     * success fills the lists.
     */
    private SmallProgress.Callback mProgressCallback = new SmallProgress.Callback() {
        @Override
        public void todoAfterNetworkBlocked() {
            onShow();
        }

        @Override
        public void todoAfterError() {
            onShow();
        }

        @Override
        public void todoAfterEmpty() {

        }
    };

    private void initView() {
        mFlContainer = findViewById(R.id.fl_container);
        mSvContainer = findViewById(R.id.sv_container);
        mSmbReset = findViewById(R.id.smb_reset);
        mSmbConfirm = findViewById(R.id.smb_confirm);

        mTflPeopleNum = findViewById(R.id.tfl_people_num);
        mllEquipment = findViewById(R.id.ll_equipment);
        mTlfEquipment = findViewById(R.id.tfl_equipment);

        // Each adapter is given the same list object it was constructed with, so later in-place
        // changes to those lists reach the tags.
        mPeopleTagAdapter.setData(mPeopleList);
        mEquipmentTagAdapter.setData(mEquipmentList);
        mTflPeopleNum.setAdapter(mPeopleTagAdapter);
        mTlfEquipment.setAdapter(mEquipmentTagAdapter);

        mGroupingView = findViewById(R.id.ll_grouping);
        mTflGrouping = findViewById(R.id.tfl_grouping);
        mGroupingTagAdapter.setData(mSiteGroups);
        mTflGrouping.setAdapter(mGroupingTagAdapter);

        // Confirm starts in its no-site state until a count arrives.
        setSiteCountStr(null);

        mProgress = new SmallProgress(getContext(), mProgressCallback);
        mProgress.attach(mFlContainer, mSvContainer);
        mProgress.loading();
    }

    private void initListener() {
        mSmbReset.setOnClickListener(mildClickListener);
        mSmbConfirm.setOnClickListener(mildClickListener);
    }

    /**
     * Field initializers run in declaration order, so mSiteGroups, mPeopleList and mEquipmentList
     * already exist when these adapters are built.
     */
    private TagAdapter<SiteGroupDTO> mGroupingTagAdapter = new TagAdapter<SiteGroupDTO>(mSiteGroups) {

        @Override
        public View getView(FlowLayout parent, int position, SiteGroupDTO dto) {
            TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_reservation_filter_group, parent, false);
            tv.setText(dto.getName());
            return tv;
        }

        @Override
        public void onSelected(int position, View view) {
            super.onSelected(position, view);
            // Every tag toggle updates the selection and then calls onShow, so the count on
            // confirm follows each change.
            mSelectedSiteGroups.add(mSiteGroups.get(position));
            onShow();
        }

        @Override
        public void unSelected(int position, View view) {
            super.unSelected(position, view);
            // List.remove drops the first element equal to the tapped group.
            mSelectedSiteGroups.remove(mSiteGroups.get(position));
            onShow();
        }
    };


    private TagAdapter<String> mPeopleTagAdapter = new TagAdapter<String>(mPeopleList) {

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_reservation_filter_tag, parent, false);
            tv.setText(s);
            return tv;
        }

        @Override
        public void onSelected(int position, View view) {
            super.onSelected(position, view);
            // The field holds a single name, the one from the latest selection.
            mSelectPeople = mPeopleList.get(position);
            onShow();
        }

        @Override
        public void unSelected(int position, View view) {
            super.unSelected(position, view);
            mSelectPeople = "";
            onShow();
        }
    };

    private TagAdapter<SiteStructureDTO> mEquipmentTagAdapter = new TagAdapter<SiteStructureDTO>(mEquipmentList) {

        @Override
        public View getView(FlowLayout parent, int position, SiteStructureDTO dto) {
            TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_reservation_filter_tag, parent, false);
            tv.setText(dto.getName());
            return tv;
        }

        @Override
        public void onSelected(int position, View view) {
            super.onSelected(position, view);
            mSelectedEquipment.add(mEquipmentList.get(position));
            onShow();
        }

        @Override
        public void unSelected(int position, View view) {
            super.unSelected(position, view);
            mSelectedEquipment.remove(mEquipmentList.get(position));
            onShow();
        }
    };

    @Override
    protected void onShow() {
        // mPeopleSpec is refreshed here, so confirm passes the spec used by the latest query; with
        // no spec, least and most are sent as -1.
        PeopleSpec spec = PeopleSpec.fromName(mSelectPeople);
        mPeopleSpec = spec;
        int least = mPeopleSpec == null ? -1 : mPeopleSpec.getLeast();
        int most = mPeopleSpec == null ? -1 : mPeopleSpec.getMost();
        mStructureList = new ArrayList<>();
        // For example, selected tags with template IDs 5 and 9 give mStructureList [5, 9].
        for (SiteStructureDTO dto : mSelectedEquipment) {
            mStructureList.add(dto.getTemplateId());
        }

        // mRequest is set through the handler's call override, so this cancels the previous query
        // before the new one is sent.
        if (mRequest != null) {
            ((BaseFragmentActivity) getContext()).executeCancel(mRequest);
        }
        mParkHandler.findRentalSiteForPage(mCurrentCommunityId, mResourceTypeId, mRentalType, mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, least, most, mStructureList, mShowTimeStart, mShowTimeEnd, null, mSceneType, mSelectedSiteGroups);
    }


    // 重置
    private void clear() {
        // Selections are cleared before the adapters redraw, then onShow re-queries with no
        // people, equipment or group filter.
        mSelectPeople = null;
        mSelectedEquipment.clear();
        mSelectedSiteGroups.clear();
        mPeopleTagAdapter.notifyDataChanged();
        mEquipmentTagAdapter.notifyDataChanged();
        mGroupingTagAdapter.notifyDataChanged();
        onShow();
    }
}
