/*
 * Downloads a URL's file into a cache directory, unpacks zip archives there, removes what an
 * archive unpacked, maps http URLs onto a local resource directory, and opens local files as
 * streams, all through stateless static methods. The intended flow is download, then unZip, then
 * later deleteCache. deleteCache reads the archive's root entry names, so it only removes anything
 * while the zip file still exists. scheme2localDir is the path-mapping core, and fromLocalId
 * supplies it with the context's resource directory as root.
 */
package com.taltevo.android.browser.cache;

import android.content.Context;
import android.net.Uri;

import com.taltevo.android.browser.utils.Utiles;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.FileUtils;
import com.taltevo.android.utils.UrlUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.ZipUtil;
import com.taltevo.android.utils.manager.ZlFileManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 选通过HTTP获取到URL对应的文件，然后将其解压缩到缓存目录，这样Android webkit就可以用file://协议访问到这些文件了
 * 
 */
public class WebOfflineCache {

	private static final String TAG = "WebOfflineCache";

	/**
	 * Returns true only when the server answers 200 and the body was written; network errors and
	 * every other exception are printed and turned into false.
	 */
	public static boolean download(String saveCachePath, String url){
		ELog.d(TAG, "download, url = " + url);

		if(Utils.isNullString(url)) {
			return false;
		}

		boolean result = false;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);
			httpGet.setHeader("User-agent", StaticUtils.getUserAgent());
			HttpResponse response = httpClient.execute(httpGet);

			if(HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream inputStream = response.getEntity().getContent();

				// The target name comes from the URL alone, so two URLs that share a file name map
				// to the same File in saveCachePath.
				String fileName = UrlUtils.getFileName(url);
				File file = new File(saveCachePath, fileName);

				ELog.d(TAG, "downloadFile " + url + " *** " + file.getAbsolutePath());
				boolean written = Utiles.writeToFile(file, inputStream);

				ELog.i(TAG, "downloadFile " + url + " *** " + (written ?"成功":"失败"));

				// The stream is closed only on the success path after writing; if writing throws,
				// control jumps to the catch without closing it.
				inputStream.close();
				result = written;

			}else{
				ELog.i(TAG, "downloadFile " + url + " *** 失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 解压文件
	 */
	public static boolean unZip(File file, String unZipPath){
		// A missing path or a directory is rejected before ZipUtil is touched, so callers get
		// false rather than an exception.
		if(file == null || !file.exists() || file.isDirectory()) {
			return false;
		}

		ELog.d(TAG, "unZip, file = " + file.getAbsolutePath() + ", to " + unZipPath);
		try {
			ZipUtil.unZipFolder(file.getAbsolutePath(), unZipPath); 			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * 删除zip文件解压的内容
	 */
	public static void deleteCache(File zipFile, String saveCachePath){
		ELog.d(TAG, "deleteCache, cachePath = " + saveCachePath);

		// The zip must still exist because the names of what to delete are read from its entries,
		// not from the cache directory.
		if(zipFile == null || !zipFile.exists() || zipFile.isDirectory() || Utils.isNullString(saveCachePath)) {
			return;
		}

		try {
			List<String> rootFolderNames = ZipUtil.getFileRootFolderName(zipFile.getAbsolutePath());
			if( rootFolderNames!=null && rootFolderNames.size()>0 ){
				for(String s : rootFolderNames) {
					if(!Utils.isNullString(s)) {
						// A separator is inserted only when neither side has one: "/cache" + "web"
						// gives "/cache/web", while "/cache/" + "web" stays "/cache/web" without a
						// doubled slash.
						File file = new File(saveCachePath + (!s.startsWith(File.separator) && !saveCachePath.endsWith(File.separator) ?File.separator :"") + s);

						FileUtils.delFiles(file);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 删除指定的缓存文件或目录
	 */
	public static void deleteCachePath(File path){
		try {
			if(path!=null && path.exists()) {
				FileUtils.delFiles(path);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将服务器目录映射成本地目录
	 */
	public static String fromLocalId(Context context, String localId){
		// An unavailable resource directory yields "", whereas scheme2localDir yields null for an
		// empty id, so callers may see either.
		File resourceDir = ZlFileManager.getResourceDir(context);
		if(resourceDir == null) {
			return "";
		}
		return scheme2localDir(localId, resourceDir.getAbsolutePath() + File.separator);
	}

	/**
	 *  http://mobile.example/activity/index.html
	 *  --》
	 *  /mnt/sdcard/activity/index.html
	 *
	 */
	public static String scheme2localDir(String url, String rootDir){

		if(Utils.isNullString(url)) {
			return null;
		}

		Uri uri = Uri.parse(url);
		String prefix = uri.getScheme() +"://" +uri.getHost() +"/";
		boolean mapped = url.contains(prefix);
		url = url.replace(prefix, rootDir);

		// Only mapped URLs are checked, so "../" segments that climb out of rootDir after mapping
		// make the method return null.
		if(mapped && !isInsideDir(url, rootDir)) {
			return null;
		}

		return url;
	}

	/**
	 * Canonical paths resolve ".." and symlinks; the trailing separator on base stops
	 * "/mnt/sdcard2/x" from passing as inside "/mnt/sdcard", and an IOException counts as outside.
	 */
	private static boolean isInsideDir(String path, String dir) {
		try {
			String base = new File(dir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.equals(base) || target.startsWith(basePrefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 *  打开本地文件的输入流，文件不存在时返回null
	 */
	public static InputStream loadInputStream(String filePath){
		// Yields null for an empty path, a missing file or a directory; the caller owns and must
		// close a returned stream.
		InputStream is = null;
		if(!Utils.isNullString(filePath)){
			File file = new File(filePath);

			if(file.exists() && file.isFile()){
				try {
					is = new FileInputStream(file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}

		return is;
	}
}
