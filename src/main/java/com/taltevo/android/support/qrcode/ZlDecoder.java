/*
 * Turns a scan result into an app action. A payload starting with "evhQrCodeScan" opens the
 * scan-login screen. Anything else is Base64-decoded and, if it is an app URL with a non-empty
 * qrid, handed to QRCodeService for lookup. Each handleResult returns true only when it started
 * one of these actions, leaving other content to the caller. showDialog is separate: it offers to
 * open a text as a link.
 */
package com.taltevo.android.support.qrcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.sdk.scan.model.ScanResult;
import com.taltevo.android.sdk.scan.utils.CodeUtils;
import com.taltevo.android.user.account.LogonByScanActivity;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.VolleyUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZlDecoder {
    /**
     * Captures everything after "qrid=" up to the next '?', including any later '&' parameters.
     * For "h?qrid=abc" the group is "abc"; for "h?qrid=abc&x=1" it is "abc&x=1".
     */
    private static final Pattern PATTERN_QRID = Pattern.compile("qrid=([^?]*)");

    private static ZlDecoder mDecoder;


    private ZlDecoder() {
    }

    /**
     * Lazily creates the single shared instance. It is synchronized so that concurrent first calls
     * can't create two.
     */
    public static synchronized ZlDecoder getInstance() {
        if (mDecoder == null) {
            mDecoder = new ZlDecoder();
        }

        return mDecoder;
    }

    public boolean handleResult(Activity activity, ScanResult obj) {
        if (obj != null && !Utils.isNullString(obj.getValue())) {
            ELog.d("ZlDecoder", "QRCode obj.text:" + obj.getValue());

            String result = obj.getValue();

            if (result.startsWith("evhQrCodeScan")) {
                LogonByScanActivity.actionActivity(activity, result);
                return true;
            }

            try {
                // If decoding throws, result keeps the raw value, so a plain URL is still checked
                // below.
                result = CodeUtils.base64ToString(obj.getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return handleResult(activity, result);
        }

        return false;
    }

    /**
     * Returns true only when url was an app link carrying a non-empty qrid, which is the only case
     * in which work was queued.
     */
    public boolean handleResult(Activity activity, final String url) {
        if (isInteriorUri(activity, url)) {
            return true;
        }

        return false;
    }

    private static boolean isInteriorUri(final Activity activity, final String url) {
        ELog.d("ZlDecoder", "url:" + url + "," + VolleyUtils.isTaltevoUrl(url));

        if (!VolleyUtils.isTaltevoUrl(url)) { // 不是内部链接
            return false;
        }

        Matcher matcher = PATTERN_QRID.matcher(url);
        // find() takes the first "qrid=" anywhere in the url, not only in the query part.
        if (matcher.find()) {
            if (!Utils.isNullString(matcher.group(1))) {  // 从url后面找到 QRID, 交给 QRCodeService 处理
                Bundle args = new Bundle();
                args.putString("qrId", matcher.group(1));
                QRCodeService.startService(activity, QRCodeService.ACTION_GET_QRCODE_INFO, args);
                return true;
            }
        }

        return false;
    }

    /**
     * 显示文本信息
     */
    public static void showDialog(final Activity activity, final String text, Bitmap icon) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // A null icon clears any icon; otherwise the bitmap is wrapped in a drawable.
        if (icon == null) {
            builder.setIcon(null);
        } else {
            builder.setIcon(new BitmapDrawable(icon));
        }
        builder.setTitle(R.string.sdk_scan_qrcode);
        builder.setMessage(text);
        // Both buttons finish the activity. Confirm first passes the text to UrlHandler.redirect;
        // cancel doesn't.
        builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                activity.finish();
            }
        });
        builder.setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                startViewActivity(activity, text);
                activity.finish();
            }
        });
        builder.create().show();
    }

    private static void startViewActivity(Activity activity, String content) {
        // Empty or null content is skipped, so confirming still finishes the activity without
        // redirecting.
        if (!TextUtils.isEmpty(content)) {
            UrlHandler.redirect(activity, content);
        }
    }

}
