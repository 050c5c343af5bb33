/*
 * Shows the launchpad's smart-card widget: a swipeable banner of cards with a page indicator, plus
 * a grid of action buttons under it. Construction gets an activity-scoped SmartCardViewModel,
 * requests data, starts screenshot listening and observes three LiveData streams: scan results,
 * screenshots and refreshed card lists. newView builds the layout, sizing the banner from the
 * screen width and wiring the adapter callbacks, the empty hint and the button grid. bindView then
 * applies corner styling. Selecting a page updates the indicator and records the viewed card
 * through a background worker; the pause, resume and destroy methods start or cancel the view
 * model's timer and screenshot listener.
 */
package com.taltevo.android.modual.standardlaunchpad.view.smartcard.ui

import android.graphics.Color
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer

import com.taltevo.android.R
import com.taltevo.android.access.Access
import com.taltevo.android.access.AccessController
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.LogonHelper
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.databinding.LayoutLaunchpadSmartCardViewBinding
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController
import com.taltevo.android.modual.standardlaunchpad.view.LaunchPadBaseView
import com.taltevo.android.modual.standardlaunchpad.view.smartcard.viewmodel.SmartCardViewModel
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.utils.UrlUtils
import com.taltevo.android.vendor.modual.card.CardModel
import com.taltevo.android.vendor.modual.card.CardPreferences
import com.taltevo.android.vendor.modual.card.SmartCardPreferenceActivity
import com.taltevo.android.vendor.modual.card.SmartCardScanResultDialog
import com.taltevo.android.vendor.modual.card.SmartCardSettingV2Activity
import com.taltevo.android.vendor.modual.card.SmartCardUtils
import com.taltevo.android.vendor.modual.card.module.SmartCardModuleController
import com.taltevo.android.vendor.modual.card.work.SubmitCurrentViewedSmartCardWorker
import com.taltevo.android.volley.vendor.RequestHandler
import com.taltevo.rest.module.AccessControlType
import com.taltevo.rest.smartcard.constants.SmartCardScanResultType
import com.taltevo.rest.user.SmartCardHandlerItem
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.youth.banner.listener.OnPageChangeListener

/**
 * 智能卡片视图, 需要绑定生命周期
 */
class LaunchpadSmartCardView(
    fragment: BaseFragment,
    layoutInflater: LayoutInflater?,
    handler: Handler?,
    requestHandler: RequestHandler?
) : LaunchPadBaseView(fragment, layoutInflater, handler, requestHandler) {
    /**
     * Inflated on first access; the observers and callbacks use it only when they fire, after
     * newView has returned it as the widget's root.
     */
    private val binding by lazy { LayoutLaunchpadSmartCardViewBinding.inflate(mLayoutInflater) }
    /**
     * Card pager adapter, shared by the banner, the observers and the adapter-change observer that
     * toggles the empty hint.
     */
    internal val adapter = LaunchpadSmartCardAdapter(mActivity)
    private lateinit var viewModel: SmartCardViewModel
    /**
     * Only page selection acts: it refreshes the indicator and reports the newly shown card.
     */
    private val pageChangeListener by lazy {
        object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                updateIndicator()
                submitCurrentViewedSmartCard()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }
    }
    /**
     * Pixel value of 12dp, used by bindView as content padding.
     */
    private val spacingLarge = DensityUtils.dp2px(mActivity, 12f)

    /**
     * Stays false until every observer is registered, so the observers ignore any value delivered
     * while init is still running.
     */
    private var isInitialized: Boolean = false

    init {
        // The lateinit is never set before this point in init, so this branch fetches the view
        // model, triggers the first load and starts listening for screenshots.
        if (!::viewModel.isInitialized) {
            //populate vm
            viewModel = ViewModelProvider(
                mActivity, ViewModelProvider.AndroidViewModelFactory.getInstance(
                    TaltevoApp.getApplication()
                )
            ).get(SmartCardViewModel::class.java) //activity scope
            //请求数据
            updateData()
            //开启截屏监听
            viewModel.startScreenShotListener()
        }

        // Observing with the fragment's view lifecycle owner requires the fragment's view to exist
        // when this object is built.
        viewModel.scanSmartCardEventLiveData.observe(mFragment.viewLifecycleOwner) { dto ->
            if (!isInitialized || !isForeground) {
                return@observe
            }
            // The flag lives in the activity-scoped view model, so one scan event is handled once
            // even if several instances observe it; it is set before the null check, so a null
            // payload also consumes the event.
            if (viewModel.isHandleScanSmartCardEvent || !LogonHelper.isLoggedIn())
                return@observe
            viewModel.isHandleScanSmartCardEvent = true
            if (dto == null)
                return@observe
            // Only two result types are handled: a card result opens a dialog, and a router-page
            // result forwards to its URL. Any other type is ignored.
            if (SmartCardScanResultType.fromCode(dto.scanResultType) == SmartCardScanResultType.SMART_CARD_SCAN_RESULT) {
                //带名片
                SmartCardScanResultDialog.showDialog(
                    mActivity, dto.smartCardScanResultDTO
                )
            } else if (SmartCardScanResultType.fromCode(dto.scanResultType) == SmartCardScanResultType.SMART_CARD_SCAN_RESULT_WITH_ROUTER_PAGE) {
                //跳转到二维码指定的url
                if (dto.smartCardScanResultWithRouterPageDTO == null)
                    return@observe

                ModuleDispatchingController.forward(
                    mActivity,
                    AccessControlType.LOGON.code,
                    dto.smartCardScanResultWithRouterPageDTO.routerUrl
                )
            }

        }
        // A screenshot puts the adapter into screenshot mode, locks swiping and hides the dot
        // indicator; closeScreenShotTip undoes this and reloads.
        viewModel.screenshotLiveData.observe(mFragment.viewLifecycleOwner) {
            //截屏事件
            if (!isInitialized || !isForeground)
                return@observe
            if (!LogonHelper.isLoggedIn())
                return@observe
            adapter.setScreenShot(true)
            //disable scroll
            binding.banner.setUserInputEnabled(false)
            binding.indicator.visibility = View.GONE
        }
        viewModel.refreshLiveData.observe(mFragment.viewLifecycleOwner) {
            //update ui
            if (!isInitialized)
                return@observe
            // The refresh animation and updateStatus(2) run before the login and foreground
            // checks, so they take effect even when the new data is then dropped.
            adapter.setRefreshingData(false)
            updateStatus(2)
            if (!LogonHelper.isLoggedIn()) {
                return@observe
            }
            if (!isForeground)
                return@observe
            adapter.setTotalCardCount(it.totalCardCount)
            adapter.setDatas(it.cardList)
            // With a null currentIndex the banner keeps its current page; otherwise it jumps there
            // without animation.
            it.currentIndex?.let { idx ->
                binding.banner.setCurrentItem(idx, false)
            }
            updateAdapter()
        }

        // Set after all observe calls, because LiveData can deliver a stored value synchronously
        // while an observer is being added.
        isInitialized = true
    }

    /**
     * Builds the widget once: adapter callbacks, banner sizing and indicator styling, empty hint,
     * button grid, then the initial status by login state.
     */
    override fun newView(): View {
        initListeners()
        adapter.setCallback(object : LaunchpadSmartCardAdapter.Callback {
            override fun closeScreenShotTip() {
                //开启滚动
                binding.banner.setUserInputEnabled(true)
                binding.indicator.visibility = View.VISIBLE
                //刷新数据
                updateData()
            }

            override fun onClickHelp() {
                // Opens the description link with the card name added as a query parameter, but
                // only if the stored config has smart card info; a null link becomes an empty
                // string.
                CardPreferences.getUserConfig()?.let {
                    it.smartCardInfo?.let { info ->
                        val params: MutableMap<String, String> = HashMap()
                        params["smartCardName"] = SmartCardUtils.getSmartCardName()
                        UrlHandler.redirect(
                            mActivity, UrlUtils.appendParameters(
                                info.smartCardDescLink ?: "", params
                            )
                        )
                    }
                }
            }

            override fun onClickRefresh() {
                // Flags the refresh animation before reloading; the refresh observer clears it
                // with setRefreshingData(false).
                adapter.setNeedRefreshAnim(true)
                updateData()
            }

            override fun onClickSetting() {
                SmartCardSettingV2Activity.startActivity(mActivity)
            }

            override fun onClickMore(attachView: View) {
                redirectToPreferenceSettingPage()
            }
        })
        //计算banner高度
        val itemSpacing = DensityUtils.dp2px(mActivity, 1f)
        val itemTitleHeight = DensityUtils.dp2px(mActivity, 44f)
        val itemContentHeight = DensityUtils.dp2px(mActivity, 103f)

        val screenWidth = DensityUtils.displayWidth(mActivity)
        val itemWidth = screenWidth - DensityUtils.dp2px(mActivity, 174f)
        // Example: a 1080px screen at density 3 gives itemWidth 1080 − 522 = 558 and a bar height
        // of 186. With spacing 3, title 132 and content 309, the banner height is 1188.
        val itemBottomHeight = itemWidth.times(1f) / 3
        adapter.setBarHeight(itemBottomHeight.toInt())

        binding.banner.apply {
            layoutParams.height =
                itemSpacing + itemTitleHeight + itemContentHeight + itemWidth + itemBottomHeight.toInt()
            setAdapter(adapter, false)
            setIndicator(
                binding.indicator,
                false
            )
            setIndicatorSpace(DensityUtils.dp2px(mActivity, 5f))
            setIndicatorSelectedWidth(DensityUtils.dp2px(mActivity, 16f))
            setIndicatorNormalWidth(DensityUtils.dp2px(mActivity, 5f))
            setIndicatorSelectedColor(Color.parseColor("#07A6F0"))
            setIndicatorNormalColor(Color.parseColor("#B2B2B2"))
            setIndicatorRadius(DensityUtils.dp2px(mActivity, 2.5f))
            setIndicatorHeight(DensityUtils.dp2px(mActivity, 5f))
            isAutoLoop(false) //禁止自动循环
            addOnPageChangeListener(pageChangeListener)
            // 设置ViewPager2左右两边图片偏移
            addPageTransformer(MarginPageTransformer(0))
            //设置padding
            (viewPager2.getChildAt(0) as RecyclerView)
                .apply {
                    val padding = DensityUtils.dp2px(mActivity, 0.5f)
                    setPadding(padding, padding, padding, padding)
                    clipToPadding = false // 防止子项内容被padding裁剪
                }
            setIntercept(false) //不拦截滑动事件
        }

        binding.includeEmptyHint.apply {
            // The empty hint takes the banner's height so the widget keeps its size when the hint
            // replaces the cards; the empty click listener stops taps from passing through it.
            root.layoutParams.height = binding.banner.layoutParams.height
            root.setOnClickListener {  }
            btnMore.setOnClickListener(object: MildClickListener() {
                override fun onMildClick(v: View?) {
                    redirectToPreferenceSettingPage()
                }
            })
        }

        binding.gridView.adapter = buttonAdapter
        // Toggles between the first three items and the full list; numColumns is not changed here.
        binding.ivArrow.setOnClickListener {
            if (buttonGridExpand) {
                buttonAdapter.setData(baseItems.subList(0, 3))
            } else {
                buttonAdapter.setData(baseItems)
            }
            buttonGridExpand = !buttonGridExpand
            updateButtonArrow()
        }

        updateButtons()
        if (LogonHelper.isLoggedIn()) {
            updateStatus(1)
        } else {
            // When logged out, one empty CardModel fills the banner instead of real data.
            adapter.setDatas(arrayListOf(CardModel()))
            updateAdapter()
            updateStatus(2)
        }

        return binding.root
    }

    private fun initListeners() {
        // Only onChanged is overridden, so the hint reacts to notifyDataSetChanged (as used by
        // updateAdapter), not to item-range notifications.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()

                binding.includeEmptyHint.root.visibility =
                    if (adapter.realCount == 0) View.VISIBLE else View.GONE
            }
        })
    }

    /**
     * Rebinds everything, resyncs the banner's indicator with the new page count, then scrolls the
     * pager's RecyclerView one pixel and back, leaving no net offset.
     */
    private fun updateAdapter() {
        adapter.notifyDataSetChanged()
        binding.banner.setIndicatorPageChange()
        updateIndicator()
        //先滚动1像素再滚回
        binding.banner.viewPager2.getChildAt(0).apply {
            scrollBy(1, 0)
            scrollBy(-1, 0)
        }
    }


    /**
     * Cached in the view's tag by the button adapter so recycled views skip findViewById.
     */
    private class ViewHolder(
        itemView: View
    ) {
        var tvText = itemView.findViewById<TextView>(R.id.tv_text)
    }

    /**
     * Whether the grid shows every button or only the first three; reset to collapsed when
     * updateButtons sees more than three.
     */
    private var buttonGridExpand = false

    /**
     * Rebuilds baseItems from the stored config. With no items, the whole button section is
     * hidden. Example: 5 items show 3, the arrow appears and spacing is 10dp. 2 items use two
     * columns with 15dp spacing. 1 item gets 30dp side padding to center it.
     */
    private fun updateButtons() {
        val userConfig = CardPreferences.getUserConfig()
        baseItems.clear()
        baseItems.addAll(userConfig?.smartCardInfo?.baseItems ?: arrayListOf())
        if (baseItems.isEmpty()) {
            binding.apply {
                divider.root.visibility = View.GONE
                gridView.visibility = View.GONE
                ivArrow.visibility = View.GONE
                bottomSpace.visibility = View.GONE
            }
        } else {
            binding.apply {
                divider.root.visibility = View.VISIBLE
                gridView.visibility = View.VISIBLE
                bottomSpace.visibility = View.VISIBLE

                // With more than three items, the column count is not set here and the grid keeps
                // whatever count it already has.
                if (baseItems.size > 3) {
                    buttonAdapter.setData(baseItems.subList(0, 3))
                    ivArrow.visibility = View.VISIBLE
                    buttonGridExpand = false
                } else {
                    buttonAdapter.setData(baseItems)
                    gridView.numColumns = baseItems.size
                    ivArrow.visibility = View.GONE
                }

                gridView.apply {
                    when (baseItems.size) {
                        1 -> {
                            //居中
                            setPadding(
                                QMUIDisplayHelper.dp2px(context, 30), 0,
                                QMUIDisplayHelper.dp2px(context, 30), 0
                            )
                        }

                        2 -> {
                            setPadding(0, 0, 0, 0)
                            horizontalSpacing = QMUIDisplayHelper.dp2px(context, 15)
                        }

                        else -> {
                            setPadding(0, 0, 0, 0)
                            horizontalSpacing = QMUIDisplayHelper.dp2px(context, 10)
                        }
                    }
                }
            }
            updateButtonArrow()
        }
    }

    /**
     * Source list for the grid; setData copies any subList taken from it, so later clear() calls
     * do not change what the grid shows.
     */
    private val baseItems: MutableList<SmartCardHandlerItem> = mutableListOf()

    private val buttonAdapter = object : BaseAdapter() {
        private var data: MutableList<SmartCardHandlerItem> = mutableListOf()

        fun setData(newData: List<SmartCardHandlerItem>) {
            // Copies the input so the adapter does not hold a view of baseItems.
            data = newData.toMutableList()
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return data.size
        }

        override fun getItem(position: Int): Any {
            return data[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        // Reuses convertView when given; otherwise inflates with the base view's inflater, or the
        // parent's context when that is null.
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val holder: ViewHolder
            val view = convertView
                ?: (layoutInflater ?: LayoutInflater.from(parent!!.context))
                    .inflate(R.layout.layout_launchpad_smart_card_item_button, parent, false)

            if (view.tag == null) {
                holder = ViewHolder(view)
                view.tag = holder
            } else {
                holder = view.tag as ViewHolder
            }
            val currItem = getItem(position) as SmartCardHandlerItem
            holder.tvText?.text = currItem.title

            return view
        }
    }

    private fun redirectToPreferenceSettingPage() {
        // Opens the preference page only when the access check passes.
        if (AccessController.verify(mActivity, Access.AUTH)) {
            SmartCardPreferenceActivity.startActivity(mActivity, true)
        }
    }

    //记录当前查看的名片id并提交
    internal fun submitCurrentViewedSmartCard() {
        // Returns early when there is no card at the current index or it has no id. Card type 0
        // takes the general smart card name; other types use the business handler's title. The id
        // and name are handed to a background worker.
        val currentCard = adapter.getData(adapter.currentIndex)
        if (currentCard?.smartCardId == null)
            return
        CardPreferences.setLastViewedCardId(currentCard.smartCardId)
        //locate business handler
        val bizHandler = SmartCardModuleController.getBusinessHandler(currentCard.standaloneHandler, false)
        val smartCardName = if (currentCard.cardType == 0) {
            SmartCardUtils.getSmartCardName()
        } else {
            bizHandler.title
        }
        SubmitCurrentViewedSmartCardWorker.enqueueUniqueWork(
            TaltevoApp.getContext(), currentCard.smartCardId,
            smartCardName
        )
    }

    /**
     * A positive radius gives a transparent background, side padding only and a rounded shadow.
     * Otherwise the background is white, 12dp padding is on all sides and corners are 8dp with no
     * shadow.
     */
    override fun bindView() {
        adapter.setWidgetCornersRadius(mWidgetCornersRadius)
        updateAdapter()
        if (mWidgetCornersRadius > 0) {
            mContentLayout.setBackgroundColor(
                ContextCompat.getColor(
                    mActivity, R.color.bg_transparent
                )
            )
            mContentLayout.setPadding(spacingLarge, 0, spacingLarge, 0)
            binding.qmuiRoot.setRadiusAndShadow(
                mWidgetCornersRadius, DensityUtils.dp2px(mActivity, 0.5f), 0.2f
            )
        } else {
            mContentLayout.setBackgroundColor(
                ContextCompat.getColor(
                    mActivity, R.color.bg_white
                )
            )
            mContentLayout.setPadding(spacingLarge, spacingLarge, spacingLarge, spacingLarge)
            binding.qmuiRoot.setRadiusAndShadow(DensityUtils.dp2px(mActivity, 8f), 0, 0f)
        }
    }

    /**
     * 2 to 9 cards show dots; 10 or more show a text counter; 0 or 1 show neither. Example: 12
     * cards at real position 4 display "5/12".
     */
    private fun updateIndicator() {
        val cardCount = adapter.realCount
        if (cardCount in 2..<10) {
            binding.apply {
                indicator.visibility = View.VISIBLE
                indicator.onPageSelected(binding.banner.currentItem)
                numberIndicator.visibility = View.GONE
            }
        } else if (10 <= cardCount) {
            binding.apply {
                indicator.visibility = View.GONE
                numberIndicator.visibility = View.VISIBLE
                numberIndicator.text = "${adapter.getRealPosition(binding.banner.currentItem) + 1}/${cardCount}"
            }
        }else{
            binding.apply {
                indicator.visibility = View.GONE
                numberIndicator.visibility = View.GONE
            }
        }
    }

    override fun getExposeEventNo(): Int? {
        return 8
    }

    /**
     * Cancels before starting so only one timer runs; the guard returns while the view model is
     * still unassigned.
     */
    override fun updateData() {
        super.updateData()
        if (!LogonHelper.isLoggedIn())
            updateStatus(2)
        //定时器
        if (!::viewModel.isInitialized)
            return
        viewModel.cancelTimer()
        viewModel.startTimer()
    }

    override fun onResume() {
        super.onResume()
        if (!::viewModel.isInitialized)
            return
        viewModel.startTimer()
        viewModel.startScreenShotListener()
    }

    /**
     * The timer and screenshot listener are stopped before the base class pauses; onResume
     * restarts both.
     */
    override fun onPause() {
        if (::viewModel.isInitialized) {
            viewModel.cancelTimer()
            viewModel.stopScreenShotListener()
        }
        super.onPause()
    }

    /**
     * Same cleanup as onPause, in case destruction comes without a pause.
     */
    override fun onDestroy() {
        if (::viewModel.isInitialized) {
            viewModel.cancelTimer()
            viewModel.stopScreenShotListener()
        }
        super.onDestroy()
    }
    private fun updateButtonArrow() {
        binding.apply {
            // The arrow points up (180°) while the grid is expanded.
            ivArrow.rotation = if (buttonGridExpand) 180f else 0f
        }
    }
}
