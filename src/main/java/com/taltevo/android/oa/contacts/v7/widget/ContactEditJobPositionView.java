package com.taltevo.android.oa.contacts.v7.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.rest.organization.position.SimpleJobPositionDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The job positions of a contact on the edit page: one row per position and a "select job
 * positions" row that opens the picker (the listener set with setSetJobPositionsOnClickListener).
 */
public class ContactEditJobPositionView extends LinearLayout {

    private final List<SimpleJobPositionDTO> jobPositionDTOS = new ArrayList<>();
    private View.OnClickListener setJobPositionsOnClickListener;

    public ContactEditJobPositionView(Context context) {
        this(context, null);
    }

    public ContactEditJobPositionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactEditJobPositionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        render();
    }

    public void setJobPositionDTOS(@Nullable List<SimpleJobPositionDTO> jobPositions) {
        jobPositionDTOS.clear();
        if (jobPositions != null) {
            for (SimpleJobPositionDTO dto : jobPositions) {
                if (dto != null) {
                    jobPositionDTOS.add(dto);
                }
            }
        }
        render();
    }

    /** A copy of the job positions shown. */
    public List<SimpleJobPositionDTO> getJobPositionDTOS() {
        return new ArrayList<>(jobPositionDTOS);
    }

    /** Listener of the "select job positions" row. */
    public void setSetJobPositionsOnClickListener(View.OnClickListener listener) {
        this.setJobPositionsOnClickListener = listener;
    }

    private void render() {
        removeAllViews();
        for (SimpleJobPositionDTO dto : jobPositionDTOS) {
            TextView row = createRow(dto.getName());
            row.setTextColor(Color.parseColor("#212121"));
            addView(row);
        }
        TextView select = createRow(getContext().getString(R.string.oa_contacts_select_job_positions));
        select.setTextColor(Color.parseColor("#1E88E5"));
        select.setOnClickListener(v -> {
            if (setJobPositionsOnClickListener != null) {
                setJobPositionsOnClickListener.onClick(ContactEditJobPositionView.this);
            }
        });
        addView(select);
    }

    private TextView createRow(String text) {
        float density = getResources().getDisplayMetrics().density;
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinHeight(Math.round(44 * density));
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }
}
