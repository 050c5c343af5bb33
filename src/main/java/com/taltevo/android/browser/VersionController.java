/*
 * Keeps the version number of locally cached web content in default SharedPreferences under
 * "WebVersion", and manages a "webversion" folder in the external cache directory. Each version's
 * file manifest is written as a "version<n>" file in internal storage and copied under the cache
 * folder's config directory. checkVersion submits a background job, guarded by the checking flag,
 * and listeners are notified when it completes. MyThread builds a new manifest from the previous
 * local one and a remote diff, copies unchanged files whose MD5 still matches, and downloads the
 * rest. Only when both file sets succeed does it update namespace config and record the new
 * version. Listeners receive a busy flag derived from the doing counter.
 */
package com.taltevo.android.browser;

import android.content.Context;
import android.preference.PreferenceManager;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.utils.Utiles;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class VersionController {

    private static final String TAG = VersionController.class.getSimpleName();
	
	/**
	 * Per-file states: remote diffs supply them, and compareInfo rewrites them to ADD or RETAIN
	 * before handleInfo acts on them.
	 */
	private static final int FILE_STATE_ADD = 1;
	private static final int FILE_STATE_DEL = 2;
	private static final int FILE_STATE_MODIFY = 3;
	private static final int FILE_STATE_RETAIN = 4;
	
	private static VersionController sController;
	
	private Context context;
	private String cacheDir;
	private float currentVersion;
	private ThreadPool threadPool;
	/**
	 * Set by checkVersion and cleared in futureListener, so at most one check job is submitted at
	 * a time.
	 */
	private boolean checking;
	/**
	 * Count of running MyThread updates. notifyChanged reports busy while it is above zero.
	 */
	private int doing;
	private ArrayList<Listener> listeners = new ArrayList<Listener>();

    /**
     * Ensures the cache folder exists and reads the stored version, defaulting to 0 here rather
     * than the constructor's 1.1. It wraps the version in a JSON object and returns null without
     * further use of it.
     */
    private ThreadPool.Job<Void> job = new ThreadPool.Job<Void>() {
        @Override
        public Void run(ThreadPool.JobContext jc) {
            checkCahceDir();
            float currentVersion = PreferenceManager.getDefaultSharedPreferences(context).getFloat("WebVersion", 0F);
            JSONObject data = new JSONObject();
            data.put("version", currentVersion);
            return null;
        }
    };

    /**
     * Called when the job finishes. It re-enables checkVersion and tells listeners the current
     * busy state.
     */
    private FutureListener<Void> futureListener = new FutureListener<Void>() {
        @Override
        public void onFutureDone(Future<Void> future) {
            checking = false;
            notifyChanged();
        }
    };

	private VersionController(Context mContext){
		context = mContext;
		threadPool = TaltevoApp.getThreadPool();
		// Defaults to 1.1 when no version has been stored yet.
		currentVersion = PreferenceManager.getDefaultSharedPreferences(context).getFloat("WebVersion", 1.1f);
		checkCahceDir();
	}
	
	/**
	 * Lazily creates the single instance. Later calls ignore the Context they pass.
	 */
	public static synchronized VersionController get(Context mContext){
		if(null == sController){
			sController = new VersionController(mContext);
		}
		return sController;
	}

	/**
	 * If a plain file already occupies the "webversion" name, it is deleted and replaced by a
	 * directory. cacheDir is reset to the absolute path on each call.
	 */
	private void checkCahceDir(){
		File cacheFile = new File(context.getExternalCacheDir(), "webversion");
		if(!cacheFile.exists()){
			cacheFile.mkdirs();
		}else if(!cacheFile.isDirectory()){
			cacheFile.delete();
			cacheFile.mkdirs();
		}
		cacheDir = cacheFile.getAbsolutePath();
		ELog.d(TAG, "VersionController " + cacheDir);
	}

	public VersionController clearHistoryVersion(){
		
		// listFiles returns null when the folder cannot be listed. In that case the files-dir pass
		// and PathManager cleanup are skipped as well.
		if(null == new File(cacheDir).listFiles()) {
			return this;
		}
		
		// Float concatenation gives names such as "version2.0" for version 2. Every other cache
		// entry is cleared through Utiles.clearFile, including any config folder.
		final String currentVersionStr = "version" + currentVersion;
		File[] files = new File(cacheDir).listFiles();
		if(null != files){
			for(File file : files){
				if(!file.getName().equals(currentVersionStr)){
					Utiles.clearFile(file);
				}
			}
		}
		files = context.getFilesDir().listFiles();
		if(null != files){
			for(File file : files){
				if(file.isFile()){
					// Only plain files starting with "version" are removed; subdirectories in the
					// files dir are left alone.
					if(file.getName().startsWith("version") && !file.getName().equals(currentVersionStr)){
						file.delete();
					}
				}
			}
		}
		
		PathManager.clearWebHistoryVersion(context);
		
		return this;
	}
	
	/**
	 * The path uses a fixed version1/release segment, not derived from currentVersion.
	 */
	public String getCurrentPath(){
        return "file://" + cacheDir + "/version1" + "/release";
	}
	
	public boolean isLocally(){
		return getCurrentPath().startsWith("file://");
	}
	
	public float getCurrentVersion() {
		return currentVersion;
	}
	
	public void addListener(Listener mListener){
		// Duplicate registrations are ignored.
		synchronized (listeners) {
			if(!listeners.contains(mListener)){
				listeners.add(mListener);
			}
		}
	}
	
	public void removeListener(Listener mListener){
		synchronized (listeners) {
			listeners.remove(mListener);
		}
	}
	
	private void notifyChanged(){
		synchronized (listeners) {
			// Runs under the list lock while iterating, so a listener must not add or remove
			// listeners from inside onChanged.
			for(Listener listener : listeners){
				listener.onChanged(doing > 0);
			}
		}
	}
	
	public void notifyNewVersion(NativeInfo mInfo) {
		try {
			// For version 3.0 this writes files/version3.0 and copies it to
			// <cacheDir>/config/version3.0. The in-memory and stored versions change only when
			// writeOut returns non-null.
			File versionFile = new File(context.getFilesDir(), "version" + mInfo.version);
			String info = Utiles.writeOut(versionFile, mInfo.toJson().toString());
			if(info != null){
				Utiles.copyFile(versionFile, new File(cacheDir, "config/version" + mInfo.version));
				
				currentVersion = mInfo.version;
				
				PreferenceManager.getDefaultSharedPreferences(context)
				.edit()
				.putFloat("WebVersion", currentVersion)
				.apply();
				ELog.i(TAG, "notifyNewVersion currentVersion is " + currentVersion);
			}
		} catch (JSONException e) {
		    e.printStackTrace();
		}
	}
	
	public void checkVersion(){
		// Debug builds never check. A check already in flight also makes this call a no-op.
		if(MyWebView.IS_DEBUG){
			return;
		}
		if(checking){
			return;
		}
		checking = true;

		threadPool.submit(job, futureListener);
	}

	@SuppressWarnings("unused")
	private void verifyAllFile(){
		NativeInfo nativeVersionInfo = loadNativeVersionInfo(currentVersion);
		File myversionFile = new File(cacheDir + "/version" + nativeVersionInfo.version);
		// The non-short-circuit | makes sure both the release and template sets are verified, even
		// when the first one triggers a download.
		if(verifyFiles(myversionFile, nativeVersionInfo.release)
				|verifyFiles(myversionFile, nativeVersionInfo.template)){
			notifyNewVersion(nativeVersionInfo);
		}
	}
	
	/**
	 * Re-downloads files that are missing or whose timestamp differs from the manifest. The result
	 * tells whether any download was attempted, not whether it succeeded.
	 */
	private boolean verifyFiles(File myversionFile, HashMap<String, FileInfo> map){
		boolean downloaded = false;
		for(FileInfo info : map.values()){
			File file = new File(myversionFile, info.subDir + "/" + info.path);
			if(!file.exists() || info.lastModified != file.lastModified()){
				downloadFile(myversionFile, info);
				downloaded = true;
			}
		}
		return downloaded;
	}
	
	private NativeInfo loadNativeVersionInfo(float version){
		String content = Utiles.readFile(new File(context.getFilesDir(), "version" + version));
		// A missing or unreadable manifest yields an empty NativeInfo with version -1.
		return (null == content ? new NativeInfo() : new NativeInfo(content));
	}
	
	/**
	 * Fetches mainDir/subDir/path into myversionFile/subDir/path. Only a 200 response with a
	 * successful write returns true, and any exception returns false.
	 */
	private boolean downloadFile(File myversionFile, FileInfo info){
		boolean download = false;
		try {
			HttpClient client = new DefaultHttpClient();  
			String url = info.mainDir + "/" + info.subDir + "/" + info.path;
			HttpGet get = new HttpGet(url);
			HttpResponse response = client.execute(get);
			if(200 == response.getStatusLine().getStatusCode()){
				InputStream input = response.getEntity().getContent();
				File target = new File(myversionFile, info.subDir + "/" + info.path);
				ELog.d(TAG, "downloadFile " + url + "****" + target.getAbsolutePath());
				if(download = Utiles.writeToFile(target, input)){
					// Records the local file's timestamp, so later verifyFiles comparisons match
					// this copy.
					info.lastModified = target.lastModified();
				}
				ELog.i(TAG, "downloadFile " + url + " *** " + (download ? "成功" : "失败"));
				input.close();
			}else{
				ELog.i(TAG, "downloadFile " + url + " *** 失败");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return download;
	}
	
	
	/*******************   local info  *******************/
	private class NativeInfo {
		public float version;
		public HashMap<String, FileInfo> template;
		public HashMap<String, FileInfo> release;
		
		public NativeInfo(){
			version = -1f;
			template = new HashMap<String, FileInfo>();
			release = new HashMap<String, FileInfo>();
		}
		
		public NativeInfo(String content){
			try {
				JSONObject root = new JSONObject(content);
				version = root.getInt("version");
				template = getFileInfos(root.getJSONArraySecurity("template"));
				release = getFileInfos(root.getJSONArraySecurity("release"));
			} catch (JSONException e) {
				e.printStackTrace();
				version = -1f;
				template = new HashMap<String, FileInfo>();
				release = new HashMap<String, FileInfo>();
			}
		}
		
		/**
		 * Entries are keyed by path, so a duplicate path keeps only the last entry.
		 */
		private HashMap<String, FileInfo> getFileInfos(JSONArray array) throws JSONException {
			HashMap<String, FileInfo> result = new HashMap<String, FileInfo>();
			FileInfo item;
			int size = array.length();
			for(int index = 0; index < size; index ++){
				JSONObject object = array.getJSONObject(index);
				result.put(
					(item = new FileInfo(object)).path,
					item
				);
			}
			return result;
		}
		
		public JSONObject toJson() throws JSONException{
			JSONObject root = new JSONObject();
			// Each file entry stores mainDir and subDir, so FileInfo(JSONObject) can rebuild
			// download URLs from a saved manifest.
			root.put("version", version);
			
			JSONArray templates = new JSONArray();
			for(FileInfo fileInfo : template.values()){
				templates.put(fileInfo.toJson());
			}
			
			JSONArray releases = new JSONArray();
			for(FileInfo fileInfo : release.values()){
				releases.put(fileInfo.toJson());
			}
			root.put("template", templates);
			root.put("release", releases);
			return root;
		}
	}
	
	/******************       remote info      ******************/
	@SuppressWarnings("unused")
	private class RemoteInfo {
		
		public int diffVersion;
		public float version;
		public int minVersion;
		public boolean nohistory;
        public String mainDir;
        public HashMap<String, FileInfo> template;
        public HashMap<String, FileInfo> release;
        public JSONArray namespaceConfig;

        /**
         * Missing keys fall back to defaults. Every file is tagged with mainDir and the subDir
         * "template" or "release", which downloadFile uses to build its URL.
         */
        public RemoteInfo(JSONObject root) throws JSONException {
			diffVersion = root.getInt("diffVersion", 0);
            version = (float) root.getDouble("version", 0);
			minVersion = root.getInt("minVersion", 0);
            nohistory = root.getBoolean("nohistory", false);
            mainDir = root.getString("mainDir", "");
			template = getFileInfos(
				mainDir,
                "template",
				root.getJSONArraySecurity("template")
			);
			release = getFileInfos(
				mainDir,
                "release",
				root.getJSONArraySecurity("release")
			);
            namespaceConfig = root.getJSONArraySecurity("namespaceConfig");
		}
		
		private HashMap<String, FileInfo> getFileInfos(String mainDir, String subDir, JSONArray array) throws JSONException {
			HashMap<String, FileInfo> result = new HashMap<String, FileInfo>();
			FileInfo item;
			int size = array.length();
			for(int index = 0; index < size; index ++){
				JSONObject object = array.getJSONObject(index);
				result.put(
					(item = new FileInfo(mainDir, subDir, object)).path,
					item
				);
			}
			return result;
		}
		
	}
	
	/*******************   file info  *******************/
	private class FileInfo {
        public int state;
        public String md5;
        public String path;
        public String mainDir;
        public String subDir;
        public long lastModified;

        public FileInfo(String mainDir, String subDir, JSONObject root) throws JSONException {
			this.mainDir = mainDir;
			this.subDir = subDir;
			// Entries without a state are treated as RETAIN.
			state = root.getInt("state", FILE_STATE_RETAIN);
			md5 = root.getString("md5", "");
			path = root.getString("path", "");
			lastModified = root.getLong("lastModified", 0);
		}
		
		public FileInfo(JSONObject root) throws JSONException {
			this(
				root.getString("mainDir", ""),
                root.getString("subDir", ""),
				root
			);
        }

        public JSONObject toJson() throws JSONException {
			JSONObject root = new JSONObject();
			root.put("state", state);
			root.put("md5", md5);
			root.put("path", path);
			root.put("mainDir", mainDir);
			root.put("subDir", subDir);
			root.put("lastModified", lastModified);
			return root;
		}

        @Override
        public String toString(){
			return "[" + subDir + "/" + path + ", " + lastModified + "]";
		}
	}
	
	private class MyThread extends Thread{
		private RemoteInfo remoteInfo;
		public MyThread(RemoteInfo info){
			remoteInfo = info;
		}
		@Override
		public void run(){
			// Incremented before notifying, so listeners see busy=true for the whole update.
			doing ++;
			notifyChanged();
			NativeInfo nativeVersionInfo;
			// With nohistory, or a diff base older than minVersion, the base manifest is empty.
			// Every remote file then becomes ADD and is downloaded. Otherwise the manifest for
			// diffVersion is loaded; diffVersion 2 reads "version2.0".
			if(remoteInfo.nohistory || remoteInfo.diffVersion < remoteInfo.minVersion){
				nativeVersionInfo = new NativeInfo();
			} else {
				nativeVersionInfo = loadNativeVersionInfo(remoteInfo.diffVersion);
			}
			NativeInfo newVersionInfo = new NativeInfo();
			newVersionInfo.version = remoteInfo.version;
			compareInfo(newVersionInfo.template, nativeVersionInfo.template, remoteInfo.template);
			compareInfo(newVersionInfo.release, nativeVersionInfo.release, remoteInfo.release);
			boolean ok = true;
			ok &= handleInfo(nativeVersionInfo.version, newVersionInfo.version, newVersionInfo.template);
			ok &= handleInfo(nativeVersionInfo.version, newVersionInfo.version, newVersionInfo.release);
			// Decremented before the final notify, which reports busy=false once no other update
			// is running.
			--doing;
			if(ok){
				// 更新namespace config
				PathManager.updateWebConfig(context, remoteInfo.version, remoteInfo.namespaceConfig);
				//更新指向到新的本地版本
				notifyNewVersion(newVersionInfo);
			}
			notifyChanged();
		}
		
		/**
		 * Merges the old manifest with a remote diff, and removes matched keys from remoteInfo
		 * along the way. For example, old {a,b} and remote {b:MODIFY, c} yield a:RETAIN, b:ADD,
		 * c:ADD; if b were DEL instead, b would be dropped.
		 */
		private void compareInfo(HashMap<String, FileInfo> newInfo, HashMap<String, FileInfo> oldInfo, HashMap<String, FileInfo> remoteInfo){
			for(Map.Entry<String, FileInfo> entry : oldInfo.entrySet()){
				FileInfo item = remoteInfo.remove(entry.getKey());
				if(null == item){
					(item = entry.getValue()).state = FILE_STATE_RETAIN;
					newInfo.put(item.path, item);
				} else if(FILE_STATE_DEL != item.state){
					item.state = FILE_STATE_ADD;
					newInfo.put(item.path, item);
				}
			}
			for(FileInfo item : remoteInfo.values()){
				item.state = FILE_STATE_ADD;
				newInfo.put(item.path, item);
			}
		}

		private boolean handleInfo(float oldVersion, float newVersion, HashMap<String, FileInfo> map){
			boolean result = true;
			boolean needDownload;
			// With an empty base manifest the old version is -1, but every item is then ADD, so
			// the "version-1.0" folder is never read.
			File oldVersionFile = new File(cacheDir + "/version" + oldVersion);
			File newVersionFile = new File(cacheDir + "/version" + newVersion);
			for(FileInfo item : map.values()){
				if(item.state == FILE_STATE_RETAIN){
					File oldFile = new File(oldVersionFile, item.subDir + "/" + item.path);
					File newFile = new File(newVersionFile, item.subDir + "/" + item.path);
					needDownload = true;
                    try {
						// A retained file is copied from the previous version folder only if its
						// MD5 still matches the manifest. A mismatch, a failed copy or an
						// IOException falls through to a download.
						if(item.md5.equals(Utiles.fileMD5(oldFile.getAbsolutePath()))){
							if(!(needDownload = !Utiles.copyFile(oldFile, newFile))){
								item.lastModified = newFile.lastModified();
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					if(!needDownload){
						continue;
					}
				}
                // The first failed download stops the loop and makes the whole set fail, which
                // blocks the version switch in run.
                if(!downloadFile(newVersionFile, item)){
                    result = false;
                    break;
                }
			}
			return result;
		}
	}
	
	public interface Listener{
		/**
		 * busy is true while any MyThread update is running.
		 */
		public void onChanged(boolean busy);
	}
}
