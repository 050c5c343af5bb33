/*
 * A compound view that keeps a list of ItemViewHolder rows in step with the child views of
 * layoutTimePeriods. It passes the user's taps on the switch, the rows and the add line to one
 * OnSettingListener, and does not edit periods itself. Its rows change only through addTimePeriod,
 * removeTimePeriod and setTimePeriods. Every change to the switch, the rows or the divider flag
 * ends in updateVisibility, which works out the three dependent visibilities from the switch state
 * and the holder list.
 */
package com.taltevo.android.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Do-not-disturb setting of a conversation: an on/off switch and, while it is on, the list of
 * mute periods of the day, each of which can be tapped to edit, plus a row to add one.
 */
public class TimePeriodSettingView extends LinearLayout {

    private final CompoundButton switchNoDisturb;
    private final View dividerNoDisturb;
    private final LinearLayout layoutTimePeriods;
    private final TextView tvAddTimePeriod;
    /**
     * Kept in the same order as the children of layoutTimePeriods. Every add and remove updates
     * both, so index i in one matches index i in the other.
     */
    private final List<ItemViewHolder> holders = new ArrayList<>();
    private OnSettingListener onSettingListener;
    /**
     * Starts true, so the divider shows whenever the switch is on until setDividerEnable(false) is
     * called.
     */
    private boolean dividerEnable = true;

    public TimePeriodSettingView(Context context) {
        this(context, null);
    }

    public TimePeriodSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.message_time_period_setting_view, this, true);
        switchNoDisturb = findViewById(R.id.switch_no_disturb);
        dividerNoDisturb = findViewById(R.id.divider_no_disturb);
        layoutTimePeriods = findViewById(R.id.layout_time_periods);
        tvAddTimePeriod = findViewById(R.id.tv_add_time_period);

        // Visibility is updated before the listener runs, so the listener already sees the rows
        // shown or hidden for the new state.
        switchNoDisturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateVisibility();
                if (onSettingListener != null) {
                    onSettingListener.onCheckChanged(isChecked);
                }
            }
        });
        tvAddTimePeriod.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (onSettingListener != null) {
                    onSettingListener.onAddClick();
                }
            }
        });
        // Applies the starting state: the switch as inflated and no rows. With no rows the period
        // list stays hidden even if the switch starts on.
        updateVisibility();
    }

    public void setOnSettingListener(OnSettingListener onSettingListener) {
        this.onSettingListener = onSettingListener;
    }

    /**
     * Shows or hides the divider lines between the rows.
     */
    public void setDividerEnable(boolean enable) {
        dividerEnable = enable;
        updateVisibility();
    }

    public boolean isNoDisturbOpen() {
        return switchNoDisturb.isChecked();
    }

    /**
     * Sets the switch; the listener is told as when the user toggles it.
     */
    public void setNoDisturbOpen(boolean open) {
        switchNoDisturb.setChecked(open);
        updateVisibility();
    }

    /**
     * The periods shown, in their order.
     */
    public List<TimePeriod> getTimePeriods() {
        // Builds a new list on each call, so the caller cannot change the view's rows through it.
        // Holders whose period was later set to null through setTimePeriod are skipped.
        List<TimePeriod> periods = new ArrayList<>();
        for (ItemViewHolder holder : holders) {
            if (holder.getTimePeriod() != null) {
                periods.add(holder.getTimePeriod());
            }
        }
        return periods;
    }

    public void setTimePeriods(List<TimePeriod> timePeriods) {
        // Clears the holders and the child views before rebuilding. Null or empty input leaves no
        // rows, and null entries are dropped by addTimePeriod.
        holders.clear();
        layoutTimePeriods.removeAllViews();
        if (timePeriods != null) {
            for (TimePeriod period : timePeriods) {
                addTimePeriod(period);
            }
        }
        updateVisibility();
    }

    public void addTimePeriod(TimePeriod timePeriod) {
        if (timePeriod == null) {
            return;
        }
        // The holder is final so the click listener hands this exact row to onPeriodClick. That
        // row is what the listener needs later for setTimePeriod or removeTimePeriod.
        final ItemViewHolder holder = new ItemViewHolder(getContext());
        holder.setTimePeriod(timePeriod);
        holder.itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (onSettingListener != null) {
                    onSettingListener.onPeriodClick(holder);
                }
            }
        });
        holders.add(holder);
        layoutTimePeriods.addView(holder.itemView);
        updateVisibility();
    }

    public void removeTimePeriod(ItemViewHolder holder) {
        if (holder == null) {
            return;
        }
        holders.remove(holder);
        layoutTimePeriods.removeView(holder.itemView);
        updateVisibility();
    }

    private void updateVisibility() {
        boolean open = switchNoDisturb.isChecked();
        // The list shows only when the switch is on and at least one row exists. The add line only
        // needs the switch, so with no periods the user still sees where to add one.
        layoutTimePeriods.setVisibility(open && !holders.isEmpty() ? VISIBLE : GONE);
        tvAddTimePeriod.setVisibility(open ? VISIBLE : GONE);
        // The divider needs both the switch to be on and setDividerEnable(true).
        dividerNoDisturb.setVisibility(open && dividerEnable ? VISIBLE : GONE);
    }

    /**
     * Formats milliseconds since midnight as "HH:mm".
     */
    public static String formatTimeOfDay(Long millis) {
        if (millis == null) {
            return "--:--";
        }
        // Drops the seconds and wraps at one day. 30,600,000 ms gives 510 minutes, so "08:30".
        // 86,400,000 ms (24 hours) wraps to "00:00".
        long minutes = (millis / 60000L) % (24 * 60);
        return String.format(Locale.getDefault(), "%02d:%02d", minutes / 60, minutes % 60);
    }

    /**
     * A mute period of the day; both times are milliseconds since midnight, and an end before the
     * start means the period runs past midnight.
     */
    public static class TimePeriod {
        /**
         * Both times are boxed so that a missing time can be null; formatTimeOfDay shows a null
         * time as "--:--".
         */
        private Long startTime;
        private Long endTime;

        public Long getStartTime() {
            return startTime;
        }

        public void setStartTime(Long startTime) {
            this.startTime = startTime;
        }

        public Long getEndTime() {
            return endTime;
        }

        public void setEndTime(Long endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * The row of one period.
     */
    public static class ItemViewHolder {
        private final TextView itemView;
        private TimePeriod timePeriod;

        ItemViewHolder(Context context) {
            // Inflated without a parent, so the row takes its layout params from
            // layoutTimePeriods.addView. The cast requires the item layout's root to be a
            // TextView.
            itemView = (TextView) LayoutInflater.from(context).inflate(R.layout.message_time_period_item, null, false);
        }

        public TimePeriod getTimePeriod() {
            return timePeriod;
        }

        public void setTimePeriod(TimePeriod timePeriod) {
            this.timePeriod = timePeriod;
            // Also refreshes the text, so giving an existing row a new period updates what it
            // shows. A period from 22:00 to 08:00 reads "22:00 - 08:00".
            itemView.setText(timePeriod == null ? ""
                    : formatTimeOfDay(timePeriod.getStartTime()) + " - " + formatTimeOfDay(timePeriod.getEndTime()));
        }
    }

    /**
     * Receives the user's actions on the setting.
     */
    public interface OnSettingListener {
        void onCheckChanged(boolean isCheck);

        /**
         * Receives the row itself, so the listener can later update it with setTimePeriod or pass
         * it to removeTimePeriod.
         */
        void onPeriodClick(ItemViewHolder holder);

        void onAddClick();
    }
}
