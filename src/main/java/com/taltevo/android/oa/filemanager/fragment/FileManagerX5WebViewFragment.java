/*
 * Shows one document or page in a full-size X5WebView that is built in code with file access
 * turned on. The path comes in through newInstance and is loaded once the view exists. A path that
 * already has a scheme is loaded as it is, and a plain path is turned into a file URI first.
 * Resume and pause are passed on to the web view, which is destroyed together with the fragment's
 * view.
 */
package com.taltevo.android.oa.filemanager.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.oa.filemanager.widget.X5WebView;

import java.io.File;

/**
 * Shows a downloaded document or web page (text, office, pdf, html files) in an X5 web view.
 */
public class FileManagerX5WebViewFragment extends BaseFragment {

    private static final String KEY_FILE_PATH = "file_path";

    private X5WebView mWebView;

    /**
     * The path is stored in the arguments bundle, so it is still there when the system recreates
     * the fragment.
     */
    public static FileManagerX5WebViewFragment newInstance(String filePath) {
        FileManagerX5WebViewFragment fragment = new FileManagerX5WebViewFragment();
        Bundle args = new Bundle();
        args.putString(KEY_FILE_PATH, filePath);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mWebView = new X5WebView(inflater.getContext());
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Turning on file access lets the web view load the file URIs built in onViewCreated.
        if (mWebView.getSettings() != null) {
            mWebView.getSettings().setAllowFileAccess(true);
        }
        return mWebView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String filePath = getArguments() == null ? null : getArguments().getString(KEY_FILE_PATH);
        if (filePath != null) {
            mWebView.loadUrl(filePath.contains("://") ? filePath : Uri.fromFile(new File(filePath)).toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        // The web view pauses before the fragment's own pause, the reverse of onResume.
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Setting the field to null after destroy makes onResume and onPause skip it until
        // onCreateView builds a new web view.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
