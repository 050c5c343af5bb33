/*
 * Shows a launchpad screen in which a layout-driven top area and a ContinuousLaunchpadBottomView
 * scroll as one inside a QMUIContinuousNestedScrollLayout, under a toolbar and inside a
 * pull-to-refresh layout. After inflating, it reads the layout name from the arguments and builds
 * one RequestHandler. It then creates a StandardLaunchPadLayoutViewHelper, whose view sits in the
 * top area behind a UiProgress loading and error overlay. The helper's layout and data callbacks
 * end the refresh, switch the UiProgress state and swap in a new helper when the layout changes.
 * Community and address changes, menu items, cache notifications and EventBus events lead to
 * toolbar updates, refreshes or navigation.
 */
package com.taltevo.android.vendor.custom.innoplus

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.lifecycleScope

import com.android.volley.Request
import com.taltevo.android.R
import com.taltevo.android.access.Access
import com.taltevo.android.access.AccessController
import com.taltevo.android.app.ContextHelper
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.cache.AddressCache
import com.taltevo.android.cache.observer.ChangeNotifier
import com.taltevo.android.cache.provider.CacheProvider
import com.taltevo.android.databinding.FragmentContinousNestedScrollLaunchpadBinding
import com.taltevo.android.events.app.UserSystemInfoChangedEvent
import com.taltevo.android.modual.address.AddressOpenHelper
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.modual.address.standard.CommunityModel
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutController
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutViewHelper
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.router.Router
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.qmuiExt.QMUIContinuousNestedTopFrameLayout
import com.taltevo.android.services.DataSync
import com.taltevo.android.statistics.StatisticsUtils
import com.taltevo.android.support.qrcode.CaptureV2Activity
import com.taltevo.android.support.qrcode.common.QRCodeConst
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.utils.PermissionUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.main.MainActivity
import com.taltevo.android.vendor.main.MessageAlterProvider
import com.taltevo.android.vendor.main.fragment.container.BaseLaunchpadFragment
import com.taltevo.android.vendor.main.model.LauncherData
import com.taltevo.android.vendor.modual.address.ui.activity.SceneSwitchAddressActivity
import com.taltevo.android.vendor.modual.card.CardPreferences
import com.taltevo.android.vendor.modual.card.SmartCardTrackUtils
import com.taltevo.android.vendor.modual.search.SearchV2Activity
import com.taltevo.android.volley.VolleyTrigger
import com.taltevo.android.volley.vendor.RequestHandler
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.qrcode.QRCodeSource
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedScrollLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.apache.commons.lang.ArrayUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Deprecated("已更新实现：LaunchPadForInnoPlusFragment")
class ContinuousNestedScrollLaunchpadForInnoPlusFragment : BaseLaunchpadFragment() {

    /**
     * Assigned in onCreateView; every later lifecycle step reads views through it.
     */
    lateinit var binding: FragmentContinousNestedScrollLaunchpadBinding
    /**
     * Created in initViews. The callbacks call loadingSuccess only while its progress equals 1.
     */
    internal var uiProgress: UiProgress? = null

    private lateinit var launchpadBottomView: ContinuousLaunchpadBottomView
    /**
     * The top area of the nested scroll layout. Each helper's launchpad view is inserted at index
     * 0. It is assigned only when a context exists during initViews.
     */
    internal lateinit var topView:QMUIContinuousNestedTopFrameLayout
    /**
     * The helper whose view is currently shown. The data listener replaces it when a different
     * helper reports data.
     */
    internal var mLaunchPadLayoutViewHelper: StandardLaunchPadLayoutViewHelper? = null
    private lateinit var ruiAnLaunchpadToolbarView: RuiAnLaunchpadToolbarView
    /**
     * Bottom edge of the nested scroll layout, captured on the first global layout where it is
     * non-zero. It stays 0 until then, yet onScroll still passes it to the controller.
     */
    private var scrollContainerHeight = 0

    /**
     * Default layout name. parseArguments overwrites it and falls back to this value when the
     * result is null or empty.
     */
    private var mLayoutName: String? = "ServiceMarketLayout"
    /**
     * Passed both to each helper's init and to ContextHelper.setCurrentLaunchpadType on resume.
     */
    private var mLaunchPadType = 2
    private var mChangeNotifier: ChangeNotifier? = null
    /**
     * Guards the refresh listener. swipeRefreshComplete and the UiProgress retry callbacks set it
     * back to true.
     */
    private var mRefreshEnable = true
    private var mRequestHandler : RequestHandler? = null

    /**
     * Message code for the unread-alert update handled by mMainHandler.
     */
    private val MSG_NEW_HINT = 2
    /**
     * Posts toolbar and data updates so they run after the current callback returns, not inside
     * it.
     */
    private val handler = Handler()

    private var mCurrentCommunity: CommunityModel? = null

    /**
     *  消息放主线程处理
     */
    private val mMainHandler:Handler = object : Handler() {
        // Reacts only to MSG_NEW_HINT; any other message code is ignored.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_NEW_HINT -> updateAlerts()
            }
        }
    }

    /**
     * Shared by every helper built in createLaunchPadLayoutViewHelper, including the ones created
     * on layout changes.
     */
    private val onLayoutListener: StandardLaunchPadLayoutController.OnLayoutListener = object : StandardLaunchPadLayoutController.OnLayoutListener {
        override fun onLayoutStart() {

        }

        override fun onLayoutDataLoaded(layoutController: StandardLaunchPadLayoutController?) {

        }
        // Copies the controller's appearance style and corner radius into the inherited fields,
        // then applies them again.
        override fun onLayoutFinished(layoutController: StandardLaunchPadLayoutController?) {
            if (uiProgress?.progress == 1) {
                uiProgress?.loadingSuccess()
            }

            layoutController?.let { controller ->
                mAppearanceStyle = controller.appearanceStyle
                mWidgetCornersRadius = controller.widgetCornersRadius
                updateAppearanceStyle()
            }
        }

        // Ends the pull-to-refresh and switches the overlay to its empty state.
        override fun onLayoutEmpty() {
            swipeRefreshComplete()
            uiProgress?.loadingSuccessButEmpty()
        }

        // Picks the error view by connectivity: an API error when online and network-blocked when
        // offline. Neither view shows a retry button.
        override fun onLayoutFailed(errCode: Int, errDesc: String?) {
            swipeRefreshComplete()
            if (VolleyTrigger.getNetHelper().isConnected) {
                uiProgress?.apiErrorWithoutBtn()
            } else {
                uiProgress?.networkblockedWithoutBtn()
            }
        }

        override fun layoutNotChanged(layoutController: StandardLaunchPadLayoutController?) {

        }

        // Detaches the data listener from the old helper so only the new helper reports back. It
        // builds the new helper, loads it with update(false) and puts its view under the old one
        // at index 0. The data listener later finishes the swap. None of this happens once the
        // activity is gone or finishing.
        override fun onLayoutChanged() {
            mLaunchPadLayoutViewHelper?.setOnDataListener(null)
            if (activity != null && !activity!!.isFinishing) {
                val helper = createLaunchPadLayoutViewHelper()
                helper.update(false)
                topView.addView(helper.launchPadLayoutView,0)
            }
        }
    }

    /**
     * The lambda parameter shadows the field: the bare name is the helper that just loaded, and
     * the qualified this@ name is the helper currently shown. Progress is read once and decides
     * which swap path below is taken.
     */
    private val onLaunchpadDataListener = StandardLaunchPadLayoutViewHelper.OnDataListener { mLaunchPadLayoutViewHelper ->
        swipeRefreshComplete()
        val progress: Int? = uiProgress?.progress
        // Swaps of the current helper lock on the fragment, the same monitor used in both swap
        // paths below.
        synchronized(this@ContinuousNestedScrollLaunchpadForInnoPlusFragment){
            if (progress != null && progress == 1 && uiProgress != null) {
                uiProgress!!.loadingSuccess()
            }
        }

        // Taken when the overlay is no longer in state 1, meaning the content was already shown.
        // If the loaded helper's view differs from the current one, the current view fades out
        // over 500 ms and the swap waits for the animation to end. If the view is the same,
        // nothing changes.
        if (progress == null || progress != 1) {
            if (mLaunchPadLayoutViewHelper != null) {
                if (mLaunchPadLayoutViewHelper.launchPadLayoutView != this@ContinuousNestedScrollLaunchpadForInnoPlusFragment.mLaunchPadLayoutViewHelper?.launchPadLayoutView) {
                    val fadeOut =
                        AnimationUtils.loadAnimation(
                            TaltevoApp.getContext(),
                            R.anim.fade_out
                        )
                    fadeOut.duration = 500
                    fadeOut.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {

                        }

                        // Destroys the old helper and removes its view from topView before
                        // adopting the new helper, so two launchpad views are never kept. The
                        // overlay then points at the new view.
                        override fun onAnimationEnd(animation: Animation?) {
                            // 动画结束后替换为新的布局
                            synchronized(this@ContinuousNestedScrollLaunchpadForInnoPlusFragment) {
                                this@ContinuousNestedScrollLaunchpadForInnoPlusFragment.mLaunchPadLayoutViewHelper?.onDestroy()
                                topView.removeView(this@ContinuousNestedScrollLaunchpadForInnoPlusFragment.mLaunchPadLayoutViewHelper?.launchPadLayoutView)
                                this@ContinuousNestedScrollLaunchpadForInnoPlusFragment.mLaunchPadLayoutViewHelper = mLaunchPadLayoutViewHelper
                            }
                            uiProgress?.setContentView(this@ContinuousNestedScrollLaunchpadForInnoPlusFragment.mLaunchPadLayoutViewHelper?.launchPadLayoutView)
                            uiProgress?.loadingSuccess()
                        }

                        override fun onAnimationRepeat(animation: Animation?) {

                        }
                    })
                    // The fade runs on the old view. The replacement happens only when this
                    // animation ends.
                    this@ContinuousNestedScrollLaunchpadForInnoPlusFragment.mLaunchPadLayoutViewHelper?.launchPadLayoutView?.startAnimation(
                        fadeOut
                    )
                }
            }
        } else {
            // 与当前布局不同时，先destroy，然后移除原来的view并替换为新的helper
            synchronized(this@ContinuousNestedScrollLaunchpadForInnoPlusFragment) {
                // First-load path (progress 1): the swap happens at once, with no animation, and
                // only if the new view exists and differs from the current one.
                if (mLaunchPadLayoutViewHelper.launchPadLayoutView != null && mLaunchPadLayoutViewHelper.launchPadLayoutView != this@ContinuousNestedScrollLaunchpadForInnoPlusFragment.mLaunchPadLayoutViewHelper?.launchPadLayoutView) {
                    this@ContinuousNestedScrollLaunchpadForInnoPlusFragment.mLaunchPadLayoutViewHelper?.onDestroy()
                    topView.removeView(this@ContinuousNestedScrollLaunchpadForInnoPlusFragment.mLaunchPadLayoutViewHelper?.launchPadLayoutView)
                    this@ContinuousNestedScrollLaunchpadForInnoPlusFragment.mLaunchPadLayoutViewHelper = mLaunchPadLayoutViewHelper
                }
            }
            // Pointing the overlay at the current view keeps UiProgress tied to whichever helper
            // won the swap.
            if (uiProgress != null) {
                uiProgress!!.setContentView(this@ContinuousNestedScrollLaunchpadForInnoPlusFragment.mLaunchPadLayoutViewHelper?.launchPadLayoutView)
                uiProgress!!.loadingSuccess()
            }
        }
    }

    /**
     * Delivered on the main thread. The fragment subscribes in initListeners and unsubscribes in
     * onDestroyView. The toolbar is refreshed only while the activity is alive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserSystemInfoChanged(event: UserSystemInfoChangedEvent) {
        if (activity != null && !activity!!.isFinishing) {
            ruiAnLaunchpadToolbarView.update()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentContinousNestedScrollLaunchpadBinding.inflate(inflater)
        // Parsing here sets mLayoutName before onViewCreated builds the first helper.
        parseArguments()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // prepare must run before initViews, because the helper created there receives
        // mRequestHandler. initViews creates the toolbar view, topView and launchpadBottomView,
        // which the listeners and onResume use.
        prepare()
        initViews()
        initListeners()
        checkCommunityValid()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the toolbar, the launchpad type and the appearance match
        // whatever changed while the fragment was paused.
        ruiAnLaunchpadToolbarView.update()
        ContextHelper.setCurrentLaunchpadType(mLaunchPadType)
        updateAppearanceStyle()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        updateAppearanceStyle()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, as the platform delivers for an interrupted request, is ignored.
        if (ArrayUtils.isEmpty(grantResults)) {
            return
        }
        // Request code 4 is the one sent by checkCameraPermission. A grant opens the scanner. A
        // denial, or any other code, shows the permission explanation dialog.
        if (requestCode == 4 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX
            CaptureV2Activity.startPage(activity)
        } else {
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name
                    , activity
                    , requestCode)
        }
    }

    override fun onDestroyView() {
        // Releases the bottom view, the cache observer and the EventBus subscription before the
        // view hierarchy goes away.
        launchpadBottomView.onDestroy()
        mChangeNotifier?.unregister()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    override fun onCommunityChanged() {
        super.onCommunityChanged()
        // Community and address changes take the same path: refresh the toolbar, scroll to the top
        // and reload.
        updateToolbarAndRefreshData()
    }

    override fun onAddressChanged() {
        super.onAddressChanged()
        updateToolbarAndRefreshData()
    }

    /**
     * 使用coroutine进行IO异步读取，在主线程更新UI
     */
    private fun checkCommunityValid() {
        // Reads the current community off the main thread. Only when there is none is the toolbar
        // updated, back on the main dispatcher.
        lifecycleScope.launch {
            val isCurrentCommunityValid = withContext(Dispatchers.IO) {
                CommunityHelper.getCurrent() != null
            }
            if (isCurrentCommunityValid.not()) {
                withContext(Dispatchers.Main) {
                    ruiAnLaunchpadToolbarView.update()
                }
            }
        }
    }

    override fun onCurrentPageSelected() {
        super.onCurrentPageSelected()
        // Checks again every time this page becomes the selected one.
        checkCommunityValid()
    }

    override fun onCurrentPageClick() {
        super.onCurrentPageClick()
        // 向上
        if (binding.continuousNestedScrollLayout.offsetCurrent > 0) {
            binding.continuousNestedScrollLayout.scrollToTop()
        } else {
            binding.smartRefreshLayout.autoRefresh()
        }
    }

    private fun updateToolbarAndRefreshData() {
        // Refresh is re-enabled before autoRefresh because onScroll turns it off whenever the
        // offset is non-zero.
        handler.post {
            ruiAnLaunchpadToolbarView.update()
            binding.continuousNestedScrollLayout.scrollToTop()
            binding.smartRefreshLayout.apply {
                this.setEnableRefresh(true)
                this.autoRefresh()
            }
        }
    }

    private fun parseArguments() {
        // Precedence: a layoutName inside the param JSON wins over the layoutName argument. For
        // example, argument A with a param whose LauncherData carries B gives B, while a malformed
        // param is logged and leaves A. If both are missing, the default is used.
        arguments?.apply {
            mLayoutName = getString("layoutName")
            val param = getString("param")
            if (!Utils.isNullString(param)) {
                try {
                    val launcherData = GsonHelper.fromJson(param, LauncherData::class.java)

                    mLayoutName = launcherData?.layoutName ?: mLayoutName
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }

            if (Utils.isNullString(mLayoutName)) {
                mLayoutName = "ServiceMarketLayout"
            }

        }

        // Snapshot of the community taken when the view is created.
        mCurrentCommunity = CommunityHelper.getCurrent()
    }


    private fun prepare() {
        // Builds the handler only once. It forwards requests to executeRequest and starts
        // activities through the fragment. Cancel and the progress hooks do nothing.
        if (mRequestHandler != null) { return }
        mRequestHandler = object : RequestHandler(activity) {
            override fun call(request: Request<*>?) {
                executeRequest(request)
            }

            override fun cancel(request: Request<*>?) {

            }

            override fun progressShow() {

            }

            override fun progressHide() {

            }

            override fun startActivity(intent: Intent?) {
                this@ContinuousNestedScrollLaunchpadForInnoPlusFragment.startActivity(intent)
            }

            override fun startActivityForResult(intent: Intent?, requestCode: Int) {
                this@ContinuousNestedScrollLaunchpadForInnoPlusFragment.startActivityForResult(intent, requestCode)
            }
        }
    }

    private fun initViews() {
        activity?.let { activity ->
            if (!activity.isFinishing) {
                // Registers for main-page callbacks only when hosted by MainActivity and not
                // finishing.
                if (activity is MainActivity) {
                    val mainFragment = activity.mainFragment
                    mainFragment?.registerOnMainPageListener(this, this)
                }
            }
            // Built only when an activity is attached. A community tap is logged and opens address
            // switching, and an avatar tap does nothing.
            ruiAnLaunchpadToolbarView = RuiAnLaunchpadToolbarView(activity,
                object : RuiAnLaunchpadToolbarView.OnClickListener {
                    override fun onCommunityClick() {
                        StatisticsUtils.logNavigationClick("地址认证")
                        SceneSwitchAddressActivity.actionActivity(requireContext())
                    }

                    override fun onAvatarClick() {

                    }
                })
        }

        // Top padding equal to the status bar height keeps the content below the status bar.
        binding.root.setPadding(0,DensityUtils.getStatusBarHeight(context),0,0)
        binding.toolbar.apply {
            addView(ruiAnLaunchpadToolbarView.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            inflateMenu(R.menu.menu_main)
            menu.findItem(R.id.menu_action_search)?.apply { isVisible = false }
        }
        // Must follow inflateMenu, because updateAlerts reads the action provider of menu_alert.
        updateAlerts()

        context?.let {
            topView = QMUIContinuousNestedTopFrameLayout(it)
            launchpadBottomView = ContinuousLaunchpadBottomView(activity, null)
            launchpadBottomView.setBackgroundColor(ContextCompat.getColor(it, android.R.color.white))

            // The top area wraps its content, and the bottom area fills the rest of the container.
            val topLayoutParams = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val bottomLayoutParams = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            binding.continuousNestedScrollLayout.apply {
                setTopAreaView(this@ContinuousNestedScrollLaunchpadForInnoPlusFragment.topView, topLayoutParams)
                setBottomAreaView(launchpadBottomView, bottomLayoutParams)
            }
        }

        // After an error or a blocked network, the retry re-enables refresh and triggers
        // autoRefresh, which reloads both areas through the refresh listener.
        uiProgress = UiProgress(context, object : UiProgress.Callback {
            override fun todoAfterError() {
                mRefreshEnable = true
                binding.smartRefreshLayout.autoRefresh()
            }

            override fun todoAfterNetworkBlocked() {
                mRefreshEnable = true
                binding.smartRefreshLayout.autoRefresh()
            }

            override fun todoAfterEmpty() {

            }
        })
        // The first helper's view goes into topView and the overlay is attached over it, with at
        // least 380dp of height and a loading state. Only then does update(true) start loading, so
        // every callback finds uiProgress already set.
        mLaunchPadLayoutViewHelper = createLaunchPadLayoutViewHelper()
        topView.addView(mLaunchPadLayoutViewHelper?.launchPadLayoutView,0)
        uiProgress?.apply {
            attach(topView, mLaunchPadLayoutViewHelper?.launchPadLayoutView)
            view.minimumHeight = DensityUtils.dp2px(context,380f)
            loading()
        }
        mLaunchPadLayoutViewHelper?.update(true)

        // Pins the access-control icon to its parent's right edge and centers it vertically.
        // Example: a 1080x1920 parent and a 150x150 icon give leftMargin 930 and topMargin 885.
        // The listener stays until the icon has a non-zero size. Returning true lets the frame
        // draw.
        binding.ivAccesscontrol.viewTreeObserver.addOnPreDrawListener(object: ViewTreeObserver.OnPreDrawListener{
            override fun onPreDraw(): Boolean {
                val lp = binding.ivAccesscontrol.layoutParams as FrameLayout.LayoutParams
                lp.leftMargin = (binding.ivAccesscontrol.parent as FrameLayout).width - binding.ivAccesscontrol.width
                lp.topMargin = ((binding.ivAccesscontrol.parent as FrameLayout).height - binding.ivAccesscontrol.height) / 2
                binding.ivAccesscontrol.layoutParams = lp
                binding.ivAccesscontrol.visibility = View.VISIBLE
                //移除监听, 防止重复走此流程
                if (binding.ivAccesscontrol.width > 0 && binding.ivAccesscontrol.height > 0) {
                    binding.ivAccesscontrol.viewTreeObserver.removeOnPreDrawListener(this)
                }
                return true
            }
        })
    }

    private fun refreshData() {
        // Posted, so the helper reloads after the refresh callback has returned.
        handler.post { mLaunchPadLayoutViewHelper?.update() }
    }

    private fun createLaunchPadLayoutViewHelper(): StandardLaunchPadLayoutViewHelper {
        val helper = StandardLaunchPadLayoutViewHelper()
        helper.setLayoutInflater(layoutInflater)
        // Every helper gets the same fragment, type, layout name, request handler and layout
        // listener. It therefore depends on prepare having run first.
        helper.init(this,null, mLaunchPadType, mLayoutName, mRequestHandler, onLayoutListener)
        helper.setOnDataListener(onLaunchpadDataListener)

        return helper
    }

    private fun initListeners() {
        // The isRegistered check keeps a second onViewCreated from registering the fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.toolbar.setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener { item ->
            if(!AccessController.verify(context,Access.AUTH)){
                return@OnMenuItemClickListener true
            }
            when (item?.itemId) {
                R.id.menu_action_search -> {
                    if(mLaunchPadLayoutViewHelper!=null){
                        SearchV2Activity.actionActivity(activity,mLaunchPadLayoutViewHelper!!.layoutId, CommunityHelper.getCommunityId())
                    }
                    StatisticsUtils.logNavigationClick("搜索")
                }
                R.id.menu_action_qrcode -> {
                    StatisticsUtils.logNavigationClick("扫一扫")
                    checkCameraPermission(context)
                }
            }
            true
        })
        // Watches the conversation-message and message-snapshot cache URIs. Removing any pending
        // MSG_NEW_HINT before sending a new one collapses a burst of changes into one alert
        // update.
        mChangeNotifier = ChangeNotifier(activity, arrayOf(CacheProvider.CacheUri.CONVERSATION_MESSAGE, CacheProvider.CacheUri.MESSAGE_SNAPSHOT), { uri ->
            if (CacheProvider.CacheUri.CONVERSATION_MESSAGE == uri || CacheProvider.CacheUri.MESSAGE_SNAPSHOT == uri) {
                mMainHandler.removeMessages(MSG_NEW_HINT)
                mMainHandler.sendEmptyMessage(MSG_NEW_HINT)
            }
        })
        mChangeNotifier?.register()

        binding.smartRefreshLayout.setOnRefreshListener {
            // A refresh reloads both the top helper and the bottom view, but only while
            // mRefreshEnable is true.
            if (mRefreshEnable) {
                refreshData()
                launchpadBottomView.refresh()
            }
        }

        binding.continuousNestedScrollLayout.apply {
            addOnScrollListener(object : QMUIContinuousNestedScrollLayout.OnScrollListener {
                override fun onScroll(scrollLayout: QMUIContinuousNestedScrollLayout?, topCurrent: Int, topRange: Int, offsetCurrent: Int, offsetRange: Int, bottomCurrent: Int, bottomRange: Int) {
                    // 刷新控件
                    binding.smartRefreshLayout.setEnableRefresh(offsetCurrent == 0)
                    mLaunchPadLayoutViewHelper?.launchPadLayoutController?.let {
                        it.setScrollY(offsetCurrent)
                        it.onScroll(scrollContainerHeight, 0, offsetCurrent)
                    }
                }

                override fun onScrollStateChange(scrollLayout: QMUIContinuousNestedScrollLayout?, newScrollState: Int, fromTopBehavior: Boolean) {
                    // ignore
                }
            })

            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The first layout pass can report a bottom of 0. The height is kept only once
                    // it is non-zero, then the listener removes itself and hands the height to the
                    // current controller.
                    if (binding.continuousNestedScrollLayout.bottom != 0) {
                        scrollContainerHeight  = binding.continuousNestedScrollLayout.bottom
                        // 移除自己
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        mLaunchPadLayoutViewHelper?.launchPadLayoutController?.setContainerHeight(scrollContainerHeight)
                    }
                }
            })
        }

        // Both the tracking call and the auth check run on every click. With no active
        // organization, a data sync starts and a dialog offers verification. Otherwise the stored
        // router URL is opened, or the fixed default route when none is stored.
        binding.ivAccesscontrol.setOnClickListener(object: MildClickListener(){
            override fun onMildClick(v: View?) {
                SmartCardTrackUtils.trackFloatingButtonClick()
                if(!AccessController.verify(binding.ivAccesscontrol.context,Access.AUTH)){
                    return
                }
                val organizations = AddressCache.getActiveOrganization(binding.ivAccesscontrol.context)
                if(null == organizations || organizations.isEmpty()){
                    DataSync.startService(TaltevoApp.getContext(), 2)
                    AlertDialog.Builder(binding.ivAccesscontrol.context)
                        .setTitle(R.string.access_verify_need_verify_title)
                        .setMessage(R.string.access_verify_need_verify_msg)
                        .setPositiveButton(R.string.access_goto_verify){ dialog,which ->
                            if(AccessController.verify(context,Access.AUTH)){
                                AddressOpenHelper.actionActivity(context)
                            }
                        }.setNegativeButton(R.string.known,null)
                        .show()
                }else{
                    val routerUrl = CardPreferences.getRouterUrl()
                    if(Utils.isNullString(routerUrl)){
                        Router.open(activity,"zl://access-control/main?isSupportSmart=0&isSupportQR=1&isSupportKeyShowing=1&isHighlight=1&isSupportFace=0&isSupportLongRange=0&displayName=门禁")
                    }else{
                        Router.open(context,routerUrl)
                    }
                }
            }
        })
    }

    private fun checkCameraPermission(context: Context?): Boolean {
        var result = true
        // Returns false after asking for the camera permission with request code 4. Returns true
        // when the scanner opens at once.
        if (!PermissionUtils.hasPermissionForCamera(context)) {
            //没有权限
            PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_CAMERA, intArrayOf(4), 4,
                    TaltevoApp.getString(R.string.permission_msg_for_qr_scan))
            result = false
        } else {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX
            CaptureV2Activity.startPage(activity)
        }
        return result
    }

    private fun updateAlerts() {
        // The menu_alert item must carry a MessageAlterProvider; the cast is unchecked.
        val messageAlterProvider = MenuItemCompat.getActionProvider(binding.toolbar.menu.findItem(R.id.menu_alert)) as MessageAlterProvider
        messageAlterProvider.update()
    }


    /**
     * refresh complete
     */
    private fun swipeRefreshComplete() {
        // Re-enables refresh whatever the current offset is. The next onScroll sets it again from
        // the offset.
        mRefreshEnable = true
        binding.smartRefreshLayout.apply { finishRefresh() }
        binding.smartRefreshLayout.apply { setEnableRefresh(true)}
    }
}
