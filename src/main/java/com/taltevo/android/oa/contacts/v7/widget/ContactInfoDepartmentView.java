/*
 * Shows each non-null department of a contact as a vertical row with a label and the department
 * name. When asked, a row also lists the contact's job positions in that department, joined by
 * commas. setData replaces all rows at once and then asks the section given through
 * setLayoutParent to lay out again. Tapping a clickable row calls
 * OAContactsDepartments.onOpenDepartment with the department id and then starts OAContactsFragment
 * for that department.
 */
package com.taltevo.android.oa.contacts.v7.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.v7.pages.OAContactsDepartments;
import com.taltevo.android.oa.contacts.v7.pages.OAContactsFragment;
import com.taltevo.rest.organization.dto.SimpleOrgDTO;
import com.taltevo.rest.organization.position.SimpleJobPositionDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The departments of a contact on the contact card, each with the contact's job positions in it
 * when those are shown. When departments are clickable a tap opens the department's contacts page.
 */
public class ContactInfoDepartmentView extends LinearLayout {

    /**
     * Null until setLayoutParent is called; while null, setData only changes this view's own
     * children.
     */
    private ViewGroup layoutParent;

    public ContactInfoDepartmentView(Context context) {
        this(context, null);
    }

    public ContactInfoDepartmentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactInfoDepartmentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Department rows stack top to bottom.
        setOrientation(VERTICAL);
    }

    /** The section holding this view; it is laid out again when the rows change. */
    public void setLayoutParent(ViewGroup layoutParent) {
        this.layoutParent = layoutParent;
    }

    public void setData(Long appId, Long organizationId, @Nullable List<SimpleOrgDTO> departments,
                        @Nullable List<SimpleJobPositionDTO> jobPositions, boolean showJobPositions,
                        boolean departmentClickable) {
        // Old rows go first, so calling setData again replaces the rows instead of adding more.
        removeAllViews();
        if (departments != null) {
            for (SimpleOrgDTO department : departments) {
                if (department != null) {
                    // When showJobPositions is false, positions is null and the row gets no
                    // positions line.
                    addDepartment(appId, organizationId, department,
                            showJobPositions ? positionsOf(department, jobPositions) : null, departmentClickable);
                }
            }
        }
        if (layoutParent != null) {
            layoutParent.requestLayout();
        }
    }

    /**
     * Keeps, in list order, the names of positions whose department id equals this department's
     * id, and skips null, id-less and empty-named entries. For example, positions A (dept 5), B
     * (dept 7) and C (dept 5) give "A, C" for department 5. When none match the result is "",
     * which addDepartment treats as no positions.
     */
    private String positionsOf(SimpleOrgDTO department, @Nullable List<SimpleJobPositionDTO> jobPositions) {
        List<String> names = new ArrayList<>();
        if (jobPositions != null) {
            for (SimpleJobPositionDTO position : jobPositions) {
                // The position's id is checked for null before equals; a department with a null id
                // matches nothing, since equals(null) is false.
                if (position != null && position.getDepartmentId() != null
                        && position.getDepartmentId().equals(department.getId())
                        && !TextUtils.isEmpty(position.getName())) {
                    names.add(position.getName());
                }
            }
        }
        return TextUtils.join(", ", names);
    }

    private void addDepartment(Long appId, Long organizationId, SimpleOrgDTO department,
                               @Nullable String positions, boolean clickable) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        // 12 dp in pixels: a density of 2.0 gives 24 px, rounded to an int.
        int padding = Math.round(12 * density);
        item.setPadding(padding, padding, padding, padding);

        TextView tvLabel = new TextView(getContext());
        tvLabel.setText(R.string.oa_contacts_department);
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvLabel.setTextColor(Color.parseColor("#757575"));
        item.addView(tvLabel);

        TextView tvName = new TextView(getContext());
        tvName.setText(department.getName());
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Clickable rows show the name in blue, the others in dark grey.
        tvName.setTextColor(Color.parseColor(clickable ? "#1E88E5" : "#212121"));
        item.addView(tvName);

        // isEmpty is true for both null and "", so either means no positions line.
        if (!TextUtils.isEmpty(positions)) {
            TextView tvPositions = new TextView(getContext());
            tvPositions.setText(positions);
            tvPositions.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvPositions.setTextColor(Color.parseColor("#757575"));
            item.addView(tvPositions);
        }

        if (clickable) {
            // The lambda captures this row's department and the ids passed to setData; a later
            // setData builds new rows with new listeners.
            item.setOnClickListener(v -> {
                OAContactsDepartments.onOpenDepartment(department.getId());
                OAContactsFragment.startFragment(getContext(), organizationId, department.getId(),
                        department.getName(), appId);
            });
        }
        // Each row spans the full width and is as tall as its content.
        addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
