/*
 * Shows one door-access device, received as JSON, and lets the user edit or delete it. onCreate
 * parses the DTO, fills the name, address and description views, and wires the click handlers. It
 * then asks DeviceViewModel to refetch the device, and the fetched copy replaces doorAccessDTO and
 * the views. Name and description edits come back from TextEditorActivity through
 * onActivityResult, and addresses come back from the map selector launcher. Each changed value
 * goes to UpdateDeviceViewModel under doorAccessDTO.id, and a successful update refreshes the
 * views and posts UpdateEvent. Deletion needs a confirmation BottomDialog, and the map opens only
 * once location permission is granted.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.taltevo.aclink.rest.aclink.DoorAccessDTO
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
import com.taltevo.android.vendor.module.aclink.databinding.AclinkActivityMoredianDeviceBinding
import com.taltevo.android.vendor.module.aclink.main.key.event.UpdateEvent
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus

class MoredianDeviceActivity : BaseFragmentActivity() {

    private lateinit var binding: AclinkActivityMoredianDeviceBinding

    /**
     * Three activity-scoped view models split the work: one deletes, one updates single fields,
     * and one refetches the device.
     */
    private val viewModel by viewModels<DeleteDeviceViewModel>()
    private val updateViewModel by viewModels<UpdateDeviceViewModel>()
    private val deviceViewModel by viewModels<DeviceViewModel>()

    // 删除设备的二次提示
    private var dialog: BottomDialog? = null

    /**
     * Location permission results arrive in onRequestPermissionsResult, not onActivityResult, so
     * this code cannot clash with the editor request codes 2 and 3.
     */
    private val REQUEST_CODE_PERMISSION_LOCATION = 1

    /**
     * Set from the intent in onCreate and later replaced by the fetched device. Its id keys every
     * update and the delete.
     */
    private lateinit var doorAccessDTO: DoorAccessDTO

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkActivityMoredianDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()

        val data = intent.getStringExtra("data") ?: ""
        // Any parse exception is swallowed here, so only the bare read in finally decides whether
        // onCreate can go on.
        try {
            doorAccessDTO = GsonHelper.fromJson(data, DoorAccessDTO::class.java)
        } catch (e: Exception) {
        } finally {
            // 未解析出设备时在此抛出未初始化异常
            doorAccessDTO
        }

        // Only a true result shows the success tip. False or null shows nothing, and the screen
        // stays open either way.
        viewModel.result.observe(this) {
            if(it == true) {
                showTopTip(R.string.aclink_delete_door_success)
            }
        }
        // Empty fields are skipped, so an update that sets one field leaves the text of the other
        // two views as it was.
        updateViewModel.result.observe(this) {
            if(it == true) {
                showTopTip(R.string.aclink_modified_success)

                // 更新界面数据
                if(updateViewModel.name.isNotEmpty()) {
                    binding.tvName.text = updateViewModel.name
                }
                if(updateViewModel.description.isNotEmpty()) {
                    binding.tvDescription.text = updateViewModel.description
                }
                if(updateViewModel.address.isNotEmpty()) {
                    binding.tvAddress.text = updateViewModel.address
                }
                // 通知更新设备列表
                EventBus.getDefault().post(UpdateEvent())
            }
        }

        // A null field shows the aclink_null text. All three views are overwritten again when the
        // refetched device arrives.
        binding.tvName.text = doorAccessDTO.name?:getString(R.string.aclink_null)
        binding.tvAddress.text = doorAccessDTO.address?:getString(R.string.aclink_null)
        binding.tvDescription.text = doorAccessDTO.description?:getString(R.string.aclink_null)

        binding.tvName.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // Request code 2 routes the editor's result to setName in onActivityResult. The
                // editor starts from the DTO's name, not from the view text.
                startActivityForResult(
                    TextEditorActivity.buildIntent(
                        this@MoredianDeviceActivity,
                        2,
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
                    2
                )
            }
        })

        binding.tvDescription.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // Request code 3 routes the editor's result to setDescription in onActivityResult,
                // with the DTO's description as the starting text.
                startActivityForResult(
                    TextEditorActivity.buildIntent(
                        this@MoredianDeviceActivity,
                        3,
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
                    3
                )
            }
        })

        binding.layoutLocation.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // Without permission this tap only asks for it. The map is opened later by
                // permissionListener, and only if the permission is granted.
                if(!PermissionUtils.hasPermissionForLocation(this@MoredianDeviceActivity)) {
                    PermissionUtils.requestPermissions(
                        this@MoredianDeviceActivity,
                        PermissionUtils.PERMISSION_LOCATION,
                        1,
                        REQUEST_CODE_PERMISSION_LOCATION
                    )
                } else {
                    getAddressLauncher.launch(Intent(this@MoredianDeviceActivity, MapSelectorActivity::class.java))
                }
            }
        })

        binding.layoutShowDetails.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // The details screen gets the current DTO as JSON, which is the fetched copy once
                // the refetch has arrived.
                DeviceDetailActivity.actionActivity(this@MoredianDeviceActivity, GsonHelper.toJson(doorAccessDTO))
            }
        })

        binding.tvConfig.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                MoredianCaptureActivity.actionActivity(this@MoredianDeviceActivity)
            }
        })

        binding.tvDelete.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // The dialog is built on first tap and reused. Its listener reads doorAccessDTO at
                // click time, so a delete uses the latest id.
                if (dialog == null) {
                    val bottomDialogItems = ArrayList<BottomDialogItem>(1)
                    bottomDialogItems.add(
                        BottomDialogItem(
                            1,
                            R.string.aclink_delete_door,
                            1
                        )
                    )
                    dialog = BottomDialog(
                        this@MoredianDeviceActivity,
                        bottomDialogItems,
                        BottomDialog.OnBottomDialogClickListener { item ->
                            // 取消
                            if (item.id == 65536) {
                                return@OnBottomDialogClickListener
                            }

                            // Only the single delete item, id 1, starts the deletion.
                            if (item.id == 1) {
                                viewModel.delete(doorAccessDTO.id)
                            }
                        })
                    dialog?.setMessage(R.string.aclink_delete_door_warning)
                }
                dialog?.show()
            }
        })

        // The observer is registered after the fetch starts. LiveData delivers its current value
        // when the observer becomes active, so an early result is not lost.
        deviceViewModel.getDoorAccessById(doorAccessDTO.id, doorAccessDTO.hardwareId)

        deviceViewModel.device.observe(this) {
            // Replacing the DTO makes later editor prefills, the details screen and deletion use
            // the fetched copy.
            doorAccessDTO = it
            binding.tvName.text = it.name?:getString(R.string.aclink_null)
            binding.tvAddress.text = it.address?:getString(R.string.aclink_null)
            binding.tvDescription.text = it.description?:getString(R.string.aclink_null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed editor changes nothing. A missing "result" extra becomes an empty
        // string.
        if (resultCode != RESULT_OK) {
            return
        }

        val result = data?.extras?.getString("result") ?: ""

        when (requestCode) {
            // 修改设备名称
            2 -> {
                // The result is compared with the displayed text, not the DTO. For example, if the
                // view shows "Gate A" and the editor returns "Gate A", no request is sent.
                if (binding.tvName.hasChanged(result)) {
                    updateViewModel.setName(doorAccessDTO.id, result)
                }
            }
            // 修改设备描述
            3 -> {
                if (binding.tvDescription.hasChanged(result)) {
                    updateViewModel.setDescription(doorAccessDTO.id, result)
                }
            }
        }
    }

    /**
     * Registering in a property initializer happens during construction, before the activity
     * starts, as the Activity Result API requires.
     */
    private val getAddressLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if(data != null) {
                try {
                    // A wrong extra type throws and is only printed. A missing address sends
                    // nothing, and only addressDetail is sent as the new address.
                    val ehAddress = data.getSerializableExtra("address") as EHAddress?
                    if(ehAddress != null) {
                        updateViewModel.setAddress(doorAccessDTO.id, ehAddress.addressDetail)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Called through PermissionUtils.onRequestPermissionResult. A grant continues straight into
     * the map selector, and a denial shows the app's permission dialog instead.
     */
    private val permissionListener = object: PermissionUtils.PermissionListener {
        override fun onPermissionGranted(requestCode: Int) {
            getAddressLauncher.launch(Intent(this@MoredianDeviceActivity, MapSelectorActivity::class.java))
        }

        override fun onPermissionDenied(requestCode: Int) {
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this@MoredianDeviceActivity, 1)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // When PermissionUtils reports that it handled the request, the base class is not called.
        if(PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, permissionListener)) {
            return
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Compares the string form of whatever the view currently shows, which may be the aclink_null
     * text.
     */
    private fun TextView.hasChanged(result: String): Boolean {
        return this.text.toString() != result
    }

    companion object {

        /**
         * Serialises the DTO into the "data" extra that onCreate parses back with GsonHelper.
         */
        @JvmStatic
        fun actionActivity(context: Context, doorAccessDTO: DoorAccessDTO) {
            val intent = Intent(context, MoredianDeviceActivity::class.java)
            intent.putExtra("data", GsonHelper.toJson(doorAccessDTO))
            context.startActivity(intent)
        }
    }
}
