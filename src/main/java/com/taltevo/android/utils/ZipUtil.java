/*
 * Reads zip archives one entry at a time. One method writes each entry under an output folder and
 * rejects any entry whose resolved path leaves that folder. The other reads only entry names to
 * list the distinct top-level names. Each call opens and closes its own stream, so they may run in
 * any order, and failures surface as IOException.
 */
package com.taltevo.android.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip archives.
 */
public class ZipUtil {

    private ZipUtil() {
    }

    /** Extracts every entry of the zip file into outPath, creating folders as needed. */
    public static void unZipFolder(String zipFile, String outPath) throws IOException {
        File outDir = new File(outPath);
        // The trailing separator keeps the prefix check exact: with output "/data/x", a target
        // "/data/xy/f" passes a bare prefix test but fails against "/data/x/".
        String outCanonical = outDir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                // an entry such as "../x" must not escape the target folder
                if (!target.getCanonicalPath().startsWith(outCanonical)) {
                    // Extraction stops at the first bad entry, and entries already written stay on
                    // disk.
                    throw new IOException("Bad zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are made here because archives may list "a/b/c.txt" with no
                // directory entries before it.
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(target))) {
                    int read;
                    // read stops at the end of the current entry, returning -1 there, so each file
                    // gets only its own bytes; an existing file at target is overwritten.
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }

    /** The distinct top-level names (files or folders) in the zip file, in archive order. */
    public static List<String> getFileRootFolderName(String zipFile) throws IOException {
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                String name = entry.getName();
                int slash = name.indexOf('/');
                // "docs/readme.txt" gives "docs" and "top.txt" gives itself; a name starting with
                // "/" gives "", which the next check skips.
                String root = slash >= 0 ? name.substring(0, slash) : name;
                // contains keeps the first occurrence, so names stay in first-seen archive order
                // without duplicates.
                if (!root.isEmpty() && !names.contains(root)) {
                    names.add(root);
                }
            }
        }
        return names;
    }
}
