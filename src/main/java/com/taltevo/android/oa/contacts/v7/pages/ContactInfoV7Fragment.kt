/*
 * Shows one address-book member's details and lets the viewer dial, copy, message, save the number
 * to device contacts or, when allowed, edit the member. The companion launchers write the
 * arguments, and onViewCreated reads them and passes them to ContactInfoViewModel. The view
 * model's detail and admin-check LiveData results then drive updateContactInfo and the isAdmin
 * flag. The loaded AddressBookMemberDetailDTO is kept in memberDetailDTO, which the click
 * handlers, the navigation menu, the message button and the device-contact dialogs all read later.
 * Child screens and the system contacts app are started for results keyed by RequestCode ordinals
 * and handled in onActivityResult. EventBus events refresh the watermark and the message button.
 */
package com.taltevo.android.oa.contacts.v7.pages

import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.app.mmkv.UserSystemInfoMMKV
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.base.FragmentLaunch
import com.taltevo.android.databinding.LayoutFragmentContactInfoV7Binding
import com.taltevo.android.events.app.UserSystemInfoChangedEvent
import com.taltevo.android.imageloader.ZLImageLoader
import com.taltevo.android.message.conversation.ui.ConversationActivity
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.oa.contacts.ContactPreferences
import com.taltevo.android.oa.contacts.v7.ContactHelper
import com.taltevo.android.oa.contacts.v7.event.OnGetWatermarkEvent
import com.taltevo.android.oa.contacts.v7.models.ContactEditParameter
import com.taltevo.android.oa.contacts.v7.viewmodel.ContactInfoViewModel
import com.taltevo.android.oa.contacts.v7.worker.GetWatermarkWorker
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.dialog.BottomDialog
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar
import com.taltevo.android.utils.DeviceUtils
import com.taltevo.android.utils.PermissionUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.addressbook.dto.AddressBookMemberDetailDTO
import com.taltevo.rest.common.TrueOrFalseFlag
import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Objects

/**
 * Opened through FragmentLaunch by the companion launchers; the member to show comes from its
 * argument Bundle, and the data comes from the view model.
 */
class ContactInfoV7Fragment : BaseFragment() {

    // region: fields

    /** android resources */
    private lateinit var viewBinding: LayoutFragmentContactInfoV7Binding
    private lateinit var uiProgress: UiProgress
    /**
     * Scoped to this fragment by viewModels(); it only knows which member to load after init is
     * called in onViewCreated.
     */
    private val viewModel: ContactInfoViewModel by viewModels()

    /** extra data */
    private var appId = 0L
    /**
     * Stays 0 when the argument is absent; this userId, not the member's targetId, is what the
     * send-message action passes to ConversationActivity.
     */
    private var userId = 0L
    /**
     * Null unless a detail id was put in the arguments, which startPageByOrganizationUser never
     * does.
     */
    private var detailId: Long? = null
    /**
     * Starts as the workbench organization and is replaced in parseArguments only when a positive
     * id was passed.
     */
    private var organizationId = WorkbenchHelper.getOrgId()

    // 属性
    private var deviceContactId = 0 // 设备联系人Id
    /**
     * Set from the check-admin result; being an admin, or being the member yourself, decides
     * whether the overflow menu appears and which items it holds.
     */
    private var isAdmin = false               // 是否是管理员
    /**
     * Defaults to true and is passed to the department view, which decides from it whether
     * department items react to taps.
     */
    private var departmentClickable = true    // department item is clickable
    /**
     * Filled together with deviceContactId by parseContactInfoByPhoneNumber, and only meaningful
     * after that call has returned true.
     */
    private var deviceContactName = ""
    /**
     * Null until the first successful detail load; until then the click handlers, the menu and the
     * message button treat the member as missing.
     */
    private var memberDetailDTO: AddressBookMemberDetailDTO? = null
    /**
     * These four dialogs are each built on first use and then reused for the life of this fragment
     * instance.
     */
    private var handlePhoneDialog: BottomDialog? = null
    private var handleShortPhoneDialog: BottomDialog? = null
    private var handleTelephoneDialog: BottomDialog? = null
    private var handleContactDialog: BottomDialog? = null

    // endregion

    companion object {
        /**
         * Keys shared by the launchers and parseArguments; a key missing from the Bundle leaves
         * the matching field at its default.
         */
        private const val KEY_APP_ID = "appId"
        private const val KEY_USER_ID = "userId"
        private const val KEY_DETAIL_ID = "detailId"
        private const val KEY_ORGANIZATION_ID = "organizationId"
        private const val KEY_DEPARTMENT_CLICKABLE = "departmentClickable"

        /**
         * start page
         *
         * @param context
         * @param appId
         * @param userId
         * @param detailId
         * @param organizationId
         * @param departmentClickable department item is clickable
         *
         * */
        @JvmStatic
        fun startPage(
            context: Context?,
            appId: Long?,
            userId: Long?,
            detailId: Long?,
            organizationId: Long?,
            departmentClickable: Boolean
        ) {
            // Does nothing when context is null; null ids are not written at all, so the page
            // falls back to its field defaults for them.
            context?.apply {
                val args = Bundle().apply {
                    appId?.let { putLong(KEY_APP_ID, it) }
                    userId?.let { putLong(KEY_USER_ID, it) }
                    detailId?.let { putLong(KEY_DETAIL_ID, it) }
                    organizationId?.let { putLong(KEY_ORGANIZATION_ID, it) }
                    // Always written, unlike the ids, so a page opened through here never relies
                    // on the true default in parseArguments.
                    putBoolean(KEY_DEPARTMENT_CLICKABLE, departmentClickable)
                }
                // The page is identified by the fragment class name and receives args as its
                // arguments.
                FragmentLaunch.launch(
                    context,
                    ContactInfoV7Fragment::class.java.name,
                    args
                )
            }
        }

        /**
         * Opens a member from an organization view: there is no detail id, and department items
         * are not clickable.
         */
        @JvmStatic
        fun startPageByOrganizationUser(
            context: Context?,
            appId: Long?,
            userId: Long?,
            organizationId: Long?
        ) {
            // Passes null for detailId, so the page keeps detailId null rather than 0.
            startPage(context, appId, userId, null, organizationId, false)
        }

        /**
         * Takes the same arguments as startPage, but the calling fragment gets onActivityResult
         * with requestCode; after an edit, this page sets RESULT_OK on its activity.
         */
        @JvmStatic
        fun startPageForResult(
            fragment: Fragment?,
            appId: Long?,
            userId: Long?,
            detailId: Long?,
            organizationId: Long?,
            departmentClickable: Boolean,
            requestCode: Int
        ) {
            fragment?.apply {
                val args = Bundle().apply {
                    appId?.let { putLong(KEY_APP_ID, it) }
                    userId?.let { putLong(KEY_USER_ID, it) }
                    detailId?.let { putLong(KEY_DETAIL_ID, it) }
                    organizationId?.let { putLong(KEY_ORGANIZATION_ID, it) }
                    putBoolean(KEY_DEPARTMENT_CLICKABLE, departmentClickable)
                }
                // Unlike startPage, this needs a Fragment so the result returns to it, and it does
                // nothing when fragment is null.
                FragmentLaunch.launchForResult(
                    fragment,
                    ContactInfoV7Fragment::class.java.name,
                    args,
                    requestCode
                )
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isRegistered check stops a second register call for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept in a lateinit field, so no view code may run before onCreateView.
        viewBinding = LayoutFragmentContactInfoV7Binding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters: arguments must be parsed before the views and the view model use
        // appId and organizationId, uiProgress must exist before the observers fire, and the
        // observers must be attached before the requests start.
        parseArguments()
        initViews()
        initListeners()
        initObserves()

        // Starts a background watermark fetch for this organization; the stored watermark is
        // applied again in onGetWatermark whenever an OnGetWatermarkEvent arrives.
        context?.let { GetWatermarkWorker.enqueueUniqueWork(it, organizationId) }

        // Must come before both requests, since the view model only learns the member's identity
        // here.
        viewModel.init(appId, userId, detailId, organizationId)

        // The outcome arrives through getContactDetailStateLiveData and
        // getContactDetailResultLiveData, which are observed in initObserves.
        viewModel.getContactDetail()   // 获取联系人详情
        viewModel.checkAdmin()         // 检查管理员身份
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as a cancelled child screen, is ignored entirely.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // Request codes are RequestCode ordinals, so AddNewContact is 0 and AddToExistContact is
        // 1; both come back from the system contacts app.
        if (requestCode == RequestCode.AddNewContact.ordinal || requestCode == RequestCode.AddToExistContact.ordinal) {
            ToastManager.show(context, getString(R.string.add_success))
        } else if (requestCode == RequestCode.EditContactInfo.ordinal) {   // 编辑人员返回
            // Tells whoever launched this page with startPageForResult that the member may have
            // changed.
            activity?.setResult(Activity.RESULT_OK)

            // With no result Intent, nothing is reloaded even though the result was OK.
            data?.let {
                // A deleted member leaves nothing to show, so the page closes instead of
                // reloading.
                if (data.getBooleanExtra("is_delete", false)) { // 真实删除,删除人员
                    activity?.finish()
                } else {
                    viewModel.getContactDetail()
                }
            }

        } else if (requestCode == RequestCode.EditContactPhone.ordinal) {  // 同通讯录匹配的人员
            // EditContactPhone (ordinal 2) comes back from the system editor opened by the
            // already-a-contact dialog; only a toast follows, because the member data itself did
            // not change.
            ToastManager.show(context, getString(R.string.edit_success))

        } else if (requestCode == RequestCode.EditWorkSignature.ordinal) {    // 个性签名
            // Reloads so the new signature appears; EditWorkSignature is ordinal 4.
            ToastManager.show(context, R.string.toast_save_success)
            viewModel.getContactDetail()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // 5 is the code passed to requestPermissions by the phone dialog's add-to-contacts
            // item; it lies outside the RequestCode ordinals 0 to 4.
            5 -> {   // 通讯录权限
                // Only the first result is checked, and a denial does nothing further.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showHandlePhoneBottomDialog()
                }
            }

            else -> {
                // Any other request code gets the generic permission dialog.
                PermissionUtils.showPermissionDialog(
                    R.string.flavor_app_name,
                    activity,
                    requestCode
                )
            }
        }
    }

    override fun onDestroyView() {
        // Unregisters along with the view, which pairs with the guarded register call in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    // 更多菜单按钮
    override fun onInitZlNavigation(navigationBar: ZlNavigationBar) {
        super.onInitZlNavigation(navigationBar)
        // Nothing is added until the detail has loaded; updateContactInfo and the admin observer
        // both call invalidateOptionsMenu, because this check reads memberDetailDTO and isAdmin.
        memberDetailDTO?.let { detail ->
            if (Objects.equals(UserInfoCache.getUid(), detail.targetId) || isAdmin) {
                navigationBar.clearMenu()
                // The icon is given id 0, which onMenuClick maps to the edit menu.
                navigationBar.addIconMenuView(0, R.drawable.ic_menu_moreoverflow)
            }
        }
    }

    override fun onMenuClick(id: Int): Boolean {
        return when (id) {
            // Matches the icon menu added with id 0 in onInitZlNavigation.
            0 -> {
                showMenuDialog()
                true
            }
            else -> {
                super.onMenuClick(id)
            }
        }
    }

    override fun todoWhileReconnect() {
        // After a reconnect the detail is requested again, unless uiProgress.progress is 2.
        if (uiProgress.progress != 2) {
            viewModel.getContactDetail()
        }
    }

    private fun parseArguments() {
        arguments?.let {
            // containsKey keeps the defaults of 0 and null when an id was not passed; getLong
            // alone would turn a missing detail id into 0 instead of null.
            if (it.containsKey(KEY_APP_ID)) {
                appId = it.getLong(KEY_APP_ID)
            }
            if (it.containsKey(KEY_USER_ID)) {
                userId = it.getLong(KEY_USER_ID)
            }
            if (it.containsKey(KEY_DETAIL_ID)) {
                detailId = it.getLong(KEY_DETAIL_ID)
            }

            // getLong returns 0 for a missing key, so an absent, zero or negative organization id
            // falls back to WorkbenchHelper.getOrgId().
            organizationId = it.getLong(KEY_ORGANIZATION_ID)
            if (organizationId <= 0) {
                organizationId = WorkbenchHelper.getOrgId()
            }

            // When the key is missing, items stay clickable.
            departmentClickable = it.getBoolean(KEY_DEPARTMENT_CLICKABLE, true)

        }
    }

    private fun initViews() {
        setTitle(R.string.personal_information)  // 标题

        // Through uiProgressCallback, the error, empty and network-blocked states all retry the
        // detail request.
        uiProgress = UiProgress(context, uiProgressCallback)
        uiProgress.attach(viewBinding.container, viewBinding.layoutContent)
        // false puts the tag view in display mode, since tags are not edited on this page.
        viewBinding.contactTags.setInputStyle(false)   // 设置tab可编辑状态

        // Applies the watermark already stored in preferences right away; onGetWatermark repeats
        // this when a new one arrives.
        ContactHelper.setWaterMarkText(
            ContactPreferences.getWatermark(),
            viewBinding.layoutOtherInfo
        ) // 水印
    }

    private fun initListeners() {
        // All of these views share one mildClickListener, which branches on the view id.
        viewBinding.civHeader.setOnClickListener(mildClickListener)  // 头像

        viewBinding.linearShortPhone.setOnClickListener(mildClickListener)  // 短号点击事件
        viewBinding.linearPhone.setOnClickListener(mildClickListener)       // 手机号点击事件
        viewBinding.linearEmail.setOnClickListener(mildClickListener)       // 邮箱点击事件
        viewBinding.linearTelephone.setOnClickListener(mildClickListener)   // 座机点击事件

        viewBinding.btnSend.setOnClickListener(mildClickListener)           // 发消息
    }

    private fun initObserves() {

        // 获取联系人详情
        viewModel.getContactDetailStateLiveData.observe(viewLifecycleOwner) {
            // Null emissions are skipped in all three observers.
            it ?: return@observe
            when (it) {
                // Only RUNNING and QUIT change the progress view; every other state waits for the
                // result LiveData.
                RestRequestBase.RestState.RUNNING -> uiProgress.loading()
                RestRequestBase.RestState.QUIT -> uiProgress.networkblocked()
                else -> {}
            }
        }
        viewModel.getContactDetailResultLiveData.observe(viewLifecycleOwner) {
            it ?: return@observe
            // A successful result that is not an AddressBookMemberDetailDTO, including null, is
            // shown as the empty state.
            if (it.isSuccess) {
                (it.getOrNull() as? AddressBookMemberDetailDTO)?.also { detailDto ->
                    updateContactInfo(detailDto)
                    uiProgress.loadingSuccess()
                } ?: uiProgress.loadingSuccessButEmpty()

            } else {
                // A failure shows the error state, whose retry reloads through uiProgressCallback.
                uiProgress.error()
            }
        }

        // 管理权限
        viewModel.getCheckAdminResult().observe(viewLifecycleOwner) {
            it ?: return@observe
            // A failed check leaves isAdmin unchanged, so the edit-info item does not appear.
            if (it.isSuccess) {
                (it.getOrNull() as? Byte)?.also { admin ->
                    isAdmin = TrueOrFalseFlag.fromCode(admin) == TrueOrFalseFlag.TRUE
                    // Lets the navigation menu be rebuilt with the new isAdmin value.
                    invalidateOptionsMenu()
                }
            }
        }

    }

    private val mildClickListener = object : MildClickListener() {
        override fun onMildClick(v: View?) {
            if (v == null) {
                return
            }
            if (v.id == R.id.linear_short_phone) {// 短号
                // Read on each click, so the row does nothing when the member has no short number.
                val shortToken = memberDetailDTO?.contactShortToken
                if (Utils.isNullString(shortToken)) {
                    return
                }
                // Built once; its lambda keeps the shortToken read on the click that built it, and
                // later clicks reuse the same dialog.
                if (handleShortPhoneDialog == null) {
                    handleShortPhoneDialog = BottomDialog(
                        context,
                        ArrayList<BottomDialogItem>().apply {
                            add(BottomDialogItem(0, getString(R.string.dial)))
                            add(BottomDialogItem(1, R.string.copy))
                        }) { item ->
                        when (item.id) {
                            // Item id 0 dials and item id 1 copies, here and in the other number
                            // dialogs.
                            0 -> DeviceUtils.call(context, shortToken)
                            1 -> copyToClipboard(shortToken)
                        }
                    }
                }
                handleShortPhoneDialog?.show()

            } else if (v.id == R.id.linear_phone) {    // 手机号
                val token = memberDetailDTO?.contactToken
                if (Utils.isNullString(token)) {
                    return
                }
                // Cached the same way as the short-number dialog, so its actions use the token
                // read when it was first built.
                if (handlePhoneDialog == null) {
                    handlePhoneDialog = BottomDialog(
                        context,
                        ArrayList<BottomDialogItem>().apply {
                            add(BottomDialogItem(0, getString(R.string.dial)))
                            add(BottomDialogItem(1, R.string.copy))
                            add(BottomDialogItem(2, getString(R.string.add_to_contacts)))
                        }) {
                        when (it.id) {
                            0 -> {
                                DeviceUtils.call(context, token)
                            }
                            1 -> {
                                copyToClipboard(token)
                            }
                            2 -> {
                                // Hides this sheet before the contact-choice sheet or the
                                // permission prompt appears.
                                handlePhoneDialog?.hide()
                                // Without contacts permission, the request uses code 5, and
                                // onRequestPermissionsResult reopens this flow once the permission
                                // is granted.
                                if (PermissionUtils.hasPermissionForContacts(context)) {
                                    showHandlePhoneBottomDialog()
                                } else {
                                    PermissionUtils.requestPermissions(
                                        this@ContactInfoV7Fragment,
                                        PermissionUtils.PERMISSION_CONTACTS,
                                        intArrayOf(5),
                                        5
                                    )
                                }
                            }
                        }
                    }
                }
                handlePhoneDialog?.show()
            } else if (v.id == R.id.linear_email) {    // 邮箱
                // Copies at once without a dialog; a null email copies nothing.
                copyToClipboard(memberDetailDTO?.workEmail)
            } else if (v.id == R.id.linear_telephone) {        // 座机
                // Despite the name, this holds the landline number.
                val contactToken = memberDetailDTO?.telephone
                if (Utils.isNullString(contactToken)) {
                    return
                }
                // Built and reused like the other number dialogs.
                if (handleTelephoneDialog == null) {
                    handleTelephoneDialog = BottomDialog(
                        context,
                        ArrayList<BottomDialogItem>().apply {
                            add(BottomDialogItem(0, getString(R.string.dial)))
                            add(BottomDialogItem(1, R.string.copy))
                        }) {
                        when (it.id) {
                            0 -> {
                                DeviceUtils.call(context, contactToken)
                            }
                            1 -> {
                                copyToClipboard(contactToken)
                            }
                        }
                    }
                }
                handleTelephoneDialog?.show()
            } else if (v.id == R.id.btn_send) {       // 发消息
                // Nothing happens before the detail has loaded.
                memberDetailDTO?.let {
                    // A positive targetId marks a registered user; null or 0 leads to the
                    // unregistered hint instead.
                    if (it.targetId != null && it.targetId > 0) {  // 注册用户(发消息)
                        ConversationActivity.actionConversation(
                            activity,
                            5,
                            userId
                        )
                    } else {
                        context?.apply {
                            AlertDialog.Builder(this)
                                .setMessage(R.string.contacts_unregister_hint)
                                .setPositiveButton(R.string.contacts_i_know, null)
                                .create().show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Each of these paths only reissues the detail request, so all three states recover the same
     * way.
     */
    private val uiProgressCallback = object : UiProgress.Callback {
        override fun todoAfterError() {
            viewModel.getContactDetail()
        }

        override fun todoAfterEmpty() {
            viewModel.getContactDetail()
        }

        override fun todoAfterNetworkBlocked() {
            viewModel.getContactDetail()
        }
    }

    private fun updateContactInfo(contactDetail: AddressBookMemberDetailDTO?) {
        // Returns early once the host is finishing, so no views are touched while leaving.
        if (isFinishing) {
            return
        }
        memberDetailDTO = contactDetail
        // A null detail shows the empty state and leaves memberDetailDTO null, which the click
        // handlers then treat as nothing loaded.
        if (memberDetailDTO == null) {
            uiProgress.loadingSuccessButEmpty()
            return
        }
        uiProgress.loadingSuccess()

        // Each optional row below is shown only when its key is in this list and its value is
        // non-empty; a null list hides every one of them.
        val fixedFieldIndices = memberDetailDTO?.fixedFieldIndices ?: ArrayList<String>()

        // 姓名
        viewBinding.tvName.text = memberDetailDTO?.contactName
        // A gender of 1 or 2 picks the male or female background, divider, icon and avatar
        // placeholder; any other value, and a null gender, take the unknown set and hide the icon.
        memberDetailDTO?.gender?.also { gender ->
            if (gender.toInt() == 1)  // 男
            {
                viewBinding.layoutBaseInfo.setBackgroundResource(R.drawable.personal_bg_man_img)
                viewBinding.dividerSignature.setBackgroundResource(R.drawable.divider_contact_info_signature_male)
                viewBinding.icGender.visibility = View.VISIBLE
                viewBinding.icGender.setImageResource(R.drawable.contact_info_male)
                ZLImageLoader.get()
                    .load(memberDetailDTO?.avatar)
                    .placeholder(R.drawable.personal_header_pic_man_img)
                    .into(viewBinding.civHeader)
            } else if (gender.toInt() == 2) { // 女
                viewBinding.layoutBaseInfo.setBackgroundResource(R.drawable.personal_bg_woman_img)
                viewBinding.dividerSignature.setBackgroundResource(R.drawable.divider_contact_info_signature_female)
                viewBinding.icGender.visibility = View.VISIBLE
                viewBinding.icGender.setImageResource(R.drawable.contact_info_female)
                ZLImageLoader.get()
                    .load(memberDetailDTO?.avatar)
                    .placeholder(R.drawable.personal_header_pic_woman_img)
                    .into(viewBinding.civHeader)
            } else {
                viewBinding.layoutBaseInfo.setBackgroundResource(R.drawable.personal_bg_unknown_img)
                viewBinding.dividerSignature.setBackgroundResource(R.drawable.divider_contact_info_signature_unknow)
                viewBinding.icGender.visibility = View.GONE
                ZLImageLoader.get()
                    .load(memberDetailDTO?.avatar)
                    .placeholder(R.drawable.personal_header_pic_unknow_img)
                    .into(viewBinding.civHeader)
            }
        } ?: run {
            viewBinding.layoutBaseInfo.setBackgroundResource(R.drawable.personal_bg_unknown_img)
            viewBinding.dividerSignature.setBackgroundResource(R.drawable.divider_contact_info_signature_unknow)
            viewBinding.icGender.visibility = View.GONE
            ZLImageLoader.get()
                .load(memberDetailDTO?.avatar)
                .placeholder(R.drawable.personal_header_pic_unknow_img)
                .into(viewBinding.civHeader)
        }


        // The admin badge shows only when adminFlag decodes to TRUE.
        viewBinding.tvIsAdmin.visibility =
            if (TrueOrFalseFlag.fromCode(memberDetailDTO?.adminFlag) == TrueOrFalseFlag.TRUE) View.VISIBLE else View.GONE

        // For example, with the key listed and contactEnName "Ann", tvAlias shows contacts_alias
        // formatted with "Ann".
        if (fixedFieldIndices.contains("contactEnName")) {
            if (memberDetailDTO?.contactEnName.isNullOrEmpty()) {
                viewBinding.tvAlias.visibility = View.GONE
            } else {
                viewBinding.tvAlias.visibility = View.VISIBLE
                val postContent = getStaticString(
                    R.string.contacts_alias,
                    memberDetailDTO?.contactEnName
                )
                viewBinding.tvAlias.text = postContent
            }
        } else {
            viewBinding.tvAlias.visibility = View.GONE
        }

        // The signature is not gated by fixedFieldIndices; it shows whenever it is non-empty, and
        // its divider is shown or hidden with it.
        if (TextUtils.isEmpty(memberDetailDTO?.workSignature)) {
            viewBinding.dividerSignature.visibility = View.GONE
            viewBinding.tvSignature.visibility = View.GONE
        } else {
            viewBinding.dividerSignature.visibility = View.VISIBLE
            viewBinding.tvSignature.visibility = View.VISIBLE
            viewBinding.tvSignature.text = memberDetailDTO?.workSignature
        }

        if (fixedFieldIndices.contains("contactToken")) {
            if (TextUtils.isEmpty(memberDetailDTO?.contactToken)) {
                viewBinding.linearPhone.visibility = View.GONE
            } else {
                viewBinding.linearPhone.visibility = View.VISIBLE
                // The prefix is built from regionCode: "86" becomes "+86 ", "+86" is kept as "+86
                // ", and an empty code adds nothing, so contactToken "12345" shows as "+86 12345"
                // or just "12345".
                var phoneStr = ""
                if (!TextUtils.isEmpty(memberDetailDTO?.regionCode)) {
                    if (memberDetailDTO?.regionCode?.contains("+") == true) {
                        phoneStr = memberDetailDTO?.regionCode + " "
                    } else {
                        phoneStr = "+" + memberDetailDTO?.regionCode + " "
                    }
                }
                viewBinding.tvPhone.text = phoneStr + memberDetailDTO?.contactToken
                viewBinding.tvPhone.setTextColor(
                    ContextCompat.getColor(
                        TaltevoApp.getContext(),
                        R.color.sdk_color_099
                    )
                )
            }
        } else {
            viewBinding.linearPhone.visibility = View.GONE
        }

        if (fixedFieldIndices.contains("contactShortToken")) {
            if (TextUtils.isEmpty(memberDetailDTO?.contactShortToken)) {
                viewBinding.linearShortPhone.visibility = View.GONE
            } else {
                viewBinding.tvShortPhone.text = memberDetailDTO?.contactShortToken
                viewBinding.tvShortPhone.setTextColor(
                    ContextCompat.getColor(
                        TaltevoApp.getContext(),
                        R.color.sdk_color_099
                    )
                )
                viewBinding.linearShortPhone.visibility = View.VISIBLE
            }
        } else {
            viewBinding.linearShortPhone.visibility = View.GONE
        }

        if (fixedFieldIndices.contains("telephone")) {
            if (TextUtils.isEmpty(memberDetailDTO?.telephone)) {
                viewBinding.linearTelephone.visibility = View.GONE
            } else {
                viewBinding.tvTelephone.text = memberDetailDTO?.telephone
                viewBinding.tvTelephone.setTextColor(
                    ContextCompat.getColor(
                        TaltevoApp.getContext(),
                        R.color.sdk_color_099
                    )
                )
                viewBinding.linearTelephone.visibility = View.VISIBLE
            }
        } else {
            viewBinding.linearTelephone.visibility = View.GONE
        }

        if (fixedFieldIndices.contains("workEmail")) {
            if (TextUtils.isEmpty(memberDetailDTO?.workEmail)) {
                viewBinding.linearEmail.visibility = View.GONE
            } else {
                viewBinding.tvEmail.text = memberDetailDTO?.workEmail
                viewBinding.tvEmail.setTextColor(
                    ContextCompat.getColor(
                        TaltevoApp.getContext(),
                        R.color.sdk_color_099
                    )
                )
                viewBinding.linearEmail.visibility = View.VISIBLE
            }
        } else {
            viewBinding.linearEmail.visibility = View.GONE
        }

        // The department view is shown whenever the key is listed, even with no departments;
        // whether job positions appear is passed to it as the jobPositions key check.
        if (fixedFieldIndices.contains("departments")) {  // 部门
            viewBinding.viewDepartment.visibility = View.VISIBLE
            viewBinding.viewDepartment.setLayoutParent(viewBinding.layoutOtherInfo)
            viewBinding.viewDepartment.setData(
                appId,
                organizationId,
                memberDetailDTO?.departments,
                memberDetailDTO?.jobPositions,
                fixedFieldIndices.contains("jobPositions"),
                departmentClickable
            )
        } else {
            viewBinding.viewDepartment.visibility = View.GONE
        }

        if (fixedFieldIndices.contains("jobLevel")) {
            // Shown only when a job level exists and its name is non-empty.
            if (memberDetailDTO?.jobLevel == null || TextUtils.isEmpty(memberDetailDTO?.jobLevel?.name)) {
                viewBinding.linearJobLevel.visibility = View.GONE
            } else {
                viewBinding.tvJobLevel.text = memberDetailDTO?.jobLevel?.name
                viewBinding.linearJobLevel.visibility = View.VISIBLE
            }
        } else {
            viewBinding.linearJobLevel.visibility = View.GONE
        }

        if (fixedFieldIndices.contains("labels")) {
            // CollectionUtils.isEmpty treats null and an empty list alike.
            if (CollectionUtils.isEmpty(memberDetailDTO?.labels)) {
                viewBinding.linearTag.visibility = View.GONE
            } else {
                viewBinding.contactTags.setLabels(memberDetailDTO?.labels)
                viewBinding.linearTag.visibility = View.VISIBLE
            }
        } else {
            viewBinding.linearTag.visibility = View.GONE
        }

        if (fixedFieldIndices.contains("employeeNo")) {
            if (TextUtils.isEmpty(memberDetailDTO?.employeeNo)) {
                viewBinding.linearJobNumber.visibility = View.GONE
            } else {
                viewBinding.tvJobNumber.text = memberDetailDTO?.employeeNo
                viewBinding.linearJobNumber.visibility = View.VISIBLE
            }
        } else {
            viewBinding.linearJobNumber.visibility = View.GONE
        }

        if (fixedFieldIndices.contains("remark")) {
            if (TextUtils.isEmpty(memberDetailDTO?.remark)) {
                viewBinding.linearRemark.visibility = View.GONE
            } else {
                viewBinding.linearRemark.visibility = View.VISIBLE
                viewBinding.tvRemark.text = memberDetailDTO?.remark
            }
        } else {
            viewBinding.linearRemark.visibility = View.GONE
        }

        // 自定义字段，filter在里面
        viewBinding.viewCustomField.setData(memberDetailDTO?.customizedFields)
        // Both depend on memberDetailDTO, so they run only after it has been set.
        updateMsgButtonStatus()
        invalidateOptionsMenu()
    }

    private fun updateMsgButtonStatus() {
        // 是否允许发消息
        val systemInfo = UserSystemInfoMMKV.getUserSystemInfo()
        // Only the exact string "0" disables messaging; "0".equals keeps a null flag from hiding
        // the button.
        if ("0".equals(systemInfo.messageEnableReply)) {
            viewBinding.buttonContainer.visibility = View.GONE
            return
        }
        // False when no detail is loaded.
        val isMeself = memberDetailDTO
            ?.run { Objects.equals(UserInfoCache.getUid(), targetId) } ?: false

        // For example, a targetId of 0 or null hides the button, and so does the viewer's own
        // profile.
        if (!isMeself && (memberDetailDTO?.targetId ?: 0L) > 0) {    // 不是自己,有targetid 才显示
            viewBinding.buttonContainer.visibility = View.VISIBLE
        } else {
            viewBinding.buttonContainer.visibility = View.GONE
        }
    }

    private fun showMenuDialog() {
        // Item 0 is added for the viewer's own profile and item 1 for admins, so both may appear
        // together.
        val items = ArrayList<BottomDialogItem>()
        if (Objects.equals(UserInfoCache.getUid(), memberDetailDTO?.targetId)) {  // 自己才能改个性签名
            items.add(BottomDialogItem(0, getString(R.string.contacts_edit_work_signature)))
        }
        if (isAdmin) {
            items.add(BottomDialogItem(1, R.string.contacts_edit_info))   // 管理员才能改信息
        }

        val dialog = BottomDialog(context, items) {
            when (it.id) {
                0 -> {   // 编辑个性签名
                    // The result returns as EditWorkSignature, which shows a toast and reloads.
                    ContactEditSignatureFragment.actionActivityForResult(
                        this@ContactInfoV7Fragment,
                        memberDetailDTO?.detailId,
                        organizationId,
                        memberDetailDTO?.workSignature,
                        RequestCode.EditWorkSignature.ordinal
                    )
                }
                1 -> {    // 编辑人员信息
                    val parameter = ContactEditParameter()
                    // A missing detail id becomes 0.
                    parameter.detailId = memberDetailDTO?.detailId ?: 0
                    parameter.organizationId = organizationId
                    // The EditContactInfo result is handled in onActivityResult, which either
                    // reloads or finishes the page.
                    parameter.requestCode = RequestCode.EditContactInfo.ordinal
                    parameter.setFlag(true)
                    parameter.appId = appId
                    ContactEditV7Activity.startPageForResult(this@ContactInfoV7Fragment, parameter)
                }
            }
        }
        dialog.show()
    }

    private fun copyToClipboard(content: String?) {
        // Needs an attached activity; with no activity, or null content, nothing is copied and no
        // toast is shown.
        activity?.apply {
            val clipboardManager =
                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            content?.let {
                clipboardManager.text = it
                ToastManager.show(context, R.string.copied)
            }
        }
    }

    private fun showHandlePhoneBottomDialog() {
        // Always uses the mobile number, never the short or landline numbers.
        val phoneNumber = memberDetailDTO?.contactToken
        if (phoneNumber.isNullOrEmpty()) {
            return
        }
        // Besides returning the match, this fills deviceContactId and deviceContactName, which the
        // text and edit action below use.
        if (parseContactInfoByPhoneNumber(phoneNumber)) {
            // Item 0 only shows the already-a-contact text with the name and number; only item 1
            // has an action.
            val items = ArrayList<BottomDialogItem>().apply {
                add(
                    BottomDialogItem(
                        0,
                        getString(R.string.is_your_contact_format, deviceContactName, phoneNumber),
                        2
                    )
                )
                add(BottomDialogItem(1, getString(R.string.edit_current_contact)))
            }
            BottomDialog(context, items) {
                when (it.id) {
                    1 -> {
                        // 编辑联系人
                        val editUri =
                            ContentUris.withAppendedId(
                                ContactsContract.Contacts.CONTENT_URI,
                                deviceContactId.toLong()
                            )
                        // Opens the system editor on the matched contact id; its result comes back
                        // as EditContactPhone.
                        val editIntent =
                            Intent(Intent.ACTION_EDIT).apply {
                                setDataAndType(
                                    editUri,
                                    ContactsContract.Contacts.CONTENT_ITEM_TYPE
                                )
                            }
                        startActivityForResult(editIntent, RequestCode.EditContactPhone.ordinal)
                    }
                }
            }.show()
        } else {
            // Cached after first use, so its actions use the phoneNumber read when it was built.
            if (handleContactDialog == null) {
                handleContactDialog = BottomDialog(
                    context,
                    ArrayList<BottomDialogItem>().apply {
                        add(BottomDialogItem(0, getString(R.string.create_a_new_contact)))
                        add(
                            BottomDialogItem(
                                1,
                                getString(R.string.add_to_an_existing_contact)
                            )
                        )
                    }) {
                    when (it.id) {
                        0 -> {
                            // 创建联系人
                            val addIntent =
                                Intent(
                                    Intent.ACTION_INSERT,
                                    Uri.withAppendedPath(
                                        Uri.parse("content://com.android.contacts"),
                                        "contacts"
                                    )
                                ).apply {
                                    type = "vnd.android.cursor.dir/person"
                                    type = "vnd.android.cursor.dir/contact"
                                    type = ContactsContract.RawContacts.CONTENT_TYPE
                                    // Pre-fills the new contact's name, company and email from the
                                    // member detail.
                                    putExtra(
                                        ContactsContract.Intents.Insert.NAME,
                                        memberDetailDTO?.contactName
                                    )
                                    putExtra(
                                        ContactsContract.Intents.Insert.COMPANY,
                                        memberDetailDTO?.enterpriseName
                                    )
                                    putExtra(
                                        ContactsContract.Intents.Insert.EMAIL,
                                        memberDetailDTO?.workEmail
                                    )
                                    // Job position names are joined with commas, so "Dev" and
                                    // "Lead" give "Dev,Lead"; null positions leave the title
                                    // empty.
                                    var jobPosition = ""
                                    memberDetailDTO?.jobPositions?.apply {
                                        val jobPositionsStringBuilder = StringBuilder()
                                        for (positionDto in this) {
                                            if (jobPositionsStringBuilder.isNotEmpty()) {
                                                jobPositionsStringBuilder.append(",")
                                            }
                                            jobPositionsStringBuilder.append(positionDto.name)
                                        }
                                        jobPosition = jobPositionsStringBuilder.toString()
                                    }
                                    putExtra(
                                        ContactsContract.Intents.Insert.JOB_TITLE,
                                        jobPosition
                                    )
                                    putExtra(
                                        ContactsContract.Intents.Insert.PHONE,
                                        phoneNumber
                                    )   // 设置手机
                                    // Marks the number as a mobile number.
                                    putExtra(
                                        ContactsContract.Intents.Insert.PHONE_TYPE,
                                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
                                    )
                                }
                            // Returns as AddNewContact, which shows the add-success toast.
                            startActivityForResult(addIntent, RequestCode.AddNewContact.ordinal)
                        }
                        1 -> {
                            // 添加到联系人
                            val addIntent =
                                Intent(Intent.ACTION_INSERT_OR_EDIT).apply {
                                    // ACTION_INSERT_OR_EDIT lets the user pick an existing contact
                                    // to add the number to; only the phone is passed.
                                    type = ContactsContract.Contacts.CONTENT_ITEM_TYPE
                                    putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber)
                                    putExtra(
                                        ContactsContract.Intents.Insert.PHONE_TYPE,
                                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
                                    )
                                }
                            startActivityForResult(
                                addIntent,
                                RequestCode.AddToExistContact.ordinal
                            )
                        }
                    }
                }
            }
            handleContactDialog?.show()
        }
    }

    /**
     * 是否已是系统联系人
     */
    private fun parseContactInfoByPhoneNumber(phoneNumber: String?): Boolean {
        var hasExist = false
        var cursor: Cursor? = null
        try {
            // The number is appended as a path segment of the PhoneLookup filter URI, and the
            // contacts provider matches it against stored phone numbers.
            val uri = ContactsContract.PhoneLookup.CONTENT_FILTER_URI
                .buildUpon()
                .appendPath(phoneNumber)
                .build()
            cursor = activity?.contentResolver?.query(uri, null, null, null, null)
            // Only the first match is used when several contacts share the number.
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndex returns -1 for a missing column, which makes getInt throw; the
                // catch then leaves hasExist false.
                deviceContactId =
                    cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                deviceContactName =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME))
                hasExist = true
            }
        } catch (e: Exception) {
            // Any failure, such as missing contacts permission, is logged and treated as not
            // found.
            e.printStackTrace()
        } finally {
            // Closed in finally, so the cursor is released on both the success and the failure
            // path.
            cursor?.close()
        }
        return hasExist
    }

    /**
     * Ordinals double as request codes, from AddNewContact 0 to EditWorkSignature 4; reordering
     * the entries changes the codes, and 5 must stay free for the contacts permission request.
     */
    private enum class RequestCode {
        AddNewContact,
        AddToExistContact,
        EditContactPhone,
        EditContactInfo,
        EditWorkSignature,
    }

    /**
     * 显示水印改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetWatermark(event: OnGetWatermarkEvent) {
        // Delivered on the main thread and skipped once the host is finishing.
        if (isFinishing) {
            return
        }
        // Reads the stored watermark rather than anything carried by the event.
        ContactHelper.setWaterMarkText(
            ContactPreferences.getWatermark(),
            viewBinding.layoutOtherInfo
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSystemInfoChanged(event: UserSystemInfoChangedEvent) {
        if (isFinishing) {
            return
        }
        // Checks messageEnableReply again from the cached system info, using the member already
        // loaded.
        updateMsgButtonStatus()
    }

}
