/*
 * Lists the per-door sync results for one face photo, named by the "photoId" extra, and lets the
 * user resync that photo. Every list load goes through viewModel.setCommand with the photo id, the
 * current syncStatus filter and a page anchor. The observers then either replace or append rows
 * and set the UiProgress state. A resync shows a progress view, sets the sync button to state 2
 * and starts a 15 second timer. The timer, the EventBus failure event or a SUCCESS status from
 * getSyncFailedFacialAuthStatus2 puts the button back to state 1. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.taltevo.android.vendor.module.aclink.main.face

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.ByteRestResponse
import com.taltevo.aclink.rest.aclink.PhotoSyncOperateCode
import com.taltevo.aclink.rest.aclink.SyncFailedFacialAuthCommand
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkActivityFaceAsyncBinding
import com.taltevo.android.vendor.module.aclink.main.face.adapter.FaceSyncAdapter
import com.taltevo.android.vendor.module.aclink.main.face.event.GetAclinkSyncMessageEvent
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.SyncViewModel
import com.gyf.immersionbar.ImmersionBar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class FaceSyncActivity : BaseFragmentActivity(), UiProgress.Callback {

    private lateinit var binding: AclinkActivityFaceAsyncBinding

    private val viewModel: SyncViewModel by viewModels()
    private lateinit var uiProgress: UiProgress
    private lateinit var adapter: FaceSyncAdapter
    /**
     * Filter sent with every setCommand call: null for all, 0 for normal, 1 for exception, as set
     * by the dropdown.
     */
    private var syncStatus: Byte? = null

    /**
     * Each dialog is built on first use, kept, and shown again on later calls, so its text and
     * buttons are fixed after the first build.
     */
    private var syncAlertDialog: AlertDialog? = null
    private var errorAlertDialog: AlertDialog? = null
    private var alertDialog: AlertDialog? = null

    // Resets the sync button if no result arrives within 15 seconds
    private val timer = object : CountDownTimer(15 * 1000, 1000) {
        // Runs only if neither the failure event nor a SUCCESS status cancelled the timer first;
        // it ends the sync wait without touching the list.
        override fun onFinish() {
            hideProgress()
            binding.btnSync.updateState(1)
        }

        // No per-second work; only the end of the countdown matters.
        override fun onTick(millisUntilFinished: Long) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkActivityFaceAsyncBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init()

        // greenrobot EventBus throws if the same subscriber is registered twice, so it is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        setupTitle()
        setupUiProgress()
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()
        setupDropDownView()

        // The first load uses a null anchor, which asks for the first page, and a null syncStatus,
        // which matches the dropdown's starting "all" entry.
        viewModel.setCommand(intent.getLongExtra("photoId", 0L), syncStatus, null)

        // A non-null anchor means more pages exist; null marks the end, which stops further
        // load-more requests.
        viewModel.getNextPageAnchor().observe(this, Observer { anchor ->
            if(anchor != null) {
                binding.smartRefreshLayout.finishLoadMore()
            } else {
                binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
            }

        })

        viewModel.getResult().observe(this, Observer { result ->
            if(result.isSuccess) {
                val userKeys = result.getOrNull()?.response?.aesUserKeys
                if(!userKeys.isNullOrEmpty()) {
                    // Page one replaces the rows, so a refresh or a filter change does not keep
                    // stale entries; later pages append.
                    if(viewModel.isFirstPage()){
                        adapter.setNewInstance(userKeys)
                    }else{
                        adapter.addData(userKeys)
                    }
                    Timber.i(adapter.itemCount.toString())
                    if(adapter.itemCount == 0){
                        uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_empty_key_placeholder))
                    } else {
                        uiProgress.loadingSuccess()
                    }
                }else{
                    // A null or empty key list shows the empty placeholder on any page.
                    uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_empty_key_placeholder))
                }
            } else {
                val throwable = result.exceptionOrNull()
                Timber.i("""%s, %s""", throwable?.message, throwable?.cause?.message)
                // Only HttpException changes the screen; -1 maps to no network and -3 to a blocked
                // network, and other failures are only logged above.
                if (throwable is HttpException) {
                    when (throwable.statusCode) {
                        -1 -> uiProgress.networkNo()
                        -3 -> uiProgress.networkblocked()
                        else -> {
                            // With no rows loaded, the full error page is shown; with rows
                            // present, only load-more is marked failed, so the loaded rows stay
                            // visible.
                            if(adapter.itemCount == 0){
                                uiProgress.error(getString(R.string.load_data_error_2))
                            }else{
                                binding.smartRefreshLayout.finishLoadMore(false)
                            }
                        }
                    }
                }
            }
            // Runs after every result, success or failure, so the pull-to-refresh indicator always
            // stops.
            binding.smartRefreshLayout.finishRefresh()
        })

        viewModel.setSyncPhotoId(intent.getLongExtra("photoId", 0L))

        // When true, the sync button area is hidden; when false, it is shown.
        viewModel.getSyncOperate().observe(this, Observer {
            if(it){
                binding.buttonContainer.visibility = View.GONE
            }else{
                binding.buttonContainer.visibility = View.VISIBLE
            }
        })

        binding.btnSync.setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View) {
                showSyncDialog()
            }
        })
    }

    private fun setupTitle() {
        setTitle(R.string.aclink_see_doors)
        setSubtitle(R.string.aclink_see_doors_sub_regular)
    }

    private fun setupUiProgress() {
        // The UiProgress draws its states over the refresh layout inside root_container, uses this
        // activity as its callback, and starts in the loading state.
        uiProgress = UiProgress(this, this).attach(findViewById(R.id.root_container), binding.smartRefreshLayout).apply {
            loading()
        }
    }

    private fun setupRefreshLayout() {

        binding.smartRefreshLayout.apply {
            setOnRefreshListener {
                // A refresh always starts from the first page by passing a null anchor, with the
                // current filter.
                viewModel.setCommand(intent.getLongExtra("photoId", 0L), syncStatus, null)
            }

            setOnLoadMoreListener{
                // Load-more passes the anchor from the last result, so the next page continues
                // after the rows already shown.
                viewModel.setCommand(intent.getLongExtra("photoId", 0L), syncStatus, viewModel.getNextPageAnchor().value)
            }
        }
    }

    private fun setupListAdapter() {

        // Starts empty and is filled by the result observer.
        adapter = FaceSyncAdapter(ArrayList())
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).also { decoration ->
                decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.aclink_layer_list_divider_with_margin_xl_e0e0e0)!!)
            })
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
        }.also {
            it.adapter = adapter
        }
    }

    private fun setupDropDownView() {
        binding.dropdownview.apply {
            // The list order must match the index mapping in the selection listener below.
            setDropDownListItem(listOf(getString(R.string.aclink_all), getString(R.string.aclink_iccard_normal), getString(R.string.aclink_iccard_exception)))
            // Position 0 matches the initial null syncStatus.
            setSelectingPosition(0)
            setOnSelectionListener { _, index ->
                uiProgress.loading()
                // 0: all, 1: normal, 2: exception
                syncStatus = when(index) {
                    0 -> null
                    1 -> 0
                    2 -> 1
                    else -> syncStatus
                }
                // A filter change reloads from the first page, so the result observer replaces the
                // rows instead of adding to them.
                viewModel.setCommand(intent.getLongExtra("photoId", 0L), syncStatus, null)
            }
        }
    }

    /**
     * Tapping confirm starts the sync; cancel just closes the dialog.
     */
    private fun showSyncDialog() {
        if (syncAlertDialog == null) {
            syncAlertDialog = AlertDialog.Builder(this)
                    .setTitle(R.string.aclink_face_resync)
                    .setMessage(R.string.aclink_face_sync_all_msg)
                    .setNegativeButton(R.string.aclink_cancel, null)
                    .setPositiveButton(R.string.aclink_confirm) { _, _ ->
                        showProgress(getString(R.string.aclink_syncing_msg))
                        // State 2 marks the button as busy until the timer, the failure event or a
                        // SUCCESS status sets it back to 1.
                        binding.btnSync.updateState(2)
                        timer.start()
                        // Each confirm attaches a new observer to the LiveData returned for that
                        // request.
                        viewModel.syncFailedFacialAuth(this, SyncFailedFacialAuthCommand().apply {
                            photoId = intent.getLongExtra("photoId", 0)
                        }).observe(this, syncDialogObserver(this))
                    }
                    .create()
        }
        syncAlertDialog?.show()
    }

    /**
     * Asks for the sync status of this photo and maps the returned byte through
     * PhotoSyncOperateCode.fromCode. SUCCESS ends the wait, cancels the timer, shows a tip, hides
     * the button area and reloads page one. Any other code shows the button area again. A failed
     * request shows the cached sync-failure dialog.
     */
    internal fun getSyncFailedFacialAuthStatus2() {
        viewModel.getSyncFailedFacialAuthStatus(this, SyncFailedFacialAuthCommand().apply {
            photoId = intent.getLongExtra("photoId", 0)
        }).observe(this, Observer { result ->
            if (result.isSuccess) {
                result.getOrNull()?.let { response: ByteRestResponse? ->
                    when (PhotoSyncOperateCode.fromCode(response?.response)) {
                        PhotoSyncOperateCode.SUCCESS -> {
                            hideProgress()
                            binding.btnSync.updateState(1)
                            timer.cancel()
                            showTopTip(R.string.aclink_face_all_sync_success)
                            binding.buttonContainer.visibility = View.GONE
                            viewModel.setCommand(intent.getLongExtra("photoId", 0L), syncStatus, null)
                        }
                        else -> {
                            binding.buttonContainer.visibility = View.VISIBLE
                        }
                    }
                }
            } else {
                if (errorAlertDialog == null) errorAlertDialog = AlertDialog.Builder(this)
                        .setTitle(R.string.aclink_sync_fail)
                        .setMessage(R.string.aclink_sync_fail_msg)
                        .setPositiveButton(R.string.aclink_known, null)
                        .create()
                errorAlertDialog?.show()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any tip still shown by showTopTip so it does not stay after the screen closes.
        TopTip.dismiss()

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread because the handler changes views and shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetAclinkSyncMessageEvent(event: GetAclinkSyncMessageEvent?) {
        event ?: return

        hideProgress()
        binding.btnSync.updateState(1)
        // Cancelled so onFinish does not reset the screen a second time later.
        timer.cancel()

        if (alertDialog == null) alertDialog = AlertDialog.Builder(this)
                .setTitle(R.string.aclink_sync_fail)
                .setMessage(R.string.aclink_sync_fail_msg_photo)
                .setPositiveButton(R.string.aclink_reshoot) { _, _ ->
                    ShotFaceActivity.actionActivityForResult(this, 18)
                }
                .setNegativeButton(R.string.aclink_cancel, null)
                .create()
        alertDialog?.show()
    }

    companion object {
        @JvmStatic
        fun actionActivity(context: Context, photoId: Long, syncStatus:Byte) {
            val intent = Intent(context, FaceSyncActivity::class.java)
            intent.putExtra("photoId", photoId)
            intent.putExtra("syncStatus", syncStatus)
            context.startActivity(intent)
        }
    }


    /**
     * Empty, error and blocked-network states trigger no further action here.
     */
    override fun todoAfterEmpty() {
    }

    override fun todoAfterError() {
    }

    override fun todoAfterNetworkBlocked() {
    }
}
