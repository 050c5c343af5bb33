/*
 * Lets the user edit a list of external meeting participants, each a name and a phone number, and
 * sends the edited list back through EventBus. actionActivity puts the list into the intent extras
 * as JSON. onCreate decodes it and builds one form row per entry, or one empty row if there are
 * none. Each row is a ParticipantViewHolder whose view carries the holder as its tag, so the
 * activity finds rows by scanning the children of layoutParticipantList for that tag. On Done,
 * every row is checked and the view scrolls to the first error; if all rows pass, their values
 * replace the shared list, which is posted in an event before the screen closes.
 */
package com.taltevo.android.vendor.module.meeting.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.children

import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.ValidatorUtil
import com.taltevo.android.vendor.module.meeting.R
import com.taltevo.android.vendor.module.meeting.bean.OAMeetingAddOuterParticipantConfirmEvent
import com.taltevo.android.vendor.module.meeting.databinding.ActivityOaMeetingAddOuterParticipantBinding
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.officeauto.rest.meeting.reservation.MeetingInvitationDTO
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar

import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.EventBus

class OAMeetingAddOuterParticipantActivity : BaseFragmentActivity() {

    companion object{
        const val KEY_REQUEST_CODE = "requestCode"
        const val KEY_INVITATIONS = "invitations"

        @JvmStatic
        fun actionActivity(context: Context?, meetingExternalInvitations: List<MeetingInvitationDTO>, requestCode: Int) {
            context ?: return
            val intent = Intent()
            intent.setClass(context, OAMeetingAddOuterParticipantActivity::class.java)
            val bundle = Bundle()
            bundle.putString(KEY_INVITATIONS, GsonHelper.toJson(meetingExternalInvitations))
            bundle.putInt(KEY_REQUEST_CODE, requestCode)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private var mRequestCode: Int = 0
    lateinit var mViewBinding: ActivityOaMeetingAddOuterParticipantBinding
    //第一个出现错误的输入框
    private var mFirstErrorInputView: View? = null
    /**
     * Holds the decoded input until the rows are built. submitAddParticipant then clears it and
     * refills it, and this same list instance is posted in the event.
     */
    private val mMeetingExternalInvitations = ArrayList<MeetingInvitationDTO>()
    /**
     * Window Y of the scroll view. It is measured lazily on the first error scroll, and 0 means
     * not yet measured.
     */
    private var mScrollViewYLocation: Int = 0
    //是否已经显示了错误提示的TopTip
    private var mErrorTopTipShowed: Boolean = false
    /**
     * Height of one row. It is measured once, when the first row is added, and sets how far the
     * view scrolls after a row is added.
     */
    private var mParticipantItemViewHeight: Int = 0
    /**
     * This single LayoutParams instance is shared by every row. initViews sets its top margin, so
     * initViews must run before initData adds any rows.
     */
    private var mLayoutParams =  LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityOaMeetingAddOuterParticipantBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .keyboardEnable(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()

        parseArguments()
        initViews()
        initData()
    }

    override fun finish() {
        hideSoftInputFromWindow()
        super.finish()
    }

    private fun parseArguments() {
        // Missing extras give a request code of 0.
        mRequestCode = intent.extras?.getInt(KEY_REQUEST_CODE) ?: 0
        val invitationsJson = intent.extras?.getString(KEY_INVITATIONS) ?: ""
        // Empty or missing JSON adds nothing. A parse failure is caught before addAll runs, so the
        // list stays empty, and initData then shows one blank row.
        if (!Utils.isNullString(invitationsJson)) {
            try {
                mMeetingExternalInvitations.addAll(GsonHelper.fromJson<ArrayList<MeetingInvitationDTO>>(invitationsJson, object : TypeToken<ArrayList<MeetingInvitationDTO>>() {}.getType()))
            }catch (e:Exception){

            }
        }
    }

    private fun initViews() {
        mViewBinding.layoutTitleBar.tvTitle.setText(R.string.outer_attendee)
        mLayoutParams.topMargin = resources.getDimensionPixelOffset(R.dimen.sdk_spacing_small)
        initListeners()
    }

    private fun initListeners() {
        mViewBinding.layoutTitleBar.run {
            tvNavigator.setOnClickListener(mildClickListener)
            btnDone.setOnClickListener(mildClickListener)
        }
        mViewBinding.tvAddParticipant.setOnClickListener(mildClickListener)
    }

    private fun initData() {
        // At least one row is always shown at start.
        if (CollectionUtils.isNotEmpty(mMeetingExternalInvitations)) {
            mMeetingExternalInvitations.forEach { addOuterPariticipant(it) }
        } else {
            addOuterPariticipant()
        }
    }

    private val mildClickListener = object : MildClickListener() {
        override fun onMildClick(v: View?) {
            v ?: return
            when (v.id) {
                R.id.tv_navigator -> finish()
                R.id.btn_done -> {
                    if (check()) {
                        submitAddParticipant()
                    }
                }
                R.id.tv_add_participant -> {
                    addOuterPariticipant()
                    // The 10 ms delay lets the new row be laid out first. The distance is the row
                    // height plus the margins; for example, a 120 px row with an 8 px top margin
                    // scrolls 128 px. No code here sets the bottom margin, so it stays 0.
                    mViewBinding.scrollview.postDelayed({
                        mViewBinding.scrollview.smoothScrollBy(0, mParticipantItemViewHeight + mLayoutParams.topMargin + mLayoutParams.bottomMargin)
                    }, 10)
                }
            }
        }
    }

    private fun check(): Boolean {
        // Resets the per-pass state, so each Done press can show its own TopTip and choose a new
        // first error.
        mErrorTopTipShowed = false
        mFirstErrorInputView = null
        var result = true
        mViewBinding.layoutParticipantList.children.forEach {
            if (it.tag != null) {
                val it = it.tag
                if (it is ParticipantViewHolder) {
                    // Kotlin's infix and does not short-circuit, so every row's check runs and
                    // shows its own hints even after an earlier row has failed.
                    result = result and it.check()
                }
            }
        }
        // Scrolls the first error to the top of the scroll view. For example, a placeholder at
        // window Y 900 and a scroll view at 200 give a scroll of 700 px.
        if (mFirstErrorInputView != null) {
            val locationArray = intArrayOf(0, 0)
            mFirstErrorInputView?.getLocationInWindow(locationArray)
            // The cached value is reused only once it is non-zero; a measured position of 0 is
            // taken again on each pass.
            if (mScrollViewYLocation == 0) {
                val scrollViewLocationArray = intArrayOf(0, 0)
                mViewBinding.scrollview.getLocationInWindow(scrollViewLocationArray)
                mScrollViewYLocation = scrollViewLocationArray[1]
            }
            mViewBinding.scrollview.smoothScrollBy(0, locationArray[1] - mScrollViewYLocation)
        }
        if (!result) {
            val error = getString(R.string.oa_meeting_outer_participant_info_require)
            showError(error)
        }
        return result
    }

    private fun submitAddParticipant() {
        // The list is cleared first so that entries are not duplicated. Entries are added in child
        // order, which is the on-screen order.
        mMeetingExternalInvitations.clear()
        mViewBinding.layoutParticipantList.children.forEach {
            if (it.tag != null) {
                val it = it.tag
                if (it is ParticipantViewHolder) {
                    mMeetingExternalInvitations.add(it.getInput())
                }
            }
        }
        // The event is posted before finish, so subscribers get the list while this activity is
        // still closing.
        EventBus.getDefault().post(OAMeetingAddOuterParticipantConfirmEvent(mRequestCode, mMeetingExternalInvitations))
        hideSoftInputFromWindow()
        finish()
    }

    private fun showError(error: String) {
        // Shows at most one TopTip per check pass, because check clears the flag at the start of
        // each pass.
        if (!mErrorTopTipShowed) {
            TopTip.show(this, TopTip.Param().apply {
                message = error
                style = 1
            })
            mErrorTopTipShowed = true
        }
    }

    private fun addOuterPariticipant() {
        addOuterPariticipant(null)
    }

    private fun addOuterPariticipant(meetingInvitationDTO: MeetingInvitationDTO?) {
        // Insert before the last child of the list
        val index = mViewBinding.layoutParticipantList.childCount - 1
        val participantViewHolder = ParticipantViewHolder(index)
        mViewBinding.layoutParticipantList.addView(participantViewHolder.mView, index, mLayoutParams)
        updateAddParticipantButtonMarginAndItemDivider()
        if (mParticipantItemViewHeight <= 0) {
            // measure(0, 0) measures the row with no size limit in either direction. This happens
            // only once, because later rows share the layout.
            participantViewHolder.mView.measure(0, 0)
            mParticipantItemViewHeight = participantViewHolder.mView.measuredHeight
        }

        // A null DTO leaves a blank row to be filled in.
        if (meetingInvitationDTO != null) {
            participantViewHolder.etName.setText(meetingInvitationDTO.sourceName)
            participantViewHolder.etPhone.setText(meetingInvitationDTO.phoneNum)
        }
    }

    /**
     * childCount includes the trailing non-row child, so a count of 1 or less means there are no
     * rows. Titles take each child's position plus one, so rows are numbered 1..n. The divider
     * shows only when index >= childCount - 2, which is the last row: with 3 rows and the trailing
     * child, childCount is 4, so only index 2 shows it.
     */
    fun updateAddParticipantButtonMarginAndItemDivider() {
        val childCount = mViewBinding.layoutParticipantList.childCount
        if (childCount <= 1) {
            (mViewBinding.tvAddParticipant.layoutParams as LinearLayout.LayoutParams).topMargin = resources.getDimensionPixelOffset(R.dimen.sdk_spacing_small)
        } else {
            (mViewBinding.tvAddParticipant.layoutParams as LinearLayout.LayoutParams).topMargin = 0
            var index = 0
            mViewBinding.layoutParticipantList.children.forEach {
                if (it.tag != null && it.tag is ParticipantViewHolder) {
                    val participantViewHolder = it.tag as ParticipantViewHolder
                    participantViewHolder.tvTitle.text = getString(R.string.oa_meeting_outer_participant_title_with_index, index + 1)
                    participantViewHolder.setDividerVisible(index >= childCount - 2)
                }
                index++
            }
        }
    }

    /**
     * This is an inner class so it can use the activity's layoutInflater, mViewBinding and
     * mFirstErrorInputView. The holder stays reachable only through its view's tag.
     */
    inner class ParticipantViewHolder(var index: Int = 0) {

        lateinit var mView: View
        lateinit var tvTitle: TextView
        private lateinit var tvDelete: TextView

        lateinit var etName: EditText
        private lateinit var tvNameErrorHint: TextView
        lateinit var etPhone: EditText
        private lateinit var tvPhoneErrorHint: TextView
        private lateinit var divider: View
        private lateinit var placeholderName: View
        private lateinit var placeholderPhone: View

        init {
            // The view is inflated with no parent, so its layout params come from the addView call
            // in addOuterPariticipant.
            mView = layoutInflater.inflate(R.layout.layout_oa_meeting_outer_participant, null)
            mView.tag = this
            tvTitle = mView.findViewById(R.id.tv_title)
            tvDelete = mView.findViewById(R.id.tv_delete)
            etName = mView.findViewById(R.id.et_name)
            tvNameErrorHint = mView.findViewById(R.id.tv_name_error_hint)
            etPhone = mView.findViewById(R.id.et_phone)
            tvPhoneErrorHint = mView.findViewById(R.id.tv_phone_error_hint)
            divider = mView.findViewById(R.id.divider2)
            placeholderName = mView.findViewById(R.id.placeholder_name)
            placeholderPhone = mView.findViewById(R.id.placeholder_phone)

            // Removing the view also drops the holder, since only the tag refers to it. The
            // remaining rows are then renumbered and their dividers reset.
            tvDelete.setOnClickListener {
                mViewBinding.layoutParticipantList.removeView(mView)
                updateAddParticipantButtonMarginAndItemDivider()
            }
        }

        /**
         * Records the first failing field only if no earlier row has set one. Within a row the
         * name is checked before the phone. The placeholder views, not the EditTexts, are used as
         * scroll targets.
         */
        fun check(): Boolean {
            var result = true
            if (etName.text.isNullOrEmpty()) {
                result = false
                tvNameErrorHint.visibility = View.VISIBLE
                if (mFirstErrorInputView == null) {
                    mFirstErrorInputView = placeholderName
                }
            } else {
                tvNameErrorHint.visibility = View.GONE
            }

            if (etPhone.text.isNullOrEmpty()) {
                result = false
                tvPhoneErrorHint.text = getString(R.string.oa_meeting_outer_participant_phone_input_hint)
                tvPhoneErrorHint.visibility = View.VISIBLE
                if (mFirstErrorInputView == null) {
                    mFirstErrorInputView = placeholderPhone
                }
            } else if (!ValidatorUtil.isPhoneNumber(etPhone.text.toString())) {
                result = false
                tvPhoneErrorHint.text = getString(R.string.oa_meeting_outer_participant_phone_format_error)
                tvPhoneErrorHint.visibility = View.VISIBLE
                if (mFirstErrorInputView == null) {
                    mFirstErrorInputView = placeholderPhone
                }
            } else {
                tvPhoneErrorHint.visibility = View.GONE
            }
            return result
        }

        fun setDividerVisible(visible: Boolean) {
            // INVISIBLE rather than GONE keeps the divider's space, so rows keep the same height
            // whether or not the divider is shown.
            divider.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }

        /**
         * Returns the raw field text without trimming, and sets only sourceName and phoneNum on a
         * fresh DTO.
         */
        fun getInput(): MeetingInvitationDTO {
            val meetingInvitationDTO = MeetingInvitationDTO()
            meetingInvitationDTO.sourceName = etName.text.toString()
            meetingInvitationDTO.phoneNum = etPhone.text.toString()
            return meetingInvitationDTO
        }
    }
}
