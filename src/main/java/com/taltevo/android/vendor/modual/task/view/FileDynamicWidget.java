/*
 * Shows how many files an operation record has, as a single line of 14sp text in the selected
 * option colour. A null record or a null file list counts as 0 files.
 */
package com.taltevo.android.vendor.modual.task.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.rest.issues.IssueOperationRecordDTO;

/**
 * The files of an operation record, shown by their number.
 */
public class FileDynamicWidget extends BaseDynamicWidget {

    public FileDynamicWidget(Context context) {
        super(context);
    }

    @Override
    public View getView(IssueOperationRecordDTO record) {
        int count = record == null || record.getFiles() == null ? 0 : record.getFiles().size();
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(ContextCompat.getColor(context, R.color.remind_option_selected));
        // The count is passed twice: first to pick the plural form of the resource, then as the
        // format argument that fills it. For example, 3 files picks the form for 3 and fills in
        // "3".
        textView.setText(context.getResources().getQuantityString(R.plurals.task_record_files, count, count));
        return textView;
    }
}
