/*
 * A dialog anchored to the bottom of the screen, with a transparent background and no dim, that
 * hosts a ZLInputView for writing comments as text, voice recordings or images. Every constructor
 * stores its arguments and then calls initViews, which builds the window and the input view. The
 * input view's send callbacks are passed to an OnInputListener. When the dialog is translucent,
 * show attaches a layout listener that moves the window up by the keyboard's height, and dismiss
 * detaches it, collapses the input panels and hides the keyboard. Most other methods hand their
 * work straight to the input view.
 */
package com.taltevo.android.comment.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.oa.base.utils.ScreenUtils;
import com.taltevo.android.sdk.widget.ZLInputView;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.utils.DensityUtils;

import java.util.List;

public class CommentInputDialog extends Dialog {

    private BaseFragmentActivity mActivity;
    private ZLInputView mInputView;
    private boolean isSupportAttachment;
    /**
     * Defaults to true, so the fragment constructor always gets the keyboard-following behaviour.
     */
    private boolean isTranslucent = true;
    private OnInputListener mOnInputListener;
    private View mView;
    /**
     * Set only by the fragment constructor; initViews uses it to choose between initializing with
     * the fragment or with the activity.
     */
    private BaseFragment mFragment;

    public interface OnInputListener {
        void sendRecord(String filePath, int recordTime);

        void sendText(String textContent);
    }

    public CommentInputDialog(BaseFragment fragment, View view, boolean isSupportAttachment) {
        super(fragment.getContext());

        mFragment = fragment;
        // The fragment's activity must be a BaseFragmentActivity or this cast throws.
        mActivity = (BaseFragmentActivity) fragment.getActivity();
        this.isSupportAttachment = isSupportAttachment;
        this.mView = view;
        initViews();
    }

    public CommentInputDialog(BaseFragmentActivity activity, View view, boolean isSupportAttachment, boolean isTranslucent) {
        super(activity);

        this.mActivity = activity;
        this.mView = view;
        this.isSupportAttachment = isSupportAttachment;
        this.isTranslucent = isTranslucent;
        initViews();
    }

    public CommentInputDialog(BaseFragmentActivity activity, View view) {
        this(activity, view, false, true);

    }

    private void initViews() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0;
        params.y = 0;
        // With bottom gravity, params.y is an offset upward from the bottom edge, which the layout
        // listener later changes.
        params.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(params);

        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Android requires window features to be requested before setContentView, which comes at
        // the end of this method.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.drawable.shape_transparent);
        window.setDimAmount(0);

        // The listener is read each time something is sent, so it can be set after construction;
        // while it is null, sent text and recordings are dropped.
        mInputView = new ZLInputView(mActivity) {

            @Override
            public void sendText() {
                if (mOnInputListener != null)
                    mOnInputListener.sendText(mInputView.getTextContent());
            }

            @Override
            public void sendRecord(String filePath, int recordTime) {
                if (mOnInputListener != null)
                    mOnInputListener.sendRecord(filePath, recordTime);
            }
        };

        if (mFragment != null) {
            mInputView.init(mFragment, mView, TaltevoApp.getPlayVoice(), false, false, isSupportAttachment);
        } else {
            mInputView.init(mActivity, mView, TaltevoApp.getPlayVoice(), false, false, isSupportAttachment);
        }
        mInputView.setEditHintText(mActivity.getString(R.string.write_comment_hint));
        // A minimum far wider than typical screens makes the input view ask for as much width as
        // its parent allows.
        mInputView.setMinimumWidth(10000);
        setContentView(mInputView);//显示dialog内容区域布局
    }

    public String getTextContent() {
        return mInputView.getTextContent();
    }

    public void setTextContent(CharSequence text){
        mInputView.getEditText().setText(text);
        mInputView.getEditText().setFocusable(true);
        mInputView.getEditText().requestFocus();
        // Moves the cursor to the end of the new text.
        mInputView.getEditText().setSelection(mInputView.getEditText().length());
    }

    public void clearInput(String hintText) {
        mInputView.clearTextContent(hintText);
    }

    public void clearPreviewImg() {
        mInputView.clearPreviewImg();
    }

    public String getCameraPicturePath() {
        return mInputView.mConversationAttachView.getCameraPicturePath();
    }

    @Override
    public void show() {
        super.show();
        // The listener is added only after the window is shown.
        if (isTranslucent) {
            mInputView.getEditText().getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }

    @Override
    public void dismiss() {
        // isTranslucent is fixed at construction, so this removal always matches the add in show.
        if (isTranslucent) {
            mInputView.getEditText().getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }

        // Panels are collapsed and the keyboard hidden before the window closes.
        needInput(false);
        super.dismiss();
    }

    /**
     * true shows the keyboard for the edit field; false closes the input view's panels, restores
     * its input state and hides the keyboard if it is showing.
     */
    private void needInput(boolean isNeed) {
        if (isNeed) {
            SmileyUtils.showKeyBoard(mActivity, mInputView.mEtContent);
        } else {
            mInputView.hideAll();
            mInputView.inputRevert();
            if (SmileyUtils.isKeyBoardShow(mActivity)) {
                SmileyUtils.hideSoftInput(mActivity, mInputView.mEtContent);
            }
        }

    }

    public void inputHideAll() {
        if (mInputView != null) {
            mInputView.hideAll();
        }
    }

    public void inputRevert() {
        if (mInputView != null) {
            mInputView.inputRevert();
        }
    }

    public void setFocusEdit() {
        if (mInputView != null) {
            mInputView.setFocus();
        }
    }

    public void showPreviewImg(List<Image> photoPaths) {
        if (mInputView != null) {
            mInputView.showPreviewImg(photoPaths);
        }
    }

    public List<Image> getImages() {
        if (mInputView != null) {
            return mInputView.getImages();
        }
        return null;
    }

    public EditText getEditText() {
        return mInputView.getEditText();
    }

    public void showKeyBoard() {
        SmileyUtils.showKeyBoard(mActivity, mInputView.mEtContent);
    }

    public void hideKeyBoard() {
        SmileyUtils.hideSoftInput(mActivity, mInputView.mEtContent);
    }

    /**
     * Returns the input view's answer, or false when there is no input view.
     */
    public boolean onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (mInputView != null) {
            return mInputView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        return false;
    }

    public OnInputListener getOnInputListener() {
        return mOnInputListener;
    }

    public void setOnInputListener(OnInputListener listener) {
        this.mOnInputListener = listener;
    }

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Computes how far the keyboard pushes the visible area up and uses that as the
            // dialog's offset from the bottom. For example, with a root height of 2340, a visible
            // bottom of 1500 and a navigation bar of 130, y = 710. With the keyboard hidden, the
            // visible bottom is 2210, so y = 0.
            int y;
            WindowManager.LayoutParams params = getWindow().getAttributes();
            android.graphics.Rect r = new android.graphics.Rect();


            //获取当前窗口可见内容区域尺寸
            mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

            // 获取当前窗口尺寸
            int activityRootViewHeight = mActivity.getWindow().getDecorView().getRootView().getHeight();

            //remove navigation bar
            int navigationBarHeight = DensityUtils.getNavigationBarHeight(mActivity);
            // On full-screen devices with the navigation bar hidden, the bar takes up no space, so
            // subtracting its height would leave the dialog too low.
            if (ScreenUtils.isAllScreenDevice(getContext()) && !ScreenUtils.isOpenNavigationBar(mActivity)) {
                // is all screen model whit navigation bar hide
                navigationBarHeight = 0;
            }
            y = activityRootViewHeight - r.bottom - navigationBarHeight;

            params.y = y;

            // Re-applies the changed attributes to move the window.
            onWindowAttributesChanged(params);
        }
    };

}
