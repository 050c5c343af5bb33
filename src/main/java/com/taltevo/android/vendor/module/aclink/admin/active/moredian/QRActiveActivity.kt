/*
 * Builds the command for activating a door device by scan and then hands it to the capture screen.
 * onCreate reads the stored owner type from MMKV and shows either the community or the enterprise
 * layout, and it fills in the owner on the shared cmd. After that, activity results, the map
 * picker, permission callbacks and EventBus subscribers each write their part into cmd. Next fills
 * in the name and any optional fields, then sends cmd as JSON to MoredianCaptureActivity.
 * Selections made after Next is pressed reach cmd only on a later press.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.DoorAccessType
import com.taltevo.aclink.rest.aclink.ThirdPartActivingCommand
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.sdk.map.model.EHAddress
import com.taltevo.android.sdk.map.ui.MapSelectorActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.PermissionUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.ValidatorUtil
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.AclinkChooseActivity
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.SearchSpaceActivity
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.event.ChooseBuildingEvent
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.event.ChooseEvent
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.util.TextCheckUtils
import com.taltevo.android.vendor.module.aclink.databinding.AclinkLayoutAcActivityQrActiveBinding
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QRActiveActivity : BaseFragmentActivity() {


    private lateinit var binding: AclinkLayoutAcActivityQrActiveBinding

    /**
     * Request code used both when asking for location permission and when showing the denial
     * dialog. PermissionUtils matches it in onRequestPermissionsResult.
     */
    private val REQUEST_CODE_PERMISSION_LOCATION = 1

    /**
     * Created once per activity and never reset. Every listener, result handler and event
     * subscriber writes into this same object, so a field that was set stays set across later
     * presses of Next.
     */
    private val cmd = ThirdPartActivingCommand()

    private var buildingId: Long = 0L
    private var buildingName: String? = null
    private var floorNum: Long = Int.MIN_VALUE.toLong()

    /**
     * 0 means no group is chosen. It is copied into cmd only when it is non-zero, and a result for
     * code 19 that has no id leaves it at 0.
     */
    private var groupId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkLayoutAcActivityQrActiveBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .keyboardEnable(true, 36)
            .init()

        val mmkv = MMKV.mmkvWithID("aclink")
        // Reads the int stored under "ac_owner_type" and falls back to the ENTERPRISE code when
        // nothing is stored. It is narrowed to Byte for fromCode, and a null MMKV passes null. Any
        // type other than COMMUNITY or ENTERPRISE falls to the empty else branch, which sets no
        // owner on cmd, no space picker and no completeness check.
        val type = AclinkValueOwnerType.fromCode(mmkv?.decodeInt("ac_owner_type", AclinkValueOwnerType.ENTERPRISE.code.toInt())?.toByte())
        when (type) {
            AclinkValueOwnerType.COMMUNITY -> {
                binding.companyLayout.companyContainer.isGone = true
                binding.projectLayout.projectContainer.isVisible = true

                binding.projectLayout.tvRelativeProject.text = CommunityHelper.getCommunityName()

                cmd.ownerId = CommunityHelper.getCommunityId()
                cmd.ownerType = AclinkValueOwnerType.COMMUNITY.code

                // Opens the space search for the current community under request code 22. The
                // names it returns are shown in onActivityResult, while the building id and floor
                // reach cmd through onChooseBuildingEvent.
                binding.projectLayout.projectSpaceContainer.setOnClickListener(object : MildClickListener() {
                    override fun onMildClick(v: View?) {
                        val intent = Intent(this@QRActiveActivity, SearchSpaceActivity::class.java)
                        intent.putExtra("communityId", cmd.ownerId)
                        startActivityForResult(intent, 22)
                        overridePendingTransition(R.anim.activity_bottom_enter, R.anim.activity_open_exit)
                    }
                })

                // Watches the name field and the chosen space. btnNext goes to state 1 when both
                // are complete and back to state 0 when either becomes incomplete.
                TextCheckUtils(arrayOf(
                    binding.etName,
                    binding.projectLayout.tvProjectSpace
                )
                ).setOnCompleteListener { isComplete ->
                    if (isComplete) {
                        binding.btnNext.updateState(1)
                    } else {
                        binding.btnNext.updateState(0)
                    }
                }
            }

            AclinkValueOwnerType.ENTERPRISE -> {
                binding.companyLayout.companyContainer.isVisible = true
                binding.projectLayout.projectContainer.isGone = true

                binding.companyLayout.tvRelativeCompany.text = WorkbenchHelper.getCompanyName()

                cmd.ownerId = WorkbenchHelper.getOrgId()
                cmd.ownerType = AclinkValueOwnerType.ENTERPRISE.code

                binding.companyLayout.companyAddressContainer.setOnClickListener(object : MildClickListener() {
                    override fun onMildClick(v: View?) {
                        // The address chooser result comes back under request code 21 and only
                        // sets the displayed name. The chosen address id arrives separately
                        // through onChooseEvent.
                        startActivityForResult(
                            AclinkChooseActivity.actionActivityForRequest(
                                this@QRActiveActivity,
                                cmd.ownerType,
                                cmd.ownerId,
                                1
                            ), 21
                        )
                    }
                })

                TextCheckUtils(arrayOf(
                    binding.etName,
                    binding.companyLayout.tvCompanyAddress
                )
                ).setOnCompleteListener { isComplete ->
                    if (isComplete) {
                        binding.btnNext.updateState(1)
                    } else {
                        binding.btnNext.updateState(0)
                    }
                }
            }

            else -> {}
        }

        // Applies a 16-character limit to the name, with the given hint string.
        ValidatorUtil.lengthFilter(this@QRActiveActivity, binding.etName, 16, getString(R.string.aclink_editor_length_16_hint))

        binding.locationContainer.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // 请求定位权限
                if (!PermissionUtils.hasPermissionForLocation(this@QRActiveActivity)) {
                    // Without permission the map picker is not opened here. If the user grants
                    // access, permissionListener.onPermissionGranted opens it instead, so the
                    // click does not need to be repeated.
                    PermissionUtils.requestPermissions(
                        this@QRActiveActivity,
                        PermissionUtils.PERMISSION_LOCATION,
                        1,
                        REQUEST_CODE_PERMISSION_LOCATION
                    )
                    return
                }

                getAddressLauncher.launch(
                    Intent(
                        this@QRActiveActivity,
                        MapSelectorActivity::class.java
                    )
                )
            }
        })

        binding.btnNext.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // The door type is always MOREDIAN and the name is always overwritten. Location
                // and description are copied only when non-empty, so an empty field sends no value
                // unless an earlier press already set one.
                cmd.doorType = DoorAccessType.MOREDIAN.code
                cmd.name = binding.etName.text.toString()

                if (!Utils.isNullString(binding.tvLocation.text.toString())) {
                    cmd.address = binding.tvLocation.text.toString()
                }
                if (!Utils.isNullString(binding.etDesc.text.toString())) {
                    cmd.description = binding.etDesc.text.toString()
                }

                if (groupId != 0L) {
                    cmd.groupId = groupId
                }
                // Passes the whole command to the capture screen as a JSON string, not as separate
                // extras.
                MoredianCaptureActivity.actionActivity(this@QRActiveActivity, GsonHelper.toJson(cmd))
            }
        })

        binding.groupContainer.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // Opens the chooser for groups, passing request code 19 and 2 as the last argument
                // instead of 1. onActivityResult reads the chosen group id and name under code 19.
                AclinkChooseActivity.actionActivityForRequest(
                    this@QRActiveActivity,
                    19,
                    null,
                    cmd.ownerType,
                    cmd.ownerId,
                    2
                )
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or data-less results are ignored, so earlier selections and labels stay as
        // they were.
        if (resultCode != Activity.RESULT_OK || null == data) {
            return
        }

        var name: String?
        when (requestCode) {
            19 -> {
                groupId = data.getLongExtra("id", 0)
                name = data.getStringExtra("name")
                binding.tvGroup.text = name ?: ""
            }
            21 -> {
                name = data.getStringExtra("name")
                binding.companyLayout.tvCompanyAddress.text = name ?: ""
            }
            22 -> {
                // Refreshes the project name and shows building and floor joined by a space. For
                // example, "B1" and "3F" give "B1 3F", and a missing name becomes an empty string
                // on its side of the space.
                binding.projectLayout.tvRelativeProject.text = CommunityHelper.getCommunityName()

                val buildingName =
                    data.getStringExtra("buildingName") ?: ""
                val floorName = data.getStringExtra("floorName") ?: ""

                binding.projectLayout.tvProjectSpace.text = "$buildingName $floorName"
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // PermissionUtils returns true when it handled this request and has dispatched to
        // permissionListener. Only unhandled requests fall through to the framework.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, permissionListener)) return
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Grant opens the map picker the same way a click would. Denial shows PermissionUtils' dialog,
     * titled with the app name and using the location request code.
     */
    private val permissionListener = object : PermissionUtils.PermissionListener {
        override fun onPermissionGranted(requestCode: Int) {
            getAddressLauncher.launch(
                Intent(
                    this@QRActiveActivity,
                    MapSelectorActivity::class.java
                )
            )
        }

        override fun onPermissionDenied(requestCode: Int) {
            PermissionUtils.showPermissionDialog(
                R.string.flavor_app_name,
                this@QRActiveActivity,
                REQUEST_CODE_PERMISSION_LOCATION
            )
        }
    }

    /**
     * Registered as a property initializer, so registration happens while the activity is being
     * constructed, before it starts, as the Activity Result API requires. Only a RESULT_OK with an
     * "address" extra updates tvLocation, which Next later copies into cmd.address.
     */
    private val getAddressLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val data = it.data
            if (data != null) {
                try {
                    // A failed cast is caught and printed, leaving the previous location text
                    // unchanged.
                    val address = data.getSerializableExtra("address") as EHAddress?
                    if (address != null) {
                        binding.tvLocation.text = address.addressDetail
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Delivered on the main thread. It stores the chosen model's id as the address id, which pairs
     * with the name shown from request code 21.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseEvent(event: ChooseEvent?) {
        if (event != null) {
            cmd.addressId = event.chooseModel.id
        }
    }


    /**
     * Keeps the chosen building and floor and copies them into cmd. The floor is converted to a
     * string there, so floor 3 becomes "3".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseBuildingEvent(event: ChooseBuildingEvent?) {
        if (event != null) {
            buildingName = event.buildingName
            buildingId = event.buildingId
            floorNum = event.floorNum.toLong()
            cmd.builidngId = event.buildingId
            cmd.floorNum = "" + event.floorNum
        }
    }

    companion object {
        @JvmStatic
        fun actionActivity(context: Context) {
            val intent = Intent(context, QRActiveActivity::class.java)
            context.startActivity(intent)
        }
    }


}
