/*
 * Hosts a launch-pad screen whose top toolbar carries a custom toolbar view, a menu with a
 * message-alert item, and a floating access-control icon, with a LucencyNavigatorLaunchPadFragment
 * embedded below as a child. Setup runs in onViewCreated: views and the child fragment are built
 * first, then the listeners. A content observer and an EventBus subscription keep the toolbar and
 * alert badge current. Both are released in onDestroyView. Camera permission for QR scanning goes
 * through capture() and returns via onRequestPermissionsResult, which calls capture() again.
 */
package com.taltevo.android.vendor.custom.innoplus

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment

import com.taltevo.android.R
import com.taltevo.android.access.Access
import com.taltevo.android.access.AccessController
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.cache.AddressCache
import com.taltevo.android.cache.observer.ChangeNotifier
import com.taltevo.android.cache.provider.CacheProvider
import com.taltevo.android.databinding.FragmentLaunchpadForInnoplusBinding
import com.taltevo.android.events.app.UserSystemInfoChangedEvent
import com.taltevo.android.modual.address.AddressOpenHelper
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.router.Router
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.services.DataSync
import com.taltevo.android.support.qrcode.CaptureV2Activity
import com.taltevo.android.support.qrcode.common.QRCodeConst
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.utils.PermissionUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.main.MainActivity
import com.taltevo.android.vendor.main.MessageAlterProvider
import com.taltevo.android.vendor.main.fragment.container.LucencyNavigatorLaunchPadFragment
import com.taltevo.android.vendor.modual.card.CardPreferences
import com.taltevo.android.vendor.modual.card.SmartCardTrackUtils
import com.taltevo.android.vendor.modual.search.SearchV2Activity
import com.taltevo.rest.qrcode.QRCodeSource
import com.gyf.immersionbar.ImmersionBar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LaunchPadForInnoPlusFragment : BaseFragment() {

    private lateinit var binding :FragmentLaunchpadForInnoplusBinding
    /**
     * Created in initViews; onResume and onUserSystemInfoChanged call update() on it, so both
     * depend on initViews having run first.
     */
    private lateinit var ruiAnLaunchpadToolbarView: RuiAnLaunchpadToolbarView
    /**
     * These lazy listeners each receive this fragment, so each is built once per fragment
     * instance, on first use.
     */
    private val onToolbarClickListener by lazy {
        ToolbarClickListener(this)
    }
    private val onMenuItemClickListener by lazy {
        MenuItemClickListener(this)
    }
    private val onMainPageListener by lazy {
        MainPageListener(this)
    }

    /**
     * Set in initViews; search() reads its layoutId and falls back to 0L while it is null.
     */
    var launchPadFragment : LucencyNavigatorLaunchPadFragment? = null

    /**
     * Content URIs watched by changeNotifier; changes to conversation messages or message
     * snapshots are delivered to contentListener.
     */
    private val notifyUris = arrayOf(
        CacheProvider.CacheUri.CONVERSATION_MESSAGE,
        CacheProvider.CacheUri.MESSAGE_SNAPSHOT
    )
    private val contentListener by lazy {
        ContentListener(this)
    }
    /**
     * Holds the result of register() in initListeners so that onDestroyView can unregister the
     * same observer.
     */
    private var changeNotifier: ChangeNotifier? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLaunchpadForInnoplusBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view can be recreated while the fragment instance survives, and EventBus throws when
        // the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initViews()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on every resume, and the status bar is set to dark icons while this screen is
        // visible.
        ruiAnLaunchpadToolbarView.update()
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .supportActionBar(true)
            .init()
    }

    override fun onDestroyView() {
        // Undoes both registrations made during view setup, so a recreated view can register again
        // without stale observers.
        if (null != changeNotifier) {
            changeNotifier?.unregister()
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Request code 4 matches the one capture() passes. On a grant, capture() runs again and
        // now passes its permission check; otherwise an explanatory dialog is shown.
        if (requestCode == 4) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                capture()
            } else {
                PermissionUtils.showPermissionDialog(R.string.flavor_app_name, activity, requestCode)
            }
        }
    }

    private fun initViews() {
        ruiAnLaunchpadToolbarView = RuiAnLaunchpadToolbarView(context, onToolbarClickListener)
        // Top padding equal to the status bar height keeps the content from sitting under the
        // status bar.
        binding.root.setPadding(0,DensityUtils.getStatusBarHeight(context),0,0)
        binding.toolbar.addView(ruiAnLaunchpadToolbarView.view,ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)

        // The menu must be inflated before updateAlerts(), which looks up menu_alert in it.
        binding.toolbar.inflateMenu(R.menu.menu_main)
        //隐藏菜单里的搜索按钮
        val searchMenu = binding.toolbar.menu.findItem(R.id.menu_action_search)
        run {
            searchMenu?.isVisible = false
        }
        updateAlerts()
        // Runs before each draw until the icon has a real size. For a 1080×200 parent and a
        // 120×120 icon, leftMargin = 960 (flush right) and topMargin = 40 (centred). The listener
        // is removed only once both sizes are positive, and returning true lets the draw go ahead.
        binding.ivAccesscontrol.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val imageView = binding.ivAccesscontrol
                val params = imageView.layoutParams as FrameLayout.LayoutParams
                //门禁图标靠右
                params.leftMargin = (imageView.getParent() as FrameLayout).width - imageView.width

                //门禁图标居中
                params.topMargin = ((imageView.getParent() as FrameLayout).height - imageView.height) / 2
                imageView.layoutParams = params
                imageView.visibility = View.VISIBLE
                if(binding.ivAccesscontrol.width > 0 && binding.ivAccesscontrol.height > 0) {
                    binding.ivAccesscontrol.viewTreeObserver.removeOnPreDrawListener(this)
                }
                return true
            }
        })
        // When arguments exist, key_index is written into this fragment's own Bundle, which is
        // also handed to the child.
        val args = arguments ?: Bundle()
        args.putBoolean("key_index",false)
        val fragment = Fragment.instantiate(TaltevoApp.getContext(),
            LucencyNavigatorLaunchPadFragment::class.java.name, args)as LucencyNavigatorLaunchPadFragment
        launchPadFragment = fragment
        val ft = childFragmentManager.beginTransaction()
        // The tag is the class name. commitAllowingStateLoss avoids the exception a plain commit
        // throws when state has already been saved.
        ft.replace(R.id.layout_launchpad_container, fragment, fragment.javaClass.name)
        ft.commitAllowingStateLoss()

    }

    private fun initListeners() {
        (activity as? MainActivity)?.mainFragment?.registerOnMainPageListener(this,onMainPageListener)
        changeNotifier = ChangeNotifier(context, notifyUris, contentListener).register()

        binding.toolbar.setOnMenuItemClickListener(onMenuItemClickListener)
        // Access icon flow: track the click, stop if the AUTH check fails, then branch on whether
        // an active organization exists.
        binding.ivAccesscontrol.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View) {
                SmartCardTrackUtils.trackFloatingButtonClick()
                if (!AccessController.verify(binding.ivAccesscontrol.context, Access.AUTH)) {
                    return
                }
                val addressList = AddressCache.getActiveOrganization(binding.ivAccesscontrol.context)
                // Null and empty lists are treated alike. A sync is started, and a dialog offers
                // verification, which re-checks AUTH before opening the address screen.
                if (addressList == null || addressList.isEmpty()) {
                    DataSync.startService(TaltevoApp.getContext(), 2)
                    AlertDialog.Builder(binding.ivAccesscontrol.context)
                        .setTitle(R.string.access_verify_need_verify_title)
                        .setMessage(R.string.access_verify_need_verify_msg)
                        .setPositiveButton(R.string.access_goto_verify) { dialogInterface: DialogInterface, i: Int ->
                            if (AccessController.verify(context, Access.AUTH)) {
                                AddressOpenHelper.actionActivity(context)
                            }
                        }.setNegativeButton(R.string.known, null).show()
                } else {
                    val url = CardPreferences.getRouterUrl()
                    // A stored router URL takes priority; without one, a fixed default
                    // access-control route is opened.
                    if (Utils.isNullString(url)) {
                        Router.open(activity, "zl://access-control/main?isSupportSmart=0&isSupportQR=1&isSupportKeyShowing=1&isHighlight=1&isSupportFace=0&isSupportLongRange=0&displayName=门禁")
                    } else {
                        Router.open(context, url)
                    }
                }
            }
        })

    }

    fun updateAlerts() {
        // The hard cast throws if menu_alert is missing its MessageAlterProvider, or has no
        // provider at all.
        val alertMenuItem = binding.toolbar.menu.findItem(R.id.menu_alert)
        val messageAlterProvider =
            MenuItemCompat.getActionProvider(alertMenuItem) as MessageAlterProvider
        messageAlterProvider.update()
    }

    fun search() {
        // The child's layoutId scopes the search together with the current community id.
        val id = launchPadFragment?.layoutId ?: 0L
        SearchV2Activity.actionActivity(getContext(), id, CommunityHelper.getCommunityId())
    }

    fun capture() {
        // Without camera permission, a request goes out with code 4 and the result returns through
        // onRequestPermissionsResult. With permission, the shared scan source is set to INDEX
        // before the scanner page starts.
        if (!PermissionUtils.hasPermissionForCamera(context)) {
            PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_CAMERA,
                intArrayOf(4), 4,
                TaltevoApp.getString(R.string.permission_msg_for_qr_scan)
            )
        } else {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX
            CaptureV2Activity.startPage(activity)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserSystemInfoChanged(event: UserSystemInfoChangedEvent) {
        // Events arrive on the main thread. They are ignored once isFinishing() reports true, so
        // the toolbar view is not updated then.
        if (isFinishing()) {
            return
        }
        ruiAnLaunchpadToolbarView.update()
    }
}
