package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.cache.PostCache;
import com.taltevo.android.forum.Post;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.forum.ListTopicCommand;
import com.taltevo.customsp.rest.forum.PostDTO;
import com.taltevo.rest.RestResponseBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists one page of the posts of a forum from "/evh/forum/listTopics". The page is written into
 * the post cache under this request's api key (the first page replaces what was cached, later
 * pages are added).
 */
public class ListTopicsRequest extends RestRequestBase {

    private volatile boolean mEmpty = true;
    private volatile Long mNextAnchor;

    public ListTopicsRequest(Context context, ListTopicCommand command) {
        super(context, command);
        setApi("/evh/forum/listTopics");
        setResponseClazz(TopicsPage.RestResponse.class);
    }

    @Override
    protected void onAsyncResponse(RestResponseBase response) {
        TopicsPage page = ((TopicsPage.RestResponse) response).getResponse();
        List<PostDTO> posts = page == null ? null : page.getPosts();
        mEmpty = posts == null || posts.isEmpty();
        mNextAnchor = page == null ? null : page.getNextPageAnchor();
        ListTopicCommand command = (ListTopicCommand) getCommand();
        List<Post> wrapped = new ArrayList<>();
        if (posts != null) {
            for (PostDTO dto : posts) {
                if (dto != null) {
                    wrapped.add(Post.wrap(dto));
                }
            }
        }
        if (command == null || command.getPageAnchor() == null) {
            PostCache.update(getContext(), getApiKey(), wrapped);
        } else {
            PostCache.incrementUpdate(getContext(), getApiKey(), wrapped);
        }
    }

    public boolean isEmpty() {
        return mEmpty;
    }

    /**
     * Whether a next page exists.
     */
    public boolean isHasNext() {
        return mNextAnchor != null;
    }

    public Long getNextAnchor() {
        return mNextAnchor;
    }
}
