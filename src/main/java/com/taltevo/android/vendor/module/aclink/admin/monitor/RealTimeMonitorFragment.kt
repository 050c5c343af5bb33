/*
 * Shows a filterable list of camera video feeds behind a privilege check. When the view is
 * created, it sets up a progress and state overlay, the list adapter, the recycler view and a
 * three-way status filter. In onActivityCreated it asks the view model for the monitor privilege
 * and observes three streams. A granted privilege reveals the search icon and loads all feeds,
 * while a denial or failed request shows a state page and hides the filter. Filter choices and
 * retries go back through the view model, and the videos observer fills the list.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.asksira.dropdownview.DropDownView
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.AclinkCameraVideoDTO
import com.taltevo.aclink.rest.aclink.CommunityMonitorPrivilegeType
import com.taltevo.aclink.rest.aclink.monitor.StatusType
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.monitor.adapter.RealTimeMonitorAdapter
import com.taltevo.android.vendor.module.aclink.admin.monitor.viewmodel.RealTimeViewModel
import com.taltevo.android.vendor.module.aclink.databinding.AclinkAdminMonitorRealTimeFragmentBinding

import timber.log.Timber

class RealTimeMonitorFragment : BaseFragment(), UiProgress.Callback {

    private val viewModel: RealTimeViewModel by viewModels()
    private lateinit var uiProgress: UiProgress
    private lateinit var adapter: RealTimeMonitorAdapter
    private var _binding: AclinkAdminMonitorRealTimeFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws on
     * the null backing field.
     */
    private val binding get() = _binding!!

    /**
     * Falls back to 0 when there are no arguments; it is sent with every privilege request.
     */
    private var appId: Long = 0

    /**
     * Set once the privilege is granted and read by onInitZlNavigation, so the menu must be
     * invalidated after it changes for the icon to appear.
     */
    private var menuVisible: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        appId = arguments?.getLong("appId") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AclinkAdminMonitorRealTimeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUiProgress()
        setupListAdapter()
        setupRecyclerView()
        setupDropDownView()
    }

    private fun setupUiProgress() {
        // The overlay covers the container and list, showing loading until one of the observers
        // replaces that state.
        uiProgress = UiProgress(context, this).attach(binding.contentContainer, binding.recyclerView)
        uiProgress.loading()
    }

    private fun setupListAdapter() {
        adapter = RealTimeMonitorAdapter(mutableListOf()).apply {
            // Clicks on a position with no item, or with an item that is not a video DTO, are
            // ignored; a feed with a null or empty url also does nothing.
            setOnItemClickListener { _, _, position ->
                val aclinkCameraVideoDTO = getItemOrNull(position) as? AclinkCameraVideoDTO
                        ?: return@setOnItemClickListener
                if (!aclinkCameraVideoDTO.url.isNullOrEmpty()) {
                    UrlHandler.redirect(context, aclinkCameraVideoDTO.url)
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@RealTimeMonitorFragment.adapter
        }
    }

    private fun setupDropDownView() {
        binding.dropdownview.run {
            // The order here must match the index mapping in the selection listener: 0 is all, 1
            // is connected, 2 is offline.
            setDropDownListItem(listOf(StatusType.ALL.description, StatusType.CONNECTED.description, StatusType.OFFLINE.description))
            setPlaceholderText(getString(R.string.aclink_all))
            setSelectingPosition(0)
            setOnSelectionListener { _, i ->
                uiProgress.loading()
                // Each choice reloads with the same arguments as the initial load except the
                // status code; for example, picking index 2 passes StatusType.OFFLINE.code.
                when (i) {
                    0 -> viewModel.setParameters("", null, StatusType.ALL.code, null)
                    1 -> viewModel.setParameters("", null, StatusType.CONNECTED.code, null)
                    2 -> viewModel.setParameters("", null, StatusType.OFFLINE.code, null)
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Feeds are only requested from the monitorPrivilege observer, after it reports a grant.
        viewModel.setPrivilege(appId, CommunityMonitorPrivilegeType.MONITOR.code)
        // first tells whether access is granted; on denial, second is shown as the message, or a
        // fallback string when it is empty.
        viewModel.monitorPrivilege.observe(viewLifecycleOwner) {
            if (it.first) {
                menuVisible = true
                invalidateOptionsMenu()
                viewModel.setParameters("", null, StatusType.ALL.code, null)
            } else {
                uiProgress.noPermission(
                        if (it.second.isNotEmpty()) it.second else getString(R.string.aclink_lack_permissions)
                )
                binding.dropdownview.visibility = View.GONE
            }
        }
        viewModel.privilegeResult.observe(viewLifecycleOwner) {
            // Only an HttpException changes the screen; any other failure is just logged and
            // leaves the current overlay state in place.
            if (it.isFailure) {
                val throwable = it.exceptionOrNull()
                Timber.i("%s, %s", throwable?.message, throwable?.cause?.message)
                (throwable as? HttpException)?.run {
                    binding.dropdownview.visibility = View.GONE
                    // Code -3 shows the blocked-network page, -1 the no-network page, and any
                    // other code the generic API error.
                    when (statusCode) {
                        -3 -> uiProgress.networkblocked()
                        -1 -> uiProgress.networkNo()
                        else -> uiProgress.apiError()
                    }
                }
            }
        }
        viewModel.videos.observe(viewLifecycleOwner) {
            // A non-empty list replaces the adapter data; null or empty shows the empty page
            // instead, and either way the filter is made visible again after error paths hid it.
            if (it != null && it.isNotEmpty()) {
                adapter.setNewInstance(it)
                uiProgress.loadingSuccess()
            } else {
                adapter.notifyDataSetChanged()
                uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_monitor_empty_video))
            }
            binding.dropdownview.visibility = View.VISIBLE
        }
    }

    override fun onInitZlNavigation(navigationBar: ZlNavigationBar) {
        super.onInitZlNavigation(navigationBar)
        // Menu id 0 is matched in onMenuClick to open the search screen.
        navigationBar.addIconMenuView(0, R.drawable.uikit_navigator_search_btn_normal).visibility =
                if (menuVisible) View.VISIBLE else View.GONE
    }

    override fun onMenuClick(id: Int): Boolean {
        return if (id == 0) {
            SearchMonitorByLabelActivity.actionActivity(requireContext())
            true
        } else super.onMenuClick(id)
    }

    override fun todoAfterEmpty() = Unit

    /**
     * Both retry callbacks restart from the privilege check rather than reloading feeds directly.
     */
    override fun todoAfterError() = viewModel.setPrivilege(appId, CommunityMonitorPrivilegeType.MONITOR.code)

    override fun todoAfterNetworkBlocked() = viewModel.setPrivilege(appId, CommunityMonitorPrivilegeType.MONITOR.code)

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
