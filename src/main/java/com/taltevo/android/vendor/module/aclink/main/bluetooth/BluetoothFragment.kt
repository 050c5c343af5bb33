/*
 * Shows nearby Bluetooth lock devices and opens a door when a row's button is tapped.
 * openDoorViewModel.refresh runs a Bluetooth check whose status code picks an error screen, a
 * permission prompt or, on 1, a device load through viewModel. The loaded list fills the adapter,
 * and the results of open attempts come back through openDoorStatus. The tapped row index is kept
 * in recyclerView.tag so the status observer can find the device again. UiProgress retry callbacks
 * and the adapter-state receiver send the user back into the same refresh chain.
 */
package com.taltevo.android.vendor.module.aclink.main.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.load.HttpException
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.SubmitMaterialButton
import com.taltevo.android.sdk.widget.navigation.ZlMenuItem
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar
import com.taltevo.android.utils.PermissionUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkFragmentBluetoothBinding
import com.taltevo.android.vendor.module.aclink.main.bluetooth.adapter.BluetoothOpenDoorAdapter
import com.taltevo.android.vendor.module.aclink.main.bluetooth.cache.SyncLogHelper
import com.taltevo.android.vendor.module.aclink.main.bluetooth.model.LockDevice
import com.taltevo.android.vendor.module.aclink.main.bluetooth.model.OpenDoorResult
import com.taltevo.android.vendor.module.aclink.main.bluetooth.viewmodel.BluetoothViewModel
import com.taltevo.android.vendor.module.aclink.main.bluetooth.viewmodel.OpenDoorViewModel
import com.taltevo.android.vendor.module.aclink.main.key.MyKeyActivity
import com.taltevo.android.vendor.module.aclink.main.setting.AclinkSettingActivity

import timber.log.Timber

class BluetoothFragment : BaseFragment(), UiProgress.Callback {
    private var _binding: AclinkFragmentBluetoothBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var uiProgress: UiProgress

    private val viewModel: BluetoothViewModel by viewModels()
    private val openDoorViewModel: OpenDoorViewModel by viewModels()

    private lateinit var adapter: BluetoothOpenDoorAdapter

    /**
     * PermissionUtils.onRequestPermissionResult calls this listener. A grant reruns the Bluetooth
     * check, and a denial shows the permission dialog for the same request code.
     */
    private val permissionListener = object : PermissionUtils.PermissionListener {
        override fun onPermissionGranted(requestCode: Int) {
            openDoorViewModel.refresh(true)
        }

        override fun onPermissionDenied(requestCode: Int) {
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, requireActivity(), requestCode)
        }
    }

    /**
     * Reacts to adapter on/off broadcasts. Intermediate states are ignored, and a missing extra
     * defaults to 0, which matches no branch.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                BluetoothAdapter.STATE_OFF -> {
                    uiProgress.error(R.drawable.aclink_entrance_guard_bluetooth_off_icon,
                            getString(R.string.aclink_bluetooth_turn_on_tips), getString(R.string.aclink_bluetooth_turn_on))
                }

                BluetoothAdapter.STATE_ON -> {
                    uiProgress.loading()
                    // When the adapter comes back on, the whole check-and-load chain runs again.
                    openDoorViewModel.refresh(true)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays registered for the fragment's whole lifetime, not just while the view exists;
        // onDestroy unregisters it.
        requireContext().registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AclinkFragmentBluetoothBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(R.string.aclink_title_bluetooth)
        setupUiProgress()
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()
    }

    private fun setupUiProgress() {
        uiProgress = UiProgress(context, this).attach(binding.topLayout, binding.smartRefreshLayout)
        uiProgress.loading()
    }

    private fun setupRefreshLayout() {
        // Pull-to-refresh restarts from the Bluetooth check; the spinner is stopped in the
        // lockDevice observer.
        binding.smartRefreshLayout.setOnRefreshListener {
            openDoorViewModel.refresh(true)
        }
    }

    private fun setupListAdapter() {
        // Starts empty; the lockDevice observer replaces its contents.
        adapter = BluetoothOpenDoorAdapter(mutableListOf()).apply {
            addChildClickViewIds(R.id.btn_open_door)
            setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.btn_open_door) {
                    // Rows that are not a LockDevice are ignored.
                    val device = adapter.getItemOrNull(position) as? LockDevice ?: return@setOnItemChildClickListener
                    (view as? SubmitMaterialButton)?.updateState(2)
                    // Only one pending index is kept, so a second tap before a result overwrites
                    // the first.
                    binding.recyclerView.tag = position
                    showProgress(getString(R.string.aclink_bluetooth_opening))
                    openDoorViewModel.openDoor(device)
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            addItemDecoration(
                    DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                        // The !! throws if the divider drawable cannot be resolved.
                        setDrawable(ContextCompat.getDrawable(context, R.drawable.aclink_divider_transparent_large)!!)
                    }
            )
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = this@BluetoothFragment.adapter
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs here because observer() needs viewLifecycleOwner, which exists once the view has
        // been created.
        observer()
        SyncLogHelper(requireContext()).syncLogFromDb()
    }

    @SuppressLint("MissingPermission", "NotifyDataSetChanged")
     fun observer() {
        // Starts the check before observing; the observer still receives the value because
        // LiveData delivers the latest value on subscribe.
        openDoorViewModel.refresh(true)
        openDoorViewModel.checkBluetoothStatus.observe(viewLifecycleOwner) {
            //检查蓝牙设备状态,是否支持蓝牙
            Timber.i(it.toString())
            // -1 unsupported, -2 off, -3 location rationale dialog, -4 Bluetooth permission
            // request, 1 ready; any other value is ignored.
            when (it) {
                -1 -> {
                    uiProgress.error(R.drawable.aclink_entrance_guard_bluetooth_off_icon,
                            getString(R.string.aclink_bluetooth_error_not_support), "")
                }

                -2 -> {
                    uiProgress.error(R.drawable.aclink_entrance_guard_bluetooth_off_icon,
                            getString(R.string.aclink_bluetooth_turn_on_tips), getString(R.string.aclink_bluetooth_turn_on))

                }

                -3 -> {
                    AlertDialog.Builder(requireContext())
                            .setTitle(R.string.aclink_dialog_title_hint)
                            .setMessage(R.string.aclink_bluetooth_request_location_msg)
                            .setPositiveButton(R.string.confirm) { _, _ ->
                                requestPermissions(PermissionUtils.PERMISSION_LOCATION, 1)
                            }
                            .create()
                            .show()
                }

                -4 -> PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_BLUETOOTH, intArrayOf(8), 8,
                        object : PermissionUtils.RequestCallBack {
                            override fun onRequestDenied() {
                                uiProgress.error(R.drawable.aclink_entrance_guard_bluetooth_off_icon,
                                        getString(R.string.aclink_bluetooth_turn_on_tips), getString(R.string.aclink_bluetooth_turn_on))
                            }
                        })
                // The only place the device list is loaded, so devices appear only after the check
                // reports 1.
                1 -> viewModel.refresh(true)
            }
        }

        viewModel.lockDevice.observe(viewLifecycleOwner) {
            if (it != null && it.isNotEmpty()) {
                adapter.setNewInstance(it)
                uiProgress.loadingSuccess()
            } else {
                uiProgress.loadingSuccessButEmpty(-1, getString(R.string.aclink_bluetooth_nearby_empty_tips), getString(R.string.aclink_bluetooth_rescan))
            }
            // Stops the pull-to-refresh indicator whether or not devices were found.
            binding.smartRefreshLayout.finishRefresh()
        }

        viewModel.result.observe(viewLifecycleOwner) { result ->
            if (result.isFailure) {
                val e = result.exceptionOrNull()
                Timber.i("%s, %s", e?.message, e?.cause?.message)
                // Only HttpException failures change the UI, and only for the four listed codes.
                // Other failures are just logged.
                if (e is HttpException) {
                    when (e.statusCode) {
                        -3 -> uiProgress.networkblocked()
                        -1 -> uiProgress.networkNo()
                        -10 -> uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_bluetooth_empty_hint))
                        -11 -> uiProgress.loadingSuccessButEmpty(-1, getString(R.string.aclink_bluetooth_nearby_empty_tips),
                                getString(R.string.aclink_bluetooth_rescan))
                    }
                }
            }
        }

        openDoorViewModel.openDoorStatus.observe(viewLifecycleOwner) { status ->
            val openDoorStatus = OpenDoorResult.fromCode(status)
            if (openDoorStatus == OpenDoorResult.SUCCESS || openDoorStatus == OpenDoorResult.SUCCESS2) {
                hideProgress()
                showTopTip(openDoorStatus.result)
                // Plays the door-open sound once per successful result.
                MediaPlayer.create(context, R.raw.zl_opendoor).apply {
                    isLooping = false
                    start()
                }
                //记录数据库
                val pos = binding.recyclerView.tag as? Int ?: return@observe
                val device = adapter.getItemOrNull(pos) ?: return@observe
                // Records the open for the device at the tapped row.
                SyncLogHelper(requireContext()).syncLog(device)
                adapter.notifyDataSetChanged()
            } else {
                hideProgress()
                if (!openDoorStatus?.result.isNullOrEmpty()) {
                    showWarningTopTip(openDoorStatus?.result)
                }
                //更新view
                val pos = binding.recyclerView.tag as? Int ?: return@observe
                // getViewByPosition gives null when that row has no bound view, and the button
                // reset is then skipped.
                val btn = adapter.getViewByPosition(pos, R.id.btn_open_door) as? SubmitMaterialButton ?: return@observe
                btn.updateState(1)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        // An empty result array, as when the request is interrupted, is ignored.
        if (grantResults.isEmpty()) {
            return
        }
        // If PermissionUtils handled this request code, stop; otherwise the base class gets it.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, permissionListener)) {
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onInitZlNavigation(navigationBar: ZlNavigationBar) {
        super.onInitZlNavigation(navigationBar)
        navigationBar.clearMenu()
        // onMenuClick handles positions 0 and 1, which match the order of these two items.
        navigationBar.addIconMenuGroupView(R.drawable.uikit_navigator_more_btn_normal,
                arrayListOf(
                        ZlMenuItem(0, getString(R.string.aclink_menu_my_keys)),
                        ZlMenuItem(1, getString(R.string.aclink_settings))))
    }

    override fun onMenuClick(position: Int): Boolean {
        when (position) {
            0 -> MyKeyActivity.actionActivity(requireContext())
            1 -> {
                AclinkSettingActivity.actionActivity(requireContext())
            }

            else -> return super.onMenuClick(position)
        }
        // true marks the click as consumed; unknown positions go to the base class.
        return true
    }

    override fun todoAfterError() {
        // The current check status decides what the error screen's button does.
        val value = openDoorViewModel.checkBluetoothStatus.value
        if (value == -1 || value == -2) {
            try {
                // Both -1 and -2 ask the system to enable Bluetooth under request code 17. The
                // catch keeps a missing handler for the intent from crashing the screen.
                startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 17)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (value == -4) {
            // For -4, rerunning the check issues the permission request again.
            openDoorViewModel.refresh(true)
        }
    }

    override fun todoAfterEmpty() {
        openDoorViewModel.refresh(true)
    }

    override fun todoAfterNetworkBlocked() {
        openDoorViewModel.refresh(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == AppCompatActivity.RESULT_OK) {
            if (requestCode == 17) {
                // Only shows loading; the device reload itself is triggered by the receiver's
                // STATE_ON broadcast.
                uiProgress.loading()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the old view can be released; the binding getter must not be
        // used after this.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerReceiver call in onCreate.
        requireContext().unregisterReceiver(receiver)
    }

    companion object {
        @JvmStatic
        fun newInstance(): BluetoothFragment = BluetoothFragment()
    }
}
