package com.taltevo.android.vendor.modual.search;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.taltevo.android.base.BaseFragment;

/**
 * A page of {@link SearchV2Activity}: gets the text typed in the activity's search box and the
 * search action, and reads the keyword, content type and scope (layout, group, community) from
 * its arguments. A missing layout, group or community id reads as 0 (not set).
 */
public abstract class BaseSearchV2Fragment extends BaseFragment implements SearchConstant {

    protected String keyword;
    protected String contentType;
    protected String typeName;
    protected Long layoutId;
    protected Long groupId;
    protected Long communityId;
    protected Callback callback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            keyword = arguments.getString(KEY_KEYWORD);
            contentType = arguments.getString(KEY_CONTENT_TYPE);
            typeName = arguments.getString(KEY_TYPE_NAME);
            layoutId = arguments.getLong(KEY_LAYOUT_ID, 0L);
            groupId = arguments.getLong(KEY_GROUP_ID, 0L);
            communityId = arguments.getLong(KEY_COMMUNITY_ID, 0L);
        }
    }

    /** The text in the search box changed. */
    public abstract void onEditTextChange(String text);

    /** The user asked to search (keyboard action or a suggestion). */
    public abstract void onSearchRequest();

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** What the activity does for its pages. */
    public interface Callback {
        void hideKeyboard();
    }
}
