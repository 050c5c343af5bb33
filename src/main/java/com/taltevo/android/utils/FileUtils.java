/*
 * Static file helpers for Android. They parse names and extensions from paths and URIs, format
 * readable sizes, map extensions to icons and MIME types, copy, append, delete and move files,
 * download over HTTP, and open or pick files through intents. getExtension feeds both
 * getFileImageResourceId and getMimeType. openFile chains getMimeType with FileProviderUtil to
 * build a view intent that grants read access. The copy, append, open and download methods catch
 * and print exceptions rather than throw them, so only downLoadFile reports failure, through its
 * boolean.
 */
package com.taltevo.android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.taltevo.android.sdk.utils.R;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.utils.storage.Storage;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.Locale;

public class FileUtils {

    /**
     * Entries are lower case and are compared with equals against getExtension's lower-cased
     * result.
     */
    private static final String IMAGE_EXTENSIONS[] = {"bmp", "jpg", "jpeg", "png", "tiff",
            "gif", "pcx", "tga", "exif", "fpx", "svg", "psd", "cdr", "pcd", "dxf", "ufo", "eps",
            "ai", "raw", "wmf"};
    private static final String WORD_EXTENSIONS[] = {"doc", "docx"};
    private static final String EXCEL_EXTENSIONS[] = {"xlsx", "xls"};
    private static final String PPT_EXTENSIONS[] = {"ppt", "pptx"};
    /**
     * An extension that appears in more than one list takes the icon of whichever list
     * getFileImageResourceId checks first.
     */
    private static final String MOVIE_EXTENSIONS[] = {"ppt", "pptx", "mov", "wmv", "asf", "navi", "3gp",
            "mkv", "f4v", "rmvb", "webm"};
    private static final String MUSIC_EXTENSIONS[] = {"mp3", "wma", "wav", "mod", "ra", "cd", "md",
            "asf", "aac", "vqf", "ape", "mid", "ogg", "m4a", "vqf"};

    // 获取不含扩展名的文件名
    public static String getFileTitle(Uri uri) {
        // For a document Uri whose last segment is "primary:Docs/report.pdf", the cut below keeps
        // "report". A name without a dot is kept up to its end.
        String filename = uri.getLastPathSegment();

        int dotPos = -1;
        if (filename.contains(".")) {
            dotPos = filename.lastIndexOf(".");
        } else {
            dotPos = filename.length();
        }

        filename = filename.substring(filename.lastIndexOf("/") + 1, dotPos);
        // 去掉最后一个冒号及其之前的部分
        if (filename.contains(":")) {
            // For example, "image:42" becomes "42".
            filename = filename.substring(filename.lastIndexOf(":") + 1, filename.length());
        }

        return filename;
    }

    public static String getFileName(String pathName) {
        // When there is no "/", lastIndexOf gives -1 and the whole string is returned, so
        // "dir/a.txt" gives "a.txt" and "a.txt" stays "a.txt".
        return pathName.substring(pathName.lastIndexOf("/") + 1);
    }


    // 获取格式化后的文件大小
    public static String getReadableFileSize(int value) {
        // Values of 1024 bytes or less never set fValue, so they print as "0KB". 1536 gives 1.5
        // and "1.5KB". Exactly 1048576 gives 1024, which is not above the base, so the result is
        // "1024KB". The pattern prints at most two decimals and no trailing zeros.
        DecimalFormat df = new DecimalFormat("###.##");

        float fValue = 0.0f;
        int cBase = 1024;

        if (value > cBase) {
            fValue = (float) value / (float) cBase;
            String suffix = "KB";

            if (fValue > cBase) {
                fValue = fValue / cBase;
                suffix = "MB";
                if (fValue > cBase) {
                    fValue = fValue / cBase;
                    suffix = "GB";
                }
            }
            return String.valueOf(df.format(fValue) + suffix);
        } else
            return String.valueOf(df.format(fValue)) + "KB";
    }

    /**
     * Same scaling as the int overload, but for sizes past the int range. Nothing goes above GB,
     * so 2^40 bytes prints "1024GB".
     */
    public static String getReadableFileSize(long value) {
        DecimalFormat df = new DecimalFormat("###.##");

        float fValue = 0.0f;
        int cBase = 1024;

        if (value > cBase) {
            fValue = (float) value / (float) cBase;
            String suffix = "KB";

            if (fValue > cBase) {
                fValue = fValue / cBase;
                suffix = "MB";
                if (fValue > cBase) {
                    fValue = fValue / cBase;
                    suffix = "GB";
                }
            }
            return String.valueOf(df.format(fValue) + suffix);
        } else
            return String.valueOf(df.format(fValue)) + "KB";
    }

    // 递归删除文件夹文件
    public static void delFiles(File file) {
        // Children are removed depth first so the directory is empty by the time its own delete
        // runs. A null listing is skipped, and all delete results are ignored.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File childFile : files) {
                    delFiles(childFile);
                }
            }
        }
        file.delete();
    }

    public static void mkdirs(File baseDir, String dirs) {
        // dirs may hold nested segments such as "a/b", all created under baseDir. The mkdirs
        // result is ignored.
        File file = new File(baseDir, dirs);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static String getExtension(String url) {
        if (url == null) return "";

        String ext = "";
        url = Uri.parse(url).getPath();
        if (url != null) {
            ext = url;
        }
        int i = ext.lastIndexOf(".");
        if (-1 != i) {
            ext = ext.substring(i + 1);
        }

        return ext.toLowerCase(Locale.getDefault());
    }

    /**
     * 获取文件类型对应的ResId
     *
     * @param path eg: path=&gt;发布于2018-05-08.xlsx
     * @return ResId
     */
    public static int getFileImageResourceId(String path) {
        // A null path, an empty extension or an unmatched one falls through to file_other. The
        // lists are checked in order, so "asf", which is in both the movie and music lists,
        // resolves to the movie icon.
        if (path != null) {
            // extension=&gt;"xlsx"
            String extension = FileUtils.getExtension(path);
            if (!Utils.isNullString(extension)) {
                for (int i = 0; i < IMAGE_EXTENSIONS.length; i++) {
                    if (IMAGE_EXTENSIONS[i].equals(extension)) {
                        return R.drawable.file_image;
                    }
                }
                for (int i = 0; i < WORD_EXTENSIONS.length; i++) {
                    if (WORD_EXTENSIONS[i].equals(extension)) {
                        return R.drawable.file_word;
                    }
                }
                for (int i = 0; i < EXCEL_EXTENSIONS.length; i++) {
                    if (EXCEL_EXTENSIONS[i].equals(extension)) {
                        return R.drawable.file_excel;
                    }
                }
                for (int i = 0; i < PPT_EXTENSIONS.length; i++) {
                    if (PPT_EXTENSIONS[i].equals(extension)) {
                        return R.drawable.file_ppt;
                    }
                }
                // .txt文件
                if ("txt".equals(extension)) {
                    return R.drawable.file_txt;
                }
                // .rtf文件
                if ("rtf".equals(extension)) {
                    return R.drawable.file_rtf;
                }
                // .pdf文件
                if ("pdf".equals(extension)) {
                    return R.drawable.file_pdf;
                }
                // .pages文件
                if ("pages".equals(extension)) {
                    return R.drawable.file_pages;
                }
                // .numbers文件
                if ("numbers".equals(extension)) {
                    return R.drawable.file_number;
                }
                // .keynote文件
                if ("key".equals(extension)) {
                    return R.drawable.file_keynote;
                }
                for (int i = 0; i < MOVIE_EXTENSIONS.length; i++) {
                    if (MOVIE_EXTENSIONS[i].equals(extension)) {
                        return R.drawable.file_moive;
                    }
                }
                for (int i = 0; i < MUSIC_EXTENSIONS.length; i++) {
                    if (MUSIC_EXTENSIONS[i].equals(extension)) {
                        return R.drawable.file_music;
                    }
                }
            }
        }
        return R.drawable.file_other;
    }

    public static String getMimeType(String url) {
        if (url == null) {
            return "*/*";
        }
        String type = null;
        // These three extensions get fixed types before the platform lookup runs.
        String ext = getExtension(url).trim();
        if (ext.equals("3ga")) {
            return "audio/3gpp";
        } else if (ext.equals("js")) {
            return "text/javascript";
        } else if (ext.equals("woff")) {
            return "application/x-font-woff";
        }

        MimeTypeMap mime = MimeTypeMap.getSingleton();
        type = mime.getMimeTypeFromExtension(ext);

        return type;
    }

    /**
     * 复制单个文件
     *
     * @param oldPath File 原文件
     * @param newPath File 复制后的文件
     */
    public static void copyFile(File oldPath, File newPath) {
        // FileOutputStream creates or truncates newPath, and transferTo then copies from offset 0
        // for the source's size. Failures are only printed, so the caller cannot tell whether the
        // copy succeeded.
        FileChannel inC = null;
        FileChannel outC = null;
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(oldPath);

            out = new FileOutputStream(newPath);

            inC = in.getChannel();

            outC = out.getChannel();
            inC.transferTo(0, inC.size(), outC);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing a stream also closes its channel. Closing an already closed channel later
            // does nothing.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (inC != null) {
                try {
                    inC.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (outC != null) {
                try {
                    outC.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 在文件末尾追加内容
     *
     * @param fileName 文件路径和文件名称
     * @param content  追加的内容
     */
    public static void addContentToFile(String fileName, String content){
        BufferedWriter bufferedWriter = null;
        try {
            // Append mode keeps existing content. Each call adds the text and a newline, encoded
            // with the platform default charset.
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName, true)));
            bufferedWriter.write(content);
            bufferedWriter.write("\n");
        } catch(Exception e){
            e.printStackTrace();
        } finally {
            try {
                if (bufferedWriter != null) {
                    // Closing flushes the buffered text. Without this close in finally, the
                    // written content could remain unwritten in the buffer.
                    bufferedWriter.close();
                }
            } catch(IOException e){
                e.printStackTrace();
            }
        }
    }

    public static void openFile(Context context, File file) {
        try {
            // A missing file shows a toast and returns before any intent is built.
            if (file == null || !file.exists()) {
                ToastManager.showToastShort(context, R.string.file_not_exist);
                return;
            }

            Intent intent = new Intent();
            //权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(android.content.Intent.ACTION_VIEW);
            // getMimeType may return null here for an unknown extension, and that null becomes the
            // intent's type.
            String type = getMimeType(file.getAbsolutePath());
            //设置intent的data和Type属性。
            intent.setDataAndType(FileProviderUtil.fromFile(context, file), type);
            //跳转
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Shown when no installed app handles the intent's data and type.
            ToastManager.showToastShort(context, R.string.unable_to_open_file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean downLoadFile(String urlStr, String path) {
        FileOutputStream fos = null;
        try {
            // This returns false whenever external storage is not writable, even if path is not on
            // it.
            if (!Storage.ExternalStorage.isExternalStorageWritable()) {
                return false;
            } else {
                File newFile = new File(path);
                // mkdirs returns false when the directories already exist, so success is judged
                // with exists instead of its return value.
                newFile.getParentFile().mkdirs();
                if (!newFile.getParentFile().exists()) {
                    return false;
                }
                newFile.createNewFile();
                URL url = new URL(urlStr);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // For HTTP error statuses getInputStream throws an IOException, which ends in the
                // false return below.
                InputStream is = connection.getInputStream();
                fos = new FileOutputStream(newFile);
                byte[] buffer = new byte[1024];
                int read;
                // Copies in 1 KB chunks until read stops returning a positive count.
                while ((read = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, read);
                }
                // fos is closed again in finally. A second close on a FileOutputStream does
                // nothing.
                fos.close();
                is.close();
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (fos != null){
                try {
                    fos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            return false;
        } finally {
            if (fos != null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void pickFiles(Activity activity, int requestCode) {
        // The chosen content comes back to the activity's onActivityResult under requestCode.
        activity.startActivityForResult(FileUtils2.createGetContentIntent(), requestCode);
    }

    public static void pickFiles(androidx.fragment.app.Fragment fragment, int requestCode) {
        fragment.startActivityForResult(FileUtils2.createGetContentIntent(), requestCode);
    }

    public static String getFilePathFromContentUri(Uri selectedVideoUri,
                                                   ContentResolver contentResolver) {
        if (selectedVideoUri != null && contentResolver != null) {
            String filePath;
            // Reads the MediaStore DATA column from the first row of the query. Null arguments
            // return an empty string.
            String[] filePathColumn = {MediaStore.MediaColumns.DATA};

            Cursor cursor = contentResolver.query(selectedVideoUri, filePathColumn, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            filePath = cursor.getString(columnIndex);
            cursor.close();
            return filePath;
        }
        return "";
    }

    public static String getFileNameFromContentUri(Uri contentUri, ContentResolver contentResolver) {
        if (contentUri != null && contentResolver != null) {
            String path;
            // Reads the DISPLAY_NAME column from the first row, such as "photo.jpg". Null
            // arguments return an empty string.
            String[] filePathColumn = {MediaStore.MediaColumns.DISPLAY_NAME};

            Cursor cursor = contentResolver.query(contentUri, filePathColumn, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            path = cursor.getString(columnIndex);
            cursor.close();
            return path;
        }
        return "";
    }

    /**
     * 重命名或移动文件夹
     * @param srcFile 原文件
     * @param dstFile 目标文件
     */
    public static void renameTo(File srcFile, File dstFile) {
        // A null argument or a source that does not exist leaves everything untouched.
        if(srcFile == null || dstFile == null){
            return;
        }
        if (!srcFile.exists()) {
            return;
        }
        // A destination that does not exist yet is not a directory, so it takes the else branch,
        // which creates only its parent directories.
        if(dstFile.isDirectory()){
            if(!dstFile.exists()){
                dstFile.mkdirs();
            }
        } else {
            dstFile.getParentFile().mkdirs();
        }
        // Directories are moved by recursing into each child under the same name below dstFile.
        // The source directories themselves stay in place, and the results of File.renameTo are
        // ignored.
        if (srcFile.isDirectory()) {
            File sourceFiles[] = srcFile.listFiles();
            for (File sourceFile : sourceFiles) {
                renameTo(sourceFile, new File(dstFile, sourceFile.getName()));
            }
        } else {
            srcFile.renameTo(dstFile);
        }
    }

}
