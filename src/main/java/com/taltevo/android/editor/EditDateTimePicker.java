/*
 * Holds a date and time as text in value, which the row shows, getString returns and the draft
 * stores. getView builds the row once and caches it. A tap runs pick, which seeds a calendar from
 * the current value and shows a date dialog. After a date is chosen it shows a time dialog, and
 * only then formats the result and stores it through setValue, so closing either dialog without
 * choosing keeps the old value. checkValid blocks submission with a toast when the row is visible,
 * required and empty.
 */
package com.taltevo.android.editor;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.manager.ToastManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * An editor row holding a date and time, such as the end of a poll; tapping it asks for a date and
 * then a time. The value is "yyyy-MM-dd HH:mm".
 */
public class EditDateTimePicker extends EditView {

    /**
     * Used both to parse the stored value in pick and to format the picked one, so the two
     * directions agree.
     */
    public static final String PATTERN = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final String title;
    private final String hint;
    private final Drawable arrow;
    private final boolean require;
    /**
     * Null until a time is picked or a draft is loaded.
     */
    private String value;
    private TextView tvValue;
    private View view;

    /**
     * @param arrow   drawn at the row's end
     * @param require whether a time must be chosen
     */
    public EditDateTimePicker(int id, String key, Context context, String title, String hint, Drawable arrow, boolean require) {
        super(key);
        this.id = id;
        this.context = context;
        this.title = title;
        this.hint = hint;
        this.arrow = arrow;
        this.require = require;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (view == null) {
            int padding = DensityUtils.dp2px(context, 16);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            TextView tvTitle = new TextView(context);
            tvTitle.setTextSize(16);
            tvTitle.setText(title);
            row.addView(tvTitle);
            tvValue = new TextView(context);
            tvValue.setTextSize(15);
            tvValue.setGravity(Gravity.END);
            tvValue.setHint(hint);
            tvValue.setText(value);
            if (arrow != null) {
                // Compound drawables set this way need bounds; the drawable's intrinsic size is
                // used.
                arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
                tvValue.setCompoundDrawables(null, null, arrow, null);
            }
            // Weight 1 with zero width lets the value fill the space after the title, and END
            // gravity puts its text against the arrow.
            row.addView(tvValue, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    pick();
                }
            });
            // Carries over a visibility set before the view was built.
            row.setVisibility(visibility ? View.VISIBLE : View.GONE);
            view = row;
        }
        return view;
    }

    private void pick() {
        // Starts at the current time, which is used as is when nothing is stored or parsing fails.
        final Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(value)) {
            try {
                // A stored value in PATTERN makes the dialogs open on its day and time. One that
                // does not parse leaves the calendar at now.
                calendar.setTime(new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(value));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        new DatePickerDialog(context, (datePicker, year, month, day) -> {
            // The dialog's month is zero-based and goes straight to Calendar, which uses the same
            // base.
            calendar.set(year, month, day);
            // The time dialog opens only after a date is set. It uses the 24-hour form (the true
            // argument) and starts at the calendar's hour and minute.
            new TimePickerDialog(context, (timePicker, hour, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                // PATTERN has no seconds, so any seconds in the calendar are dropped from the
                // stored text.
                setValue(new SimpleDateFormat(PATTERN, Locale.getDefault()).format(calendar.getTime()));
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void setValue(String value) {
        this.value = value;
        // Before the view exists only the field is set; getView shows it later.
        if (tvValue != null) {
            tvValue.setText(value);
        }
    }

    @Override
    public void setVisibility(boolean isVisibility) {
        super.setVisibility(isVisibility);
        if (view != null) {
            view.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public String getString() {
        // Gives an empty string, not null, when nothing is set.
        return value == null ? "" : value;
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(value);
    }

    @Override
    public boolean checkValid() {
        // Hidden rows pass even when they are required and empty.
        if (visibility && require && isEmpty()) {
            ToastManager.showToastShort(context, context.getString(R.string.form_required_format, title));
            return false;
        }
        return true;
    }

    @Override
    public void useDraft(String draftKey, SparseArray<String> values) {
        String draft = values.get(draftKeyOf(draftKey));
        // A missing entry leaves the value unchanged.
        if (draft != null) {
            setValue(draft);
        }
    }

    @Override
    public void saveDraft(String draftKey, SparseArray<String> values) {
        // Writes value as is, null included when nothing was picked.
        values.put(draftKeyOf(draftKey), value);
    }
}
