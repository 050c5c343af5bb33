/*
 * Lets the user pick pictures from the device, grouped into albums. onCreate queries MediaStore
 * once through loadAlbums and shows the albums in a ListView. On first creation it also opens
 * ImageChooserGridActivity on the all-pictures album; tapping an album opens the grid for that
 * bucket. The grid receives this activity's own intent, so its extras travel on. A successful grid
 * result is passed unchanged to this activity's caller before it finishes. loadAlbums fills
 * mAlbums, and the adapter and click handler read from it.
 */
package com.taltevo.android.gallery;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.imageloader.RequestImageSize;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.FileProviderUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks pictures from the device's albums. Extras: "img_request_num" (most pictures, default 9),
 * "img_size_limit" (largest original in bytes), "editable" and "key_show_original_btn". The
 * pictures come back as the Image list "files".
 */
public class ImageChooserActivity extends BaseFragmentActivity {

    /**
     * These extras are not read here; they reach the grid through the forwarded intent.
     */
    static final String KEY_REQUEST_NUM = "img_request_num";
    static final String KEY_SIZE_LIMIT = "img_size_limit";
    static final String KEY_EDITABLE = "editable";
    static final String KEY_SHOW_ORIGINAL_BTN = "key_show_original_btn";

    private static final int REQUEST_GRID = 1;

    /**
     * After loadAlbums, index 0 always holds the all-pictures album, followed by the device
     * buckets. The adapter and click handler index this list directly by row position.
     */
    private final List<Album> mAlbums = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.gallery_albums_title);

        ListView listView = new ListView(this);
        final AlbumAdapter adapter = new AlbumAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Album album = mAlbums.get(position);
                // The album's bucket id is passed on; the all-pictures album has a null bucket id.
                ImageChooserGridActivity.startForResult(ImageChooserActivity.this, getIntent(),
                        album.bucketId, album.name, REQUEST_GRID);
            }
        });
        setContentView(listView);

        loadAlbums();
        // loadAlbums runs synchronously in onCreate, on the main thread, so this one notify shows
        // the whole list.
        adapter.notifyDataSetChanged();
        // Only on first creation; after a recreation the grid opened earlier is restored on top by
        // the system.
        if (savedInstanceState == null && !mAlbums.isEmpty()) {
            // start in "all photos"; the albums stay one step back
            ImageChooserGridActivity.startForResult(this, getIntent(), null, mAlbums.get(0).name, REQUEST_GRID);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled grid, or a result without data, leaves the album list on screen so another
        // album can be picked. A real selection ends this activity with the same data.
        if (requestCode == REQUEST_GRID && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void loadAlbums() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // LinkedHashMap keeps albums in the order in which their newest picture appears in the
        // query.
        Map<String, Album> albums = new LinkedHashMap<>();
        Album all = new Album(null, getString(R.string.gallery_all_photos));
        // Rows arrive newest first by modification date, so the first path each album receives is
        // its newest picture.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file no longer exists on disk are skipped, so they are neither
                // counted nor used as a cover.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                String bucketId = cursor.getString(1);
                Album album = albums.get(bucketId);
                if (album == null) {
                    // The display name is taken from the first row met for that bucket.
                    album = new Album(bucketId, cursor.getString(2));
                    albums.put(bucketId, album);
                }
                album.add(path);
                all.add(path);
            }
            cursor.close();
        }
        // The list is rebuilt rather than appended to. The all-pictures album comes first even
        // when the query returns null or finds nothing, in which case its count is 0.
        mAlbums.clear();
        mAlbums.add(all);
        mAlbums.addAll(albums.values());
    }

    /**
     * An album: its bucket, name, newest picture and number of pictures.
     */
    private static class Album {
        final String bucketId;
        final String name;
        String cover;
        int count;

        Album(String bucketId, String name) {
            this.bucketId = bucketId;
            this.name = name;
        }

        /**
         * The first path added becomes the cover; because rows arrive newest first, that is the
         * newest picture. For example, adding p1, p2 and p3 gives cover p1 and count 3.
         */
        void add(String path) {
            if (cover == null) {
                cover = path;
            }
            count++;
        }
    }

    private class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mAlbums.size();
        }

        @Override
        public Album getItem(int position) {
            return mAlbums.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            // Rows are built in code with a fixed child order, the image at index 0 and the name
            // at 1, which the binding below relies on. A recycled LinearLayout is reused as it is.
            if (convertView instanceof LinearLayout) {
                row = (LinearLayout) convertView;
            } else {
                int padding = DensityUtils.dp2px(parent.getContext(), 12);
                row = new LinearLayout(parent.getContext());
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(padding, padding, padding, padding);
                int size = DensityUtils.dp2px(parent.getContext(), 56);
                ImageView cover = new ImageView(parent.getContext());
                cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(cover, new LinearLayout.LayoutParams(size, size));
                TextView name = new TextView(parent.getContext());
                name.setTextSize(16);
                name.setPadding(padding, 0, 0, 0);
                row.addView(name);
            }
            Album album = getItem(position);
            // Without a cover the image is cleared, so a recycled row does not keep another
            // album's picture. The name line shows the name and count, for example "Camera (42)"
            // for an album named Camera with 42 pictures.
            if (album.cover != null) {
                // The file path is turned into a Uri by FileProviderUtil, and a thumbnail-sized
                // image is requested, which is enough for the 56dp cover.
                ZLImageLoader.get().load(FileProviderUtil.fromFile(parent.getContext(), album.cover))
                        .requestImageSize(RequestImageSize.THUMBNAIL)
                        .into((ImageView) row.getChildAt(0));
            } else {
                ((ImageView) row.getChildAt(0)).setImageDrawable(null);
            }
            ((TextView) row.getChildAt(1)).setText(album.name + " (" + album.count + ")");
            return row;
        }
    }
}
