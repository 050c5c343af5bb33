/*
 * Holds a process-wide compress choice per local attachment, keyed by its content uri, and maps a
 * file name's extension to a type icon. An image counts as compressed until setNeedCompress
 * records false for its uri, so callers only need to set the choice when the user asks for the
 * original. Every access to the map locks the map itself.
 */
package com.taltevo.android.tools;

import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.customsp.rest.forum.AttachmentDTO;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers for post attachments: whether an image is compressed before upload (the user may pick
 * "original"), and the icon for a file type.
 */
public final class AttachmentUtils {

    /**
     * Compress choice per local file (the attachment's content uri); images are compressed unless
     * the user said otherwise.
     */
    private static final Map<String, Boolean> sNeedCompress = new HashMap<>();

    private AttachmentUtils() {
    }

    /**
     * The content uri is the key; a null attachment, or one without a uri, has no key.
     */
    private static String key(AttachmentDTO attachment) {
        return attachment == null ? null : attachment.getContentUri();
    }

    public static boolean isNeedCompress(AttachmentDTO attachment) {
        String key = key(attachment);
        // With no key there is no stored choice, so the default of compressing holds.
        if (key == null) {
            return true;
        }
        synchronized (sNeedCompress) {
            Boolean value = sNeedCompress.get(key);
            // An unknown uri, or one stored as true, means compress; only a stored false skips
            // compression.
            return value == null || value;
        }
    }

    public static void setNeedCompress(AttachmentDTO attachment, boolean needCompress) {
        String key = key(attachment);
        if (key == null) {
            // Nothing is stored without a key, so isNeedCompress keeps answering true for that
            // attachment.
            return;
        }
        synchronized (sNeedCompress) {
            sNeedCompress.put(key, needCompress);
        }
    }

    /**
     * Icon of a file by its extension.
     */
    public static int getAttachmentTypeImageResId(String fileName) {
        String extension = "";
        // Takes what follows the last dot, lower-cased with a fixed locale: "Report.Final.PDF"
        // gives "pdf". A name with no dot, or ending in a dot, gives "" and so the default icon.
        if (!TextUtils.isEmpty(fileName) && fileName.lastIndexOf('.') >= 0) {
            extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        }
        // The extension is never null here, so switching on the string cannot throw.
        switch (extension) {
            case "pdf":
                return R.drawable.attachment_type_pdf;
            case "doc":
            case "docx":
            case "txt":
            case "rtf":
                return R.drawable.attachment_type_word;
            case "xls":
            case "xlsx":
            case "csv":
                return R.drawable.attachment_type_excel;
            case "ppt":
            case "pptx":
                return R.drawable.attachment_type_ppt;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return R.drawable.attachment_type_image;
            case "zip":
            case "rar":
            case "7z":
                return R.drawable.attachment_type_zip;
            default:
                return R.drawable.attachment_type_other;
        }
    }
}
