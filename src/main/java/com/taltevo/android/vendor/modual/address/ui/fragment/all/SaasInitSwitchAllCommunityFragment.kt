package com.taltevo.android.vendor.modual.address.ui.fragment.all

import com.taltevo.android.vendor.modual.address.ui.fragment.all.base.BaseSwitchAllCommunityFragment

/**
 * The list of all communities, with search, index bar and the nearby community; picking one goes to
 * the activity's [com.taltevo.android.vendor.modual.address.ui.activity.ActivityCallback].
 */
class SaasInitSwitchAllCommunityFragment : BaseSwitchAllCommunityFragment()
