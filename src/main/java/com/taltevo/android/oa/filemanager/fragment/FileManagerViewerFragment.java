/*
 * Shows one file and downloads it into a folder of the app's internal cache. The name of the
 * cached copy is derived from the file's uri or url, so a copy already on disk is shown without
 * downloading again. The download runs on OkHttp's threads and writes to a temporary ".part" file,
 * which is renamed only after the whole body is written. Progress and results are posted to the
 * main thread and dropped unless they belong to the call still recorded in downloadCall. A small
 * state machine (not downloaded, downloading, downloaded, failed) decides what the hint says and
 * what the single action button does. Images are previewed in the page. Other files are handed to
 * another app through a content uri when operationType is 1.
 */
package com.taltevo.android.oa.filemanager.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.utils.FileProviderUtil;
import com.taltevo.android.utils.manager.ToastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Shows a file (an attachment, a form print, a file manager entry): its name and size, downloads
 * it into the app's cache (files up to 10 MB start at once) and then shows images in the page and
 * opens other files with another app. Opened by the router ("file-management/preview-details")
 * and by openFileByRoute.
 */
public class FileManagerViewerFragment extends BaseFragment {

    public static final String KEY_FILE_NAME = "fileName";
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    public static final String KEY_URI = "uri";
    public static final String KEY_ICON_URL = "iconUrl";
    public static final String KEY_FILE_SIZE = "fileSize";
    /** 1: the file may be downloaded and opened with other apps. */
    public static final String KEY_OPERATION_TYPE = "operationType";
    /** 1: the downloaded copy is deleted when the page closes. */
    public static final String KEY_DELETE_CACHE = "deleteCache";

    /**
     * Unknown sizes are read as 0, so they also fall under this limit and download at once.
     */
    private static final long AUTO_DOWNLOAD_SIZE = 10L * 1024 * 1024;
    private static final String CACHE_DIR = "filemanager";

    /**
     * One client is created lazily by client() and shared by every viewer instance, so all
     * downloads share its connection pool.
     */
    private static OkHttpClient httpClient;

    private enum State {NOT_DOWNLOADED, DOWNLOADING, DOWNLOADED, FAILED}

    private String fileName;
    private String title;
    private String url;
    private String uri;
    private String iconUrl;
    private long fileSize;
    /**
     * Defaults to 1 when the argument is absent, so opening with other apps is allowed unless the
     * caller passes another value.
     */
    private byte operationType = 1;
    private byte deleteCache;

    private ImageView ivIcon;
    private ImageView ivPreview;
    private TextView tvFileName;
    private TextView tvFileSize;
    private TextView tvHint;
    private ProgressBar progressBar;
    private Button btnAction;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private State state = State.NOT_DOWNLOADED;
    /**
     * Identifies the one download whose callbacks are still wanted. Clearing or replacing it makes
     * results from older calls be ignored.
     */
    private Call downloadCall;
    /**
     * The final name of the complete download. Partial data only ever goes to the ".part" file
     * next to it, so exists() here means the file is complete.
     */
    private File cacheFile;

    /** Opens the viewer with the router's bundle (keys KEY_...). */
    public static void launcherFragment(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        FragmentLaunch.launch(context, FileManagerViewerFragment.class.getName(), bundle == null ? new Bundle() : bundle);
    }

    /**
     * Opens the viewer for a file.
     *
     * @param fileName      name of the file, with its extension
     * @param title         page title; the file name when empty
     * @param url           download address
     * @param uri           storage uri, identifies the cached copy
     * @param iconUrl       icon of the file, may be null
     * @param fileSize      size in bytes, 0 when unknown
     * @param operationType 1 when the file may be opened with other apps
     */
    public static void openFileByRoute(Context context, String fileName, String title, String url, String uri,
                                       String iconUrl, long fileSize, byte operationType) {
        // Boxes the primitives into the full overload. deleteCache is null, so the bundle leaves
        // that key unset and the copy is kept.
        openFileByRoute(context, fileName, title, url, uri, iconUrl, (Long) fileSize, (Byte) operationType, null);
    }

    /** As above; deleteCache 1 removes the downloaded copy when the page closes. */
    public static void openFileByRoute(Context context, String fileName, String title, String url, String uri,
                                       String iconUrl, Long fileSize, Byte operationType, Byte deleteCache) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FILE_NAME, fileName);
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_URI, uri);
        bundle.putString(KEY_ICON_URL, iconUrl);
        // Null arguments are left out of the bundle, so parseArguments falls back to its defaults
        // of size 0 and operationType 1.
        if (fileSize != null) {
            bundle.putLong(KEY_FILE_SIZE, fileSize);
        }
        if (operationType != null) {
            bundle.putByte(KEY_OPERATION_TYPE, operationType);
        }
        if (deleteCache != null) {
            bundle.putByte(KEY_DELETE_CACHE, deleteCache);
        }
        launcherFragment(context, bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filemanager_viewer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are parsed before cacheName is computed below, because the name depends on
        // uri, url and fileName.
        parseArguments();
        ivIcon = view.findViewById(R.id.iv_icon);
        ivPreview = view.findViewById(R.id.iv_preview);
        tvFileName = view.findViewById(R.id.tv_file_name);
        tvFileSize = view.findViewById(R.id.tv_file_size);
        tvHint = view.findViewById(R.id.tv_hint);
        progressBar = view.findViewById(R.id.progress_bar);
        btnAction = view.findViewById(R.id.btn_action);

        setTitle(TextUtils.isEmpty(title) ? fileName : title);
        tvFileName.setText(fileName);
        tvFileSize.setText(fileSize > 0 ? Formatter.formatFileSize(requireContext(), fileSize) : "");
        tvFileSize.setVisibility(fileSize > 0 ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(this).load(iconUrl).placeholder(R.drawable.oa_file_viewer_icon).into(ivIcon);
        }
        btnAction.setOnClickListener(v -> onActionClick());

        // Existing cached files are matched on every open by the digest in cacheName. For example,
        // two openings with the same uri resolve to the same file and skip the network.
        cacheFile = new File(new File(requireContext().getCacheDir(), CACHE_DIR), cacheName());
        if (cacheFile.exists()) {
            onDownloaded();
        } else {
            updateState(State.NOT_DOWNLOADED);
            // For example, a 4 MB file downloads at once. A 20 MB file waits for the user to tap
            // the download button.
            if (fileSize <= AUTO_DOWNLOAD_SIZE) {
                download();
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (downloadCall != null) {
            // Cancelling makes the pending callback's result be ignored, and removing the handler
            // messages drops queued progress and result updates aimed at views that are going
            // away.
            downloadCall.cancel();
            downloadCall = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Runs in onDestroy rather than onDestroyView, so the copy survives while the fragment
        // only loses its view.
        if (deleteCache == 1 && cacheFile != null && cacheFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheFile.delete();
        }
        super.onDestroy();
    }

    private void parseArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        fileName = args.getString(KEY_FILE_NAME);
        title = args.getString(KEY_TITLE);
        url = args.getString(KEY_URL);
        uri = args.getString(KEY_URI);
        iconUrl = args.getString(KEY_ICON_URL);
        fileSize = args.getLong(KEY_FILE_SIZE, 0L);
        operationType = args.getByte(KEY_OPERATION_TYPE, (byte) 1);
        deleteCache = args.getByte(KEY_DELETE_CACHE, (byte) 0);
        if (TextUtils.isEmpty(fileName)) {
            // With no file name, the title stands in for it. extension, and through it the MIME
            // type and the cache name, are then taken from the title.
            fileName = title;
        }
    }

    private void onActionClick() {
        switch (state) {
            case NOT_DOWNLOADED:
            case FAILED:
                download();
                break;
            case DOWNLOADING:
                // The call is cancelled and the field is cleared before the state changes, so a
                // later failure or partial result from this call is dropped by postResult.
                if (downloadCall != null) {
                    downloadCall.cancel();
                    downloadCall = null;
                }
                updateState(State.NOT_DOWNLOADED);
                break;
            case DOWNLOADED:
                openWithOtherApp();
                break;
            default:
                break;
        }
    }

    private void updateState(State newState) {
        state = newState;
        // Returns with only the state stored when the views are not yet bound.
        if (btnAction == null) {
            return;
        }
        progressBar.setVisibility(newState == State.DOWNLOADING ? View.VISIBLE : View.GONE);
        btnAction.setVisibility(View.VISIBLE);
        switch (newState) {
            case NOT_DOWNLOADED:
                tvHint.setText(R.string.oa_file_viewer_not_downloaded);
                btnAction.setText(R.string.oa_file_viewer_download);
                break;
            case DOWNLOADING:
                progressBar.setProgress(0);
                tvHint.setText(getString(R.string.oa_file_viewer_downloading_format, 0));
                btnAction.setText(R.string.oa_file_viewer_cancel);
                break;
            case FAILED:
                tvHint.setText(R.string.oa_file_viewer_download_failed);
                btnAction.setText(R.string.oa_file_viewer_retry);
                break;
            case DOWNLOADED:
                tvHint.setText("");
                btnAction.setText(R.string.oa_file_viewer_open);
                // When the file may not be handed to other apps, a finished download leaves no
                // button, because DOWNLOADED is the only state whose action would open it.
                btnAction.setVisibility(operationType == 1 ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    private void download() {
        String address = url == null ? "" : url.trim();
        String lower = address.toLowerCase(Locale.ROOT);
        // Only http and https addresses are requested. A null or blank url gives an empty string
        // and lands here too, leaving the state unchanged.
        if (!(lower.startsWith("http://") || lower.startsWith("https://"))) {
            showWarningTopTip(getStaticString(R.string.oa_file_viewer_bad_url));
            return;
        }
        updateState(State.DOWNLOADING);
        final File target = cacheFile;
        final File partFile = new File(target.getPath() + ".part");
        // cacheFile was set in onViewCreated, which is the only place download is reached from, so
        // target is never null here.
        Call call = client().newCall(new Request.Builder().url(address).build());
        downloadCall = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                postResult(call, false);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                boolean ok = false;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        // The rename runs only when save returns true, so a cancelled or broken
                        // transfer never appears under the final name.
                        ok = save(call, body, partFile) && partFile.renameTo(target);
                    }
                } catch (IOException e) {
                    ok = false;
                }
                if (!ok) {
                    //noinspection ResultOfMethodCallIgnored
                    partFile.delete();
                }
                postResult(call, ok);
            }
        });
    }

    /** Writes the body to file, posting the progress; false when cancelled. */
    private boolean save(Call call, ResponseBody body, File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // When the server sends no length, contentLength is -1 and the size from the arguments is
        // used. When both are unknown, no progress is posted.
        long total = body.contentLength() > 0 ? body.contentLength() : fileSize;
        long written = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                // The cancel check runs after each read, so cancelling stops the copy at the next
                // block of up to 8 KB.
                if (call.isCanceled()) {
                    return false;
                }
                out.write(buffer, 0, read);
                written += read;
                if (total > 0) {
                    // For example, 3 MB written of 12 MB gives 25. Math.min caps the value at 100
                    // if more bytes arrive than expected.
                    final int percent = (int) Math.min(100, written * 100 / total);
                    // A message is posted only when the whole percent changes, which keeps the
                    // main thread to about 101 updates per download.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        mainHandler.post(() -> onProgress(call, percent));
                    }
                }
            }
        }
        return true;
    }

    private void onProgress(Call call, int percent) {
        // Stale progress from an old call, or progress arriving after cancel or after the view is
        // gone, is discarded.
        if (call != downloadCall || state != State.DOWNLOADING || progressBar == null) {
            return;
        }
        progressBar.setProgress(percent);
        tvHint.setText(getString(R.string.oa_file_viewer_downloading_format, percent));
    }

    private void postResult(Call call, boolean ok) {
        mainHandler.post(() -> {
            // Results for a replaced call, or results that arrive after the view is destroyed, are
            // dropped.
            if (call != downloadCall || getView() == null) {
                return;
            }
            downloadCall = null;
            if (ok) {
                onDownloaded();
            } else if (!call.isCanceled()) {
                updateState(State.FAILED);
            }
        });
    }

    private void onDownloaded() {
        updateState(State.DOWNLOADED);
        if (isImage()) {
            ivPreview.setVisibility(View.VISIBLE);
            Glide.with(this).load(cacheFile).into(ivPreview);
        }
    }

    private void openWithOtherApp() {
        Context context = getContext();
        if (context == null || cacheFile == null || !cacheFile.exists()) {
            return;
        }
        try {
            // A content uri with a read grant lets the other app read a file in the app's private
            // cache. The catch also covers the case where FileProviderUtil rejects the file with
            // IllegalArgumentException.
            Uri contentUri = FileProviderUtil.fromFile(context, cacheFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(contentUri, mimeType());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, fileName));
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            ToastManager.show(context, getStaticString(R.string.oa_file_viewer_no_app));
        }
    }

    private String extension() {
        String name = fileName == null ? "" : fileName.trim();
        int dot = name.lastIndexOf('.');
        // The extension is taken after the last dot and lower-cased. "Report.PDF" gives "pdf".
        // "archive." and names without a dot give "", and ".bashrc" gives "bashrc".
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
    }

    private String mimeType() {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension());
        return type == null ? "*/*" : type;
    }

    private boolean isImage() {
        return mimeType().startsWith("image/");
    }

    /** The cached copy is named after the file's uri (or url), keeping the extension. */
    private String cacheName() {
        // The uri is preferred, then the url, then the file name. String.valueOf turns a null name
        // into the text "null", so key is never null.
        String key = !TextUtils.isEmpty(uri) ? uri : (url == null ? String.valueOf(fileName) : url);
        String name;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Formatting to 32 hex digits keeps leading zeros of the 128-bit digest that
            // BigInteger would otherwise drop.
            name = String.format(Locale.ROOT, "%032x",
                    new BigInteger(1, digest.digest(key.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            // Falls back to the string's hash when the digest is unavailable, which still gives a
            // stable name for the same key.
            name = String.valueOf(key.hashCode());
        }
        String ext = extension();
        // The extension is kept so that mimeType and other apps see the right file type on the
        // cached copy.
        return ext.isEmpty() ? name : name + "." + ext;
    }

    /**
     * synchronized makes concurrent first calls create only one client.
     */
    private static synchronized OkHttpClient client() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }
}
