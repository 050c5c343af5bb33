package com.taltevo.android.rest.user

import android.content.Context

import com.taltevo.android.cache.ActivityCache
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.customsp.rest.activity.ActivityDTO
import com.taltevo.customsp.rest.ui.activity.ListNearbyActivitiesBySceneCommand
import com.taltevo.rest.RestResponseBase

/**
 * Lists one page of the activities near the user's scene from
 * "/evh/ui/activity/listNearbyActivitiesByScene". The page is written into the activity cache
 * under this request's api key (the first page replaces what was cached, later pages are added);
 * the pages read the list from there.
 */
class ListNearbyActivitiesBySceneRequest(context: Context, command: ListNearbyActivitiesBySceneCommand) :
    RestRequestBase(context, command) {

    @Volatile
    private var empty = true

    /**
     * Anchor of the next page, null on the last page.
     */
    @Volatile
    var nextAnchor: Long? = null
        private set

    init {
        api = "/evh/ui/activity/listNearbyActivitiesByScene"
        responseClazz = Response::class.java
    }

    override fun onAsyncResponse(response: RestResponseBase?) {
        val page = (response as? Response)?.response
        val activities = page?.activities
        empty = activities.isNullOrEmpty()
        nextAnchor = page?.nextPageAnchor
        val sent = command as? ListNearbyActivitiesBySceneCommand
        if (sent?.pageAnchor == null) {
            ActivityCache.update(context, apiKey, activities)
        } else {
            ActivityCache.incrementUpdate(context, apiKey, activities)
        }
    }

    /**
     * True when the page held no activity.
     */
    fun isEmpty(): Boolean = empty

    class Page {
        var activities: List<ActivityDTO>? = null
        var nextPageAnchor: Long? = null
    }

    class Response : RestResponseBase() {
        var response: Page? = null
    }
}
