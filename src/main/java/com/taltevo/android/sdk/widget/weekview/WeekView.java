/*
 * Draws a 24-hour time line for one or more consecutive days, with events laid out as blocks in
 * overlap columns. The day's midnight is the shared key: mFirstVisibleDay stays at midnight, each
 * drawn day is derived from it, and mDayCache holds that day's placed events keyed by its millis,
 * so the loader runs once per day until the cache is cleared. mScrollY changes only through
 * setScroll, which clamps it to the scrollable range. Touches go through a GestureDetector; drags
 * and flings move mScrollY, and taps are hit-tested against the blocks recorded in mDrawnEvents
 * during the last onDraw.
 */
package com.taltevo.android.sdk.widget.weekview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.OverScroller;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Time line of the 24 hours of one or more days side by side: a fixed header with each day's
 * date, a time column with the hour labels, and the days' events as blocks from their start to
 * their end time, overlapping ones sharing the day's width. The events are asked of the
 * {@link DayLoader} one day at a time and kept until {@link #goToDate(Calendar)} or
 * {@link #notifyDatasetChanged()}. The hours scroll vertically; a tap on an event is reported to
 * the {@link EventClickListener}.
 */
public class WeekView extends View {

    /** Told of a tap on an event, with the event's block as drawn, in view coordinates. */
    public interface EventClickListener {
        void onEventClick(WeekViewEvent event, RectF eventRect);
    }

    /** Told when the hours start and stop scrolling, and when another first day is shown. */
    public interface ScrollListener {
        /** A drag of the hours began. */
        void onStartVerticalScroll();

        /** The hours came to rest after a drag, and its fling if any. */
        void onEndVerticalScroll();

        /** Both days are at midnight; {@code oldFirstVisibleDay} may be null the first time. */
        void onFirstVisibleDayChanged(Calendar newFirstVisibleDay, Calendar oldFirstVisibleDay);
    }

    private static final int HOURS = 24;
    private static final long MINUTE = 60 * 1000L;
    /**
     * 24 * 60 = 1440 minutes, the longest a placed event can reach.
     */
    private static final long DAY_MINUTES = HOURS * 60;

    /**
     * Sizes below are given in dp and turned into pixels with this density; at density 2 an hour
     * is 112 px high.
     */
    private final float mDensity;
    private final float mHourHeight;
    private final float mHeaderHeight;
    private final float mTimePadding;
    private final float mEventGap;
    private final float mEventPadding;
    private final float mStripeWidth;

    private final Paint mHeaderBackgroundPaint = new Paint();
    private final Paint mLinePaint = new Paint();
    private final Paint mNowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEventPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTimeTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mHeaderTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mEventTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private final GestureDetector mGestureDetector;
    private final OverScroller mScroller;

    private DateTimeInterpreter mDateTimeInterpreter;
    private DayLoader mDayLoader;
    private EventClickListener mEventClickListener;
    private ScrollListener mScrollListener;

    private int mNumberOfVisibleDays = 1;
    /**
     * Always at midnight, because the constructor and goToDate both set it through dayStart.
     */
    private Calendar mFirstVisibleDay;
    /**
     * Pixels scrolled from the top of the hours, kept between 0 and getMaxScroll by setScroll.
     */
    private float mScrollY;
    /**
     * Minute of the day to scroll to once the view has a height; -1 when none is waiting.
     */
    private int mPendingMinute = -1;
    /**
     * True from the first drag movement until the drag, and its fling if any, has ended.
     */
    private boolean mScrolling;
    private boolean mFlinging;
    /**
     * Cached width of the time column; -1 means it must be measured again.
     */
    private float mTimeColumnWidth = -1;

    /** Placed events by the midnight millis of their day. */
    private final Map<Long, List<PlacedEvent>> mDayCache = new HashMap<>();
    /** Events drawn in the last frame, in drawing order, for hit tests. */
    private final List<PlacedEvent> mDrawnEvents = new ArrayList<>();

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        // Text sizes use scaledDensity, so they follow the user's font scale, while other sizes
        // use plain density.
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        mHourHeight = 56 * mDensity;
        mHeaderHeight = 40 * mDensity;
        mTimePadding = 8 * mDensity;
        mEventGap = 1 * mDensity;
        mEventPadding = 4 * mDensity;
        mStripeWidth = 3 * mDensity;

        mHeaderBackgroundPaint.setColor(Color.parseColor("#F7F8FA"));
        mLinePaint.setColor(Color.parseColor("#EBEDF0"));
        // Never thinner than 1 px, even on low-density screens.
        mLinePaint.setStrokeWidth(Math.max(1, mDensity / 2));
        mNowPaint.setColor(Color.parseColor("#FA5151"));
        mNowPaint.setStrokeWidth(1.5f * mDensity);
        mTimeTextPaint.setColor(Color.parseColor("#909399"));
        mTimeTextPaint.setTextSize(11 * scaled);
        mTimeTextPaint.setTextAlign(Paint.Align.RIGHT);
        mHeaderTextPaint.setColor(Color.parseColor("#303133"));
        mHeaderTextPaint.setTextSize(13 * scaled);
        mHeaderTextPaint.setTextAlign(Paint.Align.CENTER);
        mHeaderTextPaint.setFakeBoldText(true);
        mEventTextPaint.setTextSize(12 * scaled);

        mFirstVisibleDay = dayStart(Calendar.getInstance());
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureListener());
        setClickable(true);
    }

    public void setDateTimeInterpreter(DateTimeInterpreter interpreter) {
        mDateTimeInterpreter = interpreter;
        // Label widths depend on the interpreter, so the cached column width is dropped.
        mTimeColumnWidth = -1;
        invalidate();
    }

    public DateTimeInterpreter getDateTimeInterpreter() {
        if (mDateTimeInterpreter == null) {
            // Created only on first use; hour 9 becomes "09:00", and dates use a short weekday
            // followed by month/day numbers.
            mDateTimeInterpreter = new DateTimeInterpreter() {
                @Override
                public String interpretDate(Calendar date) {
                    return new SimpleDateFormat("EEE M/d", Locale.getDefault()).format(date.getTime());
                }

                @Override
                public String interpretTime(int hour) {
                    return String.format(Locale.getDefault(), "%02d:00", hour);
                }
            };
        }
        return mDateTimeInterpreter;
    }

    /** Sets where the events come from and drops the events already loaded. */
    public void setWeekViewLoader(DayLoader loader) {
        mDayLoader = loader;
        notifyDatasetChanged();
    }

    public DayLoader getWeekViewLoader() {
        return mDayLoader;
    }

    public void setOnEventClickListener(EventClickListener listener) {
        mEventClickListener = listener;
    }

    public EventClickListener getEventClickListener() {
        return mEventClickListener;
    }

    public void setScrollListener(ScrollListener listener) {
        mScrollListener = listener;
    }

    public ScrollListener getScrollListener() {
        return mScrollListener;
    }

    /** How many days are shown side by side, from the first visible day on; 1 by default. */
    public void setNumberOfVisibleDays(int days) {
        // Values below 1 become 1, so onDraw never divides the width by zero.
        mNumberOfVisibleDays = Math.max(1, days);
        invalidate();
    }

    public int getNumberOfVisibleDays() {
        return mNumberOfVisibleDays;
    }

    /** The first shown day, at midnight. */
    public Calendar getFirstVisibleDay() {
        // A clone is returned so callers cannot move the view's own day.
        return (Calendar) mFirstVisibleDay.clone();
    }

    /**
     * Shows {@code date}'s day first and asks the loader again for the events of every shown
     * day, even when that day was shown already.
     */
    public void goToDate(Calendar date) {
        if (date == null) {
            return;
        }
        Calendar newDay = dayStart(date);
        Calendar oldDay = mFirstVisibleDay;
        mFirstVisibleDay = newDay;
        // The cache is cleared even when the day is unchanged, so the loader is asked again.
        mDayCache.clear();
        invalidate();
        // The listener hears only of a real change, compared by millis.
        if (mScrollListener != null && (oldDay == null || oldDay.getTimeInMillis() != newDay.getTimeInMillis())) {
            mScrollListener.onFirstVisibleDayChanged((Calendar) newDay.clone(),
                    oldDay == null ? null : (Calendar) oldDay.clone());
        }
    }

    /** Scrolls the hours so that {@code hour} (0 to 24) is at the top, as far as they go. */
    public void goToHour(double hour) {
        // Out-of-range values are pulled in, so 25 becomes 24 and -1 becomes 0.
        double clamped = Math.max(0, Math.min(HOURS, hour));
        if (getHeight() == 0) {
            // Before layout the height, and so the maximum scroll, is unknown; 8.5 is stored as
            // 510 and applied in onSizeChanged.
            mPendingMinute = (int) Math.round(clamped * 60);
            return;
        }
        // Stops a running fling so it cannot overwrite the new position.
        mScroller.forceFinished(true);
        setScroll((float) (clamped * mHourHeight));
    }

    /** The hour at the top of the shown hours. */
    public double getFirstVisibleHour() {
        // For example, mScrollY 280 with an hour height of 140 px gives 2.0.
        return mScrollY / mHourHeight;
    }

    /** Drops the loaded events so the loader is asked again at the next drawing. */
    public void notifyDatasetChanged() {
        mDayCache.clear();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A waiting goToHour is applied once there is a height; otherwise the current scroll is
        // clamped again, because the maximum depends on the height.
        if (mPendingMinute >= 0 && h > 0) {
            float minutes = mPendingMinute;
            mPendingMinute = -1;
            setScroll(minutes / 60f * mHourHeight);
        } else {
            setScroll(mScrollY);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // It asks for the header plus all 24 hours; resolveSize lets a smaller AT_MOST or EXACTLY
        // limit win.
        int wanted = (int) (mHeaderHeight + getContentHeight());
        int height = resolveSize(wanted, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float getTopPadding() {
        // ascent is negative, so this is a positive margin; it appears above hour 0 and below hour
        // 24 so the labels centred on those lines are not cut.
        return -mTimeTextPaint.ascent();
    }

    private float getContentHeight() {
        return HOURS * mHourHeight + 2 * getTopPadding();
    }

    private float getMaxScroll() {
        // Content height minus the area below the header; 0 when everything fits, which also
        // disables flings.
        return Math.max(0, getContentHeight() - (getHeight() - mHeaderHeight));
    }

    private void setScroll(float y) {
        float clamped = Math.max(0, Math.min(getMaxScroll(), y));
        // invalidate is only requested when the clamped value actually changes.
        if (clamped != mScrollY) {
            mScrollY = clamped;
            invalidate();
        }
    }

    private float getTimeColumnWidth() {
        // Measures all 24 labels and keeps the widest plus padding on both sides; null labels are
        // skipped.
        if (mTimeColumnWidth < 0) {
            float max = 0;
            DateTimeInterpreter interpreter = getDateTimeInterpreter();
            for (int hour = 0; hour < HOURS; hour++) {
                String label = interpreter.interpretTime(hour);
                if (label != null) {
                    max = Math.max(max, mTimeTextPaint.measureText(label));
                }
            }
            mTimeColumnWidth = max + 2 * mTimePadding;
        }
        return mTimeColumnWidth;
    }

    /** y of the given minute of the day, in view coordinates. */
    private float minuteToY(float minute) {
        // For example, minute 90 with 112 px hours and no scroll lies at header + top padding +
        // 168.
        return mHeaderHeight + getTopPadding() + minute / 60f * mHourHeight - mScrollY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float timeWidth = getTimeColumnWidth();
        // The width right of the time column is split evenly between the shown days.
        float dayWidth = (width - timeWidth) / mNumberOfVisibleDays;
        DateTimeInterpreter interpreter = getDateTimeInterpreter();
        // Rebuilt every frame, so taps can only hit blocks that are currently drawn.
        mDrawnEvents.clear();

        canvas.save();
        // The clip keeps lines and events that are scrolled upward from drawing into the header
        // area.
        canvas.clipRect(0, mHeaderHeight, width, height);
        // Hour lines and labels.
        Paint.FontMetrics fm = mTimeTextPaint.getFontMetrics();
        // Offset from the line to the baseline that centres the label vertically on the line.
        float textCenter = -(fm.ascent + fm.descent) / 2;
        for (int hour = 0; hour <= HOURS; hour++) {
            float y = minuteToY(hour * 60);
            // Lines more than an hour outside the visible area are skipped.
            if (y < mHeaderHeight - mHourHeight || y > height + mHourHeight) {
                continue;
            }
            canvas.drawLine(timeWidth, y, width, y, mLinePaint);
            // Hour 24 gets a closing line but no label.
            if (hour < HOURS) {
                String label = interpreter.interpretTime(hour);
                if (label != null) {
                    canvas.drawText(label, timeWidth - mTimePadding, y + textCenter, mTimeTextPaint);
                }
            }
        }
        // Day columns and their events.
        Calendar today = dayStart(Calendar.getInstance());
        for (int i = 0; i < mNumberOfVisibleDays; i++) {
            Calendar day = (Calendar) mFirstVisibleDay.clone();
            day.add(Calendar.DAY_OF_MONTH, i);
            float left = timeWidth + i * dayWidth;
            canvas.drawLine(left, mHeaderHeight, left, height, mLinePaint);
            // The first drawing of a day asks the loader; later frames reuse the cached placement.
            for (PlacedEvent placed : getPlacedEvents(day)) {
                float columnWidth = dayWidth / placed.columns;
                // For example, with dayWidth 300 and 3 columns each column is 100 wide, so column
                // 1 spans 100 to 200 from left, inset by the gap on each side.
                mRect.set(left + placed.column * columnWidth + mEventGap,
                        minuteToY(placed.startMinute) + mEventGap,
                        left + (placed.column + 1) * columnWidth - mEventGap,
                        minuteToY(placed.endMinute) - mEventGap);
                // Blocks entirely above or below the visible area, or with no width left after the
                // gaps, are not drawn and cannot be tapped.
                if (mRect.bottom < mHeaderHeight || mRect.top > height || mRect.width() <= 0) {
                    continue;
                }
                // The PlacedEvent lives in the cache, so its rect is overwritten on every frame in
                // which it is drawn.
                placed.rect.set(mRect);
                drawEvent(canvas, placed.event, placed.rect);
                mDrawnEvents.add(placed);
            }
            if (day.getTimeInMillis() == today.getTimeInMillis()) {
                Calendar now = Calendar.getInstance();
                // The current time is placed by its minutes since today's midnight.
                float y = minuteToY((now.getTimeInMillis() - today.getTimeInMillis()) / (float) MINUTE);
                canvas.drawLine(left, y, left + dayWidth, y, mNowPaint);
                canvas.drawCircle(left, y, 3 * mDensity, mNowPaint);
            }
        }
        canvas.restore();

        // Date header, fixed above the hours.
        canvas.drawRect(0, 0, width, mHeaderHeight, mHeaderBackgroundPaint);
        Paint.FontMetrics hfm = mHeaderTextPaint.getFontMetrics();
        // Baseline that centres the header text vertically in the header.
        float headerBaseline = mHeaderHeight / 2 - (hfm.ascent + hfm.descent) / 2;
        for (int i = 0; i < mNumberOfVisibleDays; i++) {
            Calendar day = (Calendar) mFirstVisibleDay.clone();
            day.add(Calendar.DAY_OF_MONTH, i);
            String label = interpreter.interpretDate(day);
            if (label == null) {
                continue;
            }
            // The header of today's date is drawn in a different colour from the other days.
            int color = day.getTimeInMillis() == today.getTimeInMillis()
                    ? Color.parseColor("#3D7EFF") : Color.parseColor("#303133");
            mHeaderTextPaint.setColor(color);
            float left = timeWidth + i * dayWidth;
            // Labels wider than the column minus padding are cut with an ellipsis.
            CharSequence text = TextUtils.ellipsize(label, mHeaderTextPaint, dayWidth - 2 * mEventPadding,
                    TextUtils.TruncateAt.END);
            canvas.drawText(text, 0, text.length(), left + dayWidth / 2, headerBaseline, mHeaderTextPaint);
        }
        canvas.drawLine(0, mHeaderHeight, width, mHeaderHeight, mLinePaint);
    }

    private void drawEvent(Canvas canvas, WeekViewEvent event, RectF rect) {
        // The block is filled with the footer colour, and a stripe in the header colour is drawn
        // on its left edge.
        mEventPaint.setColor(event.getFooterColor());
        canvas.drawRect(rect, mEventPaint);
        mEventPaint.setColor(event.getHeaderColor());
        // min keeps the stripe inside blocks narrower than the stripe.
        canvas.drawRect(rect.left, rect.top, Math.min(rect.right, rect.left + mStripeWidth), rect.bottom, mEventPaint);

        String name = event.getName();
        float textWidth = rect.width() - mStripeWidth - 2 * mEventPadding;
        float textHeight = rect.height() - 2 * mEventPadding;
        // No text is drawn when there is no name or no room inside the padding.
        if (TextUtils.isEmpty(name) || textWidth <= 0 || textHeight <= 0) {
            return;
        }
        mEventTextPaint.setColor(event.isEnabled() ? Color.parseColor("#303133") : Color.parseColor("#909399"));
        Paint.FontMetrics fm = mEventTextPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        // As many lines as fit in the padded height, but at least one.
        int maxLines = Math.max(1, (int) (textHeight / lineHeight));
        Layout layout;
        // Only the builder path limits lines and ellipsizes; on the older path longer text is cut
        // by the clip below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout = StaticLayout.Builder.obtain(name, 0, name.length(), mEventTextPaint, (int) textWidth)
                    .setMaxLines(maxLines)
                    .setEllipsize(TextUtils.TruncateAt.END)
                    .setIncludePad(false)
                    .build();
        } else {
            layout = new StaticLayout(name, mEventTextPaint, (int) textWidth, Layout.Alignment.ALIGN_NORMAL,
                    1f, 0f, false);
        }
        canvas.save();
        // The clip keeps text from spilling outside the block.
        canvas.clipRect(rect);
        // A block shorter than one line centres its single line.
        float top = textHeight < lineHeight ? rect.centerY() - lineHeight / 2 : rect.top + mEventPadding;
        canvas.translate(rect.left + mStripeWidth + mEventPadding, top);
        layout.draw(canvas);
        canvas.restore();
    }

    /** The day's events placed in columns, loaded once per day until the cache is dropped. */
    private List<PlacedEvent> getPlacedEvents(Calendar day) {
        // The day comes from mFirstVisibleDay plus whole days, so it is a midnight and matches the
        // cache key.
        long dayMillis = day.getTimeInMillis();
        List<PlacedEvent> placed = mDayCache.get(dayMillis);
        if (placed != null) {
            return placed;
        }
        placed = new ArrayList<>();
        // When there is no loader or it returns null, an empty list is cached, so the loader is
        // not asked again until the cache is cleared.
        List<? extends WeekViewEvent> events = mDayLoader == null ? null : mDayLoader.onLoad(day);
        if (events != null) {
            Calendar next = (Calendar) day.clone();
            next.add(Calendar.DAY_OF_MONTH, 1);
            long dayEnd = next.getTimeInMillis();
            for (WeekViewEvent event : events) {
                if (event == null || event.getStartTime() == null || event.getEndTime() == null) {
                    continue;
                }
                // The event is clipped to this day; an event from 22:00 the day before to 01:00
                // becomes minutes 0 to 60 here.
                long start = Math.max(dayMillis, event.getStartTime().getTimeInMillis());
                long end = Math.min(dayEnd, event.getEndTime().getTimeInMillis());
                // Events that lie outside this day or have no length are dropped.
                if (end <= start) {
                    continue;
                }
                // Minutes from the day's midnight; a day with a daylight saving change is clipped
                // to 24 hours.
                float startMinute = Math.min(DAY_MINUTES, (start - dayMillis) / (float) MINUTE);
                float endMinute = Math.min(DAY_MINUTES, (end - dayMillis) / (float) MINUTE);
                placed.add(new PlacedEvent(event, startMinute, endMinute));
            }
        }
        // Columns are assigned once, before caching, so drawing needs no further layout.
        placeInColumns(placed);
        mDayCache.put(dayMillis, placed);
        return placed;
    }

    /**
     * Events that overlap, directly or through others, form a group that shares the day's width:
     * each takes the first column free at its start, and all of the group get its column count.
     */
    private static void placeInColumns(List<PlacedEvent> events) {
        // Sorted by start, with longer events first on ties, so that the longer one takes the
        // lower column.
        Collections.sort(events, (a, b) -> {
            int byStart = Float.compare(a.startMinute, b.startMinute);
            return byStart != 0 ? byStart : Float.compare(b.endMinute, a.endMinute);
        });
        List<PlacedEvent> group = new ArrayList<>();
        List<Float> columnEnds = new ArrayList<>();
        // Latest end of any event in the current group.
        float groupEnd = -1;
        for (PlacedEvent event : events) {
            // An event starting at or after the group's end overlaps none of it, so the group is
            // closed and each member gets its column count.
            if (!group.isEmpty() && event.startMinute >= groupEnd) {
                for (PlacedEvent member : group) {
                    member.columns = columnEnds.size();
                }
                group.clear();
                columnEnds.clear();
            }
            int column = -1;
            // Reuses the first column whose last event ended by this start.
            for (int i = 0; i < columnEnds.size(); i++) {
                if (columnEnds.get(i) <= event.startMinute) {
                    column = i;
                    break;
                }
            }
            if (column < 0) {
                column = columnEnds.size();
                columnEnds.add(event.endMinute);
            } else {
                columnEnds.set(column, event.endMinute);
            }
            event.column = column;
            group.add(event);
            // For example, A 0-60, B 30-90 and C 60-120: A takes column 0; B starts before 60 and
            // opens column 1; C reuses column 0, which ended at 60; all three share 2 columns.
            groupEnd = group.size() == 1 ? event.endMinute : Math.max(groupEnd, event.endMinute);
        }
        // The last group is still open after the loop and is closed here.
        for (PlacedEvent member : group) {
            member.columns = columnEnds.size();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A drag ends on up or cancel unless a fling took over, in which case computeScroll ends
        // it.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScrolling && !mFlinging) {
            endScroll();
        }
        // Falls back to View's handling when the detector did not consume the event.
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Only a running fling moves the scroll here.
        if (!mFlinging) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            setScroll(mScroller.getCurrY());
            // Requests another frame until the scroller finishes.
            postInvalidateOnAnimation();
        } else {
            // Once the fling has finished, the end of the scroll is reported.
            mFlinging = false;
            if (mScrolling) {
                endScroll();
            }
        }
    }

    private void startScroll() {
        mScrolling = true;
        ViewParent parent = getParent();
        if (parent != null) {
            // Keeps scrolling parents from taking the gesture over once the hours are being
            // dragged.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        if (mScrollListener != null) {
            mScrollListener.onStartVerticalScroll();
        }
    }

    private void endScroll() {
        mScrolling = false;
        if (mScrollListener != null) {
            mScrollListener.onEndVerticalScroll();
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch during a fling stops it and reports the end of that scroll.
            if (mFlinging) {
                mScroller.forceFinished(true);
                mFlinging = false;
                if (mScrolling) {
                    endScroll();
                }
            }
            // Returning true is what makes the detector deliver the later scroll, fling and tap
            // callbacks.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!mScrolling) {
                startScroll();
            }
            // distanceY is positive when the finger moves up, which scrolls toward later hours.
            setScroll(mScrollY + distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // With nothing to scroll there is no fling; the drag then ends in onTouchEvent.
            if (getMaxScroll() <= 0) {
                return false;
            }
            if (!mScrolling) {
                startScroll();
            }
            mScroller.forceFinished(true);
            // The velocity is negated so an upward swipe moves toward later hours, between 0 and
            // the maximum scroll.
            mScroller.fling(0, (int) mScrollY, 0, (int) -velocityY, 0, 0, 0, (int) getMaxScroll());
            mFlinging = true;
            postInvalidateOnAnimation();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Taps on the header or the time column never hit an event.
            if (e.getY() <= mHeaderHeight || e.getX() <= getTimeColumnWidth()) {
                return false;
            }
            // Searched from the last drawn block, so the topmost block wins where blocks overlap.
            for (int i = mDrawnEvents.size() - 1; i >= 0; i--) {
                PlacedEvent placed = mDrawnEvents.get(i);
                if (placed.rect.contains(e.getX(), e.getY())) {
                    if (mEventClickListener != null) {
                        playSoundEffect(android.view.SoundEffectConstants.CLICK);
                        // Gets a copy, so the listener cannot change the rect used for hit tests.
                        mEventClickListener.onEventClick(placed.event, new RectF(placed.rect));
                    }
                    // A tap on an event is consumed even when there is no listener.
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Returns a copy at 00:00:00.000 of the same day in the calendar's own time zone; the argument
     * is not changed.
     */
    private static Calendar dayStart(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /** An event clipped to one day, with its column in its overlap group. */
    private static final class PlacedEvent {
        final WeekViewEvent event;
        final float startMinute;
        final float endMinute;
        /**
         * Where the event was drawn in the last frame in which it was visible.
         */
        final RectF rect = new RectF();
        /**
         * Zero-based column in its overlap group; columns is the number of columns in that group,
         * 1 for an event that overlaps nothing.
         */
        int column;
        int columns = 1;

        PlacedEvent(WeekViewEvent event, float startMinute, float endMinute) {
            this.event = event;
            this.startMinute = startMinute;
            this.endMinute = endMinute;
        }
    }
}
