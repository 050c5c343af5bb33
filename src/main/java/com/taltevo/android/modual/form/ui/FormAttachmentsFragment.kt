/*
 * Shows a titled list of form file attachments on a page of its own. startPage turns the title and
 * the attachment list into strings in a Bundle, with the list written as JSON, and launches the
 * fragment by class name. In onViewCreated, parseArguments reads the arguments back before
 * initViews builds the list, so the parsing must run first. The attachments feed a
 * FormAttachmentAdapter, which is shown in a vertical RecyclerView with a divider drawable between
 * rows.
 */
package com.taltevo.android.modual.form.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltevo.android.R
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.base.FragmentLaunch
import com.taltevo.android.databinding.FragmentFormAttachmentsBinding
import com.taltevo.android.modual.form.adapter.FormAttachmentAdapter
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.generalformv2.PostGeneralFormFileValueItem
import com.google.gson.reflect.TypeToken

class FormAttachmentsFragment : BaseFragment() {
    private lateinit var viewBinding: FragmentFormAttachmentsBinding
    private var pageTitle: String = ""
    /**
     * Stays empty when the argument is missing or its JSON fails to parse, so the list then shows
     * no rows.
     */
    private var attachments: List<PostGeneralFormFileValueItem> = ArrayList()
    private lateinit var attachmentAdapter: FormAttachmentAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = FragmentFormAttachmentsBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        parseArguments()
        initViews()
    }

    private fun parseArguments() {
        arguments?.let { intent ->
            pageTitle = intent.getString("pageTitle") ?: ""

            // The list arrives as a JSON string, and the TypeToken keeps the element type so that
            // parsing yields PostGeneralFormFileValueItem objects rather than generic maps.
            intent.getString("attachments")?.let { json ->
                try {
                    attachments = GsonHelper.fromJson(
                        json,
                        object : TypeToken<List<PostGeneralFormFileValueItem>>() {}.type
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun initViews() {
        setTitle(pageTitle)
        // Must run after parseArguments, because the adapter takes the list held in the field at
        // this moment.
        attachmentAdapter = FormAttachmentAdapter(attachments)
        viewBinding.recyclerView.let { recyclerView ->
            val drawable: Drawable? = ContextCompat.getDrawable(
                recyclerView.getContext(), R.drawable.layer_list_divider_with_margin_xl
            )
            recyclerView.addItemDecoration(
                DividerItemDecoration(
                    recyclerView.getContext(),
                    LinearLayoutManager.VERTICAL,
                    drawable,
                    false
                )
            )
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.getContext())
            recyclerView.adapter = attachmentAdapter
        }

    }

    companion object {
        @JvmStatic
        fun startPage(context: Context?, pageTitle: String, attachments: List<PostGeneralFormFileValueItem>?) {
            context?.let {
                val args = Bundle()
                args.putString("pageTitle", pageTitle)
                args.putString("attachments", GsonHelper.toJson(attachments ?: ArrayList()))
                FragmentLaunch.launch(it, FormAttachmentsFragment::class.java.name, args)
            }
        }
    }
}
