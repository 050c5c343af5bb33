/*
 * Shows a comment box as a dialog pinned to the bottom of the screen, with a transparent, undimmed
 * background. The box is a ZLInputView that takes text or a voice recording. Its send callbacks
 * are passed to an OnEvaluateInputListener together with the state of the forward checkbox. While
 * the dialog is showing, a global layout listener on the edit text moves the window up by the
 * height the soft keyboard covers. show adds that listener, and dismiss removes it, closes the
 * input panels and hides the keyboard. Most other public methods hand their work to the input
 * view.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.graphics.Rect;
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

public class EvaluateInputDialog extends Dialog {

    private BaseFragment mFragment;
    private BaseFragmentActivity mActivity;
    private View mView;
    private ZLInputView mInputView;
    private EvaluateInputDialog.OnEvaluateInputListener mOnEvaluateInputListener;
    /**
     * The activity constructor never sets this, so the forward option is only possible through the
     * fragment constructor.
     */
    private boolean isEnableForward = false;

    public EvaluateInputDialog(BaseFragment fragment, View view, boolean isEnableForward) {
        super(fragment.getContext());
        this.mFragment = fragment;
        // The hosting activity must be a BaseFragmentActivity, or this cast throws
        // ClassCastException.
        this.mActivity = (BaseFragmentActivity) fragment.getActivity();
        this.mView = view;
        this.isEnableForward = isEnableForward;
        // initViews reads isEnableForward, so the field has to be assigned before this call.
        initViews();
    }

    public EvaluateInputDialog(BaseFragmentActivity activity, View view) {
        super(activity);
        this.mActivity = activity;
        this.mView = view;
        initViews();
    }

    private void initViews(){
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0;
        params.y = 0;
        params.gravity = Gravity.BOTTOM;
        // Applies the bottom gravity and zero offsets to the window. The keyboard listener later
        // changes only y.
        onWindowAttributesChanged(params);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Window features must be requested before any content is set, which is why this comes
        // before setContentView below.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.drawable.shape_transparent);
        window.setDimAmount(0f);//背景透明度
        // The overrides read mInputView when a send happens, by which time the field has been
        // assigned. With no listener set, a send is silently dropped.
        mInputView = new ZLInputView(mActivity, isEnableForward) {
            @Override
            public void sendText() {
                if (mOnEvaluateInputListener != null) {
                    mOnEvaluateInputListener.sendText(mInputView.getTextContent(), mInputView.isForwardChecked());
                }
            }

            @Override
            public void sendRecord(String soundPath, int voiceTime) {
                if (mOnEvaluateInputListener != null) {
                    mOnEvaluateInputListener.sendRecord(soundPath, voiceTime,
                            mInputView.isForwardChecked());
                }
            }
        };
        // The input view is initialised against the fragment when there is one, and otherwise
        // against the activity.
        if (mFragment != null) {
            mInputView.init(mFragment, mView, TaltevoApp.getPlayVoice(), false, false, true);
        } else {
            mInputView.init(mActivity, mView, TaltevoApp.getPlayVoice(), false, false, true);
        }
        mInputView.setEditHintText(mActivity.getString(R.string.write_comment_hint));
        // Asks for a width far larger than the screen, so the view takes all the width the window
        // allows.
        mInputView.setMinimumWidth(10000);
        setContentView(mInputView);
    }

    public String getTextContent() {
        return mInputView.getTextContent();
    }

    public void setTextContent(CharSequence content) {
        mInputView.getEditText().setText(content);
        mInputView.getEditText().setFocusable(true);
        mInputView.getEditText().requestFocus();
        // Puts the cursor after the text just set, so typing continues at the end.
        mInputView.getEditText().setSelection(mInputView.getEditText().length());
    }

    public void clearInput(String defaultHint) {
        mInputView.clearTextContent(defaultHint);
    }

    public void clearPreviewImg() {
        mInputView.clearPreviewImg();
    }

    public String getCameraPicturePath() {
        return mInputView.mConversationAttachView.getCameraPicturePath();
    }

    public EvaluateInputDialog.OnEvaluateInputListener getOnForumInputListener() {
        return mOnEvaluateInputListener;
    }

    public void setOnForumInputListener(EvaluateInputDialog.OnEvaluateInputListener onEvaluateInputListener) {
        this.mOnEvaluateInputListener = onEvaluateInputListener;
    }

    @Override
    public void show() {
        super.show();
        // Registered after super.show so it watches the layout of the now-attached window.
        mInputView.getEditText().getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    @Override
    public void dismiss() {
        // Removed before the window goes away, so no layout pass touches the dismissed dialog.
        mInputView.getEditText().getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        needInput(false);
        super.dismiss();
    }

    private void needInput(boolean isOpen) {
        if (isOpen) {
            // Opening only shows the keyboard. Closing also collapses the panels and restores the
            // input state.
            SmileyUtils.showKeyBoard(mActivity, mInputView.mEtContent);
        } else {
            mInputView.hideAll();
            mInputView.inputRevert();
            // Hides the keyboard only when it is currently shown.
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

    public void showPreviewImg(List<Image> imgs) {
        if (mInputView != null) {
            mInputView.showPreviewImg(imgs);
        }
    }

    /**
     * Returns null rather than an empty list when there is no input view.
     */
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
     * Returns true only if the input view handled the request code. Without an input view it
     * returns false.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mInputView != null) {
            return mInputView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        return false;
    }

    // Keeps the dialog sitting just above the soft keyboard
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Example: screen height 2340, visible frame bottom 1500 and navigation bar 130 give y
            // = 2340 − 1500 − 130 = 710. The bottom-gravity window then sits 710 px up, above the
            // keyboard. With the keyboard closed, the bottom is 2210 and y = 0.
            final Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            Rect r = new Rect();
            mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = mActivity.getWindow().getDecorView().getRootView().getHeight();
            int navigationBarHeight = DensityUtils.getNavigationBarHeight(mActivity);
            // On an all-screen device with the navigation bar hidden, there is no bar to subtract.
            if (ScreenUtils.isAllScreenDevice(getContext()) && !ScreenUtils.isOpenNavigationBar(mActivity)) {
                navigationBarHeight = 0;
            }
            int heightDifference = screenHeight - r.bottom - navigationBarHeight;//虚拟按键高度计算问题,减去navigationBarHeight
            params.y = heightDifference;
            onWindowAttributesChanged(params);
        }
    };

    /**
     * Both callbacks also pass whether the forward box was checked when sending.
     */
    public interface OnEvaluateInputListener {
        /**
         * 点击发送
         */
        void sendText(String textMessage, boolean isForward);

        /**
         * 点击发送
         */
        void sendRecord(String recordPath, int recordDuration, boolean isForward);
    }

}
