/*
 * Shows a paged, searchable list of door access devices of one door type, which comes in through
 * the intent, and opens a detail screen for the tapped device. onCreate sets up the progress view,
 * refresh layout, adapter, list and search box in that order, then asks for data through
 * viewModel.setCommand with a null anchor and an empty keyword. Loading more, typing, the search
 * key and UpdateEvent all reload through that same setCommand call, changing only the anchor and
 * the keyword. Results come back through two LiveData: devices replaces or extends the adapter's
 * items, and result turns failures into progress states.
 */
package com.taltevo.android.vendor.module.aclink.admin.active

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.DoorAccessDTO
import com.taltevo.aclink.rest.aclink.DoorAccessType
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.MoredianDeviceActivity
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.adapter.MoredianDeviceAdapter
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel.DevicesViewModel
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.WeigenDeviceActivity
import com.taltevo.android.vendor.module.aclink.databinding.AclinkActivityDevicesBinding
import com.taltevo.android.vendor.module.aclink.main.key.event.UpdateEvent
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class DevicesActivity : BaseFragmentActivity(), UiProgress.Callback {

    /**
     * 关联视图，使用 ViewBinding
     */
    private lateinit var binding: AclinkActivityDevicesBinding

    /**
     * 初始化多状态视图，使用默认的实现
     */
    private lateinit var uiProgress: UiProgress

    /**
     * 声明 viewModel，委托实现获取 viewModel
     */
    private val viewModel: DevicesViewModel by viewModels()

    /**
     * 声明 adapter
     */
    private lateinit var adapter: MoredianDeviceAdapter

    /**
     * Starts as the WEIGEN code and is replaced in onCreate by the intent extra. Every setCommand
     * call passes it, so each reload, page and search stays on one door type.
     */
    private var doorType: Byte = DoorAccessType.WEIGEN.code

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkActivityDevicesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this).apply {
            supportActionBar(true)
            statusBarColor(R.color.sdk_color_status_bar)
            autoStatusBarDarkModeEnable(true)
        }.init()
        setupUiProgress()                           // 设置多状态视图
        setupRefreshLayout()                        // 设置刷新视图
        // Must run before setupRecyclerView, which hands the lateinit adapter to the list and
        // would throw if it were not yet set.
        setupListAdapter()                          // 设置 ListAdapter
        setupRecyclerView()                         // 设置 RecyclerView
        setupSearchView()                           // 设置 SearchView

        // Read before the first setCommand below, so the first request already uses the passed
        // type.
        doorType = intent.getByteExtra("doorType", DoorAccessType.WEIGEN.code)            // 设备类型

        viewModel.setCommand(
            null,
            doorType,
            "")

        viewModel.devices.observe(this) {
            if (!it.isNullOrEmpty()) {
                // The view model's isLoadMore flag picks the path: a fresh query replaces the
                // items, while a later page, for example page two, is appended after page one.
                if (!viewModel.isLoadMore) {
                    adapter.setNewInstance(it)
                } else {
                    adapter.addData(it)
                }
                // A non-null nextPageAnchor means another page can be asked for, so the footer
                // finishes normally. A null anchor switches it to the no-more-data state.
                viewModel.nextPageAnchor?.let {
                    binding.smartRefreshLayout.finishLoadMore()
                } ?: binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                uiProgress.loadingSuccess()
            } else {
                uiProgress.loadingSuccessButEmpty()
            }
        }

        viewModel.result.observe(this) {
            if (it.isFailure) {
                it.exceptionOrNull()?.let { throwable ->
                    Timber.i("%s, %s", throwable.message, throwable.cause?.message)
                    // Only HttpException failures change the UI. Any other throwable is logged and
                    // the observer returns.
                    val httpException = throwable as? HttpException ?: return@observe
                    // -3: 网络受阻，-1: 无网络
                    when (httpException.statusCode) {
                        -3 -> {
                            uiProgress.networkblocked() }
                        -1 -> uiProgress.networkNo()
                        else -> {
                            // If nothing is listed yet, the full-screen error replaces the list.
                            // Otherwise only the load-more footer is marked failed, and the loaded
                            // items stay visible.
                            if (adapter.itemCount == 0) {
                                uiProgress.error(getString(R.string.load_data_error_2))
                            } else {
                                binding.smartRefreshLayout.finishLoadMore(false)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun setupUiProgress() {
        // Attaches over the refresh layout and the list, then shows loading until the devices
        // observer reports success or empty.
        uiProgress = UiProgress(this, this).attach(binding.smartRefreshLayout, binding.recyclerView)
        uiProgress.loading()
    }

    private fun setupRefreshLayout() {
        // Each load-more sends the current nextPageAnchor with an empty keyword.
        binding.smartRefreshLayout.setOnLoadMoreListener {
            viewModel.setCommand(
                viewModel.nextPageAnchor,
                doorType,
            "")
        }
    }

    private fun setupListAdapter() {
        adapter = MoredianDeviceAdapter(data = ArrayList())
        // The tapped item is cast with as?, and a non-DoorAccessDTO item is ignored. An item with
        // a null doorType, or a code that maps to neither WEIGEN nor MOREDIAN, opens nothing.
        adapter.setOnItemClickListener { adapter, _, position ->
            val doorAccess = adapter.getItemOrNull(position) as? DoorAccessDTO ?: return@setOnItemClickListener
            doorAccess.doorType?.let {
                when (DoorAccessType.fromCode(it)) {
                    DoorAccessType.WEIGEN -> {
                        WeigenDeviceActivity.actionActivity(this, doorAccess)
                    }
                    DoorAccessType.MOREDIAN -> {
                        MoredianDeviceActivity.actionActivity(this, doorAccess)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            val divider = DividerItemDecoration(context, RecyclerView.VERTICAL).apply {
                // The !! throws if the divider drawable cannot be resolved.
                setDrawable(ContextCompat.getDrawable(context, R.drawable.aclink_layer_list_divider_with_margin_xl_e0e0e0)!!)
            }
            addItemDecoration(divider)
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
        }
        binding.recyclerView.adapter = adapter
    }

    private fun setupSearchView() {
        val imm = ContextCompat.getSystemService(this, InputMethodManager::class.java)
        binding.searchBar.txtSearch.hint = getString(R.string.aclink_search)
        binding.searchBar.txtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs after every edit, and each run sends the trimmed keyword with a null anchor.
            // Clearing the box sends an empty keyword.
            override fun afterTextChanged(s: Editable?) {
                val keyword = if (!TextUtils.isEmpty(s)) {
                    s.toString().trim()
                } else {
                    ""
                }
                viewModel.setCommand(
                    null,
                    doorType,
                    keyword)
            }
        })
        // On the search key, the keyboard is hidden first. A blank keyword shows a toast and
        // returns false, so the action is not consumed. Otherwise the query is sent and true is
        // returned.
        binding.searchBar.txtSearch.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    imm?.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    val keywords = binding.searchBar.txtSearch.text.toString().trim()
                    if (Utils.isNullString(keywords)) {
                        ToastManager.showToastShort(this, R.string.aclink_search_hint)
                        return@setOnEditorActionListener false
                    }
                    viewModel.setCommand(
                        null,
                        doorType,
                        keywords)
                    return@setOnEditorActionListener true
                }
                else -> return@setOnEditorActionListener false
            }
        }
    }

    /**
     * Left empty, so nothing is retried after the network-blocked state.
     */
    override fun todoAfterNetworkBlocked() {}

    /**
     * Delivered on the main thread. Any non-null UpdateEvent reloads with a null anchor and an
     * empty keyword, which drops any search text from the query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateEvent(event: UpdateEvent?) {
        event?.let {
            Timber.i("UpdateEvent")
            viewModel.setCommand(
                null,
                doorType,
                "")
        }
    }

    /**
     * Error and empty callbacks from UiProgress.Callback do nothing, so no reload is triggered
     * from those states.
     */
    override fun todoAfterError() {}
    override fun todoAfterEmpty() {}

    companion object {
        @JvmStatic
        fun actionActivity(context: Context, doorType: Byte) {
            val intent = Intent(context, DevicesActivity::class.java)
            intent.putExtra("doorType", doorType)
            context.startActivity(intent)
        }
    }
}
