/*
 * Shows a paged list of IC card authorizations in a pull-to-refresh list, driven by
 * ICCardAuthViewModel through two LiveData streams: response carries a page of items and result
 * carries failures. Paging state lives in the view model's pageAnchor and nextPageAnchor, which
 * the refresh, load-more and network-blocked callbacks set. A null pageAnchor marks the first
 * page, which replaces the adapter contents, while any other anchor appends. UiProgress switches
 * between the loading, empty, error and content states of the list container.
 */
package com.taltevo.android.vendor.module.aclink.main.iccard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.HttpException
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkFragmentIcCardAuthBinding
import com.taltevo.android.vendor.module.aclink.main.iccard.adapter.ICCardAuthAdapter
import com.taltevo.android.vendor.module.aclink.main.iccard.viewmodel.ICCardAuthViewModel

class ICCardAuthFragment : BaseFragment(),
    UiProgress.Callback {

    companion object {
        /**
         * Packs position and id into the arguments bundle under the keys "position" and "id".
         */
        @JvmStatic
        fun newInstance(position: Int, id: Long) =
            ICCardAuthFragment().apply {
                arguments = bundleOf(
                    "position" to position,
                    "id" to id
                )
            }
    }

    private val viewModel by viewModels<ICCardAuthViewModel>()
    private var _binding: AclinkFragmentIcCardAuthBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; access outside that window throws because
     * of the non-null assertion.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: ICCardAuthAdapter
    private lateinit var uiProgress: UiProgress

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AclinkFragmentIcCardAuthBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // uiProgress and adapter are lateinit, so these setup calls must run before the observers
        // below can fire. The adapter must also exist before setupRecyclerView attaches it.
        setupUiProgress()
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()

        viewModel.response.observe(viewLifecycleOwner) { list ->
            if (list.isNullOrEmpty()) {
                // An empty page shows the empty placeholder even when earlier pages are already in
                // the adapter.
                uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_empty_placeholder))
            } else {
                // A null anchor means the first page, for example after a pull-to-refresh, so the
                // list is replaced rather than extended.
                if (viewModel.pageAnchor == null) {
                    adapter.setNewInstance(list)
                } else {
                    adapter.addData(list)
                }

                // When isLoadMore is false, the footer is marked as having no more data, and
                // further load-more gestures stop.
                if (viewModel.isLoadMore) {
                    binding.smartRefreshLayout.finishLoadMore()
                } else {
                    binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                }

                uiProgress.loadingSuccess()
            }
        }

        viewModel.result.observe(viewLifecycleOwner) { result ->
            if (result.isFailure) {
                val exception = result.exceptionOrNull()
                // Failures that are not HttpException leave the UI unchanged.
                if (exception is HttpException) {
                    when (exception.statusCode) {
                        -3 -> {
                            uiProgress.networkblocked()
                        }
                        -1 -> {
                            uiProgress.networkNo()
                        }
                        else -> {
                            // With items already shown, a failed load only ends the load-more
                            // spinner as failed instead of replacing the list with an error page.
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

    /**
     * Per fragment instance, not per view, so pageAnchor is reset only on the first resume, even
     * after the view is recreated.
     */
    private var uiCard = true

    override fun onResume() {
        super.onResume()

        if (uiCard) {
            uiCard = false
            viewModel.pageAnchor = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupUiProgress() {
        uiProgress = UiProgress(context, this).attach(binding.contentContainer, binding.smartRefreshLayout)
        uiProgress.loading()
    }

    private fun setupRefreshLayout() {
        // The listener only resets the anchor. No load call is made here directly.
        binding.smartRefreshLayout.setOnRefreshListener {
            viewModel.pageAnchor = null
        }

        binding.smartRefreshLayout.setOnLoadMoreListener {
            // If there is no next anchor, pageAnchor is left unchanged.
            if (viewModel.nextPageAnchor != null) {
                viewModel.pageAnchor = viewModel.nextPageAnchor
            }
        }
    }

    private fun setupListAdapter() {
        adapter = ICCardAuthAdapter(ArrayList())
    }

    private fun setupRecyclerView() = binding.recyclerView.run {
        addItemDecoration(
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                // Throws if the divider drawable cannot be resolved.
                setDrawable(ContextCompat.getDrawable(context, R.drawable.aclink_layer_list_divider_with_margin_xl_e0e0e0)!!)
            })

        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context)
        adapter = this@ICCardAuthFragment.adapter
    }

    override fun todoAfterEmpty() {}

    override fun todoAfterError() {}

    /**
     * Retrying after a blocked network restarts from the first page.
     */
    override fun todoAfterNetworkBlocked() {
        viewModel.pageAnchor = null
    }
}
