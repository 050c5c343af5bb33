/*
 * Handles a tap on one news flash item by opening the news detail screen for that item's token,
 * started from the widget's activity.
 */
package com.taltevo.android.modual.standardlaunchpad.view

import android.view.View
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.vendor.modual.newsfeed.News
import com.taltevo.android.vendor.modual.newsfeed.NewsInDetailActivity

/**
 * Opens a news item of the launchpad news flash.
 */
class NewsFlashItemClickListener(
    private val view: NewsFlashV2View,
    private val news: News
) : MildClickListener() {

    override fun onMildClick(v: View?) {
        NewsInDetailActivity.actionActivity(view.mActivity, news.newsToken)
    }
}
