/*
 * Shows the signed-in user's face-recognition sync state and a list of community photo records,
 * driven by two activity-scoped view models. The FaceViewModel result stream drives the UiProgress
 * loading, error and success states. Its sync-status code picks one of several lazily built status
 * pages, which is swapped into face_container. Tapping a list item stores that record in
 * FaceCommunityViewModel, and that model's sync status opens a half-height panel carrying the
 * record as JSON under the key "data". Global "refresh" and "timeout" bus events reload the data
 * or force the timeout page, and debug builds add manual pickers for every page and panel.
 */
package com.taltevo.android.vendor.module.aclink.main.face

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.FaceSyncStatus
import com.taltevo.aclink.rest.aclink.FacialRecognitionPhotoByUserDTO
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.panel.dialog.PanelHalfDialog
import com.taltevo.android.tools.StaticUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkFragmentCommunityFaceBinding
import com.taltevo.android.vendor.module.aclink.main.face.adapter.FaceCommunityAdapter
import com.taltevo.android.vendor.module.aclink.main.face.panel.FaceNotUploadedPanelFragment
import com.taltevo.android.vendor.module.aclink.main.face.panel.FaceProcessingPanelFragment
import com.taltevo.android.vendor.module.aclink.main.face.panel.FaceUploadedPanelFragment
import com.taltevo.android.vendor.module.aclink.main.face.status.FaceDeleteFailFragment
import com.taltevo.android.vendor.module.aclink.main.face.status.FaceDeleteSuccessFragment
import com.taltevo.android.vendor.module.aclink.main.face.status.FaceNotAuthFragment
import com.taltevo.android.vendor.module.aclink.main.face.status.FaceNotUploadedFragment
import com.taltevo.android.vendor.module.aclink.main.face.status.FaceProcessingFragment
import com.taltevo.android.vendor.module.aclink.main.face.status.FaceTimeoutFragment
import com.taltevo.android.vendor.module.aclink.main.face.status.FaceUnqualifiedFragment
import com.taltevo.android.vendor.module.aclink.main.face.status.FaceUnqualifiedWithOldFragment
import com.taltevo.android.vendor.module.aclink.main.face.status.FaceUploadedFragment
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceCommunityViewModel
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import timber.log.Timber

/**
 * Implements UiProgress.Callback so that the retry actions on the progress view call back into the
 * refresh methods below.
 */
class FaceFragment : BaseFragment(), UiProgress.Callback {

    /**
     * Scoped to the activity, so every fragment in the same activity that asks for FaceViewModel
     * gets this same instance.
     */
    private val viewModel by activityViewModels<FaceViewModel>()

    /**
     * Holds the record picked from the list; the sync status it emits decides which panel opens.
     */
    private val communityViewModel by activityViewModels<FaceCommunityViewModel>()

    private lateinit var uiProgress: UiProgress

    /**
     * Backing field for the view binding: set in onCreateView and cleared in onDestroyView, so
     * using binding outside that span throws.
     */
    private var _binding: AclinkFragmentCommunityFaceBinding? = null
    private val binding get() = _binding!!

    private lateinit var adapter: FaceCommunityAdapter

    //现场未上传
    private val notUploadedFragment: FaceNotUploadedFragment by lazy {
        // Each status page is created on first use, and the same instance is passed to every later
        // replace for that status.
        FaceNotUploadedFragment()
    }

    //现场已上传
    private val uploadedFragment: FaceUploadedFragment by lazy {
        FaceUploadedFragment()
    }

    //现场照片已提交，处理中
    private val processingFragment: FaceProcessingFragment by lazy {
        FaceProcessingFragment()
    }

    //审核失败(未上传人脸)
    private val unqualifiedFragment: FaceUnqualifiedFragment by lazy {
        FaceUnqualifiedFragment()
    }

    //审核失败(已上传人脸)
    private val unqualifiedWithOldFragment: FaceUnqualifiedWithOldFragment by lazy {
        FaceUnqualifiedWithOldFragment()
    }

    //现场删除失败
    private val deleteFailFragment: FaceDeleteFailFragment by lazy {
        FaceDeleteFailFragment()
    }

    //超时页面
    private val timeoutFragment: FaceTimeoutFragment by lazy {
        FaceTimeoutFragment()
    }

    //删除成功页面
    private val deleteSuccessFragment: FaceDeleteSuccessFragment by lazy {
        FaceDeleteSuccessFragment()
    }

    //用户未认证
    private val notAuthFragment: FaceNotAuthFragment by lazy {
        FaceNotAuthFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToParent false because the fragment machinery adds the returned root
        // itself.
        _binding = AclinkFragmentCommunityFaceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.aclink_title_face)
        setupUiProgress()
        // The adapter must exist before setupRecyclerView assigns it to the list.
        setupListAdapter()
        setupRecyclerView()
        // The debug page picker is only wired up in debuggable builds.
        if (StaticUtils.isDebuggable()) {
            debug()
        }
    }

    private fun setupUiProgress() {
        // The progress overlay is attached over contentContent inside rootContainer and starts in
        // the loading state until the first result arrives.
        uiProgress = UiProgress(context, this).attach(binding.rootContainer, binding.contentContent).apply {
            loading()
        }
    }

    private fun setupListAdapter() {
        // Inside apply, this refers to the adapter, so the fragment is captured here first.
        val self = this
        adapter = FaceCommunityAdapter(arrayListOf()).apply {
            // Positions out of range or items of another type end the click early. A valid click
            // only records the item, and the panel opens later from the community sync-status
            // observer.
            setOnItemClickListener { adapter, _, position ->
                val community = adapter.getItemOrNull(position) as? FacialRecognitionPhotoByUserDTO ?: return@setOnItemClickListener
                Timber.i(GsonHelper.toJson(community))
                self.communityViewModel.facialRecognitionPhotoByUserDTO = community
            }
        }
    }

    private fun setupRecyclerView() {
        //RecyclerView
        binding.recyclerView.apply {
            val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                // The !! throws if the divider drawable cannot be resolved.
                setDrawable(ContextCompat.getDrawable(context, R.drawable.aclink_layer_list_divider_with_margin_xl_e0e0e0)!!)
            }
            addItemDecoration(itemDecoration)

            // Declares that item changes do not resize the RecyclerView itself, which lets it skip
            // relayout of its own bounds.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = this@FaceFragment.adapter
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Triggers the first load; the observers below react to its results.
        viewModel.refresh(true)

        // Success clears the progress overlay. An HttpException with status -3 shows the
        // blocked-network state, -1 shows the no-network state, and any other code, such as 500,
        // shows the generic load error.
        viewModel.getResult().observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                uiProgress.loadingSuccess()
            } else {
                val e = it.exceptionOrNull()
                Timber.i("%s, %s", e?.message, e?.cause?.message)
                if (e is HttpException) {
                    when (e.statusCode) {
                        -3 -> uiProgress.networkblocked()
                        -1 -> uiProgress.networkNo()
                        else -> uiProgress.error(getString(R.string.load_data_error_2))
                    }
                }
            }

        }

        viewModel.getSyncStatus().observe(viewLifecycleOwner) {
            Timber.i(it.toString())
            // Statuses not listed fall to else and leave the current page in place. DELETING and
            // DELETE_FAIL both show the delete-fail page.
            when (FaceSyncStatus.fromCode(it)) {
                FaceSyncStatus.NOT_UPLOADED -> replace(notUploadedFragment)
                FaceSyncStatus.UPLOAD_SUCCEED -> replace(uploadedFragment)
                FaceSyncStatus.AUDITING -> replace(processingFragment)  //处理中
                FaceSyncStatus.AUDIT_FAILURE_RETAKE -> replace(unqualifiedFragment)
                FaceSyncStatus.DELETE_SUCCESS -> replace(deleteSuccessFragment)
                FaceSyncStatus.DELETING,
                FaceSyncStatus.DELETE_FAIL -> replace(deleteFailFragment)
                FaceSyncStatus.TIMEOUT -> replace(timeoutFragment)
                FaceSyncStatus.NOT_AUTH -> replace(notAuthFragment)
                FaceSyncStatus.AUDIT_FAILURE -> replace(unqualifiedWithOldFragment)
                else -> Unit
            }
        }

        viewModel.getUploadIntro().observe(viewLifecycleOwner) { }

        communityViewModel.getSyncStatus().observe(viewLifecycleOwner) {
            Timber.i("community: $it")
            // The stored record is serialised once per emission and passed to whichever panel
            // opens.
            val data = GsonHelper.toJson(communityViewModel.facialRecognitionPhotoByUserDTO)
            val params = bundleOf("data" to data)
            // Only NOT_UPLOADED and UPLOAD_SUCCEED get their own panels; every other code,
            // including ones fromCode does not match, opens the processing panel.
            when (FaceSyncStatus.fromCode(it)) {
                FaceSyncStatus.NOT_UPLOADED -> {
                    PanelHalfDialog.Builder(activity)
                            .setDraggable(true)
                            .setOutsideTouchable(true)
                            .setPanelFragmentBuilder(FaceNotUploadedPanelFragment.newBuilder(params))
                            .show()
                }
                FaceSyncStatus.UPLOAD_SUCCEED -> {
                    PanelHalfDialog.Builder(activity)
                            .setDraggable(true)
                            .setOutsideTouchable(true)
                            .setPanelFragmentBuilder(FaceUploadedPanelFragment.newBuilder(params))
                            .show()
                }
                else -> {
                    PanelHalfDialog.Builder(activity)
                            .setDraggable(true)
                            .setOutsideTouchable(true)
                            .setPanelFragmentBuilder(FaceProcessingPanelFragment.newBuilder(params))
                            .show()
                }
            }

            // Each emission re-registers the title click listener, so the debug picker always uses
            // the latest record JSON.
            if (StaticUtils.isDebuggable()) {
                debugDialog(data)
            }

        }
        viewModel.getCommunityPhotoList().observe(viewLifecycleOwner) {
            // A null or empty list hides both the list and its title, and the adapter keeps its
            // previous items.
            if (it != null && it.isNotEmpty()) {
                adapter.setNewInstance(it)
                binding.recyclerView.visibility = View.VISIBLE
                binding.tvUploadedTitle.visibility = View.VISIBLE
            } else {
                binding.recyclerView.visibility = View.GONE
                binding.tvUploadedTitle.visibility = View.GONE
            }
        }

        // This is observed with the fragment, not its view, as the lifecycle owner. In debug
        // builds the title counts down from 60 seconds at one tick per second; for example, 59000
        // ms left shows "59". When the countdown finishes, the normal title comes back.
        LiveEventBus.get<Any>("refresh").observe(this) {
            if (StaticUtils.isDebuggable()) {
                object : CountDownTimer(60 * 1_000, 1_000) {
                    override fun onTick(millisUntilFinished: Long) {
                        setTitle((millisUntilFinished / 1_000).toString())
                    }

                    override fun onFinish() {
                        setTitle(R.string.aclink_title_face)
                    }
                }.start()
            }
            // Every refresh event reloads the data whether or not the countdown ran.
            viewModel.refresh(true)
        }
        // A timeout event shows the timeout page directly, without waiting for a sync-status code.
        LiveEventBus.get<Any>("timeout").observe(this) {
            replace(timeoutFragment)
        }
    }

    // Shows the given status page in the face container.
    private fun replace(fragment: Fragment) {
        // allowStateLoss lets the swap go through after the state has been saved, because bus
        // events can arrive then. The transaction goes through parentFragmentManager rather than
        // this fragment's child manager.
        parentFragmentManager.commit(allowStateLoss = true) {
            replace(R.id.face_container, fragment)
        }
    }

    override fun todoAfterEmpty() {

    }

    /**
     * The error retry simply reloads the data.
     */
    override fun todoAfterError() {
        viewModel.refresh(true)
    }

    /**
     * A blocked-network retry also reloads the data.
     */
    override fun todoAfterNetworkBlocked() {
        viewModel.refresh(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops it from holding the destroyed view hierarchy.
        _binding = null
    }


    /**
     * A long press on the upload intro opens a list of nine entries. Each index maps straight to
     * one status page, in an order that differs from the sync-status mapping above.
     */
    private fun debug() {
        val self = this
        binding.tvUploadIntro.setOnLongClickListener {
            AlertDialog.Builder(requireContext())
                    .setItems(arrayOf("未上传", "上传成功", "正在处理", "审核失败，重新拍摄", "删除失败", "删除成功", "已提交上传申请，但未认证", "服务器超时页面", "审核失败")) { dialogInterface, i ->
                        when (i) {
                            0 -> self.replace(self.notUploadedFragment)
                            1 -> self.replace(self.uploadedFragment)
                            2 -> self.replace(self.processingFragment)  //处理中
                            3 -> self.replace(self.unqualifiedFragment)
                            4 -> self.replace(self.deleteFailFragment)
                            5 -> self.replace(self.deleteSuccessFragment)
                            6 -> self.replace(self.notAuthFragment)
                            7 -> self.replace(self.timeoutFragment)
                            8 -> self.replace(self.unqualifiedWithOldFragment)
                        }
                    }
                    .create()
                    .show()
            // Returning true consumes the long press so that no plain click follows it.
            true
        }
    }

    /**
     * Lets a debug build open any of the three panels with the given record JSON, whatever the
     * real status is.
     */
    private fun debugDialog(data: String) {
        val self = this
        binding.tvUploadedTitle.setOnClickListener {
            AlertDialog.Builder(requireContext())
                    .setItems(arrayOf("未上传", "已上传", "处理中")) { _, i ->
                        when (i) {
                            0 -> {
                                PanelHalfDialog.Builder(self.activity)
                                        .setDraggable(true)
                                        .setOutsideTouchable(true)
                                        .setPanelFragmentBuilder(FaceNotUploadedPanelFragment.newBuilder(bundleOf("data" to data)))
                                        .show()
                            }
                            1 -> {
                                PanelHalfDialog.Builder(self.activity)
                                        .setDraggable(true)
                                        .setOutsideTouchable(true)
                                        .setPanelFragmentBuilder(FaceUploadedPanelFragment.newBuilder(bundleOf("data" to data)))
                                        .show()
                            }
                            else -> {
                                PanelHalfDialog.Builder(self.activity)
                                        .setDraggable(true)
                                        .setOutsideTouchable(true)
                                        .setPanelFragmentBuilder(FaceProcessingPanelFragment.newBuilder(bundleOf("data" to data)))
                                        .show()
                            }
                        }

                    }
                    .create()
                    .show()
        }
    }

    companion object {
        /**
         * Exposed as a static method for Java callers; it takes no arguments.
         */
        @JvmStatic
        fun newInstance() = FaceFragment()
    }
}
