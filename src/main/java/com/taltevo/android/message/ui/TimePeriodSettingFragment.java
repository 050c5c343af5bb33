/*
 * Edits a pair of times of day, both held as milliseconds since midnight. initViews reads the
 * identifier and the two times from the arguments, falls back to 22:00 and 08:00 when they are
 * missing, and loads them into two 24-hour pickers. The title bar's confirm item and the delete
 * button each post one event on the default EventBus and then close the panel. The receiver tells
 * an add, an edit and a delete apart by the identifier and by whether the times are null.
 */
package com.taltevo.android.message.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.taltevo.android.R;
import com.taltevo.android.message.event.ConfirmDisturbTimePeriodSettingEvent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.panel.base.BasePanelFullFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * Panel that edits one do-not-disturb period: a start and an end time of day. Confirming posts a
 * {@link ConfirmDisturbTimePeriodSettingEvent} with the identifier it was opened with (0 for a new
 * period); deleting an existing period posts the event with no times.
 */
public class TimePeriodSettingFragment extends BasePanelFullFragment {

    private static final String KEY_IDENTIFIER = "identifier";
    private static final String KEY_START_TIME = "startTime";
    private static final String KEY_END_TIME = "endTime";

    /**
     * 22 hours is 79,200,000 ms, which is 22:00. DEFAULT_END is 8 hours, which is 08:00, so a new
     * period runs past midnight by default.
     */
    private static final long DEFAULT_START = 22 * 3600_000L;
    private static final long DEFAULT_END = 8 * 3600_000L;

    /**
     * Stays 0 when there are no arguments or no identifier key. A value of 0 keeps the delete
     * button hidden and marks the confirm event as a new period.
     */
    private long identifier;
    private TimePicker tpStart;
    private TimePicker tpEnd;

    /**
     * @param args "identifier" of the edited row and its "startTime" and "endTime" (milliseconds
     *             since midnight); null to add a period
     */
    public static BasePanelFullFragment.Builder newBuilder(Bundle args) {
        return new BasePanelFullFragment.Builder()
                .setPanelClassName(TimePeriodSettingFragment.class.getName())
                .setPanelArguments(args);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.message_fragment_time_period_setting;
    }

    @Override
    protected PanelTitleView createPanelTitleView() {
        TextView confirm = new TextView(getActivity());
        confirm.setText(R.string.confirm);
        confirm.setTextColor(Color.parseColor("#FF3B82F6"));
        confirm.setTextSize(16);
        // Converts 16 dp to pixels. At a density of 3.0 the padding is 48 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        confirm.setPadding(padding, 0, padding, 0);
        return new PanelTitleView.Builder(getActivity())
                .setTitle(getString(R.string.message_time_period_title))
                .setNavigatorType(PanelTitleView.NAVIGATOR_CLOSE)
                .addMenuItem(confirm, new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        confirm();
                    }
                })
                .createTitleView();
    }

    @Override
    protected void initViews() {
        Bundle args = getArguments();
        long start = DEFAULT_START;
        long end = DEFAULT_END;
        if (args != null) {
            identifier = args.getLong(KEY_IDENTIFIER, 0L);
            // Each key falls back to its default on its own, so arguments with only an identifier
            // still open at 22:00 to 08:00.
            start = args.getLong(KEY_START_TIME, DEFAULT_START);
            end = args.getLong(KEY_END_TIME, DEFAULT_END);
        }

        tpStart = findViewById(R.id.tp_start);
        tpEnd = findViewById(R.id.tp_end);
        // 24-hour mode matches setTime, which passes hours from 0 to 23 straight to setHour.
        tpStart.setIs24HourView(true);
        tpEnd.setIs24HourView(true);
        setTime(tpStart, start);
        setTime(tpEnd, end);

        View delete = findViewById(R.id.btn_delete_time_period);
        // only an existing period can be deleted
        delete.setVisibility(identifier != 0 ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The null times mark a deletion. The identifier is nonzero here because the
                // button is only visible for an existing period.
                EventBus.getDefault().post(new ConfirmDisturbTimePeriodSettingEvent(identifier, null, null));
                closeDialog();
            }
        });
    }

    /**
     * Nothing to do when the panel is shown or hidden. The views are set up once in initViews.
     */
    @Override
    protected void show() {
    }

    @Override
    protected void hide() {
    }

    private void confirm() {
        // The pickers are read at click time, so the event carries the user's edits, not the
        // values the panel opened with.
        EventBus.getDefault().post(new ConfirmDisturbTimePeriodSettingEvent(identifier, getTime(tpStart), getTime(tpEnd)));
        closeDialog();
    }

    private static void setTime(TimePicker picker, long millis) {
        // Drops the seconds and wraps at one day. 79,200,000 ms gives 1,320 minutes, so hour 22
        // and minute 0. 90,000,000 ms (25 hours) gives 1,500 minutes, which becomes 60 after the
        // modulo, so 01:00.
        long minutes = (millis / 60000L) % (24 * 60);
        picker.setHour((int) (minutes / 60));
        picker.setMinute((int) (minutes % 60));
    }

    private static long getTime(TimePicker picker) {
        // Reverses setTime, with the seconds dropped. 22:30 gives (1320 + 30) × 60000 = 81,000,000
        // ms. The 60L keeps the product in long arithmetic.
        return (picker.getHour() * 60L + picker.getMinute()) * 60000L;
    }
}
