/*
 * Decides whether a web view should stop loading a URL and handle it natively instead. override
 * tries the handlers in a fixed order: in-app asset pages, phone, mail and file links; whitelisted
 * external app schemes; videos from one source; then, for URLs with a host, an external browser
 * when allowed, and finally the login and scheme controllers. The first handler that returns true
 * ends the chain, and override then returns true, meaning the web view should not load the URL
 * itself.
 */
package com.taltevo.android.browser.oauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.taltevo.android.R;
import com.taltevo.android.app.scheme.SchemeController;
import com.taltevo.android.browser.EngineActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.support.videoplayer.VideoPlayerActivity;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UrlIntercepter {

    private static final String TAG = "UrlIntercepter";

    // 允许跳转到外部app的scheme
    private final static List<String> appSchemeWhiteList = new ArrayList<>(Arrays.asList(
            "intent",
            "mqq", // tencent QQ
            "weixin",
            "alipays",
            "bilibili",
            "wdkhema",
            "dianping",
            "tbopen",
            "taobao",
            "androidamap",
            "amapuri",
            "baidumap",
            "qqmap",
            "openApp.jdMobile",
            "sinaweibo",
            "youku",
            "esint"
    ));

    /**
     * 数据处理入口
     *
     * @param activity
     * @param webView
     * @param url
     * @param isOpenByBrowser  true-允许交给浏览器打开
     * @return true拦截 不进行下一步操作
     */
    public static boolean override(Activity activity, WebView webView, String url, boolean isOpenByBrowser) {
        ELog.d(TAG, "override..");

        //处理功能
        if (fuction(activity,url)){
            return true;
        }

        //处理跳转到额外的app
        if (overrideForApps(activity, url)){
            return true;
        }

        //处理视频
        if (overrideForVideo(activity, url)) {
            return true;
        }

        // A URL that parses without a host, such as a custom scheme not handled above, is left to
        // the web view before browser or login handling is tried.
        if (!valid(url)){
            return false;
        }

        // 跳转到浏览器
        if (isOpenByBrowser && overrideForBrowser(activity, url)) {
            return true;
        }

        // 授权登录
        if (OauthController.handle(activity, webView, url) ||
                SchemeController.handle(activity, url)) {
            return true;
        }
        return false;
    }

    /**
     * 处理跳转的功能 有：内置页面的跳转 电话 邮件 文件打开
     * @param activity
     * @param url
     * @return true拦截 不进行下一步操作
     */
    public static boolean fuction(Activity activity,String url){
        Uri uri = Uri.parse(url);
        String path = uri.getEncodedPath();
        if (url.startsWith("file:///android_asset/") || url.startsWith("file:///android_res")) {
            // 交给内置启动页处理
            Intent intent = new Intent(activity, EngineActivity.class);
            intent.putExtra("start_mode", 7);
            intent.putExtra("content", url);
            activity.startActivity(intent);
            return true;
        } else if (url.startsWith("tel:")) {
            // tel: and mailto: URLs are consumed even when no app can take them, so the web view
            // never tries to load them itself.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {

            }
            return true;
        } else if (url.startsWith("mailto:")) {
            try {
                activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, uri),
                        activity.getString(R.string.choose_mail_app)));
            } catch (ActivityNotFoundException e) {

            }
            return true;
        } else if (path != null) {
            // Lower-casing lets the extension check match mixed-case names, e.g. /a/Photo.PNG
            // becomes /a/photo.png and matches .png.
            path = path.toLowerCase();
        }

        // Only the path is checked, so a query string does not hide the extension: /f/a.apk?x=1
        // has the path /f/a.apk and matches.
        if (path != null && (path.endsWith(".apk") || path.endsWith(".jpeg") || path.endsWith(".png") || path.endsWith(".gif")
                || path.endsWith(".txt") || path.endsWith(".docx") || path.endsWith(".doc") || path.endsWith(".zip") || path.endsWith(".rar")
                || path.endsWith(".xlsx"))) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        }
        return false;
    }

    /**
     * 跳转到其它app 有：微信 qq 支付宝
     * @param activity
     * @param url
     * @return true拦截 不进行下一步操作
     */
    private static boolean overrideForApps(Activity activity, String url) {
        if(Utils.isNullString(url)) {
            return false;
        }

        Intent intent = null;
        try {
            // Parsing accepts both intent: and android-app: URIs; any other URL yields a view
            // intent whose scheme is the URL's own scheme, which is then checked against the
            // whitelist.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME | Intent.URI_ANDROID_APP_SCHEME);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if(null != intent) {
            if (appSchemeWhiteList.contains(intent.getScheme())) {
                try {
                    // Adding CATEGORY_BROWSABLE and clearing the explicit component and selector
                    // makes the launch resolve only against activities that declare themselves
                    // browsable, not against a class named in the URL.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ELog.e(TAG, "Activity Not Found for url:" + url);
                    ToastManager.showToastShort(activity, activity.getString(R.string.app_jump_failure));
                }
                // The URL counts as handled even when the launch failed and a toast was shown, so
                // the web view does not try to load the scheme.
                return true;
            }

        }

        // This scheme is consumed without launching anything.
        if (url.startsWith("baiduboxlite://")) {
            //暂不支持
            return true;
        }

        return false;
    }

    /**
     * 跳转到浏览器
     * @param activity
     * @param url
     * @return true拦截 不进行下一步操作
     */
    private static boolean overrideForBrowser(Activity activity, String url) {
        if(Utils.isNullString(url)) {
            return false;
        }

        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ELog.e(TAG, "Activity Not Found for url:" + url);
            // Returning false here lets override continue to the login and scheme handlers.
            return false;
        }
        return true;
    }


    /**
     * 判断地址是否合法
     * @param url
     * @return false 地址为空或没有host
     */
    private static boolean valid(String url){
        if(Utils.isNullString(url)){
            return false;
        }

        try {
            URI uri = new URI(url);
            // A host is required: for example "myapp:open" parses with a null host and is
            // rejected.
            if (uri.getHost() == null){
                return false;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 指定站点的mp4/3gp视频交给内置播放器播放
     * @param activity
     * @param url
     * @return true拦截 不进行下一步操作
     */
    private static boolean overrideForVideo(Activity activity, String url) {

        if (Utils.isNullString(url)) {
            return false;
        }

        // Matches by prefix plus a case-insensitive .mp4 or .3gp ending; for example, a URL ending
        // in .MP4 under either prefix opens VideoPlayerActivity, while the same file from
        // elsewhere falls through.
        if ((url.startsWith("http://media.example/") || url.startsWith("https://media.example"))
                && (url.toLowerCase().endsWith(".mp4") || url
                .toLowerCase().endsWith(".3gp"))) {
            VideoPlayerActivity.startPage(activity, url);
            return true;
        }

        return false;
    }
}
