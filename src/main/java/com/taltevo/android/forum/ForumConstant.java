package com.taltevo.android.forum;

/**
 * Fixed values of the forum.
 */
public interface ForumConstant {

    /** Id standing for the community's default forum. */
    long DEFAULT_FORUM = 1L;
}
