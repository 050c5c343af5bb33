/*
 * Binds rows of a news cache cursor to news_flash_item views, and builds each row into a News with
 * NewsCache.build both when binding and in getItem. The adapter starts without a cursor, so it
 * shows nothing until the caller swaps one in. It keeps the ListView it was given for its callers.
 */
package com.taltevo.android.vendor.modual.newsflash;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.NewsCache;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.vendor.modual.newsfeed.News;
import com.taltevo.customsp.rest.news.NewsTopFlag;

/**
 * Rows of the news flash list, read from a cursor over the news cache: cover, title, top mark,
 * publish time and views. {@link #getItem(int)} gives the {@link News} of a row.
 */
public class NewsFlashAdapter extends CursorAdapter {

    private final ListView mListView;

    public NewsFlashAdapter(Context context, ListView listView) {
        // No cursor and flags 0: the adapter neither requeries nor registers a content observer,
        // so fresh data arrives only when the caller sets a new cursor.
        super(context, null, 0);
        mListView = listView;
    }

    public ListView getListView() {
        return mListView;
    }

    @Override
    public News getItem(int position) {
        Cursor cursor = getCursor();
        // moveToPosition moves the same cursor the list binds from. No cursor, or a position
        // outside its rows, gives null.
        if (cursor == null || !cursor.moveToPosition(position)) {
            return null;
        }
        return NewsCache.build(cursor);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.news_flash_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        News news = NewsCache.build(cursor);
        ImageView ivCover = view.findViewById(R.id.img_cover);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvTop = view.findViewById(R.id.tv_top);
        TextView tvTime = view.findViewById(R.id.tv_datetime);
        TextView tvViews = view.findViewById(R.id.tv_like);
        if (news == null) {
            return;
        }
        // The cover is hidden when the URI is null or empty.
        ivCover.setVisibility(news.coverUri == null || news.coverUri.isEmpty() ? View.GONE : View.VISIBLE);
        RequestManager.applyPortrait(ivCover, news.coverUri);
        tvTitle.setText(news.title);
        // The top mark shows only when topFlag equals the TOP code; a null topFlag hides it,
        // because equals with null is false.
        tvTop.setVisibility(NewsTopFlag.TOP.getCode().equals(news.topFlag) ? View.VISIBLE : View.GONE);
        tvTime.setText(news.publishTime == null ? "" : DateUtils.changeDate2String3(news.publishTime));
        // The view count goes into the tv_like view, and a null count shows as 0.
        tvViews.setText(context.getString(R.string.news_flash_views, news.viewCount == null ? 0L : news.viewCount));
    }
}
