/*
 * Renders a top-bar header holding the user's avatar and the current community name. The
 * constructor gets activity-scoped UserInfoViewModel and CurrentCommunityViewModel instances and
 * observes them with the given viewLifecycleOwner, so their updates reach the avatar image and
 * address text. Each attach to a window sets click listeners that forward to Callback, refreshes
 * both view models and re-evaluates the layout. That layout depends on setTopBarSettingFlag and
 * topBarSettings, so callers set those and then call updateType to switch between the avatar and
 * no-avatar variants. Setting appearanceStyle recolors the address text and its trailing icon.
 */
package com.taltevo.android.vendor.main.view

import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.databinding.LayoutLaunchpadNavigationUserInfoViewBinding
import com.taltevo.android.imageloader.ZLImageLoader
import com.taltevo.android.modual.address.standard.CommunityModel
import com.taltevo.android.modual.standardlaunchpad.Constant
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.TintUtils
import com.taltevo.android.vendor.main.viewmodel.CurrentCommunityViewModel
import com.taltevo.android.vendor.main.viewmodel.UserInfoViewModel
import com.taltevo.rest.common.TrueOrFalseFlag
import com.taltevo.rest.portal.TopBarSettingDTO
import com.taltevo.rest.portal.TopBarSettingType

class LaunchpadNavigationUserInfoView(activity: FragmentActivity, viewLifecycleOwner: LifecycleOwner) : FrameLayout(activity) {
    /**
     * The setter runs only on assignment, not for the initial 0, so binding is already inflated
     * whenever it runs.
     */
    var appearanceStyle: Int = 0
        set(value) {
            field = value
            // 2 selects the dark text color, anything else the light one
            val textColorId = if (value == 2) {
                Constant.TEXT_COLOR_DARK
            } else {
                Constant.TEXT_COLOR_LIGHT
            }
            val textColor = ContextCompat.getColor(context, textColorId)
            binding.tvAddress.setTextColor(textColor)
            // The end-side switch icon is tinted with the same color as the text, so both change
            // together.
            binding.tvAddress.setCompoundDrawablesWithIntrinsicBounds(null, null, TintUtils.tintDrawable(ContextCompat.getDrawable(context, R.drawable.uikit_navigator_company_switch_black_icon), textColor), null)
        }
    var topBarSettings: List<TopBarSettingDTO>? = null
    var setTopBarSettingFlag: Byte? = null
    /**
     * Starts as null, so the first updateType always applies one of the two layouts.
     */
    private var viewType: ViewType? = null
    /**
     * Inflated directly into this FrameLayout as its child.
     */
    private val binding: LayoutLaunchpadNavigationUserInfoViewBinding = LayoutLaunchpadNavigationUserInfoViewBinding.inflate(LayoutInflater.from(activity), this, true)
    private val userInfoViewMode: UserInfoViewModel
    private val currentCommunityViewModel: CurrentCommunityViewModel
    var minHeight = 0
        private set
    private val mildClickListener: MildClickListener

    var callback: Callback? = null

    init {
        // Using the activity as owner shares these view model instances with anything else in the
        // same activity.
        userInfoViewMode = ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(TaltevoApp.getApplication())).get(UserInfoViewModel::class.java)
        currentCommunityViewModel = ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(TaltevoApp.getApplication())).get(
            CurrentCommunityViewModel::class.java)
        val theme = context.theme
        if (null != theme) {
            val tv = TypedValue()
            // If actionBarSize cannot be resolved, minHeight stays 0.
            if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                minHeight = TypedValue.complexToDimensionPixelSize(
                    tv.data, context.resources.displayMetrics
                )
            }
        }
        // A null user loads an empty URL, so the avatar placeholder is what shows.
        userInfoViewMode.userInfoLiveData.observe(viewLifecycleOwner) {
            ZLImageLoader.get().load(
                it?.avatarUrl ?: ""
            )
                .placeholder(R.drawable.user_avatar)
                .into(binding.ivAvatar)
        }
        currentCommunityViewModel.currentCommunityLiveData.observe(viewLifecycleOwner) { communityModel: CommunityModel? ->
            binding.tvAddress.text = communityModel?.name
        }
        // Dispatches by view id. With no callback set, clicks do nothing.
        mildClickListener = object : MildClickListener() {
            override fun onMildClick(v: View?) {
                when (v?.id) {
                    R.id.tv_address -> callback?.onClickAddress()
                    R.id.iv_avatar -> callback?.onClickAvatar()
                    else -> {}
                }
            }
        }
    }

    /**
     * Listeners and data refreshes are set up again on every attach, so re-attaching also reloads
     * both view models.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.tvAddress.setOnClickListener(mildClickListener)
        binding.ivAvatar.setOnClickListener(mildClickListener)
        currentCommunityViewModel.refresh()
        userInfoViewMode.refresh()
        updateType()
    }

    fun updateType() {
        if (isAvatarType) {
            change2AvatarType()
        } else {
            change2NoAvatarType()
        }
    }

    private fun change2AvatarType() {
        // The guard skips reapplying the same layout on repeated updateType calls.
        if (viewType != ViewType.AvatarType) {
            viewType = ViewType.AvatarType
            binding.ivAvatar.visibility = VISIBLE
            // The avatar layout uses 16sp regular text. The no-avatar layout below uses 20sp bold
            // to fill the space the avatar leaves.
            binding.tvAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            binding.tvAddress.typeface = Typeface.DEFAULT
        }
    }

    private fun change2NoAvatarType() {
        if (viewType != ViewType.NoAvatarType) {
            viewType = ViewType.NoAvatarType
            binding.ivAvatar.visibility = GONE
            binding.tvAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            binding.tvAddress.typeface = Typeface.DEFAULT_BOLD
        }
    }

    sealed class ViewType {
        object AvatarType : ViewType()
        object NoAvatarType : ViewType()
    }

    /**
     * True only when setTopBarSettingFlag maps to TRUE and the last PERSONAL_CENTER entry in
     * topBarSettings has a TRUE status, because later entries overwrite earlier ones. For example,
     * entries [PERSONAL_CENTER TRUE, PERSONAL_CENTER FALSE] give false. A null list, or a list
     * with no such entry, also gives false.
     */
    private val isAvatarType: Boolean
        get() {
            if (TrueOrFalseFlag.fromCode(setTopBarSettingFlag) == TrueOrFalseFlag.TRUE) {
                var status = TrueOrFalseFlag.FALSE
                if (topBarSettings != null) {
                    for (topBarSetting in topBarSettings!!) {
                        if (TopBarSettingType.fromCode(topBarSetting.topBarSettingType) == TopBarSettingType.PERSONAL_CENTER) {
                            status = TrueOrFalseFlag.fromCode(topBarSetting.status)
                        }
                    }
                }
                return status == TrueOrFalseFlag.TRUE
            }
            return false
        }

    /**
     * Receives taps on the address text and on the avatar, forwarded through the click listener.
     */
    interface Callback {
        fun onClickAddress()
        fun onClickAvatar()
    }
}
