/*
 * Shows a launchpad widget with a vertical list of news items. The view must be built before it is
 * bound: newView() creates the binding and the more-button handler, and bindView() later uses that
 * binding. bindView() reads the widget's JSON instance config to get the category and item count.
 * It then fills the shared datas list from NewsCache and starts a network request whose responses
 * go to restCallback. The more button appears only when the cache holds more entries than the
 * configured count.
 */
package com.taltevo.android.modual.standardlaunchpad.view

import android.content.Context
import android.os.Handler
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.cache.NewsCache
import com.taltevo.android.databinding.LaunchpadLayoutNewsflashTwoBinding
import com.taltevo.android.databinding.NewsFlashItemBinding
import com.taltevo.android.imageloader.RequestImageSize
import com.taltevo.android.imageloader.ZLImageLoader
import com.taltevo.android.router.Route
import com.taltevo.android.router.Router
import com.taltevo.android.scene.SceneHelper
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.DateUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.modual.newsfeed.News
import com.taltevo.android.vendor.modual.newsfeed.rest.ListNewsBySceneRequest
import com.taltevo.android.volley.vendor.RequestHandler
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.customsp.rest.news.NewsTopFlag
import com.taltevo.customsp.rest.ui.news.ListNewsBySceneCommand
import com.taltevo.rest.launchpad.Widget
import com.taltevo.rest.launchpadbase.groupinstanceconfig.NewsFlash
import org.apache.commons.collections4.CollectionUtils
import java.util.Date

class NewsFlashV2View(
    fragment: BaseFragment,
    layoutInflater: LayoutInflater,
    handler: Handler,
    requestHandler: RequestHandler,
) : LaunchPadBaseView(fragment, layoutInflater, handler, requestHandler) {

    /**
     * Assigned in newView(); bindView() and loadDataFromDB() use it and fail if newView() has not
     * run first.
     */
    lateinit var binding: LaunchpadLayoutNewsflashTwoBinding
    lateinit var newsAdapter: NewsFlashAdapter
    private val LIMIT_COUNT = 10

    private val requestTag = Widget.NEWS_FLASH.code
    private var request: ListNewsBySceneRequest? = null
    var newsSize = 0
    /**
     * moreUrl is used only while this flag is set and the URL passes the WEB_URL check; otherwise
     * the more button opens the in-app news flash route.
     */
    var isMoreUrlEnable = false
    var moreUrl = ""
    private var categoryId: Long? = null
    private var pageSize: Int = 0
    /**
     * The adapter holds this same list instance, so items added here appear after
     * notifyDataSetChanged().
     */
    val datas = mutableListOf<News>()

    override fun newView(): View {
        binding = LaunchpadLayoutNewsflashTwoBinding.inflate(mLayoutInflater)
        binding.tvMore.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                if (isMoreUrlEnable && !Utils.isNullString(moreUrl) && Patterns.WEB_URL.matcher(moreUrl).matches()) {
                    UrlHandler.redirect(mActivity as Context, moreUrl)
                } else {
                    // categoryId may still be null here if the config had none or failed to parse.
                    Router.open(Route.Builder(mActivity).path("zl://park-service/newsflash")
                            .withParam("categoryId", categoryId)
                            .build())
                }
            }
        })
        // The button starts hidden; loadDataFromDB() shows it only when the cache holds more than
        // newsSize items.
        binding.tvMore.visibility = View.GONE
        return binding.root
    }

    override fun bindView() {
        newsAdapter = NewsFlashAdapter(datas)
        binding.recyclerView.apply {
            adapter = newsAdapter
            this.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }

        var newsFlash = NewsFlash()
        // If parsing fails, the default NewsFlash is kept, so newsSize falls back to 5 and
        // categoryId stays null.
        try {
            newsFlash = GsonHelper.fromJson(mInstanceConfig, NewsFlash::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        newsFlash.categoryId?.let { categoryId = it.toLong() }
        newsSize = newsFlash.newsSize ?: 5//未配置时默认5条
        // Returning here skips both the cache read and the network request.
        if (newsSize == 0) {
            hide()//如果指定0条新闻就隐藏
            return
        }
        if (newsSize > LIMIT_COUNT) {
            newsSize = LIMIT_COUNT//最多只能拉取10条新闻
        }
        // For example, a configured size of 12 is capped to 10, which gives a pageSize of 11. A
        // size of 5 gives a pageSize of 10.
        pageSize = if (newsSize == LIMIT_COUNT) LIMIT_COUNT + 1 else LIMIT_COUNT //有more按钮多拉一条以便判定

        loadDataFromDB()
        updateData()
    }


    override fun updateData() {
        super.updateData()
        // Any earlier request is cancelled and detached first, so at most one request from this
        // view is outstanding.
        cancelUpdateData()

        val cmd = ListNewsBySceneCommand().apply {
            // A null anchor always asks for the first page.
            pageAnchor = null
            pageSize = this@NewsFlashV2View.pageSize
            categoryId = this@NewsFlashV2View.categoryId
            sceneToken = SceneHelper.getToken()
            groupId = itemGroup?.groupId
            widget = itemGroup?.widget
        }

        request = ListNewsBySceneRequest(mActivity, cmd)
        request?.tag = requestTag
        request?.setRestCallback(restCallback)
        request?.let { mRequestHandler.call(it.call()) }
    }

    override fun cancelUpdateData() {
        request?.let {
            // The callback is cleared before cancelling, so the cancelled request no longer
            // reports to restCallback.
            it.setRestCallback(null)
            it.cancel()
        }
        request = null
        super.cancelUpdateData()
    }

    override fun getExposeEventNo(): Int {
        return 6
    }

    override fun onDestroy() {
        mView = null
        super.onDestroy()
    }

    /**
     * Example: 8 cached items with newsSize 5 shows the first 5 and the more button; 3 cached
     * items shows all 3 and hides the button. A null list leaves datas and the button unchanged.
     */
    private fun loadDataFromDB() {
        val list = NewsCache.get(TaltevoApp.getContext(), getCacheKey())
        list?.let {
            if (list.size > newsSize) {
                datas.addAll(list.subList(0, newsSize))
                binding.tvMore.visibility = View.VISIBLE
            } else {
                datas.addAll(list)
                binding.tvMore.visibility = View.GONE
            }
            newsAdapter.notifyDataSetChanged()
        }

        // The status update runs only when the cache returned at least one item.
        if (CollectionUtils.isNotEmpty(list)) {
            updateStatus(2)
        }
    }

    /**
     * The key is built from the same page size, category, scene token, group and widget as
     * updateData(), so each combination has its own cache entry.
     */
    private fun getCacheKey(): String {
        val cmd = ListNewsBySceneCommand().apply {
            pageSize = this@NewsFlashV2View.pageSize
            categoryId = this@NewsFlashV2View.categoryId
            sceneToken = SceneHelper.getToken()
            groupId = itemGroup?.groupId
            widget = itemGroup?.widget
        }
        return ListNewsBySceneRequest(mActivity, cmd).apiKey
    }

    /**
     * Lazy, so every request made by this view shares one callback instance, and that instance
     * holds a reference to this view.
     */
    private val restCallback by lazy { NewsFlashRestCallback(this) }

    override fun isUnifiedSettingWidgetCorner(): Boolean {
        return true
    }

    inner class NewsFlashAdapter(var newsList: MutableList<News>) : RecyclerView.Adapter<NewsFlashAdapter.ItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view = NewsFlashItemBinding.inflate(mLayoutInflater, parent, false)
            return ItemViewHolder(view)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.onBindViewHolder(position)
        }

        override fun getItemCount(): Int {
            return newsList.size
        }

        inner class ItemViewHolder(var binding: NewsFlashItemBinding) : RecyclerView.ViewHolder(binding.root) {
            fun onBindViewHolder(position: Int) {
                val news = newsList[position]
                binding.run {
                    ZLImageLoader.get().load(news.coverUri)
                            .requestImageSize(RequestImageSize.THUMBNAIL)
                            .placeholder(R.drawable.item_news_default_bg)
                            .into(imgCover)

                    // The top badge shows only when topFlag equals the TOP code.
                    tvTop.visibility = if (news.topFlag == NewsTopFlag.TOP.code) View.VISIBLE else View.GONE

                    tvTitle.text = news.title

                    // A missing view count is shown as 0.
                    tvLike.text = "${news.viewCount ?: 0}"

                    // A missing publish time leaves the date text empty instead of showing stale
                    // text from a recycled holder.
                    if (news.publishTime == null) {
                        tvDatetime.text = ""
                    } else {
                        tvDatetime.text = DateUtils.changeDate2String3(Date(news.publishTime!!.getTime()))
                    }

                    // A new listener bound to this position's news item is set on each bind,
                    // replacing the one from the holder's previous item.
                    root.setOnClickListener(NewsFlashItemClickListener(this@NewsFlashV2View, news))
                }
            }
        }
    }
}
