/*
 * Provides the screen for adding an organization contact, editing an existing one, or adding a
 * user whose name and phone are supplied by the caller. The launch parameter picks one of three
 * modes in initViews. The mode decides which requests run, which buttons show and whether the
 * phone can be changed. Form fields, picker results and the loaded member detail all feed one
 * AddressBookMemberCommand built by getAddOrUpdateOrgMemberCommand, which is both sent to
 * ContactEditViewModel and serialized to JSON to detect unsaved changes on back. The view model's
 * LiveData observers drive progress UI, error tips and finishing with a result, while department,
 * position, label and job-level pickers return their choices through ContactsTempData in
 * onActivityResult.
 */
package com.taltevo.android.oa.contacts.v7.pages

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.databinding.ActivityEditContactInfoV7Binding
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.oa.contacts.v7.ContactsTempData
import com.taltevo.android.oa.contacts.v7.models.ContactEditParameter
import com.taltevo.android.oa.contacts.v7.models.OAContactsSelectParameter
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem
import com.taltevo.android.oa.contacts.v7.utils.ContactDataConvertor
import com.taltevo.android.oa.contacts.v7.viewmodel.ContactEditViewModel
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.sdk.widget.expression.SmileyUtils
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar
import com.taltevo.android.sdk.widget.picker.PickerView
import com.taltevo.android.user.account.ChoiceCountryAndRegionActivity
import com.taltevo.android.user.account.utils.LoginUtils
import com.taltevo.android.user.profile.Gender
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.ValidatorUtil
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.addressbook.AddressBookMemberCommand
import com.taltevo.rest.addressbook.dto.AddressBookMemberDetailDTO
import com.taltevo.rest.organization.OrganizationMemberDTO
import com.taltevo.rest.organization.dto.SimpleOrgDTO
import com.taltevo.rest.organization.label.SimpleLabelDTO
import com.taltevo.rest.organization.position.SimpleJobPositionDTO
import com.taltevo.rest.organization_v6.GetContactInfoShowSettingRestResponse
import com.taltevo.rest.organization_v6.JobLevelDTO
import com.taltevo.rest.region.RegionCodeDTO
import com.gyf.immersionbar.ImmersionBar
import org.eclipse.jetty.http.HttpException
import java.util.Objects
import java.util.regex.Pattern

class ContactEditV7Activity : BaseContactsActivity() {

    /**
     * Request codes for the selection screens; onActivityResult uses them to tell which picker
     * returned, so each must stay distinct.
     */
    private val REQUEST_SELECT_REGION = 101
    private val REQUEST_SELECT_DEPARTMENT = 102
    private val REQUEST_SELECT_JOB_POSITION = 103
    private val REQUEST_SELECT_JOB_LEVEL = 104
    private val REQUEST_SELECT_TAG = 105

    /**
     * Inflated first in onCreate; every later method reads views through it.
     */
    private lateinit var viewBinding: ActivityEditContactInfoV7Binding
    private val viewModel by viewModels<ContactEditViewModel>()
    /**
     * Replaced by the intent's serialized parameter in parseArguments; the default instance stays
     * only when the intent carries no KEY_PARAM.
     */
    private var param: ContactEditParameter = ContactEditParameter()
    /**
     * Set once in initViews from param; it decides the save path, the visible controls and whether
     * the save menu item is added.
     */
    private var type: Type = Type.ADD
    /**
     * JSON snapshot of the command as the form first appeared, compared in onBack to detect
     * unsaved edits. For ADD and USER_AUTH it is taken in initViews right after prefilling; for
     * EDIT it is taken when the member detail result arrives.
     */
    private var mInitialCommandJson = ""
    /**
     * Gender byte sent in the command; updateUserGender keeps it and the gender label in step and
     * coerces anything other than 1 or 2 to Gender.SECRET.code.
     */
    private var userGender: Byte = Gender.SECRET.code
    /**
     * Loaded member for EDIT mode; null until the detail request succeeds, and the delete checks
     * do nothing while it is null.
     */
    private var memberDetailDto: AddressBookMemberDetailDTO? = null
    /**
     * These three lists mirror what the label, department and position views show and seed each
     * picker's preselection; each is rebuilt when its picker returns or when the member detail
     * loads.
     */
    private val selectedLabels = mutableListOf<SimpleLabelDTO>()
    private val selectedDepartments = mutableListOf<SimpleOrgDTO>()
    private val selectedJobPositions = mutableListOf<SimpleJobPositionDTO>()
    /**
     * Created lazily on the first gender tap and reused afterwards, so its view is added to the
     * content layout only once.
     */
    private var genderPickerView: PickerView? = null
    /**
     * Null means no job level; the command then carries neither jobLevel nor jobLevelId.
     */
    private var selectedJobLevel: JobLevelDTO? = null
    /**
     * Overlay that shows loading, network-blocked and API-error states over layoutContent; its
     * retry callbacks reload the member detail.
     */
    private var uiProgress: UiProgress? = null

    companion object {
        const val KEY_PARAM = "param"

        /**
         * Launches this screen from a fragment so the result returns to that fragment under
         * param.requestCode. It silently does nothing when the fragment is null or has no context.
         * When param.isFlag is set, CLEAR_TOP with SINGLE_TOP clears anything above an existing
         * instance and delivers the intent to it instead of stacking a new copy.
         */
        @JvmStatic
        fun startPageForResult(fragment: BaseFragment?, param: ContactEditParameter) {
            fragment ?: return
            val context = fragment.context ?:return
            val intent = Intent()
            intent.setClass(context, ContactEditV7Activity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(KEY_PARAM, param)
            intent.putExtras(bundle)
            if (param.isFlag) {
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            fragment.startActivityForResult(intent, param.requestCode)
        }
    }

    /**
     * Order matters: the binding must exist before the custom-field view gets its activity and
     * before setContentView, and parseArguments must run before initViews, which reads param to
     * choose the mode. Listeners and observers are attached only after the views are prepared.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityEditContactInfoV7Binding.inflate(layoutInflater)
        viewBinding.viewEditCustomField.activity = this
        setContentView(viewBinding.root)
        parseArguments()
        initViews()
        initListeners()
        initObserves()
    }

    /**
     * Returns true when onBack showed the discard-changes dialog, which consumes the toolbar back;
     * otherwise the default handling runs.
     */
    override fun onHomeBackClick(): Boolean {
        if (onBack()){
            return true
        }
        return super.onHomeBackClick()
    }

    /**
     * Back reaches the default handling only when the form has no unsaved changes.
     */
    override fun onBackPressed() {
        if (!onBack()) {
            super.onBackPressed()
        }
    }

    /**
     * Any move gesture anywhere on screen, such as scrolling the form, hides the soft keyboard;
     * the event is still dispatched normally afterwards.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && MotionEvent.ACTION_MOVE == ev.action) {
            hideSoftInputFromWindow()
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The text menu with id 0 is the save action; it is added only in EDIT mode, where the bottom
     * submit button is hidden.
     */
    override fun onInitZlNavigation(navigationBar: ZlNavigationBar) {
        super.onInitZlNavigation(navigationBar)
        if (type == Type.EDIT){
            navigationBar.addTextMenuView(0, R.string.save)
        }
    }

    /**
     * Saving from the menu validates every field first and then sends an update, never an add; the
     * base handler still runs for every menu id.
     */
    override fun onMenuClick(menuId: Int): Boolean {
        if (menuId == 0){
            hideSoftInputFromWindow()
            if (checkValidity()){
                viewModel.updateOrgMember(getAddOrUpdateOrgMemberCommand())
            }
        }
        return super.onMenuClick(menuId)
    }

    /**
     * Receives the result of each picker screen. Region results arrive as JSON in the intent; the
     * other pickers leave their choice in ContactsTempData, which is read right away. Results
     * other than RESULT_OK leave the current selections untouched, and nothing is done once the
     * activity is finishing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (isFinishing){
            return
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SELECT_REGION) {
                val regionJson = data?.getStringExtra("region_json")
                try {
                    val regionCodeDTO = GsonHelper.fromJson(regionJson, RegionCodeDTO::class.java)
                    // The code gets a plus prefix when it contains none: "1" becomes "+1", "+1"
                    // stays as is, and a null-or-empty code falls back to "+86". A parse failure
                    // is printed and leaves the shown area code unchanged.
                    val regionCode = regionCodeDTO.regionCode.let { regionCode ->
                        if (Utils.isNullString(regionCode)) {
                            "+86"
                        } else {
                            if (regionCode.indexOf("+") == -1) {
                                "+$regionCode"
                            } else {
                                regionCode
                            }
                        }
                    }
                    viewBinding.tvAreaCode.text = regionCode
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (requestCode == REQUEST_SELECT_DEPARTMENT) {
                // The department selection replaces the old list entirely; items the converter
                // cannot turn into an org DTO are skipped.
                val result = ContactsTempData.getSelectedContacts()
                selectedDepartments.clear()
                result.forEach {
                    ContactDataConvertor.toOrgDto(it)?.let { jobDepartment ->
                        selectedDepartments.add(jobDepartment)
                    }
                }
                viewBinding.viewEditDepartment.setDepartmentList(selectedDepartments)

                //选择的部门变更，是否包含已选的职位根据部门选择的变化进行调整
                if (selectedDepartments.isEmpty()){
                    selectedJobPositions.clear()
                } else {
                    // A position is kept only if its departmentId is still among the selected
                    // department ids. With departments 5 and 7 selected, a position under
                    // department 9 is dropped while one under 5 stays; an empty department list
                    // clears every position.
                    val removeList = selectedJobPositions.filter { !selectedDepartments.map { it.id }
                        .contains(it.departmentId) }
                    selectedJobPositions.removeAll(removeList)
                }
                viewBinding.viewEditJobPosition.setJobPositionDTOS(selectedJobPositions)

                // Re-validates so the department error label reflects the new selection straight
                // away.
                checkDepartmentValid()
            } else if (requestCode == REQUEST_SELECT_JOB_POSITION) {
                // Job positions are replaced wholesale by the picker's result, again skipping
                // items that do not convert.
                val result = ContactsTempData.getSelectedContacts()
                selectedJobPositions.clear()
                result.forEach {
                    ContactDataConvertor.toJobPositionDto(it)?.let { jobPositionDto ->
                        selectedJobPositions.add(jobPositionDto)
                    }
                }
                viewBinding.viewEditJobPosition.setJobPositionDTOS(selectedJobPositions)
            } else if (requestCode == REQUEST_SELECT_TAG){
                // Labels follow the same replace-and-skip rule as departments and positions.
                val result = ContactsTempData.getSelectedContacts()
                selectedLabels.clear()
                result.forEach {
                    ContactDataConvertor.toLabelDto(it)?.let { label ->
                        selectedLabels.add(label)
                    }
                }
                viewBinding.contactTags.setLabels(selectedLabels)
            } else if (requestCode == REQUEST_SELECT_JOB_LEVEL) {
                // Only the first returned item is used as the job level; an empty result clears
                // the level, and the label then shows nothing.
                val result = ContactsTempData.getSelectedContacts()
                selectedJobLevel = null
                if (result.size >= 1){
                    val item = result.get(0)
                    selectedJobLevel = ContactDataConvertor.toJobLevelDto(item)
                }
                updateJobLevel()
            }
        }
    }

    /**
     * Reads the launch parameter and hands the same instance to the view model, whose requests use
     * it; an intent without KEY_PARAM leaves the default parameter in both places.
     */
    private fun parseArguments() {
        intent.extras?.let {
            if (it.containsKey(KEY_PARAM)) {
                param = it.getSerializable(KEY_PARAM) as ContactEditParameter
            }
        }
        viewModel.param = param
    }

    private fun initViews() {
        // Configures the status bar and lets the layout adjust when the keyboard appears.
        ImmersionBar.with(this).supportActionBar(true)
            .keyboardEnable(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()

        // The overlay starts in the success state so the form is visible at once; in EDIT mode the
        // detail request's RUNNING state later switches it to loading.
        uiProgress = UiProgress(this, uiProgressCallback).apply {
            attach(viewBinding.container as ViewGroup, viewBinding.layoutContent)
            loadingSuccess()
        }

        // Region selection is enabled only when the app config allows foreign phone numbers;
        // otherwise the row is disabled and its icon hidden.
        if (TaltevoApp.getBaseConfig().isSupportForeignPhone) {
            viewBinding.linearRegionCode.isEnabled = true
            viewBinding.ivAreaCodeIcon.visibility = View.VISIBLE
        } else {
            viewBinding.linearRegionCode.isEnabled = false
            viewBinding.ivAreaCodeIcon.visibility = View.GONE
        }
        // A non-zero regionCode from the caller replaces the layout's default area code, e.g. 1 is
        // shown as "+1".
        if (param.regionCode != 0) {
            viewBinding.tvAreaCode.text = "+" + param.regionCode
        }
        updateUserGender(param.gender)

        // Mode selection, first match wins: a caller-supplied name and phone means USER_AUTH; a
        // positive detailId, or a positive userId together with a positive organizationId, means
        // EDIT; anything else is ADD. ADD and USER_AUTH snapshot the prefilled form and fetch
        // custom-field show settings, while EDIT fetches the member detail and snapshots later.
        if (!Utils.isNullString(param.userName) && !Utils.isNullString(param.userPhone)) {
            type = Type.USER_AUTH
            setTitle(R.string.add_members)
            viewBinding.etName.setText(param.userName)
            viewBinding.etPhone.setText(param.userPhone)
            // Taken after the name and phone are filled so these prefilled values do not count as
            // edits in onBack.
            mInitialCommandJson = GsonHelper.toJson(getAddOrUpdateOrgMemberCommand())
            viewModel.getShowSetting()
        } else if (param.detailId > 0) {
            type = Type.EDIT
            setTitle(R.string.edit_personal_information)
            viewModel.getOrgMemberDetail()
        } else if (param.userId > 0 && param.organizationId > 0) {
            type = Type.EDIT
            setTitle(R.string.edit_personal_information)
            viewModel.getOrgMemberDetail()
        } else {
            type = Type.ADD
            setTitle(R.string.add_members)
            mInitialCommandJson = GsonHelper.toJson(getAddOrUpdateOrgMemberCommand())
            viewModel.getShowSetting()
        }
        // Per-mode controls: delete appears only in EDIT, and the bottom submit button is hidden
        // in EDIT, where the toolbar save replaces it. At this point the phone is editable only in
        // ADD; initUserInfo may re-enable it for a member without a positive targetId. In ADD the
        // keyboard opens on the name field once the view has been laid out.
        when(type){
            Type.ADD -> {
                viewBinding.tvDeleteContact.visibility = View.GONE
                viewBinding.layoutRegisteredUserModifyPhoneTip.visibility = View.GONE
                viewBinding.layoutBtnSubmit.visibility = View.VISIBLE
                viewBinding.etPhone.isEnabled = true
                viewBinding.etName.post {
                    SmileyUtils.showKeyBoard(this, viewBinding.etName)
                }
            }
            Type.EDIT -> {
                viewBinding.tvDeleteContact.visibility = View.VISIBLE
                viewBinding.layoutRegisteredUserModifyPhoneTip.visibility = View.VISIBLE
                viewBinding.layoutBtnSubmit.visibility = View.GONE
                viewBinding.etPhone.isEnabled = false
            }
            Type.USER_AUTH -> {
                viewBinding.tvDeleteContact.visibility = View.GONE
                viewBinding.layoutRegisteredUserModifyPhoneTip.visibility = View.VISIBLE
                viewBinding.layoutBtnSubmit.visibility = View.VISIBLE
                viewBinding.etPhone.isEnabled = false
            }
        }

        viewBinding.contactTags.setInputStyle(true)
    }

    /**
     * Fills the form from memberDetailDto after the detail request succeeds. A positive targetId
     * locks the phone and region row and shows the registered-user tip; otherwise those follow the
     * same foreign-phone config as initViews. Each selection list is replaced by the loaded one,
     * with null lists treated as empty, so the pickers start from the member's current choices.
     */
    private fun initUserInfo() {
        memberDetailDto?: return

        if ((memberDetailDto?.targetId ?: 0L) > 0) {
            viewBinding.layoutRegisteredUserModifyPhoneTip.visibility = View.VISIBLE
            viewBinding.linearRegionCode.isEnabled = false
            viewBinding.ivAreaCodeIcon.visibility = View.GONE
            viewBinding.etPhone.isEnabled = false
        } else {
            viewBinding.layoutRegisteredUserModifyPhoneTip.visibility = View.GONE
            if (TaltevoApp.getBaseConfig().isSupportForeignPhone) {
                viewBinding.linearRegionCode.isEnabled = true
                viewBinding.ivAreaCodeIcon.visibility = View.VISIBLE
            } else {
                viewBinding.linearRegionCode.isEnabled = false
                viewBinding.ivAreaCodeIcon.visibility = View.GONE
            }
            viewBinding.etPhone.isEnabled = true
        }
        viewBinding.etName.setText(memberDetailDto?.contactName)
        viewBinding.etAliasName.setText(memberDetailDto?.contactEnName)
        // A null gender becomes 0, which updateUserGender turns into the secret code with an empty
        // label.
        updateUserGender(memberDetailDto?.gender ?: 0)
        viewBinding.etEmail.setText(memberDetailDto?.workEmail)
        viewBinding.etShortPhone.setText(memberDetailDto?.contactShortToken)
        viewBinding.etPhone.setText(memberDetailDto?.contactToken)
        // Same normalization as a picked region: a missing code gives "+86", and a code with no
        // plus gets one added.
        val regionCode = memberDetailDto?.regionCode.let { regionCode ->
            if (Utils.isNullString(regionCode)) {
                "+86"
            } else {
                if (regionCode!!.indexOf("+") == -1) {
                    "+$regionCode"
                } else {
                    regionCode
                }
            }
        }
        viewBinding.tvAreaCode.text = regionCode
        viewBinding.etTelephone.setText(memberDetailDto?.telephone)

        selectedDepartments.clear()
        selectedDepartments.addAll(memberDetailDto?.departments?: emptyList())
        viewBinding.viewEditDepartment.setData(memberDetailDto?.departmentId,
            selectedDepartments)

        selectedJobPositions.clear()
        selectedJobPositions.addAll(memberDetailDto?.jobPositions?: emptyList())
        viewBinding.viewEditJobPosition.setJobPositionDTOS(selectedJobPositions)

        selectedJobLevel = memberDetailDto?.jobLevel
        updateJobLevel()

        selectedLabels.clear()
        selectedLabels.addAll(memberDetailDto?.labels?: emptyList())
        viewBinding.contactTags.setLabels(selectedLabels)

        viewBinding.etJobNumber.setText(memberDetailDto?.employeeNo)
        viewBinding.etRemark.setText(memberDetailDto?.remark)

        viewBinding.viewEditCustomField.setCustomizedFields(memberDetailDto?.customizedFields)
    }

    /**
     * A null level clears the label.
     */
    private fun updateJobLevel(){
        viewBinding.tvJobLevel.text = selectedJobLevel?.name
    }

    /**
     * Maps 1 to the male label and 2 to the female label; any other value, e.g. 0, stores
     * Gender.SECRET.code instead of the given byte and shows an empty label.
     */
    private fun updateUserGender(gender: Byte) {
        userGender = gender
        viewBinding.tvGender.text = if (gender.toInt() == 1) getString(
            R.string.male) else if (gender.toInt() == 2) getString(
            R.string.female) else {
            userGender = Gender.SECRET.code
            ""
        }
    }

    /**
     * Each validated text field gets the same pair of hooks: a check when it loses focus and a
     * check after every edit, so its error label updates while typing. The same validators run
     * together again in checkValidity before saving.
     */
    private fun initListeners() {
        viewBinding.tvGender.setOnClickListener(onClickListener)
        viewBinding.linearRegionCode.setOnClickListener(onClickListener)
        viewBinding.tvDeleteContact.setOnClickListener(onClickListener)
        viewBinding.btnSubmit.setOnClickListener(onClickListener)
        viewBinding.contactTags.setOnClickListener(onClickListener)
        viewBinding.layoutJobLevel.setOnClickListener(onClickListener)
        viewBinding.viewEditDepartment.setOnDepartmentClickListener(onDepartmentClickListener)
        viewBinding.viewEditJobPosition.setSetJobPositionsOnClickListener(onJobPositionClickListener)

        // 姓名
        viewBinding.etName.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    checkNameValid()
                }
            }
        viewBinding.etName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                checkNameValid()
            }
        })

        // 英文名
        viewBinding.etAliasName.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    checkAliasNameValid()
                }
            }
        viewBinding.etAliasName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                checkAliasNameValid()
            }
        })

        // 电话号码
        viewBinding.etPhone.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    checkPhoneValid()
                }
            }
        viewBinding.etPhone.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                checkPhoneValid()
            }
        })

        // 短号
        viewBinding.etShortPhone.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    checkShortPhoneValid()
                }
            }
        viewBinding.etShortPhone.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                checkShortPhoneValid()
            }
        })

        // 座机
        viewBinding.etTelephone.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    checkTelephoneValid()
                }
            }
        viewBinding.etTelephone.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                checkTelephoneValid()
            }
        })

        // 邮箱
        viewBinding.etEmail.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    checkEmailValid()
                }
            }
        viewBinding.etEmail.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                checkEmailValid()
            }
        })

        // 工号
        viewBinding.etJobNumber.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    checkJobNumberValid()
                }
            }
        viewBinding.etJobNumber.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                checkJobNumberValid()
            }
        })

        // 备注
        viewBinding.etRemark.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    checkRemarkValid()
                }
            }
        viewBinding.etRemark.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                checkRemarkValid()
            }
        })
    }

    /**
     * Each request in the view model exposes a state LiveData for progress UI and a result
     * LiveData holding a Result; all observers are bound to this activity's lifecycle.
     */
    private fun initObserves() {
        // A running detail request shows the overlay's loading view; QUIT shows the
        // network-blocked view, whose retry reloads the detail.
        viewModel.getMemberDetailStateLiveData.observe(this){
            when(it){
                RestRequestBase.RestState.RUNNING -> {
                    uiProgress?.loading()
                }
                RestRequestBase.RestState.QUIT -> {
                    uiProgress?.networkblocked()
                }
                else -> {}
            }
        }
        // A success whose value is not a detail DTO is shown as an API error. On any success the
        // initial snapshot is taken after the form is filled, so later back presses compare
        // against the loaded member.
        viewModel.getMemberDetailResultLiveData.observe(this){
            if (it.isSuccess){
                val memberDetailDto = it.getOrNull()
                if (memberDetailDto is AddressBookMemberDetailDTO){
                    this@ContactEditV7Activity.memberDetailDto = memberDetailDto
                    uiProgress?.loadingSuccess()
                    initUserInfo()
                } else {
                    uiProgress?.apiError()
                }
                mInitialCommandJson = GsonHelper.toJson(getAddOrUpdateOrgMemberCommand())
            } else {
                uiProgress?.apiError()
            }

        }
        // Any state other than RUNNING hides the deleting dialog.
        viewModel.deleteOrgMemberStateLiveData.observe(this){
            if (it == RestRequestBase.RestState.RUNNING){
                showProgress(getString(R.string.deleting))
            } else {
                hideProgress()
            }
        }
        // A successful delete reports is_delete true to the caller. Status 200002 shows the same
        // alert used for trying to delete an administrator, other HTTP errors show the server's
        // reason, and non-HTTP failures show nothing.
        viewModel.deleteOrgMemberResultLiveData.observe(this){
            if (it.isSuccess){
                showTopTip(getString(R.string.toast_do_success))
                val data = Intent()
                data.putExtra("is_delete", true)
                setResult(Activity.RESULT_OK, data)
                finish()
            } else {
                val exception = it.exceptionOrNull()
                if (exception != null && exception is HttpException) {
                    if (exception.status == 200002){
                        showNoPermissionAlert()
                    } else {
                        showWarningTopTip(exception.reason)
                    }
                }
            }
        }
        // The inline running overlay and button state follow the add request: state 2 while
        // running, state 1 once it is done or quit.
        viewModel.addOrgMemberStateLiveData.observe(this){
            when(it){
                RestRequestBase.RestState.QUIT,
                RestRequestBase.RestState.DONE -> {
                    viewBinding.layoutRunningHolder.visibility = View.GONE
                    viewBinding.btnSubmit.updateState(1)
                }
                RestRequestBase.RestState.RUNNING -> {
                    viewBinding.layoutRunningHolder.visibility = View.VISIBLE
                    viewBinding.btnSubmit.updateState(2)
                }
                else -> {}
            }
        }
        // A successful add returns is_delete false; status 100014 shows the mailbox-exists warning
        // instead of the server's reason.
        viewModel.addOrgMemberResultLiveData.observe(this){
            if (it.isSuccess){
                showTopTip(getString(R.string.add_success))
                val data = Intent()
                data.putExtra("is_delete", false)
                setResult(Activity.RESULT_OK, data)
                finish()
            } else {
                val exception = it.exceptionOrNull()
                if (exception != null && exception is HttpException){
                    if (exception.status == 100014){
                        showWarningTopTip(R.string.mailbox_already_exists)
                    } else {
                        showWarningTopTip(exception.reason)
                    }
                }
            }
        }
        viewModel.updateOrgMemberStateLiveData.observe(this){
            if (it == RestRequestBase.RestState.RUNNING){
                showProgress(R.string.in_the_save)
            } else {
                hideProgress()
            }
        }
        // A successful update also returns is_delete false; HTTP failures show only the server's
        // reason.
        viewModel.updateOrgMemberResultLiveData.observe(this){
            if (it.isSuccess){
                showTopTip(getString(R.string.toast_save_success))
                val data = Intent()
                data.putExtra("is_delete", false)
                setResult(Activity.RESULT_OK, data)
                finish()
            } else {
                val exception = it.exceptionOrNull()
                if (exception != null && exception is HttpException) {
                    showWarningTopTip(exception.reason)
                }
            }
        }
        viewModel.verifyMemberStateLiveData.observe(this){
            if (it == RestRequestBase.RestState.RUNNING){
                showProgress()
            } else {
                hideProgress()
            }
        }
        // Second step of the non-USER_AUTH submit: after the phone lookup, the add is sent only
        // when no member with a non-null id is found. A found member, or HTTP status 100010, shows
        // the phone-exists warning instead.
        viewModel.verifyMemberResultLiveData.observe(this){
            if (it.isSuccess){
                val organizationMemberDTO = it.getOrNull()
                if (organizationMemberDTO is OrganizationMemberDTO && organizationMemberDTO.id != null){
                    showWarningTopTip(getString(R.string.phone_number_already_exists))
                } else {
                    viewModel.addOrgMember(getAddOrUpdateOrgMemberCommand())
                }
            } else {
                val exception = it.exceptionOrNull()
                if (exception != null && exception is HttpException) {
                    if (exception.status == 100010) {
                        showWarningTopTip(getString(R.string.phone_number_already_exists))
                    } else {
                        showWarningTopTip(exception.reason)
                    }
                }
            }
        }
        // Show settings are handed to the custom-field view; failures and null values are ignored.
        viewModel.contactInfoShowSettingResultLiveData.observe(this){
            if (it.isSuccess){
                val showSettingDTOList = it.getOrNull()
                if (showSettingDTOList != null){
                    viewBinding.viewEditCustomField.setShowSettingDTOS(
                        (showSettingDTOList as GetContactInfoShowSettingRestResponse).response)
                }
            }
        }
    }

    /**
     * Name is required and limited to 32 characters. Length counts the raw text, while emptiness
     * is checked after trimming: "   " has length 3 but fails as empty, and a 33-character name
     * fails the length check.
     */
    private fun checkNameValid(): Boolean {
        val length = viewBinding.etName.text?.length?: 0
        return if (length > 0 && viewBinding.etName.text.toString().trim().isNotEmpty()) {
            if (length > 32) {
                viewBinding.tvNameEditError.visibility = View.VISIBLE
                viewBinding.tvNameEditError.setText(R.string.contacts_edit_error_length_input_name)
                false
            } else {
                viewBinding.tvNameEditError.visibility = View.GONE
                true
            }
        } else {
            viewBinding.tvNameEditError.visibility = View.VISIBLE
            viewBinding.tvNameEditError.setText(R.string.contacts_edit_error_input_name)
            false
        }
    }

    /**
     * The alias is optional; only more than 16 characters is an error.
     */
    private fun checkAliasNameValid(): Boolean {
        val length = viewBinding.etAliasName.text?.length?: 0
        return if (length > 16) {
            viewBinding.tvAliasNameEditError.visibility = View.VISIBLE
            viewBinding.tvAliasNameEditError.setText(R.string.contacts_edit_error_input_alias)
            false
        } else {
            viewBinding.tvAliasNameEditError.visibility = View.GONE
            true
        }
    }

    /**
     * Phone is required. When LoginUtils treats the shown area code as the China region, the
     * number must pass ValidatorUtil.isPhoneNumber; for other regions only the length is checked,
     * so up to 11 characters of any kind pass. The rule follows the displayed area code, so
     * changing the region changes which rule the next check applies.
     */
    private fun checkPhoneValid(): Boolean {
        val length = viewBinding.etPhone.text?.length?: 0
        val tvPhoneEditError = viewBinding.tvPhoneEditError
        return if (length <= 0) {
            tvPhoneEditError.visibility = View.VISIBLE
            tvPhoneEditError.setText(R.string.contacts_edit_error_input_phone)
            false
        } else {
            //如果是国内的手机号，启用运营商的有效性校验
            if (LoginUtils.isChinaRegion(viewBinding.tvAreaCode.text.toString())) {
                if (!ValidatorUtil.isPhoneNumber(viewBinding.etPhone.text.toString())) {
                    tvPhoneEditError.visibility = View.VISIBLE
                    tvPhoneEditError.setText(R.string.contacts_edit_error_input_phone_valid)
                    return false
                }
            } else {
                if (length > 11) {
                    tvPhoneEditError.visibility = View.VISIBLE
                    tvPhoneEditError.setText(R.string.contacts_edit_error_input_phone_valid)
                    return false
                }
            }
            tvPhoneEditError.visibility = View.GONE
            true
        }
    }

    /**
     * Optional short number, at most 8 characters.
     */
    private fun checkShortPhoneValid(): Boolean {
        val length = viewBinding.etShortPhone.text?.length?: 0
        return if (length > 8) {
            viewBinding.tvShortPhoneEditError.visibility = View.VISIBLE
            viewBinding.tvShortPhoneEditError.setText(R.string.contacts_edit_error_input_short_phone)
            false
        } else {
            viewBinding.tvShortPhoneEditError.visibility = View.GONE
            true
        }
    }

    /**
     * Relies wholly on ValidatorUtil.isTelephone, including how an empty field is judged.
     */
    private fun checkTelephoneValid(): Boolean {
        return if (!ValidatorUtil.isTelephone(viewBinding.etTelephone.text.toString())) {
            viewBinding.tvTelephoneEditError.visibility = View.VISIBLE
            viewBinding.tvTelephoneEditError.setText(R.string.contacts_edit_error_input_telephone)
            false
        } else {
            viewBinding.tvTelephoneEditError.visibility = View.GONE
            true
        }
    }

    private fun checkEmailValid(): Boolean {
        val length = viewBinding.etEmail.text?.length?: 0
        if (length > 64) {
            viewBinding.tvEmailEditError.visibility = View.VISIBLE
            viewBinding.tvEmailEditError.setText(R.string.contacts_edit_error_length_input_email)
            return false
        }
        if (length > 0) {
            val reg =
                "^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"
            val pattern = Pattern.compile(reg)
            val matcher = pattern.matcher(viewBinding.etEmail.text.toString())
            val boo = matcher.matches()
            if (boo) {
                viewBinding.tvEmailEditError.visibility = View.GONE
            } else {
                viewBinding.tvEmailEditError.visibility = View.VISIBLE
                viewBinding.tvEmailEditError.setText(R.string.contacts_edit_error_input_email)
            }
            return boo
        }
        return true
    }

    /**
     * Delegates to the department view's own isInputValid; it is also used to block opening the
     * position picker.
     */
    private fun checkDepartmentValid(): Boolean {
        val isInputValid = viewBinding.viewEditDepartment.isInputValid
        if (isInputValid) {
            viewBinding.tvDepartmentEditError.visibility = View.GONE
        } else {
            viewBinding.tvDepartmentEditError.visibility = View.VISIBLE
            viewBinding.tvDepartmentEditError.setText(R.string.contacts_edit_error_length_input_department)
        }
        return isInputValid
    }

    /**
     * Optional, at most 32 characters.
     */
    private fun checkJobNumberValid(): Boolean {
        val length = viewBinding.etJobNumber.text?.length?: 0
        return if (length > 32) {
            viewBinding.tvJobNumberEditError.visibility = View.VISIBLE
            viewBinding.tvJobNumberEditError.setText(R.string.contacts_edit_error_length_input_job_num)
            false
        } else {
            viewBinding.tvJobNumberEditError.visibility = View.GONE
            true
        }
    }

    /**
     * Optional, at most 32 characters, the same limit as the job number.
     */
    private fun checkRemarkValid(): Boolean {
        val length = viewBinding.etRemark.text?.length?: 0
        return if (length > 32) {
            viewBinding.tvRemarkEditError.visibility = View.VISIBLE
            viewBinding.tvRemarkEditError.setText(R.string.contacts_edit_error_length_input_remark)
            false
        } else {
            viewBinding.tvRemarkEditError.visibility = View.GONE
            true
        }
    }

    /**
     * Custom fields report their own validity; no error label is set here.
     */
    private fun checkCustomFieldValid(): Boolean{
        return viewBinding.viewEditCustomField.isInputValid
    }

    /**
     * Besides gating saves, each check updates its own error label. Success dismisses any visible
     * top tip, and failure shows a general check-fields warning.
     */
    private fun checkValidity(): Boolean {
        // Stops at the first invalid field
        val result = (checkNameValid() && checkAliasNameValid() && checkPhoneValid()
                && checkShortPhoneValid() && checkTelephoneValid() && checkEmailValid()
                && checkDepartmentValid() && checkJobNumberValid() && checkRemarkValid()
                && checkCustomFieldValid())
        if (result) {
            TopTip.dismiss()
        } else {
            showWarningTopTip(R.string.contacts_edit_please_check_valid_field)
        }
        return result
    }

    /**
     * Does nothing until the member detail is loaded. Deleting oneself is refused by comparing the
     * cached uid with the member's targetId. A member with adminFlag 1 gets the administrator
     * alert. Otherwise a confirmation dialog sends a one-element list holding this member's
     * detailId to deleteOrgMember.
     */
    private fun checkDeletePermission(){
        memberDetailDto?.let { memberDetail ->
            if (Objects.equals(UserInfoCache.getUid(), memberDetail.targetId)) {
                showWarningTopTip(R.string.oa_contacts_not_allowed_delete_self)
            } else {
                if (memberDetail.adminFlag?.toInt() == 1) {
                    showNoPermissionAlert()
                } else {
                    val alertDialog = AlertDialog.Builder(this)
                        .setTitle(R.string.contacts_edit_delete_employee_title)
                        .setMessage(R.string.contacts_edit_delete_employee_message)
                        .setPositiveButton(
                            R.string.confirm
                        ) { dialog, which ->
                            val memberDetailIds = mutableListOf<Long>()
                            memberDetailIds.add(memberDetail.detailId!!)
                            viewModel.deleteOrgMember(memberDetailIds)
                        }
                        .setNegativeButton(R.string.cancel, null)
                        .create()
                    alertDialog.show()
                }
            }
        }
    }

    /**
     * Shown for the administrator case and for delete error status 200002; it has only a dismiss
     * button.
     */
    private fun showNoPermissionAlert(){
        AlertDialog.Builder(this)
            .setTitle(R.string.unable_to_delete_administrator)
            .setMessage(R.string.need_remove_administrator_privileges_tip)
            .setCancelable(true)
            .setNegativeButton(R.string.confirm, null)
            .show()
    }

    /**
     * Detects unsaved edits by rebuilding the command from the current form and comparing its JSON
     * with mInitialCommandJson. Any difference shows a dialog whose confirm button finishes the
     * activity, and returns true so the caller does not also close the screen. Equal JSON returns
     * false and lets the normal back proceed.
     */
    private fun onBack(): Boolean {
        hideSoftInputFromWindow()
        val currentCommandJson = GsonHelper.toJson(getAddOrUpdateOrgMemberCommand())
        return if (currentCommandJson != mInitialCommandJson) {
            val alertDialog = AlertDialog.Builder(this)
                .setMessage(R.string.contacts_edit_not_save_leave_tip)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(
                    R.string.confirm
                ) { dialog, which -> finish() }
                .create()
            alertDialog.show()
            true
        } else {
            false
        }
    }

    /**
     * The picker is built once, attached to the window's content view, and simply shown on later
     * taps. The chosen item is mapped back to a gender by comparing its text with the localized
     * male and female strings, and the clear button resets to the secret code.
     */
    private fun selectGender() {
        hideSoftInputFromWindow()
        if (genderPickerView == null) {
            genderPickerView = PickerView(this)
            val decorView = window.decorView
            val contentView = decorView.findViewById<View>(android.R.id.content)
            (contentView as ViewGroup?)?.addView(genderPickerView!!.view)
            genderPickerView!!.setDataList(ArrayList<String?>().apply {
                add(getString(R.string.male))
                add(getString(R.string.female))
            })
            genderPickerView!!.setClearButtonVisibility(true)
            genderPickerView!!.setOnClearListener { updateUserGender(Gender.SECRET.code) }
            genderPickerView!!.setOnPositiveClickListener { position ->
                val item = genderPickerView!!.getItem(position)
                var gender = Gender.SECRET.code
                if (item == getString(R.string.male)) {
                    gender = Gender.MALE.code
                } else if (item == getString(R.string.female)) {
                    gender = Gender.FEMALE.code
                }
                updateUserGender(gender)
            }
        }
        genderPickerView!!.show()
    }

    /**
     * Shared click handler for the plain views registered in initListeners, dispatching on view
     * id.
     */
    private val onClickListener = object : MildClickListener() {
        override fun onMildClick(v: View?) {
            when (v?.id) {
                // 性别
                R.id.tv_gender -> {
                    selectGender()
                }
                // 区号
                R.id.linear_region_code -> {
                    ChoiceCountryAndRegionActivity.actionActivityForResult(
                        this@ContactEditV7Activity,
                        REQUEST_SELECT_REGION
                    )
                }
                // 删除联系人
                R.id.tv_delete_contact -> {
                    checkDeletePermission()
                }
                // 保存
                R.id.btn_submit -> {
                    hideSoftInputFromWindow()
                    if (checkValidity()) {
                        // USER_AUTH sends the add directly. Other modes first look up the phone
                        // with verifyMemberByPhone, and the verify observer sends the add only
                        // when no member is found; EDIT never reaches this because its button is
                        // hidden.
                        if (type == Type.USER_AUTH) {
                            viewModel.addOrgMember(getAddOrUpdateOrgMemberCommand())
                        } else {
                            viewModel.verifyMemberByPhone(viewBinding.etPhone.text.toString())
                        }
                    }
                }
                R.id.contact_tags -> {
                    // Current labels are passed as the picker's preprocessList with status 1; the
                    // picked labels come back through ContactsTempData under REQUEST_SELECT_TAG.
                    val oaContactsItemList = ArrayList<OAContactsItem>()
                    selectedLabels.forEach {
                        val item = ContactDataConvertor.toContactsItem(it)
                        item.status = 1
                        oaContactsItemList.add(item)
                    }
                    val parameter = OAContactsSelectParameter().apply {
                        appId = this@ContactEditV7Activity.param.appId
                        organizationId = this@ContactEditV7Activity.param.organizationId
                        departmentId = this@ContactEditV7Activity.param.organizationId
                        selectType = 2
                        preprocessList = oaContactsItemList
                        requestCode = REQUEST_SELECT_TAG
                    }
                    OAContactsLabelSelectActivity.startActivityForResult(this@ContactEditV7Activity,
                        parameter)
                }
                R.id.layout_job_level -> {
                    // Job level uses selectType 1 with no preprocessList, and onActivityResult
                    // reads just the first returned item.
                    val parameter = OAContactsSelectParameter().apply {
                        organizationId = this@ContactEditV7Activity.param.organizationId
                        departmentId = this@ContactEditV7Activity.param.organizationId
                        appId = this@ContactEditV7Activity.param.appId
                        selectType = 1
                        requestCode = REQUEST_SELECT_JOB_LEVEL
                    }
                    OAContactsJobLevelSelectActivity.startActivityForResult(
                        this@ContactEditV7Activity, parameter)
                }
            }
        }
    }

    /**
     * Opens the department picker with the current departments as preprocessList items marked
     * status 1, with canChooseUnSignup turned off.
     */
    private val onDepartmentClickListener : MildClickListener = object : MildClickListener(){
        override fun onMildClick(v: View?) {
            //跳转到部门选择
            val oaContactsItemList = ArrayList<OAContactsItem>()
            selectedDepartments.forEach {
                val item = ContactDataConvertor.toContactsItem(it)
                item.status = 1
                oaContactsItemList.add(item)
            }
            val parameter = OAContactsSelectParameter().apply {
                organizationId = this@ContactEditV7Activity.param.organizationId
                departmentId = this@ContactEditV7Activity.param.organizationId
                appId = this@ContactEditV7Activity.param.appId
                selectType = 2
                canChooseUnSignup = false
                preprocessList = oaContactsItemList
                requestCode = REQUEST_SELECT_DEPARTMENT
            }
            OAContactsDepartmentSelectActivity.startActivityForResult(
                this@ContactEditV7Activity, parameter)
        }
    }

    /**
     * Positions can be picked only once the department input is valid. The picker also receives
     * the department view's departmentList alongside the current positions.
     */
    private val onJobPositionClickListener : MildClickListener = object : MildClickListener(){
        override fun onMildClick(v: View?) {
            if (!checkDepartmentValid()){
                return
            }
            //跳转到职位选择
            val oaContactsItemList = ArrayList<OAContactsItem>()
            selectedJobPositions.forEach {
                val item = ContactDataConvertor.toContactsItem(it)
                item.status = 1
                oaContactsItemList.add(item)
            }
            val parameter = OAContactsSelectParameter().apply {
                organizationId = this@ContactEditV7Activity.param.organizationId
                departmentId = this@ContactEditV7Activity.param.organizationId
                appId = this@ContactEditV7Activity.param.appId
                selectType = 2
                preprocessList = oaContactsItemList
                departmentList = viewBinding.viewEditDepartment.departmentList
                requestCode = REQUEST_SELECT_JOB_POSITION
            }
            OAContactsJobPositionDepartmentSelectActivity.startActivityForResult(
                this@ContactEditV7Activity, parameter)
        }
    }

    /**
     * Builds the request body from the current form state. It is used for add, update and the
     * unsaved-changes snapshot, so anything read here counts as a change in onBack. detailId and
     * account are set only when the parameter carries non-zero values.
     */
    private fun getAddOrUpdateOrgMemberCommand(): AddressBookMemberCommand {
        val command = AddressBookMemberCommand()
        command.namespaceId = TaltevoApp.getBaseConfig().namespace
        command.organizationId = param.organizationId
        if (param.detailId != 0L) {
            command.detailId = param.detailId
        }
        if (param.userId != 0L) {
            command.account = param.userId.toString()
        }
        // 姓名
        command.contactName = viewBinding.etName.text.toString()
        // 英文名
        command.contactEnName = viewBinding.etAliasName.text.toString().trim()
        command.gender = userGender
        // Drops the first character of the area code text, the leading plus, e.g. "+1" becomes
        // "1".
        val regionCode = viewBinding.tvAreaCode.text.toString().substring(1)
        command.regionCode = regionCode
        // 电话号码
        command.contactToken = viewBinding.etPhone.text.toString()
        command.contactShortToken = viewBinding.etShortPhone.text.toString().trim()
        command.telephone = viewBinding.etTelephone.text.toString().trim()
        command.workEmail = viewBinding.etEmail.text.toString()

        // 所属部门
        command.primaryDepartmentId = viewBinding.viewEditDepartment.mainOrganizationId
        // The primary department is sent separately and removed from the rest: with input [3, 5,
        // 8] and main id 5, nonPrimaryDepartmentIds becomes [3, 8].
        val ids = viewBinding.viewEditDepartment.input
        ids?.remove(viewBinding.viewEditDepartment.mainOrganizationId)
        command.nonPrimaryDepartmentIds = ids
        // 职位
        command.departmentJobPositions = viewBinding.viewEditJobPosition.jobPositionDTOS
        // 职级
        selectedJobLevel?.let { jobLevelDTO ->
            command.jobLevel = jobLevelDTO.level
            // The level and its jobLevelGroupId go in as jobLevel and jobLevelId; with no level
            // selected, neither is set.
            command.jobLevelId = jobLevelDTO.jobLevelGroupId
        }
        // 自定义标签组
        command.labelIds = viewBinding.contactTags.input

        // 工号
        command.employeeNo = viewBinding.etJobNumber.text.toString()
        // 备注
        command.remark = viewBinding.etRemark.text.toString()

        //自定义字段相关
        command.customizedFields = viewBinding.viewEditCustomField.input

        return command
    }

    /**
     * All three retry paths reload the member detail.
     */
    private val uiProgressCallback: UiProgress.Callback? =
        object : UiProgress.Callback{
            override fun todoAfterEmpty() {
                viewModel.getOrgMemberDetail()
            }

            override fun todoAfterError() {
                viewModel.getOrgMemberDetail()
            }

            override fun todoAfterNetworkBlocked() {
                viewModel.getOrgMemberDetail()
            }
        }

    /**
     * Empty implementations of the two earlier TextWatcher callbacks, so each form listener
     * overrides only afterTextChanged.
     */
    private abstract class SimpleTextWatcher : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }
    }

    /**
     * Screen mode chosen in initViews: ADD for a new member, EDIT for an existing one found by
     * detail id or by user and organization id, and USER_AUTH when the caller supplies both name
     * and phone.
     */
    private enum class Type {
        ADD, EDIT, USER_AUTH
    }
}
