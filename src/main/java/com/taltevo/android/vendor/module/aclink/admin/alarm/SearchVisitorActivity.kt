/*
 * Provides a search screen that looks up alarm records by a typed keyword and lists the matches.
 * When the user submits the search field, the trimmed keyword goes to AlarmViewModel.listAlarm.
 * The observed response then either fills VisitorAdapter or switches UiProgress to an empty, error
 * or network state. Tapping a row opens the face or QR detail screen and passes the row serialized
 * as JSON. initView must run before the response is observed, because the observer uses the
 * lateinit adapter and uiProgress.
 */
package com.taltevo.android.vendor.module.aclink.admin.alarm

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.anjufang.AclinkRecognitionAlarmDTO
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangRecordType
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.alarm.adapter.VisitorAdapter
import com.taltevo.android.vendor.module.aclink.admin.alarm.viewmodel.AlarmViewModel
import com.taltevo.android.vendor.module.aclink.databinding.AclinkAdminAlarmSearchResidentBinding
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.common.TrueOrFalseFlag
import com.gyf.immersionbar.ImmersionBar
import kotlin.jvm.JvmStatic
import timber.log.Timber

/**
 * Registers itself as the UiProgress callback, but all three callback hooks at the bottom are
 * empty, so the empty, error and blocked states offer no retry action.
 */
class SearchVisitorActivity: BaseFragmentActivity(), UiProgress.Callback {

    companion object {
        @JvmStatic
        fun actionActivity(context: Context) {
            // The intent carries no extras, so every launch starts with an empty query.
            val intent = Intent(context, SearchVisitorActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Scoped to this activity, so a request started before a configuration change still reports to
     * the recreated screen through response.
     */
    private val viewModel by viewModels<AlarmViewModel>()

    private lateinit var binding: AclinkAdminAlarmSearchResidentBinding

    /**
     * Holds the last submitted query after trimming. It is written only by the keyboard search
     * action.
     */
    private var keyword: String? = null

    private lateinit var adapter: VisitorAdapter

    private lateinit var uiProgress: UiProgress

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AclinkAdminAlarmSearchResidentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // SOFT_INPUT_STATE_VISIBLE works with the focused search view below to open the keyboard
        // as soon as the screen appears.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .statusBarDarkFont(true)
                .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                .autoStatusBarDarkModeEnable(true)
                .init()

        // Must come before observe, because LiveData can deliver a stored value at once and the
        // observer touches adapter and uiProgress.
        initView()

        viewModel.response.observe(this, Observer {
            // run lets isSuccess, getOrNull and exceptionOrNull resolve on the delivered result.
            it.run {
                if (isSuccess) {
                    Timber.i(getOrNull().toString())
                    if (getOrNull() != null) {
                        // Replaces the whole list. Results arrive in one batch, so load-more is
                        // closed with no more data straight away.
                        adapter.setNewInstance(getOrNull()!!)
                        binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                        uiProgress.loadingSuccess()
                    } else {
                        // Only a null payload reaches the empty state. A non-null empty list takes
                        // the success branch instead.
                        uiProgress.loadingSuccessButEmpty("没有找到相关结果")
                    }
                } else {
                    Timber.i("%s, %s", exceptionOrNull()?.message, exceptionOrNull()?.cause?.message)
                    // Only HttpException failures change the view here.
                    if (exceptionOrNull() is HttpException) {
                        val exception = exceptionOrNull() as HttpException
                        // A status of -3 maps to the blocked view and -1 maps to the no-network
                        // view. Any other code shows a full-page error when no rows are shown, or
                        // else only fails the load-more so the existing rows stay visible.
                        when (exception.statusCode) {
                            -3 -> uiProgress.networkblocked()
                            -1 -> uiProgress.networkNo()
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
            }
        })
    }

    private fun initView() {
        initSearchBar()

        initTipView()
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()
    }

    private fun setupRefreshLayout() {
        // The listener is empty because each successful response already marks the list as having
        // no more data.
        binding.smartRefreshLayout.setOnLoadMoreListener {
            // do nothing.
        }
    }

    private fun setupListAdapter() {
        this.adapter = VisitorAdapter(arrayListOf())
        // The safe cast and the null check on alarmRecordType make taps on missing or untyped rows
        // do nothing. Record types other than FACE and QR are also ignored.
        this.adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItemOrNull(position) as? AclinkRecognitionAlarmDTO ?: return@setOnItemClickListener
            when (item.alarmRecordType ?: return@setOnItemClickListener) {
                AnjufangRecordType.FACE.code -> VisitorFaceDetailActivity.actionActivity(this, GsonHelper.toJson(item))
                AnjufangRecordType.QR.code -> VisitorQRDetailActivity.actionActivity(this, GsonHelper.toJson(item))
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                // The !! throws if the divider drawable cannot be resolved.
                val drawable = ContextCompat.getDrawable(context, R.drawable.aclink_divider_transparent)!!
                setDrawable(drawable)
            }
            addItemDecoration(itemDecoration)
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)

            // Hides the keyboard on the first touch of a gesture and returns false, so scrolling
            // and item clicks still reach the RecyclerView.
            setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    val mInputManager = ContextCompat.getSystemService(this@SearchVisitorActivity, InputMethodManager::class.java)
                    mInputManager?.hideSoftInputFromWindow(v.windowToken, 0)
                }
                false
            }
        }
        binding.recyclerView.adapter = adapter
    }

    private fun initTipView() {
        // The same instance receives every state change made by the observer and by loadData.
        this.uiProgress = UiProgress(this, this).attach(binding.smartRefreshLayout, binding.recyclerView)
    }

    private fun initSearchBar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.toolbar.setNavigationOnClickListener {
            hideSoftInputFromWindow()
            finish()
        }

        // Looks up the platform search plate by the SearchView's internal id and multiplies its
        // background with white.
        val searchPlate: View = binding.searchView.findViewById(R.id.search_plate)
        searchPlate.background.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)
        // Expanding the view and clearing iconified keeps the text field open instead of showing
        // only a search icon.
        binding.searchView.onActionViewExpanded()
        binding.searchView.isIconified = false
        binding.searchView.queryHint = "姓名/手机号码/人脸id"
        binding.searchView.requestFocus()

        val searchSrcTextView: SearchView.SearchAutoComplete = binding.searchView.findViewById(R.id.search_src_text)
        searchSrcTextView.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // For example, "  138 " becomes "138" and triggers a request. Blank input shows a toast
        // and returns false, so no request is made. Returning true consumes the search action.
        searchSrcTextView.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val mInputManager = ContextCompat.getSystemService(this@SearchVisitorActivity, InputMethodManager::class.java)
                mInputManager?.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                keyword = searchSrcTextView.text.toString().trim()
                if (Utils.isNullString(keyword)) {
                    ToastManager.showToastShort(this@SearchVisitorActivity, R.string.aclink_search_open_door_hint)
                    return@setOnEditorActionListener false
                }
                uiProgress.loading()
                // keyword cannot be null here because it was just assigned from toString().
                loadData(keyword!!)
                return@setOnEditorActionListener true
            }
            false
        }

        binding.btnCancel.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View) {
                hideSoftInputFromWindow()
                finish()
            }
        })
    }

    /**
     * Only the keyword varies between calls. recognitionState is FALSE, ignoreFreeState is TRUE,
     * and the community, date range and idle days are left null.
     */
    private fun loadData(keyWord: String) {
        if (TaltevoApp.getNetHelper().isConnected) {
            viewModel.listAlarm(recognitionState = TrueOrFalseFlag.FALSE.code, ignoreFreeState = TrueOrFalseFlag.TRUE.code,
                    communityId = null, startDate = null, endDate = null, idleDays = null, keyWord = keyWord)
        } else {
            // When the network helper reports no connection, the blocked state is shown without
            // making a request.
            uiProgress.networkblocked()
        }
    }

    /**
     * These UiProgress hooks are no-ops, so tapping the empty, error or blocked view does not
     * repeat the search.
     */
    override fun todoAfterEmpty() {

    }

    override fun todoAfterError() {

    }

    override fun todoAfterNetworkBlocked() {

    }

}
