/*
 * Shows a general form file field as its title plus either an "empty" text or a file count, parsed
 * from JSON into a PostGeneralFormFileValue. createView parses and normalizes the value in a local
 * variable. Only then does it store it in mValue, which the tap handler and isContentEmpty read.
 * Tapping opens the attachments page with the file list. The title-width methods use mTvTitle
 * without a null check, so createView must run before them.
 */
package com.taltevo.android.modual.form.component.viewer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.ui.FormAttachmentsFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormFileValue;

import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;

public class HFileViewerCompenent extends BaseComponent {

    private TextView mTvTitle;
    private TextView mTvValue;
    private TextView mTvFileCount;

    private PostGeneralFormFileValue mValue;

    public HFileViewerCompenent(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO formFieldDTO) {
        super(context, formLayoutController, formFieldDTO);
    }

    @Override
    public View createView() {
        View view = mLayoutInflator.inflate(R.layout.form_component_viewer_file_horizontal, null, false);
        mTvValue = view.findViewById(R.id.tv_value);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvTitle.setText(mFormFieldDTO.getFieldName());
        mTvFileCount = view.findViewById(R.id.tv_file_count);

        // Kept local until normalized, so mValue is set only after a non-null value with a
        // non-null file list exists.
        PostGeneralFormFileValue value = null;
        try {
            value = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormFileValue.class);
            if (value == null) {
                value = new PostGeneralFormFileValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure is shown the same way as an empty field.
            value = new PostGeneralFormFileValue();
        }

        if(value.getFiles()==null){
            value.setFiles(new ArrayList<>());
        }

        // Zero files show the "form_empty" text; two files show the form_attachment_count text
        // formatted with 2 and hide the empty text.
        if (CollectionUtils.isEmpty(value.getFiles())) {
            mTvValue.setText(R.string.form_empty);
            mTvValue.setVisibility(View.VISIBLE);
            mTvFileCount.setVisibility(View.GONE);
        } else {
            mTvFileCount.setText(mContext.getString(R.string.form_attachment_count, value.getFiles().size()));
            mTvFileCount.setVisibility(View.VISIBLE);
            mTvValue.setVisibility(View.GONE);
        }
        mValue = value;
        view.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                FormAttachmentsFragment.startPage(mContext, mFormFieldDTO.getFieldName(), mValue.getFiles());
            }
        });
        return view;
    }

    @Override
    public int getTitleViewWidth() {
        // measure(0, 0) gives the title's natural width; mTvTitle is assigned only in createView.
        mTvTitle.measure(0, 0);
        return mTvTitle.getMeasuredWidth();
    }

    @Override
    public void updateTitleViewWidth(int maxWidth) {
        super.updateTitleViewWidth(maxWidth);
        mTvTitle.setWidth(maxWidth);
    }


    @Override
    protected boolean isContentEmpty() {
        // Depends on createView having stored mValue; a field with zero files counts as empty.
        if (CollectionUtils.isEmpty(mValue.getFiles())) {
            return true;
        }
        return super.isContentEmpty();
    }
}
