/*
 * Lets the user pick one topic tag on a picker screen and shows it as "#name" in a single text
 * view, which getView builds once. A tap builds the picker intent with the custom tags made so
 * far. The intent goes through onRequest when one is set, or is otherwise started from the context
 * when that is an Activity. onActivityResult reads the chosen tag back, records custom ones and
 * refreshes the view through update, which every change goes through. Drafts keep only the tag
 * text, not the custom list.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.forum.activity.AddActivityTagActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.hotTag.TagDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic tag of a post: a row that opens the tag picker and shows the chosen tag. It can be
 * required.
 */
public class EditNewTag extends EditView implements OnRequest.OnRequestListener {

    private static final int REQUEST_TAG = 0x7a6;

    private final Context context;
    private final String serviceType;
    private final long entityId;
    private final Byte moduleType;
    /**
     * Custom tags made in the picker during this edit, newest first with no repeated names, handed
     * back to the picker each time it opens.
     */
    private final List<TagDTO> customTags = new ArrayList<>();
    private boolean require;
    /**
     * Chosen tag name without the leading "#"; null until one is chosen or loaded.
     */
    private String tag;
    private TextView tvTag;

    /**
     * @param serviceType hot tag service the tags belong to
     * @param entityId    forum entry or category the tags belong to
     * @param moduleType  forum module type
     */
    public EditNewTag(Context context, String tagName, String serviceType, long entityId, Byte moduleType) {
        super(tagName);
        this.context = context;
        this.serviceType = serviceType;
        this.entityId = entityId;
        this.moduleType = moduleType;
    }

    public void setRequire(boolean require) {
        this.require = require;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (tvTag == null) {
            int padding = DensityUtils.dp2px(context, 16);
            tvTag = new TextView(context);
            tvTag.setTextSize(15);
            tvTag.setGravity(Gravity.CENTER_VERTICAL);
            tvTag.setPadding(padding, padding / 2, padding, padding / 2);
            tvTag.setHint(R.string.forum_add_topic_tag);
            tvTag.setTextColor(0xff3b82f6);
            tvTag.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    chooseTag();
                }
            });
            // Shows a tag or visibility set before the view existed.
            update();
        }
        return tvTag;
    }

    private void chooseTag() {
        Intent intent = AddActivityTagActivity.buildIntent(context, GsonHelper.toJson(customTags), serviceType,
                entityId == 0 ? null : entityId, moduleType);
        // A host set as onRequest starts the screen. Otherwise the context starts it only if it is
        // an Activity, and any other context leaves the tap without effect.
        if (onRequest != null) {
            onRequest.onRequest(this, intent, REQUEST_TAG);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_TAG);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other requests, cancelled picks and missing data.
        if (requestCode != REQUEST_TAG || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        TagDTO tagDTO = GsonHelper.fromJson(data.getStringExtra(AddActivityTagActivity.KEY_TAG), TagDTO.class);
        // A null result leaves the current tag in place.
        if (tagDTO == null) {
            return;
        }
        tag = tagDTO.getName();
        if (data.getBooleanExtra(AddActivityTagActivity.KEY_IS_CUSTOM, false)) {
            // Walks backwards so that removals do not shift indices still to visit. Any earlier
            // entry with the same name goes before the new one is put at the front: with [b, a]
            // and a new a, the list becomes [a, b].
            for (int i = customTags.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(customTags.get(i).getName(), tag)) {
                    customTags.remove(i);
                }
            }
            customTags.add(0, tagDTO);
        }
        update();
    }

    private void update() {
        if (tvTag != null) {
            // An empty tag clears the text so the hint shows.
            tvTag.setText(TextUtils.isEmpty(tag) ? "" : "#" + tag);
            tvTag.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setVisibility(boolean isVisibility) {
        super.setVisibility(isVisibility);
        update();
    }

    /**
     * The chosen tag, or null.
     */
    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public String getString() {
        return tag == null ? "" : tag;
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(tag);
    }

    @Override
    public boolean checkValid() {
        // Hidden rows pass even when empty. require stays false unless setRequire was called.
        if (visibility && require && isEmpty()) {
            ToastManager.showToastShort(context, R.string.forum_tag_required);
            return false;
        }
        return true;
    }

    @Override
    public void useDraft(String draftKey, SparseArray<String> values) {
        String value = values.get(draftKeyOf(draftKey));
        if (value == null) {
            // an earlier post's tag is passed under the tag view's id
            value = values.get(R.id.tv_tag_content);
        }
        if (value != null) {
            tag = value;
            update();
        }
    }

    @Override
    public void saveDraft(String draftKey, SparseArray<String> values) {
        // Writes tag as is, null when none was chosen.
        values.put(draftKeyOf(draftKey), tag);
    }
}
