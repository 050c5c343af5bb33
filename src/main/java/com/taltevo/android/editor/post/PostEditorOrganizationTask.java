package com.taltevo.android.editor.post;

import android.content.Context;

/**
 * Editor of requests to the property management (repairs, consultations, complaints and the like): a title, a text and pictures.
 */
public class PostEditorOrganizationTask extends PostEditor {

    public PostEditorOrganizationTask(Context context) {
        super(context);
    }
}
