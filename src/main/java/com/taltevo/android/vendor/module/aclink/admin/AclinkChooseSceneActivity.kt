/*
 * Loads the projects for an organization, module and app through MoredianViewModel, lists them
 * with a search filter, and when one is tapped makes it the current community and opens the next
 * screen chosen by the "type" extra. onCreate sets up the progress overlay, search box, adapter
 * and RecyclerView, then starts the load from the intent extras. allProjects keeps the full loaded
 * set while projects is the filtered list the adapter draws, and each search rebuilds projects
 * from allProjects. The error and blocked-network retry callbacks repeat the same load with the
 * same extras.
 */
package com.taltevo.android.vendor.module.aclink.admin

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.HttpException
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.modual.address.standard.CommunityModel
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.adapter.ChooseSceneAdapter
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel.MoredianViewModel
import com.taltevo.android.vendor.module.aclink.admin.monitor.ModuleType
import com.taltevo.android.vendor.module.aclink.admin.monitor.MonitorActivity
import com.taltevo.android.vendor.module.aclink.databinding.AclinkActivityChooseSceneBinding
import com.taltevo.rest.acl.ProjectDTO
import com.gyf.immersionbar.ImmersionBar
import timber.log.Timber

class AclinkChooseSceneActivity : BaseFragmentActivity(), UiProgress.Callback{

    private lateinit var binding: AclinkActivityChooseSceneBinding
    private lateinit var uiProgress: UiProgress
    private lateinit var adapter: ChooseSceneAdapter

    private val viewModel: MoredianViewModel by viewModels()

    /**
     * Last search text; the text watcher keeps it untrimmed, the search action trims it.
     */
    private var keyword:String = ""
    /**
     * Full result of the load, kept so that filtering can always start again from every project.
     */
    private val allProjects: ArrayList<ProjectDTO> = ArrayList()
    /**
     * List shared with ChooseSceneAdapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private val projects: ArrayList<ProjectDTO> = ArrayList()

    companion object {

        // All extras of the bundle are copied to the intent; they later supply the load parameters
        // and the "type" read in navigation.
        @JvmStatic
        fun actionActivity(context: Context, bundle: Bundle) {
            val intent = Intent(context, AclinkChooseSceneActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkActivityChooseSceneBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()

        if (mActionBarTitle.isNullOrEmpty().not()) {
            setTitle(mActionBarTitle)
        }

        // setupListAdapter must run before setupRecyclerView, which reads the lateinit adapter and
        // would otherwise throw UninitializedPropertyAccessException.
        setupUiProgress()
        setupSearchView()
        setupListAdapter()
        setupRecyclerView()

        // With no extras no load starts and the overlay stays in the loading state set by
        // setupUiProgress; organizationId falls back to WorkbenchHelper.getOrgId(), while moduleId
        // and appId fall back to 0.
        intent?.extras?.let {
            selectProject(
                it.getLong("organizationId", WorkbenchHelper.getOrgId()),
                it.getLong("moduleId"),
                it.getLong("appId")
            )
        }
    }

    private fun setupUiProgress() {
        // The overlay covers the RecyclerView and shows loading at once, until selectProject
        // reports a result.
        uiProgress = UiProgress(this, this).attach(
            findViewById<ViewGroup>(android.R.id.content),
            binding.recyclerView
        )
        uiProgress.loading()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupSearchView() {
        val inputMethodManager = ContextCompat.getSystemService(this, InputMethodManager::class.java)
        binding.searchBar.txtSearch.hint = getString(R.string.aclink_search)
        binding.searchBar.txtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Filtering runs on every edit as a case-insensitive substring match, so "tower"
                // matches "North Tower"; an empty keyword matches every project, because every
                // string contains the empty string.
                keyword = if (TextUtils.isEmpty(s)) "" else s.toString()
                val filterArray = ArrayList<ProjectDTO>()
                allProjects?.forEach {
                    if (it.projectName.contains(keyword, true)) {
                        filterArray.add(it)
                    }
                }
                Timber.d("$keyword, ${filterArray.size}")
                projects.clear()
                projects.addAll(filterArray)
                adapter.notifyDataSetChanged()
            }
        })

        binding.searchBar.txtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Hides the keyboard before filtering; an empty trimmed query only shows a hint
                // toast, returns false and leaves the list as it was.
                inputMethodManager?.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                keyword = binding.searchBar.txtSearch.text.toString().trim()
                if (Utils.isNullString(keyword)) {
                    ToastManager.showToastShort(this, R.string.aclink_search_hint)
                    return@setOnEditorActionListener false
                }

                val filterArray = ArrayList<ProjectDTO>()
                allProjects?.forEach {
                    if (it.projectName.contains(keyword, true)) {
                        filterArray.add(it)
                    }
                }
                projects.clear()
                projects.addAll(filterArray)
                adapter.notifyDataSetChanged()
                // Returning true tells the editor that the search action was handled.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    private fun setupListAdapter() {
        adapter = ChooseSceneAdapter(projects).apply {
            setOnItemClickListener { adapter, _, position ->
                val project = adapter.getItemOrNull(position) as? ProjectDTO ?: return@setOnItemClickListener

                val community = CommunityModel()
                community.id = project.projectId
                community.name = project.projectName
                // The chosen project's id and name become the current community before the next
                // screen opens.
                CommunityHelper.setCurrent(community, false)

                navigation()
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                // The !! throws if the divider drawable cannot be resolved.
                setDrawable(ContextCompat.getDrawable(context, R.drawable.aclink_layer_list_divider_with_margin_xl_e0e0e0)!!)
            }
            addItemDecoration(dividerItemDecoration)
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = this@AclinkChooseSceneActivity.adapter
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun selectProject(organizationId: Long, moduleId: Long, appId: Long) {
        // Each call, including every retry, observes the result returned for that call.
        viewModel.selectProject(this, organizationId, moduleId, appId).observe(this) { result ->
            if (result.isSuccess) {
                // A success with no value or no response changes nothing, so the overlay keeps its
                // current state.
                result.getOrNull()?.response?.let {
                    val dtos = it.dtos
                    // Both null and an empty list show the empty state with the tips text and
                    // leave both lists as they were.
                    if (dtos.isNullOrEmpty()) {
                        uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_empty_project_tips))
                    } else {
                        projects.clear()
                        projects.addAll(dtos)
                        // The same items go into allProjects so that later searches filter the
                        // full set.
                        allProjects.addAll(dtos)
                        adapter.notifyDataSetChanged()
                        uiProgress.loadingSuccess()
                    }
                }
            } else {
                result.exceptionOrNull()?.let {
                    Timber.i("%s, %s", it.message, it.cause?.message)
                    // Only HttpException is mapped: status -3 shows the blocked-network state, -1
                    // the no-network state, and any other code the generic error; other failures
                    // are only logged.
                    if (it is HttpException) {
                        when (it.statusCode) {
                            -3 -> {
                                uiProgress.networkblocked()
                            }
                            -1 -> {
                                uiProgress.networkNo()
                            }
                            else -> {
                                uiProgress.error(getString(R.string.load_data_error_2))
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Does nothing without extras; otherwise it ends the overlay's loading state and forwards the
     * same bundle to the enterprise screen for MANAGE or to the monitor screen for MONITOR, while
     * any other type opens nothing.
     */
    private fun navigation() {
        intent?.extras?.let {
            uiProgress.loadingSuccess()
            if (it.getInt("type") == ModuleType.MANAGE.code) {
                AclinkEnterpriseActivity.actionActivity(this, it)
            } else if (it.getInt("type") == ModuleType.MONITOR.code) {
                MonitorActivity.actionActivity(this, it)
            }
        }
    }

    /**
     * Retry from the error state reloads with the same parameters as onCreate.
     */
    override fun todoAfterError() {
        intent?.extras?.let {
            selectProject(
                it.getLong("organizationId", WorkbenchHelper.getOrgId()),
                it.getLong("moduleId"),
                it.getLong("appId")
            )
        }
    }

    override fun todoAfterNetworkBlocked() {
        intent?.extras?.let {
            selectProject(
                it.getLong("organizationId", WorkbenchHelper.getOrgId()),
                it.getLong("moduleId"),
                it.getLong("appId")
            )
        }
    }

    /**
     * The empty state has no retry, so an empty result stays until the screen is reopened.
     */
    override fun todoAfterEmpty() {}

}
