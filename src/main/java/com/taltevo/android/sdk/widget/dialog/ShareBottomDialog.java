package com.taltevo.android.sdk.widget.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet that shares a link: to WeChat, WeChat moments, by copying the link or through
 * other apps. The second factory chooses which of these targets are offered.
 */
public class ShareBottomDialog extends BottomSheetDialogFragment {
    private static final String KEY_ID = "id";
    private static final String KEY_CONTENT_TYPE = "contentType";
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_IMAGE_URL = "imageUrl";
    private static final String KEY_COVER = "cover";
    private static final String KEY_SHARE_URL = "shareUrl";
    private static final String KEY_SHOW_MOMENTS = "showMoments";
    private static final String KEY_SHOW_OTHER = "showOther";
    private static final String KEY_SHOW_WECHAT = "showWechat";
    private static final String KEY_SHOW_COPY_LINK = "showCopyLink";

    /**
     * Offers every target.
     */
    public static ShareBottomDialog newInstance(int id, String contentType, String title, String content,
                                                String shareUrl, String cover) {
        return newInstance(id, contentType, title, content, null, cover, shareUrl, true, true, true, true);
    }

    /**
     * @param imageUrl      picture of the share, used as cover when no cover is given
     * @param showMoments   offer WeChat moments
     * @param showOther     offer other apps
     * @param showWechat    offer WeChat
     * @param showCopyLink  offer copying the link
     */
    public static ShareBottomDialog newInstance(int id, String contentType, String title, String content,
                                                String imageUrl, String cover, String shareUrl,
                                                boolean showMoments, boolean showOther, boolean showWechat,
                                                boolean showCopyLink) {
        Bundle args = new Bundle();
        args.putInt(KEY_ID, id);
        args.putString(KEY_CONTENT_TYPE, contentType);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_CONTENT, content);
        args.putString(KEY_IMAGE_URL, imageUrl);
        args.putString(KEY_COVER, cover);
        args.putString(KEY_SHARE_URL, shareUrl);
        args.putBoolean(KEY_SHOW_MOMENTS, showMoments);
        args.putBoolean(KEY_SHOW_OTHER, showOther);
        args.putBoolean(KEY_SHOW_WECHAT, showWechat);
        args.putBoolean(KEY_SHOW_COPY_LINK, showCopyLink);
        ShareBottomDialog dialog = new ShareBottomDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout targets = new LinearLayout(context);
        targets.setOrientation(LinearLayout.HORIZONTAL);
        int padding = BottomDialog.dp(context, 12);
        targets.setPadding(padding, padding, padding, padding);
        if (args.getBoolean(KEY_SHOW_WECHAT, true)) {
            addTarget(targets, context.getString(com.taltevo.android.R.string.share_dialog_wechat), v -> share(ShareActivity.SHARE_WECHAT, "wechatMessage"));
        }
        if (args.getBoolean(KEY_SHOW_MOMENTS, true)) {
            addTarget(targets, context.getString(com.taltevo.android.R.string.share_dialog_moments), v -> share(ShareActivity.SHARE_WECHAT_MOMENTS, "wechatTimeline"));
        }
        if (args.getBoolean(KEY_SHOW_COPY_LINK, true)) {
            addTarget(targets, context.getString(android.R.string.copyUrl), v -> copyLink());
        }
        if (args.getBoolean(KEY_SHOW_OTHER, true)) {
            addTarget(targets, context.getString(com.taltevo.android.R.string.share_dialog_more), v -> share(ShareActivity.SHARE_OTHER, "other"));
        }
        root.addView(targets, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = BottomDialog.createRow(context, context.getString(android.R.string.cancel), BottomDialog.COLOR_TEXT);
        cancel.setOnClickListener(v -> dismissAllowingStateLoss());
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                BottomDialog.dp(context, 52)));
        return root;
    }

    private void addTarget(LinearLayout parent, String label, View.OnClickListener listener) {
        Context context = parent.getContext();
        TextView target = new TextView(context);
        target.setText(label);
        target.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        target.setTextColor(BottomDialog.COLOR_TEXT);
        target.setGravity(Gravity.CENTER);
        target.setPadding(0, BottomDialog.dp(context, 16), 0, BottomDialog.dp(context, 16));
        target.setOnClickListener(listener);
        parent.addView(target, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    private void share(int shareCode, String shareType) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String cover = args.getString(KEY_COVER);
        if (TextUtils.isEmpty(cover)) {
            cover = args.getString(KEY_IMAGE_URL);
        }
        if (getContext() != null) {
            ShareActivity.action(getContext(), true, args.getInt(KEY_ID), shareCode, shareType,
                    args.getString(KEY_TITLE), args.getString(KEY_CONTENT), args.getString(KEY_SHARE_URL), cover);
        }
        dismissAllowingStateLoss();
    }

    private void copyLink() {
        Context context = getContext();
        Bundle args = getArguments();
        if (context != null && args != null) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText(args.getString(KEY_TITLE), args.getString(KEY_SHARE_URL)));
                Toast.makeText(context, android.R.string.copy, Toast.LENGTH_SHORT).show();
            }
        }
        dismissAllowingStateLoss();
    }
}
