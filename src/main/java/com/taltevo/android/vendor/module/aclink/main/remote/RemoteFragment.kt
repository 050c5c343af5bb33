/*
 * Shows a paged list of remote door-open keys with pull-to-refresh, load-more, an optional search
 * bar and an open button on each row, all driven by RemoteViewModel. onViewCreated builds the
 * progress overlay, refresh layout, adapter and list. onActivityCreated then starts the first load
 * and observes two LiveData streams. The data stream either replaces or appends a page and picks
 * the overlay state, while the open stream shows a message and resets the clicked button. Between
 * click and result, the clicked position is kept in the RecyclerView tag, so only the latest click
 * is tracked.
 */
package com.taltevo.android.vendor.module.aclink.main.remote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.AesUserKeyDTO
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.SubmitMaterialButton
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkFragmentRemoteBinding

import timber.log.Timber

class RemoteFragment : BaseFragment(), UiProgress.Callback {

    private var _binding: AclinkFragmentRemoteBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so it must only be used while the view
     * exists.
     */
    private val binding get() = _binding!!

    private val viewModel by viewModels<RemoteViewModel>()

    private lateinit var adapter: RemoteOpenDoorAdapter
    private lateinit var uiProgress: UiProgress

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AclinkFragmentRemoteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(R.string.aclink_title_remote)

        setupUiProgress()
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()
    }

    private fun setupUiProgress() {
        // Starts in the loading state, which lasts until the first data result calls a success,
        // empty or error method on it.
        uiProgress = UiProgress(context, this)
            .attach(binding.topLayout as ViewGroup, binding.smartRefreshLayout as View).apply {
                loading()
            }
    }

    private fun setupRefreshLayout() {
        with(binding.smartRefreshLayout) {
            // Refresh calls pullUp, the same call that starts the first load in onActivityCreated.
            setOnRefreshListener {
                viewModel.pullUp()
            }

            setOnLoadMoreListener {
                viewModel.loadMore("")
            }
        }
    }

    private fun setupListAdapter() {
        adapter = RemoteOpenDoorAdapter(mutableListOf()).apply {
            addChildClickViewIds(R.id.btn_open_door)

            setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.btn_open_door) {
                    // If the row is not an AesUserKeyDTO or has no authId, the click is ignored
                    // and the button is not changed.
                    val item = adapter.getItemOrNull(position) as? AesUserKeyDTO ?: return@setOnItemChildClickListener
                    val authId = item.authId ?: return@setOnItemChildClickListener

                    (view as? SubmitMaterialButton)?.updateState(2)

                    // Remember the clicked position so its button can be reset when the result arrives
                    binding.recyclerView.tag = position
                    viewModel.remoteOpen(authId)
                }
            }
        }
    }

    private fun setupRecyclerView() {
        with(binding.recyclerView) {

            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                setDrawable(ContextCompat.getDrawable(context, R.drawable.aclink_divider_transparent_large)!!)
            })

            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = this@RemoteFragment.adapter
        }
    }

    /**
     * The text field is made non-focusable so a tap opens SearchRemoteActivity instead of typing.
     * It runs each time a first page with enough rows arrives, replacing the listener.
     */
    private fun setupSearchView() {
        binding.searchContainer.txtSearch.hint = getString(R.string.aclink_search)
        binding.searchContainer.txtSearch.isFocusable = false
        binding.searchContainer.txtSearch.isFocusableInTouchMode = false
        binding.searchContainer.txtSearch.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                SearchRemoteActivity.actionActivity(requireContext())
            }
        })
    }

    /**
     * Observers use viewLifecycleOwner, which is valid here because this callback runs after
     * onViewCreated.
     */
    @Suppress("DEPRECATION")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.pullUp()

        viewModel.data.observe(viewLifecycleOwner) { result ->
            Timber.i(result.toString())

            if (result.isSuccess) {
                val list = result.getOrNull()
                // A null or empty page shows the empty hint at once and skips the adapter update
                // and the load-more finish calls below.
                if (list.isNullOrEmpty()) {
                    uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_remote_empty_hint))
                } else {
                    if (viewModel.isFirstPage()) {
                        adapter.setNewInstance(list)

                        // The search bar depends only on the first page's size. With 10 rows it is
                        // shown; with 5 it is hidden.
                        if (adapter.itemCount >= 8) {
                            binding.searchContainer.searchBar.visibility = View.VISIBLE
                            setupSearchView()
                        } else {
                            binding.searchContainer.searchBar.visibility = View.GONE
                        }

                    } else {
                        adapter.addData(list)
                    }

                    // While isLoadMore is true the footer can load again; otherwise it is marked
                    // as having no more data.
                    if (viewModel.isLoadMore()) {
                        binding.smartRefreshLayout.finishLoadMore()
                    } else {
                        binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }

                    if (adapter.itemCount == 0) {
                        uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_remote_empty_hint))
                    } else {
                        uiProgress.loadingSuccess()
                    }
                }

            } else {
                val e: Throwable? = result.exceptionOrNull()
                val msg = e?.cause?.message
                Timber.i("%s, %s", e?.message, msg)

                // Errors that are not HttpException leave the overlay as it is; only finishRefresh
                // below runs.
                if (e is HttpException) {
                    // Codes -1 and -3 map to the two network states. Any other code shows a full
                    // error only when the list is empty; otherwise the load-more is marked as
                    // failed.
                    when (e.statusCode) {
                        -1 -> uiProgress.networkNo()

                        -3 -> uiProgress.networkblocked()

                        else -> {
                            if (adapter.itemCount == 0) {
                                uiProgress.error(getString(R.string.load_data_error_2))
                            } else {
                                binding.smartRefreshLayout.finishLoadMore(false)
                            }
                        }
                    }
                }
            }

            // Runs for every result, success or failure, so the refresh header always closes.
            binding.smartRefreshLayout.finishRefresh()
        }

        viewModel.remoteOpenMsg.observe(viewLifecycleOwner) { msg ->
            if (!msg.isNullOrEmpty()) {
                showTopTip(msg)
            }

            // Falls back to position 0 if no click was stored. If that row's view is not
            // available, the safe cast leaves nothing to update.
            val button = adapter.getViewByPosition(
                binding.recyclerView.tag as? Int ?: 0, R.id.btn_open_door)
            (button as? SubmitMaterialButton)?.updateState(1)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views after they are destroyed.
        _binding = null
    }

    override fun todoAfterEmpty() {}

    override fun todoAfterNetworkBlocked() {
        // autoRefresh triggers the refresh listener, which calls pullUp again.
        binding.smartRefreshLayout.autoRefresh()
    }

    override fun todoAfterError() {}

    companion object {

        @JvmStatic
        fun newInstance() = RemoteFragment()

    }
}
