package com.taltevo.android.sdk.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.android.sdk.widget.dialog.model.ShareEvent;
import com.taltevo.android.tools.StaticUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen without a view of its own that sends one share: to WeChat (share code 2), WeChat
 * moments (1) or any app through the system chooser (-1). It posts a {@link ShareEvent} with
 * the outcome and closes.
 */
public class ShareActivity extends Activity {
    public static final int SHARE_OTHER = -1;
    public static final int SHARE_WECHAT_MOMENTS = 1;
    public static final int SHARE_WECHAT = 2;

    private static final String KEY_SHARE_CODE = "shareCode";
    private static final String KEY_POST_JSON = "postJson";
    private static final String KEY_IS_WEB = "isWeb";
    private static final String KEY_POST_ID = "postId";
    private static final String KEY_SHARE_TYPE = "shareType";
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_CONTENT_URL = "contentUrl";
    private static final String KEY_COVER = "cover";

    private static final int REQUEST_CHOOSER = 1;

    /**
     * Shares a post given as JSON; its subject, summary and share link are read from it.
     */
    public static void action(Context context, int shareCode, String postJson) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(KEY_SHARE_CODE, shareCode);
        intent.putExtra(KEY_POST_JSON, postJson);
        start(context, intent);
    }

    public static void action(Context context, boolean isWeb, int postId, int shareCode, String shareType,
                              String title, String content, String contentUrl, String cover) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(KEY_IS_WEB, isWeb);
        intent.putExtra(KEY_POST_ID, postId);
        intent.putExtra(KEY_SHARE_CODE, shareCode);
        intent.putExtra(KEY_SHARE_TYPE, shareType);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_CONTENT, content);
        intent.putExtra(KEY_CONTENT_URL, contentUrl);
        intent.putExtra(KEY_COVER, cover);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private int mShareCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        mShareCode = intent.getIntExtra(KEY_SHARE_CODE, SHARE_OTHER);
        String title = intent.getStringExtra(KEY_TITLE);
        String content = intent.getStringExtra(KEY_CONTENT);
        String url = intent.getStringExtra(KEY_CONTENT_URL);

        String postJson = intent.getStringExtra(KEY_POST_JSON);
        if (!TextUtils.isEmpty(postJson)) {
            JsonObject post = parsePost(postJson);
            if (post != null) {
                title = firstString(post, "subject", "title", "name");
                content = firstString(post, "contentAbstract", "content", "description");
                url = firstString(post, "shareUrl", "url", "contentUrl");
            }
        }

        if (mShareCode == SHARE_WECHAT || mShareCode == SHARE_WECHAT_MOMENTS) {
            boolean sent = shareToWechat(title, content, url, mShareCode == SHARE_WECHAT_MOMENTS);
            finishWith(sent ? ShareEvent.STATUS_SUCCESS : ShareEvent.STATUS_FAILED);
        } else {
            shareToOthers(title, content, url);
        }
    }

    private boolean shareToWechat(String title, String content, String url, boolean moments) {
        String appId = StaticUtils.getAppIdWechat();
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId, true);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            return false;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = content;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = moments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }

    private void shareToOthers(String title, String content, String url) {
        StringBuilder text = new StringBuilder();
        appendLine(text, title);
        appendLine(text, content);
        appendLine(text, url);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            startActivityForResult(Intent.createChooser(send, title), REQUEST_CHOOSER);
        } catch (Exception e) {
            finishWith(ShareEvent.STATUS_FAILED);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSER) {
            // The chooser does not say whether the target app sent the text, so a return from it
            // counts as a share.
            finishWith(ShareEvent.STATUS_SUCCESS);
        }
    }

    private void finishWith(int status) {
        EventBus.getDefault().post(new ShareEvent(status, mShareCode));
        finish();
    }

    private static void appendLine(StringBuilder builder, String line) {
        if (!TextUtils.isEmpty(line)) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(line);
        }
    }

    /**
     * The post itself, or its "postDTO" member when the JSON wraps one.
     */
    private static JsonObject parsePost(String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            if (!element.isJsonObject()) {
                return null;
            }
            JsonObject object = element.getAsJsonObject();
            JsonObject post = object.has("postDTO") && object.get("postDTO").isJsonObject()
                    ? object.getAsJsonObject("postDTO") : object;
            if (!post.has("shareUrl") && object.has("shareUrl")) {
                post.add("shareUrl", object.get("shareUrl"));
            }
            return post;
        } catch (Exception e) {
            return null;
        }
    }

    private static String firstString(JsonObject object, String... keys) {
        for (String key : keys) {
            JsonElement value = object.get(key);
            if (value != null && value.isJsonPrimitive() && !TextUtils.isEmpty(value.getAsString())) {
                return value.getAsString();
            }
        }
        return null;
    }
}
