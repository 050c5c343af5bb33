package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.activity.ActivityDTO;
import com.taltevo.customsp.rest.ui.activity.ListOfficialActivitiesBySceneCommand;
import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * Lists one page of the official activities of the current scene from "/evh/ui/activity/
 * listOfficialActivitiesByScene". The page is written into the activity cache under this
 * request's api key (the first page replaces what was cached, later pages are added); the pages
 * read the list from there.
 */
public class ListOfficialActivitiesBySceneRequest extends RestRequestBase {

    private volatile boolean mEmpty = true;
    private volatile Long mNextAnchor;

    public ListOfficialActivitiesBySceneRequest(Context context, ListOfficialActivitiesBySceneCommand command) {
        super(context, command);
        setApi("/evh/ui/activity/listOfficialActivitiesByScene");
        setResponseClazz(Response.class);
    }

    @Override
    protected void onAsyncResponse(RestResponseBase response) {
        Page page = ((Response) response).getResponse();
        List<ActivityDTO> activities = page == null ? null : page.getActivities();
        mEmpty = activities == null || activities.isEmpty();
        mNextAnchor = page == null ? null : page.getNextPageAnchor();
        ListOfficialActivitiesBySceneCommand command = (ListOfficialActivitiesBySceneCommand) getCommand();
        if (command == null || command.getPageAnchor() == null) {
            ActivityCache.update(getContext(), getApiKey(), activities);
        } else {
            ActivityCache.incrementUpdate(getContext(), getApiKey(), activities);
        }
    }

    /**
     * True when the page held no activity.
     */
    public boolean isEmpty() {
        return mEmpty;
    }

    /**
     * Anchor of the next page, null on the last page.
     */
    public Long getNextAnchor() {
        return mNextAnchor;
    }

    /**
     * One page of activities.
     */
    public static class Page {
        private List<ActivityDTO> activities;
        private Long nextPageAnchor;

        public List<ActivityDTO> getActivities() {
            return activities;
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
