/*
 * Lists every topic (list type 1) page by page and returns the one the user taps. Page 0 loads in
 * onCreate, and each later page loads when a downward scroll nears the end of the list. The
 * loading and hasMore flags decide whether load may send a request: loading is cleared when the
 * request leaves RUNNING, and hasMore is set from each page's size. The handler replaces the list
 * for page 0 and appends for later pages, then shows the empty text if no rows remain.
 */
package com.taltevo.android.vendor.modual.communityforum.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltevo.android.R
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.vendor.modual.communityforum.adapter.TopicListAdapter
import com.taltevo.android.vendor.modual.communityforum.handler.ForumHandler
import com.taltevo.android.vendor.modual.communityforum.rest.ForumTopicListRestResponse
import com.taltevo.android.vendor.modual.communityforum.rest.ListForumTopicsCommand
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.customsp.rest.forum.vo.TopicVO
import com.taltevo.rest.RestResponseBase

/**
 * Lets the user pick the topic of a post being edited. The result (RESULT_OK) carries the picked
 * topic as JSON in the "topicVO" extra; "No topic" returns RESULT_OK without it.
 */
class TopicChooseActivity : BaseFragmentActivity() {

    private lateinit var adapter: TopicListAdapter
    private lateinit var tvEmpty: TextView
    /**
     * Holds the last page requested, not the last page received; the next scroll asks for pageNo +
     * 1.
     */
    private var pageNo = 0
    /**
     * Becomes false once a page returns fewer than PAGE_SIZE topics; it blocks only later pages,
     * because page 0 always passes the check in load.
     */
    private var hasMore = true
    /**
     * Stays true from sending a request until its state leaves RUNNING, so scroll events during a
     * request do not send duplicates.
     */
    private var loading = false

    private val handler: ForumHandler by lazy {
        object : ForumHandler(this) {
            override fun onComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                // Ignores other request ids, and also any response that arrives while the activity
                // is finishing.
                if (request?.id != REST_TOPIC_LIST || isFinishing) return true
                val topics = (response as? ForumTopicListRestResponse)?.response?.list?.filterNotNull() ?: emptyList()
                // The page comes from the request's own command, so each result is placed by the
                // page it asked for: page 0 replaces the list, while page 2, say, is appended.
                val page = (getTarget(request) as? ListForumTopicsCommand)?.pageNo ?: 0
                if (page == 0) adapter.setData(topics) else adapter.addData(topics)
                // A full page suggests more may follow; a short or empty page stops further
                // paging.
                hasMore = topics.size >= PAGE_SIZE
                tvEmpty.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                return true
            }

            override fun onRestCallbackStateChange(request: RestRequestBase?, state: RestRequestBase.RestState?) {
                // DONE and QUIT both clear the flag, so a failed request does not block later
                // loads.
                if (request?.id == REST_TOPIC_LIST && state != RestRequestBase.RestState.RUNNING) {
                    loading = false
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forum_topic_choose)
        setTitle(R.string.forum_topic_choose_title)
        tvEmpty = requireViewById(R.id.tv_empty)
        // "No topic" returns RESULT_OK with an empty intent, so the caller tells it apart only by
        // the missing "topicVO" extra.
        requireViewById<View>(R.id.tv_no_topic).setOnClickListener {
            setResult(RESULT_OK, Intent())
            finish()
        }

        adapter = TopicListAdapter()
        adapter.setShowFollow(false)
        adapter.setOnItemClickListener(object : TopicListAdapter.OnItemClickListener {
            override fun onItemClick(dto: TopicVO) {
                // Only id and name are copied into the JSON result; the other fields of the row
                // are left out.
                val topic = TopicVO().apply {
                    id = dto.id
                    name = dto.name
                }
                setResult(RESULT_OK, Intent().putExtra(KEY_TOPIC, GsonHelper.toJson(topic)))
                finish()
            }

            override fun onFollowClick(dto: TopicVO) {
            }
        })
        val recyclerView = requireViewById<RecyclerView>(R.id.recycler_view)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls count. With 20 rows, for example, a load is sent once row
                // 18 becomes visible.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 2) {
                    load(pageNo + 1)
                }
            }
        })
        load(0)
    }

    private fun load(page: Int) {
        // Page 0 is never blocked by hasMore, so a reload from the start always proceeds unless a
        // request is already running.
        if (loading || (page > 0 && !hasMore)) {
            return
        }
        loading = true
        pageNo = page
        handler.forumTopicList(page, TOPIC_TYPE_ALL)
    }

    companion object {
        private const val KEY_TOPIC = "topicVO"
        /** Topic list type holding every topic. */
        private const val TOPIC_TYPE_ALL = 1

        @JvmStatic
        fun actionForResultActivity(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, TopicChooseActivity::class.java), requestCode)
        }
    }
}
