/*
 * An admin screen for one door access device that reads a JSON DoorAccessDTO from the launching
 * intent, shows its fields and lets the user edit, configure, reset, test QR opening or delete it.
 * Four view models do the work: one loads the door's QR configuration into groups, one deletes,
 * one saves edits and one refetches the device record. Edits come back from TextEditorActivity
 * through onActivityResult, or from the map picker through getAddressLauncher, and go to
 * updateViewModel. Its result observer writes the saved values into the views and posts an
 * UpdateEvent on the default EventBus.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.weigen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels

import com.taltevo.aclink.rest.aclink.AclinkEnterStatus
import com.taltevo.aclink.rest.aclink.DoorAccessDTO
import com.taltevo.aclink.rest.aclink.weigen.WeigenGroupQrDTO
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.map.model.EHAddress
import com.taltevo.android.sdk.map.ui.MapSelectorActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.dialog.BottomDialog
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem
import com.taltevo.android.user.profile.TextEditorActivity
import com.taltevo.android.utils.PermissionUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.active.DeviceDetailActivity
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel.DeleteDeviceViewModel
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel.DeviceViewModel
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel.UpdateDeviceViewModel
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.viewmodel.Aclink500ConfigViewModel
import com.taltevo.android.vendor.module.aclink.databinding.AclinkActivityWeigenDeviceBinding
import com.taltevo.android.vendor.module.aclink.main.key.event.UpdateEvent
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.gyf.immersionbar.ImmersionBar

import org.greenrobot.eventbus.EventBus

class WeigenDeviceActivity : BaseFragmentActivity() {
    private lateinit var binding: AclinkActivityWeigenDeviceBinding
    private lateinit var doorAccessDTO: DoorAccessDTO
    private var dialog: BottomDialog? = null
    /**
     * Request code for the location permission request; PermissionUtils matches it again in
     * onRequestPermissionsResult.
     */
    private val REQUEST_CODE_PERMISSION_LOCATION = 1

    private val viewModel: DeleteDeviceViewModel by viewModels()
    private val updateViewModel: UpdateDeviceViewModel by viewModels()
    private val deviceViewModel: DeviceViewModel by viewModels()
    private val configViewModel: Aclink500ConfigViewModel by viewModels()
    /**
     * QR entries handed as JSON to the scan-open test screen; only the configViewModel.response
     * observer fills it, with the door's own code placed first.
     */
    private val groups = ArrayList<WeigenGroupQrDTO>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkActivityWeigenDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()

        // A missing extra becomes an empty string before parsing.
        val data = intent.getStringExtra("data") ?: ""
        doorAccessDTO = GsonHelper.fromJson(data, DoorAccessDTO::class.java)

        // Drops the last three characters of hardwareId and parses the rest as an Int, e.g.
        // "1005001" becomes "1005" and then 1005. A hardwareId of three characters or fewer leaves
        // an empty string, and toInt then throws NumberFormatException. The tvConfig and
        // tvScanOpen handlers repeat this conversion.
        val hardwareId = doorAccessDTO.hardwareId.dropLast(3).toInt()
        configViewModel.configWeigen(hardwareId, doorAccessDTO.doorNo)

        // The door's own QR code comes first, followed by the group codes
        configViewModel.response.observe(this) {
            // A null response adds nothing to groups.
            it ?: return@observe

            val firstGroup = WeigenGroupQrDTO().apply {
                groupName = it.name
                qrCode = it.doorOpenQr
            }
            groups.add(firstGroup)
            // A null or empty group list leaves only the door's own entry.
            it.groups?.run {
                if (this.isNotEmpty()) {
                    groups.addAll(this)
                }
            }
        }

        viewModel.result.observe(this) {
            it ?: return@observe
            // Only a true result shows the success tip; false adds no message and the screen stays
            // open.
            if (it) {
                showTopTip(R.string.aclink_delete_door_success)
            }
        }

        updateViewModel.result.observe(this) {
            it ?: return@observe
            if (it) {

                showTopTip(R.string.aclink_modified_success)
                // Each field updates only when updateViewModel holds a non-empty value, so an edit
                // to one field leaves the other labels as they are.
                if (updateViewModel.name.isNotEmpty()) {
                    binding.tvName.text = updateViewModel.name
                }
                if (updateViewModel.description.isNotEmpty()) {
                    binding.tvDescription.text = updateViewModel.description
                }
                if (updateViewModel.address.isNotEmpty()) {
                    binding.tvAddress.text = updateViewModel.address
                }
                // Other screens that subscribe to UpdateEvent can reload their door data.
                EventBus.getDefault().post(UpdateEvent())
            }
        }

        // Null fields show the aclink_null placeholder.
        binding.tvName.text = doorAccessDTO.name ?: getString(R.string.aclink_null)
        binding.tvAddress.text = doorAccessDTO.address ?: getString(R.string.aclink_null)
        binding.tvDescription.text = doorAccessDTO.description ?: getString(R.string.aclink_null)
        // The lambda ends in an assignment and yields Unit, so the let branch runs only when
        // enterStatus is null. Codes that are neither IN nor OUT also show the placeholder.
        doorAccessDTO.enterStatus?.run {
            binding.tvEnterStatus.text = when (AclinkEnterStatus.fromCode(this)) {
                AclinkEnterStatus.IN -> getString(R.string.aclink_in)
                AclinkEnterStatus.OUT -> getString(R.string.aclink_out)
                else -> getString(R.string.aclink_null)
            }
        } ?: let {
            binding.tvEnterStatus.text = getString(R.string.aclink_null)
        }

        binding.tvName.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // Prefills the editor with the current name, or an empty string. The edited text
                // comes back through onActivityResult under REQUEST_CODE_NAME.
                startActivityForResult(
                    TextEditorActivity.buildIntent(
                        this@WeigenDeviceActivity,
                        REQUEST_CODE_NAME,
                        R.string.aclink_door_name,
                        0,
                        R.string.info_editor_error_length_16,
                        doorAccessDTO.name ?: "",
                        16,
                        1,
                        true,
                        false,
                        true,
                        R.string.aclink_info_editor_door_name
                    ),
                    REQUEST_CODE_NAME
                )
            }
        })

        binding.tvDescription.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // Same editor flow as the name field, prefilled with the description. The result
                // is handled under REQUEST_CODE_DESC.
                startActivityForResult(
                    TextEditorActivity.buildIntent(
                        this@WeigenDeviceActivity,
                        REQUEST_CODE_DESC,
                        R.string.aclink_door_desc,
                        0,
                        R.string.info_editor_error_length_100,
                        doorAccessDTO.description ?: "",
                        100,
                        5,
                        true,
                        true,
                        true,
                        R.string.aclink_info_editor_door_desc
                    ),
                    REQUEST_CODE_DESC
                )
            }
        })

        binding.layoutLocation.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // Without the location permission, this starts the permission request instead of
                // the picker. After a grant, permissionListener opens the picker, so the user does
                // not have to tap again.
                if (!PermissionUtils.hasPermissionForLocation(this@WeigenDeviceActivity)) {
                    PermissionUtils.requestPermissions(this@WeigenDeviceActivity, PermissionUtils.PERMISSION_LOCATION, 1, REQUEST_CODE_PERMISSION_LOCATION)
                } else {
                    getAddressLauncher.launch(Intent(this@WeigenDeviceActivity, MapSelectorActivity::class.java))
                }
            }
        })

        binding.layoutShowDetails.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // Passes the current doorAccessDTO, which the deviceViewModel observer may already
                // have replaced with the refetched record.
                DeviceDetailActivity.actionActivity(this@WeigenDeviceActivity, GsonHelper.toJson(doorAccessDTO))
            }
        })

        binding.tvConfig.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                Aclink500ConfigNextActivity.actionActivity(this@WeigenDeviceActivity, doorAccessDTO.hardwareId.dropLast(3).toInt(), doorAccessDTO.doorNo, getString(R.string.aclink_device_action_config))
            }
        })

        binding.tvReset.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                Aclink500ResetActivity.actionActivity(this@WeigenDeviceActivity, getString(R.string.aclink_300_reset_firmware));
            }
        })

        binding.tvScanOpen.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // Serializes groups at tap time, so before the config response arrives the test
                // screen receives an empty list.
                Aclink500ConfigTestActivity.actionActivity(this@WeigenDeviceActivity, doorAccessDTO.hardwareId.dropLast(3).toInt(), doorAccessDTO.doorNo, GsonHelper.toJson(groups), getString(R.string.aclink_open_by_qrcode))
            }
        })

        binding.tvDelete.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // Builds the bottom dialog on the first tap and reuses it on later taps.
                if (dialog == null) {
                    val items: List<BottomDialogItem> = ArrayList(1)
                    (items as ArrayList<BottomDialogItem>).add(BottomDialogItem(INDEX_DELETE, getString(R.string.aclink_device_action_delete), 1))
                    dialog = BottomDialog(this@WeigenDeviceActivity, items, BottomDialog.OnBottomDialogClickListener { item ->

                        if (item.id == 65536) {
                            return@OnBottomDialogClickListener
                        }

                        // Deletes by the device id; the outcome reaches the user through the
                        // viewModel.result observer.
                        if (item.id == INDEX_DELETE) {
                            viewModel.delete(doorAccessDTO.id)
                            return@OnBottomDialogClickListener
                        }
                    })
                    dialog?.setMessage(R.string.aclink_delete_door_warning)
                }
                dialog?.show()
            }
        })

        // Starts the refetch after all observers and listeners are set up. Each emission replaces
        // doorAccessDTO, so later edits, details and configuration use the fetched record. Only
        // name, address and description are redrawn, and the entry status label keeps the value
        // from the intent.
        deviceViewModel.getDoorAccessById(doorAccessDTO.id, doorAccessDTO.hardwareId)
        deviceViewModel.device.observe(this) {
            doorAccessDTO = it
            binding.tvName.text = doorAccessDTO.name ?: getString(R.string.aclink_null)
            binding.tvAddress.text = doorAccessDTO.address ?: getString(R.string.aclink_null)
            binding.tvDescription.text = doorAccessDTO.description ?: getString(R.string.aclink_null)
        }
    }

    /**
     * Registered in a property initializer, which runs during construction;
     * registerForActivityResult has to be called before the activity reaches STARTED.
     */
    private val getAddressLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result?.data?.let { data ->
                    try {
                        // An extra of another Serializable type makes the cast throw
                        // ClassCastException, which the catch below absorbs. A missing extra gives
                        // null and skips the update.
                        val address = data.getSerializableExtra("address") as EHAddress?
                        address?.let {
                            // Only addressDetail is sent; the other EHAddress fields are not used
                            // here.
                            updateViewModel.setAddress(doorAccessDTO.id, address.addressDetail)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed editor results are ignored.
        if (resultCode != RESULT_OK) {
            return
        }
        // A missing "result" extra becomes an empty string.
        val result = data?.extras?.getString("result") ?: ""
        when (requestCode) {
            REQUEST_CODE_NAME -> {
                // Compares the result with the displayed text, so returning unchanged text sends
                // no update.
                if (binding.tvName.hasChanged(result)) {
                    updateViewModel.setName(doorAccessDTO.id, result)
                }
            }
            REQUEST_CODE_DESC -> {
                if (binding.tvDescription.hasChanged(result)) {
                    updateViewModel.setDescription(doorAccessDTO.id, result)
                }
            }
        }
    }

    private val permissionListener = object : PermissionUtils.PermissionListener {
        override fun onPermissionGranted(requestCode: Int) {
            // Runs when PermissionUtils reports a grant for the location request, and opens the
            // same map picker as the location row's click handler.
            getAddressLauncher.launch(Intent(this@WeigenDeviceActivity, MapSelectorActivity::class.java))
        }

        override fun onPermissionDenied(requestCode: Int) {
            // On denial, shows PermissionUtils' permission dialog instead of opening the map.
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this@WeigenDeviceActivity, 1)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // When PermissionUtils handles the result, it routes it to permissionListener and the
        // super call is skipped.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, permissionListener)) {
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun TextView.hasChanged(newText: String): Boolean {
        // Exact, case-sensitive comparison of the label's current string with the candidate text.
        return !text.toString().equals(newText)
    }

    companion object {
        /**
         * Chosen to differ from REQUEST_CODE_PERMISSION_LOCATION, so results cannot be confused.
         */
        private const val REQUEST_CODE_NAME = 2
        private const val REQUEST_CODE_DESC = 3
        /**
         * Id of the single dialog item; the click listener compares against it.
         */
        private const val INDEX_DELETE = 1

        @JvmStatic
        fun actionActivity(context: Context, doorAccessDTO: DoorAccessDTO) {
            // Serializes the DTO under "data", the key onCreate reads and parses back.
            context.startActivity(Intent(context, WeigenDeviceActivity::class.java).apply {
                putExtra("data", GsonHelper.toJson(doorAccessDTO))
            })
        }
    }
}
