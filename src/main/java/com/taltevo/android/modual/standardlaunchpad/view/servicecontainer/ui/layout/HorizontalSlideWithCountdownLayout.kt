/*
 * Builds a horizontally paging service card: a RecyclerView that a PagerSnapHelper settles one
 * page at a time, with a page indicator, a countdown timer widget and a title. createView must run
 * first, because it sets up the binding and adapter that every other method uses. updateData trims
 * the incoming JSON rows to the configured newsSize and hands them to the adapter. Each full
 * adapter change, and each time scrolling comes to rest, calls updateIndexLayout. That method
 * reads the snapped page, moves the indicator, recolours the background from the colour map the
 * item controller supplies, and resets the timer from that page's start and end times.
 */
package com.taltevo.android.modual.standardlaunchpad.view.servicecontainer.ui.layout

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.taltevo.android.R
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.databinding.LaunchpadServiceHorizontalSlideCountdownLayoutBinding
import com.taltevo.android.modual.standardlaunchpad.view.servicecontainer.ui.adapter.RecyclerViewAdapter
import com.taltevo.android.modual.standardlaunchpad.view.servicecontainer.ui.content.BackgroundColorListener
import com.taltevo.android.modual.standardlaunchpad.view.servicecontainer.ui.content.SlideLeftRightContentItemViewController
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.launchpadbase.ItemGroupDTO
import com.taltevo.rest.portal.HorizontalSlideStyleDTO
import com.taltevo.rest.portal.SladeLeftRightTypeDTO

/**
 * 倒计时滚动列表
 */
class HorizontalSlideWithCountdownLayout(
    fragment: BaseFragment,
    layoutInflater: LayoutInflater,
    itemGroup: ItemGroupDTO?,
    callback: BaseServiceLayout.Callback
) :
    BaseServiceLayout<HorizontalSlideStyleDTO>(fragment, layoutInflater, itemGroup, callback) {

    private lateinit var binding: LaunchpadServiceHorizontalSlideCountdownLayoutBinding
    private lateinit var mAdapter: RecyclerViewAdapter

    private val snapHelper = PagerSnapHelper()

    /**
     * Maps page position to background colour and is filled by the controller's background colour
     * listener; while it is null, updateIndexLayout leaves the background unchanged.
     */
    private var backgroundColorMap: Map<Int, Int>? = null

    /**
     * 监听数据变化
     */
    private val observer = object : RecyclerView.AdapterDataObserver() {
        // Only onChanged is overridden, so range notifications such as item inserts do not refresh
        // the indicator or the timer.
        override fun onChanged() {
            super.onChanged()
            updateIndexLayout()
        }
    }

    override fun createView(): View {

        binding = LaunchpadServiceHorizontalSlideCountdownLayoutBinding.inflate(layoutInflater)

        mAdapter = RecyclerViewAdapter(context, contentItemViewController).apply {
            // This second, anonymous observer keeps the indicator count in step with the adapter
            // and hides the indicator when there is at most one page; it is never unregistered.
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    binding.indicator.setCount(mAdapter.itemCount)
                    binding.indicator.visibility =
                        if (mAdapter.itemCount <= 1) View.GONE else View.VISIBLE
                }
            })
        }

        binding.recyclerView.run {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // A transparent divider of sdk_spacing_small width leaves a gap between pages without
            // drawing anything.
            addItemDecoration(
                DividerItemDecoration(context, RecyclerView.HORIZONTAL, ColorDrawable(
                    ContextCompat.getColor(context, android.R.color.transparent)
                ))
                    .apply {
                        width =
                            context.resources.getDimensionPixelOffset(R.dimen.sdk_spacing_small)
                    }
            )
            setHasFixedSize(false)

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Acting only on IDLE means the indicator, background and timer change once
                    // per settled page, not on every frame of a drag or fling.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        updateIndexLayout()
                    }
                }
            })
        }

        mAdapter.registerAdapterDataObserver(observer)

        // findSnapView in updateIndexLayout depends on this attachment to pick the centred page.
        snapHelper.attachToRecyclerView(binding.recyclerView)

        contentItemViewController.backgroundColorListener =
            BackgroundColorListener { colorMap ->
                this@HorizontalSlideWithCountdownLayout.backgroundColorMap = colorMap
                // Applies the colour for the currently indicated page right away, instead of
                // waiting for the next scroll to end.
                colorMap[binding.indicator.currentIndex]?.let { newColor ->
                    binding.root.setBackgroundColor(newColor)
                }
            }

        // contentLayoutConfig may arrive as a raw JSON string or as an object; an object is
        // serialised back to JSON before parsing, and any failure yields null, which leaves the
        // timer unset.
        val slideLeftRightTypeDTO: SladeLeftRightTypeDTO? =
            try {
                val contentLayoutConfig = itemGroup?.contentLayoutConfig
                GsonHelper.fromJson(
                    if (contentLayoutConfig is String) contentLayoutConfig else GsonHelper.toJson(contentLayoutConfig),
                    SladeLeftRightTypeDTO::class.java,
                )
            } catch (ignored: Exception) {
                null
            }

        if (slideLeftRightTypeDTO != null) {
            binding.timerWidget.apply {
                setTimerBean(slideLeftRightTypeDTO.timer)
                // title
                setTimerTitleBean(slideLeftRightTypeDTO.timerText)
            }
        }
        // Runs even when parsing failed, in which case the title receives null.
        binding.tvTitle.setTextBean(slideLeftRightTypeDTO?.iconText)

        return binding.root
    }

    /**
     * 更新索引盘和倒计时，滚动停止时、数据变化时调用
     */
    private fun updateIndexLayout() {
        // Returns null when the layout manager has no attached children, for example while the
        // list is empty.
        val snapView = snapHelper.findSnapView(binding.recyclerView.layoutManager)

        // With no snap view, the indicator and background stay as they are, but the timer still
        // falls back to item 0 if there is one.
        val position: Int = if (snapView != null) {
            val position = binding.recyclerView.getChildLayoutPosition(snapView)
            // 更新索引盘
            binding.indicator.currentIndex = position
            // 更新背景颜色
            backgroundColorMap?.get(position)?.toInt()?.let { newColor ->
                binding.root.setBackgroundColor(newColor)
            }
            position
        } else {
            // 默认0
            0
        }

        // Guards the data lookup: with itemCount 0, even the fallback position 0 is skipped and
        // the timer is not touched.
        if (0 <= position && position < mAdapter.itemCount) {
            val elementDTO =
                (contentItemViewController as SlideLeftRightContentItemViewController).convertData(
                    mAdapter.data[position] as String
                )

            // 更新时间
            val currentTimeStamp = System.currentTimeMillis()
            // A missing start or end falls back to now; with both missing, the call becomes
            // setTime(now, now, now).
            val start = elementDTO.startTime?.time ?: currentTimeStamp
            val end = elementDTO.endTime?.time ?: currentTimeStamp
            binding.timerWidget.setTime(currentTimeStamp, start, end)
        }

    }

    override fun getModuleId(): Long? {
        return instanceConfig?.moduleId
    }

    override fun getAppId(): Long? {
        return instanceConfig?.appId
    }

    /**
     * Uses the same string-or-object parse as contentLayoutConfig and returns null on any failure,
     * so newsSize then falls back to the list size.
     */
    override fun convertInstanceConfig(): HorizontalSlideStyleDTO? {
        return try {
            val config = itemGroup?.instanceConfig
            GsonHelper.fromJson(
                if (config is String) config else GsonHelper.toJson(
                    config
                ), HorizontalSlideStyleDTO::class.java
            )
        } catch (ignored: Exception) {
            null
        }
    }

    override fun updateData(jsonList: List<String>) {
        // newsSize caps the rows kept. For example, newsSize 3 with 5 rows keeps indices 0 to 2,
        // and a newsSize of 0 or below keeps none.
        val newsSize = instanceConfig?.newsSize ?: jsonList.size
        mAdapter.data = jsonList
            .filterIndexed { index, _ -> index < newsSize }
            .toMutableList()
        // Sets the indicator count directly, in addition to the adapter observer that also updates
        // it.
        binding.indicator.setCount(mAdapter.itemCount)
    }

    override fun onDestroy() {
        super.onDestroy()
        // mAdapter is lateinit, so this throws if createView never ran; the catch logs the error
        // instead of letting destroy fail.
        try {
            mAdapter.unregisterAdapterDataObserver(observer)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
