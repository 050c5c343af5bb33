/*
 * Sends a ListMemberInStatusCommand and, once the answer is handled, records whether it held
 * members and its next page anchor, then gives the members to the group member cache. Page and
 * Response follow the answer's JSON shape, {"response": {"members": [...], "nextPageAnchor":
 * ...}}. The fields are volatile, so values written in onAsyncResponse are visible to other
 * threads.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.cache.GroupMembersCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GroupMemberDTO;
import com.taltevo.rest.group.ListMemberInStatusCommand;

import java.util.List;

/**
 * Lists the members of a group in one status from "/evh/group/listMembersInStatus". The members
 * replace what the group member cache holds under this request's api key, which the member
 * pages read.
 */
public class ListMembersInStatusRequest extends RestRequestBase {

    /**
     * Starts true, so isEmpty reports empty until an answer with members has been handled.
     */
    private volatile boolean mEmpty = true;
    private volatile Long mNextAnchor;

    public ListMembersInStatusRequest(Context context, ListMemberInStatusCommand command) {
        super(context, command);
        setApi("/evh/group/listMembersInStatus");
        setResponseClazz(Response.class);
    }

    @Override
    protected void onAsyncResponse(RestResponseBase response) {
        // The cast holds because the constructor registered Response as the response class; an
        // answer without a body gives a null page, which the lines below treat as no members and
        // no next page.
        Page page = ((Response) response).getResponse();
        List<GroupMemberDTO> members = page == null ? null : page.getMembers();
        mEmpty = members == null || members.isEmpty();
        mNextAnchor = page == null ? null : page.getNextPageAnchor();
        // The cache is updated even when members is null or empty.
        GroupMembersCache.update(getContext(), members, getApiKey(), true);
    }

    public boolean isEmpty() {
        return mEmpty;
    }

    public Long getNextAnchor() {
        return mNextAnchor;
    }

    /**
     * The members of the answer.
     */
    public static class Page {
        private List<GroupMemberDTO> members;
        private Long nextPageAnchor;

        public List<GroupMemberDTO> getMembers() {
            return members;
        }

        public Long getNextPageAnchor() {
            return nextPageAnchor;
        }
    }

    public static class Response extends RestResponseBase {
        private Page response;

        public Page getResponse() {
            return response;
        }
    }
}
