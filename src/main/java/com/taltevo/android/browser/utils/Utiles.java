package com.taltevo.android.browser.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.taltevo.android.developer.ELog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File and text helpers of the browser: reading and writing files of the web bundle, MD5 of a
 * file, escaping text for a JS string literal and decoding base64 images.
 */
public final class Utiles {

    private static final String TAG = Utiles.class.getSimpleName();

    private Utiles() {
    }

    /**
     * Deletes the file, or the directory with everything in it.
     */
    public static void clearFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    clearFile(child);
                }
            }
        }
        if (!file.delete()) {
            ELog.w(TAG, "clearFile cannot delete " + file);
        }
    }

    /**
     * Writes text (UTF-8) to the file, creating parent directories; returns the text, or null
     * when writing failed.
     */
    public static String writeOut(File file, String text) {
        if (file == null || text == null) {
            return null;
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        return writeBytes(file, bytes) ? text : null;
    }

    /**
     * Copies the stream into the file, creating parent directories; the stream is not closed.
     */
    public static boolean writeToFile(File file, InputStream input) {
        if (file == null || input == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            ELog.e(TAG, "writeToFile " + file + " failed: " + e);
            return false;
        }
    }

    /**
     * Copies the file; false when the source is missing or copying failed.
     */
    public static boolean copyFile(File from, File to) {
        if (from == null || to == null || !from.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(from)) {
            return writeToFile(to, in);
        } catch (IOException e) {
            ELog.e(TAG, "copyFile " + from + " failed: " + e);
            return false;
        }
    }

    /**
     * The file's content as UTF-8 text, null when it cannot be read.
     */
    public static String readFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int offset = 0;
            int len;
            while (offset < bytes.length && (len = in.read(bytes, offset, bytes.length - offset)) != -1) {
                offset += len;
            }
            return new String(bytes, 0, offset, StandardCharsets.UTF_8);
        } catch (IOException e) {
            ELog.e(TAG, "readFile " + file + " failed: " + e);
            return null;
        }
    }

    /**
     * MD5 of the file's content as lower case hex.
     */
    public static String fileMD5(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /**
     * Escapes text so it can stand inside a single or double quoted JS string literal.
     */
    public static String transcoding(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\'':
                    builder.append("\\'");
                    break;
                case '"':
                    builder.append("\\\"");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                case '\u2028':
                    builder.append("\\u2028");
                    break;
                case '\u2029':
                    builder.append("\\u2029");
                    break;
                case '<':
                    // keeps "</script>" in the text from ending an inline script
                    builder.append("\\x3c");
                    break;
                default:
                    builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Decodes a base64 image, with or without a "data:image/...;base64," prefix; null when it is
     * not an image.
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        String data = base64;
        int comma = data.indexOf(',');
        if (data.startsWith("data:") && comma > 0) {
            data = data.substring(comma + 1);
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            ELog.e(TAG, "base64ToBitmap: " + e);
            return null;
        }
    }

    private static boolean writeBytes(File file, byte[] bytes) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            out.flush();
            return true;
        } catch (IOException e) {
            ELog.e(TAG, "write " + file + " failed: " + e);
            return false;
        }
    }
}
