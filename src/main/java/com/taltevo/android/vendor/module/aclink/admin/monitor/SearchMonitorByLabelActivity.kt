/*
 * Lets the user start a monitor search in one of two ways: by typing a keyword in the
 * navigation-bar search view, or by tapping one of the camera labels shown as wrapping chips.
 * onCreate inflates the binding, then sets up the search bar, the adapter and the recycler view,
 * and fills the adapter from the view model's labels LiveData. Both paths hide the soft keyboard,
 * open SearchMonitorActivity with either a keyword or a label id and name, and then finish this
 * screen.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.taltevo.aclink.rest.aclink.AclinkCameraLabelDTO
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.NavigatorSearchView
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.monitor.adapter.SearchMonitorLabelAdapter
import com.taltevo.android.vendor.module.aclink.admin.monitor.viewmodel.MonitorViewModel
import com.taltevo.android.vendor.module.aclink.databinding.AclinkAdminMonitorActivitySearchBgLabelBinding
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.gyf.immersionbar.ImmersionBar
import kotlin.jvm.JvmStatic

class SearchMonitorByLabelActivity : BaseFragmentActivity() {

    /**
     * Activity-scoped view model; its labels LiveData is the only source of the chip list.
     */
    private val viewModel: MonitorViewModel by viewModels()
    /**
     * Starts with an empty list; setupListAdapter gives it a click listener before
     * setupRecyclerView attaches it to the list.
     */
    private val adapter: SearchMonitorLabelAdapter by lazy {
        SearchMonitorLabelAdapter(arrayListOf())
    }
    private val searchView: NavigatorSearchView by lazy {
        NavigatorSearchView(this)
    }
    /**
     * Assigned first in onCreate; the setup methods and the observer all read views from it, so
     * they must run after inflation.
     */
    private lateinit var binding: AclinkAdminMonitorActivitySearchBgLabelBinding

    companion object {

        @JvmStatic
        fun actionActivity(context: Context) {
            context.startActivity(
                Intent(context, SearchMonitorByLabelActivity::class.java)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkAdminMonitorActivitySearchBgLabelBinding
            .inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .keyboardEnable(true, 20)
            .autoStatusBarDarkModeEnable(true)
            .init()
        setupSearchBar()
        setupListAdapter()
        setupRecyclerView()
        // Called with a null anchor; whatever labels the view model then publishes reach the
        // adapter only through the observer below.
        viewModel.setPageAnchor(null)
        // A non-empty list replaces the adapter contents and shows the tips view; null or empty
        // only hides tips and leaves any labels already shown in place.
        viewModel.labels.observe(this) { response ->
            if (response != null && response.isNotEmpty()) {
                adapter.setNewInstance(response)
                binding.tips.visibility = View.VISIBLE
            } else {
                binding.tips.visibility = View.GONE
            }
        }
    }


    private fun setupSearchBar() {
        searchView.apply {
            setColorFilter(-0x373834, PorterDuff.Mode.MULTIPLY)
            queryHint = getString(R.string.aclink_monitor_search_key_hint)
            // Makes the keyboard show a search key, whose action id the listener below checks.
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Whitespace-only input trims to empty and is rejected like empty input;
                    // returning false leaves the action unconsumed.
                    val searchKey = searchView.inputText.toString().trim()
                    if (Utils.isNullString(searchKey)) {
                        ToastManager.showToastShort(context, R.string.aclink_monitor_search_key_hint)
                        return@setOnEditorActionListener false
                    }
                    // Hiding the keyboard before leaving keeps it from staying up over the next
                    // screen; the safe call skips this if the service is unavailable.
                    ContextCompat.getSystemService(
                        this@SearchMonitorByLabelActivity,
                        InputMethodManager::class.java
                    )?.apply {
                        hideSoftInputFromWindow(
                            this@SearchMonitorByLabelActivity.currentFocus?.windowToken,
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )
                    }
                    // Keyword search passes a null label id and an empty label name, the reverse
                    // of the label-click path.
                    SearchMonitorActivity.actionActivity(
                        this@SearchMonitorByLabelActivity,
                        searchKey, null, ""
                    )
                    // Finishing removes this picker from the back stack, so going back from the
                    // results skips it.
                    finish()
                    return@setOnEditorActionListener true
                }
                // Other editor actions are left to the default handling.
                false
            }
            setButtonOnClickListener(object : MildClickListener() {
                override fun onMildClick(view: View) {
                    // The search view's button closes the screen without searching.
                    finish()
                }
            })
        }
        // navigationBar is nullable; when it is null, the search view is never shown.
        navigationBar?.customView = searchView
        navigationBar?.showDivider = true
    }


    private fun setupListAdapter() {
        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItemOrNull(position) ?: return@setOnItemClickListener
            val label = item as? AclinkCameraLabelDTO ?: return@setOnItemClickListener
            ContextCompat.getSystemService(
                this@SearchMonitorByLabelActivity,
                InputMethodManager::class.java
            )?.apply {
                hideSoftInputFromWindow(
                    this@SearchMonitorByLabelActivity.currentFocus?.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
            // Label search passes an empty keyword together with the tapped label's id and name.
            SearchMonitorActivity.actionActivity(
                this@SearchMonitorByLabelActivity,
                "", label.id, label.name
            )
            finish()
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            val decoration = FlexboxItemDecoration(context)
            decoration.setDrawable(
                ContextCompat.getDrawable(
                    context, R.drawable.aclink_bg_flexbox_item_divider
                )
            )
            addItemDecoration(decoration)
            setHasFixedSize(true)
            // Flexbox wraps label chips onto new lines as each row fills, and the decoration draws
            // the divider drawable between them.
            layoutManager = FlexboxLayoutManager(context)
            // Qualified because inside apply the bare name would resolve to the RecyclerView's own
            // adapter property.
            adapter = this@SearchMonitorByLabelActivity.adapter
        }
    }

}
