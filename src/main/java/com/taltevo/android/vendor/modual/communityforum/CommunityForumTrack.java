package com.taltevo.android.vendor.modual.communityforum;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.sdk.track.ZlTrackSdk;
import com.taltevo.android.sdk.track.event.ZlTrackEvent;
import com.taltevo.rest.userBehavior.UserBehaviorDetailEventBigType;
import com.taltevo.rest.userBehavior.UserBehaviorDetailEventType;
import com.taltevo.rest.userBehavior.UserBehaviorDetailProductFormType;

/**
 * User behaviour tracking of the community forum: filter and sort buttons of the post list, topic
 * clicks and the post detail pages.
 */
public class CommunityForumTrack {

    private static final String PAGE_ID = "forum";

    private CommunityForumTrack() {
    }

    public static void trackForumFilterButtonRecommendedClick() {
        track("推荐", "推荐筛选点击", "forumFilterRecommendedClick", "1", UserBehaviorDetailEventBigType.CLICK.getCode());
    }

    public static void trackForumFilterButtonFollowClick() {
        track("关注", "关注筛选点击", "forumFilterFollowClick", "2", UserBehaviorDetailEventBigType.CLICK.getCode());
    }

    public static void trackForumFilterButtonAllClick() {
        track("全部", "全部筛选点击", "forumFilterAllClick", "3", UserBehaviorDetailEventBigType.CLICK.getCode());
    }

    public static void trackForumFilterButtonArticleClick() {
        track("文章", "文章筛选点击", "forumFilterArticleClick", "4", UserBehaviorDetailEventBigType.CLICK.getCode());
    }

    public static void trackForumFilterButtonDynamicClick() {
        track("动态", "动态筛选点击", "forumFilterDynamicClick", "5", UserBehaviorDetailEventBigType.CLICK.getCode());
    }

    public static void trackForumFilterButtonVoteClick() {
        track("投票", "投票筛选点击", "forumFilterVoteClick", "6", UserBehaviorDetailEventBigType.CLICK.getCode());
    }

    public static void trackForumFilterButtonDefaultSortClick() {
        track("默认排序", "默认排序点击", "forumSortDefaultClick", "7", UserBehaviorDetailEventBigType.CLICK.getCode());
    }

    public static void trackForumFilterButtonLatestSortClick() {
        track("最新排序", "最新排序点击", "forumSortLatestClick", "8", UserBehaviorDetailEventBigType.CLICK.getCode());
    }

    public static void trackForumFilterButtonHeatSortClick() {
        track("最热排序", "最热排序点击", "forumSortHeatClick", "9", UserBehaviorDetailEventBigType.CLICK.getCode());
    }

    /**
     * Tracks that the user opened a topic; the title is its name.
     */
    public static void trackForumTopicsClick(String title) {
        track(title, "话题点击", "forumTopicClick", "10", UserBehaviorDetailEventBigType.CLICK.getCode());
    }

    /**
     * Tracks that a topic page was shown; the title is its name.
     */
    public static void trackForumTopicsPageView(String title) {
        track(title, "话题详情页访问", "forumTopicPageView", "11", UserBehaviorDetailEventBigType.VIEW.getCode());
    }

    /**
     * Tracks that a dynamic was shown; the title is its name.
     */
    public static void trackForumDynamicDetailView(String title) {
        track(title, "动态详情页访问", "forumDynamicDetailPageView", "12", UserBehaviorDetailEventBigType.VIEW.getCode());
    }

    /**
     * Tracks that an article was shown; the title is its name.
     */
    public static void trackForumArticleDetailsView(String title) {
        track(title, "文章详情页访问", "forumArticleDetailPageView", "13", UserBehaviorDetailEventBigType.VIEW.getCode());
    }

    /**
     * Tracks that a vote was shown; the title is its name.
     */
    public static void trackForumVotesPageView(String title) {
        track(title, "投票详情页访问", "forumVoteDetailPageView", "14", UserBehaviorDetailEventBigType.VIEW.getCode());
    }

    private static void track(String title, String eventName, String eventEnName, String eventNo, Byte bigType) {
        ZlTrackEvent event = new ZlTrackEvent();
        event.namespaceId = TaltevoApp.getBaseConfig().getNamespace();
        event.title = title;
        event.eventName = eventName;
        event.eventEnName = eventEnName;
        event.eventNo = eventNo;
        event.eventType = UserBehaviorDetailEventType.COMMON_EVENT.getCode();
        event.eventBigType = bigType;
        event.pageId = PAGE_ID;
        event.productFormType = UserBehaviorDetailProductFormType.OTHER.getCode();
        ZlTrackSdk.get().track(event);
    }
}
