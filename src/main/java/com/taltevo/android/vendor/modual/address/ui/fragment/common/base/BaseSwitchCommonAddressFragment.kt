/*
 * Base fragment for picking an address from a list. It inflates a shared layout, gets its view
 * model from the subclass, and shows loading, empty, error and no-network states through
 * UiProgress. Rows appear in a RecyclerView with a floating section header that follows the first
 * visible row. onViewCreated must run initData, initViews, setListener and toRequest in that
 * order. Subclasses start the request and reshape each emitted list before the adapter shows it. A
 * separate locate path checks GPS and permission, gets a fix, converts it and asks the view model
 * for nearby communities.
 */
package com.taltevo.android.vendor.modual.address.ui.fragment.common.base

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltevo.aggregation.rest.FindNearByMixCommunityCommand
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.databinding.FragmentSwitchCommonAddressBinding
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.map.CoordinateConverter
import com.taltevo.android.sdk.map.EHMapHelper
import com.taltevo.android.sdk.map.listener.LocateResultListener
import com.taltevo.android.sdk.map.model.LocationMsg
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.utils.NetHelper
import com.taltevo.android.utils.PermissionUtils
import com.taltevo.android.vendor.modual.address.adapter.SwitchAddressAdapter
import com.taltevo.android.vendor.modual.address.model.BaseModel
import com.taltevo.android.vendor.modual.address.model.Community
import com.taltevo.android.vendor.modual.address.model.EMPTY
import com.taltevo.android.vendor.modual.address.model.ERROR
import com.taltevo.android.vendor.modual.address.model.Enterprise
import com.taltevo.android.vendor.modual.address.model.IMAGE
import com.taltevo.android.vendor.modual.address.model.LIST
import com.taltevo.android.vendor.modual.address.model.LocateState
import com.taltevo.android.vendor.modual.address.model.RUNNING
import com.taltevo.android.vendor.modual.address.model.SUCCESS
import com.taltevo.android.vendor.modual.address.model.Section
import com.taltevo.android.vendor.modual.address.model.UiProgressState
import com.taltevo.android.vendor.modual.address.ui.activity.ActivityCallback
import com.taltevo.android.vendor.modual.address.ui.fragment.BaseSwitchAddressFragment
import com.taltevo.android.vendor.modual.address.viewmodel.common.base.BaseSwitchCommonAddressViewModel
import com.taltevo.rest.common.TrueOrFalseFlag

/**
 * T is the concrete view model type. Subclasses implement initViewModel, which can simply call
 * createViewModel, and also initRequest and onChangeData.
 */
abstract class BaseSwitchCommonAddressFragment<T : BaseSwitchCommonAddressViewModel> :
    BaseSwitchAddressFragment(),
    LocateResultListener,
    PermissionUtils.PermissionListener {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: FragmentSwitchCommonAddressBinding


    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var uiProgress: UiProgress
    private lateinit var adapter: SwitchAddressAdapter
    /**
     * This property has the same name as its class, so inside this class EHMapHelper refers to
     * this instance. It is built with the application context when the fragment is constructed and
     * released in onDestroy.
     */
    private val EHMapHelper = EHMapHelper(TaltevoApp.getContext())

    protected lateinit var viewModel: T

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentSwitchCommonAddressBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The order matters: setListener observes viewModel, so initData must assign it first.
     * toRequest uses uiProgress, so initViews must create it before the request starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initViews()
        setListener()
        toRequest()
    }

    override fun onUpdateAdapterStyle() {
        // A style change can alter every row's layout, so the whole list is rebound rather than
        // single items.
        adapter.adapterStyle = adapterStyle
        adapter.notifyDataSetChanged()
    }

    override fun onChangeBackground() {
        // The when has no else branch, so adapterStyle's type can only hold LIST and IMAGE.
        @ColorRes val background = when (adapterStyle) {
            LIST -> R.color.activity_bg
            IMAGE -> R.color.bg_white
        }
        // The host activity, the root view and the suspend header all get the same colour, so the
        // floating header matches the list behind it.
        activityCallback?.onChangeBackground(background)
        binding.root.setBackgroundColor(ContextCompat.getColor(requireContext(), background))
        binding.suspendView.root.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(), background
            )
        )
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        EHMapHelper.onDestroy()
        super.onDestroy()
    }

    private fun toRequest() {
        // When offline, only the no-network view is shown and the view model is not touched. The
        // retry callbacks below call this method again.
        if (!NetHelper.isNetworkConnected(requireContext())) {
            uiProgress.networkNo()
        } else {
            // Publishing RUNNING makes the observer in setListener show the loading view before
            // the subclass request starts.
            viewModel.updateUiProgressState(RUNNING)
            initRequest()
        }
    }

    /**
     * Open so a subclass can show something other than the standard empty view.
     */
    protected open fun onRequestedDataEmpty() {
        uiProgress.loadingSuccessButEmpty()
    }

    protected abstract fun initViewModel(): T

    /**
     * The reified T shadows the class parameter. The provider is scoped to this fragment, so
     * repeated calls return the same instance while the fragment's ViewModelStore lives.
     */
    protected inline fun <reified T : BaseSwitchCommonAddressViewModel> createViewModel(): T {
        return ViewModelProvider(this)[T::class.java]
    }

    private fun initData() {
        viewModel = initViewModel()
    }

    private fun initViews() {
        // All three retry actions re-run toRequest, which checks the network again first.
        uiProgress = UiProgress(requireContext(), object : UiProgress.Callback {
            override fun todoAfterEmpty() {
                toRequest()
            }

            override fun todoAfterError() {
                toRequest()
            }

            override fun todoAfterNetworkBlocked() {
                toRequest()
            }
        })
        uiProgress.attach(binding.flContainer, binding.llContent)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        adapter = SwitchAddressAdapter(adapterStyle, callback = activityCallback)
        // The child click listener in setListener only fires for views registered here.
        adapter.addChildClickViewIds(R.id.layout_content, R.id.btn_more)
        linearLayoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = adapter
        // Adds 10dp of bottom space under the last item only, so the end of the list is not flush
        // with the container edge.
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                if(position == adapter.itemCount-1){
                    outRect.set(0,0,0,DensityUtils.dp2px(context,10F))
                }
            }
        })
    }

    private fun setListener() {
        viewModel.run {
            uiProgressStateLiveData.observe(viewLifecycleOwner) { state ->
                when (state) {
                    RUNNING -> uiProgress.loading()
                    SUCCESS -> uiProgress.loadingSuccess()
                    EMPTY -> onRequestedDataEmpty()
                    ERROR -> uiProgress.apiError()
                }
            }

            dataLive.observe(viewLifecycleOwner) { dataList ->
                val newDataList = onChangeData(dataList)
                adapter.setList(newDataList)
                updateSuspendView(0)
            }
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.layout_content -> {
                    // The model at the tapped position goes straight to the activity callback.
                    activityCallback?.onItemClick(adapter.getItem(position))
                }

                R.id.btn_more -> {
                    onMoreClick()
                }
            }
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // findFirstVisibleItemPosition returns -1 when nothing is visible; the range check
                // in updateSuspendView ignores that value.
                updateSuspendView(linearLayoutManager.findFirstVisibleItemPosition())
            }
        })
        // The header's button and each row's btn_more both lead to onMoreClick.
        binding.suspendView.btnMore.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                onMoreClick()
            }
        })
    }

    private fun updateSuspendView(position: Int) {
        // The header label depends on the item's type. Enterprise shows the enterprise label and
        // hides the button. Community shows the space label with the button. A Section shows its
        // own tag, and the button only appears when that tag equals the space string. Any other
        // type leaves the header unchanged.
        if (position in 0..<adapter.itemCount) {
            val item = adapter.getItem(position)
            when (item) {
                is Enterprise -> {
                    binding.suspendView.tvSection.setText(R.string.enterprise)
                    binding.suspendView.btnMore.visibility = View.GONE
                }

                is Community -> {
                    binding.suspendView.tvSection.setText(R.string.space)
                    binding.suspendView.btnMore.visibility = View.VISIBLE
                }

                is Section -> {
                    binding.suspendView.tvSection.text = item.tag
                    binding.suspendView.btnMore.visibility =
                        if (TaltevoApp.getString(R.string.space) == item.tag) View.VISIBLE
                        else View.GONE
                }
            }
        }
    }

    protected abstract fun initRequest()
    protected abstract fun onChangeData(dataList: List<out BaseModel>): ArrayList<BaseModel>
    /**
     * Does nothing by default; subclasses override it to handle both more buttons.
     */
    open fun onMoreClick(){

    }

    @Deprecated("该页面已不根据距离显示项目")
    protected fun locate() {
        // Returns early once detached, since requireActivity below would throw without an
        // activity.
        if (isFinishing || !isAdded || activity == null) {
            return
        }
        // Locating is published before any branch; the dialog and permission branches later set
        // Cancel or GoOpenGPS.
        viewModel.updateLocateState(LocateState.Locating)
        val lm = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked; if it is off, a dialog is shown instead of trying to
        // locate.
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // The dialog cannot be cancelled, so the user must pick a button. Cancel publishes
            // LocateState.Cancel.
            val alertDialog = AlertDialog.Builder(requireActivity())
                .setTitle(R.string.location_service_not_turned_on)
                .setMessage(R.string.please_turn_on_location_services_to_see_nearby_spaces)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel) { _, _ ->
                    viewModel.updateLocateState(LocateState.Cancel)
                }
                .setPositiveButton(R.string.go_open) { _, _ ->
                    // 转到手机设置界面，用户设置GPS
                    viewModel.updateLocateState(LocateState.GoOpenGPS)
                    val intent = Intent()
                    intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // If the location settings screen cannot be opened, general settings is tried.
                    // If that also fails, the state returns to Cancel.
                    try {
                        startActivity(intent)
                    } catch (ignored: ActivityNotFoundException) {
                        intent.action = Settings.ACTION_SETTINGS
                        try {
                            startActivity(intent)
                        } catch (e: Exception) {
                            viewModel.updateLocateState(LocateState.Cancel)
                        }
                    }
                }
                .create()
            alertDialog.show()
        } else {
            // With permission granted, the fix is delivered to locateResult through this listener.
            // Otherwise permission is requested with code 1, and the result comes back through
            // onPermissionGranted or onPermissionDenied.
            if (PermissionUtils.hasPermissionForLocation(context)) {
                EHMapHelper.locate(this)
            } else {
                PermissionUtils.requestPermissions(this,
                    PermissionUtils.PERMISSION_LOCATION,
                    intArrayOf(1), 1, object : PermissionUtils.RequestCallBack {
                        override fun onRequestDenied() {
                            viewModel.updateLocateState(LocateState.Cancel)
                        }
                    })
            }
        }
    }

    override fun locateResult(locationMsg: LocationMsg?) {
        // Locating stops on the first result, so each locate call handles one fix.
        EHMapHelper.stopLocate()
        if (locationMsg != null && locationMsg.isSuccess) {
            // The fix is converted from GCJ-02 to BD-09 before it goes into the command; note the
            // argument order is longitude, then latitude.
            val latLng = CoordinateConverter.gcj02ToBd09ll(
                locationMsg.longitude,
                locationMsg.latitude
            )
            val command = FindNearByMixCommunityCommand().apply {
                longitude = latLng.longitude
                latitude = latLng.latitude
                // SaaS builds send the TRUE flag and no namespace. Other builds send FALSE and set
                // namespaceId from the base config.
                aggregationFlag =
                    if (TaltevoApp.getBaseConfig().isSaas) TrueOrFalseFlag.TRUE.code else TrueOrFalseFlag.FALSE.code

                if (!TaltevoApp.getBaseConfig().isSaas) {
                    namespaceId = TaltevoApp.getBaseConfig().namespace
                }
            }
            viewModel.findNearbyMixCommunityWithAggregationRequest(command)
        } else {
            // The failure dialog only appears while an activity is attached; Refresh starts the
            // whole locate flow again.
            activity?.run {
                AlertDialog.Builder(this).setTitle(R.string.address_locate_fail)
                    .setMessage(R.string.please_refresh_to_get_location)
                    .setCancelable(false)
                    .setNegativeButton(R.string.cancel) { _, _ ->
                        viewModel.updateLocateState(LocateState.Cancel)
                    }
                    .setPositiveButton(R.string.refresh) { _, _ ->
                        locate()
                    }.show()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String?>, grantResults: IntArray
    ) {
        // When PermissionUtils handles the result it returns true and the superclass call is
        // skipped.
        if (PermissionUtils.onRequestPermissionResult(
                requestCode, permissions, grantResults, this@BaseSwitchCommonAddressFragment
            )
        ) return
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onPermissionGranted(requestCode: Int) {
        when (requestCode) {
            // Code 1 matches the request made in locate. Granting runs locate again, which now
            // passes the permission check.
            1 -> locate()
        }
    }

    override fun onPermissionDenied(requestCode: Int) {
        when (requestCode) {
            1 -> viewModel.updateLocateState(LocateState.Cancel)
        }
    }
}
