/*
 * Lists the forum endpoint paths. ForumHandler pairs each path it uses with a REST_* id and a
 * response class. POSTS_GET serves both dynamics and articles, and the handler tells them apart by
 * request id.
 */
package com.taltevo.android.vendor.modual.communityforum.rest;

/**
 * Endpoints of the community forum.
 */
public interface ForumApi {
    String POSTS_GET = "/evh/forum/postsGet";
    String POSTS_LIST = "/evh/forum/postsList";
    String POSTS_LIKE = "/evh/forum/postsLike";
    String POSTS_CANCEL_LIKE = "/evh/forum/postsCancelLike";
    String POSTS_DELETE = "/evh/forum/postsDelete";
    String FAVOURITE_ADD = "/evh/forum/favouriteAdd";
    String FAVOURITE_DELETE = "/evh/forum/favouriteDelete";
    String DYNAMIC_ADD_OR_UPDATE = "/evh/forum/dynamicAddOrUpdate";
    String VOTE_GET = "/evh/forum/voteGet";
    String VOTE_POLL = "/evh/forum/votePoll";
    String VOTE_DELETE = "/evh/forum/voteDelete";
    String VOTE_ADD_OR_UPDATE = "/evh/forum/voteAddOrUpdate";
    String TOPIC_GET = "/evh/forum/topicGet";
    String TOPIC_LIST = "/evh/forum/topicList";
    String TOPIC_FOLLOW = "/evh/forum/topicFollow";
    String TOPIC_UN_FOLLOW = "/evh/forum/topicUnFollow";
    /**
     * ForumHandler sends none of the three comment endpoints.
     */
    String COMMENT_LIST = "/evh/forum/commentList";
    String COMMENT_ADD = "/evh/forum/commentAdd";
    String COMMENT_DELETE = "/evh/forum/commentDelete";
}
