package com.taltevo.android.vendor.modual.address.ui.fragment.common

import com.taltevo.android.vendor.modual.address.model.BaseModel
import com.taltevo.android.vendor.modual.address.model.LocateState
import com.taltevo.android.vendor.modual.address.model.Section
import com.taltevo.android.vendor.modual.address.ui.fragment.all.SaasInitSwitchAllCommunityFragment
import com.taltevo.android.vendor.modual.address.ui.fragment.common.base.BaseSwitchCommonAddressFragment
import com.taltevo.android.vendor.modual.address.viewmodel.common.SaasInitSwitchCommonAddressViewModel

/**
 * First address pick of a SaaS user: the user's enterprises and communities, recent visits and a
 * few recommended communities, grouped under their tags. "More" opens the list of all communities.
 */
class SaasInitSwitchCommonAddressFragment :
    BaseSwitchCommonAddressFragment<SaasInitSwitchCommonAddressViewModel>() {

    override fun initViewModel(): SaasInitSwitchCommonAddressViewModel = createViewModel()

    override fun initRequest() {
        // The page no longer lists by distance, so locating counts as done right away.
        viewModel.updateLocateState(LocateState.Cancel)
        viewModel.getUserRelatedOrganizationsRequest()
        viewModel.getUserRelatedCommunityRequest()
        viewModel.getUserVisitRequest()
    }

    override fun onChangeData(dataList: List<out BaseModel>): ArrayList<BaseModel> = withSections(dataList)

    override fun onMoreClick() {
        gotoNextFragment<SaasInitSwitchAllCommunityFragment>()
    }
}

/**
 * Puts a [Section] header before each run of rows that share a tag.
 */
internal fun withSections(dataList: List<out BaseModel>): ArrayList<BaseModel> {
    val result = ArrayList<BaseModel>()
    var lastTag: String? = null
    for ((index, item) in dataList.withIndex()) {
        if (index == 0 || item.tag != lastTag) {
            result.add(Section(item.tag))
            lastTag = item.tag
        }
        result.add(item)
    }
    return result
}
