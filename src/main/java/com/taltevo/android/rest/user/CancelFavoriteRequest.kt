package com.taltevo.android.rest.user

import android.content.Context

import com.taltevo.android.forum.Post
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.user.CancelUserFavoriteCommand

/**
 * Removes an item from the user's favorites, at "/user/cancelUserFavorite". A post given with it
 * gets its favorite flag cleared when the server accepts, so [post] is the updated post.
 */
class CancelFavoriteRequest(context: Context, command: CancelUserFavoriteCommand, val post: Post?) :
    RestRequestBase(context, command) {

    init {
        api = "/user/cancelUserFavorite"
    }

    override fun onResponse(response: RestResponseBase?) {
        post?.postDTO?.favoriteFlag = NOT_FAVORITE
    }

    companion object {
        /** favoriteFlag of a post not in the user's favorites. */
        const val NOT_FAVORITE: Byte = 0
    }
}
