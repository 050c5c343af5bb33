/*
 * Maps file names and paths to viewers, icons, MIME types and sizes for the file manager, and
 * opens local files in other apps. Most helpers first call getExt, which returns the extension
 * with its leading dot, and then match it against the extension arrays referenced here, ignoring
 * case. newInstanceOpenFragment picks the in-app viewer and reports the outcome through
 * FileManagerOpenListener. openFile builds a FileProvider uri, grants it to matching apps and
 * starts a view intent. havePermission reads a catalog list cached as JSON in preferences.
 */
package com.taltevo.android.oa.filemanager.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.oa.filemanager.FileManagerConstants;
import com.taltevo.android.oa.filemanager.fragment.FileManagerMusicPlayerFragment;
import com.taltevo.android.oa.filemanager.fragment.FileManagerVideoFragment;
import com.taltevo.android.oa.filemanager.fragment.FileManagerX5WebViewFragment;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.EncryptUtils;
import com.taltevo.android.utils.FormatUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.filemanagement.FileCatalogDTO;
import com.taltevo.officeauto.rest.filemanagement.FileContentDTO;
import com.taltevo.officeauto.rest.filemanagement.ListFileCatalogResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileManagerUtil implements IFileManagerSupportExt {

    private static final String TAG = FileManagerUtil.class.getSimpleName();

    /**
     * Every extension from each row of FILE_EXT_CAN_OPEN_ARRAY, merged into one list by the static
     * block below so canOpen needs a single lookup; duplicates across rows are kept.
     */
    public static final List<String> FILE_CAN_OPEN_EXT_LIST = new ArrayList<>();

    static {
        for (String[] extensions : FILE_EXT_CAN_OPEN_ARRAY) {
            FILE_CAN_OPEN_EXT_LIST.addAll(Arrays.asList(extensions));
        }
    }

    private FileManagerUtil() {
    }

    /**
     * 获取一个打开文件的Fragment
     * 1. 文档类打开：FileManagerX5WebViewFragment
     * 2. 图片类打开：ImageViewerActivity
     * 3. 音频类打开：FileManagerMusicPlayerFragment
     * 4. 视频类打开：FileManagerVideoFragment
     * 5. 其他类反馈UNSUPPORT;
     *
     */
    public static BaseFragment newInstanceOpenFragment(Context context, String filePath, String fileName, FileManagerOpenListener listener) {
        // The extension keeps its dot, so "/a/b.PDF" gives ".PDF"; contains() ignores case. The
        // branches are checked in order, so an extension listed in two arrays takes the first
        // match.
        String ext = getExt(filePath);
        BaseFragment fragment = null;
        if (contains(FILE_EXT_TEXT_ARRAY, ext)) {
            fragment = FileManagerX5WebViewFragment.newInstance(filePath);
            if (null != listener) {
                listener.success();
            }
        } else if (contains(FILE_EXT_WEB_ARRAY, ext)) {
            fragment = FileManagerX5WebViewFragment.newInstance(filePath);
            if (null != listener) {
                listener.success();
            }
        } else if (contains(FILE_EXT_PICTURE_ARRAY, ext)) {
            // Pictures are shown by starting ImageViewerActivity directly with a one-image list at
            // position 0, so no fragment is built and the method returns null for this branch.
            ArrayList<Image> images = new ArrayList<>();
            images.add(new Image(filePath));
            ImageViewerActivity.activeActivity(context, fileName, images, 0, 0, true);
            if (null != listener) {
                listener.finishActivity(false);
            }
        } else if (contains(FILE_EXT_AUDIO_ARRAY, ext)) {
            fragment = FileManagerMusicPlayerFragment.newInstance(filePath, fileName);
            if (null != listener) {
                listener.success();
            }
        } else if (contains(FILE_EXT_VEDIO_ARRAY, ext)) {
            fragment = FileManagerVideoFragment.newInstance(filePath, fileName);
            if (null != listener) {
                listener.unsupport();
            }
        } else {
            // Unknown or missing extensions (getExt returned null) also return a null fragment.
            if (null != listener) {
                listener.unsupport();
            }
        }
        return fragment;
    }

    public static int getAttachmentTypeImageResId(String fileName) {
        // Starts at the generic icon, which is kept when the extension is null or in none of the
        // icon arrays.
        int resId = R.drawable.ic_file_other;
        String ext = getExt(fileName);
        if (ext != null) {
            // Lower-casing is needed because List.contains below is case-sensitive, unlike
            // contains(); "Report.DOCX" becomes ".docx" before the lookup.
            ext = ext.toLowerCase();
        }

        if (Arrays.asList(FILE_EXT_DOC_ICON_ARRAY).contains(ext)) {
            resId = R.drawable.ic_file_word;
        } else if (Arrays.asList(FILE_EXT_ELX_ICON_ARRAY).contains(ext)) {
            resId = R.drawable.ic_file_xls;
        } else if (Arrays.asList(FILE_EXT_PDF_ICON_ARRAY).contains(ext)) {
            resId = R.drawable.ic_file_pdf;
        } else if (Arrays.asList(FILE_EXT_PPT_ICON_ARRAY).contains(ext)) {
            resId = R.drawable.ic_file_ppt;
        } else if (Arrays.asList(FILE_EXT_PICTURE_ICON_ARRAY).contains(ext)) {
            resId = R.drawable.ic_file_image;
        } else if (Arrays.asList(FILE_EXT_AUDIO_ICON_ARRAY).contains(ext)) {
            resId = R.drawable.ic_file_music;
        } else if (Arrays.asList(FILE_EXT_VIDEO_ICON_ARRAY).contains(ext)) {
            resId = R.drawable.ic_file_video;
        } else if (Arrays.asList(FILE_EXT_COMPRESSED_ICON_ARRAY).contains(ext)) {
            resId = R.drawable.ic_file_rar;
        }
        return resId;
    }

    public static boolean isImage(String fileName) {
        String ext = getExt(fileName);
        if (ext != null) {
            ext = ext.toLowerCase();
        }
        // Same lower-cased lookup as the icon mapping, so this is true exactly when
        // getAttachmentTypeImageResId would pick the image icon.
        return Arrays.asList(FILE_EXT_PICTURE_ICON_ARRAY).contains(ext);
    }

    public static boolean canOpen(String fileName) {
        String ext = getExt(fileName);
        if (ext != null) {
            ext = ext.toLowerCase();
        }
        // A null extension (no dot or empty name) never matches, so such files count as not
        // openable.
        return FILE_CAN_OPEN_EXT_LIST.contains(ext);
    }

    /**
     * Returns everything from the last dot on, dot included, after trimming whitespace: "a.b.txt "
     * gives ".txt", "notes." gives ".", "README" gives null.
     */
    private static String getExt(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        fileName = fileName.trim();
        int index = fileName.lastIndexOf('.');
        if (index == -1) {
            return null;
        }
        return fileName.substring(index);
    }

    /**
     * Case-insensitive membership test; a null array or null value returns false rather than
     * throwing.
     */
    public static boolean contains(String[] array, String val) {
        if (array != null && val != null) {
            for (String s : array) {
                if (val.equalsIgnoreCase(s)) {
                    return true;
                }
            }
        }
        return false;
    }


    public static boolean havePermission(Context context, long catalogId) {
        // The catalog list is read from the JSON cached under "list_file_catalog_response", so the
        // answer is only as current as the last time that cache was written.
        String listFileCatalogResponse = BasePreferences.getString(context, "list_file_catalog_response", "");
        ListFileCatalogResponse response = GsonHelper.fromJson(listFileCatalogResponse, ListFileCatalogResponse.class);
        if (response != null) {
            List<FileCatalogDTO> list = response.getCatalogs();
            if (list != null && list.size() > 0) {
                for (FileCatalogDTO catalogDTO : list) {
                    Long pCatalogId = catalogDTO.getId();
                    Byte isContain = catalogDTO.getDownloadPermission();
                    // Access is granted only when a catalog has this id and a download permission
                    // greater than zero; the first such match ends the search.
                    if (isContain != null && isContain > 0 && pCatalogId == catalogId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static Bundle getFileBundle(FileContentDTO fileContentDTO) {
        Bundle bundle = new Bundle();
        bundle.putLong("file_id", fileContentDTO.getId());
        bundle.putLong("catalog_id", fileContentDTO.getCatalogId());
        bundle.putString("file_name", fileContentDTO.getName());
        bundle.putString("file_icon_url", fileContentDTO.getIconUrl());
        bundle.putString("file_url", fileContentDTO.getContentUrl());
        bundle.putString("file_uri", fileContentDTO.getContentUri());
        bundle.putLong("file_size", fileContentDTO.getSize());
        // The creation time is stored as epoch milliseconds via getTime(); the other values go in
        // under the keys readers of this bundle must use.
        bundle.putLong("file_create_time", fileContentDTO.getCreateTime().getTime());
        return bundle;
    }

    public static String getMIMEType(File file) {

        String type = "*/*";
        String fName = file.getName();
        int dotIndex = fName.lastIndexOf(".");
        if (dotIndex < 0) {
            return type;
        }
        // The suffix includes the dot and is lower-cased, e.g. "Clip.MP4" gives ".mp4", which is
        // compared against the first column of MIME_MapTable.
        String end = fName.substring(dotIndex, fName.length()).toLowerCase();
        if (end.equals("")) {
            return type;
        }

        for (int i = 0; i < FileManagerConstants.MIME_MapTable.length; i++) {
            if (end.equalsIgnoreCase(FileManagerConstants.MIME_MapTable[i][0]))
                type = FileManagerConstants.MIME_MapTable[i][1];
        }
        return type;
    }

    public static String formatSize(long length) {
        // Zero or negative sizes give an empty string instead of "0B".
        if (length <= 0) {
            return "";
        }

        // Units step by 1024 and the smallest unit with a value of at least 1 is used: 1536 gives
        // kb 1.5, so the result is getFormatNum4(1.5) + "KB"; 500 gives getFormatNum4(500.0) +
        // "B".
        double kb = (double) length / (double) 1024;
        if (kb < 1) {
            return FormatUtils.getFormatNum4((double) length) + "B";
        }

        double mb = kb / (double) 1024;
        if (mb < 1) {
            return FormatUtils.getFormatNum4(kb) + "KB";
        }

        double gb = mb / (double) 1024;
        if (gb < 1) {
            return FormatUtils.getFormatNum4(mb) + "MB";
        } else {
            return FormatUtils.getFormatNum4(gb) + "GB";
        }
    }


    public static String getKeyByUri(String uri) {
        // Null-like uris (as Utils.isNullString judges them) yield no key; otherwise the key is
        // the uri's digest, so the same uri always maps to the same key.
        if (Utils.isNullString(uri)) {
            return null;
        }
        return EncryptUtils.digestMD5(uri);
    }

    /**
     * Does nothing without an activity; every failure is reported to the user as a toast rather
     * than thrown.
     */
    public static void openFile(final Activity activity, File file) {
        if (activity == null) {
            return;
        }

        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            String type = getMIMEType(file);

            // 通过FileProvider与其他应用共享文件
            Uri uri = FileProvider.getUriForFile(TaltevoApp.getContext(), StaticUtils.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Read and write access to the uri is granted explicitly to each package whose
            // activity resolves this intent, in addition to the read flag set on the intent.
            List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(uri, type);
            activity.startActivity(intent);

        } catch (ActivityNotFoundException anfe) {
            // No installed app can handle the intent; this catch must stay before the general
            // Exception catch to get its own message.
            ToastManager.show(activity, activity.getString(R.string.oa_file_no_application_found));
        } catch (Exception e) {
            ToastManager.show(activity, activity.getString(R.string.oa_file_file_connot_opened));
        }
    }
}
