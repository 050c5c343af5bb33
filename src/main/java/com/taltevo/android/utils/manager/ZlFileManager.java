/*
 * Resolves the app's storage folders through Storage.ExternalStorage, with temp under the cache
 * side and the rest under the files side, and builds File objects for named entries without
 * creating those files. The cache sweeps list four Context directories and pass each child to
 * FileUtils.delFiles, so the roots stay and only their contents go. needStorageMigrate checks
 * writability, storage permission, that scoped storage is off and that the old folder exists.
 * storageMigrate checks writability only, then moves four old subfolders before deleting the old
 * tree.
 */
package com.taltevo.android.utils.manager;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.taltevo.android.utils.FileUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.storage.Storage;
import com.taltevo.android.utils.storage.StorageConstants;

import java.io.File;

/**
 * Central place for the app's storage paths. Each getter resolves a fixed subfolder under
 * "zuolin/", and each file getter joins a caller-supplied name onto that folder. This class also
 * clears caches and moves data out of the old "taltevo" shared-storage folder.
 */
public class ZlFileManager implements StorageConstants {

    private static final String TAG = ZlFileManager.class.getSimpleName();
    /**
     * Gates the Log helper below; it starts true, so every migration and image-path message goes
     * to logcat under TAG.
     */
    private static boolean log = true;

    private static void Log(String text) {
        if (log) {
            Log.d(TAG, text);
        }
    }

    public static File getFilesDir(Context context) {
        return Storage.ExternalStorage.createDirInFilesDir(context, null, "zuolin/files");
    }

    public static File getPictureDir(Context context) {
        return Storage.ExternalStorage.createDirInFilesDir(context, null, "zuolin/pictures");
    }

    public static File getPictureFile(Context context, String filename) {
        // If getPictureDir returns null, the File constructor treats the name as a plain relative
        // path; nothing is created on disk here.
        return new File(getPictureDir(context), filename);
    }

    public static File getCrashDir(Context context) {
        return Storage.ExternalStorage.createDirInFilesDir(context, null, "zuolin/crash");
    }

    public static File getCrashFile(Context context, String filename) {
        return new File(getCrashDir(context), filename);
    }

    public static File getAudioDir(Context context) {
        File dir = Storage.ExternalStorage.createDirInFilesDir(context, null, "zuolin/audio");
        // A null directory becomes new File(""), an empty path, so getAudioFile resolves the name
        // against the system default directory instead of a null parent.
        if (dir == null) {
            dir = new File("");
        }
        return dir;
    }

    public static File getAudioFile(Context context, String filename) {
        return new File(getAudioDir(context), filename);
    }

    public static File getDeveloperDir(Context context) {
        File dir = Storage.ExternalStorage.createDirInFilesDir(context, null, "zuolin/developer");
        // Same empty-path fallback as getAudioDir, so getDeveloperFile never receives a null
        // parent from this method.
        if (dir == null) {
            dir = new File("");
        }
        return dir;
    }

    public static File getDeveloperFile(Context context, String filename) {
        return new File(getDeveloperDir(context), filename);
    }

    public static File getWebFileDir(Context context) {
        return Storage.ExternalStorage.createDirInFilesDir(context, null, "zuolin/web");
    }

    public static File getWebFile(Context context, String filename) {
        return new File(getWebFileDir(context), filename);
    }

    public static File getResourceDir(Context context) {
        return Storage.ExternalStorage.createDirInFilesDir(context, null, "zuolin/resources");
    }

    public static File getResourceFile(Context context, String filename) {
        return new File(getResourceDir(context), filename);
    }

    public static File getLogDir(Context context) {
        return Storage.ExternalStorage.createDirInFilesDir(context, null, "zuolin/log");
    }

    public static File getLogFile(Context context, String filename) {
        return new File(getLogDir(context), filename);
    }

    public static File getTempFileDir(Context context) {
        // Temp is the only folder placed through createDirInCacheDir; every other getter here uses
        // createDirInFilesDir.
        return Storage.ExternalStorage.createDirInCacheDir(context, "zuolin/temp");
    }

    public static File getTempFile(Context context, String filename) {
        return new File(getTempFileDir(context), filename);
    }

    /**
     * Returns false only for a null context; both clear helpers return true on every path, so the
     * later checks never stop the sweep.
     */
    public static boolean clearAppCache(Context context) {
        if (context == null)
            return false;

        // Internal storage is cleared before external; a failure result from the first would skip
        // the second.
        if (!clearInternalCache(context)) {
            return false;
        }
        if (!clearExternalCache(context)) {
            return false;
        }
        return true;
    }

    public static boolean clearInternalCache(Context context) {
        File[] files;
        File file;

        // Only the children of getFilesDir are deleted, so the directory itself survives and later
        // writes need not recreate it.
        file = context.getFilesDir();
        if (file != null) {
            files = file.listFiles();
            if (files != null) {
                for (File f : files) {

                    // keep the MMKV storage directory
                    if(f.isDirectory() && (("mmkv".equals(f.getName())))){
                        continue;
                    }
                    FileUtils.delFiles(f);
                }
            }
        }

        // The internal cache has no exception list; every child goes, unlike the files dir with
        // its mmkv folder.
        file = context.getCacheDir();
        if (file != null) {
            files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    FileUtils.delFiles(f);
                }
            }
        }
        return true;
    }

    public static boolean clearExternalCache(Context context) {
        File[] files;
        File file;

        // Every child of the external files root is deleted, with no mmkv exception.
        file = context.getExternalFilesDir(null);
        if (file != null) {
            files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    FileUtils.delFiles(f);
                }
            }
        }

        // getExternalCacheDir can return null when no external storage is available, which the
        // null check covers.
        file = context.getExternalCacheDir();
        if (file != null) {
            files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    FileUtils.delFiles(f);
                }
            }
        }
        return true;
    }

    public static String createImagePath(Context context) {
        File file = null;
        try {
            // The millisecond clock makes the name, so a reading of 123 gives picture_123.jpg; two
            // calls in the same millisecond give the same path.
            file = getPictureFile(context, "picture_" + System.currentTimeMillis() + ".jpg");
            if (!file.exists()) {
                // When getPictureDir returned null, the file has no parent, the
                // NullPointerException is caught, and the relative name is returned resolved
                // against the working directory.
                file.getParentFile().mkdirs();
            }
            Log("createImagePath() -- picture path = " + file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    // Storage迁移
    public static boolean needStorageMigrate(Context context, String folderName) {
        // Example: with folderName "app", the result is true only if all three checks pass and
        // <external root>/taltevo/app exists.
        boolean isStorageMigrate = false;
        if (Storage.ExternalStorage.isExternalStorageWritable()
                && PermissionUtils.hasPermissionForStorage(context)
                && !Storage.isScopedStorageOpen()) {
            isStorageMigrate = new File(Environment.getExternalStorageDirectory(), "taltevo/" + folderName + "/").exists();
        }
        return isStorageMigrate;
    }

    public static void storageMigrate(Context context, String folderName) {
        // Unlike needStorageMigrate, this checks neither permission nor scoped storage, so
        // listFiles below may return null and the loops are skipped.
        if (Storage.ExternalStorage.isExternalStorageWritable()) {
            File oldSdcardDir = new File(Environment.getExternalStorageDirectory(), "taltevo/" + folderName + "/");
            // Files in the hidden .resources subfolder move into the app's resources folder via
            // getResourceFile.
            File[] oldResourceFiles = new File(oldSdcardDir, ".resources").listFiles();
            Log(">>正在迁移<<");
            Log("迁移.resource下的文件：");
            if (oldResourceFiles != null) {
                for (File rf : oldResourceFiles) {
                    try {
                        File newResourceFile = ZlFileManager.getResourceFile(context, rf.getName());
                        if (newResourceFile != null) {
                            newResourceFile.getParentFile().mkdirs();
                            // createNewFile returns false when the destination already exists, so
                            // an existing new file is never overwritten by the copy.
                            boolean isNewfileCreated = newResourceFile.createNewFile();
                            Log(rf.getAbsolutePath() + "\n -> " + newResourceFile.getAbsolutePath());
                            if (isNewfileCreated) {
                                FileUtils.copyFile(rf, newResourceFile);
                                // The old file is deleted only after FileUtils.copyFile returns;
                                // an exception from the copy lands in the catch and leaves it in
                                // place.
                                rf.delete();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            Log("迁移log下的文件：");
            // The log subfolder moves into the folder from getLogDir, one file at a time with its
            // own try block, so one failure does not stop the others.
            File[] oldLogFileList = new File(oldSdcardDir, "log").listFiles();
            if (oldLogFileList != null) {
                for (File oldLogFile : oldLogFileList) {
                    try {
                        File newLogFile = ZlFileManager.getLogFile(context, oldLogFile.getName());
                        if (newLogFile != null) {
                            newLogFile.getParentFile().mkdirs();
                            boolean isNewfileCreated = newLogFile.createNewFile();
                            if (isNewfileCreated) {
                                Log(oldLogFile.getAbsolutePath() + "\n -> " + newLogFile.getAbsolutePath());
                                FileUtils.copyFile(oldLogFile, newLogFile);
                                oldLogFile.delete();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            Log("迁移pic下的文件：");
            File[] oldPicFileList = new File(oldSdcardDir, "pic").listFiles();
            if (oldPicFileList != null) {
                for (File oldPicFile : oldPicFileList) {
                    try {
                        // Pictures go to the public Pictures/taltevo folder, not the app's own
                        // pictures directory. This keeps them visible outside the app.
                        File newPicFile = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + File.separator + "taltevo" + File.separator + oldPicFile.getName());
                        newPicFile.getParentFile().mkdirs();
                        // The same create-then-copy rule applies: the copy and delete run only
                        // when the public file did not exist before.
                        boolean isNewfileCreated = newPicFile.createNewFile();
                        if (isNewfileCreated) {
                            Log(oldPicFile.getAbsolutePath() + "\n -> " + newPicFile.getAbsolutePath());
                            FileUtils.copyFile(oldPicFile, newPicFile);
                            oldPicFile.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            Log("迁移files_cache下的文件：");
            // files_cache entries land directly in the zuolin/files folder from getFilesDir,
            // keeping their names.
            File oldFilesCache = new File(oldSdcardDir, "files_cache");
            File[] oldFilesCacheList = oldFilesCache.listFiles();
            if (oldFilesCacheList != null) {
                for (File f : oldFilesCacheList) {
                    try {
                        File oldFilePath = f;
                        File newFilePath = new File(ZlFileManager.getFilesDir(context), oldFilePath.getName());
                        newFilePath.getParentFile().mkdirs();
                        boolean isNewfileCreated = newFilePath.createNewFile();
                        if (isNewfileCreated) {
                            Log(oldFilePath.getAbsolutePath() + "\n -> " + newFilePath.getAbsolutePath());
                            FileUtils.copyFile(oldFilePath, newFilePath);
                            oldFilePath.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Hands the whole old folder to FileUtils.delFiles, the same helper the cache sweeps
            // use on each child entry.
            FileUtils.delFiles(oldSdcardDir);

            // The parent is the shared "taltevo" root, which other folderName subfolders may
            // also use. It is removed only when nothing is left in it.
            File oldFolder = oldSdcardDir.getParentFile(); // taltevo root
            if(oldFolder != null){
                File[] files = oldFolder.listFiles();
                // A null listing counts as empty, so the root is also deleted when listFiles
                // returns null.
                if (files == null || files.length == 0) {
                    oldFolder.delete();
                }
            }
        }
    }

}
