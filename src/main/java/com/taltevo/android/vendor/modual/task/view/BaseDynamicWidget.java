package com.taltevo.android.vendor.modual.task.view;

import android.content.Context;
import android.view.View;

import com.taltevo.rest.issues.IssueOperationRecordDTO;

/**
 * One part of a task's operation record in its history (the text, the pictures or the files);
 * {@link DynamicWidgetMapping} says which parts a record has.
 */
public abstract class BaseDynamicWidget {

    protected final Context context;

    public BaseDynamicWidget(Context context) {
        this.context = context;
    }

    /** The view of the part showing the record's data. */
    public abstract View getView(IssueOperationRecordDTO record);
}
