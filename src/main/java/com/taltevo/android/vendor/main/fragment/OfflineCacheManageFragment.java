/*
 * Sums the bytes in the internal and external cache directories and offers a button that empties
 * both. showSize walks the trees with sizeOf and shows the total through Formatter. The clear
 * button deletes the contents with deleteContents, shows a toast, then calls showSize again so the
 * figure shows what is left.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.manager.ToastManager;

import java.io.File;

/**
 * The offline cache management page: shows how much space the app's cached files (web pages,
 * offline app packages, images) take, and clears them on request.
 */
public class OfflineCacheManageFragment extends BaseFragment {

    private TextView tvSize;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = DensityUtils.dp2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        tvSize = new TextView(context);
        tvSize.setTextSize(16);
        root.addView(tvSize);

        Button btnClear = new Button(context);
        btnClear.setText(R.string.offline_cache_clear);
        btnClear.setOnClickListener(v -> {
            // Only the contents go; deleteContents never deletes the directory it is given, so the
            // cache directories themselves remain.
            deleteContents(context.getCacheDir());
            // getExternalCacheDir can return null, for example when external storage is
            // unavailable, and deleteContents does not check for null.
            if (context.getExternalCacheDir() != null) {
                deleteContents(context.getExternalCacheDir());
            }
            ToastManager.showToastShort(context, R.string.offline_cache_cleared);
            showSize();
        });
        root.addView(btnClear);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.offline_cache_title));
        showSize();
    }

    private void showSize() {
        Context context = requireContext();
        // sizeOf counts null as 0, so a missing external directory needs no check here.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        tvSize.setText(getString(R.string.offline_cache_size, Formatter.formatFileSize(context, size)));
    }

    /**
     * Recursive byte count. A file gives its length, a directory gives the sum of its children,
     * and a missing path gives 0, as does an unreadable directory where listFiles returns null.
     * For example, a directory with files of 100 and 250 bytes and an empty subdirectory gives
     * 350.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Deletes everything inside dir, keeping dir itself.
     */
    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Subdirectories are emptied first because File.delete removes a directory only
                // when it is empty. Failed deletions are ignored, so anything that cannot be
                // deleted simply stays.
                deleteContents(child);
            }
            //noinspection ResultOfMethodCallIgnored
            child.delete();
        }
    }
}
