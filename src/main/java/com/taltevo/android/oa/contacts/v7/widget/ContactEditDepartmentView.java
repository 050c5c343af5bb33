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
import com.taltevo.rest.organization.dto.SimpleOrgDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The departments of a contact on the edit page: one row per department, the primary one marked,
 * and a "select departments" row that opens the department picker (the listener set with
 * setOnDepartmentClickListener). Tapping a department row makes it the primary department.
 */
public class ContactEditDepartmentView extends LinearLayout {

    /** Most departments a member may belong to. */
    public static final int MAX_DEPARTMENT_COUNT = 20;

    private final List<SimpleOrgDTO> departmentList = new ArrayList<>();
    private Long mainOrganizationId;
    private View.OnClickListener onDepartmentClickListener;

    public ContactEditDepartmentView(Context context) {
        this(context, null);
    }

    public ContactEditDepartmentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactEditDepartmentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        render();
    }

    /** Shows the departments with mainOrganizationId as primary (the first one when it is not among them). */
    public void setData(@Nullable Long mainOrganizationId, @Nullable List<SimpleOrgDTO> departments) {
        this.mainOrganizationId = mainOrganizationId;
        setDepartmentList(departments);
    }

    /** Replaces the departments; the primary one stays when still present, else the first becomes primary. */
    public void setDepartmentList(@Nullable List<SimpleOrgDTO> departments) {
        departmentList.clear();
        if (departments != null) {
            for (SimpleOrgDTO dto : departments) {
                if (dto != null) {
                    departmentList.add(dto);
                }
            }
        }
        if (indexOf(mainOrganizationId) < 0) {
            mainOrganizationId = departmentList.isEmpty() ? null : departmentList.get(0).getId();
        }
        render();
    }

    public void setOnDepartmentClickListener(View.OnClickListener listener) {
        this.onDepartmentClickListener = listener;
    }

    /** A copy of the departments shown. */
    public List<SimpleOrgDTO> getDepartmentList() {
        return new ArrayList<>(departmentList);
    }

    @Nullable
    public Long getMainOrganizationId() {
        return mainOrganizationId;
    }

    /** A new list of the ids of all departments shown, the primary one included. */
    public List<Long> getInput() {
        List<Long> ids = new ArrayList<>();
        for (SimpleOrgDTO dto : departmentList) {
            if (dto.getId() != null) {
                ids.add(dto.getId());
            }
        }
        return ids;
    }

    /** At least one and at most MAX_DEPARTMENT_COUNT departments. */
    public boolean isInputValid() {
        return !departmentList.isEmpty() && departmentList.size() <= MAX_DEPARTMENT_COUNT;
    }

    private int indexOf(Long id) {
        if (id == null) {
            return -1;
        }
        for (int i = 0; i < departmentList.size(); i++) {
            if (id.equals(departmentList.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    private void render() {
        removeAllViews();
        for (SimpleOrgDTO dto : departmentList) {
            boolean main = dto.getId() != null && dto.getId().equals(mainOrganizationId);
            TextView row = createRow(main
                    ? getContext().getString(R.string.oa_contacts_primary_department_format, dto.getName())
                    : dto.getName());
            row.setTextColor(Color.parseColor("#212121"));
            row.setOnClickListener(v -> {
                mainOrganizationId = dto.getId();
                render();
            });
            addView(row);
        }
        TextView select = createRow(getContext().getString(R.string.oa_contacts_choose_department));
        select.setTextColor(Color.parseColor("#1E88E5"));
        select.setOnClickListener(v -> {
            if (onDepartmentClickListener != null) {
                onDepartmentClickListener.onClick(ContactEditDepartmentView.this);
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
