/*
 * Caches news items in a content-provider table, one row per item, each tagged with the api key
 * and tag of the list it came from. toContentValues flattens a News into a row. build rebuilds a
 * News from a cursor positioned on a PROJECTION query, reading the release time as Timestamp text
 * and the flags as integers. updateAll sends a whole list for one api key and tag in a single
 * provider call, or deletes that list when it is empty, while incrementUpdate only appends rows
 * with bulkInsert. updateItem and deleteItem act on every row with a given token, whatever list it
 * belongs to. get reads all items for an api key across every tag, and getNewsCountByApiKey counts
 * the items for one api key and tag.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.newsfeed.News;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class NewsCache {

    private static final String TAG = "NewsCache";

    /**
     * 记录每页新闻
     */
    public static final String TABLE_NAME = "table_news_cache";

    //
    // Column Names
    //
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_TAG = "tag";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_TITLE = "title";

    public static final String KEY_RELEASE_TIME = "release_time";
    public static final String KEY_AUTHOR = "author";
    public static final String KEY_SOURCEDESC = "source";
    public static final String KEY_COVER_URL = "cover_url";
    public static final String KEY_CONTENT_ABSTRACT = "content_abstract";

    public static final String KEY_LIKE_COUNT = "like_count";
    public static final String KEY_CHILD_COUNT = "child_count";
    public static final String KEY_TOP_FLAG = "top_flag";
    public static final String KEY_LIKE_FLAG = "like_flag";

    public static final String KEY_SOURCE_URL = "source_url";
    public static final String KEY_CONTENT_URL = "content_url";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_VIEW_COUNT = "view_count";
    public static final String KEY_COMMENT_FLAG = "comment_flag";

    /**
     * Each name's position here is the index build uses to read it. login_account and
     * table_version are in the table but not in this projection.
     */
    public static final String[] PROJECTION = new String[] {
            KEY_MAIN_ID,
            KEY_API_KEY,
            KEY_TAG,
            KEY_TOKEN,
            KEY_TITLE,
            KEY_RELEASE_TIME,
            KEY_AUTHOR,
            KEY_SOURCEDESC,
            KEY_COVER_URL,
            KEY_CONTENT_ABSTRACT,

            KEY_LIKE_COUNT,
            KEY_CHILD_COUNT,
            KEY_TOP_FLAG,
            KEY_LIKE_FLAG,

            KEY_SOURCE_URL,
            KEY_CONTENT_URL,
            KEY_CONTENT,
            KEY_VIEW_COUNT,
            KEY_COMMENT_FLAG
    };

    /**
     * These indexes hold only for cursors queried with PROJECTION, not for narrower projections
     * such as the one updateItem uses.
     */
    private static final int _MAIN_ID = 0;
    private static final int _API_KEY = 1;
    private static final int _TAG = 2;
    private static final int _TOKEN = 3;
    private static final int _TITLE = 4;
    private static final int _RELEASE_TIME = 5;
    private static final int _AUTHOR = 6;
    private static final int _SOURCEDESC = 7;
    private static final int _COVER_URL = 8;
    private static final int _CONTENT_ABSTRACT = 9;
    private static final int _LIKE_COUNT = 10;
    private static final int _CHILD_COUNT = 11;
    private static final int _TOP_FLAG = 12;
    private static final int _LIKE_FLAG = 13;
    private static final int _SOURCE_URL = 14;
    private static final int _CONTENT_URL = 15;
    private static final int _CONTENT = 16;
    private static final int _VIEW_COUNT = 17;
    private static final int _COMMENT_FLAG = 18;

    /**
     * Counts and flags are integer columns and the release time is a text column, matching how
     * toContentValues stores them.
     */
    public static final String CREATE_TABLE = "create table if not exists " + TABLE_NAME + " (" + KEY_MAIN_ID
            + " integer primary key autoincrement, " + KEY_API_KEY + " text, " + KEY_TAG + " text, "
            + KEY_TOKEN + " text, " + KEY_TITLE + " text, " + KEY_RELEASE_TIME + " text, " + KEY_AUTHOR
            + " text, " + KEY_SOURCEDESC + " text, " + KEY_COVER_URL + " text, " + KEY_CONTENT_ABSTRACT
            + " text, " + KEY_LIKE_COUNT + " integer, " + KEY_CHILD_COUNT + " integer, " + KEY_TOP_FLAG
            + " integer, " + KEY_LIKE_FLAG + " integer, " + KEY_SOURCE_URL + " text, " + KEY_CONTENT_URL
            + " text, " + KEY_CONTENT + " text, " + KEY_VIEW_COUNT + " integer, " + KEY_COMMENT_FLAG
            + " integer, "
            + "login_account bigint, "
            + "table_version integer); ";

    /**
     * Returns null for a null cursor. Otherwise it reads the current row, so the caller must move
     * the cursor first. The _id, api_key and tag columns are not copied into the News.
     */
    public static com.taltevo.android.vendor.modual.newsfeed.News build(Cursor cursor) {
        if (cursor == null)
            return null;

        News news = new News();

        news.newsToken = cursor.getString(_TOKEN);
        news.title = cursor.getString(_TITLE);
        // A NULL release time leaves publishTime unset. A non-null value must be in the
        // Timestamp.toString form that toContentValues writes, or Timestamp.valueOf throws
        // IllegalArgumentException.
        if (cursor.getString(_RELEASE_TIME) != null) {
            news.publishTime = Timestamp.valueOf(cursor.getString(_RELEASE_TIME));
        }
        news.author = cursor.getString(_AUTHOR);
        news.sourceDesc = cursor.getString(_SOURCEDESC);
        news.sourceUrl = cursor.getString(_SOURCE_URL);
        news.contentUrl = cursor.getString(_CONTENT_URL);
        news.content = cursor.getString(_CONTENT);

        news.likeCount = cursor.getLong(_LIKE_COUNT);
        news.childCount = cursor.getLong(_CHILD_COUNT);
        news.viewCount = cursor.getLong(_VIEW_COUNT);

        news.coverUri = cursor.getString(_COVER_URL);
        news.contentAbstract = cursor.getString(_CONTENT_ABSTRACT);

        // Flags are stored as integers and cast back to byte, so a stored value outside -128..127
        // wraps, e.g. 300 reads back as 44.
        news.likeFlag = (byte) cursor.getInt(_LIKE_FLAG);
        news.topFlag = (byte) cursor.getInt(_TOP_FLAG);
        news.commentFlag = (byte) cursor.getInt(_COMMENT_FLAG);

        return news;
    }

    /**
     * news must not be null. apiKey and tag are written exactly as given, which ties the row to
     * that list.
     */
    public static ContentValues toContentValues(News news, String apiKey, String tag) {

        ContentValues values = new ContentValues();


        values.put(NewsCache.KEY_API_KEY, apiKey);
        values.put(NewsCache.KEY_TAG, tag);

        values.put(NewsCache.KEY_TOKEN, news.newsToken);
        values.put(NewsCache.KEY_TITLE, news.title);
        // When publishTime is null the release time is left out of the values entirely, rather
        // than being stored as a null.
        if (news.publishTime != null) {
            values.put(NewsCache.KEY_RELEASE_TIME, news.publishTime.toString());
        }
        values.put(NewsCache.KEY_AUTHOR, news.author);
        values.put(NewsCache.KEY_SOURCEDESC, news.sourceDesc);
        values.put(NewsCache.KEY_COVER_URL, news.coverUri);
        values.put(NewsCache.KEY_CONTENT_ABSTRACT, news.contentAbstract);

        values.put(NewsCache.KEY_LIKE_COUNT, news.likeCount);
        values.put(NewsCache.KEY_CHILD_COUNT, news.childCount);
        values.put(NewsCache.KEY_TOP_FLAG, news.topFlag);
        values.put(NewsCache.KEY_LIKE_FLAG, news.likeFlag);

        values.put(NewsCache.KEY_SOURCE_URL, news.sourceUrl);
        values.put(NewsCache.KEY_CONTENT_URL, news.contentUrl);
        values.put(NewsCache.KEY_CONTENT, news.content);

        values.put(NewsCache.KEY_VIEW_COUNT, news.viewCount);
        values.put(NewsCache.KEY_COMMENT_FLAG, news.commentFlag);

        return values;
    }

    /**
     * Rewrites every cached copy of one news item, found by its token, across all api keys. It
     * first reads the api_key of each matching row, then updates the rows with that token and api
     * key. Each copy keeps its own api key, but its tag is set to the given tag. Unlike updateAll,
     * this method is not synchronized.
     */
    public static void updateItem(Context context, String tag, News news) {
        ContentResolver resolver = context.getContentResolver();

        String where = KEY_TOKEN + " = " + sqlString(news.newsToken);
        Cursor cursor = null;
        try {
            // Only api_key is projected, so column 0 of this cursor is the api key, not _MAIN_ID.
            cursor = resolver.query(CacheProvider.CacheUri.CONTENT_NEWS_CACHE, new String[] {KEY_API_KEY},
                    where, null, null);

            if (cursor != null) {

                while (cursor.moveToNext()) {
                    ContentValues values = toContentValues(news, cursor.getString(0), tag);
                    // Matching on both token and api key limits each update to one list's rows.
                    // For example, a token cached in lists A and B leads to two updates, each
                    // writing its own api key back.
                    String where2 = NewsCache.KEY_TOKEN + " = " + sqlString(news.newsToken) + " AND api_key = " + sqlString(cursor.getString(0));
                    resolver.update(CacheProvider.CacheUri.CONTENT_NEWS_CACHE, values, where2, null);
                }
            }

        } finally {
            Utils.close(cursor);
        }

    }

    /**
     * 更新新闻列表
     */
    public static synchronized void updateAll(Context context, String apiKey, String tag , List<News> newsList) {
        ContentResolver resolver = context.getContentResolver();

        // The selection covers one api key and tag pair, so other tags under the same api key are
        // left alone.
        String where = KEY_API_KEY + " = " + sqlString(apiKey) + " AND " + KEY_TAG + " = " + sqlString(tag);

        // A null or empty list deletes all rows for that api key and tag pair.
        if (newsList == null || newsList.size() == 0) {
            resolver.delete(CacheProvider.CacheUri.CONTENT_NEWS_CACHE, where, null);
        } else {

            ContentValues[] values = new ContentValues[newsList.size()];
            for (int i = 0; i < newsList.size(); i++) {
                values[i] = toContentValues(newsList.get(i), apiKey, tag);
            }
            // The selection and every row go to the provider together in one "function_cache"
            // call.
            Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.CONTENT_NEWS_CACHE, where, null,values);
            resolver.call(CacheProvider.CacheUri.CONTENT_NEWS_CACHE, "function_cache", null, bundle);
        }
    }

    /**
     * 增量更新新闻列表
     */
    public static synchronized void incrementUpdate(Context context, String apiKey, String tag , List<News> newsList) {

        // A null or empty list returns without touching the cache, whereas updateAll clears the
        // list in that case.
        if (newsList == null || newsList.size() == 0) {
            return;
        } else {
            ContentResolver resolver = context.getContentResolver();
            ContentValues[] values = new ContentValues[newsList.size()];
            for (int i = 0; i < newsList.size(); i++) {
                values[i] = toContentValues(newsList.get(i), apiKey, tag);
            }
            // Nothing here removes rows already stored for this api key and tag before the new
            // rows are bulk inserted.
            resolver.bulkInsert(CacheProvider.CacheUri.CONTENT_NEWS_CACHE, values);
        }
    }

    /**
     * Deletes every row with this token across all api keys and tags. A null token matches only
     * rows whose token is the text 'null'.
     */
    public static void deleteItem(Context context, String token ) {
        ContentResolver resolver = context.getContentResolver();

        String where = KEY_TOKEN + " = " + sqlString(token);

        resolver.delete(CacheProvider.CacheUri.CONTENT_NEWS_CACHE, where, null);
    }

    /**
     * 获取新闻列表
     */
    public static List<com.taltevo.android.vendor.modual.newsfeed.News> get(Context context, String apiKey) {
        List<com.taltevo.android.vendor.modual.newsfeed.News> news = new ArrayList<com.taltevo.android.vendor.modual.newsfeed.News>();

        // A null context, or an api key that Utils.isNullString rejects, returns the empty list
        // without querying.
        if(context == null || Utils.isNullString(apiKey)) {
            return news;
        }

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;

        // The selection filters on api key only, so items from every tag under that key come back
        // together, in the provider's default order.
        String where = KEY_API_KEY + " = " + sqlString(apiKey);

        try {
            cursor = resolver.query(CacheProvider.CacheUri.CONTENT_NEWS_CACHE, PROJECTION, where, null,
                    null);

            if (cursor != null) {

                // moveToNext starts from before the first row, so each row is visited once and an
                // empty cursor adds nothing.
                while (cursor.moveToNext()) {
                    News single = build(cursor);
                    news.add(single);
                }
            }

        } catch (Exception e) {
            // A failure partway through, such as build meeting a malformed release time, is
            // printed, and the items built so far are returned.
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }

        return news;
    }

    /**
     * Counts rows for one api key and tag by querying the full projection and reading getCount. A
     * null context or api key gives 0, and a null tag is matched as the text 'null'.
     */
    public static int getNewsCountByApiKey(Context context, String apiKey,String tag) {
        if(context != null && apiKey != null) {

            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = null;

            String where =KEY_API_KEY + " = " + sqlString(apiKey) + " AND " +KEY_TAG + " = " + sqlString(tag);

            try {
                cursor = resolver.query(CacheProvider.CacheUri.CONTENT_NEWS_CACHE, PROJECTION, where, null,
                        null);

                // A null cursor also gives 0. There is no catch block, so a query exception
                // reaches the caller.
                if (cursor != null) {
                    return cursor.getCount();
                }
            } finally {
                Utils.close(cursor);
            }
        }

        return 0;
    }

    /**
     * A null value becomes the quoted text 'null'. sqlEscapeString wraps the value in single
     * quotes and doubles any quotes inside it.
     */
    private static String sqlString(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
