/*
 * Keeps an editor field's pictures in the images list and draws them as a grid of square
 * thumbnails, four per row. The grid ends with an add cell while fewer than MAX_COUNT pictures are
 * held. getView builds the view lazily and registers the field on the default EventBus; destroy
 * unregisters it. New pictures come in through pickImages and onActivityResult, and deletions
 * arrive as DeleteImageEvent from the viewer. Both paths end in refresh, which calls
 * onImagesChanged and rebuilds the grid. getAttachments and isCompress turn the list into post
 * attachments for upload.
 */
package com.taltevo.android.editor;

import android.content.Context;
import android.content.Intent;
import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.base.OnRequest;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.event.DeleteImageEvent;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.RequestImageSize;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.FileProviderUtil;
import com.taltevo.customsp.rest.forum.AttachmentDTO;
import com.taltevo.customsp.rest.forum.PostContentType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pictures attached to a post: a row of thumbnails with an add cell. Tapping a thumbnail opens it
 * in the viewer, where it can be deleted; the add cell picks more pictures from the album.
 */
public class EditAttachments extends EditView implements OnRequest.OnRequestListener {

    /** Most pictures of one post. */
    public static final int MAX_COUNT = 9;
    /**
     * Used both to size the cells and to break the grid into rows.
     */
    private static final int PER_ROW = 4;
    /**
     * onActivityResult ignores any result that carries a different request code.
     */
    private static final int REQUEST_ALBUM = 0xa77a;

    /**
     * The list is the single record of the pictures. getImages hands out this same list, so
     * changes made through it show only after the next refresh.
     */
    protected final ArrayList<Image> images = new ArrayList<>();
    protected Context context;
    private LinearLayout container;
    /** Tells the viewer's delete events of this field from those of other fields. */
    private final int deleteFlag = System.identityHashCode(this);

    public EditAttachments(String tag) {
        super(tag);
    }

    /** Whether the grid ends with the add cell. */
    protected boolean showAddCell() {
        return images.size() < MAX_COUNT;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        // The view is built once. Later calls return the same container, so the context is stored
        // and the registration is done only the first time.
        if (container == null) {
            context = inflater.getContext();
            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            int padding = DensityUtils.dp2px(context, 16);
            container.setPadding(padding, padding / 2, padding, padding / 2);
            // setVisibility before the view exists only stores the flag, and this line applies it.
            container.setVisibility(visibility ? View.VISIBLE : View.GONE);
            // EventBus throws when an object registers a second time, hence the check.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Draws any pictures that were added before the view existed.
            refresh();
        }
        return container;
    }

    @Override
    public void setVisibility(boolean isVisibility) {
        super.setVisibility(isVisibility);
        if (container != null) {
            container.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Opens the album to add pictures, up to {@link #MAX_COUNT} in all.
     */
    protected void pickImages() {
        // Nothing opens before getView has stored a context, or once the grid is full.
        if (context == null || images.size() >= MAX_COUNT) {
            return;
        }
        Intent intent = new Intent(context, ImageChooserActivity.class);
        // The chooser is asked only for the room left; with 6 pictures held it may return 3.
        intent.putExtra("img_request_num", MAX_COUNT - images.size());
        // A host listener starts the chooser when one is set. Otherwise an Activity context starts
        // it directly, and any other context starts nothing.
        if (onRequest != null) {
            onRequest.onRequest(this, intent, REQUEST_ALBUM);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_ALBUM);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_ALBUM || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<Image> picked = data.getParcelableArrayListExtra("files");
        if (picked != null) {
            for (Image image : picked) {
                // The cap is checked again for each picture, so at most MAX_COUNT are kept
                // whatever the chooser returns. Null entries are skipped.
                if (image != null && images.size() < MAX_COUNT) {
                    images.add(image);
                }
            }
        }
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageDeleteEvent(DeleteImageEvent event) {
        // The flag sent to the viewer comes back in its event, so events meant for other
        // attachment fields are ignored.
        if (event == null || event.deleteFlag != deleteFlag) {
            return;
        }
        // The event carries the whole remaining list, so the pictures are replaced rather than
        // edited. A null list leaves none.
        images.clear();
        if (event.images != null) {
            images.addAll(event.images);
        }
        refresh();
    }

    /**
     * Rebuilds the thumbnails.
     */
    protected void refresh() {
        // Runs even before the view exists, so subclasses hear of every change.
        onImagesChanged();
        if (container == null) {
            return;
        }
        container.removeAllViews();
        int space = DensityUtils.dp2px(context, 6);
        // Four cells and their right spacing fill the width less 32dp of side padding. For
        // example, on a 1080px screen where 32dp is 96px and 6dp is 18px, the cell size is (1080 -
        // 96) / 4 - 18 = 228px.
        int size = (DensityUtils.displayWidth(context) - DensityUtils.dp2px(context, 32)) / PER_ROW - space;
        // With 3 pictures there are 4 cells in one row. With 9 pictures there is no add cell, so 9
        // cells fill three rows.
        int count = images.size() + (showAddCell() ? 1 : 0);
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // A new row starts at every fourth cell, and cell 0 always creates one, so row is
            // never null when it is used.
            if (i % PER_ROW == 0) {
                row = new LinearLayout(context);
                container.addView(row);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(0, space, space, 0);
            if (i < images.size()) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(imageView, params);
                loadThumbnail(images.get(i), imageView);
                // The viewer gets a copy of the list, the tapped index and the field's delete
                // flag, so its delete event can be matched back to this field.
                final int index = i;
                imageView.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        ImageViewerActivity.activeActivity(context, new ArrayList<>(images), index,
                                ImageViewerActivity.ACTION_TYPE_DELETE, false, deleteFlag);
                    }
                });
            } else {
                TextView add = new TextView(context);
                add.setText("+");
                add.setTextSize(32);
                add.setTextColor(Color.GRAY);
                add.setGravity(Gravity.CENTER);
                add.setBackgroundColor(0xfff3f4f6);
                row.addView(add, params);
                add.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        pickImages();
                    }
                });
            }
        }
    }

    /** Hook for subclasses; called whenever the pictures changed. */
    protected void onImagesChanged() {
    }

    /**
     * An http(s) path loads as a web address. Any other path loads as a local file through the
     * file provider. With no path, the uri string is used; with neither, the view stays empty.
     */
    private void loadThumbnail(Image image, ImageView imageView) {
        String path = image.urlPath;
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            ZLImageLoader.get().load(path).requestImageSize(RequestImageSize.THUMBNAIL).into(imageView);
        } else if (path != null) {
            ZLImageLoader.get().load(FileProviderUtil.fromFile(context, path)).requestImageSize(RequestImageSize.THUMBNAIL).into(imageView);
        } else if (image.uri != null) {
            ZLImageLoader.get().load(Uri.parse(image.uri)).requestImageSize(RequestImageSize.THUMBNAIL).into(imageView);
        }
    }

    /**
     * The pictures as post attachments: a picture already on the server keeps its uri and url,
     * a local one has its file path as uri, to be uploaded.
     */
    public ArrayList<AttachmentDTO> getAttachments() {
        ArrayList<AttachmentDTO> attachments = new ArrayList<>();
        for (Image image : images) {
            AttachmentDTO attachment = new AttachmentDTO();
            attachment.setContentType(PostContentType.IMAGE.getCode());
            // A remote picture sends its web path as the content URL and its server uri as the
            // content URI. A local picture sends its file path as the content URI.
            if (isRemote(image)) {
                attachment.setContentUrl(image.urlPath);
                attachment.setContentUri(image.uri);
            } else {
                attachment.setContentUri(image.urlPath);
            }
            attachment.setFileName(image.fileName);
            attachments.add(attachment);
        }
        return attachments;
    }

    /**
     * Whether the picture of an attachment should be compressed before upload.
     */
    public boolean isCompress(AttachmentDTO attachment) {
        // Compression is the default for a null attachment or one that matches no picture. A match
        // is a picture whose urlPath equals the attachment's content URI, which is how
        // getAttachments fills it for local pictures.
        if (attachment == null) {
            return true;
        }
        for (Image image : images) {
            if (TextUtils.equals(image.urlPath, attachment.getContentUri())) {
                return image.needCompress;
            }
        }
        return true;
    }

    public List<Image> getImages() {
        return images;
    }

    private static boolean isRemote(Image image) {
        return image.urlPath != null && (image.urlPath.startsWith("http://") || image.urlPath.startsWith("https://"));
    }

    @Override
    public boolean isEmpty() {
        return images.isEmpty();
    }

    @Override
    public String getString() {
        // The field's text is the picture count, for example "3".
        return String.valueOf(images.size());
    }

    @Override
    public void destroy() {
        // Pairs with the registration in getView.
        EventBus.getDefault().unregister(this);
    }
}
