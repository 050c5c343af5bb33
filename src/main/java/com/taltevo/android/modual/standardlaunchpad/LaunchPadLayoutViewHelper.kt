/*
 * Mounts a launchpad layout controller inside a QMUI continuous nested scroll container. The
 * controller's view goes into the top area. The bottom area gets a view chosen from the loaded
 * item groups, or an empty placeholder. One of the init overloads must run first: it builds the
 * controller in lazy-load mode, inserts its view, adds a scroll listener, and records the
 * container height once the container has been laid out. Scroll offsets drive loading of the
 * remaining components. Data and layout callbacks from the controller pass on to the caller's
 * listeners, and trigger bottom-view setup, extra loading and a time-limited punch-service start.
 * The helper observes the fragment's view lifecycle and drops the controller when that lifecycle
 * is destroyed.
 */
package com.taltevo.android.modual.standardlaunchpad

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.modual.standardlaunchpad.bottomview.BaseLaunchPadBottomView
import com.taltevo.android.modual.standardlaunchpad.bottomview.BottomViewMapping
import com.taltevo.android.modual.standardlaunchpad.bottomview.EmptyLaunchPadBottomView
import com.taltevo.android.modual.standardlaunchpad.bottomview.NewForumContinuousBottomView
import com.taltevo.android.modual.standardlaunchpad.bottomview.OldForumContinuousBottomView
import com.taltevo.android.modual.standardlaunchpad.topviewfooter.ITopViewFooter
import com.taltevo.android.modual.standardlaunchpad.topviewfooter.NewForumHotTopicView
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.sdk.widget.qmuiExt.QMUIContinuousNestedTopFrameLayout
import com.taltevo.android.services.AutomaticPunchService
import com.taltevo.android.vendor.main.event.UpdateLaunchPadForumPublishButtonEvent
import com.taltevo.android.volley.vendor.RequestHandler
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.launchpad.OPPushWidgetStyle
import com.taltevo.rest.launchpad.Widget
import com.taltevo.rest.launchpadbase.ItemGroupDTO
import com.taltevo.rest.launchpadbase.groupinstanceconfig.CardExtension
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedScrollLayout
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopDelegateLayout
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

/**
 * Lifecycle observer for the fragment's view lifecycle: ON_DESTROY calls onDestroy, which releases
 * the controller.
 */
class LaunchPadLayoutViewHelper : LifecycleObserver {

    /**
     * Kept from init: the fragment supplies the lifecycle for bottom views, and the activity is
     * used to build bottom views and start the punch service.
     */
    private var fragment: BaseFragment? = null
    private var activity: FragmentActivity? = null

    private var continuousNestedScrollLayout: QMUIContinuousNestedScrollLayout? = null
    /**
     * Assigned only when init received a non-null container, so the footer handling further down
     * relies on one having been passed.
     */
    private lateinit var topDelegateLayout: QMUIContinuousNestedTopDelegateLayout
    private var launchPadTopView: QMUIContinuousNestedTopFrameLayout? = null
    private var inflater: LayoutInflater? = null
    var launchPadLayoutController: StandardLaunchPadLayoutController? = null
        private set
    var launchPadLayoutView: ViewGroup? = null
        private set
    /**
     * Stays 0 until the first global layout reports a non-zero bottom; until then preload checks
     * work from the scroll offset alone.
     */
    private var scrollContainerHeight = 0
    private val topLayoutParams = CoordinatorLayout.LayoutParams(
        CoordinatorLayout.LayoutParams.MATCH_PARENT,
        CoordinatorLayout.LayoutParams.WRAP_CONTENT
    )
    private val bottomLayoutParams = CoordinatorLayout.LayoutParams(
        CoordinatorLayout.LayoutParams.MATCH_PARENT,
        CoordinatorLayout.LayoutParams.MATCH_PARENT
    )
    /**
     * Lookahead in pixels: with a 1000 container and a 2000 layout view, remaining components load
     * once the offset reaches 800 (800 + 1000 + 200 >= 2000).
     */
    private val preloadOffset = 200

    /**
     * Time of the previous data load; starting at 0 means the first load always passes the
     * one-minute check.
     */
    private var lastTime: Long = 0 // 工作台通用性，次数限制。

    /**
     * True only between a completed init and onDestroy.
     */
    var isReady = false
        private set
    /**
     * Created by reflection in addBusinessBottomView and kept so a later load can refresh it.
     */
    private var launchPadBottomView: BaseLaunchPadBottomView? = null
    /**
     * Placeholder for the bottom area, removed from the container when a business bottom view
     * takes its place.
     */
    private var emptyBottomView: EmptyLaunchPadBottomView? = null

    var onDataListener: OnDataListener? = null
    private var onLayoutListener: StandardLaunchPadLayoutController.OnLayoutListener? = null

    /**
     * Setup by numeric layout id; returns this for chaining. The controller has to exist before
     * initViews, because initViews reads the controller's view.
     */
    fun init(fragment: BaseFragment, continuousNestedScrollLayout: QMUIContinuousNestedScrollLayout?, launchPadType: Int, layoutId: Long, requestHandler: RequestHandler?,
             onLayoutListener: StandardLaunchPadLayoutController.OnLayoutListener?): LaunchPadLayoutViewHelper {
        this.fragment = fragment
        this.activity = fragment.activity
        this.continuousNestedScrollLayout = continuousNestedScrollLayout
        this.onLayoutListener = onLayoutListener
        // viewLifecycleOwner is only available after the fragment's view has been created, so init
        // must run after that point.
        fragment.viewLifecycleOwner.lifecycle.addObserver(this)
        inflater = LayoutInflater.from(fragment.context)
        launchPadLayoutController =
            StandardLaunchPadLayoutController(fragment, launchPadType, layoutId, requestHandler, onLaunchPadLayoutListener).apply {
                this.layoutInflater = inflater
                this.isLazyLoadMode = true
                this.onDataListener = onLayoutDataListener
            }
        // Views before listeners, and isReady only at the end, so the helper reports ready only
        // once everything is wired.
        initViews()
        initListeners()
        isReady = true
        return this
    }

    /**
     * Same setup as the id overload, except the controller is identified by layout name.
     */
    fun init(fragment: BaseFragment, continuousNestedScrollLayout: QMUIContinuousNestedScrollLayout?, launchPadType: Int, layoutName: String, requestHandler: RequestHandler?,
             onLayoutListener: StandardLaunchPadLayoutController.OnLayoutListener?): LaunchPadLayoutViewHelper {
        this.fragment = fragment
        this.activity = fragment.activity
        this.continuousNestedScrollLayout = continuousNestedScrollLayout
        this.onLayoutListener = onLayoutListener
        fragment.viewLifecycleOwner.lifecycle.addObserver(this)
        inflater = LayoutInflater.from(fragment.context)
        launchPadLayoutController =
            StandardLaunchPadLayoutController(fragment, launchPadType, layoutName, requestHandler, onLaunchPadLayoutListener).apply {
                this.layoutInflater = inflater
                this.isLazyLoadMode = true
                this.onDataListener = onLayoutDataListener
            }
        initViews()
        initListeners()
        isReady = true
        return this
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Cleared first, so callers checking isReady stop using the helper before the controller
        // is destroyed.
        isReady = false
        launchPadLayoutController?.onDestroy()
        launchPadLayoutController = null

        fragment?.viewLifecycleOwner?.lifecycle?.removeObserver(this)
    }

    /**
     * Wraps a frame layout in the top delegate and installs it as the container's top area, then
     * puts the controller's view first inside that frame.
     */
    private fun initViews() {
        continuousNestedScrollLayout?.let { container ->
            launchPadTopView = QMUIContinuousNestedTopFrameLayout(container.context)
            topDelegateLayout = QMUIContinuousNestedTopDelegateLayout(container.context)
            topDelegateLayout.setDelegateView(launchPadTopView!!)
            container.setTopAreaView(topDelegateLayout, topLayoutParams)
        }
        // The controller's view must be a ViewGroup or null for this cast to succeed.
        launchPadLayoutView = launchPadLayoutController?.view as ViewGroup?
        launchPadLayoutView?.let {
            launchPadTopView?.addView(it, 0)
        }
    }

    private fun initListeners() {
        continuousNestedScrollLayout?.let { container ->
            container.addOnScrollListener(onContinuousNestedScrollListener)

            // One-shot listener: it stays registered until the container reports a non-zero
            // bottom, then removes itself.
            container.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val bottom: Int = continuousNestedScrollLayout?.bottom ?: 0
                    // A bottom of 0 means the container is not laid out yet, so the listener waits
                    // for a later pass.
                    if (bottom != 0) {
                        scrollContainerHeight = bottom

                        container.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        // The controller needs the visible height to size and lazily place its
                        // components.
                        launchPadLayoutController?.setContainerHeight(scrollContainerHeight)
                    }
                }
            })
        }
    }

    /**
     * 执行数据加载完成后，需要执行的动作
     */
    private fun performActionByDataLoadFinished() {
        val current = System.currentTimeMillis()
        // Restarts the service only when over a minute has passed since the previous load. For
        // loads at 0s, 30s and 80s, it starts only at 0s, because lastTime moves on every load.
        if (current - lastTime > 60 * 1000) {
            startAutoPunchService()
        }
        lastTime = current
    }

    /**
     * 特定组织自动打卡
     */
    private fun startAutoPunchService() {
        // Only one fixed org id starts the service, and only while the activity is still attached.
        val orgId = WorkbenchHelper.getOrgId()
        if (orgId != null && orgId == 1035830L) {
            activity?.let { _activity ->
                AutomaticPunchService.startService(_activity, orgId)
            }
        }
    }

    fun addEditView() {
        launchPadLayoutController?.addEditView()
    }

    /**
     * 获取工作台应用badge角标统计接口
     */
    val badgeCounterApiKey: String?
        get() = launchPadLayoutController?.userBadgeCounterApiKey

    /**
     * 获取工作台应用列表
     */
    val itemGroups: List<ItemGroupDTO>
        get() = launchPadLayoutController?.itemGroupDTOs ?: ArrayList()

    /**
     * 获取工作台布局ID
     */
    val layoutId: Long?
        get() = launchPadLayoutController?.layoutId

    /**
     * 获取工作台类型
     */
    val type: Byte?
        get() = launchPadLayoutController?.type

    fun getContentContainer(): QMUIContinuousNestedScrollLayout? {
        return continuousNestedScrollLayout
    }

    /**
     * Reports 0 when there is no controller.
     */
    val appearanceStyle: Int
        get() {
            val controller = launchPadLayoutController ?: return 0
            return controller.appearanceStyle
        }

    /**
     * A style of 0 is stored as 2. Without a controller the call does nothing but still returns
     * this.
     */
    fun setAppearanceStyle(appearanceStyle: Int): LaunchPadLayoutViewHelper {
        launchPadLayoutController?.let { controller ->
            val tempAppearanceStyle = if (appearanceStyle == 0) 2 else appearanceStyle // 如果是空默认2
            controller.appearanceStyle = tempAppearanceStyle
        }
        return this
    }

    /**
     * Defaults to requesting remote data.
     */
    fun update(): Boolean {
        return update(true)
    }

    /**
     * Returns false only when there is no controller, e.g. before init or after onDestroy.
     */
    fun update(needRequestRemote: Boolean): Boolean {
        if (launchPadLayoutController != null) {
            launchPadLayoutController?.update(needRequestRemote)
            return true
        }
        return false
    }

    /**
     * Halts any running scroll first, then moves the container to the top.
     */
    fun scrollToTop() {
        continuousNestedScrollLayout?.let { container ->
            container.stopScroll()
            container.scrollToTop()
        }
    }

    /**
     * Passes the top offset to the controller, checks whether the remaining components should be
     * preloaded, and forwards bottom-area progress to the bottom view.
     */
    private val onContinuousNestedScrollListener = object: QMUIContinuousNestedScrollLayout.OnScrollListener {
        override fun onScroll(scrollLayout: QMUIContinuousNestedScrollLayout?, topCurrent: Int, topRange: Int, offsetCurrent: Int, offsetRange: Int, bottomCurrent: Int, bottomRange: Int) {
            launchPadLayoutController?.let { controller ->
                controller.scrollY = offsetCurrent
                // The first argument is the visible height, so the controller can work out which
                // components have come into view at this offset.
                controller.onScroll(scrollContainerHeight, 0, offsetCurrent)

                val layoutViewHeight: Int = launchPadLayoutView?.measuredHeight ?: 0
                // Preloads only after the layout view has been measured; see preloadOffset for a
                // worked example.
                if (layoutViewHeight > 0 && offsetCurrent + scrollContainerHeight + preloadOffset >= layoutViewHeight) {
                    synchronized(this@LaunchPadLayoutViewHelper) {
                        isLoadingMore = true
                        launchPadLayoutController?.loadTheRemain()
                    }
                }
            }
            // Runs even without a controller, so the bottom view always receives its own scroll
            // position.
            launchPadBottomView?.onScroll(bottomCurrent, bottomRange)
        }

        override fun onScrollStateChange(scrollLayout: QMUIContinuousNestedScrollLayout?, newScrollState: Int, fromTopBehavior: Boolean) {}
    }

    private var isLoadingMore = false

    /**
     * Called by the controller after each data request. It resets the loading flag, notifies the
     * caller, runs the post-load action, and keeps loading while content is too short to scroll.
     */
    private val onLayoutDataListener by lazy {
        StandardLaunchPadLayoutController.OnDataListener {

            isLoadingMore = false

            // The caller is told before any further loading starts.
            onDataListener?.onDataLoadFinished(this)

            performActionByDataLoadFinished()

            var hadFinish = false
            launchPadLayoutController?.let { controller ->
                hadFinish = controller.isAllComponentLoaded
            }
            // Extra loading happens only while some components are still unloaded.
            if (!hadFinish) {
                if (launchPadLayoutView != null) {
                    val layoutViewHeight: Int = launchPadLayoutView?.measuredHeight ?: 0
                    // A 600-pixel layout in a 1000-pixel container cannot scroll far enough to
                    // trigger the scroll preload, so more is loaded here.
                    if (layoutViewHeight < scrollContainerHeight) {
                        launchPadLayoutController?.lazyLoadMore()
                    }
                    // Offset 0 makes the controller recompute visible components against the new
                    // layout height.
                    launchPadLayoutController?.onScroll(scrollContainerHeight, 0, 0) // Fit layout view height changed.
                }
            }
        }
    }

    /**
     * Resets the forum publish button through EventBus, then sets up a bottom view for every item
     * group that is an infinite-scroll view. Forum-style push widgets get a hot-topic footer and a
     * forum view chosen by module id. Other widgets are resolved through BottomViewMapping.
     */
    private fun addBusinessBottomView(itemGroupDTOs: List<ItemGroupDTO>?) {
        EventBus.getDefault().post(UpdateLaunchPadForumPublishButtonEvent(0, false, false))
        itemGroupDTOs?.forEach { itemGroupDTO ->
            if (LaunchpadUtils.isInfiniteScrollView(itemGroupDTO)) {
                try {
                    val bottomViewClass: Class<*>
                    if (Widget.fromCode(itemGroupDTO.widget) == Widget.OPPUSH && OPPushWidgetStyle.FORUM_INFINITE_SCROLL_VIEW == OPPushWidgetStyle.fromCode(itemGroupDTO.style)) {
                        // The footer is attached to the top delegate, then initialised with the
                        // group and refreshed.
                        activity?.let {
                            val footerView = NewForumHotTopicView(it.baseContext)
                            topDelegateLayout.footerView = footerView
                            footerView.init(itemGroupDTO)
                            footerView.refresh()
                        }

                        val instanceConfig = itemGroupDTO.instanceConfig
                        val cardExtension: CardExtension? = if (instanceConfig != null) {
                            try {
                                // Converts the instance config to a CardExtension by a JSON round
                                // trip; if that fails the result is null, and the old forum view
                                // is chosen.
                                GsonHelper.fromJson(GsonHelper.toJson(instanceConfig), CardExtension::class.java)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        } else null

                        // One specific module id selects the new forum view; any other id, or a
                        // null extension, selects the old one.
                        bottomViewClass = when (cardExtension?.moduleId) {
                            288600L -> NewForumContinuousBottomView::class.java // 新论坛
                            else -> OldForumContinuousBottomView::class.java // 旧论坛
                        }
                    } else {
                        // Corners count as present only when the controller's radius is above 0,
                        // with a missing controller treated as 0.
                        val hasCorners = (launchPadLayoutController?.widgetCornersRadius ?: 0) > 0

                        bottomViewClass = BottomViewMapping.getInstance().getBottomViewClassByWidget(itemGroupDTO.widget, itemGroupDTO.style, hasCorners)
                    }
                    if (launchPadBottomView == null || launchPadBottomView?.javaClass != bottomViewClass.javaClass) {
                        // The chosen class needs a constructor taking (Activity, ItemGroupDTO).
                        // The new view observes the fragment's view lifecycle and replaces the
                        // empty placeholder in the bottom area.
                        launchPadBottomView = bottomViewClass.getDeclaredConstructor(Activity::class.java, ItemGroupDTO::class.java).newInstance(activity, itemGroupDTO) as BaseLaunchPadBottomView?
                        launchPadBottomView?.let { bottomView ->
                            fragment?.viewLifecycleOwner?.lifecycle?.addObserver(bottomView)
                            emptyBottomView?.let {
                                continuousNestedScrollLayout?.removeView(it)
                            }
                            continuousNestedScrollLayout?.setBottomAreaView(bottomView, CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT))
                        }
                    }
                    // Refreshes the current bottom view for each matching group, whether it was
                    // just built or reused.
                    launchPadBottomView?.refresh()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Adds the placeholder only when the bottom area is still empty, so a business bottom view set
     * just before is never covered.
     */
    private fun addEmptyBottomView() {
        if (continuousNestedScrollLayout?.bottomView == null) {
            continuousNestedScrollLayout?.let { container ->
                emptyBottomView = EmptyLaunchPadBottomView(container.context)
                container.setBottomAreaView(emptyBottomView, bottomLayoutParams)
            }
        }
    }

    /**
     * Forwards every controller event to the caller's listener, and adds bottom-view setup on data
     * load and refreshes when the layout is unchanged.
     */
    private val onLaunchPadLayoutListener: StandardLaunchPadLayoutController.OnLayoutListener = object : StandardLaunchPadLayoutController.OnLayoutListener {
        override fun onLayoutStart() {
            onLayoutListener?.onLayoutStart()
        }

        override fun onLayoutDataLoaded(layoutController: StandardLaunchPadLayoutController?) {
            onLayoutListener?.onLayoutDataLoaded(layoutController)

            // 动态插入一个bottomView到QMUIContinuousNestedBottomLayout中
            addBusinessBottomView(layoutController?.itemGroupDTOs)
            // Runs after addBusinessBottomView, so the placeholder appears only if no business
            // view was installed.
            addEmptyBottomView()
        }

        override fun onLayoutFinished(layoutController: StandardLaunchPadLayoutController?) {
            onLayoutListener?.onLayoutFinished(layoutController)
        }

        override fun onLayoutEmpty() {
            onLayoutListener?.onLayoutEmpty()
        }

        override fun onLayoutFailed(errCode: Int, errDesc: String?) {
            onLayoutListener?.onLayoutFailed(errCode, errDesc)
        }

        override fun onLayoutChanged() {
            onLayoutListener?.onLayoutChanged()
        }

        override fun layoutNotChanged(layoutController: StandardLaunchPadLayoutController?) {
            // With an unchanged layout, nothing is rebuilt: the existing footer and bottom view
            // are refreshed in place before the caller is told.
            val footerView: View? = topDelegateLayout?.footerView
            if (footerView is ITopViewFooter) {
                footerView.refresh()
            }
            continuousNestedScrollLayout?.bottomView.let {
                if (it is BaseLaunchPadBottomView) {
                    it.refresh()
                }
            }
            onLayoutListener?.layoutNotChanged(layoutController)
        }
    }

    /**
     * Callback for code that wants to know when each API data load has finished; it is called from
     * the controller's data listener.
     */
    interface OnDataListener {

        /**
         * API请求数据结束后回调函数
         */
        fun onDataLoadFinished(helper: LaunchPadLayoutViewHelper?)
    }

}
