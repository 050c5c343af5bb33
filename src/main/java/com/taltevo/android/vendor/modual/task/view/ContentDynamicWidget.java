/*
 * Shows an operation record's text as a plain 14sp text view in the regular option color. Each
 * getView call builds a new TextView, so a view is never shared between records. A null record
 * gives an empty text view rather than an exception.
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
 * The text of an operation record.
 */
public class ContentDynamicWidget extends BaseDynamicWidget {

    public ContentDynamicWidget(Context context) {
        super(context);
    }

    @Override
    public View getView(IssueOperationRecordDTO record) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(ContextCompat.getColor(context, R.color.remind_option_text));
        textView.setText(record == null ? null : record.getContent());
        return textView;
    }
}
