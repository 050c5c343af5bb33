/*
 * Shows a calendar strip (week or month view) above a table of colleagues' busy times for the
 * selected day, with a module-specific button bar below it. actionActivity packs the launch
 * arguments into Intent extras. onCreate unpacks them in parseData, then builds the views and the
 * button bar, then requests busy times for the selected date. Each request first renders cached
 * rows and later the server's rows. handleTableData builds the table data on the app thread pool
 * and hands it to the table. The name, grid and draw-over formats are shared between the table
 * configuration and handleTableData. They carry the selected day and the selected time range,
 * which setSelectedTime and the button bar can change at any time.
 */
package com.taltevo.android.vendor.modual.remind.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.RemindColleagueTableCache;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.smartTable.data.column.Column;
import com.taltevo.android.sdk.widget.smartTable.data.format.bg.BaseBackgroundFormat;
import com.taltevo.android.sdk.widget.smartTable.data.style.FontStyle;
import com.taltevo.android.sdk.widget.smartTable.data.style.LineStyle;
import com.taltevo.android.sdk.widget.smartTable.data.table.ArrayTableData;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.remind.Colleague;
import com.taltevo.android.vendor.modual.remind.RemindConstant;
import com.taltevo.android.vendor.modual.remind.request.GetColleagueGroupBusyTimeRequest;
import com.taltevo.android.vendor.modual.remind.table.BusyDrawFormat;
import com.taltevo.android.vendor.modual.remind.table.NameDrawFormat;
import com.taltevo.android.vendor.modual.remind.table.NameFormat;
import com.taltevo.android.vendor.modual.remind.table.RemindTable;
import com.taltevo.android.vendor.modual.remind.table.TableConstant;
import com.taltevo.android.vendor.modual.remind.table.TableDrawOver;
import com.taltevo.android.vendor.modual.remind.table.TableGridFormat;
import com.taltevo.android.vendor.modual.remind.table.TableUtils;
import com.taltevo.android.vendor.modual.remind.table.TimeDrawFormat;
import com.taltevo.android.vendor.modual.remind.table.button.ActivityCallback;
import com.taltevo.android.vendor.modual.remind.table.button.BaseButtonLayout;
import com.taltevo.android.vendor.modual.remind.table.button.ButtonLayoutMapping;
import com.taltevo.android.vendor.modual.remind.table.button.OnRequestForResultListener;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.corebase.rest.remind.RemindGetColleagueGroupBusyTimeRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.command.GetColleagueGroupRemindsCommand;
import com.taltevo.rest.remind.response.BusyTimeDTO;
import com.taltevo.rest.remind.response.ColleagueRemindDTO;
import com.github.heqiao2010.lunar.LunarCalendar;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 同事忙闲表格
 */
public class RemindTableActivity extends BaseFragmentActivity implements RestCallback, RemindConstant, TableConstant {

    /**
     * Values held in currentMode: MONTH_MODE shows the full month grid and hides the table,
     * WEEK_MODE shows one week row with the table below it.
     */
    public static final int MONTH_MODE = 1;
    public static final int WEEK_MODE = 0;
    /**
     * The header pattern comes from a string resource and is applied to the current calendar
     * page's date in updateMaterialCalendarView.
     */
    private final SimpleDateFormat FORMAT_YYYY_MM = new SimpleDateFormat(TaltevoApp.getContext().getString(R.string.date_format_yyyyMM_cn), Locale.CHINA);
    /**
     * Turns the selected day into the eight-digit year-month-day string that the busy-time command
     * expects.
     */
    private final SimpleDateFormat FORMAT_YYYY_MM_DD = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);

    /**
     * Id stamped on the busy-time request so onRestComplete can recognise its responses.
     */
    private final static int REST_ID_GET_COLLEAGUE_BUSY_TIME = 1;


    private ViewGroup layoutContainer;
    private MaterialCalendarView materialCalendarView;
    private ImageView btnCalendarToday;
    private ImageView btnCalendarMode;
    private TextView tvDate;
    private TextView tvLunar;

    /**
     * Read from the launch extras with 0 as the default, and passed to ButtonLayoutMapping to
     * choose the button bar.
     */
    private Long moduleId;

    /**
     * Filled from the JSON launch extra; it is sent in the request only when non-empty, and it
     * also selects the button bar.
     */
    private List<String> sourceTypes = new ArrayList<>();

    /**
     * 网络请求参数: 同事id
     */
    private List<Colleague> colleagueUidList = new ArrayList<>();

    /**
     * 网络请求参数： 组织id
     */
    private Long organizationId = WorkbenchHelper.getOrgId();

    /**
     * 网络请求参数： 目标user id
     */
    private Long targetUserId;

    /**
     * 日历当前可见范围的起止日期
     */
    private Calendar startCalendar;
    /**
     * Recomputed by updateMaterialCalendarView; in month mode the range is padded out to six full
     * weeks.
     */
    private Calendar endCalendar;

    /**
     * 传递参数： 起始时间、终止时间
     */
    private Long startSelectedTime;
    /**
     * A value of 0 or null means no range is selected, as isSelectedValid checks.
     */
    private Long endSelectedTime;
    /**
     * The day whose busy times are requested and drawn; it is kept in sync with the calendar
     * selection.
     */
    private Date currentSelectedDate;

    /**
     * 日历显示模式
     */
    private int currentMode = WEEK_MODE;

    /**
     * 忙闲 table
     */
    private ViewGroup layoutRemindTableContainer;
    /**
     * Holds the view returned by the button layout; its contents are replaced in initButtonLayout.
     */
    private FrameLayout layoutButtonContainer;
    private RemindTable table;
    /**
     * These three formats are built once in initTable and updated in place by setSelectedTime and
     * by the handleTableData worker job, so the table picks up new values on its next draw.
     */
    private NameDrawFormat nameDrawFormat;
    private TableDrawOver tableDrawOver;
    private TableGridFormat tableGridFormat;
    /**
     * 忙闲表格： 最小显示行数
     */
    private int minRowCount;

    /**
     * 网络请求
     */
    private GetColleagueGroupBusyTimeRequest getColleagueGroupBusyTimeRequest;

    /**
     * Created once in initButtonLayout and released in onDestroy.
     */
    private BaseButtonLayout baseButtonLayout;
    /**
     * Set by the button layout's requestForResult callback, so that layout sees activity results
     * before the default handling.
     */
    private OnRequestForResultListener onRequestForResultListener;

    /**
     * 是否需要定位时间 仅第一次显示界面时定位
     */
    private boolean needLocateTime = true;

    /**
     * Refreshed whenever the visible range is recomputed or the today button is pressed;
     * updateLunar compares the selected date's year against it.
     */
    private Date todayDate;

    /**
     * List arguments travel as JSON strings and are parsed back in parseData; each key here must
     * match the key read there.
     */
    public static void actionActivity(Context context, String actionbarTitle, Long moduleId, List<String> sourceTypes,
                                      Long startSelectedTime, Long endSelectedTime, List<Colleague> colleagueUidList,
                                      Long organizationId, Long targetUserId) {
        Intent intent = new Intent(context, RemindTableActivity.class);
        intent.putExtra("displayName", actionbarTitle);
        intent.putExtra("moduleId", moduleId);
        intent.putExtra("sourceType", GsonHelper.toJson(sourceTypes));
        intent.putExtra("startSelectedTime", startSelectedTime);
        intent.putExtra("endSelectedTime", endSelectedTime);
        intent.putExtra("colleagueUidList", GsonHelper.toJson(colleagueUidList));
        intent.putExtra("organizationId", organizationId);
        intent.putExtra("targetUserId", targetUserId);
        context.startActivity(intent);
    }

    /**
     * The order matters: parseData must run before initViews, which reads startSelectedTime, and
     * before initButtonLayout, which needs moduleId and sourceTypes. The first request uses the
     * date that initViews has just selected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_table_layout);
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();
        // Falls back to the fixed colleague-list title when the base class holds no title text.
        if (Utils.isNullString(mActionBarTitle)) {
            setTitle(R.string.remind_list_workmate_title);
        } else {
            setTitle(mActionBarTitle);
        }
        parseData();
        initViews();
        initButtonLayout();

        getColleagueGroupBusyTimeReq();
    }

    /**
     * Clears the colleague table cache when the screen closes, and removes any pending decorator
     * refresh so it cannot run against a destroyed view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RemindColleagueTableCache.deleteAll(this);
        materialCalendarView.removeCallbacks(invalidateDecoratorsRunnable);
        if (baseButtonLayout != null) {
            baseButtonLayout.onDestroy();
            baseButtonLayout = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener returns true when it has consumed the result; otherwise, or when no
        // listener is registered, the base class gets it.
        if (onRequestForResultListener != null) {
            if (!onRequestForResultListener.onActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Parse failures only print a stack trace and leave the lists empty. Missing numeric extras
     * fall back to 0, to the organisation from WorkbenchHelper, or to the current user's uid.
     */
    private void parseData() {
        moduleId = getIntent().getLongExtra("moduleId", 0);
        String sourceTypeJson = getIntent().getStringExtra("sourceType");
        List<String> sourceTypeList = null;
        try {
            sourceTypeList = GsonHelper.fromJson(sourceTypeJson, new TypeToken<List<String>>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sourceTypeList != null) {
            this.sourceTypes.addAll(sourceTypeList);
        }

        // 0 marks "no preselected range"; initViews then opens on today, and setSelectedTime
        // scrolls to the current time.
        startSelectedTime = getIntent().getLongExtra("startSelectedTime", 0l);
        endSelectedTime = getIntent().getLongExtra("endSelectedTime", 0l);

        String colleagueUidJson = getIntent().getStringExtra("colleagueUidList");
        List<Colleague> remindColleagueUidList = null;
        try {
            remindColleagueUidList = GsonHelper.fromJson(colleagueUidJson, new TypeToken<List<Colleague>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (remindColleagueUidList != null) {
            colleagueUidList.addAll(remindColleagueUidList);
        }

        // The field initializer's organisation id is the default when the extra is absent.
        organizationId = getIntent().getLongExtra("organizationId", organizationId);
        // The signed-in user is the default target; an explicit targetUserId extra overrides it.
        targetUserId = UserInfoCache.getUid();
        targetUserId = getIntent().getLongExtra("targetUserId", targetUserId);
    }

    /**
     * Wires the calendar, header, buttons and table, then forces week mode and writes the first
     * lunar label. The calendar tile size and the table's minimum row count are settled later, in
     * pre-draw callbacks.
     */
    private void initViews() {
        layoutContainer = findViewById(R.id.layout_container);

        materialCalendarView = findViewById(R.id.calendarView);
        materialCalendarView.state().edit()
                .setCalendarDisplayMode(CalendarMode.WEEKS)
                .commit();
        // material-calendarview 1.4.3 has no setShowWeekDays: the week day labels are left blank.
        materialCalendarView.setWeekDayFormatter(dayOfWeek -> "");
        materialCalendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        // The library's own selection highlight is made transparent because the two decorators
        // draw the today and selected circles.
        materialCalendarView.setSelectionColor(android.R.color.transparent);
        //setSelectedDate
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        todayDate = calendar.getTime();
        // Opens on the day of the preselected start time if one was passed, otherwise on today.
        Date date = new Date(startSelectedTime != 0 ? startSelectedTime : calendar.getTimeInMillis());
        currentSelectedDate = date;
        materialCalendarView.setSelectedDate(date);

        materialCalendarView.setTopbarVisible(false);
        materialCalendarView.setAllowClickDaysOutsideCurrentMonth(true);
        materialCalendarView.setShowOtherDates(MaterialCalendarView.SHOW_OTHER_MONTHS);
        // Swiping to another page changes the visible range, so the header text and the today
        // button visibility are recomputed.
        materialCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                updateMaterialCalendarView();
            }});
        materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                // Deselection events are ignored; only the newly selected day drives a refresh.
                if (!selected) {
                    return;
                }
                // Picking a day in the month grid collapses the calendar back to the week view, so
                // the table becomes visible again.
                if (currentMode == MONTH_MODE) {
                    changeWeekMode();
                }

                // The steps run in order: store the date, refresh the header and range, repaint
                // the circles, update the lunar text, start the request, then redraw the table
                // without busy data.
                currentSelectedDate = date.getDate();
                updateMaterialCalendarView();
                invalidateDecorators(false);
                updateLunar();
                getColleagueGroupBusyTimeReq();
                // 先用空的忙闲数据刷新表格
                handleTableData(null);
            }
        });
        // Both decorators match days by equality, so the selected one only moves after the
        // decorators are invalidated.
        materialCalendarView.addDecorators(new TodayDayViewDecorator(), new SelectedDayViewDecorator());
        // Only registers a pre-draw callback; the tile sizes are set once the calendar has a
        // measured width.
        updateCalendarSize();

        tvDate = findViewById(R.id.tv_date);
        tvDate.setTextAppearance(this, R.style.tab_workbench_remind_calendar_date_title_collapsed);
        tvDate.setOnClickListener(mildClickListener);

        btnCalendarToday = findViewById(R.id.btn_calendar_today);
        // requireNonNull fails fast if the selector drawable cannot be loaded.
        Drawable todayDrawable = Objects.requireNonNull(ContextCompat.getDrawable(this,
                R.drawable.workplatform_calendar_today_btn_selector));
        ColorStateList colorStateList = ContextCompat.getColorStateList(this, R.color.selector_sdk_theme_color);
        todayDrawable = TintUtils.tintDrawableStateList(todayDrawable, colorStateList);
        // Bounds are set to the drawable's minimum size so the tinted copy has a definite size.
        todayDrawable.setBounds(0, 0, todayDrawable.getMinimumWidth(), todayDrawable.getMinimumHeight());
        btnCalendarToday.setImageDrawable(todayDrawable);
        btnCalendarToday.setOnClickListener(mildClickListener);
        // Starts hidden; updateMaterialCalendarView decides later whether "back to today" is
        // needed.
        btnCalendarToday.setVisibility(View.GONE);

        btnCalendarMode = findViewById(R.id.btn_calendar_mode);
        btnCalendarMode.setOnClickListener(mildClickListener);

        layoutRemindTableContainer = findViewById(R.id.layout_remind_table_container);
        table = findViewById(R.id.table);
        initTable();

        layoutButtonContainer = findViewById(R.id.layout_button_container);

        tvLunar = findViewById(R.id.tv_lunar);

        // Called even though the calendar already starts in weeks, so the mode icon, currentMode,
        // table visibility and header style all start in week state.
        changeWeekMode();

        updateLunar();
    }


    /**
     * Light grey one-pixel grid lines, white backgrounds, 12-size text, zero padding, and no
     * sequence rows, sequence columns or title. The draw-over is attached to the provider, so it
     * paints on top of the cells.
     */
    private void initTable() {
        tableGridFormat = new TableGridFormat();
        tableDrawOver = new TableDrawOver();
        nameDrawFormat = new NameDrawFormat();

        table.getConfig().setContentGridStyle(new LineStyle(1f, Color.parseColor("#E0E0E0")))
                .setColumnTitleGridStyle(new LineStyle(1f, Color.parseColor("#E0E0E0")))
                .setTableGridFormat(tableGridFormat)
                .setContentBackground(new BaseBackgroundFormat(ContextCompat.getColor(this, R.color.bg_white)))
                .setColumnTitleBackground(new BaseBackgroundFormat(ContextCompat.getColor(this, R.color.bg_white)))
                .setColumnTitleStyle(new FontStyle(this, 12, ContextCompat.getColor(this, R.color.sdk_color_008))
                        .setAlign(Paint.Align.CENTER))
                .setContentStyle(new FontStyle(this, 12, ContextCompat.getColor(this, R.color.sdk_color_008))
                        .setAlign(Paint.Align.RIGHT))
                .setHorizontalPadding(0)
                .setVerticalPadding(0)
                .setColumnTitleHorizontalPadding(0)
                .setColumnTitleVerticalPadding(0)
                .setShowXSequence(false)
                .setShowYSequence(false)
                .setShowTableTitle(false);
        table.getProvider().setDrawOver(tableDrawOver);
    }

    /**
     * Drops any queued refresh before posting a new one, so rapid calls collapse into a single
     * invalidateDecorators; true waits 500 ms, false runs on the next loop pass.
     */
    private void invalidateDecorators(boolean delay) {
        materialCalendarView.removeCallbacks(invalidateDecoratorsRunnable);
        materialCalendarView.postDelayed(invalidateDecoratorsRunnable, delay ? 500 : 0);
    }

    /**
     * Kept in a field so the same instance can be removed both here and in onDestroy.
     */
    private Runnable invalidateDecoratorsRunnable = new Runnable() {
        @Override
        public void run() {
            materialCalendarView.invalidateDecorators();
        }
    };

    /**
     * Marks today with bold theme-coloured text and an outlined theme-coloured circle.
     */
    private class TodayDayViewDecorator implements DayViewDecorator {

        private Drawable drawable;

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return day.equals(CalendarDay.today());
        }

        @Override
        public void decorate(DayViewFacade view) {
            // Skips decoration while the activity is finishing, avoiding resource and bitmap work
            // on a closing screen.
            if (isFinishing()) {
                return;
            }
            view.addSpan(new StyleSpan(Typeface.BOLD));
            view.addSpan(new ForegroundColorSpan(ContextCompat.getColor(RemindTableActivity.this, R.color.theme)));
            int tileWidth = materialCalendarView.getTileWidth();
            int tileHeight = materialCalendarView.getTileHeight();
            // Tile sizes are 0 until updateCalendarSize runs, so the circle is drawn only once the
            // tiles have real dimensions.
            if (tileWidth > 0 && tileHeight > 0) {

                // The circle bitmap is built on the first call with real tile sizes and reused on
                // later calls.
                if (drawable == null) {
                    Bitmap bitmap = Bitmap.createBitmap(tileWidth, tileHeight, Bitmap.Config.ARGB_4444);
                    Canvas canvas = new Canvas(bitmap);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setColor(ContextCompat.getColor(RemindTableActivity.this, R.color.theme));
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(DensityUtils.dp2px(RemindTableActivity.this, 1));
                    float x = tileWidth / 2f;
                    float y = tileHeight / 2f;
                    int r = DensityUtils.dp2px(RemindTableActivity.this, 37);
                    // The radius is the smallest of half the tile width, half the tile height and
                    // half of 37dp. For example, with a 160×159 px tile and 37dp giving 111 px,
                    // the radius is min(80, 79.5, 55.5) = 55.5 px.
                    canvas.drawCircle(x, y, Math.min(Math.min(x, y), r / 2f), paint);
                    drawable = new BitmapDrawable(bitmap);
                }
                view.setSelectionDrawable(drawable);
            }
        }
    }


    /**
     * Marks the selected day with white bold text on a filled theme-coloured circle. The circle is
     * sized like the today circle and cached the same way.
     */
    private class SelectedDayViewDecorator implements DayViewDecorator {

        private Drawable drawable;

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Compares against the live selection, which is why each selection change is followed
            // by invalidateDecorators.
            return day.equals(materialCalendarView.getSelectedDate());
        }

        @Override
        public void decorate(DayViewFacade view) {
            if (isFinishing()) {
                return;
            }
            view.addSpan(new StyleSpan(Typeface.BOLD));
            view.addSpan(new ForegroundColorSpan(ContextCompat.getColor(RemindTableActivity.this, R.color.bg_white)));
            int tileWidth = materialCalendarView.getTileWidth();
            int tileHeight = materialCalendarView.getTileHeight();
            if (tileWidth > 0 && tileHeight > 0) {
                if (drawable == null) {
                    Bitmap bitmap = Bitmap.createBitmap(tileWidth, tileHeight, Bitmap.Config.ARGB_4444);
                    Canvas canvas = new Canvas(bitmap);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setColor(ContextCompat.getColor(RemindTableActivity.this, R.color.theme));
                    paint.setStyle(Paint.Style.FILL);
                    float x = tileWidth / 2f;
                    float y = tileHeight / 2f;
                    int r = DensityUtils.dp2px(RemindTableActivity.this, 37);
                    canvas.drawCircle(x, y, Math.min(Math.min(x, y), r / 2f), paint);
                    drawable = new BitmapDrawable(bitmap);
                }
                view.setSelectionDrawable(drawable);
            }
        }
    }

    /**
     * Uses one DateUtils format when the selected date is in today's year and another otherwise.
     * It then appends the lunar-calendar text that LunarCalendar derives from the same date.
     */
    private void updateLunar() {
        StringBuilder builder = new StringBuilder();
        if (DateUtils.isSameYear(todayDate, currentSelectedDate)) {
            builder.append(DateUtils.changeDate2StringCN2(currentSelectedDate));
        } else {
            builder.append(DateUtils.changeDate2StringCN3(currentSelectedDate));
        }
        builder.append(" ").append(LunarCalendar.solar2Lunar(org.apache.commons.lang.time.DateUtils.toCalendar(currentSelectedDate)).getLunar(true));
        tvLunar.setText(builder);
    }

    /**
     * Updates the header and today's date, and works out the first and last visible days used to
     * decide whether the today button is shown. Week mode: the range is the page's date plus six
     * days. Month mode: the start moves back to that week's Sunday and the end is padded to fill
     * six rows of seven days.
     */
    private void updateMaterialCalendarView() {

        tvDate.setText(FORMAT_YYYY_MM.format(materialCalendarView.getCurrentDate().getDate()));

        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        todayDate = calendar.getTime();

        CalendarDay firstVisibleDay = null;
        CalendarDay lastVisibleDay = null;

        firstVisibleDay = CalendarDay.from(materialCalendarView.getCurrentDate().getDate());
        startCalendar = firstVisibleDay.getCalendar();

        // A fresh Calendar gets only the start's year, month and day copied in, so moving the end
        // date never changes startCalendar.
        endCalendar = Calendar.getInstance(Locale.CHINA);
        endCalendar.set(Calendar.YEAR, startCalendar.get(Calendar.YEAR));
        endCalendar.set(Calendar.MONTH, startCalendar.get(Calendar.MONTH));
        endCalendar.set(Calendar.DATE, startCalendar.get(Calendar.DATE));
        if (currentMode == WEEK_MODE) {
            // 一周
            endCalendar.add(Calendar.DATE, 6);
            lastVisibleDay = CalendarDay.from(endCalendar);
        } else {
            // 一个月
            int dayCount = endCalendar.getActualMaximum(Calendar.DATE);
            endCalendar.set(Calendar.DATE, dayCount);

            // 起始日期回退到所在周的周日
            int weekDiff = 0;
            int dayOfWeek = startCalendar.get(Calendar.DAY_OF_WEEK);
            // Calendar.DAY_OF_WEEK is 1 for Sunday, so weeks in this grid start on Sunday.
            if (dayOfWeek != 1) {
                weekDiff = dayOfWeek - 1;
            }
            startCalendar.add(Calendar.DATE, -weekDiff);

            if (dayCount + weekDiff < 42) {
                // 需显示6行
                endCalendar.add(Calendar.DATE, 42 - dayCount - weekDiff);
            }

            firstVisibleDay = CalendarDay.from(startCalendar);
            lastVisibleDay = CalendarDay.from(endCalendar);
        }

        // The today button appears whenever today is not the selected day. When it is, the button
        // appears only if the selected day has scrolled out of the visible range.
        if (!DateUtils.isSameDay(calendar, CalendarDay.from(materialCalendarView.getSelectedDate().getDate()).getCalendar())) {
            btnCalendarToday.setVisibility(View.VISIBLE);
        } else {
            btnCalendarToday.setVisibility(materialCalendarView.getSelectedDate().isInRange(firstVisibleDay, lastVisibleDay) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * MildClickListener is the click base type for the three header controls; the today button
     * resets the view, while the mode icon and the date text both toggle between week and month.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_calendar_today) {
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                // Updates the "today" reference and the selection together, then moves the
                // calendar page and the selection to now.
                todayDate = currentSelectedDate = calendar.getTime();
                materialCalendarView.setCurrentDate(todayDate);
                materialCalendarView.setSelectedDate(todayDate);
                btnCalendarToday.setVisibility(View.GONE);
                // Returning to today also leaves month mode. The steps after it mirror the
                // day-selection handler: refresh the range, circles and lunar text, then request
                // busy times and clear the table first.
                if (currentMode == MONTH_MODE) {
                    changeWeekMode();
                }
                updateMaterialCalendarView();
                invalidateDecorators(false);
                updateLunar();
                getColleagueGroupBusyTimeReq();
                // 先用空的忙闲数据刷新表格
                handleTableData(null);
            } else if (id == R.id.btn_calendar_mode || id == R.id.tv_date) {
                if (currentMode == WEEK_MODE) {
                    changeMonthMode();
                } else {
                    changeWeekMode();
                }
            }
        }
    };


    /**
     * beginDelayedTransition must run before the layout changes below it, because it records the
     * current bounds and animates every child of layoutContainer to its new bounds over 200 ms.
     */
    private void changModeAnimation(boolean toWeekMode) {
        Transition transition = new ChangeBounds();
        transition.setDuration(200);
        TransitionManager.beginDelayedTransition((ViewGroup) layoutContainer, transition);
    }

    /**
     * Shows the busy-time table with the single-week calendar and uses the collapsed header text
     * style.
     */
    protected void changeWeekMode() {
        changModeAnimation(true);

        btnCalendarMode.setImageResource(R.drawable.workplatform_calendar_down_btn_selector);
        currentMode = WEEK_MODE;
        materialCalendarView.state().edit()
                .setCalendarDisplayMode(CalendarMode.WEEKS)
                .commit();
        layoutRemindTableContainer.setVisibility(View.VISIBLE);

        tvDate.setTextAppearance(this, R.style.tab_workbench_remind_calendar_date_title_collapsed);
    }

    /**
     * The table is hidden while the full month grid is open; picking a day or pressing the today
     * button returns to week mode.
     */
    protected void changeMonthMode() {
        changModeAnimation(false);

        btnCalendarMode.setImageResource(R.drawable.workplatform_calendar_up_btn_selector);
        currentMode = MONTH_MODE;
        materialCalendarView.state().edit()
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();
        layoutRemindTableContainer.setVisibility(View.GONE);

        tvDate.setTextAppearance(this, R.style.tab_workbench_remind_calendar_date_title_expanded);
    }

    /**
     * Waits for the calendar's first pre-draw, when its width is known, and unregisters the
     * listener so the sizing runs only once. The available height is split into six rows, because
     * a month view shows up to six weeks.
     */
    protected void updateCalendarSize() {
        if (isFinishing()) {
            return;
        }

        if (materialCalendarView == null) {
            return;
        }
        materialCalendarView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                if (isFinishing()) {
                    // Returning false cancels the current draw pass while the activity is closing.
                    return false;
                }
                ViewTreeObserver obs = materialCalendarView.getViewTreeObserver();
                obs.removeOnPreDrawListener(this);

                int ottoHeight = DensityUtils.displayHeight(RemindTableActivity.this)
                        - DensityUtils.getStatusBarHeight(RemindTableActivity.this)
                        - DensityUtils.getStatusBarHeight(RemindTableActivity.this)
                        - DensityUtils.getNavigationBarHeight(RemindTableActivity.this)
                        /* remindTab height */
                        - getResources().getDimensionPixelOffset(R.dimen.remind_main_tab_height);

                int tile_item_height_max = ottoHeight
                        - RemindTableActivity.this.getResources().getDimensionPixelOffset(R.dimen.workbench_panel_calendar_week_height)
                        - RemindTableActivity.this.getResources().getDimensionPixelOffset(R.dimen.workbench_panel_calendar_date_height_height)
                        /* 空余部分 */
                        - (int) (ottoHeight * 0.1f);

                // The row height is clamped between 53dp and 85dp. For example, if dp2px maps 1dp
                // to 1 px and tile_item_height_max is 540, then 540 / 6 = 90 is capped at 85.
                // Width is the calendar width over seven columns, with integer division, so a 1080
                // px wide calendar gives 154 px tiles.
                int tile_item_height = Math.max(DensityUtils.dp2px(RemindTableActivity.this, 53),
                        Math.min(DensityUtils.dp2px(RemindTableActivity.this, 85), tile_item_height_max / 6));
                int tile_item_width = materialCalendarView.getWidth() / 7;

                materialCalendarView.setTileHeight(tile_item_height);
                materialCalendarView.setTileWidth(tile_item_width);
                materialCalendarView.invalidateDecorators();

                // Runs after the tiles are resized, so the table is measured with its final
                // height.
                measureMinRowCount();

                return true;
            }
        });
    }

    /**
     * Counts how many 44dp rows fit under the 28dp column titles, rounding up so the visible area
     * is always filled. For example, with 1 px per dp, a 600 px table gives ceil(572 / 44) = 13
     * rows and a 601 px table gives 14. It then draws empty rows and applies the initial selected
     * range, including the one-time scroll.
     */
    private void measureMinRowCount() {
        layoutRemindTableContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                layoutRemindTableContainer.getViewTreeObserver().removeOnPreDrawListener(this);

                final int tableHeight = table.getHeight();
                final int columnTitleHeight = DensityUtils.dp2px(RemindTableActivity.this, 28);
                final int remindCellHeight = DensityUtils.dp2px(RemindTableActivity.this, 44);
                minRowCount = (int) Math.ceil((tableHeight - columnTitleHeight) * 1.0 / remindCellHeight);

                handleTableData(null);
                setSelectedTime(startSelectedTime, endSelectedTime);
                return true;
            }
        });
    }

    /**
     * ButtonLayoutMapping picks the layout from the module id and source types. The callback lets
     * that layout run and cancel requests, show and hide progress, start activities for results,
     * and change the selected time range. If the layout supplies a view, it replaces whatever the
     * container held.
     */
    private void initButtonLayout() {
        if (baseButtonLayout == null) {
            baseButtonLayout = ButtonLayoutMapping.getMapping().getButtonLayout(this, moduleId, sourceTypes, new ActivityCallback() {
                @Override
                public void call(Request request) {
                    executeRequest(request);
                }

                @Override
                public void cancel(Request request) {
                    executeCancel(request);
                }

                @Override
                public void progressShow(String message) {
                    showProgress(message);
                }

                @Override
                public void progressHide() {
                    hideProgress();
                }

                @Override
                public void requestForResult(OnRequestForResultListener onRequestForResultListener, Intent intent, int requestCode) {
                    // Only the most recent listener is kept, so a later requestForResult replaces
                    // the earlier one.
                    RemindTableActivity.this.onRequestForResultListener = onRequestForResultListener;
                    RemindTableActivity.this.startActivityForResult(intent, requestCode);
                }

                @Override
                public void setSelectedTime(Long startSelectedTime, Long endSelectedTime) {
                    RemindTableActivity.this.setSelectedTime(startSelectedTime, endSelectedTime);
                }
            });
        }
        if (baseButtonLayout != null && baseButtonLayout.getView() != null) {
            layoutButtonContainer.removeAllViews();
            layoutButtonContainer.addView(baseButtonLayout.getView());
        }
    }

    /**
     * Stores the range and pushes it, with the selected day, to the draw-over, grid and name
     * formats, then asks the table to re-layout and redraw. Does nothing visible before the table
     * view exists.
     */
    private void setSelectedTime(Long startSelectedTime, Long endSelectedTime) {
        this.startSelectedTime = startSelectedTime;
        this.endSelectedTime = endSelectedTime;
        if (table != null) {
            if (tableDrawOver != null) {
                tableDrawOver.setSelectedTime(startSelectedTime, endSelectedTime);
                tableDrawOver.setCurrentSelectedDate(currentSelectedDate);
            }
            if (tableGridFormat != null) {
                tableGridFormat.setSelectedTime(this.startSelectedTime, this.endSelectedTime);
                tableGridFormat.setCurrentSelectedDate(currentSelectedDate);
            }
            if (nameDrawFormat != null) {
                nameDrawFormat.setSelectedTime(this.startSelectedTime, this.endSelectedTime);
            }
            // The automatic scroll happens only on the first call, so later range changes leave
            // the user's scroll position alone.
            if (needLocateTime) {
                needLocateTime = false;
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                // One hour takes two time-line units of 25dp, scaled by the table's current zoom.
                int timeLineHeight = (int) (DensityUtils.dp2px(this, 25) * table.getConfig().getZoom());
                // Scrolls to the selected range's start when it is valid; otherwise it uses the
                // current clock time on the selected day.
                if (isSelectedValid()) {
                    calendar.setTimeInMillis(startSelectedTime);
                } else {
                    // 当前日期 时间设置为当前
                    calendar.setTimeInMillis(currentSelectedDate.getTime());
                    Calendar current = Calendar.getInstance(Locale.CHINA);
                    calendar.set(Calendar.HOUR_OF_DAY, current.get(Calendar.HOUR_OF_DAY));
                    calendar.set(Calendar.MINUTE, current.get(Calendar.MINUTE));
                }
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                // On an exact hour the scroll moves back one hour so the hour's start line stays
                // in view. At 1 px per dp and zoom 1, 9:00 scrolls 8 × 50 = 400 and 9:30 scrolls
                // 450. Midnight would give -1, so it is clamped to 0.
                if (minute == 0) {
                    hour--;
                }
                if (hour < 0) {
                    hour = 0;
                }
                table.scroll(hour * timeLineHeight * 2, 0);
            }
            table.notifyDataChanged();
            table.postInvalidateDelayed(100);
        }
    }

    /**
     * True only when both ends are non-null and non-zero and the start is not after the end.
     */
    private boolean isSelectedValid() {
        if (startSelectedTime == null || startSelectedTime == 0 || endSelectedTime == null || endSelectedTime == 0) {
            return false;
        }
        return startSelectedTime <= endSelectedTime;
    }

    /**
     * The rows and the grid data are built on the app thread pool and the result is handed to the
     * table in onFutureDone. A null argument yields rows with names but no busy times, which
     * clears the table while a request is pending.
     */
    private void handleTableData(List<ColleagueRemindDTO> colleagueRemindDTOs) {
        TaltevoApp.getThreadPool().submit(new ThreadPool.Job<ArrayTableData<ColleagueRemindDTO>>() {
            @Override
            public ArrayTableData<ColleagueRemindDTO> run(ThreadPool.JobContext jc) {
                List<ColleagueRemindDTO> showColleagueRemindDTOS = new ArrayList<>();
                // There is one row per colleague with a non-zero source id, in the launch order;
                // rows exist even when the server returns nothing for them.
                if (CollectionUtils.isNotEmpty(colleagueUidList)) {
                    for (Colleague colleague : colleagueUidList) {
                        if (colleague != null && colleague.getSourceId() != null && colleague.getSourceId() != 0) {
                            ColleagueRemindDTO dto = new ColleagueRemindDTO();
                            dto.setSourceId(colleague.getSourceId());
                            dto.setSourceName(colleague.getSourceName());
                            showColleagueRemindDTOS.add(dto);
                        }
                    }
                }
                // Server entries are matched to rows by source id and copy the name and busy list
                // onto the first matching row. Entries for ids not in the colleague list are
                // dropped.
                if (colleagueRemindDTOs != null) {
                    for (ColleagueRemindDTO remindDTO : colleagueRemindDTOs) {
                        for (ColleagueRemindDTO showRemindDTO : showColleagueRemindDTOS) {
                            if (showRemindDTO != null && showRemindDTO.getSourceId() != null &&
                                    remindDTO != null && showRemindDTO.getSourceId().equals(remindDTO.getSourceId())) {
                                showRemindDTO.setSourceName(remindDTO.getSourceName());
                                showRemindDTO.setBusyTimeList(remindDTO.getBusyTimeList());
                                break;
                            }
                        }
                    }
                }
                // Taken before padding, so the draw-over knows how many leading rows are real
                // colleagues.
                int validCount = showColleagueRemindDTOS.size();
                tableDrawOver.setValidCount(validCount);
                tableDrawOver.setSelectedTime(startSelectedTime, endSelectedTime);
                tableDrawOver.setCurrentSelectedDate(currentSelectedDate);

                nameDrawFormat.setSelectedTime(startSelectedTime, endSelectedTime);


                // Pads with null rows up to minRowCount so the grid fills the visible area.
                // minRowCount stays 0 until measureMinRowCount runs, so early calls add no
                // padding.
                if (validCount < minRowCount) {
                    for (int row = 0; row < minRowCount - validCount; row++) {
                        // 添加填充行
                        showColleagueRemindDTOS.add(null);
                    }
                }

                List<Column> columnList = new ArrayList<>();

                // Builds one column per TIME_LINE_LIST entry. The first is the fixed,
                // right-aligned name column; each of the others draws busy slots for the selected
                // day. Every column shares the same row list.
                for (int i = 0; i < TIME_LINE_LIST.length; i++) {
                    Column column;
                    if (i == 0) {
                        column = new Column(TIME_LINE_LIST[i], null, nameDrawFormat);
                        column.setFixed(true);
                        column.setFormat(new NameFormat());
                        column.setTextAlign(Paint.Align.RIGHT);
                    } else {
                        column = new Column(TIME_LINE_LIST[i], null, new BusyDrawFormat(currentSelectedDate));
                    }

                    column.setDatas(showColleagueRemindDTOS);
                    columnList.add(column);
                }

                // Collects every row's busy slots into one list, skipping padding rows and null
                // lists. The list is run through TableUtils.computeList and given to the grid
                // format together with the selected day and range.
                List<BusyTimeDTO> allBusyTimeList = new ArrayList<>();
                for (ColleagueRemindDTO colleagueRemindDTO : showColleagueRemindDTOS) {
                    if (colleagueRemindDTO != null && colleagueRemindDTO.getBusyTimeList() != null) {
                        allBusyTimeList.addAll(colleagueRemindDTO.getBusyTimeList());
                    }
                }
                allBusyTimeList = TableUtils.computeList(allBusyTimeList);
                tableGridFormat.setCurrentSelectedDate(currentSelectedDate);
                tableGridFormat.setSelectedTime(startSelectedTime, endSelectedTime);
                tableGridFormat.setAllBusyTimeList(allBusyTimeList);

                ArrayTableData<ColleagueRemindDTO> arrayTableData = new ArrayTableData<>("", showColleagueRemindDTOS, columnList);
                arrayTableData.setTitleDrawFormat(new TimeDrawFormat());
                return arrayTableData;
            }
        }, new FutureListener<ArrayTableData<ColleagueRemindDTO>>() {
            @Override
            public void onFutureDone(Future<ArrayTableData<ColleagueRemindDTO>> futureTableData) {
                // Replaces the table's data with the finished result and schedules a redraw 100 ms
                // later.
                table.setTableData(futureTableData.get());
                table.notifyDataChanged();
                table.postInvalidateDelayed(100);
            }
        }, true);
    }

    /**
     * Syncs currentSelectedDate from the calendar before doing anything else. With no colleagues
     * it stops there, so no request is sent and no cache is read.
     */
    private void getColleagueGroupBusyTimeReq() {
        currentSelectedDate = materialCalendarView.getSelectedDate().getDate();
        if (CollectionUtils.isEmpty(colleagueUidList)) {
            return;
        }
        GetColleagueGroupRemindsCommand command = new GetColleagueGroupRemindsCommand();
        command.setDateTime(FORMAT_YYYY_MM_DD.format(currentSelectedDate));
        List<Long> ids = new ArrayList<>();
        for (Colleague colleague : colleagueUidList) {
            // Null entries and null or zero source ids are left out of the request, the same
            // filter handleTableData uses for rows.
            if (colleague != null && colleague.getSourceId() != null && colleague.getSourceId() != 0) {
                ids.add(colleague.getSourceId());
            }
        }
        command.setIds(ids);
        if (!CollectionUtils.isEmpty(sourceTypes)) {
            command.setSourceType(sourceTypes);
        }
        command.setTargetId(targetUserId);
        command.setOwnerId(organizationId);

        // Replacing this field makes the newest request the only one whose response onRestComplete
        // will accept.
        getColleagueGroupBusyTimeRequest = new GetColleagueGroupBusyTimeRequest(this, command);
        getColleagueGroupBusyTimeRequest.setId(REST_ID_GET_COLLEAGUE_BUSY_TIME);
        getColleagueGroupBusyTimeRequest.setRestCallback(this);
        executeRequest(getColleagueGroupBusyTimeRequest.call());

        // Reads the cache right after sending the request, so stored rows for the same request can
        // be shown before the server answers.
        getColleagueGroupBusyTimeCache();
    }

    /**
     * Cached rows are looked up by the request's api key on the thread pool and then rendered. An
     * empty result from the cache renders rows with no busy times.
     */
    private void getColleagueGroupBusyTimeCache() {
        if (getColleagueGroupBusyTimeRequest == null) {
            return;
        }
        final String apiKey = getColleagueGroupBusyTimeRequest.getApiKey();
        TaltevoApp.getThreadPool().submit(new ThreadPool.Job<List<ColleagueRemindDTO>>() {
            @Override
            public List<ColleagueRemindDTO> run(ThreadPool.JobContext jobContext) {
                return RemindColleagueTableCache.getColleagueRemindDTOs(RemindTableActivity.this, apiKey);
            }
        }, new FutureListener<List<ColleagueRemindDTO>>() {
            @Override
            public void onFutureDone(Future<List<ColleagueRemindDTO>> futureColleagueRemindDTOs) {
                handleTableData(futureColleagueRemindDTOs.get());
            }
        }, true);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == REST_ID_GET_COLLEAGUE_BUSY_TIME) {
            // The identity check discards responses from earlier requests that were replaced by a
            // newer date selection. Those responses are still reported as handled.
            if (getColleagueGroupBusyTimeRequest == request) {
                RemindGetColleagueGroupBusyTimeRestResponse restResponse = (RemindGetColleagueGroupBusyTimeRestResponse)response;
                List<ColleagueRemindDTO> colleagueRemindDTOs = restResponse.getResponse();
                // Stores the response under the request's api key before rendering, so a later
                // request with the same key can show it from cache; onDestroy clears the cache.
                RemindColleagueTableCache.updateAll(this, getColleagueGroupBusyTimeRequest.getApiKey(), colleagueRemindDTOs);
                handleTableData(colleagueRemindDTOs);
            }
            return true;
        }
        return false;
    }

    /**
     * Returning false reports errors as not handled here; the table keeps whatever cached or empty
     * rows it last showed.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Not used
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        // Not used
    }
}
