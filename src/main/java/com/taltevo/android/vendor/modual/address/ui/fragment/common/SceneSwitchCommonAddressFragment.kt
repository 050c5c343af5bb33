/*
 * Sets up the scene pick. Locating is marked as Cancel, and the view model is asked for the
 * communities of the user's addresses and the recent visits. Rows are shown with a tag header
 * before each run, and "More" goes to the all-community list.
 */
package com.taltevo.android.vendor.modual.address.ui.fragment.common

import com.taltevo.android.vendor.modual.address.model.BaseModel
import com.taltevo.android.vendor.modual.address.model.LocateState
import com.taltevo.android.vendor.modual.address.ui.fragment.all.SaasInitSwitchAllCommunityFragment
import com.taltevo.android.vendor.modual.address.ui.fragment.common.base.BaseSwitchCommonAddressFragment
import com.taltevo.android.vendor.modual.address.viewmodel.common.SceneSwitchCommonAddressViewModel

/**
 * Scene pick: the communities of the user's addresses and recent visits, grouped under their tags.
 * "More" opens the list of all communities.
 */
class SceneSwitchCommonAddressFragment :
    BaseSwitchCommonAddressFragment<SceneSwitchCommonAddressViewModel>() {

    override fun initViewModel(): SceneSwitchCommonAddressViewModel = createViewModel()

    override fun initRequest() {
        viewModel.updateLocateState(LocateState.Cancel)
        viewModel.getUserRelatedAddressRequest()
        viewModel.getUserVisitRequest()
    }

    /**
     * Only rows next to each other share a header, so tags A, B, A give three Section rows.
     */
    override fun onChangeData(dataList: List<out BaseModel>): ArrayList<BaseModel> = withSections(dataList)

    override fun onMoreClick() {
        gotoNextFragment<SaasInitSwitchAllCommunityFragment>()
    }
}
