package com.taltevo.android.rest.user

import android.content.Context

import com.taltevo.android.forum.Post
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.user.AddUserFavoriteCommand

/**
 * Adds a post to the user's favorites, at "/user/addUserFavorite". The post travels with the
 * request; when the server accepts, its favorite flag is set, so [post] is the updated post.
 */
class FavoriteRequest(context: Context, command: AddUserFavoriteCommand, val post: Post?) :
    RestRequestBase(context, command) {

    init {
        api = "/user/addUserFavorite"
    }

    override fun onResponse(response: RestResponseBase?) {
        post?.postDTO?.favoriteFlag = FAVORITE
    }

    companion object {
        /** favoriteFlag of a post in the user's favorites. */
        const val FAVORITE: Byte = 1
    }
}
