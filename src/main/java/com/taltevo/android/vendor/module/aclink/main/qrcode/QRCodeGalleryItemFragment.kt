/*
 * Shows one door's access QR code as a page of a gallery, with the page position and the key's
 * JSON passed in through the arguments built by newInstance. onCreate reads the position,
 * onViewCreated sizes the image, colours the card and wires the refresh tap, and onActivityCreated
 * parses the key and hands it to QRCodeDetailViewModel. From then on the page is driven by
 * LiveData: the image, name row, owner line and temp-auth tag are redrawn by observers. A timer
 * and the refresh results loop back into the same view model.
 */
package com.taltevo.android.vendor.module.aclink.main.qrcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.taltevo.aclink.rest.aclink.DoorAccessQRKeyDTO
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.utils.TintUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkGalleryQrBinding
import com.taltevo.android.vendor.module.aclink.main.qrcode.util.QRCodeUtil
import com.taltevo.android.vendor.module.aclink.main.qrcode.viewmodel.LiveDataTimerViewModel
import com.taltevo.android.vendor.module.aclink.main.qrcode.viewmodel.QRCodeDetailViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import timber.log.Timber

class QRCodeGalleryItemFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: AclinkGalleryQrBinding? = null
    /**
     * Throws if read outside the view's lifetime, so only touch it from view callbacks.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in onActivityCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var doorAccessQRKeyDTO: DoorAccessQRKeyDTO
    private var position: Int = 0
    private val viewModel by viewModels<QRCodeDetailViewModel>()
    private val timerViewModel by viewModels<LiveDataTimerViewModel>()

    /**
     * One dialog instance shared by the name label and the view button in both union branches.
     */
    internal val dialogFragment by lazy { UnionQRCodeBottomSheetDialogFragment() }

    /**
     * Card backgrounds cycled by page position so neighbouring pages differ.
     */
    private val resIds = listOf(
        R.drawable.aclink_bg_bluetooth_item_green_flat_with_shadow,
        R.drawable.aclink_bg_bluetooth_item_blue_flat_with_shadow,
        R.drawable.aclink_bg_bluetooth_item_purple_flat_with_shadow,
        R.drawable.aclink_bg_bluetooth_item_orange_flat_with_shadow
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when arguments or the key are absent, which keeps the modulo lookup in
        // onViewCreated in range.
        position = arguments?.getInt("position", 0) ?: 0
        Timber.i("$position")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AclinkGalleryQrBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The QR image is a square a third of the screen height, e.g. a 1920 px display gives 640
        // x 640.
        val qrSize = DensityUtils.displayHeight(context) / 3

        val params = binding.ivQR.layoutParams
        params.height = qrSize
        params.width = qrSize

        binding.refreshContainer.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // Spins the refresh icon almost two full turns as feedback while the view model
                // fetches a new code.
                binding.ivRefresh.animate().rotationBy(719f)
                    .setInterpolator(LinearInterpolator())
                    .start()

                // Also reached through performClick from the timer observer below, so periodic and
                // manual refreshes take the same path.
                viewModel.refresh(true)
            }
        })

        // Position 5 with four backgrounds gives index 1, the second drawable.
        val resId = resIds[position % resIds.size]

        binding.container.setBackgroundResource(resId)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val str = arguments?.getString("data", "") ?: ""

        Timber.i(str)

        // The "data" argument must be JSON of DoorAccessQRKeyDTO, as supplied by newInstance.
        doorAccessQRKeyDTO = GsonHelper.fromJson(str, DoorAccessQRKeyDTO::class.java)


        // The key is given to the view model before any of the observers below are registered.
        viewModel.setDoorAccessQRKeyDTO(doorAccessQRKeyDTO)


        binding.ivRefresh.animate().rotationBy(719f)
            .setDuration(1000)
            .setInterpolator(LinearInterpolator())
            .start()


        viewModel.getQrCode().observe(viewLifecycleOwner) {
            // 显示二维码图片
            if (it.first) {
                QRCodeUtil.displayBase64QRImage(binding.ivQR, it.second)
            } else {
                QRCodeUtil.displayQRImage(binding.ivQR, it.second)
            }
        }

        viewModel.isWeiGenUnion().observe(viewLifecycleOwner) {
            // it = true 则是威根
            if (it) {
                // Uses doorDisplayName when set and falls back to doorName.
                binding.tvAcName.text = if (Utils.isNullString(doorAccessQRKeyDTO.doorDisplayName))
                    doorAccessQRKeyDTO.doorName
                else
                    doorAccessQRKeyDTO.doorDisplayName


                val drawable = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.aclink_all_in_one_tag
                )?.mutate()

                val tintDrawable = TintUtils.tintDrawable(
                    drawable,
                    ContextCompat.getColor(requireContext(), R.color.sdk_color_white)
                )

                binding.tvAcName.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    tintDrawable, null
                )
                binding.tvAcName.setPadding(
                    0,
                    0,
                    -DensityUtils.dp2px(requireContext(), 5f),
                    0
                )

                binding.tvAcName.setOnClickListener {
                    dialogFragment.show(childFragmentManager, null)
                }

                // The union layout hides the owner line and shows the view button instead.
                binding.tvOwnerName.visibility = View.GONE

                binding.btnView.visibility = View.VISIBLE

                binding.btnView.setOnClickListener {
                    dialogFragment.show(childFragmentManager, null)
                }

            }
        }


        // Same layout changes as the isWeiGenUnion branch, triggered by isZuoLinUnion.
        viewModel.isZuoLinUnion().observe(viewLifecycleOwner) {
            // it = true 则是 ZuoLin
            if (it) {
                binding.tvAcName.text = if (Utils.isNullString(doorAccessQRKeyDTO.doorDisplayName))
                    doorAccessQRKeyDTO.doorName
                else
                    doorAccessQRKeyDTO.doorDisplayName


                val drawable = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.aclink_all_in_one_tag
                )?.mutate()

                val tintDrawable = TintUtils.tintDrawable(
                    drawable,
                    ContextCompat.getColor(requireContext(), R.color.sdk_color_white)
                )

                binding.tvAcName.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    tintDrawable, null
                )
                binding.tvAcName.setPadding(
                    0,
                    0,
                    -DensityUtils.dp2px(requireContext(), 5f),
                    0
                )

                binding.tvAcName.setOnClickListener {
                    dialogFragment.show(childFragmentManager, null)
                }

                binding.tvOwnerName.visibility = View.GONE

                binding.btnView.visibility = View.VISIBLE

                binding.btnView.setOnClickListener {
                    dialogFragment.show(childFragmentManager, null)
                }
            }
        }

        // 非联动
        viewModel.isNotUnion().observe(viewLifecycleOwner) {
            if (it) {
                binding.tvAcName.text = if (Utils.isNullString(doorAccessQRKeyDTO.doorDisplayName))
                    doorAccessQRKeyDTO.doorName
                else
                    doorAccessQRKeyDTO.doorDisplayName
                // Removes any tag drawable a union branch may have set earlier.
                binding.tvAcName.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    null, null
                )

                // The owner line is shown only when ownerName has text.
                if (!doorAccessQRKeyDTO.ownerName.isNullOrEmpty()) {
                    binding.tvOwnerName.text = doorAccessQRKeyDTO.ownerName
                    binding.tvOwnerName.visibility = View.VISIBLE
                } else {
                    binding.tvOwnerName.visibility = View.GONE
                }

                // INVISIBLE rather than GONE, so the button keeps its space in the layout.
                binding.btnView.visibility = View.INVISIBLE
            }
        }


        viewModel.isTempAuth().observe(viewLifecycleOwner) {
            // A null value leaves the tag's visibility as it is.
            if (it != null) {
                if (it) {
                    binding.tvAuthType.visibility = View.VISIBLE
                } else {
                    binding.tvAuthType.visibility = View.GONE
                }
            }
        }

        timerViewModel.elapsedTime?.observe(viewLifecycleOwner) {
            // Each timer tick simulates a tap on the refresh area, spinning the icon and
            // requesting a new code.
            binding.refreshContainer?.performClick()
        }

        // The refresh result may be null; a non-null key is fed back into the view model, which
        // updates the observers above.
        viewModel.refresh().observe(viewLifecycleOwner) {
            it?.let {
                viewModel.setDoorAccessQRKeyDTO(it)
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // 避免内存泄漏
        _binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(
            position: Int,
            data: String,
        ) =
            QRCodeGalleryItemFragment().apply {
                // Keys must match those read in onCreate and onActivityCreated.
                arguments = bundleOf(
                    "position" to position,
                    "data" to data
                )
            }
    }

}
