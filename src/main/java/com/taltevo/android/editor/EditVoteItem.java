/*
 * Builds one editable vote-option row inside a parent ViewGroup and keeps an EditVote.VoteItem in
 * step with it. The constructor inflates the row, adds it to the parent and fills the views from
 * the item. Typed text is copied into the item as it changes, and checkValid later reads that
 * text. Tapping the image or the chooser opens a bottom dialog. Picking camera or album first
 * checks the runtime permission, then asks the OnRequest host to start the picker, and
 * onActivityResult stores the returned image path and redraws the row.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.zlcamera.ZlCameraActivity;
import com.taltevo.android.utils.FileProviderUtil;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.ValidatorUtil;

import java.util.ArrayList;

public class EditVoteItem implements OnRequest.OnRequestListener, TextWatcher, PermissionUtils.PermissionListener{
    /**
     * Request codes handed to onRequest and matched again in onActivityResult; REQUEST_CODE_ALBUM
     * also serves as the storage permission request code, so onPermissionGranted can resume the
     * album launch.
     */
    private static final int REQUEST_CODE_ZLCAMERA = 1;
    private static final int REQUEST_CODE_ALBUM = 2;
    /**
     * Ids given to BottomDialogItem entries and switched on in AttachMediaChoosenListener.onClick.
     */
    private static final int ATTACH_CAMERA = 0;
    private static final int ATTACH_ALBUM = 2;
    private static final int ATTACH_CANCEL = 3;

    private final MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.topic_editer_vote_item_editer_image
                    || v.getId() == R.id.topic_editer_vote_item_editer_chooser) {
                // The dialog is built on the first tap and reused afterwards, listing album before
                // camera.
                if (mPicBottomDialog == null) {
                    ArrayList<BottomDialogItem> list = new ArrayList<>();
                    list.add(new BottomDialogItem(ATTACH_ALBUM, R.string.picture_album));
                    list.add(new BottomDialogItem(ATTACH_CAMERA, R.string.picture_camera));
                    mPicBottomDialog = new BottomDialog(v.getContext(), list, new AttachMediaChoosenListener());

                }
                mPicBottomDialog.show();
            } else if (v.getId() == R.id.topic_editer_vote_item_editer_del) {
                // Only the listener is told; the row stays in the parent until the owner calls
                // removeView.
                if (onDeleteItemListener != null) onDeleteItemListener.onDeleteItem(EditVoteItem.this);
            }
        }
    };

    public interface OnDeleteItemListener {
        void onDeleteItem(EditVoteItem voteItem);
    }

    private final Context context;
    private final OnRequest onRequest;
    private final ViewGroup root;
    private final OnDeleteItemListener onDeleteItemListener;
    private final EditVote.VoteItem voteItem;

    private View view;
    private EditText editText;
    private View imageLayout;
    private View chooser;
    private ImageView imageView;
    private ImageView icDelete;
    private BottomDialog mPicBottomDialog;

    public EditVoteItem(OnRequest onRequest, ViewGroup root, OnDeleteItemListener onDeleteItemListener, EditVote.VoteItem voteItem) {
        this.onRequest = onRequest;
        this.context = root.getContext();
        this.onDeleteItemListener = onDeleteItemListener;
        this.root = root;
        // A null item is replaced by a fresh one, so getVoteItem and updateUI always have an
        // object to read and write.
        this.voteItem = voteItem == null ? new EditVote.VoteItem() : voteItem;
        // inflateLayout must run before updateUI, because updateUI dereferences editText,
        // imageLayout, chooser and imageView.
        inflateLayout();
        updateUI();
    }

    public EditVote.VoteItem getVoteItem() {
        return voteItem;
    }

    /**
     * Utils.isNullString decides emptiness of the text mirrored by afterTextChanged; on failure
     * the field gets focus, a dismissible notice is shown and false is returned.
     */
    public boolean checkValid() {
        if (Utils.isNullString(voteItem.text)) {
            editText.requestFocus();
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setMessage(R.string.form_please_improve_option_content)
                    .setPositiveButton(R.string.known, null)
                    .create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
           return false;
        }

        return true;
    }

    private void inflateLayout() {
        // Guards against inflating twice, which would add a second row to root.
        if (view != null) return;;

        // attachToRoot is false so the inflated row itself is returned; it is added explicitly
        // below, after its child views are looked up.
        view = LayoutInflater.from(context).inflate(R.layout.topic_editer_vote_item_editer, root, false);
        editText = (EditText) view.findViewById(R.id.topic_editer_vote_item_editer_text);
        // The watcher is attached before the constructor's updateUI, so that first setText also
        // runs afterTextChanged and writes the same text back into voteItem.
        editText.addTextChangedListener(this);
        // Caps input at 300 characters, with 300 also formatted into the limit message.
        ValidatorUtil.lengthFilter(context, editText, 300, TaltevoApp.getContext()
                .getString(R.string.form_most_input_num_format, 300));
        chooser = view.findViewById(R.id.topic_editer_vote_item_editer_chooser);
        imageLayout = view.findViewById(R.id.topic_editer_vote_item_editer_showcase_layout);
        imageView = (ImageView) view.findViewById(R.id.topic_editer_vote_item_editer_image);
        icDelete = (ImageView) view.findViewById(R.id.topic_editer_vote_item_editer_del);
        root.addView(view);

        setOnClickListener(R.id.topic_editer_vote_item_editer_chooser);
        setOnClickListener(R.id.topic_editer_vote_item_editer_del);
        setOnClickListener(R.id.topic_editer_vote_item_editer_image);
    }

    private void setOnClickListener(int ResId) {
        View view = this.view.findViewById(ResId);
        view.setOnClickListener(mMildClickListener);
    }

    public void showDeleteIcon(boolean isShow) {
        // INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned whether or not
        // deletion is allowed.
        icDelete.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void removeView() {
        root.removeView(view);
    }

    public void setVisibility(int visibility){
        view.setVisibility(visibility);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        Log.d("aaa","EditVoteItem");

        switch (requestCode){
            case 4://拍照
                Intent intent = new Intent();
                intent.setClass(view.getContext(), ZlCameraActivity.class);
                onRequest.onRequest(this, intent, REQUEST_CODE_ZLCAMERA);
                break;
            case REQUEST_CODE_ALBUM://相册
                Intent intentAlbum = new Intent(context, ImageChooserActivity.class);
                intentAlbum.putExtra("img_request_num", 1);
                onRequest.onRequest(this, intentAlbum, REQUEST_CODE_ALBUM);
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // The explanation dialog needs an Activity, so nothing is shown when the view's context is
        // anything else.
        if (view.getContext() instanceof Activity) {
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, (Activity) view.getContext(), requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK clears the stored image path.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ZLCAMERA:
                    // Camera output is marked as not needing compression, while an album pick
                    // copies the flag from the chosen Image.
                    needCompress = false;
                    if (data != null) {
                        voteItem.imagePath = data.getStringExtra("output_path");
                        updateUI();
                    }
                    break;
                case REQUEST_CODE_ALBUM:
                    if (null != data) {
                        ArrayList<Image> imageList = data.getParcelableArrayListExtra("files");
                        // Only the first image is used, matching the single image asked for
                        // through img_request_num.
                        if (imageList != null && imageList.size() > 0) {
                            voteItem.imagePath = imageList.get(0).urlPath;
                            needCompress = imageList.get(0).needCompress;
                            updateUI();
                        }
                    }
                    break;
                default:
                    // An OK result with any other request code is treated as an error and throws.
                    throw new IllegalArgumentException(context.getString(R.string.request_code_unsupported) + requestCode);
            }
        } else {
            voteItem.imagePath = null;
        }
    }

    /**
     * Rewrites the text from the item and shows either the image showcase or the chooser, never
     * both.
     */
    private void updateUI() {
        editText.setText(voteItem.text);
        if (null == voteItem.imagePath) {
            voteItem.imagePath = null;
            imageLayout.setVisibility(View.GONE);
            chooser.setVisibility(View.VISIBLE);
        } else {
            // The stored file path is turned into a URI through FileProviderUtil before being
            // loaded into imageView.
            ZLImageLoader.get().load(FileProviderUtil.fromFile(TaltevoApp.getContext(),voteItem.imagePath)).into(imageView);

            imageLayout.setVisibility(View.VISIBLE);
            chooser.setVisibility(View.GONE);
        }
    }

    private class AttachMediaChoosenListener implements BottomDialog.OnBottomDialogClickListener {

        @Override
        public void onClick(BottomDialogItem item) {
            // When the permission is missing, the request is made only if the context is an
            // Activity, and the method returns; the picker is then started from
            // onPermissionGranted instead.
            switch (item.id) {
                case ATTACH_CAMERA:
                    if (!PermissionUtils.hasPermissionForCamera(view.getContext())) {
                        if (view.getContext() instanceof Activity) {
                            PermissionUtils.requestPermissions((Activity) view.getContext(), PermissionUtils.PERMISSION_CAMERA, 4);
                        }
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(view.getContext(), ZlCameraActivity.class);
                    onRequest.onRequest(EditVoteItem.this, intent, REQUEST_CODE_ZLCAMERA);
                    break;
                case ATTACH_ALBUM:
                    if (!PermissionUtils.hasPermissionForStorage(view.getContext())) {
                        if (view.getContext() instanceof Activity) {
                            PermissionUtils.requestPermissions((Activity) view.getContext(), PermissionUtils.getStoragePermissionsArray(), REQUEST_CODE_ALBUM);
                        }
                        return;
                    }
                    Intent intentAlbum = new Intent(context, ImageChooserActivity.class);
                    intentAlbum.putExtra("img_request_num", 1);
                    onRequest.onRequest(EditVoteItem.this, intentAlbum, REQUEST_CODE_ALBUM);
                    break;
            }
        }
    }

    /**
     * Set in onActivityResult from the last image picked and exposed through isNeedCompress.
     */
    private boolean needCompress = false;

    public boolean isNeedCompress() {
        return needCompress;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Keeps voteItem.text equal to the field's content after every edit, which is what
        // checkValid and getVoteItem callers see.
        voteItem.text = s.toString();
    }
}
