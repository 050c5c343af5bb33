/*
 * Shows the user's door keys in a paged, pull-to-refresh list where each row can open its door
 * remotely or over Bluetooth, or reveal the key's password. EcardViewModel supplies the namespace
 * settings, which build the quick-entry header, plus key pages and load failures, which drive the
 * adapter, the refresh layout and UiProgress. A row button stores the row position in the recycler
 * view's tag before starting RemoteOpenViewModel or BluetoothOpenViewModel. Their result observers
 * read that tag back to find the row again, show a tip and reset its buttons. Revealing a password
 * can first need an SMS code checked through VerifyCodeViewModel, with the outcome kept under
 * "verified" in the "aclink" MMKV store.
 */
package com.taltevo.android.vendor.module.aclink.main.ecard

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.key.ListUserKeysCommand
import com.taltevo.aclink.rest.aclink.key.UserKeyDTO
import com.taltevo.aclink.rest.aclink.setting.NamespaceSettingDTO
import com.taltevo.aclink.rest.aclink.yunding.CheckVerifyCodeResponse
import com.taltevo.aclink.rest.aclink.yunding.SendVerifyCodeResponse
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.SubmitButton
import com.taltevo.android.sdk.widget.countdownview.CustomCountDownTimer
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar
import com.taltevo.android.utils.PermissionUtils
import com.taltevo.android.utils.TintUtils
import com.taltevo.android.utils.text.SpanUtils
import com.taltevo.android.vendor.module.aclink.AclinkTrack
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkActivityEcardMyKeysBinding
import com.taltevo.android.vendor.module.aclink.databinding.AclinkItemMykeysQuickEntryHorizontalBinding
import com.taltevo.android.vendor.module.aclink.databinding.AclinkItemMykeysQuickEntrySingleBinding
import com.taltevo.android.vendor.module.aclink.databinding.AclinkItemMykeysQuickEntryVerticalBinding
import com.taltevo.android.vendor.module.aclink.databinding.AclinkRecyclerHeaderEcardMyKeyBinding
import com.taltevo.android.vendor.module.aclink.main.bluetooth.model.LockDevice
import com.taltevo.android.vendor.module.aclink.main.bluetooth.model.OpenDoorResult
import com.taltevo.android.vendor.module.aclink.main.ecard.adapter.MyKeyAdapter
import com.taltevo.android.vendor.module.aclink.main.ecard.quickentry.AbstractQuickEntry
import com.taltevo.android.vendor.module.aclink.main.ecard.quickentry.CardQuickEntry
import com.taltevo.android.vendor.module.aclink.main.ecard.quickentry.FaceQuickEntry
import com.taltevo.android.vendor.module.aclink.main.ecard.quickentry.OpenLogQuickEntry
import com.taltevo.android.vendor.module.aclink.main.ecard.quickentry.TempAuthQuickEntry
import com.taltevo.android.vendor.module.aclink.main.ecard.viewmodel.BluetoothOpenViewModel
import com.taltevo.android.vendor.module.aclink.main.ecard.viewmodel.EcardViewModel
import com.taltevo.android.vendor.module.aclink.main.ecard.viewmodel.RemoteOpenViewModel
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceViewModel
import com.taltevo.android.vendor.module.aclink.main.key.TopKeyActivity
import com.taltevo.android.vendor.module.aclink.main.password.dialog.OnBackListener
import com.taltevo.android.vendor.module.aclink.main.password.dialog.VerifyCodeInputNumberDialog
import com.taltevo.android.vendor.module.aclink.main.password.viewmodel.VerifyCodeViewModel
import com.taltevo.android.vendor.module.aclink.util.event.EventObserver
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.common.TrueOrFalseFlag
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import timber.log.Timber

class MyKeysActivity : BaseFragmentActivity(), UiProgress.Callback {


    private lateinit var binding: AclinkActivityEcardMyKeysBinding
    /**
     * Inflated with no parent because it is attached as the adapter's header view in
     * setupListAdapter rather than placed in the layout.
     */
    private lateinit var headerBinding: AclinkRecyclerHeaderEcardMyKeyBinding
    private val viewModel: EcardViewModel by viewModels()
    private val remoteOpenViewModel: RemoteOpenViewModel by viewModels()
    private val btOpenViewModel: BluetoothOpenViewModel by viewModels()
    private val faceViewModel: FaceViewModel by viewModels()

    private lateinit var adapter: MyKeyAdapter
    private lateinit var uiProgress: UiProgress
    /**
     * Rebuilt from the namespace settings on each config event; its size chooses which quick-entry
     * layout every entry uses.
     */
    private val quickEntrys = ArrayList<AbstractQuickEntry>()
    /**
     * Views currently added to the header, kept so the next rebuild can remove them before adding
     * new ones.
     */
    private val quickEntryViews = ArrayList<View>()
    /**
     * One flag for the whole activity, not per row, so it records only whether the last toggle
     * showed or hid a password.
     */
    private var isDisplay: Boolean = false
    /**
     * Created only in showVerifyCodeDialog; the timer and the code-check observer call it, so they
     * must run only after that dialog has been built.
     */
    private lateinit var dialog : VerifyCodeInputNumberDialog
    /**
     * Set only when the phone number has at least 11 characters, in showVerifyCodeDialog.
     */
    private lateinit var secretPhone: String

    /**
     * Shared paging request: a null pageAnchor asks for the first page, and the refresh and
     * load-more listeners change only the anchor and reassign it to the view model.
     */
    private val command = ListUserKeysCommand().apply {
        this.pageAnchor = null
        this.namespaceId = TaltevoApp.getBaseConfig().namespace
    }

    /**
     * Holds "verified", "last_close_time" and "show_password" for this screen.
     */
    private val kv = MMKV.mmkvWithID("aclink")
    private val codeViewModel: VerifyCodeViewModel by viewModels()

    /**
     * Counts down 60 seconds in one-second ticks to lock the dialog's resend button until the time
     * is up.
     */
    private val timer = object : CustomCountDownTimer(60 * 1000, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            // Integer division sets the label; with 59,500 ms left it shows the retry text
            // followed by "(59)s".
            dialog.setRetryBtnText(
                TaltevoApp.getContext()
                    .getString(R.string.verify_code_retry) + "(" + millisUntilFinished / 1000 + ")s"
            )
            dialog.setRetryEnabled(false)
        }

        // Re-enables resending once the full 60 seconds have passed.
        override fun onFinish() {
            dialog.setRetryBtnText(
                TaltevoApp.getContext().getString(R.string.verify_code_retry)
            )
            dialog.setRetryEnabled(true)
        }

    }
    /**
     * LIMIT_TIME is 24 × 60 × 60 × 1000 × 100 = 8,640,000,000 ms, which is 100 days; the L suffix
     * keeps the product in Long, since it is larger than Int.MAX_VALUE.
     */
    companion object {
        // How long the top keys tip stays hidden after being closed, in milliseconds
        const val LIMIT_TIME = 24*60*60*1000L*100
        @JvmStatic
        fun actionActivity(context: Context, displayName: String?) {
            val intent = Intent(context, MyKeysActivity::class.java)
            intent.putExtra("displayName", displayName)
            context.startActivity(intent)
        }
    }


    /**
     * The order matters: UiProgress attaches to smartRefreshLayout, and setupRecyclerView installs
     * the adapter that setupListAdapter must build first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkActivityEcardMyKeysBinding.inflate(layoutInflater)
        setContentView(binding.root)
        headerBinding = AclinkRecyclerHeaderEcardMyKeyBinding.inflate(layoutInflater, null, false)
        ImmersionBar.with(this).supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()
        navigationBar?.setShowDivider(false)
        navigationBar?.setTitle(mActionBarTitle ?: getString(R.string.aclink_menu_my_keys))
        setupUiProgress()
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()
        // Clears any earlier verification, so the first password reveal after each launch asks for
        // a fresh SMS code where one is needed.
        kv?.encode("verified",false)
        // Added during onCreate, so it still receives ON_CREATE and registers the three view-model
        // setups once. On ON_PAUSE the Bluetooth and remote result observers are removed, which is
        // why each open button calls its setup method again before use.
        lifecycle.addObserver(LifecycleEventObserver { source, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                btOpenViewModel.checkBluetoothStatus.removeObservers(source)
                btOpenViewModel.btOpenResult.removeObservers(source)
                btOpenViewModel.devices.removeObservers(source)
                btOpenViewModel.lockDevice.removeObservers(source)
                remoteOpenViewModel.remoteOpenResult.removeObservers(source)
            } else if (event == Lifecycle.Event.ON_CREATE) {
                setupEcardViewModel()
                setupBtOpenViewModel()
                setupRemoteOpenViewModel()
            }
        })

        // First page request; pageAnchor is still null here.
        viewModel.command = command

        binding.tvTopSetting.setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View?) {
                TopKeyActivity.actionActivity(this@MyKeysActivity)
            }
        })

        binding.ivClose.setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View?) {
                binding.topKeysTips.visibility = View.GONE
                // Stores a deadline, not the close time: now plus LIMIT_TIME, checked by the keys
                // observer before showing the tip again.
                kv?.encode("last_close_time",System.currentTimeMillis() + LIMIT_TIME)
            }
        })

        // Any "top_key" event triggers a full reload, so the list reflects keys that were pinned
        // or unpinned elsewhere.
        LiveEventBus.get("top_key").observe(this, Observer {
            binding.smartRefreshLayout.autoRefresh()
        })
        setupPwdViewModel()
    }

    override fun onResume() {
        super.onResume()
        AclinkTrack.visitMyKeyEvent()
    }

    /**
     * Hooks up the three outputs of EcardViewModel: settings rebuild the quick entries, key pages
     * fill or extend the list, and failure codes choose an error state.
     */
    private fun setupEcardViewModel() {
        viewModel.config.observe(this, EventObserver<NamespaceSettingDTO> {
            if (it == null) return@EventObserver
            quickEntrys.clear()
            // Each flag is compared as an Int with TrueOrFalseFlag.TRUE; a null flag never
            // matches. The order of these checks sets the order of the header entries.
            if (it.face?.toInt() == TrueOrFalseFlag.TRUE.code?.toInt()) quickEntrys.add(FaceQuickEntry())
            if (it.card?.toInt() == TrueOrFalseFlag.TRUE.code?.toInt()) quickEntrys.add(CardQuickEntry())
            if (it.tempAuth?.toInt() == TrueOrFalseFlag.TRUE.code?.toInt()) quickEntrys.add(TempAuthQuickEntry())
            if (it.openLog?.toInt() == TrueOrFalseFlag.TRUE.code?.toInt()) quickEntrys.add(OpenLogQuickEntry())
            setupQuickEntry()
        })
        viewModel.keys.observe(this, EventObserver<List<UserKeyDTO>> {
            // MMKV returns 0 when the key is absent, so a tip that has never been closed is never
            // suppressed by time.
            val lastCloseTime = kv?.decodeLong("last_close_time")?:0L
            Timber.i("lastCloseTime : $lastCloseTime")
            // The top-keys tip appears only with more than nine keys, none sorted as "top", and
            // the closing deadline passed. For example, 10 keys with no top key that were closed
            // yesterday keep it hidden.
            if (it.size<=9){
                binding.topKeysTips.visibility = View.GONE
            }else{
                if (!it.any { it.sortCode != null && it.sortCode == "top"}){
                    if (System.currentTimeMillis() >= lastCloseTime){
                        binding.topKeysTips.visibility = View.VISIBLE
                        binding.topKeysTips.setBackgroundColor(ContextCompat.getColor(this,R.color.sdk_color_theme))
                        // Alpha 15 out of 255 gives a faint tint of the theme color behind the
                        // tip.
                        binding.topKeysTips.background.alpha = 15
                    }else{
                        binding.topKeysTips.visibility = View.GONE
                    }
                }else{
                    binding.topKeysTips.visibility = View.GONE
                }
            }
            // A null anchor means this event is the first page, so it replaces the list and sets
            // the empty or success state; later pages are only appended.
            if (viewModel.pageAnchor == null) {
                adapter.setNewInstance(it)
                when (adapter.itemCount) {
                    0 -> uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_key_empty_hint))
                    else -> {
                        uiProgress.loadingSuccess()
                        binding.recyclerView.smoothScrollToPosition(0)
                    }
                }
            } else {
                if (it.isNotEmpty()) adapter.addData(it)
            }
            binding.recyclerView.requestLayout()
            binding.smartRefreshLayout.finishRefresh()
            // A null next anchor ends paging so the layout stops asking for more; otherwise it
            // just closes the load-more spinner.
            if (viewModel.nextPageAnchor_2 != null) binding.smartRefreshLayout.finishLoadMore() else binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
        })
        viewModel.fail.observe(this, EventObserver<Int> {
            binding.smartRefreshLayout.finishRefresh()
            // A failure takes over the whole screen only when the list is empty; with rows already
            // shown, only the load-more is marked failed. Code 200 changes nothing besides the
            // finished refresh.
            when (it) {
                -3 -> if (adapter.itemCount == 0) uiProgress.networkblocked() else binding.smartRefreshLayout.finishLoadMore(
                    false
                )
                -1 -> if (adapter.itemCount == 0) uiProgress.networkNo() else binding.smartRefreshLayout.finishLoadMore(
                    false
                )
                200 -> {
                }
                else -> if (adapter.itemCount == 0) uiProgress.error(getString(R.string.load_data_error_2)) else binding.smartRefreshLayout.finishLoadMore(
                    false
                )
            }

        })
    }

    /**
     * Attached to the content view and the refresh layout, and put in the loading state until the
     * first page or failure arrives.
     */
    private fun setupUiProgress() {
        uiProgress = UiProgress(this, this).attach(findViewById(android.R.id.content), binding.smartRefreshLayout)
        uiProgress.loading()
    }

    private fun setupRefreshLayout() {
        with(binding.smartRefreshLayout) {
            // Pulling to refresh resets the anchor so the next result takes the first-page branch
            // of the keys observer.
            setOnRefreshListener {
                command.pageAnchor = null
                viewModel.command = command
            }
            // Does nothing when no next anchor is known; the keys observer has already called
            // finishLoadMoreWithNoMoreData in that case.
            setOnLoadMoreListener {
                if (viewModel.nextPageAnchor_2 != null) {
                    command.pageAnchor = viewModel.nextPageAnchor_2
                    viewModel.command = command
                }
            }
        }
    }

    /**
     * Rebuilds the header's quick-entry views from quickEntrys and links them to the
     * ConstraintLayout Flow, which arranges them.
     */
    private fun setupQuickEntry() {
        // Removing the earlier views first keeps repeated settings events from stacking duplicate
        // entries.
        quickEntryViews.forEach { headerBinding.root.removeView(it) }
        quickEntryViews.clear()
        val quickEntryIds = ArrayList<Int>()
        val count = quickEntrys.size
        quickEntrys.forEach { entry ->
            val view = when (count) {
                1 -> getSingleQuickEntry(entry)
                2 -> getHorizontalQuickEntry(entry)
                else -> getVerticalQuickEntry(entry)
            }
            // The face entry shows as activated while the face view model reports a warning.
            if (entry is FaceQuickEntry) {
                faceViewModel.refresh(true)
                faceViewModel.ecardWarning.observe(this, Observer { warning ->
                    view.isActivated = warning == true
                })
            }
            view.setOnClickListener { entry.onClick(this) }
            // Width 0 with WRAP_CONTENT height leaves the horizontal size to the Flow constraints.
            headerBinding.root.addView(view, ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT))
            quickEntryViews.add(view)
            quickEntryIds.add(view.id)
        }
        // The Flow finds its views by id, so each entry's viewId must differ from the others and
        // from other header views.
        headerBinding.flow.referencedIds = quickEntryIds.toIntArray()
        // With no enabled entries, the whole header is hidden.
        headerBinding.root.visibility = if (count > 0) View.VISIBLE else View.GONE
    }


    /**
     * The icon is drawn to the left of the name.
     */
    private fun getSingleQuickEntry(it: AbstractQuickEntry): View {
        val binding = AclinkItemMykeysQuickEntrySingleBinding.inflate(layoutInflater)
        binding.root.id = it.viewId
        binding.tvName.text = it.entryName
        binding.tvName.setCompoundDrawablesWithIntrinsicBounds(it.iconResId, 0, 0, 0)
        return binding.root
    }

    /**
     * Same as the single form apart from its layout; the icon also sits left of the name.
     */
    private fun getHorizontalQuickEntry(it: AbstractQuickEntry): View {
        val binding = AclinkItemMykeysQuickEntryHorizontalBinding.inflate(layoutInflater)
        binding.root.id = it.viewId
        binding.tvName.text = it.entryName
        binding.tvName.setCompoundDrawablesWithIntrinsicBounds(it.iconResId, 0, 0, 0)
        return binding.root
    }

    /**
     * Used for three or more entries; the icon is drawn above the name.
     */
    private fun getVerticalQuickEntry(it: AbstractQuickEntry): View {
        val binding = AclinkItemMykeysQuickEntryVerticalBinding.inflate(layoutInflater)
        binding.root.id = it.viewId
        binding.tvName.text = it.entryName
        binding.tvName.setCompoundDrawablesWithIntrinsicBounds(0, it.iconResId, 0, 0)
        return binding.root
    }

    /**
     * Item taps open the key's detail page; child taps on the open buttons or the password toggle
     * start the matching action for that row. Rows whose item is not a UserKeyDTO or whose id is
     * null are ignored.
     */
    private fun setupListAdapter() {
        adapter = MyKeyAdapter(ArrayList()).apply {
            setOnItemClickListener { adapter, _, position ->
                val userKeyDTO = adapter.getItemOrNull(position) as? UserKeyDTO ?: return@setOnItemClickListener
                if (userKeyDTO.id == null) return@setOnItemClickListener
                MyKeyDetailActivity.actionActivity(this@MyKeysActivity, userKeyDTO, position)
            }
            // Only these four child ids reach the child click listener below.
            addChildClickViewIds(R.id.btn_remote_open, R.id.btn_bt_open, R.id.btn_open, R.id.iv_toggle_pwd)
            setOnItemChildClickListener { adapter, view, position ->
                val userKeyDTO = adapter.getItemOrNull(position) as? UserKeyDTO ?: return@setOnItemChildClickListener
                if (userKeyDTO.id == null) return@setOnItemChildClickListener
                // The recycler view's tag keeps the position of the key being operated on
                when (view.id) {
                    R.id.btn_remote_open -> {
                        val button = view as? SubmitButton ?: return@setOnItemChildClickListener
                        // State 2 puts the button in its busy state; updateButton sets state 1
                        // again when a result arrives.
                        button.updateState(2)
                        binding.recyclerView.tag = position
                        // The id was checked for null above, so the !! holds here.
                        remoteOpenViewModel.remoteOpen(userKeyDTO.id!!)
                        // Re-registers the result observer, since ON_PAUSE removes it.
                        setupRemoteOpenViewModel()
                    }
                    R.id.btn_bt_open -> {
                        val button = view as? SubmitButton ?: return@setOnItemChildClickListener
                        button.updateState(2)
                        binding.recyclerView.tag = position
                        // Only starts the status check; the observers registered in
                        // setupBtOpenViewModel carry the flow on to the scan and the opening.
                        btOpenViewModel.checkBluetoothStatus(true)
                        setupBtOpenViewModel()
                    }
                    R.id.btn_open ->{
                        val mode = userKeyDTO.mode
                        val button = view as? SubmitButton ?: return@setOnItemChildClickListener
                        button.updateState(2)
                        binding.recyclerView.tag = position
                        // When both flags are TRUE the remote route wins; the Bluetooth route is
                        // taken only when remote is not TRUE.
                        if (mode.remote?.toInt() == TrueOrFalseFlag.TRUE.code?.toInt()) {
                            remoteOpenViewModel.remoteOpen(userKeyDTO.id!!)
                            setupRemoteOpenViewModel()
                        } else if (mode.bt?.toInt() == TrueOrFalseFlag.TRUE.code?.toInt()) {
                            btOpenViewModel.checkBluetoothStatus(true)
                            setupBtOpenViewModel()
                        }
                    }
                    R.id.iv_toggle_pwd -> {
                        // The password views are looked up later by this position, in showPassword
                        // and hidePassword.
                        binding.recyclerView.tag = position
                        togglePassword(userKeyDTO)
                    }
                }
            }
        }

        // The header must be added after the adapter is built and before setupQuickEntry adds
        // entries to it.
        adapter.addHeaderView(headerBinding.root)
    }

    private fun setupRecyclerView() {
        with(binding.recyclerView) {
            addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    setDrawable(ContextCompat.getDrawable(context, R.drawable.aclink_divider_transparent_large)!!)
                }
            )
            // The item decoration adds a transparent drawable as spacing between rows.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
        }
        binding.recyclerView.adapter = adapter
    }

    /**
     * Bluetooth flow: the status check either shows a tip, requests a permission, or stores the
     * tapped row's key; the device list then picks the device for that key, and the open result
     * resets the row and plays a sound on success.
     */
    private fun setupBtOpenViewModel() {
        btOpenViewModel.checkBluetoothStatus.observe(this, EventObserver<Int> {
            Timber.i("btOpenViewModel.checkBluetoothStatus")
            Timber.i(it.toString())
            // -1 and -2 show a tip and reset the row; 1 hands the tapped key to the view model; -4
            // requests the Bluetooth permission with request code 8; -3 explains the need for
            // location and then requests it with request code 1.
            when (it) {
                -1 -> {
                    showWarningTopTip(R.string.aclink_bluetooth_error_not_support)
                    updateButton()
                }
                -2 -> {
                    showWarningTopTip(R.string.aclink_bluetooth_turn_on_tips)
                    updateButton()

                }
                1 -> {
                    // Without a stored row position or a row at it, the key is not handed over.
                    val position = binding.recyclerView.tag as? Int ?: return@EventObserver
                    val userKeyDTO = adapter.getItemOrNull(position) ?: return@EventObserver
                    Timber.i("scan userKeyDTO " + userKeyDTO.doorName)
                    btOpenViewModel.userKeyDTO = userKeyDTO
                }
                -4 -> PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_BLUETOOTH, 8)
                -3 -> {
                    AlertDialog.Builder(this)
                        .setTitle(R.string.aclink_dialog_title_hint)
                        .setMessage(R.string.aclink_bluetooth_request_location_msg)
                        .setPositiveButton(R.string.confirm) { _, _ ->
                            requestPermissions(PermissionUtils.PERMISSION_LOCATION, 1)
                        }
                        .create()
                        .show()
                }
            }
        })
        btOpenViewModel.devices.observe(this, EventObserver<List<LockDevice>> {
            Timber.i("btViewModel.lockDevice")
            val position = binding.recyclerView.tag as? Int ?: return@EventObserver
            val userKeyDTO = adapter.getItemOrNull(position) ?: return@EventObserver
            Timber.i("scan " + userKeyDTO.doorName)
            Timber.i("scan " + GsonHelper.toJson(it))
            // Find the nearby device matching this key's id
            val authId = userKeyDTO.id
            // Keys are matched to nearby devices by authId equal to the key's id; the first match
            // is used.
            val device = it.firstOrNull { it.authId == authId }
            if (device == null) {
                showWarningTopTip(R.string.aclink_bluetooth_nearby_empty_tips)
                updateButton()
                return@EventObserver
            }
            btOpenViewModel.openDoor(device)
        })
        btOpenViewModel.btOpenResult.observe(this, EventObserver<Byte> {
            Timber.i("btOpenViewModel.openDoorStatus")
            // fromCode can return null, so the failure branch reads result with safe calls.
            val openDoorResult = OpenDoorResult.fromCode(it)
            // Both success codes show the same tip and sound; any other code shows its text only
            // when it has some.
            if (openDoorResult == OpenDoorResult.SUCCESS || openDoorResult == OpenDoorResult.SUCCESS2) {
                hideProgress()
                showTopTip(openDoorResult.result)
                updateButton()
                // Plays the door-open sound once.
                val player =  MediaPlayer.create(this, R.raw.zl_opendoor)
                player.isLooping = false
                player.start()
            } else {
                hideProgress()
                if (!openDoorResult?.result.isNullOrEmpty()) {
                    showWarningTopTip(openDoorResult?.result)
                }
                updateButton()
            }
        })
    }

    /**
     * Resets the row's buttons before any tip, so they leave the busy state whether the remote
     * open worked or not.
     */
    private fun setupRemoteOpenViewModel() {
        remoteOpenViewModel.remoteOpenResult.observe(this, EventObserver {
            updateButton()
            if (it.isSuccess) {
                Timber.i("Response\u00a0- showTopTip")
                showTopTip(R.string.aclink_remote_open_success)
            } else if (it.exceptionOrNull() is HttpException) {
                val error = it.exceptionOrNull() as HttpException
                // For status codes -3 and -1 the message is shown as it is; for the rest, a null
                // message falls back to the generic load error text.
                when (error.statusCode) {
                    -3,
                    -1 -> showWarningTopTip(error.message)
                    else -> showWarningTopTip(error.message ?: getString(R.string.load_data_error_2))
                }

            }
        })
    }

    /**
     * Both observers read code 1 as success; sending shows a tip only on failure, and checking
     * either reveals the password or re-enables the dialog.
     */
    private fun setupPwdViewModel(){
        codeViewModel.result.observe(this, Observer<SendVerifyCodeResponse?> {
            if (it != null) {
                Timber.i(it.toString())
                if (it.code != null && it.code?.toInt() == 1) {
                    return@Observer
                } else {
                    showWarningTopTip(
                        it.msg ?: getString(R.string.aclink_send_fail)
                    )
                }
            }
        })
        // A passed check closes the dialog, sets "verified" for the rest of this run, and shows
        // the password for the row stored in the tag.
        codeViewModel.checkResult.observe(this, Observer<CheckVerifyCodeResponse?> {
            if (it != null) {
                Timber.i(it.toString())
                if (it.code?.toInt() == 1) {
                    dismissMsgDialog()
                    kv?.encode("verified",true)
                    val position = binding.recyclerView.tag as? Int ?: return@Observer
                    val userKeyDTO = adapter.getItemOrNull(position) ?: return@Observer
                    val aclinkPassword = userKeyDTO.mode.pwdInfo.newPwd
                    showPassword(aclinkPassword)
                } else {
                    showWarningTopTip(
                        it.msg ?: getString(R.string.aclink_check_fail)
                    )
                    // State 0 returns the dialog to input so the user can enter the code again.
                    dialog.updateState(0)
                }

            }
        })
    }

    /**
     * Flips isDisplay and shows or hides the tapped row's password. Showing needs a passed SMS
     * check first unless supportTempAuth is set and not FALSE.
     */
    private fun togglePassword(userKeyDTO: UserKeyDTO) {
        if (!isDisplay) {
            isDisplay = true
            // A null supportTempAuth counts like FALSE and also needs the code.
            if (userKeyDTO.supportTempAuth == null || userKeyDTO.supportTempAuth?.toInt() == TrueOrFalseFlag.FALSE.code?.toInt()) {
                if (kv?.decodeBool("verified", false) != true){
                    showVerifyCodeDialog()
                    // isDisplay is already true here, so the password is shown through the
                    // code-check observer rather than this method.
                    return
                }
            }
            val aclinkPassword = userKeyDTO.mode.pwdInfo.newPwd
            showPassword(aclinkPassword)
        } else {
            isDisplay = false
            hidePassword()
        }
    }



    /**
     * Finds the row's password text and toggle icon by the stored position; if either view is not
     * currently available it does nothing.
     */
    private fun showPassword(password: String) {
        val position = binding.recyclerView.tag as? Int ?: return
        val password_btn = adapter.getViewByPosition(position,R.id.tv_password) as? TextView ?:return
        val iv_toggle_pwd = adapter.getViewByPosition(position,R.id.iv_toggle_pwd) as? ImageView ?:return
        password_btn.text = password
        iv_toggle_pwd.setImageResource(R.drawable.entrance_guard_show_password_icon)
        // Remembers the last choice under "show_password".
        kv?.encode("show_password", true)
    }

    private fun hidePassword() {
        val position = binding.recyclerView.tag as? Int ?:return
        val password_btn = adapter.getViewByPosition(position,R.id.tv_password) as? TextView ?: return
        val iv_toggle_pwd = adapter.getViewByPosition(position,R.id.iv_toggle_pwd) as? ImageView ?: return
        // Six asterisks replace the password text whatever its length.
        password_btn.text = "******"
        iv_toggle_pwd.setImageResource(R.drawable.entrance_guard_hide_password_icon)
        kv?.encode("show_password", false)
    }

    /**
     * Builds and shows the SMS code dialog. The tip carries a masked phone only when the first
     * stored number has 11 or more characters, for example "12345678901" becomes "123****8901";
     * shorter numbers leave the tip empty.
     */
    private fun showVerifyCodeDialog(){
        // The first stored phone is used; null becomes an empty string, which skips the masking
        // below.
        var phone = UserInfoCache.getUserInfo().phones[0]?:""
        var message = ""
        if (phone.isNotBlank() && phone.length>=11) {
            val phone2 = phone.substring(0,3)
            val phone3 = phone.substring(7)
            // Keeps the first three characters and everything from index 7 on, with four asterisks
            // between them.
            secretPhone = String.format("%1\$s****%2\$s",phone2,phone3)
            message = getString(R.string.aclink_password_sms_sent_to,secretPhone)
        }
        dialog = VerifyCodeInputNumberDialog(this)
        dialog.setTitle(R.string.aclink_password_verification_code_hint)
        dialog.showTip(true)
        dialog.setTip(message)
        dialog.setRetryBtnText(R.string.aclink_password_get_verification_code)
        dialog.setPlaintext(true)
        dialog.updateState(0)
        dialog.setShowUnreceivedCode(true)
        dialog.setOnClickRetryListener(object : VerifyCodeInputNumberDialog.OnClickRetryListener{
            override fun onUnreceivedCode() {
                showUnreceivedCodeDialog()
            }

            override fun onClickRetry() {
                toClickRetry()
            }

        })
        dialog.setOnConfirmListener {
            // State 2 marks the dialog busy until checkResult arrives.
            dialog.updateState(2)
            codeViewModel.checkVerifyCode(it)
        }
        dialog.setOnBackListener(object : OnBackListener {
            override fun onBack() {
                dialog.dismiss()
            }

            override fun onClose() {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * Joins five hint lines, the first naming the masked phone, into one plain string for an
     * AlertDialog.
     */
    private fun showUnreceivedCodeDialog(){
        val builder = SpanUtils()
        builder.appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip1,secretPhone))
        builder.appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip2))
        builder.appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip3))
        builder.appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip4))
        builder.appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip5))
        val msg = builder.create().toString()
        val aboutMsgDialog = AlertDialog.Builder(this)
            .setTitle(R.string.aclink_password_verification_code_unreceived_hint)
            .setMessage(msg)
            .setCancelable(true)
            .setNegativeButton(R.string.aclink_known,null)
            .create()
        aboutMsgDialog.show()
    }

    /**
     * Requests a new code and locks the resend button before the countdown begins.
     */
    private fun toClickRetry() {
        codeViewModel.refresh(true)
        dialog.setRetryEnabled(false)
        updateTimer()
    }

    private fun updateTimer() {
        // Does not start the countdown while the activity is finishing.
        if (isFinishing) return
        timer.start()
    }

    private fun dismissMsgDialog() {
        dialog?.dismiss()
    }

    /**
     * Sets the busy buttons of the stored row back to state 1. The lookups run in order and the
     * method returns at the first missing one, which also skips the rest, including
     * notifyDataSetChanged.
     */
    private fun updateButton() {
        val position = binding.recyclerView.tag as? Int ?: return
        val remoteButton = adapter.getViewByPosition(position,R.id.btn_remote_open) as? SubmitButton ?:return
        remoteButton.updateState(1)
        val btButton = adapter.getViewByPosition(position,R.id.btn_bt_open)as? SubmitButton ?: return
        btButton.updateState(1)
        val openButton = adapter.getViewByPosition(position,R.id.btn_open)as? SubmitButton ?: return
        openButton.updateState(1)
        adapter.notifyDataSetChanged()
    }

    /**
     * Called by UiProgress from its network-blocked state; it starts a fresh refresh from the
     * first page.
     */
    override fun todoAfterNetworkBlocked() {
        binding.smartRefreshLayout.autoRefresh()
    }

    /**
     * The empty and error states need no extra action here.
     */
    override fun todoAfterEmpty() {}

    override fun todoAfterError() {}


    /**
     * Creates navigation bar menu items.
     *
     * @param navigationBar navigation bar
     */
    override fun onInitZlNavigation(navigationBar: ZlNavigationBar) {
        super.onInitZlNavigation(navigationBar)
        navigationBar.addIconMenuView(
            0, TintUtils.tintDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.uikit_navigator_search_btn_normal
                ),
                Color.parseColor("#575757")
            )
        )

        navigationBar.addIconMenuView(
            1, TintUtils.tintDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.uikit_navigator_setting_btn_normal
                ),
                Color.parseColor("#575757")
            )
        )
    }

    /**
     * @param index menu item index set in onInitZlNavigation.
     * @see .onInitZlNavigation
     */
    override fun onMenuClick(index: Int): Boolean {

        var accepted = true
        // The indexes match those given to addIconMenuView: 0 opens search, 1 opens settings, and
        // any other index goes to the base class.
        when (index) {
            0 -> {
                SearchMyKeysActivity.actionActivity(this)
            }
            1 -> {
                MyKeySettingsActivity.actionActivity(this)
            }
            else -> accepted = super.onMenuClick(index)
        }
        return accepted
    }

    /**
     * A granted permission reruns the Bluetooth status check; a denied one shows the permission
     * dialog for that request code.
     */
    private val permissionListener = object : PermissionUtils.PermissionListener {

        override fun onPermissionGranted(requestCode: Int) {
            btOpenViewModel.checkBluetoothStatus(true)
        }

        override fun onPermissionDenied(requestCode: Int) {
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this@MyKeysActivity, requestCode)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty result array, as when the request is interrupted, is ignored.
        if (grantResults.isEmpty()) {
            return
        }
        // When PermissionUtils handles the result, the listener above has run and the base class
        // is skipped.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, permissionListener)) {
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

}
