/*
 * Binds reminders to item_remind_list rows: a colour bar, a time, a title and a secondary line.
 * The time is formatted against currentDate, which the owner sets through setCurrentDate; until it
 * is set, every time counts as on the shown day. Colours arrive as text and fall back to light
 * grey when they are missing or can't be parsed.
 */
package com.taltevo.android.vendor.modual.remind.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.sdk.widget.refresh.adapter.BaseRecyclerAdapter;
import com.taltevo.android.sdk.widget.refresh.adapter.SmartViewHolder;
import com.taltevo.rest.remind.RemindDTO;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

/**
 * The reminders of the day picked in the remind calendar: each with its category colour, its time
 * (or "all day"), its description and its category or place. A reminder that started on an
 * earlier day shows its start date as well.
 */
public class RemindAdapter extends BaseRecyclerAdapter<RemindDTO> {

    /**
     * SimpleDateFormat keeps internal state, so each adapter holds its own instances instead of
     * sharing static ones.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    private Date currentDate;

    public RemindAdapter(Collection<RemindDTO> reminds) {
        super(reminds);
    }

    /** The day the list shows; times on other days are shown with their date. */
    public void setCurrentDate(Date currentDate) {
        this.currentDate = currentDate;
    }

    @Override
    protected SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType, OnMildItemClickListener listener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remind_list, parent, false);
        return new SmartViewHolder(view, listener);
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, RemindDTO model, int position, int viewType) {
        if (model == null) {
            return;
        }
        holder.findViewById(R.id.view_color).setBackgroundColor(parseColor(model.getDisplayColour()));
        holder.text(R.id.tv_time, formatTime(holder.itemView, model.getPlanTime()));
        holder.text(R.id.tv_title, model.getPlanDescription());
        // The place is preferred over the category. When both are empty, the line is hidden so no
        // blank row shows.
        String desc = !TextUtils.isEmpty(model.getAddressName()) ? model.getAddressName() : model.getDisplayCategoryName();
        holder.text(R.id.tv_desc, desc);
        holder.findViewById(R.id.tv_desc).setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }

    private String formatTime(View itemView, Long planTime) {
        // A null or non-positive plan time counts as an all-day reminder and shows the all-day
        // text.
        if (planTime == null || planTime <= 0) {
            return itemView.getContext().getString(R.string.remind_all_day);
        }
        Date time = new Date(planTime);
        // On the shown day only hours and minutes appear; on any other day the pattern "MM-dd
        // HH:mm" puts month and day in front.
        return isSameDay(time, currentDate) ? timeFormat.format(time) : dateTimeFormat.format(time);
    }

    private static boolean isSameDay(Date a, Date b) {
        if (a == null || b == null) {
            // A missing date counts as the same day, so only the time is shown.
            return true;
        }
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        // Compares year and day of year in the device's default time zone, so two times on the
        // same calendar day match whatever their hours.
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    private static int parseColor(String colour) {
        if (TextUtils.isEmpty(colour)) {
            return Color.LTGRAY;
        }
        try {
            // A leading # is added when it is missing, so "3D7EFF" and "#3D7EFF" give the same
            // colour. Text that still doesn't parse falls back to grey.
            return Color.parseColor(colour.startsWith("#") ? colour : "#" + colour);
        } catch (IllegalArgumentException e) {
            return Color.LTGRAY;
        }
    }
}
