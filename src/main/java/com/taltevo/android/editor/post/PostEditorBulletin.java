package com.taltevo.android.editor.post;

import android.content.Context;

/**
 * Editor of community bulletins: a fixed title, a text and pictures, sent to the chosen scope.
 */
public class PostEditorBulletin extends PostEditor {

    public PostEditorBulletin(Context context) {
        super(context);
    }
}
