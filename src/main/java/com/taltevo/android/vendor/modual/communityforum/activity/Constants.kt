package com.taltevo.android.vendor.modual.communityforum.activity

/**
 * Message codes [WeakHandler] sends to the forum editors.
 */
object Constants {
    /** A vote was published; the message has no payload. */
    const val ADD_VOTE_POST_SUCCESS = 1
    /** Publishing a vote failed; the message object is a RestResponseBase with the error. */
    const val ADD_VOTE_POST_FAILED = 2
    /** The vote to edit was loaded into the editor. */
    const val GET_VOTE_POST_SUCCESS = 3
}

/**
 * Error code of the server for a vote the user has already voted in.
 */
const val FORUM_POST_POLL_REPEAT_VOTE_ERROR = 10004
