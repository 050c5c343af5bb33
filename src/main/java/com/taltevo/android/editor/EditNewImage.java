package com.taltevo.android.editor;

import android.util.SparseArray;

import com.taltevo.android.forum.event.AddImageEvent;
import com.taltevo.android.forum.event.TopicImageCountEvent;
import com.taltevo.android.gallery.event.DeleteImageEvent;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.forum.AttachmentDTO;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pictures of a topic, added from the topic screen's picture button ({@link AddImageEvent}); each
 * change posts the new count as a {@link TopicImageCountEvent}.
 */
public class EditNewImage extends EditAttachments {

    /** Draft key of the JSON list of the attachments of an earlier post. */
    public static final int DRAFT_KEY_ATTACHMENTS = 776402906;

    public EditNewImage(String tag) {
        super(tag);
    }

    /** The picture button sits on the topic screen, so the grid has no add cell. */
    @Override
    protected boolean showAddCell() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageAddEvent(AddImageEvent event) {
        pickImages();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageDeleteEvent(DeleteImageEvent event) {
        super.onImageDeleteEvent(event);
    }

    @Override
    protected void onImagesChanged() {
        EventBus.getDefault().post(new TopicImageCountEvent(images.size()));
    }

    @Override
    public void useDraft(String draftKey, SparseArray<String> values) {
        String json = values.get(DRAFT_KEY_ATTACHMENTS);
        if (json == null) {
            return;
        }
        List<AttachmentDTO> attachments = GsonHelper.fromJson(json, new TypeToken<List<AttachmentDTO>>() {
        }.getType());
        images.clear();
        if (attachments != null) {
            for (AttachmentDTO attachment : attachments) {
                if (attachment == null || attachment.getContentUrl() == null) {
                    continue;
                }
                Image image = new Image(attachment.getFileName(), attachment.getContentUrl());
                image.uri = attachment.getContentUri();
                images.add(image);
            }
        }
        refresh();
    }
}
