/*
 * Shows the user's door-access QR keys. It picks a gallery child fragment for one to four keys and
 * a list child fragment for five or more. onViewCreated attaches a progress overlay in the loading
 * state and sets up the toolbar from the arguments. onActivityCreated then asks the
 * activity-scoped view model to pull data and watches its result through observeOnce. In gallery
 * mode the screen is forced to full brightness, and onHiddenChanged switches between the saved
 * system brightness and full brightness.
 */
package com.taltevo.android.vendor.module.aclink.main.qrcode

import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.DoorAccessQRKeyDTO
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkFragmentQrBinding
import com.taltevo.android.vendor.module.aclink.main.common.AclinkQrDisplayType
import com.taltevo.android.vendor.module.aclink.main.qrcode.util.observeOnce
import com.taltevo.android.vendor.module.aclink.main.qrcode.viewmodel.QRCodeViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import timber.log.Timber

/**
 * 钥匙数量为1到4个时展示为二维码画廊，5个及以上展示为二维码列表
 */
class QRCodeFragment : BaseFragment(), UiProgress.Callback {

    /**
     * Holds the view binding, which is set only between onCreateView and onDestroyView; reading
     * binding outside that window throws through the !! operator.
     */
    private var _binding: AclinkFragmentQrBinding? = null
    private val binding get() = _binding!!

    /**
     * When true, the view is padded below the status bar and shows its own toolbar titled with
     * displayName; when false, the toolbar is hidden and the host title is set instead.
     */
    private var index: Boolean = false

    /**
     * Scoped to the activity, so the same view model instance outlives this fragment's view and is
     * shared with any fragment of the activity that asks for it.
     */
    private val viewModel: QRCodeViewModel by activityViewModels()

    private lateinit var uiProgress: UiProgress

    private var displayName = ""

    /**
     * Created lazily and reused, so every replace with the gallery attaches the same child
     * instance.
     */
    private val qrGalleryFragment: QRCodeGalleryFragment by lazy {
        QRCodeGalleryFragment()
    }

    private val qrListFragment: QRCodeListFragment by lazy {
        QRCodeListFragment()
    }

    /**
     * System brightness on a 0 to 255 scale, saved before gallery mode raises it; it stays 0 if it
     * was never read or the read failed.
     */
    internal var screenBrightness = 0//系统默认亮度
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The default is true, so arguments without this key still enable the toolbar.
            // Fragments built by newInstance are one such case.
            index = requireArguments().getBoolean(KEY_INDEX, true)
            displayName = requireArguments().getString("displayName","") ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = AclinkFragmentQrBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The overlay covers contentContainer inside rootContainer and shows loading, empty or
        // error states until a child fragment is committed.
        uiProgress = UiProgress(context, this).attach(binding.rootContainer, binding.contentContainer)
        uiProgress.loading()

        if (index) {
            view.setPadding(0, DensityUtils.getStatusBarHeight(activity), 0, 0)
            binding.toolbar.visibility = View.VISIBLE
            binding.toolbar.title = displayName
        } else {
            binding.toolbar.visibility = View.GONE
            setTitle(R.string.aclink_title_qr)
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.pullUp()

        viewModel.result.observeOnce(
            viewLifecycleOwner, Observer { response ->
                Timber.i(response.toString())
                when {
                    response.isSuccess -> {
                        val listKeyNewRestResponse = response.getOrNull()

                        if (listKeyNewRestResponse != null) {
                            // If the payload is null or its string form equals "{}", nothing here
                            // runs and the overlay stays in the loading state.
                            if (listKeyNewRestResponse.response != null && listKeyNewRestResponse.toString() != "{}") {
                                val doorAccessQRKeys = arrayListOf<DoorAccessQRKeyDTO>()

                                // Keys are collected in a fixed order: wgMixKey, mixKey, topKeys,
                                // then keys. This order is the order the children receive them
                                // through the view model.
                                if (listKeyNewRestResponse.response!!.wgMixKey != null) {
                                    doorAccessQRKeys.add(listKeyNewRestResponse.response!!.wgMixKey!!)
                                }
                                if (listKeyNewRestResponse.response!!.mixKey != null) {
                                    doorAccessQRKeys.add(listKeyNewRestResponse.response!!.mixKey!!)
                                }
                                if (!listKeyNewRestResponse.response!!.topKeys.isNullOrEmpty()) {
                                    doorAccessQRKeys.addAll(listKeyNewRestResponse.response!!.topKeys!!)
                                }

                                if (!listKeyNewRestResponse.response!!.keys.isNullOrEmpty()) {
                                    doorAccessQRKeys.addAll(listKeyNewRestResponse.response!!.keys!!)
                                }

                                // Example: wgMixKey, mixKey and three topKeys give a size of 5, so
                                // the list branch is taken; only mixKey gives a size of 1, so the
                                // gallery is used.
                                when (doorAccessQRKeys.size) {
                                    0 -> {
                                        // The empty hint appears only on the first page; an empty
                                        // later page leaves the current display unchanged.
                                        if (viewModel.isFirstPage()) {
                                            uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_qr_empty_hint))
                                        }
                                    }
                                    in 1..4 -> {
                                        // The gallery flag is recorded first, because
                                        // onHiddenChanged reads it to decide whether brightness
                                        // should be managed.
                                        viewModel.setIsGallery(true)
                                        childFragmentManager
                                            .beginTransaction()
                                            .replace(R.id.content_container, qrGalleryFragment)
                                            .commitAllowingStateLoss()
                                        uiProgress.loadingSuccess()
                                        // The current system brightness is read before it is
                                        // overridden, so it can be restored later when the
                                        // fragment is hidden.
                                        getScreenBrightness()
                                        setScreenBrightness(255f)

                                    }
                                    else -> {
                                        viewModel.setIsGallery(false)
                                        childFragmentManager
                                            .beginTransaction()
                                            .replace(R.id.content_container, qrListFragment)
                                            .commitAllowingStateLoss()
                                        uiProgress.loadingSuccess()
                                    }
                                }
                            }
                        }
                    }

                    else -> {
                        val exception = response.exceptionOrNull()
                        Timber.i("%s, %s", exception?.message, exception?.cause?.message)
                        // Failures that are not HttpException change nothing visible, so the
                        // overlay stays in the loading state.
                        if (exception is HttpException) {
                            when (exception.statusCode) {
                                -3 -> uiProgress.networkblocked()
                                -1 -> uiProgress.networkNo()
                                else -> uiProgress.error(getString(R.string.load_data_error_2))
                            }
                        }
                    }
                }
            }
        )
    }

    override fun todoAfterNetworkBlocked() {
        // Retry after a blocked network asks the view model to pull again, here with a null
        // argument.
        viewModel.pullUp(null)
    }

    override fun todoAfterEmpty() {
    }

    override fun todoAfterError() {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Timber.i(hidden.toString())

        // Brightness changes only when the gallery flag is true; in list mode, hiding or showing
        // the fragment leaves the window brightness alone.
        viewModel.isGallery().observe(viewLifecycleOwner) { isGallery ->
            // 画廊模式下，隐藏时恢复原亮度，显示时调到最亮
            if (isGallery == true) {
                if (hidden) {
                    setScreenBrightness(screenBrightness.toFloat())
                } else {
                    setScreenBrightness(255f)
                }
            }
        }
    }

    internal fun setScreenBrightness(screenBrightness: Float) {
        val layoutParams = activity?.window?.attributes
        // Converts the 0 to 255 scale into the window's 0 to 1 fraction, for example 255 gives 1.0
        // and 128 gives about 0.502. The attributes must be assigned back to the window for the
        // change to apply.
        layoutParams?.screenBrightness = screenBrightness * (1f / 255f)
        activity?.window?.attributes = layoutParams
    }

    private fun getScreenBrightness() {
        try {
            // A missing setting raises SettingNotFoundException, which is caught here, and
            // screenBrightness keeps its previous value.
            screenBrightness = Settings.System.getInt(
                context?.contentResolver, Settings.System.SCREEN_BRIGHTNESS
            )
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view hierarchy is not retained by the fragment.
        _binding = null
    }

    companion object {

        private const val KEY_INDEX = "key_index"

        private const val INTENT_VIEW_TYPE = "view_type"
        private const val INTENT_LIGHT_TYPE = "light_type"

        /**
         * Stores displayType as JSON and highlight as an int. onCreate reads neither key, so
         * instances built here get index true and an empty displayName.
         */
        @JvmStatic
        fun newInstance(displayType: AclinkQrDisplayType, highlight: Int): QRCodeFragment =
            QRCodeFragment().apply {
                arguments = bundleOf(
                    INTENT_VIEW_TYPE to GsonHelper.toJson(displayType),
                    INTENT_LIGHT_TYPE to highlight
                )
            }
    }
}
