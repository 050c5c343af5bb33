/*
 * Reads, opens and writes files for the web resource cache, and builds cache paths for resources.
 * Each String-path overload rejects an empty path with null and then delegates to its File
 * overload. Text is decoded and encoded with the platform default charset, because neither the
 * reader nor getBytes names one. The write methods create missing parent directories and overwrite
 * existing files. getResourcePath depends on the WebResourceEngine singleton's runtime cache
 * directory.
 */
package com.taltevo.android.browser.cache.webresource;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.utils.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class WebResourceFileUtils {

    private static final String TAG = "WebResourceFileUtils";

    public static String readFile(String filePath){

        if(Utils.isNullString(filePath)){
            return null;
        }

        return readFile(new File(filePath));
    }

    /**
     * Returns null for a null, missing or unreadable file and also when reading throws, since the
     * error is only logged.
     */
    public static String readFile(File file){

        String result = null;
        if(file!=null
                && file.exists()
                && file.canRead()){
            BufferedInputStream bis = null;
            InputStreamReader in = null;
            try{
                bis = new BufferedInputStream(new FileInputStream(file));
                in = new InputStreamReader(bis);
                // The byte length picks the strategy: a file over 12288 bytes is read in 4096-char
                // chunks until read returns -1, while a 5000-byte file gets one read into a
                // char[5000].
                int length = (int) file.length();

                if(length>12*1024){//12K
                    //分块读取
                    char buffer[] = new char[4*1024];
                    StringBuilder sb = new StringBuilder(12*1024);
                    int len = 0;
                    while (-1 != (len = in.read(buffer))){
                        sb.append(buffer, 0, len);
                    }
                    result = sb.toString();
                }else{
                    char buffer[] = new char[length];
                    int len = in.read(buffer);
                    result = new String(buffer, 0, len);
                }
            }catch (Exception e){
                ELog.e(TAG, "readFile error:("+file.getName()+") " + e.getMessage());
            }finally {
                // Both wrappers are closed separately so a failure closing one still lets the
                // other close; errors are only logged.
                if(bis!=null) {
                    try {
                        bis.close();
                    } catch (Exception e) {
                        ELog.e(TAG, "readFile close error:("+file.getName()+") " + e.getMessage());
                    }
                }
                if(in!=null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        ELog.e(TAG, "readFile close error:("+file.getName()+") " + e.getMessage());
                    }
                }
            }
        }

        return result;
    }

    public static InputStream readFileInputStream(String filePath){

        if(Utils.isNullString(filePath)){
            return null;
        }

        return readFileInputStream(new File(filePath));
    }

    /**
     * Null unless the path is an existing regular file; the caller must close the returned stream.
     */
    public static InputStream readFileInputStream(File file){
        InputStream is = null;

        if(file!=null
                && file.exists()
                && file.isFile()){
            try {
                is = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        return is;
    }

    /**
     * FileOutputStream is opened without append, so an existing file is truncated and replaced;
     * true means the bytes were written and flushed.
     */
    public static boolean writeFile(String data, String filePath){
        boolean result = false;

        File file = new File(filePath);
        FileOutputStream outSream = null;
        try {
            // Parents are created first so createNewFile does not fail on a missing folder; the
            // mkdirs result is not checked, and a later failure lands in the catch as false.
            if(file.getParentFile()!=null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            if(file.exists() || file.createNewFile()){
                outSream = new FileOutputStream(file);
                outSream.write(data.getBytes());
                outSream.flush();

                result = true;
            }
        } catch (Throwable e) {
            ELog.e(TAG, "writeFile error:("+filePath+") " + e.getMessage());
        }finally {
            if(outSream!=null){
                try {
                    outSream.close();
                } catch (Throwable e) {
                    ELog.e(TAG, "writeFile close error:("+filePath+") " + e.getMessage());
                }
            }
        }

        return result;
    }

    /**
     * Copies in 2048-byte chunks and never closes inStream, which stays the caller's to close;
     * false on a null stream, a file that cannot be created, or any exception.
     */
    public static boolean writeFile(InputStream inStream, String filePath){

        if(inStream == null) {
            return false;
        }

        File file = new File(filePath);

        FileOutputStream outSream = null;
        try {
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            if (!file.exists() && !file.createNewFile()) {
                return false;
            }

            outSream = new FileOutputStream(file);
            byte[] buffer = new byte[1024*2];
            int len = -1;
            while ((len = inStream.read(buffer)) != -1) {
                outSream.write(buffer, 0, len);
            }

            outSream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally {
            if(outSream!=null){
                try {
                    outSream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    /**
     * Matching is exact and lowercase without a dot, so "PNG" or ".png" give false.
     */
    public static boolean isFileExtensionImage(String fileExtension){
        return (fileExtension!=null && ("png".equals(fileExtension)
                || "bmp".equals(fileExtension)
                || "jpg".equals(fileExtension)
                || "jpeg".equals(fileExtension)
                || "gif".equals(fileExtension)
                || "webp".equals(fileExtension)));
    }

    /**
     * Plain concatenation: with cache dir "/data/cache/", "logo" and "png" the result is
     * "/data/cache/logo.png", and it only lies inside that directory when getCacheDir() ends with
     * a separator.
     */
    public static String getResourcePath(String fileName, String fileExtension){
        return WebResourceEngine.getInstance().getRuntime().getCacheDir() +fileName +"." +fileExtension;
    }
}
