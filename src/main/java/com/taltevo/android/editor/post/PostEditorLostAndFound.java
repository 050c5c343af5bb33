package com.taltevo.android.editor.post;

import android.content.Context;

/**
 * Editor of lost-and-found posts: a title, a text and pictures.
 */
public class PostEditorLostAndFound extends PostEditor {

    public PostEditorLostAndFound(Context context) {
        super(context);
    }
}
