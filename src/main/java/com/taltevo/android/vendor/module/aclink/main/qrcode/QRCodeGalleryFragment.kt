/*
 * Shows the user's access keys as a swipeable pager of QR-code pages, fed by a view model shared
 * with the host activity. Each refresh result is flattened into one list and handed to a new
 * adapter, with the page indicator rebound to the pager. A second view model stream toggles a time
 * warning banner, and tapping it opens the system date settings. The view model is refreshed on
 * every resume and pulled again whenever an UpdateEvent arrives on the EventBus. The fragment is
 * subscribed from onCreate to onDestroy, while the binding lives only from onCreateView to
 * onDestroyView.
 */
package com.taltevo.android.vendor.module.aclink.main.qrcode

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkFragmentQrGalleryBinding
import com.taltevo.android.vendor.module.aclink.main.key.event.UpdateEvent
import com.taltevo.android.vendor.module.aclink.main.qrcode.adapter.QRCodeGalleryAdapter
import com.taltevo.android.vendor.module.aclink.main.qrcode.viewmodel.QRCodeViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class QRCodeGalleryFragment : BaseFragment(),
    UiProgress.Callback {
    /**
     * Null outside the onCreateView to onDestroyView window, so every callback that touches views
     * checks it first.
     */
    private var _binding: AclinkFragmentQrGalleryBinding? = null
    private val binding get() = _binding
    /**
     * Scoped to the activity, so the last result and the refresh state outlive this fragment's
     * view.
     */
    private val viewModel by activityViewModels<QRCodeViewModel>()

    companion object {
        @JvmStatic
        fun newInstance() = QRCodeGalleryFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if the same subscriber registers twice, so the check guards against a
        // repeated onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = AclinkFragmentQrGalleryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding ?: return
        // Keeps one page on each side laid out, so the neighbours exist and can peek in.
        binding!!.pager.setOffscreenPageLimit(1)
        var pageMargin = binding!!.pager.resources.getDimensionPixelOffset(R.dimen.aclink_pageMargin)
        var pageOffset = binding!!.pager.resources.getDimensionPixelOffset(R.dimen.aclink_offset)
        // Shift each page so that the neighbouring pages peek in at the edges
        binding!!.pager.setPageTransformer { page, position ->
            var viewPager = page.parent.parent as ViewPager2
            // Example: with pageOffset 20 px and pageMargin 10 px, the page at position 1 gets
            // offset -50 px and slides toward the centre, while the current page at 0 stays put.
            val offset = position * -(2 * pageOffset + pageMargin)
            if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                // In right-to-left layouts pages are laid out mirrored, so the shift is negated.
                if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    page.translationX = -offset
                } else {
                    page.translationX = offset
                }
            } else {
                page.translationY = offset
            }
        }
        binding?.tvTimeException?.setOnClickListener(object :MildClickListener(){
            override fun onMildClick(v: View?) {
                // Any exception from launching the settings screen is swallowed, so the tap then
                // does nothing.
                try {
                    val intent = Intent(Settings.ACTION_DATE_SETTINGS)
                    startActivity(intent)
                } catch (e: Exception) {

                }
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tied to the view lifecycle, so results are not delivered to a destroyed view.
        viewModel.result.observe(viewLifecycleOwner, Observer {
            _binding ?: return@Observer
            when {
                it.isSuccess -> {
                    val rsp = it.getOrNull()
                    // Responses that are null, have no payload or print as an empty JSON object
                    // leave the current pages unchanged.
                    if (rsp != null && rsp?.response != null && rsp.toString() != "{}") {
                        // Page order is wgMixKey, then mixKey, then topKeys, then keys, and items
                        // of different types share one list.
                        val data = ArrayList<Any>()
                        if (rsp.response!!.wgMixKey != null) {
                            data.add(rsp.response!!.wgMixKey!!)
                        }
                        if (rsp.response!!.mixKey != null) {
                            data.add(rsp.response!!.mixKey!!)
                        }

                        if (rsp.response!!.topKeys != null && !rsp.response!!.topKeys!!.isEmpty()) {
                            data.addAll(rsp.response!!.topKeys!!)
                        }
                        if (rsp.response!!.keys != null && !rsp.response!!.keys!!.isEmpty()) {
                            data.addAll(rsp.response!!.keys!!)
                        }
                        Timber.i(GsonHelper.toJson(data))
                        // A new adapter is built for every result, so all pages are rebuilt rather
                        // than updated.
                        binding?.pager?.adapter = QRCodeGalleryAdapter(this@QRCodeGalleryFragment, data)
                        Timber.i("pager currentItem")
                        binding?.pager?.setOffscreenPageLimit(1)
                        // The indicator is bound only after the adapter is set, so it reads the
                        // new page count.
                        binding?.indicator?.setViewPager2(binding!!.pager)
                    }

                }
                it.isFailure -> {
                }
                else -> {
                }
            }

        })

        viewModel.isOver3Minutes().observe(viewLifecycleOwner, Observer {
            _binding ?: return@Observer
            if (it == true) {
                // Posting defers the visibility change to the view's message queue.
                binding?.tvTimeException?.post(Runnable {
                    binding?.tvTimeException?.visibility = View.VISIBLE
                })

            } else {
                binding?.tvTimeException?.post(Runnable {
                    binding?.tvTimeException?.visibility = View.GONE
                })
            }

        })

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the date settings screen.
        viewModel.refresh(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    /**
     * Delivered on the main thread, and a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateEvent(event: UpdateEvent?) {
        event ?: return
        Timber.i("UpdateEvent")
        viewModel.pullUp()
    }


    /**
     * The empty, error and network-blocked callbacks are deliberately no-ops.
     */
    override fun todoAfterEmpty() {
    }

    override fun todoAfterError() {
    }

    override fun todoAfterNetworkBlocked() {
    }
}
