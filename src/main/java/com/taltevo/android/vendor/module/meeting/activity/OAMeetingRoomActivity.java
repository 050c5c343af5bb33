/*
 * Shows one meeting room's bookings as a grid of 15-minute slots (rows) over nine consecutive days
 * (columns), lets the user pick a run of free slots on one day, and submits that run as a
 * reservation lock. Each load sends a room-detail request for the window that starts at mCalendar.
 * onRestComplete hands the response to updateUI, which rebuilds the slot labels and then calls
 * updateScheduleData to fill mScheduleMap with idle, disabled and conflict cells before the
 * ScheduleView is refreshed. Taps arrive in onEventClick, which edits the selection list
 * mScheduleEvents, and updateRservationDateUI turns that list into beginTimes and endTimes for the
 * submit request. Scrolling, the date popup and dismissed dialogs all move or keep mCalendar and
 * call the same reload, and the view reads the rebuilt arrays through the IScheduleLoader methods.
 */
package com.taltevo.android.vendor.module.meeting.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArrayMap;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.meeting.R;
import com.taltevo.android.vendor.module.meeting.bean.MeetingRoomLockingEvent;
import com.taltevo.android.vendor.module.meeting.bean.MeetingRoomStatusEvent;
import com.taltevo.android.vendor.module.meeting.bean.MeetingStatusEvent;
import com.taltevo.android.vendor.module.meeting.bean.OAMeetingEditParameter;
import com.taltevo.android.vendor.module.meeting.bean.OAMeetingRoomParameter;
import com.taltevo.android.vendor.module.meeting.schedule.IScheduleLoader;
import com.taltevo.android.vendor.module.meeting.schedule.ScheduleView;
import com.taltevo.android.vendor.module.meeting.schedule.model.IndexHeader;
import com.taltevo.android.vendor.module.meeting.schedule.model.ScheduleEvent;
import com.taltevo.android.vendor.module.meeting.utils.MeetingDateUtils;
import com.taltevo.android.vendor.module.meeting.view.OAMeetingRoomActivityDatePopupWindow;
import com.taltevo.android.vendor.module.meeting.view.OAMeetingRoomLockedPopupWindow;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationDetailDTO;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationLockTimeCommand;
import com.taltevo.officeauto.rest.meeting.room.GetMeetingRoomDetailCommand;
import com.taltevo.officeauto.rest.meeting.room.MeetingRoomDetailInfoDTO;
import com.taltevo.officeauto.rest.meeting.room.MeetingRoomReservationDTO;
import com.taltevo.officeauto.rest.meeting.room.MeetingRoomReservationTimeDTO;
import com.taltevo.officeauto.rest.officeauto.meeting.GetMeetingRoomDetailInfoRequest;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingGetMeetingRoomDetailInfoRestResponse;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingMeetingReservationLockTimeRestResponse;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingReservationLockTimeRequest;
import com.taltevo.rest.RestResponseBase;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the ScheduleView's data source and click handler, and as the callback for all three
 * REST request ids; the three callback methods tell requests apart by request.getId().
 */
public class OAMeetingRoomActivity extends BaseFragmentActivity implements ScheduleView.EventClickListener,
        IScheduleLoader, RestCallback, UiProgress.Callback {

    /**
     * Request ids used to route responses in onRestComplete, onRestError and onRestStateChanged;
     * each value must stay distinct from the other two.
     */
    private static final int MEETING_RESERVATION_LOCK_TIME_REQUEST = 1;
    private static final int UPDATE_MEETING_RESERVATION_LOCK_TIME_REQUEST = 2;

    private static final int GET_MEETING_ROOM_DETAIL_INFO_REQUEST = 0;//获取会议室详情，用于获取预约时间

    /**
     * Number of day columns loaded and shown at once; the query range and the nine-day clamps
     * elsewhere write the same count as 9.
     */
    private static final int DATE_COUNT = 9;
    private static final long ONE_DAY = 24 * 60 * 60 * 1000;    //一天的时间
    /**
     * A slot is 900,000 ms, so one hour maps to four grid rows.
     */
    private static final long ONE_PERIOD = 15 * 60 * 1000;      //预约的最小时间段长度
    /**
     * Offset in milliseconds of the first slot; 28,800,000 equals 8 * 60 * 60 * 1000, the same as
     * the default opening time in updateUI. updateUI overwrites it on every load, and because it
     * is static the value is shared by every instance of this activity.
     */
    private static long START_TIME = 28800000;      //会议室开放开始时间

    private UiProgress mProgress;

    /**
     * Month and weekday names use Locale.CHINA whatever the device locale is.
     */
    private final SimpleDateFormat FORMAT_MM = new SimpleDateFormat(TaltevoApp.getContext().getString(R.string.oa_meeting_month_format), Locale.CHINA);
    private final SimpleDateFormat FORMAT_DD_WEEKDAY = new SimpleDateFormat("dd  EE", Locale.CHINA);
    /**
     * First day of the loaded nine-day window; every reload reads it, and scrolling, the date
     * popup and initData move it.
     */
    private final Calendar mCalendar = Calendar.getInstance();
    private Direction mCurrentDirection;
    /**
     * Selected interval in epoch milliseconds, set by updateRservationDateUI and read on submit;
     * endTimes is one slot past the start of the last selected cell.
     */
    private long beginTimes, endTimes;

    private TextView mOAMeetingSelectedTime, mOAMeetingSelectedDate;
    private SubmitMaterialButton mTvOAMeetingReservation;

    /**
     * Falls back to the current time when no parameter arrives; initData only moves the calendar
     * when this value is positive.
     */
    private Long mStartTimes = System.currentTimeMillis();

    /**
     * Serializes the parameter to JSON under the same extra key that parseArgument reads back, so
     * the two key strings must change together.
     */
    public static void actionActivity(Context context, OAMeetingRoomParameter parameter) {
        Intent intent = new Intent(context, OAMeetingRoomActivity.class);
        intent.putExtra("OAMeetingRoomParameter", GsonHelper.toJson(parameter));
        context.startActivity(intent);
    }

    /**
     * Cell the grid scrolls to after a load; updateScheduleData treats (0,0) as not yet chosen and
     * stores row + 1, so even the first cell moves it off zero.
     */
    private int mDefaultShowRow = 0;
    private int mDefaultShowColumn = 0;

    /**
     * Slot labels by row index, one "start~end" text per 15-minute slot between opening and
     * closing time.
     */
    private final SparseArray<String> mIndexArray = new SparseArray<>();
    private final SparseArray<IndexHeader> mIndexHeaderArray = new SparseArray<>();
    /**
     * Column header text per day, formatted as day of month plus weekday.
     */
    private final SparseArray<String> mColumnArray = new SparseArray<>();
    private final SparseArray<Calendar> mCurrentCalendar = new SparseArray<>();
    /**
     * Every grid cell keyed as "row,column", where the first number is the slot and the second the
     * day; the view reads this same map through onOriginLoader.
     */
    private final ArrayMap<String, ScheduleEvent> mScheduleMap = new ArrayMap<>();
    /**
     * Selected cells, all on one day; size 0 means nothing is selected, 1 a single slot, more a
     * range.
     */
    private final LinkedList<ScheduleEvent> mScheduleEvents = new LinkedList<>();
    /**
     * Conflict cells currently shown highlighted, kept so that the next tap or the popup's
     * dismissal can set them back to CONFLICT.
     */
    private final LinkedList<ScheduleEvent> mConflictHighlightScheduleEvents = new LinkedList<>();

    private LinearLayout mllContainer,mllContent;
    private FrameLayout mFlContainer;
    private ScheduleView mSvOAMeetingReservation;
    private OAMeetingRoomActivityDatePopupWindow popupWindow;
    private MeetingRoomDetailInfoDTO dto;//会议室详情
    private Long mOrganizationId, mMeetingRoomId,mMeetingId;
    /**
     * True when the launch parameter carries a positive meeting id; the meeting's own slots then
     * show as free and failure titles use the change wording.
     */
    private boolean isEditMeeting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_meeting_room);
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();
        // Order matters: parseArgument fills the ids and start time that initData uses, and
        // initView creates the views that initListener attaches to.
        initialize();
    }

    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();
    }


    private void parseArgument() {
        Intent intent = getIntent();
        String json = intent.getStringExtra("OAMeetingRoomParameter");
        // Without the JSON extra every id stays null and the grid opens at the current time.
        if (!TextUtils.isEmpty(json)) {
            OAMeetingRoomParameter parameter = GsonHelper.fromJson(json, OAMeetingRoomParameter.class);
            mOrganizationId = parameter.getOrganizationId();
            mMeetingRoomId = parameter.getMeetingRoomId();
            mMeetingId =parameter.getMeetingId();
            mStartTimes = parameter.getStartTimes();
            // Only a positive id counts as editing; null or zero keeps the new-booking mode.
            if(mMeetingId!=null&&mMeetingId>0){
                isEditMeeting =true;
            }
        }
    }

    private void initView() {
        mllContainer = (LinearLayout) findViewById(R.id.ll_container);
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mllContent = (LinearLayout) findViewById(R.id.ll_content_container);
        mSvOAMeetingReservation = findViewById(R.id.sv_oa_meeting_reservation);
        mOAMeetingSelectedTime = findViewById(R.id.tv_oa_meeting_selected_time);
        mOAMeetingSelectedDate = findViewById(R.id.tv_oa_meeting_selected_date);
        mTvOAMeetingReservation = findViewById(R.id.tv_oa_meeting_submit);
        // UiProgress swaps mllContent for its loading and empty states inside mFlContainer;
        // loadSuccessButEmpty relies on this attachment.
        mProgress = new UiProgress(this, this);
        mProgress.attach(mFlContainer, mllContent);
        initScheduleView();
    }

    private void initScheduleView() {
        // Starts in AUTO type; notifyScheduleViewDataChange switches to THREE once data exists.
        mSvOAMeetingReservation.setEmptyDisplay("");
        mSvOAMeetingReservation.setScheduleType(ScheduleView.Type.AUTO);
    }

    private void initListener() {
        mTvOAMeetingReservation.setOnClickListener(mildClickListener);
        mSvOAMeetingReservation.setEventClickListener(this);
        mSvOAMeetingReservation.setScheduleLoader(this);
        // A right swipe pages forward nine days, and is ignored while a load is still running.
        mSvOAMeetingReservation.setOnHorizontalRightScrollListener(() -> {
            if (mSvOAMeetingReservation.isLoading()) {
                return;
            }

            // Latest allowed window start: nine days before the maximum date, so the nine columns
            // never run past it.
            long maximumCalendar = MeetingDateUtils.getMaximumCalendar().getTimeInMillis() - 9 * ONE_DAY;
            // Already on the last window, so there is nothing further to load.
            if (DateUtils.isSameDay(mCalendar.getTimeInMillis(), maximumCalendar)) {
                return;
            }

            // Example: a window starting on the 1st moves to the 10th; if that passes the limit it
            // is clamped to the limit, and the new window overlaps the previous one.
            mCalendar.add(Calendar.DATE, +DATE_COUNT);
            if (mCalendar.getTimeInMillis() > maximumCalendar) {
                mCalendar.setTimeInMillis(maximumCalendar);
            }
            // Resetting to (0,0) lets updateScheduleData pick the first selectable cell of the new
            // window.
            mDefaultShowRow = 0;
            mDefaultShowColumn = 0;
            getMeetingRoomDetailInfoRequest();
        });
        mSvOAMeetingReservation.setOnHorizontalLeftScrollListener(() -> {
            if (mSvOAMeetingReservation.isLoading()) {
                return;
            }

            // The window already starts today, the earliest allowed day.
            if (DateUtils.isSameDay(System.currentTimeMillis(), mCalendar.getTimeInMillis())) {
                return;
            }

            mCalendar.add(Calendar.DATE, -DATE_COUNT);
            // Clamping to now keeps past days out. When clamped the view lands on the first
            // column; otherwise it lands on the last column (index 8), next to the days the user
            // just left.
            if (mCalendar.getTimeInMillis() < System.currentTimeMillis()) {
                mCalendar.setTimeInMillis(System.currentTimeMillis());
                mDefaultShowColumn = 0;
            } else {
                mDefaultShowColumn = DATE_COUNT - 1;
            }
            mDefaultShowRow = 0;
            getMeetingRoomDetailInfoRequest();
        });

        // The date popup is built once and reused; later opens only reset its current and selected
        // dates to mCalendar.
        mSvOAMeetingReservation.setSwitcherClickListener(() -> {
            if (null == popupWindow) {
                popupWindow = new OAMeetingRoomActivityDatePopupWindow(OAMeetingRoomActivity.this, mllContainer, mCalendar);
                popupWindow.setOnDismissListener((localCalendar, selectedCalendar) -> {

                    // A null selection means the popup closed without a choice.
                    if (null == selectedCalendar) {
                        return;
                    }

                    // Choosing the day that already starts the window triggers no reload; any
                    // other day becomes the new start, clamped the same way as the right swipe.
                    if (!DateUtils.isSameDay(mCalendar.getTimeInMillis(), selectedCalendar.getTimeInMillis())) {
                        mCalendar.setTimeInMillis(selectedCalendar.getTimeInMillis());
                        long maximumCalendar = MeetingDateUtils.getMaximumCalendar().getTimeInMillis() - 9 * ONE_DAY;
                        if (mCalendar.getTimeInMillis() > maximumCalendar) {
                            mCalendar.setTimeInMillis(maximumCalendar);
                        }
                        mDefaultShowRow = 0;
                        mDefaultShowColumn = 0;
                        getMeetingRoomDetailInfoRequest();
                    }
                });
            } else {
                popupWindow.setCurrentCalendar(mCalendar);
                popupWindow.setSelectedCalendar(mCalendar);
            }
            // The popup is anchored under the navigation bar and is not shown when there is none.
            if (null != getNavigationBar()){
                popupWindow.showAsDropDown(getNavigationBar());
            }
        });
    }

    private void initData() {
        // A positive start time opens the grid on that day, clamped so the nine-day window stays
        // within the maximum date.
        if (mStartTimes > 0) {
            mCalendar.setTimeInMillis(mStartTimes);
            long maximumCalendar = MeetingDateUtils.getMaximumCalendar().getTimeInMillis() - 9 * ONE_DAY;
            if (mCalendar.getTimeInMillis() > maximumCalendar) {
                mCalendar.setTimeInMillis(maximumCalendar);
            }
            mDefaultShowRow = 0;
            mDefaultShowColumn = 0;
        }
        mTvOAMeetingReservation.setText(R.string.activity_oa_meeting_room_text_0);
        getMeetingRoomDetailInfoRequest();
    }

    /**
     * Skips a count of zero, which updateUI passes when the room has no seat count, and does
     * nothing without a navigation bar.
     */
    private void setSubTitle(int count) {
        //设定可容纳人数
        if (null != getNavigationBar() && count > 0) {
            getNavigationBar().setSubtitle(getString(R.string.oa_meeting_can_accommodate_person_format, count));
        }
    }


    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Only the submit button id triggers the lock request.
            int id = v.getId();
            if (id == R.id.tv_oa_meeting_submit) {
                meetingReservationLockTimeRequest();
            }
        }
    };

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Each branch first clears the loading state of its own request type, then reads the
        // response.
        switch (request.getId()) {
            case GET_MEETING_ROOM_DETAIL_INFO_REQUEST:
                mSvOAMeetingReservation.setLoading(false);
                if (response instanceof MeetingGetMeetingRoomDetailInfoRestResponse) {
                    MeetingGetMeetingRoomDetailInfoRestResponse meetingRestResponse = (MeetingGetMeetingRoomDetailInfoRestResponse) response;
                    dto = meetingRestResponse.getResponse();
                    if (dto != null) {
                        // The window start comes from the command that was sent, not from
                        // mCalendar, so the grid is laid out for the dates this response actually
                        // covers.
                        GetMeetingRoomDetailCommand command = (GetMeetingRoomDetailCommand) request.getCommand();
                        long queryStartDate = command.getQueryStartDate();
                        updateUI(dto, queryStartDate);
                    }
                }
                break;
            case MEETING_RESERVATION_LOCK_TIME_REQUEST:
                hideLoadingProgress();
                if (response instanceof MeetingMeetingReservationLockTimeRestResponse) {
                    MeetingMeetingReservationLockTimeRestResponse meetingRestResponse = (MeetingMeetingReservationLockTimeRestResponse) response;
                    MeetingReservationDetailDTO reservationDetailDTO = meetingRestResponse.getResponse();
                    // A null body ends handling without opening the edit screen.
                    if (reservationDetailDTO == null) {
                        return true;
                    }
                    // Posts the lock to other subscribers, then opens the edit screen with the
                    // locked reservation and the organization id.
                    EventBus.getDefault().post(new MeetingRoomLockingEvent(reservationDetailDTO));
                    OAMeetingEditParameter parameter = new OAMeetingEditParameter(OAMeetingEditParameter.LOCKING_MEETING_ROOM);
                    parameter.setOrganizationId(mOrganizationId);
                    parameter.setReservationDTO(reservationDetailDTO);
                    OAMeetingEditActivity.actionActivity(this, parameter);
                }
                break;
            case UPDATE_MEETING_RESERVATION_LOCK_TIME_REQUEST:
                hideLoadingProgress();
                if (response instanceof MeetingMeetingReservationLockTimeRestResponse) {
                    MeetingMeetingReservationLockTimeRestResponse meetingRestResponse = (MeetingMeetingReservationLockTimeRestResponse) response;
                    MeetingReservationDetailDTO reservationDetailDTO = meetingRestResponse.getResponse();
                    if (reservationDetailDTO != null) {
                        // Posting the DTO also reaches getMeetingReservationDetailDTO in this
                        // class, which finishes this activity while it is registered with
                        // EventBus.
                        EventBus.getDefault().post(reservationDetailDTO);
                        Gson gson = GsonHelper.newGson();
                        // The detail screen receives the reservation as JSON written with the
                        // shared Gson setup, together with the organization id.
                        String jsonStr = gson.toJson(reservationDetailDTO, MeetingReservationDetailDTO.class);

                        Bundle bundle = new Bundle();
                        bundle.putLong("organizationId", mOrganizationId);
                        bundle.putString("MeetingReservationDetailDTO", jsonStr);
                        OAMeetingDetailActivity.actionActivity(this, bundle);

                        ToastManager.show(this, getString(R.string.oa_meeting_change_the_success));
                    } else {
                        ToastManager.show(this, getString(R.string.oa_meeting_change_the_failure));
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Returns true only for codes this screen handles with a dialog or an empty page; false
        // reports the error as not handled here.
        switch (request.getId()) {
            case GET_MEETING_ROOM_DETAIL_INFO_REQUEST:
                mSvOAMeetingReservation.setLoading(false);
                // For this code the detail load shows the empty page instead of the grid.
                if (errorCode == 100000) {
                    loadSuccessButEmpty();
                    return true;
                }
                return false;
            case MEETING_RESERVATION_LOCK_TIME_REQUEST:
                hideLoadingProgress();
                // The listed codes show a failure dialog with the server message, titled by
                // whether an existing meeting is being changed; dismissing that dialog reloads the
                // grid.
                switch (errorCode) {
                    case 100000:
                    case 100008:
                    case 100009:
                    case 100014:
                    case 100015:
                        showFailureDialog(isEditMeeting ? getString(R.string.oa_meeting_change_the_failure)
                                : getString(R.string.oa_meeting_reservation_failure), errorCode, errorMessage);
                        return true;
                    default:
                        return false;
                }
            case UPDATE_MEETING_RESERVATION_LOCK_TIME_REQUEST:
                hideLoadingProgress();
                // Each handled code gets its own dialog; 100015 also posts a MeetingStatusEvent
                // before the failure dialog is shown.
                switch (errorCode) {
                    case 100010:
                        showMeetingCancelDialog(getString(R.string.oa_meeting_change_the_failure));
                        return true;
                    case 100007:
                        showNotPermissionDialog(getString(R.string.oa_meeting_change_the_failure));
                        return true;
                    case 100000:
                    case 100008:
                    case 100009:
                    case 100014:
                    case 100015:
                        if (errorCode == 100015) {
                            EventBus.getDefault().post(new MeetingStatusEvent());
                        }
                        showFailureDialog(getString(R.string.oa_meeting_change_the_failure), errorCode, errorMessage);
                        return true;
                    default:
                        return false;
                }
            default:
                break;
        }

        return false;
    }


    /**
     * Not cancelable, so the only way out is the button, which posts a status event and opens the
     * meeting detail for mMeetingId.
     */
    private void showMeetingCancelDialog(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(R.string.meeting_has_been_cancelled);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.forum_know, (dialogInterface, i) -> {
            dialogInterface.cancel();
            EventBus.getDefault().post(new MeetingStatusEvent());
            Bundle bundle = new Bundle();
            bundle.putLong("meetingReservationId", mMeetingId);
            bundle.putLong("organizationId", mOrganizationId);
            OAMeetingDetailActivity.actionActivity(this, bundle);
        });
        builder.show();
    }

    /**
     * Same flow as showMeetingCancelDialog, with a not-authorized message.
     */
    private void showNotPermissionDialog(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(R.string.oa_meeting_not_authorized_to_operation);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.know_the, (dialogInterface, i) -> {
            dialogInterface.cancel();
            EventBus.getDefault().post(new MeetingStatusEvent());
            Bundle bundle = new Bundle();
            bundle.putLong("meetingReservationId", mMeetingId);
            bundle.putLong("organizationId", mOrganizationId);
            OAMeetingDetailActivity.actionActivity(this, bundle);
        });
        builder.show();
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows the loading state that matches the request id and QUIT clears it, so a
        // stopped request does not leave the grid or the button in loading.
        switch (state) {
            case RUNNING:
                switch (request.getId()) {
                    case GET_MEETING_ROOM_DETAIL_INFO_REQUEST:
                        mSvOAMeetingReservation.setLoading(true);
                        break;
                    case MEETING_RESERVATION_LOCK_TIME_REQUEST:
                        showLoadingProgress(getString(R.string.oa_meeting_in_the_reservation));
                        break;
                    case UPDATE_MEETING_RESERVATION_LOCK_TIME_REQUEST:
                        showLoadingProgress(getString(R.string.in_the_change));
                        break;
                    default:
                        break;
                }
                break;
            case QUIT:
                switch (request.getId()) {
                    case GET_MEETING_ROOM_DETAIL_INFO_REQUEST:
                        mSvOAMeetingReservation.setLoading(false);
                        break;
                    case MEETING_RESERVATION_LOCK_TIME_REQUEST:
                        hideLoadingProgress();
                        break;
                    case UPDATE_MEETING_RESERVATION_LOCK_TIME_REQUEST:
                        hideLoadingProgress();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pairs the progress overlay with state 2 of the submit button; hideLoadingProgress restores
     * state 1 and runs on complete, error and QUIT of both lock ids.
     */
    private void showLoadingProgress(String str) {
        showProgress(str);
        mTvOAMeetingReservation.updateState(2);
    }

    private void hideLoadingProgress() {
        hideProgress();
        mTvOAMeetingReservation.updateState(1);
    }

    /**
     * 获取会议室详情
     */
    private void getMeetingRoomDetailInfoRequest() {
        GetMeetingRoomDetailCommand command = new GetMeetingRoomDetailCommand();
        command.setMeetingRoomId(mMeetingRoomId);
        command.setOrganizationId(mOrganizationId);
        command.setQueryStartDate(mCalendar.getTimeInMillis());
        // The end date is start plus eight days (691,200,000 ms), so the query covers nine
        // calendar days, one per column.
        long dateTime = ONE_DAY * 9 - ONE_DAY;
        command.setQueryEndDate(mCalendar.getTimeInMillis() + dateTime);
        GetMeetingRoomDetailInfoRequest request = new GetMeetingRoomDetailInfoRequest(this, command);
        request.setId(GET_MEETING_ROOM_DETAIL_INFO_REQUEST);
        request.setRestCallback(this);
        // Responses come back to onRestComplete or onRestError under id 0.
        executeRequest(request.call());
    }

    /**
     * 预约接口调用
     */
    private void meetingReservationLockTimeRequest() {
        // Sends the current selection; beginTimes and endTimes must already be set by
        // updateRservationDateUI, and the button is disabled while nothing is selected.
        MeetingReservationLockTimeCommand command = new MeetingReservationLockTimeCommand();
        command.setOrganizationId(mOrganizationId);
        command.setMeetingRoomId(mMeetingRoomId);
        // Begin and end go through getHHmmssByTime, while the meeting date is the full begin
        // timestamp.
        command.setBeginTime(MeetingDateUtils.getHHmmssByTime(beginTimes));
        command.setEndTime(MeetingDateUtils.getHHmmssByTime(endTimes));
        command.setMeetingDate(beginTimes);
        // Adding the reservation id turns the lock into a change of that meeting.
        if (mMeetingId != null && mMeetingId > 0) {
            command.setMeetingReservationId(mMeetingId);
        }
        MeetingReservationLockTimeRequest request = new MeetingReservationLockTimeRequest(this, command);
        // Even when editing, this request is sent under the lock id, so its result goes through
        // the lock-time branches of the callbacks.
        request.setId(MEETING_RESERVATION_LOCK_TIME_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Fills mScheduleMap in three passes: a base cell for every slot and day, then existing
     * reservations laid over them, then the default scroll row. It ends by rebuilding the day
     * headers and refreshing the view. mIndexArray must already hold the slot labels, since its
     * size sets the number of rows.
     */
    private void updateScheduleData(MeetingRoomDetailInfoDTO dto, long queryStartDate) {

        //获取当前时间戳
        Calendar ins = Calendar.getInstance();
        long currentTimeMillis = ins.getTimeInMillis();
        long HHmmssCurrentTime = MeetingDateUtils.getHHmmssByTime(currentTimeMillis);
        boolean isToday;


        for (int column = 0; column < DATE_COUNT;
             column++) {
            // Only the first column can be today, and only when the window starts today; later
            // columns never have past slots disabled.
            isToday = column == 0 && DateUtils.isSameDay(ins.getTimeInMillis(), queryStartDate);
            for (int row = 0; row < mIndexArray.size(); row++) {
                String key = row + "," + column;
                // Slot offset: row 2 of column 1 with an 8:00 start gives 2*900,000 + 86,400,000 +
                // 28,800,000 ms. In column 0 the day term is zero, so the value can be compared
                // with the current time of day.
                long startTime = ((row * ONE_PERIOD) + (column * ONE_DAY) + START_TIME);

                ScheduleEvent.Status status = ScheduleEvent.Status.IDLE;
                //当前日期，开始时间小于当前，状态禁用
                if (isToday && startTime <= HHmmssCurrentTime) {
                    status = ScheduleEvent.Status.DISABLE;
                } else {
                    // The first cell that is not disabled becomes the default scroll target,
                    // stored as row + 1 so it differs from the unset (0,0).
                    if (mDefaultShowRow == 0 && mDefaultShowColumn == 0) {
                        mDefaultShowRow = row + 1;
                        mDefaultShowColumn = column;
                    }
                }

                // The tag takes the window start, removes getHHmmssByTime(queryStartDate) and adds
                // the slot offset, so the tag for column c lands c days after the first column at
                // that slot's time. updateRservationDateUI later parses this number into
                // beginTimes.
                long jsonTag = (queryStartDate - MeetingDateUtils.getHHmmssByTime(queryStartDate) + startTime);
                mScheduleMap.put(key, new ScheduleEvent(row * column + row, status, "", String.valueOf(jsonTag),
                        key, ""));
            }
        }

        List<MeetingRoomReservationDTO> list = dto.getMeetingRoomReservationDTOs();
        // A missing reservation list is treated as no reservations.
        if (list == null) {
            list = new ArrayList<>();
        }
        for (MeetingRoomReservationDTO meetingRoomDetail : list) {
            // The meeting date plus the opening time is passed to getRowByDate, whose result is
            // used as the day part of the keys below.
            long lockStartTime = meetingRoomDetail.getMeetingDate() + START_TIME;
            int column = MeetingDateUtils.getRowByDate(lockStartTime, queryStartDate);
            for (MeetingRoomReservationTimeDTO reservationTimeDTO : meetingRoomDetail.getReservationTimeDTOS()) {
                String json = GsonHelper.toJson(reservationTimeDTO);
                long beginTime = reservationTimeDTO.getBeginTime();
                long endTime = reservationTimeDTO.getEndTime();
                // Slot ranges are half-open: with an 8:00 start, a 9:00–10:00 booking gives
                // (32,400,000 - 28,800,000) / 900,000 = 4 and 8, so rows 4 to 7 are marked.
                long startIndex = (beginTime - START_TIME) / ONE_PERIOD;
                long endIndex = (endTime - START_TIME) / ONE_PERIOD;

                String cate = String.valueOf(reservationTimeDTO.getMeetingReservationId());
                for (long row = startIndex; row < endIndex; row++) {
                    String key = row + "," + column;
                    ScheduleEvent scheduleEvent = mScheduleMap.get(key);
                    // Reservation slots that fall outside the built grid find no cell and are
                    // skipped.
                    if (null != scheduleEvent) {
                        ScheduleEvent.Status status;
                        //会议已禁用，不可编辑
                        if (scheduleEvent.getStatus() == ScheduleEvent.Status.DISABLE) {
                            // A past slot keeps DISABLE even when it is booked, so it stays
                            // unclickable.
                            status = ScheduleEvent.Status.DISABLE;
                        } else {
                            //判断是否显示冲突
                            if (isEditMeeting && mMeetingId.equals(reservationTimeDTO.getMeetingReservationId())) {
                                //编辑的时候,显示自己的时候展示为空闲
                                status = ScheduleEvent.Status.IDLE;
                                // While editing, the meeting's own slots become free again and get
                                // a numeric start time as tag, so they can be selected and parsed
                                // like idle cells.
                                long startTime = lockStartTime + (row * ONE_PERIOD);
                                scheduleEvent.setJsonTag(String.valueOf(startTime));
                            } else {
                                // Other bookings keep the reservation JSON as tag, which
                                // onEventClick parses for the popup, and the reservation id as
                                // cate, so neighbouring cells of the same booking can be grouped.
                                scheduleEvent.setJsonTag(json);
                                status = ScheduleEvent.Status.CONFLICT;
                                scheduleEvent.setCate(cate);
                            }
                        }
                        scheduleEvent.setStatus(status);
                    }
                }
            }
        }

        //设置默认显示的行
        for (int row = 0; row < mIndexArray.size(); row++) {
            // Scans the default column from the top for the first ACTIVE or IDLE slot and scrolls
            // to it, replacing the row chosen in the first pass.
            String key = row + "," + mDefaultShowColumn;
            ScheduleEvent scheduleEvent = mScheduleMap.get(key);
            ScheduleEvent.Status status = scheduleEvent.getStatus();
            if (status == ScheduleEvent.Status.ACTIVE || status == ScheduleEvent.Status.IDLE) {
                mDefaultShowRow = row + 1;
                break;
            }
        }
        // Headers and calendars are rebuilt from mCalendar, so mCalendar must still match
        // queryStartDate at this point.
        mColumnArray.clear();
        mCurrentCalendar.clear();
        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTime(mCalendar.getTime());
        for (int i = 0;
             i < DATE_COUNT;
             i++) {
            Log.d("aaa", FORMAT_DD_WEEKDAY.format(tempCalendar.getTime()));
            mColumnArray.put(i, FORMAT_DD_WEEKDAY.format(tempCalendar.getTime()));
            // Each column stores a clone, so later changes to mCalendar do not reach it.
            mCurrentCalendar.put(i, (Calendar) mCalendar.clone());
            tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Only at this point are all the arrays complete for the view to read.
        notifyScheduleViewDataChange();
    }


    /**
     * Sets the title and the seat-count subtitle, rebuilds the slot labels from the room's opening
     * hours, then delegates to updateScheduleData; clearing mScheduleEvents drops any selection
     * made in the previous window.
     */
    private void updateUI(MeetingRoomDetailInfoDTO dto, long queryStartDate) {
        //1.会议室名称
        String title = TextUtils.isEmpty(dto.getName()) ? getString(R.string.oa_meeting_room_detail) : dto.getName();
        //2.获取设定可容纳人数
        int count = dto.getSeatCount() == null ? 0 : dto.getSeatCount();

        setTitle(title);
        setSubTitle(count);

        mScheduleEvents.clear();
        mScheduleMap.clear();
        mIndexArray.clear();

        // Missing opening hours default to 8:00 (28,800,000 ms) and 20:00 (72,000,000 ms).
        long timeMin = dto.getOpenBeginTime() == null ? (8 * 60 * 60 * 1000) : dto.getOpenBeginTime();//会议最早开始时间
        long timeMax = dto.getOpenEndTime() == null ? (20 * 60 * 60 * 1000) : dto.getOpenEndTime();//会议最晚结束时间
        // Stored in the static field so that cell offsets and reservation indices in
        // updateScheduleData use the same base.
        START_TIME=timeMin;
        // A negative closing time stops here and leaves the grid cleared and not rebuilt.
        if(timeMax<0){
            return;
        }
        // Example: 8:00 to 20:00 gives 12 hours * 4 = 48 labels; a closing time that is not on a
        // 15-minute step still gets a whole last slot that runs past it.
        while (timeMin < timeMax) {
            String startTime =MeetingDateUtils.getTimeStrByLong(timeMin);
            timeMin = timeMin + ONE_PERIOD;
            String endTime =MeetingDateUtils.getTimeStrByLong(timeMin);

            mIndexArray.put(mIndexArray.size(), startTime + "~" + endTime);
        }
        // Refreshes the view with the new labels before the cells are built.
        mSvOAMeetingReservation.notifyDataChanged();

        //更新时间表数据
        updateScheduleData(dto, queryStartDate);
    }

    private void notifyScheduleViewDataChange() {
        // With empty data the view keeps its type and position, and only the selection text and
        // button are updated.
        if (!isEmpty()) {
            mSvOAMeetingReservation.setScheduleType(ScheduleView.Type.THREE);
            mSvOAMeetingReservation.notifyDataChanged();
            mSvOAMeetingReservation.scrollTo(mDefaultShowRow, mDefaultShowColumn);
        }
        // The flag becomes the button's enabled state whenever a selection exists.
        updateRservationDateUI(!isEditMeeting);
    }

    /**
     * Writes the start and end labels into the selected cells and dims the cells between them.
     */
    private void updateSelectedItemContext() {
        if (mScheduleEvents.isEmpty()) {
            return;
        }

        // A single cell is both the start and the end of the booking.
        if (mScheduleEvents.size() == 1) {
            ScheduleEvent scheduleEvent = mScheduleEvents.get(0);
            scheduleEvent.setDisplay(getString(R.string.oa_meeting_start_or_end));
            mSvOAMeetingReservation.notifyDataChanged();
        } else {
            // With two or more cells the two ends get the start and end labels, and every cell
            // between them becomes ACTIVTE_LOWER_LIGHT.
            ScheduleEvent firstEvent = mScheduleEvents.get(0);
            ScheduleEvent lastEvent = mScheduleEvents.get(mScheduleEvents.size() - 1);

            if (getEventColumnIndex(firstEvent) > getEventColumnIndex(firstEvent)) {
                lastEvent.setDisplay(getString(R.string.start));
                firstEvent.setDisplay(getString(R.string.end));
            } else {
                firstEvent.setDisplay(getString(R.string.start));
                lastEvent.setDisplay(getString(R.string.end));
            }
            for (int i = 1;
                 i < mScheduleEvents.size() - 1;
                 i++) {
                mScheduleEvents.get(i).setStatus(ScheduleEvent.Status.ACTIVTE_LOWER_LIGHT);
            }
            mSvOAMeetingReservation.notifyDataChanged();
        }
    }

    /**
     * check whether the data is empty.
     *
     * @return if data is empty return true, or else return false.
     */
    private boolean isEmpty() {
        // An empty piece of the grid (labels, headers or cells) counts as no data.
        return mIndexArray.size() == 0 || mColumnArray.size() == 0 || mScheduleMap.size() == 0;
    }

    /**
     * Direction of the last extension of the selection: positive toward higher slot indices,
     * negative toward lower ones, empty after a fresh or cleared selection.
     */
    private enum Direction {
        positive, negative, empty
    }

    @Override
    protected void onDestroy() {
        mSvOAMeetingReservation = null;
        super.onDestroy();
    }

    @Override
    public String onContextDisplayLoader() {
        // Header corner text: an underscore plus the month of the window start.
        return "_" + FORMAT_MM.format(mCalendar.getTime());
    }

    @Override
    public SparseArray<String> onIndexLoader() {
        // Returns the fields themselves, so the view sees the arrays as updateUI and
        // updateScheduleData rebuild them.
        return mIndexArray;
    }

    @Override
    public SparseArray<IndexHeader> onIndexHeadLoader() {
        return mIndexHeaderArray;
    }

    @Override
    public SparseArray<String> onColumnLoader() {
        return mColumnArray;
    }

    @Override
    public ArrayMap<String, ScheduleEvent> onOriginLoader() {
        return mScheduleMap;
    }

    /**
     * Handles taps on the grid. DISABLE cells are ignored. Conflict cells toggle the highlight of
     * their booking and open its detail popup. All other cells build the selection, which only
     * spans consecutive slots on one day.
     */
    @Override
    public void onEventClick(String key, ScheduleEvent scheduleEvent) {
        if (scheduleEvent.status.equals(ScheduleEvent.Status.DISABLE)) {
            return;
        }
        //点击了已被预约的区域
        if (scheduleEvent.status.equals(ScheduleEvent.Status.CONFLICT) || scheduleEvent.status.equals(ScheduleEvent.Status.CONFLICT_HIGHLIGHT)) {
            // Tapping a booking drops any current selection. The tapped cell flips between
            // CONFLICT and CONFLICT_HIGHLIGHT, and paramStatus keeps its old status so the spread
            // below only touches cells in that same state.
            clearScheduleEvent();
            ScheduleEvent.Status paramStatus = scheduleEvent.status;
            scheduleEvent.status = scheduleEvent.status.equals(ScheduleEvent.Status.CONFLICT) ? ScheduleEvent.Status.CONFLICT_HIGHLIGHT : ScheduleEvent.Status.CONFLICT;

            //重置已高亮显示的时间段
            if (!mConflictHighlightScheduleEvents.isEmpty()) {
                if (scheduleEvent.status.equals(ScheduleEvent.Status.CONFLICT_HIGHLIGHT)) {
                    for (ScheduleEvent other : mConflictHighlightScheduleEvents) {
                        other.status = ScheduleEvent.Status.CONFLICT;
                        mScheduleMap.put(other.key, other);
                    }
                    mConflictHighlightScheduleEvents.clear();
                    mConflictHighlightScheduleEvents.add(scheduleEvent);
                }
            } else {
                if (scheduleEvent.status.equals(ScheduleEvent.Status.CONFLICT_HIGHLIGHT)) {
                    mConflictHighlightScheduleEvents.clear();
                    mConflictHighlightScheduleEvents.add(scheduleEvent);
                }
            }

            mScheduleMap.put(key, scheduleEvent);

            // Here column is the key's first number, the slot index, and row the second, the day,
            // so the loops walk up and down the slots of the same day.
            int column = getEventColumnIndex(scheduleEvent);
            int row = getEventRowIndex(scheduleEvent);


            // Spreads the new status toward lower slots while neighbours share the old status and
            // the same cate; example: a booking on slots 4–7 tapped at slot 5 recolours 4, 6 and 7
            // and stops at 3 and 8.
            for (int i = column - 1;
                 i >= 0;
                 i--) {
                ScheduleEvent nextEvent = mScheduleMap.get(i + "," + row);
                if (nextEvent == null || !nextEvent.status.equals(paramStatus) || !scheduleEvent.getCate().equals(nextEvent.getCate())) {
                    break;
                }

                nextEvent.status = scheduleEvent.status;
                mScheduleMap.put(i + "," + row, nextEvent);
                mConflictHighlightScheduleEvents.add(nextEvent);
            }

            // Same spread toward higher slots, bounded by the slot count.
            for (int i = column + 1;
                 i < mIndexArray.size();
                 i++) {
                ScheduleEvent nextEvent = mScheduleMap.get(i + "," + row);
                if (nextEvent == null || !nextEvent.status.equals(paramStatus) || !scheduleEvent.getCate().equals(nextEvent.getCate())) {
                    break;
                }

                nextEvent.status = scheduleEvent.status;
                mScheduleMap.put(i + "," + row, nextEvent);
                mConflictHighlightScheduleEvents.add(nextEvent);
            }
            mSvOAMeetingReservation.notifyDataChanged();

            //点击事件，然后弹框逻辑
            String context = scheduleEvent.getJsonTag();
            // Conflict cells carry the reservation JSON set in updateScheduleData, parsed here for
            // the popup's date and times.
            Gson gson = GsonHelper.newGson();
            MeetingRoomReservationTimeDTO reservationTimeDTO = gson.fromJson(context, MeetingRoomReservationTimeDTO.class);
            showLockedPopWindow(reservationTimeDTO.getMeetingDate(), reservationTimeDTO.getBeginTime(), reservationTimeDTO.getEndTime());
        } else {
            //重置上次高亮显示
            if (!mConflictHighlightScheduleEvents.isEmpty()) {
                // Any leftover highlight goes back to CONFLICT when a cell that is not a booking
                // is tapped.
                for (ScheduleEvent other : mConflictHighlightScheduleEvents) {
                    other.status = ScheduleEvent.Status.CONFLICT;
                    mScheduleMap.put(key, scheduleEvent);
                }
                mConflictHighlightScheduleEvents.clear();
            }

            //第一次点，选择了一段，选择[3:00~3:30]、[4:15~4:45]都是一个点
            if (mScheduleEvents.isEmpty()) {
                // First tap: one cell is selected, and it turns ACTIVE if it was IDLE.
                clearScheduleEvent();
                mScheduleEvents.add(scheduleEvent);
                activeScheduleEvent(scheduleEvent);
                mScheduleMap.put(key, scheduleEvent);

                mSvOAMeetingReservation.notifyDataChanged();
                mCurrentDirection = Direction.empty;

                //已选中过区域，再次选择
            } else {
                // The first list element is the anchor; for a single-cell selection it is the only
                // cell.
                ScheduleEvent firstEvent = mScheduleEvents.getFirst();
                int currentRow = getEventRowIndex(scheduleEvent);

                //同一行
                if (currentRow == getEventRowIndex(firstEvent)) {
                    // Same day as the anchor, so the indices compared below are slot indices.
                    int currentColumn = getEventColumnIndex(scheduleEvent);
                    int preColumn = getEventColumnIndex(firstEvent);

                    boolean isOccupied = false;
                    //初始值a，结束值b
                    int a = Math.min(currentColumn, preColumn), b = Math.max(currentColumn, preColumn);

                    //遍历检查，[3:30~4:45]之间是否存在存在不可点击的
                    for (int i = a + 1;
                         i < b;
                         i++) {
                        // Any missing, DISABLE or CONFLICT cell strictly between anchor and tap
                        // marks the span as occupied; example: anchor slot 4 and tap slot 8 check
                        // slots 5 to 7.
                        ScheduleEvent tmpEvent = mScheduleMap.get(i + "," + currentRow);
                        if (tmpEvent == null || tmpEvent.status.equals(ScheduleEvent.Status.DISABLE) || tmpEvent.status.equals(ScheduleEvent.Status.CONFLICT)) {
                            isOccupied = true;
                            break;
                        }
                    }
                    Log.d("aaa", isOccupied + "," + currentColumn + "," + preColumn + "," + mScheduleEvents.size());

                    //1.选择过一段，再次点选择
                    if (mScheduleEvents.size() == 1) {
                        //选择同一点
                        if (currentColumn == preColumn) {
                            // Tapping the anchor again deselects it.
                            clearScheduleEvent();
                            inactiveScheduleEvent(scheduleEvent);
                            mScheduleMap.put(key, scheduleEvent);
                            mSvOAMeetingReservation.notifyDataChanged();

                            mCurrentDirection = Direction.empty;

                            //选择不同点
                        } else {
                            // A tap at a higher slot index extends in the positive direction, a
                            // lower one in the negative direction.
                            mCurrentDirection = (currentColumn < preColumn) ? Direction.negative : Direction.positive;
                            switch (mCurrentDirection) {

                                case positive:
                                    Log.d("aaa", "positive");
                                    // If the span is occupied and the slot right after the anchor
                                    // is a booking, the selection restarts at the tapped cell
                                    // alone.
                                    ScheduleEvent tmp = mScheduleMap.get((preColumn + 1) + "," + currentRow);
                                    if (isOccupied && tmp.status == ScheduleEvent.Status.CONFLICT) {
                                        clearScheduleEvent();

                                        activeScheduleEvent(scheduleEvent);
                                        mScheduleEvents.add(scheduleEvent);

                                        mScheduleMap.put(key, scheduleEvent);
                                        mSvOAMeetingReservation.notifyDataChanged();

                                        mCurrentDirection = Direction.empty;
                                        updateRservationDateUI();
                                        return;
                                    }
                                    // Otherwise cells are added from the anchor toward the tap,
                                    // each turned ACTIVE if idle. When the span is occupied the
                                    // walk stops at the first CONFLICT cell and keeps what came
                                    // before it; example: anchor 4, tap 8, booking at 6 selects 4
                                    // and 5.
                                    for (int i = preColumn + 1;
                                         i <= currentColumn;
                                         i++) {
                                        tmp = mScheduleMap.get(i + "," + currentRow);
                                        if (isOccupied && tmp.status == ScheduleEvent.Status.CONFLICT) {
                                            updateRservationDateUI();
                                            return;
                                        }

                                        activeScheduleEvent(tmp);
                                        mScheduleEvents.add(tmp);
                                        mScheduleMap.put(key, scheduleEvent);
                                        mSvOAMeetingReservation.notifyDataChanged();
                                    }
                                    break;


                                case negative:
                                    Log.d("aaa", "negative");
                                    // Mirror of the positive case, checking the slot right before
                                    // the anchor.
                                    tmp = mScheduleMap.get((preColumn - 1) + "," + currentRow);
                                    if (isOccupied && tmp.status == ScheduleEvent.Status.CONFLICT) {
                                        clearScheduleEvent();

                                        activeScheduleEvent(scheduleEvent);
                                        mScheduleEvents.add(scheduleEvent);

                                        mScheduleMap.put(key, scheduleEvent);
                                        mSvOAMeetingReservation.notifyDataChanged();

                                        mCurrentDirection = Direction.empty;
                                        updateRservationDateUI();
                                        return;
                                    }
                                    for (int i = preColumn - 1;
                                         i >= currentColumn;
                                         i--) {
                                        tmp = mScheduleMap.get(i + "," + currentRow);

                                        if (isOccupied && tmp.status == ScheduleEvent.Status.CONFLICT) {
                                            updateRservationDateUI();
                                            return;
                                        }

                                        activeScheduleEvent(tmp);
                                        // addFirst keeps the list in slot order, so the earliest
                                        // slot ends up first.
                                        mScheduleEvents.addFirst(tmp);

                                        mScheduleMap.put(key, scheduleEvent);
                                        mSvOAMeetingReservation.notifyDataChanged();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                        //2.已选择两段以上，重新选择
                    } else {
                        // A tap after a range is complete starts a new single-cell selection.
                        clearScheduleEvent();
                        activeScheduleEvent(scheduleEvent);
                        mScheduleEvents.add(scheduleEvent);
                        mScheduleMap.put(key, scheduleEvent);

                        mSvOAMeetingReservation.notifyDataChanged();
                        mCurrentDirection = Direction.empty;
                    }
                    //3. 点击不同行
                } else {
                    // A tap on another day starts a new single-cell selection there.
                    clearScheduleEvent();
                    activeScheduleEvent(scheduleEvent);
                    mScheduleEvents.add(scheduleEvent);
                    mScheduleMap.put(key, scheduleEvent);

                    mSvOAMeetingReservation.notifyDataChanged();
                    mCurrentDirection = Direction.empty;

                }
            }
        }
        // Refreshes the selected-time text, the button and the cell labels for every path above
        // that did not return early.
        updateRservationDateUI();
    }

    public void loadSuccessButEmpty() {
        // Shown for error code 100000 on the detail load, replacing the grid with an empty page.
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_error_interface_icon, getString(R.string.oa_meeting_room_has_been_deleted), null);
    }


    /**
     * Enables the submit button whenever something is selected, then relabels the selected cells.
     */
    private void updateRservationDateUI() {
        updateRservationDateUI(true);
        updateSelectedItemContext();
    }

    /**
     * Derives the booking interval from the numeric tags of the selected cells; each selected cell
     * must carry a timestamp tag, as idle cells and the editor's own cells do.
     */
    private void updateRservationDateUI(boolean isUpdateBtn) {
        // Nothing selected: a prompt text, a hidden date and a disabled button.
        if (mScheduleEvents.isEmpty()) {
            mOAMeetingSelectedTime.setText(R.string.oa_meeting_please_select_the_time);
            mOAMeetingSelectedDate.setVisibility(View.GONE);
            mTvOAMeetingReservation.setEnabled(false);

        } else if (mScheduleEvents.size() == 1) {
            //只选择了一个单元格
            String jsonTag = mScheduleEvents.get(0).getJsonTag();

            // Example: a single 9:00 cell sets beginTimes at 9:00 and endTimes 900,000 ms later,
            // at 9:15.
            beginTimes = Long.valueOf(jsonTag);
            endTimes = beginTimes + ONE_PERIOD;

            String time = MeetingDateUtils.getMeetingRoomDtlTime(beginTimes, endTimes);
            String date = MeetingDateUtils.getMeetingRoomDtlDate(beginTimes);
            mOAMeetingSelectedTime.setText(time);
            mOAMeetingSelectedDate.setText(date);
            mOAMeetingSelectedDate.setVisibility(View.VISIBLE);
            mTvOAMeetingReservation.setEnabled(isUpdateBtn);

        } else {
            //有一段
            ScheduleEvent firstEvent = mScheduleEvents.get(0);
            ScheduleEvent lastEvent = mScheduleEvents.get(mScheduleEvents.size() - 1);

            String jsonTag = firstEvent.getJsonTag();
            String subfix = lastEvent.getJsonTag();
            long periodStart = Long.valueOf(jsonTag);
            long periodEnd = Long.valueOf(subfix);

            // The earlier tag becomes the start and the later one plus a slot becomes the end;
            // cells at 9:00 and 9:45 give 9:00 to 10:00.
            if (periodStart > periodEnd) {
                beginTimes = periodEnd;
                endTimes = periodStart + ONE_PERIOD;
            } else {
                beginTimes = periodStart;
                endTimes = periodEnd + ONE_PERIOD;
            }
            String time = MeetingDateUtils.getMeetingRoomDtlTime(beginTimes, endTimes);
            String date = MeetingDateUtils.getMeetingRoomDtlDate(beginTimes);
            mOAMeetingSelectedTime.setText(time);
            mOAMeetingSelectedDate.setText(date);
            mOAMeetingSelectedDate.setVisibility(View.VISIBLE);

            mTvOAMeetingReservation.setEnabled(isUpdateBtn);
        }
    }

    /**
     * Returns the key's first comma-separated number, which updateScheduleData fills with the slot
     * index; gives -1 for a null cell, an empty key or a value that does not parse.
     */
    private int getEventColumnIndex(ScheduleEvent scheduleEvent) {
        if (scheduleEvent == null || TextUtils.isEmpty(scheduleEvent.key)) {
            return -1;
        }

        String[] split = scheduleEvent.key.split(",");
        if (null == split || split.length < 1) {
            return -1;
        }
        int column = -1;
        try {
            column = Integer.valueOf(split[0]);
        } catch (NumberFormatException e) {
            Log.d("aaa", "ReserveFragment getEventColumnIndex: " + "the second value of key cannot be parsed as an integer value. ");
        }

        return column;
    }

    /**
     * Returns the key's second number, the day index set by updateScheduleData; gives -1 when the
     * key has fewer than two parts or does not parse.
     */
    private int getEventRowIndex(ScheduleEvent scheduleEvent) {
        if (scheduleEvent == null || TextUtils.isEmpty(scheduleEvent.key)) {
            return -1;
        }

        String[] split = scheduleEvent.key.split(",");
        if (null == split || split.length < 2) {
            return -1;
        }
        int row = -1;
        try {
            row = Integer.valueOf(split[1]);
        } catch (NumberFormatException e) {
            Log.d("aaa", "ReserveFragment getEventColumnIndex: " + "the first value of key cannot be parsed as an integer value. ");
        }

        return row;
    }

    /**
     * Returns every selected cell to IDLE with its label blanked and empties the list; removing
     * through the iterator avoids a ConcurrentModificationException during the loop. DISABLE and
     * CONFLICT cells keep their status.
     */
    private void clearScheduleEvent() {
        if (!mScheduleEvents.isEmpty()) {
            Iterator<ScheduleEvent> it = mScheduleEvents.iterator();
            while (it.hasNext()) {
                ScheduleEvent scheduleEvent = it.next();
                inactiveScheduleEvent(scheduleEvent);
                scheduleEvent.display = "";
                mScheduleMap.put(scheduleEvent.key, scheduleEvent);
                it.remove();
            }
        }
    }

    private void activeScheduleEvent(ScheduleEvent scheduleEvent) {
        if (scheduleEvent == null) {
            return;
        }
        // Only idle cells turn ACTIVE, so booked or past cells never take the selected look.
        if (ScheduleEvent.Status.IDLE == scheduleEvent.status) {
            scheduleEvent.status = ScheduleEvent.Status.ACTIVE;
        }
    }

    private void inactiveScheduleEvent(ScheduleEvent scheduleEvent) {
        if (null == scheduleEvent) {
            return;
        }
        // Both selected looks fall back to IDLE; any other status stays.
        if (ScheduleEvent.Status.ACTIVE == scheduleEvent.status
                || ScheduleEvent.Status.ACTIVTE_LOWER_LIGHT == scheduleEvent.status) {
            scheduleEvent.status = ScheduleEvent.Status.IDLE;
        }
    }

    /**
     * Closing the dialog in any way, by the button or by cancelling, reloads the room detail so
     * the grid shows the server's current bookings.
     */
    private void showFailureDialog(String title, int errorCode, String errorMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(errorMessage);
        builder.setNegativeButton(R.string.confirm, (dialogInterface, i) -> dialogInterface.dismiss());
        builder.setOnDismissListener(dialog1 -> getMeetingRoomDetailInfoRequest());
        builder.show();
    }

    /**
     * Opens the booking detail popup; when it is dismissed the highlighted booking returns to
     * CONFLICT, and the grid reloads if the popup reports reFresh.
     */
    private void showLockedPopWindow(long time, long startTime, long endTime) {
        OAMeetingRoomLockedPopupWindow lockedPopupWindow = new OAMeetingRoomLockedPopupWindow(this, mllContainer, time, startTime, endTime,mOrganizationId,mMeetingRoomId);
        lockedPopupWindow.show();
        lockedPopupWindow.setOnDismissListener((reFresh) -> {
            for (ScheduleEvent other : mConflictHighlightScheduleEvents) {
                other.status = ScheduleEvent.Status.CONFLICT;
                mScheduleMap.put(other.key, other);
            }
            mConflictHighlightScheduleEvents.clear();
            mSvOAMeetingReservation.notifyDataChanged();
            if (reFresh) {
                getMeetingRoomDetailInfoRequest();
            }
        });
    }

    /**
     * These UiProgress callbacks do nothing on this screen.
     */
    @Override
    public void todoAfterNetworkBlocked() {
    }

    @Override
    public void todoAfterEmpty() {
    }

    @Override
    public void todoAfterError() {
    }

    /**
     * Any posted MeetingReservationDetailDTO, including the one this screen posts after a change,
     * closes this screen while it is registered with EventBus.
     */
    @Subscribe
    public void getMeetingReservationDetailDTO(MeetingReservationDetailDTO event) {
        finish();
    }

    /**
     * A room status event reloads the current nine-day window.
     */
    @Subscribe
    public void getMeetingRoomStatusEvent(MeetingRoomStatusEvent event) {
        getMeetingRoomDetailInfoRequest();
    }
}
