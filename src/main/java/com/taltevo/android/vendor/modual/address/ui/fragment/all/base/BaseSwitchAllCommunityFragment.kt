/*
 * Shows every community in a list, with a search bar, an alphabetical index bar and a location
 * lookup for nearby communities. onViewCreated builds the progress overlay and RecyclerView, then
 * wires observers and listeners, then calls toRequest to start loading, locating, listing and
 * searching. Each emission of the view model's searchCommunitiesLiveData sets the loading state
 * and fills the adapter. It then calls updateList, which picks the adapter style and swaps the
 * item decorations and index bar entries. Nearby-community results are stored back in the view
 * model, followed by an address event.
 */
package com.taltevo.android.vendor.modual.address.ui.fragment.all.base

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltevo.aggregation.rest.aggregation.PersonFindNearbyMixCommunityWithAggregationRestResponse
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.databinding.FragmentSwitchAllCommunityBinding
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.map.EHMapHelper
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.expression.SmileyUtils
import com.taltevo.android.utils.NetHelper
import com.taltevo.android.utils.PermissionUtils
import com.taltevo.android.vendor.modual.address.adapter.SwitchAddressAdapter
import com.taltevo.android.vendor.modual.address.adapter.decoration.CommunityDividerItemDecoration
import com.taltevo.android.vendor.modual.address.adapter.decoration.CommunityIndexItemDecoration
import com.taltevo.android.vendor.modual.address.event.AddressEvent
import com.taltevo.android.vendor.modual.address.model.AdapterStyle
import com.taltevo.android.vendor.modual.address.model.Community
import com.taltevo.android.vendor.modual.address.model.IMAGE
import com.taltevo.android.vendor.modual.address.model.LIST
import com.taltevo.android.vendor.modual.address.model.LocateState
import com.taltevo.android.vendor.modual.address.ui.fragment.BaseSwitchAddressFragment
import com.taltevo.android.vendor.modual.address.ui.view.IndexBar
import com.taltevo.android.vendor.modual.address.viewmodel.all.SwitchAllCommunityViewModel
import java.util.Objects

/**
 * Abstract, so only a subclass is instantiated; it builds its adapter from the inherited
 * adapterStyle and activityCallback.
 */
abstract class BaseSwitchAllCommunityFragment : BaseSwitchAddressFragment() {

    /**
     * Kept as a field so the index bar can scroll to a position with a zero top offset.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Assigned in initViews; toRequest calls loading() on it, so toRequest must not run before
     * initViews.
     */
    private lateinit var uiProgress: UiProgress

    /**
     * Set in onCreateView and used by every view method below, so none of them may run before the
     * view exists.
     */
    private lateinit var binding: FragmentSwitchAllCommunityBinding

    private lateinit var adapter: SwitchAddressAdapter

    internal val viewModel: SwitchAllCommunityViewModel by viewModels()

    /**
     * Lazy because requireContext only works once attached; the same instance is reused so
     * updateList can remove it before adding it again.
     */
    private val indexItemDecoration by lazy { CommunityIndexItemDecoration(requireContext()) }

    private val dividerItemDecoration by lazy {
        val dividerItemDecoration = CommunityDividerItemDecoration(requireContext())
        dividerItemDecoration
    }

    /**
     * Rebuilt in updateList and handed to the index bar; onIndexChanged reads it by the index
     * bar's position, so both must hold the same entries.
     */
    private val indexModels = ArrayList<IndexBar.Model>()

    /**
     * Read once at construction; an index entry whose capital equals this text scrolls to the top
     * instead of searching the list.
     */
    private val searchText = TaltevoApp.getString(R.string.search)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSwitchAllCommunityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are built before listeners because the observers use uiProgress and adapter, and
        // toRequest needs uiProgress.
        initData()
        initViews()
        setListener()

        toRequest()
    }

    private val permissionListener by lazy { PermissionListenerImpl(this) }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // When PermissionUtils reports that it handled the result, the superclass is skipped.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, permissionListener))
            return

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun initData() {

    }

    private fun initViews() {
        // Every retry path (empty, error, blocked network) reruns the full request sequence.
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
        uiProgress.attach(binding.flContainer as ViewGroup, binding.llContent as View)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // The adapter must exist before updateList, which writes its adapterStyle.
        adapter = SwitchAddressAdapter(adapterStyle, true, activityCallback)
        linearLayoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = adapter
        // Applies decorations to whatever the LiveData holds now, which may still be null.
        updateList()
    }

    /**
     * Style changes from the base class rebuild the decorations and refresh the adapter.
     */
    override fun onUpdateAdapterStyle() {
        (this::updateList)()
    }

    override fun onChangeBackground() {
        activityCallback?.onChangeBackground(R.color.bg_white)
    }

    private fun setListener() {
        viewModel.searchCommunitiesLiveData.observe(viewLifecycleOwner) {
            // A null or empty list counts as empty; a non-empty one ends loading, and an empty one
            // with no network shows the no-network state and returns without touching the list.
            var empty = true
            if (it != null && it.isNotEmpty()) {
                empty = false
            }

            if (!empty) {
                uiProgress.loadingSuccess()
            } else {
                if (!NetHelper.isNetworkConnected(requireContext())) {
                    uiProgress.networkNo()
                    return@observe
                }
            }

            // While a search is showing, the list style wins over the configured style.
            val newAdapterStyle: AdapterStyle = if (isShowSearchList()) LIST else adapterStyle

            if (newAdapterStyle == LIST) {
                adapter.setList(it)
            } else {
                // 按社区 id 去重
                val map = HashSet<Any?>()
                val result = ArrayList<Community>()
                // HashSet.add is false for an id already seen, so records with ids 5, 7, 5 keep
                // only the first 5 and the 7, in their original order.
                for (record in it) {
                    if (map.add(record.communityModel.id)) {
                        result.add(record)
                    }
                }

                adapter.setList(result)
            }
            // Runs after setList so the decorations and index bar read the same data the adapter
            // now holds.
            updateList()
        }
        // A failed result stores null, so the nearby community is cleared rather than left stale.
        viewModel.findNearbyMixCommunityLiveData.observe(viewLifecycleOwner) {
            val result = if (it.isSuccess) {
                (it.getOrNull() as? PersonFindNearbyMixCommunityWithAggregationRestResponse)?.response
            } else {
                null
            }
            // The value is stored before the event is dispatched to the view model.
            viewModel.nearbyCommunity.value = result
            viewModel.onAddressEvent(AddressEvent.EVENT_UPDATE_ALL_COMMUNITY_LIST)
        }

        binding.searchHintBar.setOnClickListener(mildClickListener)
        binding.searchInputBar.btnCancel.setOnClickListener(mildClickListener)
        binding.searchInputBar.etSearchPlate.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Fires on every edit, including the setText("") in closeSearchView, which
                // searches with empty text.
                viewModel.search(editable.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
        binding.searchInputBar.etSearchPlate.setOnEditorActionListener { _, _, _ ->
            viewModel.search(binding.searchInputBar.etSearchPlate.text.toString())
            // Returning true consumes the editor action after searching the current text.
            true
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // The keyboard is hidden only when the user starts dragging, not on programmatic
                // scrolls.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    SmileyUtils.hideSoftInput(
                        requireContext(),
                        binding.searchInputBar.etSearchPlate
                    )
                }
            }
        })
        binding.indexBar.setTextView(binding.layoutPreviewText.pieviewView)

        // The preview text that shows the touched index entry is drawn with the icon font loaded
        // from assets.
        binding.layoutPreviewText.pieviewView.typeface = Typeface.createFromAsset(
            TaltevoApp.getContext().assets,
            "iconfont/iconfont.ttf"
        )
        binding.indexBar.setOnIndexChangedListener(object : IndexBar.OnIndexChangedListener {
            override fun onIndexChanged(index: Int) {
                viewModel.searchCommunitiesLiveData.value?.let {
                    // Example: with indexModels [A, B] and index 1, the first community whose
                    // index equals "B" is found; indexOfFirst gives -1 when none matches, and the
                    // range check then skips scrolling.
                    val indexModel = indexModels[index]
                    val pos: Int

                    pos = if (indexModel.capital != searchText) {
                        it.indexOfFirst { community ->
                            Objects.equals(indexModel.capital, community.index)
                        }
                    } else {
                        0
                    }
                    if (pos in 0 until it.size) {
                        linearLayoutManager.scrollToPositionWithOffset(pos, 0)
                    }
                }
            }

        })
    }

    private fun updateList() {
        // LIST is forced only when the search bar is visible and the keyword is not empty.
        adapter.adapterStyle = if (isShowSearchList()) LIST else adapterStyle

        // Both decorations are removed first so repeated calls never stack duplicates on the
        // RecyclerView.
        binding.recyclerView.removeItemDecoration(dividerItemDecoration)
        binding.recyclerView.removeItemDecoration(indexItemDecoration)

        when (adapter.adapterStyle) {
            LIST -> {
                if (isShowSearchList()) {
                    // Search results get no index bar and dividers that ignore capital grouping.
                    binding.indexBar.visibility = View.GONE
                    val dividerItemDecoration = dividerItemDecoration.apply {
                        setAdaptCapitalIndex(false)
                    }
                    binding.recyclerView.addItemDecoration(dividerItemDecoration)
                    dividerItemDecoration.setList(viewModel.searchCommunitiesLiveData.value)
                } else {
                    // The full list shows the index bar, index headers and dividers grouped by
                    // capital.
                    binding.indexBar.visibility = View.VISIBLE
                    val indexItemDecoration = indexItemDecoration.apply {
                        setBgColor(R.color.sdk_color_003)
                    }
                    binding.recyclerView.addItemDecoration(indexItemDecoration)
                    indexItemDecoration.setList(viewModel.searchCommunitiesLiveData.value)

                    val dividerItemDecoration = dividerItemDecoration.apply {
                        setAdaptCapitalIndex(true)
                    }
                    binding.recyclerView.addItemDecoration(dividerItemDecoration)
                    dividerItemDecoration.setList(viewModel.searchCommunitiesLiveData.value)
                    indexModels.clear()

                    // Collects distinct non-null index values in list order, so indexes A, A, B,
                    // null, C give [A, B, C]; contains relies on IndexBar.Model's equals.
                    viewModel.searchCommunitiesLiveData.value?.forEach {
                        if (null == it.index) {
                            return@forEach
                        }
                        val model = IndexBar.Model(it.index)
                        if (!indexModels.contains(model)) {
                            indexModels.add(model)
                        }
                    }
                    binding.indexBar.list = indexModels
                }
            }
            IMAGE -> {
                // The image style hides the index bar and adds no decorations.
                binding.indexBar.visibility = View.GONE
            }
        }
        // Refreshes every row because the adapter style may have changed.
        adapter.notifyDataSetChanged()
    }

    private val mildClickListener = object : MildClickListener() {
        override fun onMildClick(view: View?) {
            // Dispatches on the clicked view's id; other ids do nothing.
            when (view?.id) {
                R.id.search_hint_bar -> {
                    // Showing the input bar alone does not switch to search mode; isShowSearchList
                    // also needs a non-empty keyword.
                    binding.searchInputBar.root.visibility = View.VISIBLE
                    SmileyUtils.showKeyBoard(
                        requireContext(),
                        binding.searchInputBar.etSearchPlate
                    )
                }
                R.id.btn_cancel -> {
                    closeSearchView()
                }
            }
        }

    }

    private fun closeSearchView() {
        binding.searchInputBar.root.visibility = View.GONE
        SmileyUtils.hideSoftInput(requireContext(), binding.searchInputBar.etSearchPlate)
        // Cleared last, which triggers the text watcher and a search with empty text.
        binding.searchInputBar.etSearchPlate.setText("")
    }

    private fun isShowSearchList(): Boolean {
        // Both the visible input bar and a non-empty keyword are required.
        return binding.searchInputBar.root.visibility == View.VISIBLE && !viewModel.isKeywordEmpty()
    }

    /**
     * @return true代表自行处理，false由上层处理
     */
    override fun onBackPressed(): Boolean {
        if (binding.searchInputBar.root.visibility == View.VISIBLE) {
            closeSearchView()
        }
        // Always returns false, so the caller still handles back even after the search bar was
        // closed.
        return false
    }


    private fun toRequest() {
        // The overlay shows loading before locating, listing all communities and running the
        // default search.
        uiProgress.loading()
        locate()
        viewModel.listAllCommunitiesRequest()
        viewModel.search()
    }

    internal fun locate() {
        val activity = activity
        // Skips when the fragment is detached, finishing, or has no activity, since the dialog and
        // system service need one.
        if (!isAdded || isFinishing || activity == null) {
            return
        }

        // Locating is set before checking GPS; every path then moves to Cancel, GoOpenGPS or a
        // locate result.
        viewModel.updateLocateState(LocateState.Locating)

        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked; if it is off, a dialog is shown instead of locating.
        val isProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (!isProviderEnabled) {
            // Not cancelable, so the user must choose a button and the locate state always leaves
            // Locating.
            val builder: AlertDialog = AlertDialog.Builder(activity)
                .setTitle(R.string.location_service_not_turned_on)
                .setMessage(R.string.please_turn_on_location_services_to_see_nearby_spaces)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel) { _, _ ->
                    viewModel.updateLocateState(LocateState.Cancel)
                }
                .setPositiveButton(R.string.go_open) { _, _ ->
                    viewModel.updateLocateState(LocateState.GoOpenGPS)
                    val intent = Intent()
                    intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // If the location settings screen is missing, the general settings screen is
                    // tried; if that also fails, the state becomes Cancel.
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        //无法打开定位设置时改为打开系统设置
                        intent.action = Settings.ACTION_SETTINGS
                        try {
                            startActivity(intent)
                        } catch (ex: Exception) {
                            viewModel.updateLocateState(LocateState.Cancel)
                        }
                    }
                }.create()
            builder.show()
        } else {
            //有定位服务
            if (PermissionUtils.hasPermissionForLocation(context)) {
                // Location results go to locateResultListener.
                ehMapHelper.locate(locateResultListener)
            } else {
                // A granted result comes back through onRequestPermissionsResult to
                // permissionListener.
                PermissionUtils.requestPermissions(this,
                    PermissionUtils.PERMISSION_LOCATION,
                    intArrayOf(1),
                    1,
                    "授权后可获取位置信息，用于快速筛选周边空间",
                    object : PermissionUtils.RequestCallBack {
                        override fun onRequestDenied() {
                            viewModel.updateLocateState(LocateState.Cancel)
                        }
                    })
            }
        }
    }

    /**
     * Lazy, so the listener is created on first use.
     */
    private val locateResultListener by lazy { LocateResultListenerImpl(this) }
    /**
     * Built at construction with the application context, so it does not hold this fragment's
     * context.
     */
    internal val ehMapHelper = EHMapHelper(TaltevoApp.getContext())
}
