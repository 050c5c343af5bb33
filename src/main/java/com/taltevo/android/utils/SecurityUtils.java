/*
 * Runs checks on the app itself: whether the installed package is marked debuggable, whether a
 * debugger or tracer is attached, whether it runs on an emulator or rooted device, and what its
 * signing certificate hashes to. The debug checks end the process, while the emulator and root
 * checks only show a toast. isOrgApp compares the colon-separated SHA-1 fingerprint from
 * getAppSha1 with an expected one. Every method is static and no state is kept.
 */
package com.taltevo.android.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Debug;
import android.util.Log;

import com.taltevo.android.utils.manager.ToastManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.Locale;

public class SecurityUtils {

	/**
	 * Tests the FLAG_DEBUGGABLE bit of the installed application's flags, which reflects the
	 * packaged manifest rather than an attached debugger.
	 */
	public static void antiDebug(Context context) {
		if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			Log.e("SecurityUtils", "程序被修改为可调试状态，退出应用");
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	public static void antiDebugConnect() {
		// Ends the process if the platform reports a Java debugger, or if /proc shows a nonzero
		// tracer that isDebuggerConnected would not report.
		if (Debug.isDebuggerConnected() || isUnderTraced()) {
			Log.e("SecurityUtils", "检测到调试器，退出应用");
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * Scans this process's status file for the TracerPid line. For example, "TracerPid:\t1234"
	 * splits into two parts and parses to 1234, giving true, while 0 means untraced. Any read or
	 * parse error counts as not traced.
	 */
	private static boolean isUnderTraced() {
		BufferedReader bufferedReader = null;
		try {
			String filePath = String.format(Locale.US, "/proc/%d/status",
					android.os.Process.myPid());
			File statusFile = new File(filePath);
			bufferedReader = new BufferedReader(new FileReader(statusFile));
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				if (line.contains("TracerPid")) {
					String[] split = line.split(":");
					if (split.length == 2) {
						int tracerPid = Integer.parseInt(split[1].trim());
						if (tracerPid != 0) {
							return true;
						}
					}
				}
			}
			bufferedReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}
	
	public static void checkRunningInEmualtorAndRoot(Context context) {
		if (context == null) {
			return;
		}
		// The two checks are independent, so a rooted emulator shows both toasts.
		if (isRunningInEmualtor()) {
			ToastManager.show(context, "应用当前运行在模拟器上，存在安全风险，请谨慎使用！");
		}

		if (RootUtils.isDeviceRooted()) {
			ToastManager.show(context, "当前设备可能被Root，存在安全风险，请谨慎使用！");
		}
	}
	
	/**
	 * Returns 0 for a null context, an empty name, an unknown package or a missing signature, so 0
	 * doubles as the failure value.
	 */
	public static int getSignature(Context context, String pkgName) {
		if (context == null || Utils.isNullString(pkgName)) {
			return 0;
		}
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(pkgName,
					PackageManager.GET_SIGNATURES);
			Signature[] signatures = packageInfo.signatures;
			try {
				return signatures[0].hashCode();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return 0;
	}
	
	public static boolean isOrgApp(Context context, String string) {
		String appSha1 = getAppSha1(context);
		if (string == null) {
			string = "";
		}
		// Stripping colons from both sides lets the expected value be given as "AB:CD…" or
		// "ABCD…". Case still matters, and getAppSha1 emits uppercase.
		string = string.replace(":", "");
		appSha1 = appSha1.replace(":", "");
		return appSha1.equals(string);
	}

	public static String getAppSha1(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			byte[] cert = info.signatures[0].toByteArray();
			MessageDigest md = MessageDigest.getInstance("SHA1");
			byte[] publicKey = md.digest(cert);
			StringBuffer hexString = new StringBuffer();
			// Masks each byte to 0..255 and pads it to two hex digits, so 0x0A becomes "0A" and -1
			// becomes "FF".
			for (int i = 0; i < publicKey.length; i++) {
				String appendString = Integer.toHexString(0xFF & publicKey[i])
						.toUpperCase(Locale.US);
				if (appendString.length() == 1)
					hexString.append("0");
				hexString.append(appendString);
				hexString.append(":");
			}
			String result = hexString.toString();
			// Drops the trailing colon: a 20-byte digest gives 59 characters. On failure the
			// method returns "".
			return result.substring(0, result.length() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";

	}
	
	/**
	 * Treats a first getprop output line of 1 as an emulator. Any failure, including empty or
	 * non-numeric output, leaves the result false.
	 */
	public static boolean isRunningInEmualtor() {
		final String kernelQemu = "ro.kernel.qemu";
		boolean isEmulator = false;
		Process process = null;
		DataOutputStream os = null;
		try {
			process = Runtime.getRuntime().exec("getprop " + kernelQemu);
			if (process != null) {
				os = new DataOutputStream(process.getOutputStream());
				BufferedReader in = new BufferedReader(new InputStreamReader(
						process.getInputStream(), "GBK"));
				os.writeBytes("exit\n");
				os.flush();
				process.waitFor();
				if (Integer.valueOf(in.readLine()) == 1)
					isEmulator = true;
			}
		} catch (Exception e) {
		} finally {
			try {
				if (os != null) {
					try {
						os.close();
					} catch (Exception e) {
					}
				}
				if (process != null) {
					process.destroy();
				}
			} catch (Exception e) {
			}
		}
		return isEmulator;
	}

}
