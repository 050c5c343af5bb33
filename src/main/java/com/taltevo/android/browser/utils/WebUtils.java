/*
 * Bridges the app's login session and per-URL disclaimer choices into the WebView layer. setCookie
 * copies each usable cached logon cookie into the shared CookieManager as a "name=value" string
 * with max-age, domain and path attributes, syncing before and after. clearCookies removes every
 * cookie and flushes the store. The two disclaimer methods share one preference value, a
 * comma-joined list of URL hash codes: setDisclaimerAccepted appends to it and
 * isDisclaimerAccepted splits it and searches it.
 */
package com.taltevo.android.browser.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.browser.BrowserPerferences;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.user.user.LogonCookie;

import java.util.Arrays;
import java.util.List;

public class WebUtils {
    /**
     * 设置cookie
     *
     */
    public static void setCookie(Context context){
        // A null context returns before any cookie work, because CookieSyncManager.createInstance
        // needs one.
        if(context==null){
            return;
        }
        try {
            // createInstance has to run before getInstance can be used; this sync and the one
            // after the loop push cookie state through the legacy sync manager.
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().sync();

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            List<LogonCookie> cookies = UserInfoCache.getCookies();
            for(LogonCookie c:cookies){

                // Skips entries that would give an incomplete cookie: a null entry, an empty name
                // or value, or no max-age. Domain and path are not checked here.
                if(c==null||Utils.isNullString(c.getName())||Utils.isNullString(c.getValue())||c.getMaxAge()==null){
                    continue;
                }

                StringBuilder sbCookie = new StringBuilder();
                // For name sid, value abc, max-age 3600, domain host and path / the built string
                // is "sid=abc;max-age=3600;domain=host;path=/".
                sbCookie.append(c.getName() + "=" + c.getValue());
                sbCookie.append(";max-age=" + c.getMaxAge());
                sbCookie.append(";domain=" + c.getDomain());
                sbCookie.append(";path=" + c.getPath());
                String cookieValue = sbCookie.toString();
                String domain = c.getDomain();
                // The cookie's own domain also serves as the URL that CookieManager files it
                // under.
                cookieManager.setCookie(domain, cookieValue);

                ELog.e("WebUtils","cookie set:"+c.getName());
            }
            CookieSyncManager.getInstance().sync();

        } catch (Exception ex) {
            // Any exception stops the remaining cookies and is only printed, so the caller gets no
            // signal.
            ex.printStackTrace();
        }
    }

    /**
     * 清理cookie
     */
    public static void clearCookies(Context context){
        try {
            // The null callback means the removal result is not reported; flush then persists the
            // emptied store.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static boolean isDisclaimerAccepted(String url) {

        String key = BrowserPerferences.KEY_DISCLAIMER_ACCEPTED;
        String acceptedUrls = BrowserPerferences.getString(TaltevoApp.getContext(), key, "");
        // An empty stored value means no URL has been accepted yet.
        if (!Utils.isNullString(acceptedUrls)) {
            String []items = acceptedUrls.split(",");
            List<String> keyList = Arrays.asList(items);
            // Matches on the decimal hash-code string: a URL whose hashCode is -42 counts as
            // accepted if "-42" is one of the comma-separated items. url must not be null.
            return keyList.contains(String.valueOf(url.hashCode()));
        }

        return false;
    }

    public static void setDisclaimerAccepted(String url) {
        String key = BrowserPerferences.KEY_DISCLAIMER_ACCEPTED;
        String acceptedUrls = BrowserPerferences.getString(TaltevoApp.getContext(), key, "");
        StringBuilder acceptedUrlBuilder = new StringBuilder(acceptedUrls);
        // The comma is added only when something is already stored, so the first entry has no
        // leading separator; "12" becomes "12,-7". Repeat calls for one URL append duplicates,
        // which the contains check tolerates.
        if (!Utils.isNullString(acceptedUrls)) {
            acceptedUrlBuilder.append(",");
        }
        acceptedUrlBuilder.append(String.valueOf(url.hashCode()));
        BrowserPerferences.saveString(TaltevoApp.getContext(), key, acceptedUrlBuilder.toString());
    }
}
