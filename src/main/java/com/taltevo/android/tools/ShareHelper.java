/*
 * Builds the list of share targets shown to the user and dispatches a chosen target either to
 * ShareActivity or to a system intent for SMS, mail or the share chooser. shareItems supplies Item
 * entries whose codes are the POST_ constants, and the same constants come back into share as
 * requestCode. share turns them into the type string and numeric code that ShareActivity expects.
 * The postJson field is the only shared state: once the JSON overload sets it, every later share
 * call on this instance passes that JSON instead of the separate post fields. The SMS, mail and
 * chooser helpers start the activity for a result only when requestCode is non-zero.
 */
package com.taltevo.android.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.dialog.ShareActivity;
import com.taltevo.android.sdk.widget.dialog.model.Item;

import java.util.ArrayList;

import javax.inject.Inject;

public class ShareHelper {

    /**
     * These codes travel through Item and back into share as requestCode. MOMENTS is 2 << 7 = 256
     * and WECHAT is 2 << 8 = 512. TRANSPOND, WEIBO and QQ have no case in share, so passing them
     * launches nothing.
     */
    public static final int POST_TRANSPOND = 0;
    public static final int POST_OTHER = -1;
    public static final int POST_SHARE_TO_WEIBO = 3;
    public static final int POST_SHARE_TO_QQ = 4;
    public static final int POST_SHARE_TO_MOMENTS = 2 << 7;
    public static final int POST_SHARE_TO_WECHAT = 2 << 8;
    private final String TAG = ShareHelper.class.getSimpleName();
    private String postJson;

    @Inject
    public ShareHelper() {
    }

    /**
     * Both branches start with WeChat and Moments; only isWx true adds the generic other entry,
     * giving three items instead of two.
     */
    public ArrayList<Item> shareItems(boolean isWx) {
        ArrayList<Item> items = new ArrayList<>();
        if (isWx) {
            items.add(new Item(POST_SHARE_TO_WECHAT, R.drawable.selector_logo_wechat, R.string.dialog_share_to_wechat));
            items.add(new Item(POST_SHARE_TO_MOMENTS, R.drawable.selector_logo_wechatmoments, R.string.dialog_share_to_moments));
            items.add(new Item(POST_OTHER, R.drawable.selector_logo_other, R.string.dialog_share_to_other));
        } else {
            items.add(new Item(POST_SHARE_TO_WECHAT, R.drawable.selector_logo_wechat, R.string.dialog_share_to_wechat));
            items.add(new Item(POST_SHARE_TO_MOMENTS, R.drawable.selector_logo_wechatmoments, R.string.dialog_share_to_moments));
        }
        return items;
    }

    /**
     * The JSON is stored before delegating with placeholder post fields, so the switch still picks
     * the target and the JSON branch is taken. The field is never cleared, so later calls on the
     * same instance also send this JSON.
     */
    public void share(Context context, int requestCode, String json) {
        postJson = json;
        share(context, requestCode, 0, null, null, null, null, null, false);
    }

    /**
     * 帖子分享处理 isWeb: pm web
     */
    public void share(Context context, int requestCode, int postId, String contentType, String title, String content,
                      String contentUrl, String cover, boolean isWeb) {
        boolean flag = true;
        // code handed on to ShareActivity: -1 other, 1 moments, 2 wechat
        int shareCode = POST_OTHER;
        String shareType = null;
        // Example: requestCode 512 gives type wechatMessage and code 2. Any code outside the three
        // cases clears flag, and nothing is launched.
        switch (requestCode) {
            case ShareHelper.POST_OTHER:
                shareType = "other";
                break;

            case POST_SHARE_TO_MOMENTS:
                shareType = "wechatTimeline";
                shareCode = 1;
                break;

            case POST_SHARE_TO_WECHAT:
                shareType = "wechatMessage";
                shareCode = 2;
                break;

            default:
                flag = false;
                break;
        }

        if (flag) {
            if (null != postJson) {
                ShareActivity.action(context, shareCode, postJson);
            } else {
                ShareActivity.action(context, isWeb, postId, shareCode, shareType, title, content,
                        contentUrl, cover);
            }
        }
    }

    /**
     * 通过短信分享
     */
    public void share2Sms(Activity activity, String body, int requestCode) {
        // A null body launches nothing; the MMS-SMS type plus the sms_body extra prefill the
        // message.
        if (body != null) {
            Uri smsToUri = Uri.parse("smsto:");
            Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
            intent.putExtra("sms_body", body);
            intent.setType("vnd.android-dir/mms-sms");
            // Zero means the caller wants no result callback, so plain startActivity is used.
            if (requestCode != 0)
                activity.startActivityForResult(intent, requestCode);
            else
                activity.startActivity(intent);
        }
    }

    /**
     * 通过系统默认分享
     */
    public void share2SystemDefault(Activity activity, String body, String title, int requestCode) {
        // Only title gates the launch, so a null body is still sent as the text extra.
        if (title != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.setType("text/plain");
            // Both branches wrap the intent in a chooser titled with share_to, so the user picks
            // the receiving app.
            if (requestCode != 0)
                activity.startActivityForResult(Intent.createChooser(intent,
                        activity.getString(R.string.share_to)), requestCode);
            else
                activity.startActivity(Intent.createChooser(intent,
                        activity.getString(R.string.share_to)));
        }
    }


    public void share2Mail(Activity activity, String subject, String content, int requestCode) {
        // Only content gates the launch; subject may be null, and unlike the system share no
        // chooser wraps this intent.
        if (content != null) {
            Intent data = new Intent(Intent.ACTION_SEND);
            data.setType("plain/text");
            data.putExtra(Intent.EXTRA_SUBJECT, subject);
            data.putExtra(Intent.EXTRA_TEXT, content);
            if (requestCode != 0)
                activity.startActivityForResult(data, requestCode);
            else
                activity.startActivity(data);
        }
    }
}
