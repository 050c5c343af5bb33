/*
 * Lets the user pick a task acceptor from a paged, searchable list and hands the choice back to
 * the calling activity. The user's view-model commands drive everything: the first load, each
 * keyword change, load-more and retry each build a QueryAcceptorListCommand. The observer of
 * acceptorListResult replaces or appends adapter data and sets the progress and load-more state.
 * Tapping an item ends the host activity with RESULT_OK, an intent holding the launch extras plus
 * the acceptor as JSON.
 */
package com.taltevo.android.vendor.modual.task.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltevo.android.R
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.base.FragmentLaunch
import com.taltevo.android.databinding.FragmentDispatchTaskAcceptorSelectBinding
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration
import com.taltevo.android.sdk.widget.expression.SmileyUtils
import com.taltevo.android.vendor.modual.task.adapter.DispatchTaskAcceptorAdapter
import com.taltevo.android.vendor.modual.task.viewmodel.DispatchTaskAcceptorSelectViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.flow.FlowAcceptorDTO
import com.taltevo.rest.flow.QueryAcceptorListCommand
import com.taltevo.rest.flow.QueryAcceptorListResponse
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class DispatchTaskAcceptorSelectFragment : BaseFragment() {

    /**
     * Read from arguments but never used here; it only travels back to the caller through the
     * copied extras on selection.
     */
    private var buttonId: Long? = null
    /**
     * Bundle.getLong gives 0 when the key is absent, so if the builder got a null flowCaseId this
     * holds 0L rather than null.
     */
    private var flowCaseId: Long? = null

    private lateinit var viewBinding: FragmentDispatchTaskAcceptorSelectBinding
    private val viewModel: DispatchTaskAcceptorSelectViewModel by viewModels()
    /**
     * Retry from the progress view's error or empty state reloads page 1 with an empty keyword,
     * whatever the search box holds.
     */
    private val uiProgressCallback by lazy {
        object : UiProgress.Callback {
            override fun todo() {
                queryAcceptorList()
            }
        }
    }
    private lateinit var uiProgress: UiProgress
    private lateinit var acceptorAdapter: DispatchTaskAcceptorAdapter


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentDispatchTaskAcceptorSelectBinding.inflate(
            inflater, container, false
        )

        return viewBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments must be parsed before the first query, since queryAcceptorList reads
        // flowCaseId.
        parseArguments()
        // initViews creates acceptorAdapter and uiProgress, which the listeners and observer use,
        // so it has to run before them.
        initViews()
        initListeners()
        initObserves()
        queryAcceptorList()
    }

    private fun parseArguments() {
        arguments?.apply {
            buttonId = getLong("buttonId")
            flowCaseId = getLong("flowCaseId")
        }
    }

    private fun initViews() {
        setTitle(R.string.dispatch_task_select_acceptor)
        with(viewBinding) {
            with(recyclerView) {
                acceptorAdapter = DispatchTaskAcceptorAdapter(context)
                adapter = acceptorAdapter
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                addItemDecoration(
                    DividerItemDecoration(
                        context,
                        RecyclerView.VERTICAL,
                        ContextCompat.getDrawable(context, R.drawable.layer_list_divider_with_margin_xl),
                        false
                    )
                )
            }

            with(smartRefreshLayout) {
                // Pull-to-refresh is off; paging is only through load-more, and a first page comes
                // from the first load, a keyword change or a retry.
                setEnableRefresh(false)
            }

            uiProgress = UiProgress(context, uiProgressCallback).apply {
                // The progress view covers the content container and the refresh layout, and
                // starts in loading state until the first result arrives.
                attach(layoutContentContainer as ViewGroup, smartRefreshLayout)
                loading()
            }
        }
    }

    private fun initListeners() {
        acceptorAdapter.setOnItemListener(object : DispatchTaskAcceptorAdapter.OnItemListener {
            override fun onItemClicked(acceptorDto: FlowAcceptorDTO, position: Int) {
                // All launch arguments (buttonId, flowCaseId and any stepCount) are copied into
                // the result so the caller gets them back with the chosen acceptor.
                Intent().apply {
                    arguments?.let {
                        putExtras(it)
                    }
                    putExtra("acceptor", GsonHelper.toJson(acceptorDto))
                }.also { intent ->
                    activity?.apply {
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
        })
        with(viewBinding) {
            with(smartRefreshLayout) {
                setOnLoadMoreListener {
                    // Load-more reuses the search box's current text, so the next page stays
                    // filtered by the same keyword as the shown list.
                    queryAcceptorList(
                        viewModel.nextPageAnchor.value,
                        viewBinding.includeSearchBar.etSearchPlate.text.toString()
                    )
                }
            }

            with(includeSearchBar) {
                llSearchBar.setOnClickListener {
                    root.visibility = View.VISIBLE
                    etSearchPlate.requestFocus()
                    SmileyUtils.showKeyBoard(context, etSearchPlate)
                }

                btnCancel.setOnClickListener {
                    // Clearing the text fires the text watcher with "", which reloads page 1
                    // unfiltered.
                    etSearchPlate.setText("")
                    SmileyUtils.hideSoftInput(context, etSearchPlate)
                    root.visibility = View.GONE

                }
            }
            lifecycleScope.launch {
                // Each keyword, including the empty one, starts again from page 1 with a fresh
                // command.
                keywordChangeFlow().flatMapLatest { flowOf(it) }
                    .collect { queryAcceptorList(keyword = it) }
            }
        }
    }

    // Emits the search text on every change until the collector goes away
    private fun keywordChangeFlow(): Flow<String> = callbackFlow<String> {
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Sends on each edit; the channel is unbounded by default here only as far as
                // callbackFlow's defaults go, and a failed send is dropped without error.
                trySend(s.toString())
            }
        }
        val includeSearchBar = viewBinding.includeSearchBar
        includeSearchBar.etSearchPlate.addTextChangedListener(textWatcher)
        // Runs when the collector is cancelled with lifecycleScope, detaching the watcher from the
        // search field.
        awaitClose { includeSearchBar.etSearchPlate.removeTextChangedListener(textWatcher) }
    }

    private fun initObserves() {
        viewModel.acceptorListResult.observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                val response = result.getOrNull()?.response ?: QueryAcceptorListResponse()
                // An anchor of 1 means a first page, so the list is replaced; any other anchor
                // appends, as for load-more.
                if (viewModel.pageAnchor.value == 1L) {
                    acceptorAdapter.setData(response.acceptorList ?: arrayListOf())
                } else {
                    acceptorAdapter.addData(response.acceptorList ?: arrayListOf())
                }
                // Checked after the update, so an empty later page with earlier items still counts
                // as success with data.
                if (acceptorAdapter.itemCount == 0) {
                    uiProgress.loadingSuccessButEmpty()
                } else {
                    uiProgress.loadingSuccess()
                    // A null next anchor in the response ends paging; otherwise load-more stays
                    // enabled.
                    if (response.nextPageAnchor == null) {
                        viewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        viewBinding.smartRefreshLayout.finishLoadMore()
                    }
                }
            } else {
                // A failure with nothing shown becomes the full error view; with items already
                // shown, only the load-more is marked failed and the list stays.
                if (acceptorAdapter.itemCount == 0) {
                    uiProgress.error()
                } else {
                    viewBinding.smartRefreshLayout.finishLoadMore(false)
                }
            }
        }

    }

    private fun queryAcceptorList(
        pageAnchor: Long? = 1L,
        keyword: String = ""
    ) {
        // Setting the command is what triggers the request; the result comes back through
        // acceptorListResult.
        viewModel.setCommand(QueryAcceptorListCommand().apply {
            flowCaseId = this@DispatchTaskAcceptorSelectFragment.flowCaseId
            this.pageAnchor = pageAnchor
            // Page size is fixed at 20 for every request.
            pageSize = 20
            userName = keyword
        })
    }

    /**
     * Collects launch extras and builds the intent that opens this fragment through
     * FragmentLaunch.
     */
    class IntentBuilder(var context: Context) {
        val extras = Bundle()

        fun setButtonId(buttonId: Long) = also {
            extras.putLong("buttonId", buttonId)
        }

        /**
         * A null flowCaseId leaves the key out, rather than storing a placeholder.
         */
        fun setFlowCaseId(flowCaseId: Long?) = also {
            flowCaseId?.let {
                extras.putLong("flowCaseId", flowCaseId)
            }
        }

        fun setStepCount(stepCount: Long?) = also {
            stepCount?.let {
                extras.putLong("stepCount", stepCount)
            }
        }

        fun build(): Intent {
            return FragmentLaunch.newIntent(
                context,
                DispatchTaskAcceptorSelectFragment::class.java.name,
                extras
            )
        }
    }

}
