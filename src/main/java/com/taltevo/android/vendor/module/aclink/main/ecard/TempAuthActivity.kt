/*
 * Lets the user grant a visitor temporary door access: they pick a door, enter the visitor's name
 * and phone (typed or taken from contacts), pick a start and end time, and submit. On create it
 * asks EcardViewModel for the user's keys that allow temporary authorisation and shows an empty
 * state when there are none. Confirm checks the form and builds a CreateDoorVisitorCommand, then
 * hands it to TempAuthViewModel. Doors flagged isPwd first need an SMS code check, unless an
 * earlier check was stored in MMKV. When doorAuth emits, the result screen opens and this activity
 * closes.
 */
package com.taltevo.android.vendor.module.aclink.main.ecard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.taltevo.aclink.rest.aclink.CreateDoorVisitorCommand
import com.taltevo.aclink.rest.aclink.key.ListUserKeysCommand
import com.taltevo.aclink.rest.aclink.yunding.CheckVerifyCodeResponse
import com.taltevo.aclink.rest.aclink.yunding.SendVerifyCodeResponse
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.countdownview.CustomCountDownTimer
import com.taltevo.android.sdk.widget.dialog.timepicker.TimePickerDialog
import com.taltevo.android.sdk.widget.dialog.timepicker.TimePickerDialogCallback
import com.taltevo.android.user.account.ChoiceCountryAndRegionActivity
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.utils.PermissionUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.text.SpanUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkActivityEcardTempAuthBinding
import com.taltevo.android.vendor.module.aclink.main.ecard.viewmodel.EcardViewModel
import com.taltevo.android.vendor.module.aclink.main.ecard.viewmodel.TempAuthViewModel
import com.taltevo.android.vendor.module.aclink.main.key.AuthorizeresultActivity
import com.taltevo.android.vendor.module.aclink.main.password.dialog.OnBackListener
import com.taltevo.android.vendor.module.aclink.main.password.dialog.VerifyCodeInputNumberDialog
import com.taltevo.android.vendor.module.aclink.main.password.viewmodel.VerifyCodeViewModel
import com.taltevo.android.vendor.module.aclink.util.event.EventObserver
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.common.TrueOrFalseFlag
import com.taltevo.rest.region.RegionCodeDTO
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mmkv.MMKV

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.jvm.JvmStatic

import org.apache.commons.collections4.CollectionUtils

import timber.log.Timber

/**
 * Serves as the permission listener for the contacts request and as the UiProgress callback for
 * the empty state.
 */
class TempAuthActivity : BaseFragmentActivity(), PermissionUtils.PermissionListener, UiProgress.Callback {
    private lateinit var binding: AclinkActivityEcardTempAuthBinding

    /**
     * Its keys stream decides whether the form is shown or the empty state is.
     */
    private val ecardViewModel: EcardViewModel by viewModels()
    /**
     * Receives the finished CreateDoorVisitorCommand and reports the created authorisation through
     * doorAuth.
     */
    internal val viewModel: TempAuthViewModel by viewModels()
    /**
     * Sends and checks SMS verification codes for doors that need them.
     */
    private val codeViewModel: VerifyCodeViewModel by viewModels()

    /**
     * Copied from the door-picker result and read at confirm time: true sends the user through the
     * SMS code check, and it also picks mode 2 instead of 1 for the result screen.
     */
    private var isPwd: Boolean = false
    /**
     * Stays null until a region is picked, and confirm then falls back to "+86".
     */
    private var countryCode: RegionCodeDTO? = null

    private var mDialog: VerifyCodeInputNumberDialog? = null
    /**
     * Assigned in onCreate only when the user's first phone has at least 11 characters. It is used
     * in the "code sent" and "code not received" tips.
     */
    private lateinit var secretPhone: String
    private lateinit var sendCodeTip: String
    private var unreceiveCodeTip:String? = null
    /**
     * At most one countdown runs at a time, because updateTimer stops the old one before it starts
     * a new one.
     */
    private var mTimer: CustomCountDownTimer? = null

    private lateinit var uiProgress: UiProgress
    private var startTimePickerDialog: TimePickerDialog? = null
    private var endTimePickerDialog: TimePickerDialog? = null

    /**
     * The "verified" boolean kept here outlasts this screen, so after one successful code check,
     * later confirmations for isPwd doors skip the dialog.
     */
    internal val kv = MMKV.mmkvWithID("aclink")
    /**
     * Reads the region chosen in ChoiceCountryAndRegionActivity as JSON under "region_json". If
     * the result is cancelled, empty or not valid JSON, the earlier countryCode is kept and the
     * exception is only printed.
     */
    private val getCountryCode = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val dataJson = it?.data?.getStringExtra("region_json")
            if (!Utils.isNullString(dataJson)) {
                try {
                    countryCode = GsonHelper.fromJson(dataJson, RegionCodeDTO::class.java)
                    countryCode?.let { data ->
                        binding.countryCodeSwitchView.setCountryCode(data.regionCode)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    /**
     * Uses minute precision in a fixed locale. The start and end TextViews hold text in this
     * format and confirm parses them back, so every writer of those views must format with this
     * same object.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkActivityEcardTempAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .keyboardEnable(true, 20)
                .init()
        navigationBar?.setShowDivider(false)

        // Shows the loading state until the keys observer below switches to success or empty.
        setupUiProgress()
        val command = ListUserKeysCommand()
        command.pageAnchor = null
        // Limits the key query to doors that support temporary authorisation, in the app's
        // namespace, starting from the first page (null anchor).
        command.supportTempAuth = TrueOrFalseFlag.TRUE.code
        command.namespaceId = TaltevoApp.getBaseConfig().namespace
        ecardViewModel.command = command
        ecardViewModel.keys.observe(this, EventObserver {
            if (it.isEmpty()) {
                uiProgress.loadingSuccessButEmpty(R.drawable.entrance_guard_authorize_empty_img,
                        "暂无可以临时授权的门禁",
                        "如需开通临时授权权限，请联系相关管理人员。",
                        "返回")
            } else {
                uiProgress.loadingSuccess()
            }
        })

        binding.addContact.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // When the contacts permission is missing, it is requested with code 5 and
                // onPermissionGranted opens the picker afterwards. Otherwise the picker opens
                // straight away.
                if (!PermissionUtils.hasPermissionForContacts(this@TempAuthActivity)) {
                    PermissionUtils.requestPermissions(this@TempAuthActivity, PermissionUtils.PERMISSION_CONTACTS, 5)
                    return
                }
                try {
                    // The phone-number picker returns a data row URI, which getPhoneContacts reads
                    // in onActivityResult.
                    val i = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
                    startActivityForResult(i, REQUEST_CODE_GET_CONTACT)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        })

        binding.tvRecords.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                TempAuthLogsActivity.actionActivity(this@TempAuthActivity)
            }
        })

        binding.countryCodeSwitchView.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                val intent = Intent().apply {
                    setClass(this@TempAuthActivity, ChoiceCountryAndRegionActivity::class.java)
                }
                getCountryCode.launch(intent)
            }
        })

        binding.doorContainer.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // Passes the current doorId so the picker knows the present choice.
                // onActivityResult reads the picked door under request code 100.
                ChooseDoorsActivity.actionActivity(this@TempAuthActivity, doorId)
            }
        })

        val userInfo = UserInfoCache.getUserInfo()
        userInfo?.phones?.let {
            // Masking needs at least 11 characters. For example, "12345678901" becomes
            // "123****8901", since substring(7) keeps the last four of eleven characters.
            if (CollectionUtils.isNotEmpty(userInfo?.phones)) {
                val phone = userInfo!!.phones[0]
                if (!TextUtils.isEmpty(phone)) {
                    if (phone.length >= 11) {
                        // keeps the first 3 and the digits from index 7 on, masks the rest
                        val phoneLeft3 = phone.substring(0, 3)
                        val phoneRight4 = phone.substring(7)
                        secretPhone = String.format("%1\$s****%2\$s", phoneLeft3, phoneRight4)
                        sendCodeTip = getString(R.string.aclink_password_sms_sent_to, secretPhone)
                    }
                }
            }
        }

        // The defaults run from now to exactly one day later. For example, 09:30 today gives 09:30
        // tomorrow, which lies inside verifyTime's seven-day limit.
        var calendar = Calendar.getInstance();
        var date = calendar.getTime();
        var strs = dateFormat.format(date);
        binding.showStartTime.text = strs
        calendar.add(Calendar.DATE, 1);
        date = calendar.getTime();
        strs = dateFormat.format(date);
        binding.showEndTime.text = strs

        binding.starttimeLinear.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                showStartTimePicker()
            }
        })
        binding.endtimeLinear.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                showEndTimePicker()
            }
        })

        binding.btnConfirm.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                try {
                    val name = binding.etName.text.toString().trim()
                    // Falls back to "+86" when no region was picked.
                    val code = countryCode?.regionCode ?: "+86"
                    val phone = binding.etPhone.text.toString().trim()
                    val remark = binding.etNote.text.toString().trim()
                    // Name and phone are checked in that order, and each shows its own hint and
                    // stops at the first blank.
                    if (Utils.isNullString(name)) {
                        showWarningTopTip(R.string.aclink_name_hint)
                        return
                    }
                    if (Utils.isNullString(phone)) {
                        showWarningTopTip(R.string.aclink_phone_hint)
                        return
                    }
                    val startTime = binding.showStartTime.text.toString()
                    val endTime = binding.showEndTime.text.toString()
                    // Parsing happens before verifyTime. A text that cannot be parsed throws here,
                    // and the outer catch only logs it, so nothing is submitted.
                    val calendar = Calendar.getInstance();
                    calendar.setTime(dateFormat.parse(startTime));
                    val start = calendar.timeInMillis;
                    calendar.setTime(dateFormat.parse(endTime));
                    val end = calendar.timeInMillis;

                    if (!verifyTime(startTime, endTime))
                        return
                    // The button moves to state 2 before submission. It returns to state 1 when
                    // doorAuth emits or the code dialog is closed.
                    binding.btnConfirm.updateState(2)
                    hideSoftInputFromWindow()
                    Timber.i(isPwd.toString())
                    // Without an isPwd door the command goes out at once. With one, it goes out
                    // only if "verified" is already true; otherwise the code dialog opens and the
                    // command is sent later from the checkResult observer.
                    if (isPwd) {
                        if (kv?.decodeBool("verified", false) == true) {
                            val command = CreateDoorVisitorCommand()
                            command.groupType = doorGroup
                            command.areaCode = code
                            command.phone = phone
                            command.doorId = doorId
                            command.namespaceId = TaltevoApp.getBaseConfig().namespace
                            command.userName = name
                            command.validFromMs = start
                            command.validEndMs = end
                            command.organization = ""
                            command.description = remark
                            // Setting the command is how the view model receives the request, and
                            // its answer comes back through doorAuth.
                            viewModel.command = command
                        } else {
                            showVerifyCodeDialog()
                        }
                    } else {
                        val command = CreateDoorVisitorCommand()
                        command.groupType = doorGroup
                        command.areaCode = code
                        command.phone = phone
                        command.doorId = doorId
                        command.namespaceId = TaltevoApp.getBaseConfig().namespace
                        command.userName = name
                        command.validFromMs = start
                        command.validEndMs = end
                        command.organization = ""
                        command.description = remark
                        Timber.i(command.toString())
                        viewModel.command = command
                    }
                    // Each time a code is sent, the digits already typed in the open dialog are
                    // cleared.
                    codeViewModel.result.observe(this@TempAuthActivity, Observer<SendVerifyCodeResponse> {
                        clearPasswordInput()
                    })
                    // A non-null check result counts as success. The flag is stored, the dialog
                    // closes, and the command is rebuilt from the values this click captured.
                    codeViewModel.checkResult.observe(this@TempAuthActivity, Observer<CheckVerifyCodeResponse> {
                        if (it != null) {
                            kv?.encode("verified", true)
                            dismissMsgDialog()
                            val command = CreateDoorVisitorCommand()
                            command.groupType = doorGroup
                            command.phone = phone
                            command.doorId = doorId
                            command.namespaceId = TaltevoApp.getBaseConfig().namespace
                            command.userName = name
                            command.validFromMs = start
                            command.validEndMs = end
                            command.organization = ""
                            command.description = remark
                            viewModel.command = command
                        }
                    })
                } catch (e: Exception) {
                    Timber.i("confirmBtn...click...%s", e.toString())
                }
            }
        })
        // State 1 is restored first. The result screen opens only when there is a result, using id
        // 0 when the id is null, and the activity finishes either way.
        viewModel.doorAuth.observe(this, {
            binding.btnConfirm.updateState(1)
            if (it != null) {
                AuthorizeresultActivity.actionActivity(this@TempAuthActivity, it.id
                        ?: 0, it.doorName, 0, if (isPwd) 2 else 1)
            }
            finish()
        })
    }

    /**
     * Both fields start at 0 and are filled only by the door-picker result. They are sent as
     * groupType and doorId in every command.
     */
    var doorGroup: Byte = 0
    var doorId: Long = 0

    /**
     * Returns true only when both texts parse and end is strictly after start by no more than
     * 604,800,000 ms (7 days). For example, 10:00 to 10:00 eight days later shows the day-limit
     * tip, equal times show the start/end tip, and a parse error returns false with no tip.
     */
    private fun verifyTime(startTime: String, endTime: String): Boolean {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime))
            return false
        try {
            val start = dateFormat.parse(startTime).time
            val end = dateFormat.parse(endTime).time
            Timber.i("%d", MAX_DURATION)
            val diff = end - start
            if (diff > 0) {
                if (diff > 7 * 24 * 60 * 60 * 1000) {
                    showWarningTopTip(getString(R.string.aclink_auth_time_limit_day, 7))
                    return false
                }
                return true
            } else {
                showWarningTopTip(R.string.aclink_start_end_time_limit)
            }
        } catch (e: Exception) {
        }
        return false
    }

    private fun setupUiProgress() {
        // Attaches to the content container so the form container is swapped for loading, empty or
        // error views. The sizes are converted from dp for the empty-state image and text.
        uiProgress = UiProgress(this, this).attach(binding.contentContainer, binding.formContainer).apply {
            setImageSize(DensityUtils.dp2px(this@TempAuthActivity, 230f), DensityUtils.dp2px(this@TempAuthActivity, 60f), DensityUtils.dp2px(this@TempAuthActivity, 20f))
            setDescMargin(0, 0, 0, DensityUtils.dp2px(this@TempAuthActivity, 16f))
            setTitleTextColor(ContextCompat.getColor(this@TempAuthActivity, R.color.sdk_color_black_light))
            setTitleTextSize(17f)
            setTitleTypeface(Typeface.DEFAULT)
            setDescTextColor(ContextCompat.getColor(this@TempAuthActivity, R.color.sdk_color_gray_dark))
            setDescTextSize(13f)
            loading()
        }
    }

    private fun showStartTimePicker() {
        // The dialog is built once and reused. Only its starting position is reset on each show.
        if (startTimePickerDialog == null) {
            startTimePickerDialog = TimePickerDialog(this, TimePickerDialog.PickerType.YYYY_MM_DD_HH_MM)
            startTimePickerDialog?.setTimePickerDialogCallback(object : TimePickerDialogCallback {
                override fun onConfirm(date: String, ms: Long): Boolean {
                    // Writes the picked time back through dateFormat, so confirm and verifyTime
                    // can parse it again.
                    val strs = dateFormat.format(Date(ms))
                    binding.showStartTime.text = strs
                    return true
                }

                override fun onClear() {

                }

            })
        }
        val calendar = Calendar.getInstance()
        // The picker always opens at the current time, not at the value shown in the start field.
        startTimePickerDialog!!.setInitialPickerTime(calendar.timeInMillis)
        startTimePickerDialog!!.show(this)
    }

    private fun showEndTimePicker() {
        if (endTimePickerDialog == null) {
            endTimePickerDialog = TimePickerDialog(this, TimePickerDialog.PickerType.YYYY_MM_DD_HH_MM)
            endTimePickerDialog?.setTimePickerDialogCallback(object : TimePickerDialogCallback {
                override fun onConfirm(date: String, ms: Long): Boolean {
                    val strs = dateFormat.format(Date(ms))
                    binding.showEndTime.text = strs
                    return true
                }

                override fun onClear() {

                }

            })
        }
        val calendar = Calendar.getInstance()
        // The end picker opens one day ahead, to match the default end time set in onCreate.
        calendar.add(Calendar.DATE, 1);
        endTimePickerDialog!!.setInitialPickerTime(calendar.timeInMillis)
        endTimePickerDialog!!.show(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // PermissionUtils consumes the results it handles and calls back onPermissionGranted or
        // onPermissionDenied. Anything else goes to the superclass.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this))
            return
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The request code is ignored here, because the contacts request (code 5) is the only one this
     * screen makes.
     */
    override fun onPermissionGranted(requestCode: Int) {
        try {
            val i = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            startActivityForResult(i, REQUEST_CODE_GET_CONTACT)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onPermissionDenied(requestCode: Int) {
        // Shows PermissionUtils' dialog for the denied request, with the app name as its title.
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for both the contact picker and the door
        // picker.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_GET_CONTACT) {
                if (data != null) {
                    val contact = data.data
                    if (contact != null) {
                        Timber.i(contact.toString())
                        val phoneContact = getPhoneContacts(contact)
                        if (phoneContact.isNotEmpty()) {
                            // Missing name or number values become empty strings. Spaces are
                            // removed from the number, so "123 4567" is entered as "1234567".
                            val name = phoneContact[0] ?: ""
                            val phone = phoneContact[1] ?: ""
                            binding.etName.setText(name)
                            binding.etPhone.setText(phone.replace(" ", ""))
                        }
                    }
                }
            } else if (requestCode == 100) {
                // These four extras fill in the door choice, and each falls back to 0, an empty
                // name or false when missing.
                doorGroup = data?.getByteExtra("doorGroup", 0) ?: 0
                binding.tvDoorName.text = data?.getStringExtra("name") ?: ""
                doorId = data?.getLongExtra("id", 0L) ?: 0L
                isPwd = data?.getBooleanExtra("isPwd", false) ?: false
            }
        }
    }

    /**
     * Returns a two-slot array with the display name at index 0 and the number at index 1. Both
     * slots stay null when the query returns no rows.
     */
    private fun getPhoneContacts(uri: Uri): Array<String?> {
        val contact = arrayOfNulls<String>(2)
        val cursor = contentResolver.query(uri, null, null, null, null)
        if (cursor != null && cursor.moveToFirst()) {
            val contactIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
            contact[0] = cursor.getString(contactIndex)
            //取得电话号码
            val phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            contact[1] = cursor.getString(phoneIndex)
            Timber.i(contact[0])
            Timber.i(contact[1])
            cursor.close()
        }
        return contact
    }

    private fun showVerifyCodeDialog() {
        // A new dialog is built on each call and replaces the previous reference, so timer and
        // clear-input callbacks always reach the latest one.
        mDialog = VerifyCodeInputNumberDialog(this)
        mDialog?.setTitle(R.string.aclink_password_verification_code_hint)
        mDialog?.showTip(true)
        mDialog?.setTip(sendCodeTip)
        mDialog?.setRetryBtnText(R.string.aclink_password_get_verification_code)
        mDialog?.setPlaintext(true)
        // Opens in state 0 with the "get code" button. No code is sent until the user presses
        // retry, which goes through toClickRetry.
        mDialog?.updateState(0)
        mDialog?.setShowUnreceivedCode(true)
        mDialog?.setOnClickRetryListener(object : VerifyCodeInputNumberDialog.OnClickRetryListener {
            override fun onUnreceivedCode() {
                showUnreceiveCodeDialog();
            }

            override fun onClickRetry() {
                toClickRetry();
            }

        })
        // The dialog and the confirm button both move to state 2. A code is checked only when text
        // was entered, and the result arrives in the checkResult observer.
        mDialog?.setOnConfirmListener { code ->
            binding.btnConfirm.updateState(2)
            mDialog?.updateState(2)
            if (!code.isNullOrEmpty())
                codeViewModel.checkVerifyCode(code)
        }
        // Backing out or closing the dialog puts the confirm button back to state 1 so the form
        // can be submitted again.
        mDialog?.setOnBackListener(object : OnBackListener {
            override fun onBack() {
                binding.btnConfirm.updateState(1)
                mDialog?.dismiss()
            }

            override fun onClose() {
                binding.btnConfirm.updateState(1)
                mDialog?.dismiss()
            }


        })
        mDialog?.show()
    }

    internal fun dismissMsgDialog() {
        mDialog?.dismiss()
    }

    private fun clearPasswordInput() {
        // Clears the input only while the dialog is on screen, so a send result arriving after
        // dismissal changes nothing.
        if (mDialog != null && mDialog!!.isShowing) {
            mDialog?.clearPassword()
        }
    }

    private fun showUnreceiveCodeDialog() {
        // Five tip lines, the first showing the masked phone, are turned into plain text for a
        // simple alert with a single dismiss button.
        val spanUtils = SpanUtils()
        spanUtils.apply {
            appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip1, secretPhone))
            appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip2))
            appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip3))
            appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip4))
            appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip5))
        }
        unreceiveCodeTip = spanUtils.create().toString();
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.aclink_password_verification_code_unreceived_hint)
                .setMessage(unreceiveCodeTip)
                .setCancelable(true)
                .setNegativeButton(R.string.aclink_known, null)
        builder.show()
    }

    private fun toClickRetry() {
        // Asks the view model for a new code (send results arrive through codeViewModel.result),
        // disables retry and starts the cooldown.
        codeViewModel.refresh(true)
        mDialog?.setRetryEnabled(false)
        updateTimer()
    }

    private fun updateTimer() {
        // No timer is started once the activity is finishing, so no ticks reach a dialog that is
        // going away.
        if (isFinishing) {
            return
        }
        if (mTimer != null) {
            mTimer!!.stop()
            mTimer = null
        }
        // The timer runs 60 s with 1 s ticks. Each tick shows the whole seconds left, so 45,300 ms
        // reads as "(45)s", and retry is enabled again at the end.
        mTimer = object : CustomCountDownTimer((60 * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (mDialog != null) {
                    mDialog!!.setRetryBtnText(getString(R.string.verify_code_retry) + "(" + millisUntilFinished / 1000 + ")s")
                    mDialog!!.setRetryEnabled(false)
                }
            }

            override fun onFinish() {
                if (mDialog != null) {
                    mDialog!!.setRetryBtnText(getString(R.string.verify_code_retry))
                    mDialog!!.setRetryEnabled(true)
                }
            }
        }
        mTimer!!.start()
    }

    /**
     * Called from the empty state, which appears when there are no keys with temporary
     * authorisation, and leaves the screen.
     */
    override fun todoAfterEmpty() {
        finish()
    }

    override fun todoAfterError() {

    }

    override fun todoAfterNetworkBlocked() {

    }

    companion object {
        private const val MAX_DURATION = 168
        private const val REQUEST_CODE_GET_CONTACT = 3

        @JvmStatic
        fun actionActivity(context: Context) {
            val intent = Intent(context, TempAuthActivity::class.java)
            context.startActivity(intent)
        }
    }
}
