/*
 * Runs the activation screen for a "500" access device. The user enters a serial number, passage,
 * name, location, entry status and a company address or project space. The next button first asks
 * Aclink500ViewModel to check the serial and passage. The checkResult observer then either asks
 * the user to confirm in a dialog or calls active() directly, and active() submits everything to
 * activeWeigen. Values picked on other screens come back two ways: visible labels through
 * onActivityResult, and the ids sent to the server through the EventBus handlers, which store them
 * in fields that active() reads later.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.weigen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.AclinkEnterStatus
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.DoorAccessDTO
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.sdk.map.model.EHAddress
import com.taltevo.android.sdk.map.ui.MapSelectorActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.sdk.widget.expression.SmileyUtils
import com.taltevo.android.sdk.widget.picker.PickerView
import com.taltevo.android.utils.PermissionUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.ValidatorUtil
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.AclinkChooseActivity
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.SearchSpaceActivity
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.event.ChooseBuildingEvent
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.event.ChooseEvent
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.util.SNTextCheckUtils
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.viewmodel.Aclink500ViewModel
import com.taltevo.android.vendor.module.aclink.databinding.AclinkAdmin500ActivityActiveBinding
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class Aclink500ActiveActivity : BaseFragmentActivity() {

    /**
     * Passed to PermissionUtils.requestPermissions. The grant or denial comes back through
     * onRequestPermissionsResult to permissionListener, which does not look at the code.
     */
    private val REQUEST_CODE_PERMISSION_LOCATION = 1

    private lateinit var binding: AclinkAdmin500ActivityActiveBinding
    private val viewModel: Aclink500ViewModel by viewModels()

    /**
     * The passage picker offers these strings. active() later parses the chosen text with toByte,
     * so every entry must be a numeric string.
     */
    private val tunnel = arrayListOf("1", "2")
    private var pickerView: PickerView? = null

    /**
     * The labels are resolved once, through the application context, when the activity is
     * constructed. active() turns the chosen label back into an AclinkEnterStatus by comparing it
     * with the same three resource strings, so the labels and that comparison must stay in step.
     * The first label means no status is sent.
     */
    private val enterStatusPicker = arrayListOf(TaltevoApp.getContext().getString(R.string.aclink_null), TaltevoApp.getContext().getString(R.string.aclink_in), TaltevoApp.getContext().getString(R.string.aclink_out))
    private var enterStatusPickerView: PickerView? = null

    /**
     * Built the first time checkResult reports a device record, then reused on later results.
     */
    private var dialog: AlertDialog? = null
    private var activatedTipsBottomDialogFragment: ActivatedTipsBottomDialogFragment? = null

    /**
     * Written only by onChooseEvent and sent unchanged to activeWeigen. It stays null if no event
     * arrives.
     */
    private var addressId: Long? = null
    private var buildingName: String? = null
    /**
     * buildingId and floorNum are written only by onChooseBuildingEvent, and active() reads them
     * when it submits.
     */
    private var buildingId: Long? = null
    private var floorNum: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkAdmin500ActivityActiveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            .init()
        // Reads the stored owner type from the "aclink" MMKV store and falls back to the
        // ENTERPRISE code. The value goes through Int because MMKV stores ints, and through Byte
        // because the enum codes are bytes. Any type other than ENTERPRISE or COMMUNITY takes the
        // else branch. In that case no section is set up and no SNTextCheckUtils listener ever
        // updates the next button.
        val typeByte = MMKV.mmkvWithID("aclink")?.decodeInt("ac_owner_type",
            AclinkValueOwnerType.ENTERPRISE.code.toInt())?.toByte()
        when (AclinkValueOwnerType.fromCode(typeByte)) {
            AclinkValueOwnerType.ENTERPRISE -> {
                setupEnterpriseLayout()
            }
            AclinkValueOwnerType.COMMUNITY -> {
                setupCommunityLayout()
            }
            else -> {}
        }
        binding.passageContainer.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // Closes the soft keyboard before the picker overlay is shown.
                if (SmileyUtils.isKeyBoardShow(this@Aclink500ActiveActivity)) {
                    hideSoftInputFromWindow()
                }
                setupPickerView()
            }
        })
        binding.enterStatusContainer.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                if (SmileyUtils.isKeyBoardShow(this@Aclink500ActiveActivity)) {
                    hideSoftInputFromWindow()
                }
                setupEnterStatusPickerView()
            }
        })
        binding.etSn.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Only this callback acts, and it re-evaluates the trimmed text on every edit.
            // Example: "123456789" fixes the passage to 1 and hides the tips. "2123" enables the
            // passage picker and shows the invalid tip, because its length is under 9. "312345678"
            // always shows the invalid tip. A longer text such as "1234567890" hides the tip here
            // but still fails isSNValid.
            override fun afterTextChanged(s: Editable?) {
                val sn = s.toString().trim()
                if (!Utils.isNullString(sn)) {
                    // A serial number starting with "1" fixes the passage to 1
                    if (sn.startsWith("1")) {
                        binding.tvPassage.text = "1"
                        binding
                            .tvPassage
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null, null, null, null)
                        binding.passageContainer.isEnabled = false
                        binding.passageContainer.isClickable = false
                        if (sn.length < 9) {
                            binding.activatedTipsContainer.visibility = View.VISIBLE
                            binding.tvTips.text = getString(R.string.aclink_500_active_sn_invalid_tips)
                            binding.tvTips.visibility = View.VISIBLE
                            binding.tvActivatedTips.visibility = View.GONE
                        } else {
                            binding.activatedTipsContainer.visibility = View.GONE
                        }
                    } else if (sn.startsWith("2")) {
                        // For a leading "2", the passage text is not reset. A "1" written while
                        // the serial started with "1" stays until the user picks again. The arrow
                        // and the clickable container only bring the picker back.
                        binding
                            .tvPassage
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                ContextCompat.getDrawable(this@Aclink500ActiveActivity,
                                    R.drawable.aclink_navigation_next),
                                null)
                        binding.passageContainer.isEnabled = true
                        binding.passageContainer.isClickable = true

                        if (sn.length < 9) {
                            binding.activatedTipsContainer.visibility = View.VISIBLE
                            binding.tvTips.text = getString(R.string.aclink_500_active_sn_invalid_tips)
                            binding.tvTips.visibility = View.VISIBLE
                            binding.tvActivatedTips.visibility = View.GONE
                        } else {
                            binding.activatedTipsContainer.visibility = View.GONE
                        }
                    } else {
                        binding.activatedTipsContainer.visibility = View.VISIBLE
                        binding.tvTips.text = getString(R.string.aclink_500_active_sn_invalid_tips)
                        binding.tvTips.visibility = View.VISIBLE
                        binding.tvActivatedTips.visibility = View.GONE
                    }
                } else {
                    binding.activatedTipsContainer.visibility = View.GONE
                }
            }
        })
        // Caps the device name at 16 characters and shows the given tip when input goes over the
        // cap.
        ValidatorUtil.lengthFilter(this, binding.etName, 16,
            getString(R.string.aclink_500_active_name_invalid_tips))
        binding.locationContainer.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // Without location permission it only sends the request, and the map selector is
                // launched later from permissionListener once permission is granted. With
                // permission it launches the selector at once.
                if (!PermissionUtils.hasPermissionForLocation(this@Aclink500ActiveActivity)) {
                    PermissionUtils.requestPermissions(
                        this@Aclink500ActiveActivity,
                        PermissionUtils.PERMISSION_LOCATION,
                        1,
                        REQUEST_CODE_PERMISSION_LOCATION)
                } else {
                    getAddressLauncher.launch(
                        Intent(this@Aclink500ActiveActivity,
                            MapSelectorActivity::class.java))
                }
            }
        })
        binding.btnNext.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // Switches the button to state 2 while the existence check runs. State 1 is
                // restored on cancel, on success of the activation call, or on an HTTP error.
                binding.btnNext.updateState(2)
                checkIsExist()
            }
        })
        // A non-null DTO means the check found a record for this serial and passage. The tips area
        // then offers details, and the dialog asks for confirmation before active() runs. A null
        // result clears the tips and activates at once.
        viewModel.checkResult.observe(this) {
            if (null != it) {
                binding.activatedTipsContainer.visibility = View.VISIBLE
                binding.tvTips.visibility = View.VISIBLE
                binding.tvTips.text = getString(R.string.aclink_500_actived_tips)
                binding.tvActivatedTips.visibility = View.VISIBLE
                // The listener is replaced on every result, so the details dialog always shows the
                // most recent DTO.
                binding.tvActivatedTips.setOnClickListener(object : MildClickListener() {
                    override fun onMildClick(v: View?) {
                        showActivatedTipsDialog(it)
                    }
                })
                // Created once because its buttons do not depend on the DTO. Cancel returns the
                // button to state 1, and OK proceeds to active().
                if (null == dialog) {
                    dialog = AlertDialog.Builder(this).setMessage(R.string.aclink_500_actived_dialog_tips)
                        .setNegativeButton(R.string.aclink_cancel) { dialog, _ ->
                            binding.btnNext.updateState(1)
                            dialog.dismiss()
                        }
                        .setPositiveButton(R.string.aclink_ok) { dialog, _ ->
                            active()
                            dialog.dismiss()
                        }
                        .create()
                }
                dialog?.show()
            } else {
                binding.activatedTipsContainer.visibility = View.GONE
                active()
            }
        }
        viewModel.checkResponse.observe(this) {
            // Only an HttpException shows its message and re-enables the button. Any other failure
            // is only logged, and the button stays in state 2.
            if (it.isFailure) {
                Timber.i("%s, %s", it.exceptionOrNull()?.message,
                    it.exceptionOrNull()?.cause?.message)
                val throwable = it.exceptionOrNull()
                if (throwable is HttpException) {
                    showWarningTopTip(throwable.message)
                    binding.btnNext.updateState(1)
                }
            }
        }
    }

    private fun setupEnterpriseLayout() {
        binding.companyLayout.companyContainer.visibility = View.VISIBLE
        binding.projectLayout.projectContainer.visibility = View.GONE
        binding.companyLayout.tvRelativeCompany.text = WorkbenchHelper.getCompanyName()
        // Request code 21 is handled in onActivityResult, which writes the picked name into
        // tvCompanyAddress. The address id used for activation arrives separately through
        // onChooseEvent.
        binding.companyLayout.companyAddressContainer.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                val intent =
                    AclinkChooseActivity.actionActivityForRequest(this@Aclink500ActiveActivity,
                        AclinkValueOwnerType.ENTERPRISE.code, WorkbenchHelper.getOrgId(), 1)
                this@Aclink500ActiveActivity.startActivityForResult(intent, 21)
            }
        })
        // Watches the serial, name and company address views. The button becomes state 1 only when
        // the listener reports true and isSNValid also holds; otherwise it drops to state 0.
        SNTextCheckUtils(binding.etSn, binding.etName,
            binding.companyLayout.tvCompanyAddress).setOnCompleteListener {
            if (it && isSNValid())
                binding.btnNext.updateState(1) else
                binding.btnNext.updateState(0)
        }
    }

    private fun setupCommunityLayout() {
        binding.companyLayout.companyContainer.visibility = View.GONE
        binding.projectLayout.projectContainer.visibility = View.VISIBLE
        binding.projectLayout.projectContainer.visibility = View.VISIBLE
        binding.projectLayout.tvRelativeProject.text = CommunityHelper.getCommunityName()
        // Opens SearchSpaceActivity for the current community with request code 22.
        // onActivityResult shows "building floor", while buildingId and floorNum come from
        // onChooseBuildingEvent.
        binding.projectLayout.projectSpaceContainer.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                val intent = Intent(
                    this@Aclink500ActiveActivity,
                    SearchSpaceActivity::class.java
                )
                intent.putExtra("communityId", CommunityHelper.getCommunityId())
                this@Aclink500ActiveActivity.startActivityForResult(intent, 22)
                this@Aclink500ActiveActivity.overridePendingTransition(
                    R.anim.activity_bottom_enter,
                    R.anim.activity_open_exit
                )
            }
        })

        // Same gating as the enterprise layout, but the third watched view is the project space
        // label.
        SNTextCheckUtils(binding.etSn, binding.etName, binding.projectLayout.tvProjectSpace).setOnCompleteListener {
            if (it && isSNValid())
                binding.btnNext.updateState(1) else
                binding.btnNext.updateState(0)
        }
    }

    /**
     * Requires exactly 9 characters with a leading "1" or "2". "212345678" passes, while
     * "12345678" and "312345678" fail. Digits are not checked here; checkIsExist parses them.
     */
    private fun isSNValid(): Boolean {
        val sn = binding.etSn.text.toString().trim()
        return sn.length == 9 && (sn.startsWith("1") || sn.startsWith("2"))
    }

    private fun checkIsExist() {
        // Parsing to Int rejects non-numeric text. Any 9-digit serial starting with 1 or 2 is at
        // most 299999999, which fits in Int.
        val sn = binding.etSn.text.toString().trim().toIntOrNull()
        if (sn == null) {
            showWarningTopTip(R.string.aclink_500_active_sn_hint)
            return
        }
        // An empty passage label, for example a serial starting with "2" before the picker was
        // used, fails the byte parse and shows the channel hint instead of calling the check.
        val passage = binding.tvPassage.text.toString().toByteOrNull() ?: run {
            showWarningTopTip(R.string.aclink_500_active_channel_hint)
            return
        }
        viewModel.checkWeigen(sn, passage)
    }

    /**
     * Runs only after checkIsExist has accepted the serial and passage, either straight from
     * checkResult or from the dialog's OK button. It re-reads every field from the views at that
     * moment.
     */
    private fun active() {
        val sn = binding.etSn.text.toString().trim()
        val passage = binding.tvPassage.text.toString().toByte()
        val name = binding.etName.text.toString().trim()
        // An empty location or description is sent as an empty string rather than null.
        val location = if (!Utils.isNullString(binding.tvLocation.text.toString())) {
            binding.tvLocation.text.toString()
        } else {
            ""
        }
        val desc = if (!Utils.isNullString(binding.etDesc.text.toString().trim())) {
            binding.etDesc.text.toString().trim()
        } else {
            ""
        }
        // Turns the label back into a code. The "null" label, or any text not matching the in and
        // out labels, leaves enterStatusByte null.
        val enterStatus = binding.tvEnterStatus.text.toString().trim()
        var enterStatusByte: Byte? = null
        if (enterStatus != getString(R.string.aclink_null)) {
            if (enterStatus == getString(R.string.aclink_in)) {
                enterStatusByte = AclinkEnterStatus.IN.code
            } else if (enterStatus == getString(R.string.aclink_out)) {
                enterStatusByte = AclinkEnterStatus.OUT.code
            }
        }

        // The floor number is sent as text. buildingId and addressId are passed as nullable ids,
        // exactly as the EventBus handlers left them.
        viewModel.activeWeigen(sn, name, desc, location, buildingId,
            if (!Utils.isNullString(floorNum.toString())) floorNum.toString() else "",
            addressId, passage, enterStatusByte)

        // Registered inside active(), so it only observes results from the activation flow. On
        // true it opens the success screen with the serial as Int and the passage, then finishes
        // this activity. Any other value shows the relate-error tip.
        viewModel.result.observe(this){
            if (it == true){
                Aclink500ActiveSuccessActivity.actionActivity(this, sn.toInt(), passage, name)
                this.finish()
            }else {
                this.showWarningTopTip(R.string.aclink_active_error_relate)
            }
        }

        // On success it returns the button to state 1. On failure, as in checkResponse, only an
        // HttpException shows a tip and restores the button.
        viewModel.resp.observe(this) {
            if (it.isSuccess) {
                binding.btnNext.updateState(1)
            } else {
                Timber.i("%s, %s", it.exceptionOrNull()?.message,
                    it.exceptionOrNull()?.cause?.message)
                val throwable = it.exceptionOrNull()
                if (throwable is HttpException) {
                    showWarningTopTip(throwable.message)
                    binding.btnNext.updateState(1)
                }
            }
        }
    }

    /**
     * Registered as a property initializer so it exists before the activity starts. A launch is
     * valid only from this registered launcher. It fills the location label from the returned
     * EHAddress detail. A missing or mistyped "address" extra is caught and printed, and the label
     * is left unchanged.
     */
    private val getAddressLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            it?.data?.let { data ->
                try {
                    val address = data.getSerializableExtra("address") as EHAddress?
                    address?.let {
                        binding.tvLocation.text = it.addressDetail
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Passes the DTO to the bottom sheet as a JSON string. The reference is kept so onDestroy can
     * clear it.
     */
    internal fun showActivatedTipsDialog(dto: DoorAccessDTO) {
        val initSource = GsonHelper.toJson(dto)
        activatedTipsBottomDialogFragment =
            ActivatedTipsBottomDialogFragment.newInstance(initSource)
        activatedTipsBottomDialogFragment?.show(supportFragmentManager, "activated_tips")
    }

    /**
     * Creates the picker once and attaches its view to the activity's content root. Later calls
     * reuse it, reset its data and its positive listener, and show it again. The positive callback
     * receives an index, and a null item leaves the passage label empty.
     */
    private fun setupPickerView() {
        if (pickerView == null) {
            pickerView = PickerView(this)
            val parentView: View = pickerView!!.view!!
            val decorView = window.decorView
            val contentView = decorView.findViewById<View>(android.R.id.content) as ViewGroup
            contentView.addView(parentView)
            pickerView!!.setCancelButtonVisibility(true)
            pickerView!!.setPositiveTextColor(
                ContextCompat.getColor(this, R.color.sdk_color_099)
            )
        }
        pickerView?.setDataList(tunnel)
        pickerView?.setOnPositiveClickListener {
            val item = pickerView?.getItem(it)
            binding.tvPassage.text = item ?: ""
        }
        pickerView?.show()
    }

    /**
     * Same create-once pattern as the passage picker, kept in a separate instance so each picker
     * keeps its own list and listener.
     */
    private fun setupEnterStatusPickerView() {
        if (enterStatusPickerView == null) {
            enterStatusPickerView = PickerView(this)
            val parentView: View = enterStatusPickerView!!.view!!
            val decorView = window.decorView
            val contentView = decorView.findViewById<View>(android.R.id.content) as ViewGroup
            contentView.addView(parentView)
            enterStatusPickerView!!.setCancelButtonVisibility(true)
            enterStatusPickerView!!.setPositiveTextColor(
                ContextCompat.getColor(this, R.color.sdk_color_099)
            )
        }
        enterStatusPickerView?.setDataList(enterStatusPicker)
        enterStatusPickerView?.setOnPositiveClickListener {
            val item = enterStatusPickerView?.getItem(it)
            binding.tvEnterStatus.text = item ?: ""
        }
        enterStatusPickerView?.show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled results and results without data leave every label untouched.
        if (resultCode != RESULT_OK || data == null) {
            return
        }

        when (requestCode) {
            21 -> {
                binding.companyLayout.tvCompanyAddress.text =
                    data.getStringExtra("name") ?: ""
            }
            22 -> {
                // Missing extras become empty strings, so the label can show just a space or a
                // single name.
                val buildingName = data.getStringExtra("buildingName") ?: ""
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
        // If PermissionUtils reports the result as handled, it has already called
        // permissionListener, and the super call is skipped.
        if (PermissionUtils.onRequestPermissionResult(
                requestCode,
                permissions,
                grantResults,
                permissionListener
            )
        ) {
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private val permissionListener: PermissionUtils.PermissionListener =
        object : PermissionUtils.PermissionListener {
            // Launches the same map selector as the click handler, so granting permission resumes
            // the location pick without a second tap.
            override fun onPermissionGranted(requestCode: Int) {
                getAddressLauncher.launch(
                    Intent(this@Aclink500ActiveActivity,
                        MapSelectorActivity::class.java))
            }

            // Shows the permission explanation dialog from PermissionUtils instead of opening the
            // map.
            override fun onPermissionDenied(requestCode: Int) {
                PermissionUtils.showPermissionDialog(R.string.flavor_app_name,
                    this@Aclink500ActiveActivity, 1)
            }
        }

    /**
     * Stores the chosen address id that active() sends as addressId. A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseEvent(event: ChooseEvent?) {
        if (null != event) {
            addressId = event.chooseModel.id
        }
    }

    /**
     * Stores building and floor values for active(). The visible label comes from
     * onActivityResult, so the label and these fields are updated independently.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseBuildingEvent(event: ChooseBuildingEvent?) {
        if (null != event) {
            buildingName = event.buildingName
            buildingId = event.buildingId
            floorNum = event.floorNum
        }
    }

    /**
     * Drops the bottom sheet reference and dismisses any TopTip still showing.
     */
    override fun onDestroy() {
        super.onDestroy()
        activatedTipsBottomDialogFragment = null
        TopTip.dismiss()
    }

    companion object {
        @JvmStatic
        fun actionActivity(context: Context) {
            val intent = Intent(context, Aclink500ActiveActivity::class.java)
            context.startActivity(intent)
        }
    }
}
