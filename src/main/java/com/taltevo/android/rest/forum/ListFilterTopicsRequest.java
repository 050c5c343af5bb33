package com.taltevo.android.rest.forum;

import android.content.Context;
import android.net.Uri;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.forum.PostDTO;
import com.taltevo.rest.RestResponseBase;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists one page of posts through a filter action URL given by the server (a path with its
 * filter parameters, e.g. "/evh/forum/listTopics?communityId=1&categoryId=2"). The path is the
 * api and the parameters, with the page anchor, are the command.
 */
public class ListFilterTopicsRequest extends RestRequestBase {

    private volatile List<PostDTO> mPosts;
    private volatile Long mNextAnchor;

    public ListFilterTopicsRequest(Context context, String actionUrl, Long pageAnchor) {
        super(context, command(actionUrl, pageAnchor));
        Uri uri = Uri.parse(actionUrl == null ? "" : actionUrl);
        String path = uri.getPath();
        if (uri.getScheme() != null && uri.getScheme().startsWith("http")) {
            path = uri.buildUpon().clearQuery().build().toString();
        }
        setApi(path);
        setResponseClazz(TopicsPage.RestResponse.class);
    }

    private static Map<String, Object> command(String actionUrl, Long pageAnchor) {
        Map<String, Object> command = new LinkedHashMap<>();
        if (actionUrl != null) {
            Uri uri = Uri.parse(actionUrl);
            for (String name : uri.getQueryParameterNames()) {
                command.put(name, uri.getQueryParameter(name));
            }
        }
        if (pageAnchor != null) {
            command.put("pageAnchor", pageAnchor);
        }
        return command;
    }

    @Override
    protected void onAsyncResponse(RestResponseBase response) {
        TopicsPage page = ((TopicsPage.RestResponse) response).getResponse();
        mPosts = page == null ? null : page.getPosts();
        mNextAnchor = page == null ? null : page.getNextPageAnchor();
    }

    /**
     * The posts of the page, null before the answer.
     */
    public List<PostDTO> getPosts() {
        return mPosts;
    }

    public boolean isEmpty() {
        return mPosts == null || mPosts.isEmpty();
    }

    public boolean isHasNext() {
        return mNextAnchor != null;
    }

    public Long getNextAnchor() {
        return mNextAnchor;
    }
}
