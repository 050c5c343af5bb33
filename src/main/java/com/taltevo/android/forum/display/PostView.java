package com.taltevo.android.forum.display;

import android.app.Activity;
import android.view.View;

import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;

/**
 * A view for one part of a post (such as its embedded poll). The view is built once by
 * {@link #newView()} on the first {@link #getView()}; {@link #bindData(Post)} then fills it from a
 * post, and can be called again for newer data of the same post. Requests are sent through the
 * page's {@link PostHandler}, which shows their progress.
 */
public abstract class PostView {

    protected final Activity context;
    protected final PostHandler handler;
    /** The state the post is shown in, as the page gave it. */
    protected final byte status;
    /** The post last bound, or null before the first {@link #bindData(Post)}. */
    protected Post post;

    private View view;

    public PostView(Activity context, PostHandler handler, byte status) {
        this.context = context;
        this.handler = handler;
        this.status = status;
    }

    /** The view of this part, built on the first call. */
    public View getView() {
        if (view == null) {
            view = newView();
        }
        return view;
    }

    /** Keeps the post and shows it in the view (building the view first if needed). */
    public void bindData(Post post) {
        this.post = post;
        getView();
        bindView();
    }

    /** Builds the view; called once. */
    public abstract View newView();

    /** Shows {@link #post} in the view built by {@link #newView()}. */
    public abstract void bindView();
}
