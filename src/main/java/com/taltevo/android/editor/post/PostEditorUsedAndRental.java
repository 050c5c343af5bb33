package com.taltevo.android.editor.post;

import android.content.Context;

/**
 * Editor of second-hand, rental and free-stuff posts: a title, a text and pictures.
 */
public class PostEditorUsedAndRental extends PostEditor {

    public PostEditorUsedAndRental(Context context) {
        super(context);
    }
}
