/*
 * Shows a paged list of door-access QR keys inside a pull-to-refresh layout and opens a detail
 * screen with the tapped key passed as JSON. Refresh and load-more gestures call into an
 * activity-scoped view model. Its result LiveData fills or extends the adapter, and its next-page
 * anchor LiveData decides whether more pages can load. An event-bus update event, or the
 * blocked-network callback, starts an automatic refresh. The view binding lives only from view
 * creation to view destruction, while the event-bus subscription spans the whole fragment
 * lifetime.
 */
package com.taltevo.android.vendor.module.aclink.main.qrcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltevo.aclink.rest.aclink.DoorAccessQRKeyDTO
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkFragmentQrListBinding
import com.taltevo.android.vendor.module.aclink.main.key.event.UpdateEvent
import com.taltevo.android.vendor.module.aclink.main.qrcode.adapter.QRCodeListAdapter
import com.taltevo.android.vendor.module.aclink.main.qrcode.viewmodel.QRCodeViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * <pre>
 * 二维码列表
 * </pre>
 */
class QRCodeListFragment:BaseFragment(), UiProgress.Callback {

    private var _binding:AclinkFragmentQrListBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView window, for example when an event
     * arrives after the view is gone.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so other fragments of that activity share this same view model
     * instance.
     */
    private val viewModel by activityViewModels<QRCodeViewModel>()
    private lateinit var adapter: QRCodeListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The guard prevents registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = AclinkFragmentQrListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()
    }

    private fun setupRefreshLayout() {
        // 下拉刷新
        binding.smartRefreshLayout.setOnRefreshListener {
            // Pull-down calls pullUp; the result observer below stops the refresh animation.
            viewModel.pullUp()
        }

        // 更新下一页数据
        binding.smartRefreshLayout.setOnLoadMoreListener {
            viewModel.loadMore()
        }
    }

    private fun setupListAdapter() {
        // The adapter must exist before setupRecyclerView attaches it, so the call order in
        // onViewCreated matters.
        adapter = QRCodeListAdapter(mutableListOf())
        adapter.setOnItemClickListener { adapter, _, position ->
            val any = adapter.getItemOrNull(position)
            // Only key DTOs open the detail screen; an out-of-range position yields null and is
            // ignored.
            if (any is DoorAccessQRKeyDTO){
                QRCodeListDetailActivity.actionActivity(requireContext(), GsonHelper.toJson(any))
            }
        }
    }

    private fun setupRecyclerView(){
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(binding.recyclerView.context, DividerItemDecoration.VERTICAL).apply {
                setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.aclink_divider_transparent_large)!!)
            }
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.result.observe(viewLifecycleOwner, Observer {
            Timber.i(it.toString())
            if (it.isSuccess){
                val data = it.getOrNull()

                if (data?.response != null) {
                    // A response whose string form is exactly {} is treated as empty and leaves
                    // the list untouched.
                    if (data.toString() != "{}") {
                        val respData = data.response
                        // Items are collected in a fixed order: wgMixKey, mixKey, topKeys, then
                        // keys. A page with only mixKey and two keys gives three items, with
                        // mixKey first.
                        val qrKeys = arrayListOf<DoorAccessQRKeyDTO>()
                        if (respData.wgMixKey != null) {
                            qrKeys.add(respData.wgMixKey)
                        }

                        if (respData.mixKey != null) {
                            qrKeys.add(respData.mixKey)
                        }

                        if (!respData.topKeys.isNullOrEmpty()) {
                            qrKeys.addAll(respData.topKeys)
                        }

                        if (!respData.keys.isNullOrEmpty()) {
                            qrKeys.addAll(respData.keys)
                        }

                        // The first page replaces the whole list; later pages are appended to it.
                        if (viewModel.isFirstPage()) {
                            adapter.setNewInstance(qrKeys)
                        } else {
                            adapter.addData(qrKeys)
                        }
                        if (!respData.qrIntro.isNullOrEmpty()) {
                            // Saves qrIntro in the "aclink" MMKV store; an empty or null value
                            // never overwrites a saved one.
                            MMKV.mmkvWithID("aclink")?.encode("qrIntro", respData.qrIntro)
                        }
                    }
                }
            } else {
                // Only load-more is marked as failed here; the refresh is finished on both success
                // and failure.
                binding.smartRefreshLayout.finishLoadMore(false)
            }
            binding.smartRefreshLayout.finishRefresh()
        })

        // A null anchor means the last page was reached, so load-more is switched to the
        // no-more-data state.
        viewModel.nextPageAnchor.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                binding.smartRefreshLayout.finishLoadMore()
            } else {
                binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
            }
        })
    }

    override fun todoAfterEmpty() {

    }

    override fun todoAfterNetworkBlocked() {
        // Retries by starting the same refresh a pull-down would.
        binding.smartRefreshLayout.autoRefresh()
    }

    override fun todoAfterError() {
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onUpdateEvent(event: UpdateEvent?) {
        // Null events are ignored.
        event ?: return

        binding.smartRefreshLayout.autoRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view tree alive.
        _binding = null
    }
}
