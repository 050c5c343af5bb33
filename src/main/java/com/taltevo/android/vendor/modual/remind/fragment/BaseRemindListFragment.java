/*
 * Shows a calendar, in week or month form, above the reminders of the selected day, drawn either
 * as a RecyclerView list or as a WeekView time line. Reminder and badge loads follow one pattern:
 * a REST request is built and executed, its request object is kept as the latest, and the local
 * cache for that request's API key is read on the thread pool, so cached data appears first and
 * the network reply replaces it. Calendar paging recomputes the visible date range, which feeds
 * the red-badge request whose days the day decorators draw as dots. When filtering is on, the
 * filter-setting request runs first and its reply triggers the reminder request. Between
 * onViewCreated and onResume the isFirst flag keeps the fragment from handling replies and events,
 * and onResume calls onVisible, which starts the first loads.
 */
package com.taltevo.android.vendor.modual.remind.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.RemindCache;
import com.taltevo.android.cache.RemindFilterCache;
import com.taltevo.android.cache.RemindRedBadgesCache;
import com.taltevo.android.cache.RemindTrusteesMeCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.sdk.widget.panel.base.OnDialogStatusListener;
import com.taltevo.android.sdk.widget.panel.dialog.PanelFullDialog;
import com.taltevo.android.sdk.widget.weekview.DateTimeInterpreter;
import com.taltevo.android.sdk.widget.weekview.DayLoader;
import com.taltevo.android.sdk.widget.weekview.WeekView;
import com.taltevo.android.sdk.widget.weekview.WeekViewEvent;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.vendor.modual.remind.RemindFilterSettingBean;
import com.taltevo.android.vendor.modual.remind.RemindUtils;
import com.taltevo.android.vendor.modual.remind.adapter.RemindAdapter;
import com.taltevo.android.vendor.modual.remind.request.GetRemindFilterSettingRequest;
import com.taltevo.android.vendor.modual.remind.request.GetSelfRemindsByDateRequest;
import com.taltevo.android.vendor.modual.remind.request.ListRemindRedBadgesRequest;
import com.taltevo.android.vendor.modual.remind.view.RemindSettingDrawerPopupView;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.remind.RemindGetRemindFilterSettingRestResponse;
import com.taltevo.corebase.rest.remind.RemindGetSelfRemindsByDateRestResponse;
import com.taltevo.corebase.rest.remind.RemindListRemindRedBadgesRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.module.AccessControlType;
import com.taltevo.rest.remind.RemindDTO;
import com.taltevo.rest.remind.command.GetRemindFilterSettingCommand;
import com.taltevo.rest.remind.command.GetSelfRemindsByDateCommand;
import com.taltevo.rest.remind.command.ListRemindRedBadgesCommand;
import com.taltevo.rest.remind.dto.RemindRedBadgeDTO;
import com.taltevo.rest.remind.dto.RemindTagsDTO;
import com.taltevo.rest.remind.dto.RemindTrusteesDTO;
import com.taltevo.rest.remind.response.GetSelfRemindsByDateResponse;
import com.taltevo.rest.remind.response.RemindFilterSettingResponse;
import com.github.heqiao2010.lunar.LunarCalendar;
import com.google.android.material.button.MaterialButton;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Abstract base: subclasses must implement updateCalendarSize and may override isFilterValid,
 * isSetListStyleValid, isWorkbenchShow and updateRemindCount. It is the RestCallback for all three
 * request kinds, the organization listener, and the content listener of the ChangeNotifier created
 * in initViews, so all replies and change events end up in the methods below.
 */
public abstract class BaseRemindListFragment extends BaseFragment implements RestCallback, WorkbenchHelper.OnOrganizationChangedListener, ChangeNotifier.ContentListener {

    /**
     * Values for currentStyle and setCurrentStyle: LIST_STYLE shows layoutRemindList,
     * TIME_LINE_STYLE shows the WeekView, which is inflated on first use.
     */
    public static final int LIST_STYLE = 0;
    public static final int TIME_LINE_STYLE = 1;

    /**
     * Values for currentMode: week mode shows one calendar row plus the reminder list, month mode
     * shows the whole month and hides the list container.
     */
    public static final int WEEK_MODE = 0;
    public static final int MONTH_MODE = 1;

    /**
     * The title pattern comes from a string resource, read through the application context when
     * the fragment object is built.
     */
    private final SimpleDateFormat FORMAT_YYYY_MM = new SimpleDateFormat(TaltevoApp.getContext().getString(R.string.date_format_yyyyMM_cn), Locale.CHINA);
    /**
     * Formats the selected day for GetSelfRemindsByDateCommand.setDateTime, with a four-digit year
     * and zero-padded month and day.
     */
    private final SimpleDateFormat FORMAT_YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Request ids set on each request and switched on in onRestComplete, onRestError and
     * onRestStateChanged; only REST_LIST drives the progress and error states.
     */
    public static final int REST_LIST = 1;
    public static final int REST_GET_FILTER = 2;
    public static final int REST_GET_BADGES = 3;

    protected MaterialCalendarView materialCalendarView;
    private TextView tvLunar;
    private TextView tvDate;
    private ImageView btnCalendarToday;
    private ImageView btnCalendarMode;
    private MaterialButton btnInvite;
    protected NestedScrollView scrollCalendar;
    protected RecyclerView recyclerView;
    private RemindAdapter adapter;
    /**
     * Reminders for currentSelectedDate. The adapter starts with this list, which is then replaced
     * by cache or network lists. It may be null after an all-empty filter or after onDestroyView,
     * so readers check it.
     */
    protected List<RemindDTO> remindDTOS;
    protected UiProgress uiProgress;
    protected FrameLayout layoutRemindList;
    private ViewGroup layoutRemindListContainer;
    private ViewGroup layoutContainer;
    private WeekView timeLineView;
    /**
     * Day whose reminders are shown; getSelfRemindsByDateRequest copies it from the calendar's
     * selection before each request.
     */
    protected Date currentSelectedDate;
    private List<RemindRedBadgeDTO> remindRedBadgeDTOS;
    /**
     * Days whose badge flag is TRUE, rebuilt by handlerRemindBadgeDays and read by the two badge
     * decorators each time the decorators are invalidated.
     */
    private List<CalendarDay> remindRedBadgeDays;
    /**
     * Month named in the title, set by updateMaterialCalendarView and used by changeMonthMode as
     * the month page to open; it is null until that method has run once.
     */
    private Calendar titleCalendar;
    /**
     * Starts at -1, which matches neither style, so the first setCurrentStyle call with either
     * constant gets past its equality check.
     */
    private int currentStyle = -1;
    protected int currentMode = WEEK_MODE;
    private Date todayDate;
    /**
     * First and last day of the visible calendar range, computed by updateMaterialCalendarView and
     * sent as the red-badge date range; both are null until that method has run.
     */
    private Calendar startCalendar, endCalendar;

    /**
     * Latest reminder and badge requests. Replies from any other request object are dropped by
     * identity checks, and the API keys of these requests select the cache entries read after
     * sending.
     */
    private GetSelfRemindsByDateRequest remindsByDateRequest;
    private ListRemindRedBadgesRequest listRemindRedBadgesRequest;
    private ActivityCallback activityCallback;
    /**
     * Posts the debounced runnables for month paging, decorator redraws and organization changes;
     * onDestroyView removes all three.
     */
    private Handler handler = new Handler();
    private ChangeNotifier changeNotifier;
    private RemindSettingDrawerPopupView settingDrawerPopupView;
    private RemindFilterSettingBean remindFilterSettingBean;
    private List<RemindTrusteesDTO> trusteesList;
    /**
     * Read once when the fragment object is built; parseData may override it from the arguments,
     * and organizationChangedRunnable refreshes it.
     */
    protected Long organizationId = WorkbenchHelper.getOrgId();
    protected Long targetUserDetailId;
    protected Long targetUserId;
    protected String targetUserName;

    /**
     * True from onViewCreated until the next onResume. While it is set, REST replies,
     * content-change events, organization changes and style changes from the drawer are ignored.
     */
    private boolean isFirst = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added here and removed in onDestroyView; each callback is still filtered through
        // isFragmentValid and isFirst.
        WorkbenchHelper.addOrganizationListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_remind_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // parseData must run before initViews, because initSettingView passes the target user
        // fields to the drawer.
        parseData();
        initViews();
        // Set again after initViews so that a recreated view stays silent until onResume.
        isFirst = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before onVisible so that the replies to the requests it sends are processed.
        this.isFirst = false;
        onVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Guard used before touching views or the context from callbacks that may arrive after detach;
     * isFinishing comes from BaseFragment.
     */
    private boolean isFragmentValid() {
        return getActivity() != null
                && getContext() != null
                && isAdded()
                && !isFinishing();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only while the drawer reports that it is waiting for one, so other
        // activity results of this fragment are not handed to it.
        if (settingDrawerPopupView != null
                && settingDrawerPopupView.isListenerOnActivityResult()) {
            settingDrawerPopupView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleanup happens with the view because the notifier, the reminder list and the drawer are
        // all created in initViews.
        WorkbenchHelper.removeOrganizationListener(this);
        if (changeNotifier != null) {
            changeNotifier.unregister();
        }
        if (remindDTOS != null) {
            remindDTOS.clear();
            remindDTOS = null;
        }
        if (settingDrawerPopupView != null) {
            settingDrawerPopupView.recycler();
        }
        // The pending runnables touch views; removing them keeps them from running after the view
        // is gone.
        handler.removeCallbacks(organizationChangedRunnable);
        handler.removeCallbacks(monthChangedRunnable);
        handler.removeCallbacks(invalidateDecoratorsRunnable);
    }

    protected void parseData() {
        // The default target is the signed-in user; the arguments can replace it.
        targetUserId = UserInfoCache.getUid();
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Bundle.getLong with a default keeps the signed-in uid, or the current organization, when
        // the key is absent.
        targetUserId = bundle.getLong("targetUserId", targetUserId);
        // There is no default here, so a bundle without this key yields 0, not null, while a
        // missing bundle leaves the field null.
        targetUserDetailId = bundle.getLong("targetUserDetailId");
        targetUserName = bundle.getString("targetUserName");
        organizationId = bundle.getLong("organizationId", organizationId);
    }

    /**
     * Builds every view and listener once per view; the notifier and drawer created here are
     * released in onDestroyView.
     */
    protected void initViews() {
        // Registers for four cache URIs; each change arrives in onContentDirty, which reloads only
        // the matching data.
        changeNotifier = new ChangeNotifier(getContext(), new Uri[]{CacheProvider.CacheUri.REMIND_CACHE,
                CacheProvider.CacheUri.REMIND_RED_BADGES, CacheProvider.CacheUri.REMIND_TRUSTEES_ME,
                CacheProvider.CacheUri.REMIND_FILTER_SETTINGS}, this).register();

        layoutContainer = findViewById(R.id.layout_container);

        materialCalendarView = findViewById(R.id.calendarView);
        //State
        // material-calendarview 1.4.3 has no setShowWeekDays: the week day labels are left blank.
        materialCalendarView.setWeekDayFormatter(dayOfWeek -> "");
        // Single selection with a transparent library highlight; the selected-day and today
        // circles are drawn by the decorators below instead.
        materialCalendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        materialCalendarView.setSelectionColor(android.R.color.transparent);
        // todayDate is the reference for the same-year check in updateLunar;
        // updateMaterialCalendarView and the today button refresh it.
        todayDate = Calendar.getInstance(Locale.CHINA).getTime();
        currentSelectedDate = todayDate;
        materialCalendarView.setSelectedDate(todayDate);
        materialCalendarView.setTopbarVisible(false);
        materialCalendarView.setAllowClickDaysOutsideCurrentMonth(true);
        materialCalendarView.setShowOtherDates(MaterialCalendarView.SHOW_OTHER_MONTHS);
        // The decorators read remindRedBadgeDays and the current selection when the calendar
        // invalidates them, so each data change must be followed by invalidateDecorators.
        materialCalendarView.addDecorators(
                new TodayDayViewDecorator(),
                new SelectedDayViewDecorator(),
                new RedBadgesViewDecorator(),
                new RedBadgesSelectedViewDecorator()
        );
        // Subclass hook for the calendar size, called after the decorators are added and before
        // the other views are bound.
        updateCalendarSize();

        tvLunar = findViewById(R.id.tv_lunar);
        tvDate = findViewById(R.id.tv_date);
        tvDate.setTextAppearance(getContext(), R.style.tab_workbench_remind_calendar_date_title_collapsed);
        btnCalendarToday = findViewById(R.id.btn_calendar_today);
        Drawable drawableToday = ContextCompat.getDrawable(getContext(), R.drawable.workplatform_calendar_today_btn_selector);
        // Tints the button drawable with the theme colour state list so that each state gets its
        // colour; requireNonNull fails at once if the drawable resource cannot be loaded.
        drawableToday = ((TintUtils.tintDrawableStateList(Objects.requireNonNull(drawableToday), ContextCompat.getColorStateList(getContext(), R.color.selector_sdk_theme_color))));
        drawableToday.setBounds(0, 0, drawableToday.getMinimumWidth(), drawableToday.getMinimumHeight());
        btnCalendarToday.setImageDrawable(drawableToday);
        // Hidden until updateMaterialCalendarView finds the selection away from today or outside
        // the visible range.
        btnCalendarToday.setVisibility(View.GONE);
        btnCalendarMode = findViewById(R.id.btn_calendar_mode);
        scrollCalendar = findViewById(R.id.scroll_calendar);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds a 7 dp gap above every item, the first one included.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(0, DensityUtils.dp2px(getContext(), 7), 0, 0);
            }
        });
        // The adapter starts with this empty list; later results reach it through adapter.refresh
        // in handleRemindList.
        remindDTOS = new ArrayList<>();
        adapter = new RemindAdapter(remindDTOS);
        adapter.setOpenAnimationEnable(false);
        recyclerView.setAdapter(adapter);
        layoutRemindListContainer = findViewById(R.id.layout_remind_list_container);
        layoutRemindList = findViewById(R.id.layout_remind_list);
        // The empty, error and blocked states all retry by reloading the reminders with the
        // loading state forced.
        uiProgress = new UiProgress(getContext(), new UiProgress.Callback() {
            @Override
            public void todoAfterEmpty() {
                getSelfRemindsByDateRequest(true);
            }

            @Override
            public void todoAfterError() {
                getSelfRemindsByDateRequest(true);
            }

            @Override
            public void todoAfterNetworkBlocked() {
                getSelfRemindsByDateRequest(true);
            }
        });
        // uiProgress switches layoutRemindList between the RecyclerView and its loading, empty and
        // error states.
        uiProgress.attach(layoutRemindList, recyclerView);
        //change to week mode
        changeWeekMode();
        // updateLunar reads tvLunar and currentSelectedDate, and both are set above.
        updateLunar();
        // initSettingView needs the target user fields from parseData, and it creates the drawer
        // that getSelfRemindsByDateRequest checks.
        initSettingView();
        // The listeners are attached after the initial selection has been set.
        setListener();
        // Moves the week page to the selected day now that week mode is on.
        fixDateRangeBug();
    }

    /**
     * Called once from initViews, after the calendar is configured.
     */
    protected abstract void updateCalendarSize();

    private void setListener() {
        // Paging recomputes the range at once but sends the badge request 500 ms after the last
        // page change, so a burst of fast swipes produces one request for the final page.
        materialCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                updateMaterialCalendarView();
                // get red Badges
                handler.removeCallbacks(monthChangedRunnable);
                handler.postDelayed(monthChangedRunnable, 500);
            }
        });
        materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                // Deselect events are ignored; a selection made in month mode first collapses the
                // calendar to week mode so that the list is visible.
                if (selected) {
                    if (currentMode == MONTH_MODE) {
                        changeWeekMode();
                    }
                    // Order matters: the page is moved first, then the range and title are
                    // recomputed, then the decorators are redrawn for the new selection.
                    fixDateRangeBug();
                    updateMaterialCalendarView();
                    invalidateDecorators(false);
                    // currentSelectedDate still holds the previous day here, so the loading state
                    // is forced only when a different day was picked; picking the same day again
                    // reloads without it.
                    getSelfRemindsByDateRequest(!DateUtils.isSameDay(currentSelectedDate, date.getDate()));
                    // Runs after the request because getSelfRemindsByDateRequest is what copies
                    // the new selection into currentSelectedDate.
                    updateLunar();
                    if (activityCallback != null) {
                        activityCallback.onDateSelected();
                    }
                    // The time line builds events only for currentSelectedDate, so it is redrawn
                    // when it is the visible style.
                    if (timeLineView != null
                            && currentStyle == TIME_LINE_STYLE) {
                        timeLineView.invalidate();
                    }
                }
            }
        });
        tvDate.setOnClickListener(mildClickListener);
        btnCalendarToday.setOnClickListener(mildClickListener);
        btnCalendarMode.setOnClickListener(mildClickListener);
        adapter.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                RemindDTO remindDTO;
                // The list may have been replaced or set to null since the item was bound, so a
                // failed lookup just drops the click.
                try {
                    remindDTO = remindDTOS.get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                    remindDTO = null;
                }
                if (remindDTO == null) {
                    return;
                }

                // Opens the reminder through its router with the LOGON access code.
                ModuleDispatchingController.forward(getContext(), AccessControlType.LOGON.getCode(), remindDTO.getRemindRouter());
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last scroll state. onScrolled reports a start only while a drag or fling is under
            // way, so scrolls made while idle, such as scrollToPositionWithOffset, stay silent.
            private int state = RecyclerView.SCROLL_STATE_IDLE;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Called for every scroll step during a gesture, so the host may receive
                // onStartVerticalScroll many times before a single onEndVerticalScroll.
                if (activityCallback != null
                        && state != RecyclerView.SCROLL_STATE_IDLE) {
                    activityCallback.onStartVerticalScroll();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                this.state = newState;
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && activityCallback != null) {
                    activityCallback.onEndVerticalScroll();
                }
            }
        });
    }

    /**
     * Builds the line under the title: the selected date formatted by
     * DateUtils.changeDate2StringCN2 when it falls in the same year as todayDate, or by
     * changeDate2StringCN3 otherwise, then a space and the lunar date.
     */
    private void updateLunar() {
        StringBuilder lunarBuilder = new StringBuilder();
        if (DateUtils.isSameYear(todayDate, currentSelectedDate)) {
            lunarBuilder.append(DateUtils.changeDate2StringCN2(currentSelectedDate));
        } else {
            lunarBuilder.append(DateUtils.changeDate2StringCN3(currentSelectedDate));
        }
        // Commons Lang DateUtils.toCalendar turns the Date into the Calendar that
        // LunarCalendar.solar2Lunar takes.
        lunarBuilder.append(" ").append(LunarCalendar.solar2Lunar(org.apache.commons.lang.time.DateUtils.toCalendar(currentSelectedDate)).getLunar(true));
        tvLunar.setText(lunarBuilder);
    }

    /**
     * Switches whose reminders are shown, for example to a trustee picked in the drawer; a null
     * argument changes nothing.
     */
    public void changeTargetUser(RemindTrusteesDTO remindTrusteesDTO) {
        if (remindTrusteesDTO == null) {
            return;
        }
        targetUserName = remindTrusteesDTO.getTargetContactName();
        targetUserId = remindTrusteesDTO.getTargetUid();
        targetUserDetailId = remindTrusteesDTO.getTargetDetailId();
        // Old badge days are cleared and redrawn at once so that the previous user's dots do not
        // stay while the new badges load.
        if (remindRedBadgeDTOS != null) {
            remindRedBadgeDTOS.clear();
        }
        if (remindRedBadgeDays != null) {
            remindRedBadgeDays.clear();
        }
        updateMaterialCalendarView();
        invalidateDecorators(false);

        // updateMaterialCalendarView above has refreshed startCalendar and endCalendar for this
        // request.
        listRemindRedBadgesRequest(DateUtils.changeDate2String1(startCalendar.getTime()), DateUtils.changeDate2String1(endCalendar.getTime()));
        // With filtering on, the cached filter for the new target is loaded and the filter request
        // is sent, and its reply in onRestComplete then reloads the reminders. Without filtering,
        // the reminders are reloaded directly with the loading state shown.
        if (isFilterValid()) {
            remindFilterSettingBean = RemindFilterCache.getByApiKey(getContext(), getSettingRequest().getApiKey());
            if (settingDrawerPopupView != null) {
                settingDrawerPopupView.setData(organizationId, targetUserId, targetUserDetailId, targetUserName);
                settingDrawerPopupView.setRemindFilterSettingBean(remindFilterSettingBean);
            }
            getRemindFilterSettingRequest();
        } else {
            getSelfRemindsByDateRequest(true);
        }
    }

    /**
     * Inflates the invite button from its ViewStub at most once; a stub that is missing or already
     * inflated makes the inflate fail, which is caught and leaves btnInvite null.
     */
    public void inflateButtonInvite() {
        if (btnInvite != null) {
            return;
        }
        View view = null;
        try {
            view = ((ViewStub) findViewById(R.id.view_stub_button_container)).inflate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (view == null) {
            return;
        }
        btnInvite = view.findViewById(R.id.btn_invite);
        btnInvite.setOnClickListener(mildClickListener);
    }

    /**
     * Inflates the time line on first use; later calls return at once because timeLineView is set.
     */
    public void inflateWeekView() {
        if (timeLineView != null) {
            return;
        }
        View view = null;
        try {
            view = ((ViewStub) findViewById(R.id.view_stub_week_view)).inflate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (view == null) {
            return;
        }
        timeLineView = view.findViewById(R.id.week_view);
        // Vertical scrolls of the time line are reported to the host the same way as list scrolls.
        timeLineView.setScrollListener(new WeekView.ScrollListener() {
            @Override
            public void onStartVerticalScroll() {
                if (activityCallback != null) {
                    activityCallback.onStartVerticalScroll();
                }
            }

            @Override
            public void onEndVerticalScroll() {
                if (activityCallback != null) {
                    activityCallback.onEndVerticalScroll();
                }
            }

            @Override
            public void onFirstVisibleDayChanged(Calendar newFirstVisibleDay, Calendar oldFirstVisibleDay) {

            }
        });
        timeLineView.setDateTimeInterpreter(new DateTimeInterpreter() {

            @Override
            public String interpretDate(Calendar date) {
                // Day header: the upper-cased short weekday in the default locale followed by
                // month/day, so a Monday on 7 March gives MON 3/7 in an English locale.
                SimpleDateFormat weekdayNameFormat = new SimpleDateFormat("EEE", Locale.getDefault());
                String weekday = weekdayNameFormat.format(date.getTime());
                SimpleDateFormat format = new SimpleDateFormat(" M/d", Locale.getDefault());
                return weekday.toUpperCase() + format.format(date.getTime());
            }

            @Override
            public String interpretTime(int hour) {
                // Hour labels are zero-padded, so 9 becomes 09:00 and 14 becomes 14:00.
                DecimalFormat formatter = new DecimalFormat("00");
                return formatter.format(hour) + ":00";
            }
        });
        // The loader asks for the events of one day at a time, identified by the newYear
        // timestamp; only the day that equals currentSelectedDate gets events, built from
        // remindDTOS.
        timeLineView.setWeekViewLoader(new DayLoader(new DayLoader.DayChangeListener() {
            @Override
            public List<? extends WeekViewEvent> onDayChange(long newYear) {
                List<WeekViewEvent> events = new ArrayList<>();
                // Any other day, and an empty or null list, gets an empty event list.
                if (!DateUtils.isSameDay(currentSelectedDate, new Date(newYear))
                        || !CollectionUtils.isNotEmpty(remindDTOS)) {
                    return events;
                }

                for (RemindDTO remindDTO : remindDTOS) {
                    WeekViewEvent weekViewEvent = new WeekViewEvent();

                    // A reminder without an id gets event id 0.
                    weekViewEvent.setId(remindDTO.getId() == null ? 0 : remindDTO.getId());
                    try {
                        // A colour string that is missing or cannot be parsed falls back to the
                        // default event colour.
                        weekViewEvent.setHeaderColor(Color.parseColor(remindDTO.getDisplayColour()));
                    } catch (Exception e) {
                        weekViewEvent.setHeaderColor(RemindUtils.getDefaultEventColor());
                    }
                    // The footer colour is derived from the header colour with a factor of 0.2.
                    weekViewEvent.setFooterColor(RemindUtils.calculateAlphaColor(weekViewEvent.getHeaderColor(), 0.2f));

                    // The start is planDate plus planTime, with missing parts taken as 0; a
                    // missing end date makes the end 0, which the 30-minute rule below replaces.
                    Long planDate = remindDTO.getPlanDate() == null ? 0 : remindDTO.getPlanDate();
                    Long planTime = remindDTO.getPlanTime() == null ? 0 : remindDTO.getPlanTime();
                    long startTime = planDate + planTime;
                    long endTime = (remindDTO.getPlanEndDate() == null) ? 0 : remindDTO.getPlanEndDate();

                    weekViewEvent.setRouter(remindDTO.getRemindRouter());
                    StringBuilder builder = new StringBuilder();
                    // The label depends on which ends fall on this day: both give start~end; only
                    // the start gives the start time plus the start hint; only the end gives the
                    // end time plus the end hint; neither means the event spans the whole day.
                    if (DateUtils.isSameDay(startTime, newYear) && DateUtils.isSameDay(endTime, newYear)) {
                        builder.append(DateUtils.getHourAndMinTime(startTime));
                        builder.append("~");
                        builder.append(DateUtils.getHourAndMinTime(endTime));
                    } else if (DateUtils.isSameDay(startTime, newYear)) {
                        builder.append(DateUtils.getHourAndMinTime(startTime));
                        builder.append(" ");
                        builder.append(getString(R.string.form_datetime_range_hint_start));
                    } else if (DateUtils.isSameDay(endTime, newYear)) {
                        builder.append(DateUtils.getHourAndMinTime(endTime));
                        builder.append(" ");
                        builder.append(getString(R.string.form_datetime_range_hint_end));
                    } else {
                        builder.append(getString(R.string.remind_all_day));
                    }
                    StringBuilder tmp = new StringBuilder();
                    // Own and trustee reminders are clickable. They are prefixed with the
                    // bracketed category name, or with the bracketed source name when a source
                    // type is set, followed by the description and a full-width comma.
                    if (RemindUtils.isOwnSelfRemind(remindDTO)
                            || RemindUtils.isTrusteeRemind(remindDTO)) {
                        weekViewEvent.setEnabled(true);
                        if (TextUtils.isEmpty(remindDTO.getSourceType())) {
                            if (remindDTO.getDisplayCategoryName() != null && !TextUtils.isEmpty(remindDTO.getDisplayCategoryName().trim())) {
                                tmp.append("[")
                                        .append(remindDTO.getDisplayCategoryName())
                                        .append("]");
                            }
                        } else {
                            if (remindDTO.getSourceName() != null && !TextUtils.isEmpty(remindDTO.getSourceName().trim())) {
                                tmp.append("[")
                                        .append(remindDTO.getSourceName())
                                        .append("]");
                            }
                        }
                        tmp.append(remindDTO.getPlanDescription()).append("，");
                    } else if (RemindUtils.isRelationWorkmateRemind(remindDTO)) {
                        weekViewEvent.setEnabled(true);
                        if (TextUtils.isEmpty(remindDTO.getSourceType())) {
                            weekViewEvent.setFooterColor(RemindUtils.getDisEnabledEventFooterColor());
                            weekViewEvent.setHeaderColor(RemindUtils.getDisEnabledEventHeaderColor());
                        } else {
                            if (remindDTO.getSourceName() != null && !TextUtils.isEmpty(remindDTO.getSourceName().trim())) {
                                tmp.append("[")
                                        .append(remindDTO.getSourceName())
                                        .append("]");
                            }
                        }
                        tmp.append(remindDTO.getPlanDescription()).append("，");
                    } else {
                        // Every other reminder is not clickable, is greyed, and shows only busy
                        // text: the reminder's own busy text when it has some, else the default
                        // busy string.
                        weekViewEvent.setEnabled(false);
                        weekViewEvent.setFooterColor(RemindUtils.getDisEnabledEventFooterColor());
                        weekViewEvent.setHeaderColor(RemindUtils.getDisEnabledEventHeaderColor());
                        if (remindDTO.getBusyStatusInfo() == null
                                || remindDTO.getBusyStatusInfo().getText() == null
                                || TextUtils.isEmpty(remindDTO.getBusyStatusInfo().getText().trim())) {
                            tmp.append(getString(R.string.remind_busy));
                        } else {
                            tmp.append(remindDTO.getBusyStatusInfo().getText());
                        }
                        tmp.append("，");
                    }
                    // The prefix goes before the time label, for example
                    // [Work]Meeting，09:00~10:00.
                    builder.insert(0, tmp);
                    weekViewEvent.setName(builder.toString());

                    // A start within 30 minutes of the next midnight is moved back to 30 minutes
                    // before midnight: a 23:50 start gives a time of 10 min, so the start becomes
                    // 23:50 + 10 − 30 = 23:30.
                    if (DateUtils.isSameDay(newYear, startTime)) {
                        long time = DateUtils.getDayStartTime(DateUtils.getNextDay(newYear, 1)) - startTime;
                        if (time < 30 * 60 * 1000) {
                            startTime = startTime + time - 30 * 60 * 1000;
                        }
                    }
                    // An end within 30 minutes after this day's start is pushed to 30 minutes past
                    // it, so 00:10 becomes 00:30.
                    if (DateUtils.isSameDay(newYear, endTime)) {
                        long time = endTime - DateUtils.getDayStartTime(newYear);
                        if (time < 30 * 60 * 1000) {
                            endTime = endTime - time + 30 * 60 * 1000;
                        }
                    }
                    // Every event lasts at least 30 minutes: 09:00 to 09:10 becomes 09:00 to
                    // 09:30, and an end of 0 lies before the start, so it also becomes the start
                    // plus 30 minutes.
                    long minTime = endTime - startTime;
                    if (minTime < 30 * 60 * 1000) {
                        endTime = startTime + 30 * 60 * 1000;
                    }
                    // These local calendars shadow the startCalendar and endCalendar fields and
                    // leave them unchanged.
                    Calendar startCalendar = Calendar.getInstance();
                    startCalendar.setTimeInMillis(startTime);
                    Calendar endCalendar = Calendar.getInstance();
                    endCalendar.setTimeInMillis(endTime);
                    weekViewEvent.setStartTime(startCalendar);
                    weekViewEvent.setEndTime(endCalendar);
                    events.add(weekViewEvent);
                }
                return events;
            }
        }));
        // Disabled (busy) events ignore clicks; enabled ones open their router.
        timeLineView.setOnEventClickListener(new WeekView.EventClickListener() {
            @Override
            public void onEventClick(WeekViewEvent event, RectF eventRect) {
                if (event != null && event.isEnabled()) {
                    ModuleDispatchingController.forward(getContext(), AccessControlType.LOGON.getCode(), event.getRouter());
                }
            }
        });
        // Scrolls to the current hour the first time the time line is shown.
        localNearTime();
    }

    /**
     * Builds the filter drawer only when isFilterValid returns true; otherwise
     * settingDrawerPopupView stays null.
     */
    private void initSettingView() {
        if (isFilterValid()) {
            settingDrawerPopupView = (RemindSettingDrawerPopupView) new XPopup.Builder(getContext())
                    .popupPosition(PopupPosition.Right)
                    .hasStatusBarShadow(true)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                        }

                        @Override
                        public void beforeShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            // Closing the drawer stores the current filter bean under the API key
                            // of a filter request for the current organization and target.
                            RemindFilterCache.updateItem(getContext(), getSettingRequest().getApiKey(), remindFilterSettingBean);
                        }

                        @Override
                        public void beforeDismiss(BasePopupView popupView) {
                        }

                        @Override
                        public boolean onBackPressed(BasePopupView popupView) {
                            return false;
                        }

                        @Override
                        public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                        }

                        @Override
                        public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                        }

                        @Override
                        public void onClickOutside(BasePopupView popupView) {

                        }
                    })
                    .asCustom(new RemindSettingDrawerPopupView(this, getContext()));
            RemindSettingDrawerPopupView settingDrawerPopupView = ((RemindSettingDrawerPopupView) this.settingDrawerPopupView);
            // The drawer drives the fragment through this callback: progress display, requests,
            // reloads and list style changes.
            settingDrawerPopupView.setCallback(new RemindSettingDrawerPopupView.Callback() {
                @Override
                public void showProgress(String message) {
                    BaseRemindListFragment.this.showProgress(message);
                }

                @Override
                public void hideProgress() {
                    BaseRemindListFragment.this.hideProgress();
                }

                @Override
                public void executeRequest(Request request) {
                    BaseRemindListFragment.this.executeRequest(request);
                }

                @Override
                public void getRemindFilterRequest() {
                    getRemindFilterSettingRequest();
                }

                @Override
                public void getSelfRemindsByDateRequest() {
                    // Reloads after a filter change without forcing the loading state;
                    // getSelfRemindsByDateRequest shows it anyway when the drawer reports
                    // isChangeFilter.
                    BaseRemindListFragment.this.getSelfRemindsByDateRequest(false);
                }

                @Override
                public void onChangeListStyle(int newListStyle) {
                    // Style changes that arrive before onResume, after detach, or while the
                    // subclass forbids them are dropped.
                    if (!isFragmentValid() ||
                            isFirst) {
                        return;
                    }
                    if (!isSetListStyleValid()) {
                        return;
                    }
                    // After the switch, the first-time scroll to the current hour or to the
                    // nearest valid reminder runs if it has not run yet.
                    setCurrentStyle(newListStyle);
                    localNearTime();
                    localNearValidRemind();
                }
            });

            //set data
            settingDrawerPopupView.setData(organizationId, targetUserId, targetUserDetailId, targetUserName);
            settingDrawerPopupView.setTrusteesList(trusteesList);
            settingDrawerPopupView.setRemindFilterSettingBean(remindFilterSettingBean);
            // currentStyle may still be -1 here, meaning no style has been chosen yet.
            settingDrawerPopupView.setCurStyle(currentStyle);
        }
    }

    public void actionSettingView() {
        if (!isFragmentValid()) {
            return;
        }
        // Opens the drawer when it is closed and closes it when it is open.
        settingDrawerPopupView.toggle();
    }

    public void setCurrentStyle(int style) {
        if (currentStyle == style) {
            return;
        }
        // The style marked in the drawer is kept in step with the fragment's style.
        currentStyle = style;
        if (settingDrawerPopupView != null) {
            ((RemindSettingDrawerPopupView) settingDrawerPopupView).setCurStyle(style);
        }
        switch (style) {
            case LIST_STYLE:
                layoutRemindList.setVisibility(View.VISIBLE);
                if (timeLineView != null) {
                    timeLineView.setVisibility(View.GONE);
                }
                break;
            case TIME_LINE_STYLE:
                // If inflation fails, timeLineView stays null and the list remains visible, while
                // currentStyle already says time line.
                inflateWeekView();
                if (timeLineView != null) {
                    layoutRemindList.setVisibility(View.GONE);
                    timeLineView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void listRemindTrusteesMeCache() {
        // Trustees are read only when targetUserId matches UserInfoCache.getUid().
        if (targetUserId != UserInfoCache.getUid()) {
            return;
        }

        // The cache key comes from a filter-setting request built for the current organization and
        // target; without a key nothing is read.
        String apiKey = getSettingRequest().getApiKey();
        if (apiKey == null) {
            return;
        }
        // Reads the cache on the thread pool; the listener stores the list and passes it to the
        // drawer.
        TaltevoApp.getThreadPool().submit(new ThreadPool.Job<List<RemindTrusteesDTO>>() {
            @Override
            public List<RemindTrusteesDTO> run(ThreadPool.JobContext jc) {
                return RemindTrusteesMeCache.getRemindTrusteesDTOS(getContext(), apiKey);
            }
        }, new FutureListener<List<RemindTrusteesDTO>>() {
            @Override
            public void onFutureDone(Future<List<RemindTrusteesDTO>> future) {
                trusteesList = future.get();
                if (settingDrawerPopupView != null) {
                    settingDrawerPopupView.setTrusteesList(trusteesList);
                }
            }
        }, true);
    }

    /**
     * Reads the badges cached under the latest badge request's key, so it does nothing before the
     * first badge request.
     */
    private void listRemindRedBadgesCache() {
        if (listRemindRedBadgesRequest == null) {
            return;
        }
        String apiKey = listRemindRedBadgesRequest.getApiKey();
        TaltevoApp.getThreadPool().submit(new ThreadPool.Job<List<RemindRedBadgeDTO>>() {
            @Override
            public List<RemindRedBadgeDTO> run(ThreadPool.JobContext jc) {
                return RemindRedBadgesCache.getRemindRedBadges(getContext(), apiKey);
            }
        }, new FutureListener<List<RemindRedBadgeDTO>>() {
            @Override
            public void onFutureDone(Future<List<RemindRedBadgeDTO>> future) {
                // Cached badges are handled like network ones, with the decorator redraw delayed
                // by 500 ms.
                remindRedBadgeDTOS = future.get();
                handlerRemindBadgeDays();
                updateMaterialCalendarView();
                invalidateDecorators(true);
            }
        }, true);
    }

    /**
     * Rebuilds remindRedBadgeDays in place from remindRedBadgeDTOS: null entries and entries whose
     * badge flag is not TRUE are skipped, and a null or empty list leaves no days.
     */
    private void handlerRemindBadgeDays() {
        if (remindRedBadgeDays == null) {
            remindRedBadgeDays = new ArrayList<>();
        }
        remindRedBadgeDays.clear();
        if (CollectionUtils.isNotEmpty(remindRedBadgeDTOS)) {
            for (RemindRedBadgeDTO remindRedBadgeDTO : remindRedBadgeDTOS) {
                if (remindRedBadgeDTO == null) {
                    continue;
                }
                if (TrueOrFalseFlag.TRUE != TrueOrFalseFlag.fromCode(remindRedBadgeDTO.getBadgeFlag())) {
                    continue;
                }
                // The badge date string is parsed into a CalendarDay, which the decorators compare
                // with equals.
                CalendarDay obj = CalendarDay.from(DateUtils.changeStringToDate(remindRedBadgeDTO.getRemindDate()));
                remindRedBadgeDays.add(obj);
            }
        }
    }

    /**
     * Sends the badge request for organizationId and targetUserId over the given range, then reads
     * its cache; the request field is replaced first, so replies for older ranges are ignored.
     */
    private void listRemindRedBadgesRequest(String dateStartTime, String dateEndTime) {
        ListRemindRedBadgesCommand command = new ListRemindRedBadgesCommand();
        command.setOwnerId(organizationId);
        command.setTargetId(targetUserId);
        command.setDateStartTime(dateStartTime);
        command.setDateEndTime(dateEndTime);
        listRemindRedBadgesRequest = new ListRemindRedBadgesRequest(getContext(), command);
        listRemindRedBadgesRequest.setId(REST_GET_BADGES);
        listRemindRedBadgesRequest.setRestCallback(this);
        executeRequest(listRemindRedBadgesRequest.call());
        listRemindRedBadgesCache();
    }

    /**
     * Builds, but does not send, a filter-setting request; callers use it either to send or only
     * to get the API key for organizationId and targetUserId, so the key follows both fields.
     */
    private GetRemindFilterSettingRequest getSettingRequest() {
        GetRemindFilterSettingCommand command = new GetRemindFilterSettingCommand();
        command.setOwnerId(organizationId);
        command.setTargetId(targetUserId);
        GetRemindFilterSettingRequest filterSettingRequest = new GetRemindFilterSettingRequest(getContext(), command);
        return filterSettingRequest;
    }

    /**
     * Sends the filter request; its reply stores the trustees, hands the response to
     * RemindUtils.handleFilter and then reloads the reminders.
     */
    private void getRemindFilterSettingRequest() {
        GetRemindFilterSettingRequest filterSettingRequest = getSettingRequest();
        filterSettingRequest.setId(REST_GET_FILTER);
        filterSettingRequest.setRestCallback(this);
        executeRequest(filterSettingRequest.call());
    }

    /**
     * Reads the reminders cached under the latest reminder request's key and shows them as a cache
     * result, which neither shows the empty state nor scrolls.
     */
    private void getSelfRemindsByDateCache() {
        if (remindsByDateRequest == null) {
            return;
        }
        String apiKey = remindsByDateRequest.getApiKey();
        TaltevoApp.getThreadPool().submit(new ThreadPool.Job<List<RemindDTO>>() {
            @Override
            public List<RemindDTO> run(ThreadPool.JobContext jc) {
                return RemindCache.getRemindList(getContext(), apiKey);
            }
        }, new FutureListener<List<RemindDTO>>() {
            @Override
            public void onFutureDone(Future<List<RemindDTO>> future) {
                // Replaces remindDTOS; a later network reply to the same request replaces it
                // again.
                remindDTOS = future.get();
                handleRemindList(true);
            }
        }, true);
    }

    /**
     * Loads the reminders of the calendar's selected day for organizationId and targetUserId,
     * applying the filter bean when filtering is on.
     */
    public void getSelfRemindsByDateRequest(boolean progress) {
        //检查更新筛选器
        if (CollectionUtils.isEmpty(remindDTOS) || progress) {
            // The loading state is shown when remindDTOS is null or empty, when it is forced, or
            // when the drawer reports a changed filter; otherwise the current list stays visible
            // during the reload.
            uiProgress.loading();
        } else if (settingDrawerPopupView != null) {
            if (((RemindSettingDrawerPopupView) settingDrawerPopupView).isChangeFilter()) {
                uiProgress.loading();
            }
        }
        // The changed-filter flag is reset on every call, so it affects a single reload.
        if (settingDrawerPopupView != null) {
            ((RemindSettingDrawerPopupView) settingDrawerPopupView).setChangeFilter(false);
        }
        // All callers rely on this: the calendar selection is the source of currentSelectedDate.
        currentSelectedDate = materialCalendarView.getSelectedDate().getDate();
        GetSelfRemindsByDateCommand command = new GetSelfRemindsByDateCommand();
        command.setOwnerId(organizationId);
        command.setTargetId(targetUserId);
        if (isFilterValid() && remindFilterSettingBean != null) {
            // Each selected tag id becomes a RemindTagsDTO holding only that id; a null tag list
            // leaves the tags unset.
            if (remindFilterSettingBean.getSelectedTagsList() != null) {
                List<RemindTagsDTO> remindTagsDTOS = new ArrayList<>();
                for (Long tagId : remindFilterSettingBean.getSelectedTagsList()) {
                    RemindTagsDTO remindTagsDTO = new RemindTagsDTO();
                    remindTagsDTO.setId(tagId);
                    remindTagsDTOS.add(remindTagsDTO);
                }
                command.setIncludedRemindTagsList(remindTagsDTOS);
            }
            command.setIncludedSourceTypesList(remindFilterSettingBean.getSelectedSourceTypeList());
            command.setIncludedCreatorTypesList(remindFilterSettingBean.getSelectedCreatorTypeList());
            // With tags, source types and creator types all empty, nothing can match, so no
            // request is sent and the list is shown as empty.
            if (CollectionUtils.isEmpty(command.getIncludedRemindTagsList())
                    && CollectionUtils.isEmpty(command.getIncludedSourceTypesList())
                    && CollectionUtils.isEmpty(command.getIncludedCreatorTypesList())) {
                remindDTOS = null;
                handleRemindList(false);
                return;
            }
        }
        // The day is sent in yyyy-MM-dd form.
        command.setDateTime(FORMAT_YYYY_MM_DD.format(currentSelectedDate));
        remindsByDateRequest = new GetSelfRemindsByDateRequest(getContext(), command);
        remindsByDateRequest.setId(REST_LIST);
        remindsByDateRequest.setRestCallback(this);
        executeRequest(remindsByDateRequest.call());
        // The cache read follows the send and uses the new request's key.
        getSelfRemindsByDateCache();
    }

    /**
     * Merges redraws: a pending redraw is replaced, and even a delay of 0 runs on a later turn of
     * the message loop, so several calls in one pass give one redraw.
     */
    private void invalidateDecorators(boolean delay) {
        handler.removeCallbacks(invalidateDecoratorsRunnable);
        handler.postDelayed(invalidateDecoratorsRunnable, delay ? 500 : 0);
    }

    /**
     * In week mode, moves the calendar page to the week of the selected day, computed from the
     * weekdays of the page date and of the selection.
     */
    private void fixDateRangeBug() {
        if (currentMode == WEEK_MODE) {
            CalendarDay currentDay = CalendarDay.from(materialCalendarView.getCurrentDate().getDate());
            Calendar calendar1 = currentDay.getCalendar();
            int weekday1 = currentDay.getCalendar().get(Calendar.DAY_OF_WEEK);
            CalendarDay selectedDay = CalendarDay.from(materialCalendarView.getSelectedDate().getDate());
            Calendar calendar2 = selectedDay.getCalendar();
            int weekday2 = selectedDay.getCalendar().get(Calendar.DAY_OF_WEEK);

            calendar1.set(Calendar.YEAR, calendar2.get(Calendar.YEAR));
            calendar1.set(Calendar.MONTH, calendar2.get(Calendar.MONTH));
            calendar1.set(Calendar.DAY_OF_MONTH, calendar2.get(Calendar.DAY_OF_MONTH));
            // The offset from the selection is weekday1 − weekday2 + 1 days: a Sunday page date
            // (1) and a Wednesday selection (4) give 1 − 4 + 1 = −2, the Monday before that
            // Wednesday.
            calendar1.add(Calendar.DAY_OF_MONTH, weekday1 - weekday2 + 1);
            materialCalendarView.setCurrentDate(CalendarDay.from(calendar1));
        }
    }

    /**
     * Refreshes todayDate, recomputes startCalendar and endCalendar from the page date, and
     * updates the today button and the title.
     */
    private void updateMaterialCalendarView() {
        Calendar today = Calendar.getInstance(Locale.CHINA);
        todayDate = today.getTime();
        CalendarDay startCalendarDay = CalendarDay.from(materialCalendarView.getCurrentDate().getDate());
        startCalendar = startCalendarDay.getCalendar();
        endCalendar = Calendar.getInstance(Locale.CHINA);
        endCalendar.set(Calendar.YEAR, startCalendar.get(Calendar.YEAR));
        endCalendar.set(Calendar.MONTH, startCalendar.get(Calendar.MONTH));
        endCalendar.set(Calendar.DAY_OF_MONTH, startCalendar.get(Calendar.DAY_OF_MONTH));
        // diff is the number of days the page date lies after Sunday, and the start moves back by
        // it; a Wednesday (4) gives a diff of 3.
        int firstDayOfWeek = startCalendar.get(Calendar.DAY_OF_WEEK);
        int diff = 0;
        if (firstDayOfWeek != Calendar.SUNDAY) {
            diff = (firstDayOfWeek - 1);
            startCalendar.add(Calendar.DATE, -(diff));
        }
        // The week range is the Sunday plus 6 days (SATURDAY − SUNDAY).
        if (currentMode == WEEK_MODE) {
            int lastDayOfWeek = Calendar.SATURDAY;
            endCalendar.set(Calendar.YEAR, startCalendar.get(Calendar.YEAR));
            endCalendar.set(Calendar.MONTH, startCalendar.get(Calendar.MONTH));
            endCalendar.set(Calendar.DAY_OF_MONTH, startCalendar.get(Calendar.DAY_OF_MONTH));
            endCalendar.add(Calendar.DATE, lastDayOfWeek - Calendar.SUNDAY);
        } else {
            // The month range ends on the last day of the page's month and is then extended to 42
            // days: with the page on the 1st of a 30-day month that starts on a Wednesday, diff is
            // 3 and addDayCount is 42 − 30 − 3 = 9, so 3 + 30 + 9 = 42 days.
            int monthDays = endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            endCalendar.set(Calendar.DAY_OF_MONTH, monthDays);
            int addDayCount = 42 - monthDays - diff;
            if ((monthDays + diff) < 42) {
                endCalendar.add(Calendar.DAY_OF_MONTH, addDayCount);
            }
        }

        CalendarDay start = CalendarDay.from(startCalendar);
        CalendarDay end = CalendarDay.from(endCalendar);
        // The today button shows whenever the selection is not today, and also when today is
        // selected but lies outside the visible range.
        if (!DateUtils.isSameDay(today, CalendarDay.from(materialCalendarView.getSelectedDate().getDate()).getCalendar())) {
            btnCalendarToday.setVisibility(View.VISIBLE);
        } else {
            btnCalendarToday.setVisibility(materialCalendarView.getSelectedDate().isInRange(start, end) ? View.GONE : View.VISIBLE);
        }
        // In week mode with the selection visible, the title follows the selection's month;
        // otherwise it follows the page date, as in month mode.
        if (materialCalendarView.getSelectedDate().isInRange(start, end) && currentMode == WEEK_MODE) {
            titleCalendar = materialCalendarView.getSelectedDate().getCalendar();
        } else {
            titleCalendar = materialCalendarView.getCurrentDate().getCalendar();
        }
        // Day 15 keeps titleCalendar inside the titled month, which changeMonthMode opens as the
        // month page.
        titleCalendar.set(Calendar.DAY_OF_MONTH, 15);
        tvDate.setText(FORMAT_YYYY_MM.format(titleCalendar.getTime()));
    }

    private void changModeAnimation() {
        Transition transition = new ChangeBounds();
        transition.setDuration(200);
        // beginDelayedTransition records the current bounds, so it must run before the mode change
        // alters the layout; the next layout is then animated over 200 ms.
        TransitionManager.beginDelayedTransition(layoutContainer, transition);
    }

    /**
     * Collapses the calendar to one week row and shows the reminder list; callers move the page
     * afterwards with fixDateRangeBug where needed.
     */
    protected void changeWeekMode() {
        changModeAnimation();
        btnCalendarMode.setImageResource(R.drawable.workplatform_calendar_down_btn_selector);
        currentMode = WEEK_MODE;
        materialCalendarView.state().edit()
                .setCalendarDisplayMode(CalendarMode.WEEKS)
                .commit();
        layoutRemindListContainer.setVisibility(View.VISIBLE);
        tvDate.setTextAppearance(getContext(), R.style.tab_workbench_remind_calendar_date_title_collapsed);
    }

    protected void changeMonthMode() {
        changModeAnimation();
        btnCalendarMode.setImageResource(R.drawable.workplatform_calendar_up_btn_selector);
        currentMode = MONTH_MODE;
        // The month is taken from titleCalendar before the display mode changes and is then set as
        // the page, so the month in the title is the one opened; titleCalendar must already have
        // been computed by updateMaterialCalendarView.
        CalendarDay currentDay = CalendarDay.from(titleCalendar);
        materialCalendarView.state().edit()
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();
        materialCalendarView.setCurrentDate(currentDay);
        layoutRemindListContainer.setVisibility(View.GONE);
        tvDate.setTextAppearance(getContext(), R.style.tab_workbench_remind_calendar_date_title_expanded);
    }

    /**
     * True when the last fragment of the activity's fragment manager is a DialogFragment; it needs
     * an attached activity, which onVisible checks first.
     */
    protected boolean isShowDialogFragment() {
        List<Fragment> fragmentList = getActivity().getSupportFragmentManager().getFragments();
        return CollectionUtils.isNotEmpty(fragmentList) && fragmentList.get(fragmentList.size() - 1) instanceof DialogFragment;
    }

    /**
     * Reloads everything for the current state: range, badges, then filter and reminders. It is
     * skipped when the fragment is detached or while a dialog fragment is on top.
     */
    public void onVisible() {
        if (!isFragmentValid()) {
            return;
        }
        if (isShowDialogFragment()) {
            return;
        }
        updateMaterialCalendarView();
        listRemindRedBadgesRequest(DateUtils.changeDate2String1(startCalendar.getTime()), DateUtils.changeDate2String1(endCalendar.getTime()));
        // The same chain as changeTargetUser, except that without filtering the reminder reload
        // does not force the loading state.
        if (isFilterValid()) {
            remindFilterSettingBean = RemindFilterCache.getByApiKey(getContext(), getSettingRequest().getApiKey());
            if (settingDrawerPopupView != null) {
                ((RemindSettingDrawerPopupView) settingDrawerPopupView).setRemindFilterSettingBean(remindFilterSettingBean);
            }
            getRemindFilterSettingRequest();
        } else {
            getSelfRemindsByDateRequest(false);
        }
    }

    /**
     * Handles cache change events for the registered URIs and ignores them before onResume; the
     * URIs are compared by identity with the registered constants.
     */
    @Override
    public void onContentDirty(Uri uri) {
        if (!isFragmentValid() ||
                isFirst) {
            return;
        }
        if (uri == CacheProvider.CacheUri.REMIND_CACHE) {
            getSelfRemindsByDateCache();
        }
        if (uri == CacheProvider.CacheUri.REMIND_RED_BADGES) {
            listRemindRedBadgesCache();
        }
        if (uri == CacheProvider.CacheUri.REMIND_TRUSTEES_ME) {
            listRemindTrusteesMeCache();
        }
        // A changed filter is only loaded into the drawer; the reminder list is not fetched again
        // here.
        if (uri == CacheProvider.CacheUri.REMIND_FILTER_SETTINGS) {
            remindFilterSettingBean = RemindFilterCache.getByApiKey(getContext(), getSettingRequest().getApiKey());
            if (settingDrawerPopupView != null) {
                ((RemindSettingDrawerPopupView) settingDrawerPopupView).setRemindFilterSettingBean(remindFilterSettingBean);
            }
        }
    }

    @Override
    public void onOrganizationChanged() {
        if (!isFragmentValid() ||
                isFirst) {
            return;
        }
        // A burst of organization change events is merged into one reload, run 20 ms after the
        // last event.
        handler.removeCallbacks(organizationChangedRunnable);
        handler.postDelayed(organizationChangedRunnable, 20);
    }

    /**
     * One-shot flags: each first-time scroll runs once per fragment instance, and nothing in this
     * class sets the flags back.
     */
    private boolean isFirstLocalList = true;
    private boolean isFirstLocalTimeLine = true;

    /**
     * Once, in list style, scrolls the list to the first reminder whose invalid flag is not TRUE;
     * null entries are skipped.
     */
    private void localNearValidRemind() {
        if (!isFirstLocalList || recyclerView == null || !CollectionUtils.isNotEmpty(remindDTOS) || currentStyle != LIST_STYLE) {
            return;
        }
        isFirstLocalList = false;
        int targetIndex = 0;
        int maxInvalidIndex = 0;
        for (int i = 0; i < remindDTOS.size(); i++) {
            RemindDTO remindDTO = remindDTOS.get(i);
            if (remindDTO == null) {
                continue;
            }
            if (TrueOrFalseFlag.fromCode(remindDTO.getInvalidFlag()) == TrueOrFalseFlag.TRUE) {
                maxInvalidIndex = i;
                continue;
            }
            targetIndex = i;
            break;
        }
        // If no valid reminder follows the invalid ones, the last invalid one is used: flags TRUE,
        // TRUE, FALSE give index 2; TRUE, TRUE alone leave index 0 and maxInvalidIndex 1, so the
        // list scrolls to 1.
        if (maxInvalidIndex != 0 && targetIndex == 0) {
            targetIndex = maxInvalidIndex;
        }
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(targetIndex, 0);
    }

    /**
     * Once, in time line style, scrolls the time line to the current hour of the device clock.
     */
    private void localNearTime() {
        if (!isFirstLocalTimeLine || timeLineView == null || currentStyle != TIME_LINE_STYLE) {
            return;
        }
        isFirstLocalTimeLine = false;
        Calendar currentTime = Calendar.getInstance();
        int currentHour = currentTime.get(Calendar.HOUR_OF_DAY);
        timeLineView.goToHour(currentHour);
    }

    /**
     * Shows remindDTOS in the adapter and the time line; isCache marks a result read from the
     * local cache rather than from the network.
     */
    private void handleRemindList(boolean isCache) {
        adapter.setCurrentDate(currentSelectedDate);
        // A null list is shown as an empty one.
        adapter.refresh(remindDTOS == null ? new ArrayList<>() : remindDTOS);
        if (CollectionUtils.isNotEmpty(remindDTOS)) {
            updateRemindCount(remindDTOS.size());
            uiProgress.loadingSuccess();
        } else {
            // Only a network result may show the empty message, so an empty cache does not replace
            // the loading state before the reply arrives.
            if (!isCache) {
                uiProgress.loadingSuccessButEmpty(getString(R.string.workbench_remind_empty));
            }
            updateRemindCount(0);
        }
        // The time line is moved to the selected day whenever it has been inflated, whichever
        // style is showing.
        if (timeLineView != null) {
            Calendar selectCalendar = Calendar.getInstance();
            selectCalendar.setTime(currentSelectedDate);
            timeLineView.goToDate(selectCalendar);
        }
        // The first-time list scroll waits for a network result.
        if (!isCache) {
            localNearValidRemind();
        }
    }

    /**
     * Subclass hook that receives the number of reminders shown, 0 when the list is null or empty.
     */
    protected void updateRemindCount(int count) {

    }

    /**
     * The selected day as epoch milliseconds, or null; it is passed to the invite panel.
     */
    public Long getCurrentSelectedDate() {
        return currentSelectedDate == null ? null : currentSelectedDate.getTime();
    }

    /**
     * Runs 500 ms after the last page change and reads startCalendar and endCalendar as they are
     * at that moment.
     */
    private Runnable monthChangedRunnable = new Runnable() {
        @Override
        public void run() {
            listRemindRedBadgesRequest(DateUtils.changeDate2String1(startCalendar.getTime()), DateUtils.changeDate2String1(endCalendar.getTime()));
        }
    };

    /**
     * Redraws every day cell so that the decorators check the selection and the badge days again.
     */
    private Runnable invalidateDecoratorsRunnable = new Runnable() {
        @Override
        public void run() {
            materialCalendarView.invalidateDecorators();
        }
    };

    /**
     * Reloads for the organization that WorkbenchHelper.getOrgId() now returns.
     */
    private Runnable organizationChangedRunnable = new Runnable() {
        @Override
        public void run() {
            organizationId = WorkbenchHelper.getOrgId();
            // The detail id and name belong to the old organization and are cleared; targetUserId
            // is kept.
            targetUserDetailId = null;
            targetUserName = null;
            updateMaterialCalendarView();
            listRemindRedBadgesRequest(DateUtils.changeDate2String1(startCalendar.getTime()), DateUtils.changeDate2String1(endCalendar.getTime()));
            if (isFilterValid()) {
                remindFilterSettingBean = RemindFilterCache.getByApiKey(getContext(), getSettingRequest().getApiKey());
                if (settingDrawerPopupView != null) {
                    settingDrawerPopupView.setData(organizationId, targetUserId, targetUserDetailId, targetUserName);
                    ((RemindSettingDrawerPopupView) settingDrawerPopupView).setRemindFilterSettingBean(remindFilterSettingBean);
                }
                getRemindFilterSettingRequest();
            } else {
                getSelfRemindsByDateRequest(false);
            }

        }
    };

    /**
     * Handles the replies to all three request ids; replies that arrive before onResume or after
     * detach are ignored.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (!isFragmentValid() ||
                isFirst) {
            return true;
        }
        switch (request.getId()) {
            case REST_LIST:
                // Only the latest reminder request counts; a reply for an older day or filter is
                // dropped.
                if (remindsByDateRequest != request) {
                    return true;
                }
                RemindGetSelfRemindsByDateRestResponse getSelfRemindsByDateRestResponse = (RemindGetSelfRemindsByDateRestResponse) response;
                GetSelfRemindsByDateResponse getSelfRemindsByDateResponse = getSelfRemindsByDateRestResponse.getResponse();
                if (getSelfRemindsByDateResponse != null) {
                    // The reply may name the target user; the target fields and the drawer are
                    // then updated from it.
                    if (getSelfRemindsByDateResponse.getTargetUserInfo() != null) {
                        targetUserId = getSelfRemindsByDateResponse.getTargetUserInfo().getUserId();
                        targetUserDetailId = getSelfRemindsByDateResponse.getTargetUserInfo().getUserDetailId();
                        targetUserName = getSelfRemindsByDateResponse.getTargetUserInfo().getContactName();
                        if (settingDrawerPopupView != null) {
                            ((RemindSettingDrawerPopupView) settingDrawerPopupView).setData(organizationId, targetUserId, targetUserDetailId, targetUserName);
                        }
                    }
                    // A reply without a response body keeps the current list, which is then shown
                    // again as a network result.
                    remindDTOS = getSelfRemindsByDateResponse.getDtos();
                }
                handleRemindList(false);
                break;
            // Badge replies for a superseded range are dropped; an accepted one rebuilds the badge
            // days and redraws after 500 ms.
            case REST_GET_BADGES:
                if (listRemindRedBadgesRequest != request) {
                    return true;
                }
                remindRedBadgeDTOS = ((RemindListRemindRedBadgesRestResponse) response).getResponse();
                handlerRemindBadgeDays();
                updateMaterialCalendarView();
                invalidateDecorators(true);
                break;
            // Filter replies are not matched against a stored request; each accepted one leads to
            // a reminder reload.
            case REST_GET_FILTER:
                RemindGetRemindFilterSettingRestResponse remindGetRemindFilterSettingRestResponse = (RemindGetRemindFilterSettingRestResponse) response;
                RemindFilterSettingResponse filterSettingResponse = remindGetRemindFilterSettingRestResponse.getResponse();
                if (filterSettingResponse != null) {
                    trusteesList = filterSettingResponse.getTrusteesList();
                    if (settingDrawerPopupView != null) {
                        ((RemindSettingDrawerPopupView) settingDrawerPopupView).setTrusteesList(trusteesList);
                    }
                    // Uses the filter key for the current organization and target, together with
                    // the bean loaded from the cache before the request.
                    RemindUtils.handleFilter(getContext(), getSettingRequest().getApiKey(), remindFilterSettingBean, filterSettingResponse);
                }
                getSelfRemindsByDateRequest(false);
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // Only errors of the latest reminder request change the display: a list already shown
        // stays, otherwise an error state appears, without its button when isWorkbenchShow returns
        // true.
        if (request.getId() == REST_LIST) {
            if (remindsByDateRequest != request) {
                return false;
            }
            if (CollectionUtils.isNotEmpty(remindDTOS)) {
                uiProgress.loadingSuccess();
            } else {
                if (isWorkbenchShow()) {
                    uiProgress.apiErrorWithoutBtn();
                } else {
                    uiProgress.apiError();
                }
            }
        }
        return false;
    }

    /**
     * When the latest reminder request quits, a list already shown stays; otherwise the state
     * shows either no network or a blocked network, depending on whether a connection exists.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (request.getId() == REST_LIST) {
            if (remindsByDateRequest != request) {
                return;
            }
            if (state == RestRequestBase.RestState.QUIT) {
                if (CollectionUtils.isNotEmpty(remindDTOS)) {
                    uiProgress.loadingSuccess();
                } else {
                    if (!TaltevoApp.getNetHelper().isConnected()) {
                        if (isWorkbenchShow()) {
                            uiProgress.networkNoWithoutBtn();
                        } else {
                            uiProgress.networkNo();
                        }
                    } else {
                        if (isWorkbenchShow()) {
                            uiProgress.networkblockedWithoutBtn();
                        } else {
                            uiProgress.networkblocked();
                        }
                    }
                }
            }
        }
    }

    /**
     * 0 when the arguments lacked this key; null without arguments or after an organization
     * change, until a reply or a trustee choice sets it.
     */
    public Long getTargetUserDetailId() {
        return targetUserDetailId;
    }

    public Long getTargetUserId() {
        return targetUserId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    /**
     * Handles the today button, the mode toggle (the button or the title text) and the invite
     * button.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_calendar_today) {
                btnCalendarToday.setVisibility(View.GONE);
                if (currentMode == MONTH_MODE) {
                    changeWeekMode();
                }
                // Resets both the selection and today to the current time, then follows the same
                // order as a calendar tap, with the loading state forced.
                Calendar today = Calendar.getInstance(Locale.CHINA);
                currentSelectedDate = today.getTime();
                todayDate = currentSelectedDate;
                materialCalendarView.setSelectedDate(todayDate);
                fixDateRangeBug();
                updateMaterialCalendarView();
                invalidateDecorators(false);
                getSelfRemindsByDateRequest(true);
                updateLunar();
            } else if (id == R.id.btn_calendar_mode || id == R.id.tv_date) {
                if (currentMode == WEEK_MODE) {
                    changeMonthMode();
                } else {
                    changeWeekMode();
                }
                // Only has an effect when the toggle ended in week mode.
                fixDateRangeBug();
            } else if (id == R.id.btn_invite) {
                PanelFullDialog.Builder builder = new PanelFullDialog.Builder(getActivity());
                builder.setDraggable(false);
                // The invite panel receives the current organization, target user and selected
                // day.
                builder.setPanelFragmentBuilder(CreateRemindFragment.invite(organizationId, targetUserId, targetUserDetailId, targetUserName, getCurrentSelectedDate()));
                builder.setOnDialogStatusListener(new OnDialogStatusListener() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {
                        // The reload after the panel closes is posted 50 ms later rather than run
                        // inline; onVisible still skips it while a DialogFragment is the last
                        // fragment.
                        handler.postDelayed(() -> {
                            onVisible();
                        }, 50);
                    }
                });
                builder.show();
            }
        }
    };

    /**
     * The host that receives scroll and date-selection events; it may be null, and every call site
     * checks for that.
     */
    public void setActivityCallback(ActivityCallback callback) {
        activityCallback = callback;
    }

    /**
     * Implemented by the host: scroll start and end come from both the list and the time line, and
     * onDateSelected follows each new calendar selection.
     */
    public interface ActivityCallback {
        void onStartVerticalScroll();

        void onEndVerticalScroll();

        void onDateSelected();
    }

    /**
     * 选种当天的样式
     */
    private class TodayDayViewDecorator implements DayViewDecorator {

        /**
         * Marks the device's current day, compared as a CalendarDay.
         */
        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return day.equals(CalendarDay.today());
        }

        @Override
        public void decorate(DayViewFacade view) {
            if (getContext() == null) {
                return;
            }
            view.addSpan(new StyleSpan(android.graphics.Typeface.BOLD));
            view.addSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.theme)));
            // Tile sizes are 0 before the calendar is measured; no circle is drawn then, though
            // the text spans above are already applied.
            int width = materialCalendarView.getTileWidth();
            int height = materialCalendarView.getTileHeight();
            if (width <= 0
                    || height <= 0) {
                return;
            }
            // Each decorated day gets a new ARGB_4444 bitmap that holds the outline circle.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.theme));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(DensityUtils.dp2px(getContext(), 1));
            float cx = width / (float) 2;
            float cy = height / (float) 2;
            int dp = DensityUtils.dp2px(getContext(), 37);
            // The radius is the smaller of half the tile and 18.5 dp (half of 37 dp): a 120×100 px
            // tile where 37 dp is 111 px gives min(60, 50, 55.5) = 50 px.
            float r = Math.min(Math.min(cx, cy), dp / ((float) 2));
            canvas.drawCircle(cx, cy, r, paint);
            view.setSelectionDrawable(new BitmapDrawable(bitmap));
        }
    }

    /**
     * 选种某一天的样式
     */
    private class SelectedDayViewDecorator implements DayViewDecorator {

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Matches the calendar's current selection, so invalidateDecorators is needed after
            // each selection change.
            return day.equals(materialCalendarView.getSelectedDate());
        }

        @Override
        public void decorate(DayViewFacade view) {
            if (getContext() == null) {
                return;
            }
            view.addSpan(new StyleSpan(android.graphics.Typeface.BOLD));
            view.addSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.bg_white)));
            int width = materialCalendarView.getTileWidth();
            int height = materialCalendarView.getTileHeight();
            if (width <= 0
                    || height <= 0) {
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.theme));
            // The same geometry as the today circle, but filled, with white text on top.
            paint.setStyle(Paint.Style.FILL);
            float cx = width / (float) 2;
            float cy = height / (float) 2;
            int dp = DensityUtils.dp2px(getContext(), 37);
            float r = Math.min(Math.min(cx, cy), dp / ((float) 2));
            canvas.drawCircle(cx, cy, r, paint);
            view.setSelectionDrawable(new BitmapDrawable(bitmap));
        }
    }

    /**
     * Puts a dot in the theme colour under every badge day.
     */
    private class RedBadgesViewDecorator implements DayViewDecorator {

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            if (remindRedBadgeDays == null) {
                return false;
            }
            return remindRedBadgeDays.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            if (getContext() == null) {
                return;
            }
            view.addSpan(new DotSpan(DensityUtils.dp2px(getContext(), 2), ContextCompat.getColor(getContext(), R.color.theme)));
        }
    }

    /**
     * A badge day that is also selected gets a white dot, the same colour as the selected day's
     * text; the plain badge decorator matches that day too.
     */
    private class RedBadgesSelectedViewDecorator implements DayViewDecorator {

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            if (remindRedBadgeDays == null) {
                return false;
            }
            return remindRedBadgeDays.contains(day) && day.equals(materialCalendarView.getSelectedDate());
        }

        @Override
        public void decorate(DayViewFacade view) {
            if (getContext() == null) {
                return;
            }
            view.addSpan(new DotSpan(DensityUtils.dp2px(getContext(), 2), ContextCompat.getColor(getContext(), R.color.bg_white)));
        }
    }


    /**
     * Subclass switch for filtering: when it returns false there is no drawer and no filter
     * request, and reminder requests carry no filter.
     */
    protected boolean isFilterValid() {
        return true;
    }

    /**
     * 是否可以设置列表模式
     *
     * @return true 可以；false 不可以
     */
    protected boolean isSetListStyleValid() {
        // Subclass switch, checked before the drawer is allowed to change the list style.
        return true;
    }

    /**
     * 是否WorkBench界面显示
     *
     * @return true 是；false 否
     */
    protected boolean isWorkbenchShow() {
        // Subclass switch: true selects the error and network states that have no retry button.
        return false;
    }
}
