package com.taltevo.android.core.threadpool;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Counts the CPU cores of the device, used to size ThreadPool.
 */
public final class CoresUtils {

    private static final Pattern CPU_DIR = Pattern.compile("cpu[0-9]+");

    private CoresUtils() {
    }

    /**
     * Counts the cpuN entries under /sys/devices/system/cpu, which include cores that are offline
     * at the moment; falls back to the cores the runtime reports, and to 1.
     */
    public static int getNumCores() {
        try {
            File[] files = new File("/sys/devices/system/cpu/").listFiles(
                    file -> CPU_DIR.matcher(file.getName()).matches());
            if (files != null && files.length > 0) {
                return files.length;
            }
        } catch (Exception ignored) {
            // fall through to the runtime count
        }
        return Math.max(1, Runtime.getRuntime().availableProcessors());
    }
}
