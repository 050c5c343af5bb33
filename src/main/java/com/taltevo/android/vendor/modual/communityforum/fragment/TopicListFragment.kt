/*
 * Shows a paged, pull-to-refresh list of forum topics of one type, taken from the "topicType"
 * argument that newInstance stores. Once the view exists, setup runs in order: arguments, then the
 * adapter and progress overlay, then listeners, then the first request through TopicListHandler.
 * The handler is handed the fragment and can reach its internal fields. Refresh resets the page
 * counter to zero and load-more advances it. Topic-update events arriving over EventBus for other
 * types trigger a refresh. The view binding and the EventBus registration both live only between
 * view creation and onDestroyView.
 */
package com.taltevo.android.vendor.modual.communityforum.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltevo.android.R
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.databinding.FragmentTopicListBinding
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration
import com.taltevo.android.vendor.modual.communityforum.CommunityForumTrack
import com.taltevo.android.vendor.modual.communityforum.activity.TopicDetailActivity
import com.taltevo.android.vendor.modual.communityforum.adapter.TopicListAdapter
import com.taltevo.android.vendor.modual.communityforum.event.TopicUpdateEvent
import com.taltevo.customsp.rest.forum.vo.TopicVO
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TopicListFragment : BaseFragment(), UiProgress.Callback {

    /**
     * Lazy, so the handler is built on first use, in initData, once the fragment is attached to
     * its activity.
     */
    private val mHandler: TopicListHandler by lazy {
        TopicListHandler(this, requireActivity())
    }
    /**
     * Keeps the value 1 when the argument is absent.
     */
    internal var mType: Int = 1
    internal lateinit var mAdapter: TopicListAdapter
    /**
     * Zero-based page index sent with every request.
     */
    private var mPageNo: Int = 0
    internal lateinit var mProgress: UiProgress

    private var _binding: FragmentTopicListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    internal val binding get() = _binding!!

    companion object {
        fun newInstance(
            type: Int,
        ): TopicListFragment {
            val fragment = TopicListFragment()
            val bundle = bundleOf(
                "topicType" to type
            )
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentTopicListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
        // EventBus throws on a second register call for the same subscriber, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Order matters: mType must be parsed before the first request, and mAdapter must exist before
     * initListener sets its click listener.
     */
    fun initialize() {
        parseArgument()
        initView()
        initListener()
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Dropping the binding lets the old view hierarchy go while the fragment instance
        // survives.
        _binding = null
    }

    private fun initData() {
        mProgress.loading()
        mHandler.forumTopicList(mPageNo, mType)
    }

    private fun initListener() {
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPageNo = 0
                mHandler.forumTopicList(mPageNo, mType)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Pre-increment: starting from page 0, the first load-more requests page 1.
                mHandler.forumTopicList(++mPageNo, mType)
            }
        })
        mAdapter.setOnItemClickListener(object : TopicListAdapter.OnItemClickListener {
            override fun onItemClick(dto: TopicVO) {
                CommunityForumTrack.trackForumTopicsClick(dto.name ?: "");
                TopicDetailActivity.actionActivity(context!!, dto.id, dto.name)
            }

            override fun onFollowClick(dto: TopicVO) {
                // The request runs 300 ms later, posted on the list view. isFollow == 1 marks a
                // followed topic, so a tap unfollows it; any other value follows it.
                showProgress()
                binding.recyclerView.postDelayed({
                    if (dto.isFollow == 1) {
                        mHandler.unFollowTopic(dto)
                    } else {
                        mHandler.followTopic(dto)
                    }
                }, 300)
            }
        })
    }

    private fun initView() {
        mAdapter = TopicListAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = mAdapter
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                context,
                1,
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.community_forum_topic_list_divider
                )
            )
        )
        mProgress = UiProgress(context, this)
        mProgress.attach(binding.flContainer, binding.smartRefreshLayout)
        mProgress.loading()
    }

    private fun parseArgument() {
        val bundle = arguments
        if (bundle != null) {
            // A missing key falls back to the current mType.
            mType = bundle.getInt("topicType", mType)
        }
    }

    /**
     * Error and network-blocked states retry with the current page number; the empty state does
     * nothing.
     */
    override fun todoAfterError() {
        initData()
    }

    override fun todoAfterEmpty() {

    }

    override fun todoAfterNetworkBlocked() {
        initData()
    }

    @Subscribe
    fun getTopicUpdateEvent(event: TopicUpdateEvent) {
        // Events raised for this list's own type are ignored
        if ((event.type != null && mType == event.type)) {
            return
        }
        // autoRefresh animates the header and reaches onRefresh, which reloads from page 0.
        binding.smartRefreshLayout.autoRefresh()
    }
}
