package com.taltevo.android.vendor.modual.communityforum.view;

import android.app.Activity;
import android.view.View;

import com.taltevo.customsp.rest.forum.vo.PostsVO;

/**
 * The body of a post on its detail page (the text and pictures of a dynamic, the options of a
 * vote); the page adds {@link #getView()} below the author line and calls {@link #bindData} with
 * each loaded post.
 */
public abstract class PostBaseView {

    protected final Activity context;

    public PostBaseView(Activity context) {
        this.context = context;
    }

    /**
     * The view of the body; built on the first call.
     */
    public abstract View getView();

    public abstract void bindData(PostsVO post);
}
