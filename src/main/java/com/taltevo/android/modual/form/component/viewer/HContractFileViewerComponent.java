/*
 * Shows a contract attachments field as its title plus either an "empty" text or a file count,
 * parsed from JSON into a ContractAttachmentsDTO. createView makes sure that mValue and its file
 * list are non-null however parsing turns out. The tap handler and isContentEmpty rely on that
 * guarantee. Tapping the view opens the attachments page with the parsed file list.
 * getGeneralFormFileList maps contract attachments onto general form file value items.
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
import com.taltevo.propertymgr.rest.contract.ContractAttachmentDTO;
import com.taltevo.propertymgr.rest.contract.contractFlow.ContractAttachmentsDTO;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormFileValueItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class HContractFileViewerComponent extends BaseComponent {

    private TextView mTvValue;
    private TextView mTvTitle;
    private TextView mTvFileCount;
    ContractAttachmentsDTO mValue;

    public HContractFileViewerComponent(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO formFieldDTO) {
        super(context, formLayoutController, formFieldDTO);
    }

    @Override
    public View createView() {
        View view = mLayoutInflator.inflate(R.layout.form_component_contract_documents, null, false);
        mTvValue = (TextView) view.findViewById(R.id.tv_value);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvTitle.setText(mFormFieldDTO.getFieldName());
        mTvFileCount = view.findViewById(R.id.tv_file_count);

        // The try, catch and finally blocks each fall back to an empty DTO, so mValue is non-null
        // after this block whether fromJson returns null or throws.
        try {
            mValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), ContractAttachmentsDTO.class);
            if (mValue == null) {
                mValue = new ContractAttachmentsDTO();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mValue == null) {
                mValue = new ContractAttachmentsDTO();
            }
        } finally {
            if (mValue == null) {
                mValue = new ContractAttachmentsDTO();
            }
        }
        // A missing list becomes an empty one, so the size check, isContentEmpty and the
        // attachments page always receive a list.
        if(mValue.getFiles()==null){
            mValue.setFiles(new ArrayList<ContractAttachmentDTO>());
        }

        // With no files the "form_empty" text shows and the count hides; with three files the
        // count is formatted from form_attachment_count with 3 and the empty text hides.
        if (CollectionUtils.isEmpty(mValue.getFiles())) {
            mTvValue.setText(R.string.form_empty);
            mTvValue.setVisibility(View.VISIBLE);
            mTvFileCount.setVisibility(View.GONE);
        } else {
            mTvFileCount.setText(mContext.getString(R.string.form_attachment_count, mValue.getFiles().size()));
            mTvFileCount.setVisibility(View.VISIBLE);
            mTvValue.setVisibility(View.GONE);
        }

        view.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Reads mValue's list when tapped, passing the files parsed in createView.
                FormAttachmentsFragment.startPage(mContext, mFormFieldDTO.getFieldName(), mValue.getFiles());
            }
        });
        return view;
    }

    /**
     * Copies name, size, uri and url from each attachment into a new item, keeping order; an empty
     * input gives an empty list, and the input must not be null.
     */
    private List<PostGeneralFormFileValueItem> getGeneralFormFileList(List<ContractAttachmentDTO> contentUrlFileList) {
        List<PostGeneralFormFileValueItem> fileValueItemList = new ArrayList<>();
        for (ContractAttachmentDTO contentUrlFile : contentUrlFileList) {
            PostGeneralFormFileValueItem fileValueItem = new PostGeneralFormFileValueItem();
            fileValueItem.setFileName(contentUrlFile.getName());
            fileValueItem.setFileSize(contentUrlFile.getFileSize());
            fileValueItem.setUri(contentUrlFile.getContentUri());
            fileValueItem.setUrl(contentUrlFile.getContentUrl());
            fileValueItemList.add(fileValueItem);
        }
        return fileValueItemList;
    }

    @Override
    public int getTitleViewWidth() {
        if (mTvTitle != null) {
            // measure(0, 0) uses UNSPECIFIED specs, so the result is the title's natural width;
            // before createView it defers to the base class.
            mTvTitle.measure(0, 0);
            return mTvTitle.getMeasuredWidth();
        }
        return super.getTitleViewWidth();
    }

    @Override
    public void updateTitleViewWidth(int maxWidth) {
        super.updateTitleViewWidth(maxWidth);
        if (mTvTitle != null) {
            mTvTitle.setWidth(maxWidth);
        }
    }

    @Override
    protected boolean isContentEmpty() {
        // mValue is set only in createView, so this must be called after it.
        if (CollectionUtils.isEmpty(mValue.getFiles())) {
            return true;
        }
        return super.isContentEmpty();
    }
}
