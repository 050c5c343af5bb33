/*
 * Shows one cached news item, looked up by token through the content resolver in the news cache
 * provider. When the item has a content URL the WebView loads that page. Otherwise it renders an
 * HTML page built from the title and the content. A missing item, an empty token or a failed query
 * all end in the same "missing" message under the generic title.
 */
package com.taltevo.android.vendor.modual.newsfeed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.NewsCache;
import com.taltevo.android.cache.provider.CacheProvider;

/**
 * Shows one news item from the news cache: its web page when it has one, otherwise its title and
 * text. The item is named by its token ("newsToken" extra).
 */
public class NewsInDetailActivity extends BaseFragmentActivity {

    private static final String KEY_NEWS_TOKEN = "newsToken";

    /**
     * A null context does nothing. A null or empty token still opens the page, which then shows
     * the missing message, because findNews returns null for it.
     */
    public static void actionActivity(Context context, String newsToken) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NewsInDetailActivity.class);
        intent.putExtra(KEY_NEWS_TOKEN, newsToken);
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_in_detail);
        WebView webView = findViewById(R.id.web_view);
        // Setting a plain WebViewClient makes links open inside this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());

        News news = findNews(getIntent().getStringExtra(KEY_NEWS_TOKEN));
        if (news == null) {
            setTitle(R.string.news_detail_title);
            // With a null base URL the one-paragraph message loads as a standalone page.
            webView.loadDataWithBaseURL(null, "<p>" + getString(R.string.news_detail_missing) + "</p>",
                    "text/html", "utf-8", null);
            return;
        }
        // A null or empty title falls back to the generic detail title.
        setTitle(TextUtils.isEmpty(news.title) ? getString(R.string.news_detail_title) : news.title);
        if (!TextUtils.isEmpty(news.contentUrl)) {
            webView.loadUrl(news.contentUrl);
        } else {
            // The title is escaped with htmlEncode, so a title such as "a<b" shows as text, while
            // the content is inserted as HTML unchanged. The viewport and img rules keep images
            // within the screen width.
            String html = "<html><head><meta name=\"viewport\" content=\"width=device-width\"/>"
                    + "<style>img{max-width:100%;height:auto;}</style></head><body><h3>"
                    + TextUtils.htmlEncode(news.title == null ? "" : news.title) + "</h3>"
                    + (news.content == null ? "" : news.content) + "</body></html>";
            // sourceUrl as the base lets relative links and images in the content resolve against
            // the source page.
            webView.loadDataWithBaseURL(news.sourceUrl, html, "text/html", "utf-8", null);
        }
    }

    /**
     * The cached copy of the news item with this token, or null.
     */
    private News findNews(String token) {
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        ContentResolver resolver = getContentResolver();
        Cursor cursor = null;
        try {
            // The token is a bound selection argument, and only the first matching row is built
            // into a News.
            cursor = resolver.query(CacheProvider.CacheUri.CONTENT_NEWS_CACHE, NewsCache.PROJECTION,
                    NewsCache.KEY_TOKEN + " = ?", new String[]{token}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return NewsCache.build(cursor);
            }
        } catch (RuntimeException e) {
            // A provider failure is only printed, and the method falls through to return null.
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return from inside the try, so the cursor is
            // closed exactly once.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
