/*
 * Keeps a form field's list of pictures in step with the picture viewer. The constructor parses
 * the stored JSON value into mFiles, and createView builds the row and registers for bus events. A
 * tap opens the viewer with this field's delete flag. Deletion events that carry that flag remove
 * one entry by position and rewrite the field value, and onDestroy unregisters from the bus.
 */
package com.taltevo.android.modual.form.component.editor;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.event.DeleteImageEvent;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.FormUtils;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormFileValue;
import com.taltevo.rest.generalformv2.PostGeneralFormFileValueItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Picture field of a form: the field name and the number of its pictures (its value is a
 * PostGeneralFormFileValue). Tapping opens the pictures in the picture viewer, where an editable
 * field lets the user delete them; a deletion reported for this field's viewer removes the picture
 * from the value.
 */
public class MediaInputView extends BaseComponent {

    /**
     * Working copy of the pictures, filled once from the stored value. The count, getInput and
     * deletions all read or change this list, and a deletion event's position indexes into it.
     */
    private final List<PostGeneralFormFileValueItem> mFiles = new ArrayList<>();
    /** Tells this field's viewer apart from other openers of the picture viewer. */
    private final int mDeleteFlag = System.identityHashCode(this);
    private TextView mTvCount;

    public MediaInputView(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO formFieldDTO) {
        super(context, formLayoutController, formFieldDTO);
        // An empty stored value gives no pictures, and JSON without a files list also leaves the
        // list empty.
        PostGeneralFormFileValue value = TextUtils.isEmpty(mFormFieldDTO.getFieldValue()) ? null
                : GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormFileValue.class);
        if (value != null && value.getFiles() != null) {
            mFiles.addAll(value.getFiles());
        }
    }

    @Override
    public View createView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(16);
        root.setPadding(padding, dp(12), padding, dp(12));
        TextView tvTitle = new TextView(mContext);
        FormUtils.formatTitle(tvTitle, mFieldName == null ? "" : mFieldName, mIsRequire && !mReadOnly);
        root.addView(tvTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mTvCount = new TextView(mContext);
        root.addView(mTvCount);
        root.setOnClickListener(v -> openViewer());
        showCount();
        // createView may run more than once; registering the same subscriber twice is an error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return root;
    }

    private void openViewer() {
        // With no pictures the tap does nothing, so the viewer never opens on an empty list.
        if (mFiles.isEmpty()) {
            return;
        }
        ArrayList<Image> images = new ArrayList<>();
        for (PostGeneralFormFileValueItem file : mFiles) {
            // The viewer receives the pictures in mFiles order and opens at the first one, so a
            // position it reports on delete is an index into mFiles.
            images.add(new Image(file.getFileName(), file.getUrl()));
        }
        // Deleting is offered only in edit mode on a writable field; otherwise the viewer only
        // browses. mDeleteFlag is passed along so deletion events can be traced back to this
        // field.
        boolean editable = mIsEditMode && !mReadOnly;
        ImageViewerActivity.activeActivity(mContext, images, 0,
                editable ? ImageViewerActivity.ACTION_TYPE_DELETE : ImageViewerActivity.ACTION_TYPE_BROWSE, editable, mDeleteFlag);
    }

    private void showCount() {
        mTvCount.setText(mFiles.isEmpty() ? mContext.getString(R.string.form_empty)
                : mContext.getString(R.string.form_picture_count_format, mFiles.size()));
    }

    @Override
    public GeneralFormFieldDTO getInput() {
        if (mFiles.isEmpty()) {
            mFormFieldDTO.setFieldValue(null);
        } else {
            PostGeneralFormFileValue value = new PostGeneralFormFileValue();
            // The value gets its own list, so later removals from mFiles do not change it.
            value.setFiles(new ArrayList<>(mFiles));
            mFormFieldDTO.setFieldValue(GsonHelper.toJson(value));
        }
        return mFormFieldDTO;
    }

    @Override
    public boolean isInputEmpty() {
        return mFiles.isEmpty();
    }

    /**
     * A picture was deleted in this field's viewer: it leaves the value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageDeleteEvent(DeleteImageEvent event) {
        // Events from other viewers carry another flag and are ignored. A position outside the
        // list is dropped too, for example 2 when only two pictures remain.
        if (event == null || event.deleteFlag != mDeleteFlag || event.position < 0 || event.position >= mFiles.size()) {
            return;
        }
        mFiles.remove(event.position);
        // Writes the shortened list back into the field's DTO at once, so the stored value matches
        // the count even before the form collects input.
        getInput();
        // The count view exists only after createView has run.
        if (mTvCount != null) {
            showCount();
        }
    }

    @Override
    public void onDestroy() {
        // Once unregistered, deletion events stop reaching this field.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private int dp(int value) {
        // Converts dp to pixels for the screen density, for example 16 dp at density 2 gives 32
        // px; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }
}
