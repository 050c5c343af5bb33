/*
 * Sets up the launchpad community pick. Locating is marked as Cancel, and the view model is asked
 * for the user's related communities and recent visits. Each returned list is turned into rows
 * with a tag header before each run of equal tags, and "More" moves on to the all-community list.
 */
package com.taltevo.android.vendor.modual.address.ui.fragment.common

import com.taltevo.android.vendor.modual.address.model.BaseModel
import com.taltevo.android.vendor.modual.address.model.LocateState
import com.taltevo.android.vendor.modual.address.ui.fragment.all.SaasInitSwitchAllCommunityFragment
import com.taltevo.android.vendor.modual.address.ui.fragment.common.base.BaseSwitchCommonAddressFragment
import com.taltevo.android.vendor.modual.address.viewmodel.common.LaunchpadSwitchCommonAddressViewModel

/**
 * Community pick of the launchpad: the user's communities and recent visits, grouped under their
 * tags. "More" opens the list of all communities.
 */
class LaunchpadSwitchCommonAddressFragment :
    BaseSwitchCommonAddressFragment<LaunchpadSwitchCommonAddressViewModel>() {

    override fun initViewModel(): LaunchpadSwitchCommonAddressViewModel = createViewModel()

    override fun initRequest() {
        viewModel.updateLocateState(LocateState.Cancel)
        viewModel.getUserRelatedCommunityRequest()
        viewModel.getUserVisitRequest()
    }

    /**
     * For example, rows tagged A, A, B become Section(A), A, A, Section(B), B.
     */
    override fun onChangeData(dataList: List<out BaseModel>): ArrayList<BaseModel> = withSections(dataList)

    override fun onMoreClick() {
        gotoNextFragment<SaasInitSwitchAllCommunityFragment>()
    }
}
