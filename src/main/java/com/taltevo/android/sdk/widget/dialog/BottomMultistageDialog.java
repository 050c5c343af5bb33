package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet for picking from a tree: an entry with children opens the next level, a back row
 * returns to the level above, and picking an entry without children reports it and closes.
 */
public class BottomMultistageDialog {

    public interface OnBottomDialogClickListener {
        void onClick(BottomMultistagDialogItem item);

        void onCancel();
    }

    private final Context mContext;
    private final Dialog mDialog;
    private final List<List<BottomMultistagDialogItem>> mLevels = new ArrayList<>();
    private final List<String> mLevelTitles = new ArrayList<>();
    private OnBottomDialogClickListener mListener;
    private String mMessage;
    private LinearLayout mItemLayout;

    public BottomMultistageDialog(Context context, List<BottomMultistagDialogItem> items) {
        mContext = context;
        mLevels.add(items != null ? items : new ArrayList<>());
        mLevelTitles.add(null);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnCancelListener(dialog -> {
            if (mListener != null) {
                mListener.onCancel();
            }
        });
        mDialog.setContentView(buildContent());
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setMessage(int resId) {
        setMessage(mContext.getString(resId));
    }

    public void setMessage(String message) {
        mMessage = message;
        showLevel();
    }

    public void setOnBottomDialogClickListener(OnBottomDialogClickListener listener) {
        mListener = listener;
    }

    public void show() {
        // Each opening starts again at the top level.
        while (mLevels.size() > 1) {
            mLevels.remove(mLevels.size() - 1);
            mLevelTitles.remove(mLevelTitles.size() - 1);
        }
        showLevel();
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(BottomDialog.COLOR_GAP);

        ScrollView scrollView = new ScrollView(mContext);
        mItemLayout = new LinearLayout(mContext);
        mItemLayout.setOrientation(LinearLayout.VERTICAL);
        mItemLayout.setBackgroundColor(Color.WHITE);
        scrollView.addView(mItemLayout);
        int maxHeight = mContext.getResources().getDisplayMetrics().heightPixels * 3 / 5;
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (scrollView.getHeight() > maxHeight) {
                scrollView.getLayoutParams().height = maxHeight;
                scrollView.requestLayout();
            }
        });

        TextView cancel = BottomDialog.createRow(mContext, mContext.getString(android.R.string.cancel), BottomDialog.COLOR_TEXT);
        cancel.setBackgroundColor(Color.WHITE);
        cancel.setOnClickListener(v -> {
            mDialog.dismiss();
            if (mListener != null) {
                mListener.onCancel();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                BottomDialog.dp(mContext, 52));
        cancelParams.topMargin = BottomDialog.dp(mContext, 8);
        root.addView(cancel, cancelParams);
        showLevel();
        return root;
    }

    private void showLevel() {
        if (mItemLayout == null) {
            return;
        }
        mItemLayout.removeAllViews();
        int rowHeight = BottomDialog.dp(mContext, 52);
        if (!TextUtils.isEmpty(mMessage)) {
            TextView message = BottomDialog.createRow(mContext, mMessage, BottomDialog.COLOR_HINT);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            addRow(message, BottomDialog.dp(mContext, 48));
        }
        if (mLevels.size() > 1) {
            TextView back = BottomDialog.createRow(mContext, "\u2039 " + mLevelTitles.get(mLevelTitles.size() - 1),
                    BottomDialog.COLOR_HINT);
            back.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            back.setOnClickListener(v -> {
                mLevels.remove(mLevels.size() - 1);
                mLevelTitles.remove(mLevelTitles.size() - 1);
                showLevel();
            });
            addRow(back, rowHeight);
        }
        for (final BottomMultistagDialogItem item : mLevels.get(mLevels.size() - 1)) {
            if (item == null) {
                continue;
            }
            String text = item.hasChildren() ? item.getTitle() + "  \u203A" : item.getTitle();
            TextView row = BottomDialog.createRow(mContext, text,
                    item.isSelect() ? BottomDialog.COLOR_WARNING : BottomDialog.COLOR_TEXT);
            row.setOnClickListener(v -> {
                if (item.hasChildren()) {
                    mLevels.add(item.getBottomDialogItems());
                    mLevelTitles.add(item.getTitle());
                    showLevel();
                } else {
                    select(item);
                    mDialog.dismiss();
                    if (mListener != null) {
                        mListener.onClick(item);
                    }
                }
            });
            addRow(row, rowHeight);
        }
    }

    private void select(BottomMultistagDialogItem picked) {
        for (List<BottomMultistagDialogItem> level : mLevels) {
            clearSelect(level);
        }
        picked.setSelect(true);
    }

    private void clearSelect(List<BottomMultistagDialogItem> items) {
        if (items == null) {
            return;
        }
        for (BottomMultistagDialogItem item : items) {
            if (item != null) {
                item.setSelect(false);
                clearSelect(item.getBottomDialogItems());
            }
        }
    }

    private void addRow(View row, int height) {
        if (mItemLayout.getChildCount() > 0) {
            View divider = new View(mContext);
            divider.setBackgroundColor(BottomDialog.COLOR_DIVIDER);
            mItemLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        mItemLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
