/*
 * Shows the pictures of one album, or of all albums, in a four-column grid where each picked
 * picture carries its order number, and returns the picks to the caller. onCreate reads the limits
 * from the intent, builds the views, fills mImages from the media store and sets the button state.
 * toggle is the one place that changes a selection, and it keeps mSelectedImages and each Image's
 * isChecked and index in step. Picks made in the viewer come back through onCheckImageEvent and
 * also go through toggle, while a viewer result under "files" is passed on unchanged. Both
 * finishing paths set RESULT_OK with the pictures under "files" and then finish.
 */
package com.taltevo.android.gallery;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.event.CheckImageEvent;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.RequestImageSize;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.FileProviderUtil;
import com.taltevo.android.utils.manager.ToastManager;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Grid of the pictures of one album to pick from: tapping the number corner selects a picture
 * (numbered in order of selection), tapping the picture opens it in the viewer, where it can also
 * be selected. "Done" returns the selected pictures under "files".
 */
public class ImageChooserGridActivity extends BaseFragmentActivity {

    /**
     * Extras that startForResult adds on top of the chooser's own extras; a null bucket id means
     * all pictures.
     */
    static final String KEY_BUCKET_ID = "bucket_id";
    static final String KEY_BUCKET_NAME = "bucket_name";

    /**
     * Every listed picture in media-store order; grid positions, toggle and the viewer's event
     * positions all index this list.
     */
    private final ArrayList<Image> mImages = new ArrayList<>();
    /**
     * Picked pictures in order of picking, so the i-th element has index i+1; they are the same
     * objects as in mImages, so a flag set through one list shows in the other.
     */
    private final ArrayList<Image> mSelectedImages = new ArrayList<>();
    /**
     * Highest number of pictures that may be picked, never below 1.
     */
    private int mSelectLimit;
    /**
     * Largest file size in bytes a new pick may have while the original-size box is checked; it is
     * ignored otherwise.
     */
    private int mSizeLimit;
    private boolean mEditable;
    private boolean mShowOriginalBtn;
    private GridAdapter mAdapter;
    /**
     * When checked, the size limit applies to new picks and returnResult marks the picks as not to
     * be compressed.
     */
    private CheckBox mOriginal;
    private Button mButtonApply;

    /**
     * Opens the grid of an album (bucketId null for all pictures) with the limits of the chooser
     * intent.
     */
    static void startForResult(Activity activity, Intent chooserIntent, String bucketId, String bucketName, int requestCode) {
        // The chooser's extras are copied first so the limit keys read in onCreate reach this
        // screen; the album keys are added after them.
        Intent intent = new Intent(activity, ImageChooserGridActivity.class);
        if (chooserIntent.getExtras() != null) {
            intent.putExtras(chooserIntent.getExtras());
        }
        intent.putExtra(KEY_BUCKET_ID, bucketId);
        intent.putExtra(KEY_BUCKET_NAME, bucketName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults are 9 pictures and 10 * 1024 * 1024 = 10485760 bytes; a requested 0 or negative
        // number becomes 1.
        mSelectLimit = Math.max(1, intent.getIntExtra(ImageChooserActivity.KEY_REQUEST_NUM, 9));
        mSizeLimit = intent.getIntExtra(ImageChooserActivity.KEY_SIZE_LIMIT, 10 * 1024 * 1024);
        mEditable = intent.getBooleanExtra(ImageChooserActivity.KEY_EDITABLE, true);
        mShowOriginalBtn = intent.getBooleanExtra(ImageChooserActivity.KEY_SHOW_ORIGINAL_BTN, true);
        String bucketName = intent.getStringExtra(KEY_BUCKET_NAME);
        setTitle(bucketName == null ? getString(R.string.gallery_all_photos) : bucketName);

        // initViews must run first, because loadImages notifies mAdapter and updateState writes to
        // mButtonApply, both of which it creates.
        initViews();
        loadImages(intent.getStringExtra(KEY_BUCKET_ID));
        updateState();
    }

    private void initViews() {
        int padding = DensityUtils.dp2px(this, 8);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        GridView gridView = new GridView(this);
        // Four columns; getView sizes each cell to a quarter of the grid width so the cells come
        // out square.
        gridView.setNumColumns(4);
        gridView.setHorizontalSpacing(DensityUtils.dp2px(this, 2));
        gridView.setVerticalSpacing(DensityUtils.dp2px(this, 2));
        mAdapter = new GridAdapter();
        gridView.setAdapter(mAdapter);
        // Height 0 with weight 1 gives the grid all the height the bottom bar leaves free.
        root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(padding * 2, padding, padding * 2, padding);
        mOriginal = new CheckBox(this);
        mOriginal.setText(R.string.gallery_original);
        mOriginal.setVisibility(mShowOriginalBtn ? View.VISIBLE : View.GONE);
        bar.addView(mOriginal, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mButtonApply = new Button(this);
        mButtonApply.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // returnResult ignores an empty list, and updateState also keeps the button
                // disabled then.
                returnResult(mSelectedImages);
            }
        });
        bar.addView(mButtonApply);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void loadImages(String bucketId) {
        // Column order matters: getString(0) reads DATA, the file path, and getString(1) reads
        // DISPLAY_NAME.
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        // Without a bucket id neither a selection nor its args are passed, so every picture on
        // external storage is listed.
        String selection = bucketId == null ? null : MediaStore.Images.Media.BUCKET_ID + "=?";
        String[] args = bucketId == null ? null : new String[]{bucketId};
        // Newest modified first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                selection, args, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves the list empty and the grid blank.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with a null path or a missing file are skipped, so every listed picture has
                // a file that toggle can measure with File.length.
                if (path != null && new File(path).exists()) {
                    mImages.add(new Image(cursor.getString(1), path));
                }
            }
            cursor.close();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Selects or unselects the picture at a position, keeping the numbers 1..n without gaps.
     *
     * @return false when the picture cannot be selected
     */
    private boolean toggle(int position, boolean showToast) {
        Image image = mImages.get(position);
        if (!image.isChecked) {
            // Size is checked before count, and only while the box is checked; for example, a 12
            // MB file against the default 10485760-byte limit is refused.
            if (mOriginal.isChecked() && new File(image.urlPath).length() > mSizeLimit) {
                if (showToast) {
                    ToastManager.showToastShort(this, R.string.toast_image_size_exceed_the_limit);
                }
                return false;
            }
            // With the limit at 9 and nine already picked, the tenth is refused and the toast
            // shows the limit.
            if (mSelectedImages.size() >= mSelectLimit) {
                if (showToast) {
                    ToastManager.showToastShort(this, getString(R.string.toast_image_multi_chooser, mSelectLimit));
                }
                return false;
            }
            image.isChecked = true;
            mSelectedImages.add(image);
            // A new pick takes the next number: with two already picked it gets 3.
            image.index = mSelectedImages.size();
        } else {
            image.isChecked = false;
            // Closes the gap: unpicking number 2 of 1,2,3,4 turns 3 into 2 and 4 into 3, while
            // unpicked pictures hold Integer.MIN_VALUE, are never greater, and stay untouched.
            for (Image other : mImages) {
                if (other.index > image.index) {
                    other.index--;
                }
            }
            image.index = Integer.MIN_VALUE;
            // remove matches through Image.equals, which compares urlPath.
            mSelectedImages.remove(image);
        }
        updateState();
        // The whole grid is refreshed because an unpick can renumber any visible cell.
        mAdapter.notifyDataSetChanged();
        return true;
    }

    private void updateState() {
        // The button is disabled while nothing is picked, and its text gets the count through a
        // format string.
        mButtonApply.setEnabled(!mSelectedImages.isEmpty());
        mButtonApply.setText(getString(R.string.finish_image_multi_chooser, mSelectedImages.size()));
    }

    private void openViewer(int position) {
        ImageViewerActivity.Param param = new ImageViewerActivity.Param();
        // The viewer gets the whole list, the tapped position, the same limits and the current box
        // state, so it can apply the same rules.
        param.images = mImages;
        param.index = position;
        param.actionType = ImageViewerActivity.ACTION_TYPE_CHOOSE;
        param.requestCode = ImageViewerActivity.CHOOSE_REQUEST_CODE;
        param.selectLimit = mSelectLimit;
        param.sizeLimit = mSizeLimit;
        param.isShowOriginalBtn = mShowOriginalBtn;
        param.originalEnable = mOriginal.isChecked();
        param.editable = mEditable;
        ImageViewerActivity.activeActivity(this, param);
    }

    /**
     * Follows the selection made in the viewer, which works on its own copies of the pictures.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckImageEvent(CheckImageEvent event) {
        if (event == null) {
            return;
        }
        // A position of -1 means only the box changed, so toggle is skipped; otherwise toggle runs
        // with showToast false, so a refused pick stays silent here.
        if (event.position >= 0 && event.position < mImages.size()) {
            toggle(event.position, false);
        }
        mOriginal.setChecked(event.isOriginal);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the viewer's choose request is handled; a cancel or an empty list leaves this grid
        // open with its selection.
        if (requestCode == ImageViewerActivity.CHOOSE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<Image> files = data.getParcelableArrayListExtra("files");
            if (files != null && !files.isEmpty()) {
                // the viewer already applied the original-size choice and edited copies
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("files", files);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    private void returnResult(ArrayList<Image> selected) {
        if (selected.isEmpty()) {
            return;
        }
        // The new list holds the same Image objects, so needCompress is set on the pictures in
        // mSelectedImages too: an unchecked box gives true.
        ArrayList<Image> files = new ArrayList<>(selected);
        for (Image image : files) {
            image.needCompress = !mOriginal.isChecked();
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("files", files);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reads straight from mImages and uses the position as the item id.
     */
    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Image getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            FrameLayout cell;
            // Reused cells depend on child order: the ImageView at 0 and the number TextView at 1,
            // which getView reads back below.
            if (convertView instanceof FrameLayout) {
                cell = (FrameLayout) convertView;
            } else {
                // Before layout the grid width is 0, so a 90 dp cell is used; otherwise a quarter
                // of the width, for example 270 px cells in a 1080 px grid.
                int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : DensityUtils.dp2px(parent.getContext(), 90);
                cell = new FrameLayout(parent.getContext());
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                TextView number = new TextView(parent.getContext());
                int badge = DensityUtils.dp2px(parent.getContext(), 24);
                number.setGravity(Gravity.CENTER);
                number.setTextColor(Color.WHITE);
                FrameLayout.LayoutParams numberParams = new FrameLayout.LayoutParams(badge, badge, Gravity.TOP | Gravity.END);
                int margin = DensityUtils.dp2px(parent.getContext(), 4);
                numberParams.setMargins(margin, margin, margin, margin);
                cell.addView(number, numberParams);
            }
            final Image image = getItem(position);
            ImageView imageView = (ImageView) cell.getChildAt(0);
            TextView number = (TextView) cell.getChildAt(1);
            // Loads a thumbnail through the file-provider uri of the local path.
            ZLImageLoader.get().load(FileProviderUtil.fromFile(parent.getContext(), image.urlPath))
                    .requestImageSize(RequestImageSize.THUMBNAIL)
                    .into(imageView);
            // The badge shows a number only for a picked picture with a positive index; unpicked
            // cells show a blank badge on translucent black, which is 0x66000000, black with alpha
            // 0x66.
            number.setText(image.isChecked && image.index > 0 ? String.valueOf(image.index) : "");
            number.setBackgroundColor(image.isChecked ? 0xff3b82f6 : 0x66000000);
            // Both listeners are set again on every bind because a reused cell may now show
            // another position; a badge tap toggles with toasts and a picture tap opens the
            // viewer.
            number.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    toggle(position, true);
                }
            });
            imageView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    openViewer(position);
                }
            });
            return cell;
        }
    }
}
