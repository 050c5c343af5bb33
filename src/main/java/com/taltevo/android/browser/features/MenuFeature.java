/*
 * Builds a web page's navigation bar menu from the last open() call and routes menu clicks and
 * back presses back to that page. open stores the JsContext and asks the activity to rebuild the
 * options menu; createOptionsMenu then reads its menus and interceptButton arrays, registering
 * each item under a numeric id in map. onOptionsItemSelected looks ids up there and either runs
 * the item's click script or answers the stored context. Icons are loaded from local files, scaled
 * and tracked in bitmapDrawables so their bitmaps can be recycled on each rebuild and on recycle.
 */
package com.taltevo.android.browser.features;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.taltevo.android.R;
import com.taltevo.android.browser.Feature;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.sdk.widget.navigation.ZlMenuItem;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.utils.DensityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MenuFeature extends Feature {

    private final static String TAG = MenuFeature.class.getSimpleName();

    /**
     * Context of the latest open call; menu clicks and intercepted back presses answer it, and it
     * is interrupted when replaced or cleared.
     */
    private JsContext lastJsContext;
    private boolean interceptBackButton;

    private SparseArray<JSONObject> map = new SparseArray<>();
    private ArrayList<BitmapDrawable> bitmapDrawables = new ArrayList<>();
    private JSONObject ret = new JSONObject();
    /**
     * Icon edge length in pixels: 32dp converted for the device density.
     */
    private int drawableSize;

    private int webId;
    private int webIdIndex;
    /**
     * Shared by all instances: each slot holds the hash code of a web view, and the slot index
     * becomes that view's menu id prefix; a zero slot is free.
     */
    private static int[] sIdMap = new int[20];

    public MenuFeature(FeatureProxy proxy) {
        super(proxy);
        drawableSize = DensityUtils.dp2px(getContext(), 32.0F);
        webId = getWebView().hashCode();
        // claim a free slot so menu ids of different web views don't collide
        for(int i = 0; i < sIdMap.length; i++){
        	if(sIdMap[i] == 0){
        		sIdMap[i] = webId;
        		webIdIndex = i;
        		break;
        	}
        }
    }

    @Override
    protected void onRecycle() {
        lastJsContext = null;
        // Frees the slot claimed in the constructor so another web view can take this prefix.
        sIdMap[webIdIndex] = 0;
        while (!bitmapDrawables.isEmpty()){
            BitmapDrawable bitmapDrawable = bitmapDrawables.remove(0);
            bitmapDrawable.getBitmap().recycle();
        }
        super.onRecycle();
    }

    public void createOptionsMenu(ZlNavigationBar navigationBar) {
        if (lastJsContext == null)
            return;
        try {
            // Old ids and icon bitmaps are dropped first, since each rebuild numbers items from 1
            // again and loads fresh icons.
            map.clear();
            while (!bitmapDrawables.isEmpty()){
                BitmapDrawable bitmapDrawable = bitmapDrawables.remove(0);
                bitmapDrawable.getBitmap().recycle();
            }
            interceptBackButton = false;
            JSONArray params = lastJsContext.getArg().getJSONArraySecurity("menus");
            String type;
            JSONObject jobj;
            int count = params.length();
            int id = 1;
            // With more than three entries, the first two stay on the bar and every item at index
            // 2 or later goes into an overflow group; the index also counts group and unknown
            // entries. Example: five items put indices 0 and 1 on the bar and 2 to 4 behind the
            // more button.
            boolean groupMenu = count > 3;
            List<ZlMenuItem> menuItemList = null;
            for (int i = 0; i < count; i++) {
                jobj = params.getJSONObject(i);
                type = jobj.getString("type", "item");
                if ("group".equalsIgnoreCase(type)) {
                    // groups are ignored
                } else if ("item".equalsIgnoreCase(type)) {
                    // Id is slot index times 100 plus the running item number, e.g. the third item
                    // in slot 2 gets 203, so ids of different web views stay apart while each has
                    // fewer than 100 items.
                    int idd = webIdIndex*100+(id++);
                    map.put(idd, jobj);
                    Drawable drawable = loadIcon(jobj.getString("icon", null));
                    String text = jobj.getString("text", "");
                    if(groupMenu && i >= 2){
                        if(menuItemList == null){
                            menuItemList =new ArrayList<>();
                        }
                        ZlMenuItem menuItem = new ZlMenuItem(idd,
                                text, new ZlMenuItem.Icon(drawable));
                        menuItemList.add(menuItem);
                    }else if (drawable == null) {
                        navigationBar.addTextMenuView(idd, text);
                    } else {
                        navigationBar.addIconMenuView(idd, drawable);
                    }
                } else {
                    ELog.w(TAG, "createOptionsMenu nonsupport type [" + type + "] in " + jobj.toString());
                }
            }
            
            if(CollectionUtils.isNotEmpty(menuItemList)){
                navigationBar.addIconMenuGroupView(R.drawable.uikit_navigator_more_btn_normal, menuItemList);
            }

            // "home" maps the system home id to {id: "home"} so onOptionsItemSelected answers it;
            // "back" only sets the flag read by isInterceptBackButton.
            params = lastJsContext.getArg().getJSONArraySecurity("interceptButton");
            for (int i = 0, buttonCount = params.length(); i < buttonCount; i++) {
                String str = params.getString(i);
                if ("home".equalsIgnoreCase(str)) {
                    jobj = new JSONObject();
                    jobj.put("id", "home");
                    map.put(android.R.id.home, jobj);
                } else if ("back".equalsIgnoreCase(str)) {
                    interceptBackButton = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private Drawable loadIcon(String icon) {
        if (icon == null)
            return null;
        // http icons are not fetched and give no icon; file: paths and relative paths, the latter
        // resolved against the web view's base path, have their first seven characters cut before
        // the file is read.
        if(icon.startsWith("http:")){
            return null;
        }
        if (icon.startsWith("file:")) {
            return createDrawable(icon.substring(7));
        }
        return createDrawable((getWebView().getBasePath() + icon).substring(7));
    }

    private Drawable createDrawable(String path) {
        if(new File(path).exists()){
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // The source bitmap is recycled only when scaling produced a new object, since
            // createScaledBitmap can return the same instance.
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, drawableSize, drawableSize, true);
            if(bitmap != newBitmap){
                bitmap.recycle();
            }
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getContext().getResources(), newBitmap);
            bitmapDrawables.add(bitmapDrawable);
            return bitmapDrawable;
        }
        return null;
    }

    public void onBackPressed() {
        // ret is one object reused for every back press.
        ret.put("id", "back");
        lastJsContext.success(ret, false);
    }

    public boolean onOptionsItemSelected(int id) {
        if (lastJsContext == null)
            return false;
        JSONObject jobj;
        jobj = map.get(id);
        if (jobj != null) {
            // An item with a click script runs it in the web view; otherwise the item's own JSON
            // goes to the stored context. Returning true marks the id as handled.
            String callback = jobj.getString("click", null);
            if(TextUtils.isEmpty(callback)){
                lastJsContext.success(jobj, false);
            }else{
                getWebView().executeJS(callback);
            }
            return true;
        }
        return false;
    }

    public boolean isInterceptBackButton() {
        return interceptBackButton;
    }
    
    @JsInterface(RunOnType.UI_THREAD)
    public void open(final JsContext jsContext) {
    	// The previous context is interrupted so only the newest open receives menu events; the
    	// menu is rebuilt only while the feature is valid.
    	if(lastJsContext != null){
    		lastJsContext.interrupt();
    	}
        lastJsContext = jsContext;
        if(valid())
        getProxy().getActivityProxy().invalidateOptionsMenu(this);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void clear() {
    	// With the context dropped, createOptionsMenu and onOptionsItemSelected do nothing until
    	// the next open.
    	if(lastJsContext != null){
    		lastJsContext.interrupt();
    		lastJsContext = null;
    	}
        if(valid())
        getProxy().getActivityProxy().invalidateOptionsMenu(null);
    }
}
