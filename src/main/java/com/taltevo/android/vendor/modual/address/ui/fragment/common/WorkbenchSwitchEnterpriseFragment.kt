package com.taltevo.android.vendor.modual.address.ui.fragment.common

import com.taltevo.android.vendor.modual.address.model.BaseModel
import com.taltevo.android.vendor.modual.address.ui.fragment.common.base.BaseSwitchCommonAddressFragment
import com.taltevo.android.vendor.modual.address.viewmodel.common.WorkbenchSwitchEnterpriseViewModel

/**
 * Enterprise pick of the workbench: the user's enterprises from the server, or from the local cache
 * when the server gives none.
 */
class WorkbenchSwitchEnterpriseFragment :
    BaseSwitchCommonAddressFragment<WorkbenchSwitchEnterpriseViewModel>() {

    override fun initViewModel(): WorkbenchSwitchEnterpriseViewModel = createViewModel()

    override fun initRequest() {
        viewModel.loadWorkbenchAddressFromLocal()
        viewModel.getUserRelatedOrganizationsRequest()
    }

    override fun onChangeData(dataList: List<out BaseModel>): ArrayList<BaseModel> = ArrayList(dataList)
}
