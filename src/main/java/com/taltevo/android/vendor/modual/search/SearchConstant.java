package com.taltevo.android.vendor.modual.search;

/**
 * Names of the arguments and extras of the search pages, and their page sizes.
 */
public interface SearchConstant {

    String KEY_KEYWORD = "keyword";
    String KEY_CONTENT_TYPE = "contentType";
    String KEY_TYPE_NAME = "typeName";
    String KEY_LAYOUT_ID = "layoutId";
    String KEY_GROUP_ID = "groupId";
    String KEY_COMMUNITY_ID = "communityId";

    /** Results per type on the "all" tab, which links to the full list with "more". */
    int PAGE_SIZE_ALL = 3;

    /** Results per page of a single type. */
    int PAGE_SIZE_TYPE = 20;
}
