/*
 * Shows the user's IC card on resume: the holder name, the masked card number and a button that
 * opens that card's door authorizations. ICCardViewModel supplies a cards list and a result stream
 * of failures, and both are observed with the view lifecycle. UiProgress covers the loading,
 * empty, error and network states. Only the first card of the list is displayed.
 */
package com.taltevo.android.vendor.module.aclink.main.iccard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.bumptech.glide.load.HttpException
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkFragmentIcCardBinding
import com.taltevo.android.vendor.module.aclink.main.iccard.viewmodel.ICCardViewModel
import timber.log.Timber

class ICCardFragment : BaseFragment(),
    UiProgress.Callback {

    companion object {
        @JvmStatic
        fun newInstance() : ICCardFragment {
            return ICCardFragment()
        }
    }

    private val viewModel by viewModels<ICCardViewModel>()
    private var _binding: AclinkFragmentIcCardBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    private lateinit var uiProgress: UiProgress

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AclinkFragmentIcCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(R.string.aclink_title_iccard)

        uiProgress = UiProgress(context, this).attach(binding.topLayout, binding.contentContainer)
        uiProgress.loading()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observers are registered here with viewLifecycleOwner, so a recreated view gets fresh
        // observers and does not stack duplicates.
        viewModel.cards.observe(viewLifecycleOwner) { cards ->
            if (null == cards || cards.isEmpty()) {
                uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_ic_card_empty_hint))
            } else {
                Timber.i(cards.toString())

                // Only the first card is used, and any others are ignored.
                val card = cards[0]
                binding.tvUserName.text = card.userName

                // Keeps the last four characters, for example 12345678 becomes "5678", and a
                // number shorter than four characters is kept whole.
                card.cardNo.toString().takeLast(4).also {
                    binding.tvCardNo.text =
                        getString(R.string.aclink_password_hidden_placeholder, it)
                }

                // The listener receives this fragment and the chosen card.
                binding.btnShowDoorAuths.setOnClickListener(ShowDoorAuthsClickListener(this, card))

                uiProgress.loadingSuccess()
            }
        }

        viewModel.result.observe(viewLifecycleOwner) { result ->
            if (result.isFailure) {
                val exception = result.exceptionOrNull()
                Timber.i("%s, %s", exception?.message, exception?.cause?.message)
                // Failures that are not HttpException are only logged, and the UI is left
                // unchanged.
                if (exception is HttpException){
                    when (exception.statusCode) {
                        -3 -> {
                            uiProgress.networkblocked()
                        }
                        -1 -> {
                            uiProgress.networkNo()
                        }
                        else -> {
                            // Any other status code shows the generic load error.
                            uiProgress.error(getString(R.string.load_data_error_2))
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the card data updates after returning from another screen.
        viewModel.refresh(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun todoAfterEmpty() {}

    override fun todoAfterError() {}

    override fun todoAfterNetworkBlocked() {
        viewModel.refresh(true)
    }
}
