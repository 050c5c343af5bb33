package com.taltevo.android.editor.post;

import android.content.Context;

/**
 * Editor of ordinary topics and feedback: a title, a text and pictures, with the scope and category rows on the default forum.
 */
public class PostEditorOfDefault extends PostEditor {

    public PostEditorOfDefault(Context context) {
        super(context);
    }
}
