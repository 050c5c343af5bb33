/*
 * Provides an abstract bottom input bar for forum comments that switches between a collapsed "tap
 * to comment" row and a full editor. The full editor can show a text field, a hold-to-record voice
 * pad, an emoji picker, an attachment panel and a single image preview. A host must call one of
 * the init methods right after construction, because every other method relies on the views and
 * the activity that init wires up. Clicks go through one shared listener that keeps inputFlag,
 * mExpressionFlag and mAttachFlag in step, so that only one panel is open at a time. Subclasses
 * implement sendText and sendRecord. mAllowInput, mAddCommentConf and the soft-keyboard listener
 * decide which of the two rows is visible.
 */
package com.taltevo.android.vendor.modual.communityforum.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.CommunityCache;
import com.taltevo.android.comment.view.MultiLineEditText;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.message.conversation.ui.ConversationAttachView;
import com.taltevo.android.message.conversation.widget.VolumeDialog;
import com.taltevo.android.modual.address.AddressOpenHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.expression.ExpressionView;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.support.audio.RecordButton;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.FileProviderUtil;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.utils.manager.ZlFileManager;
import com.taltevo.android.vendor.modual.communityforum.utils.GenericDataHelper;
import com.taltevo.android.vendor.modual.communityforum.utils.KeyboardUtils;
import com.taltevo.android.vendor.modual.park.util.ParkUtil;
import com.taltevo.customsp.rest.forum.enums.PostsCommentConfEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses decide what sending does; this class only manages layout, focus, panels and the
 * permission checks before input starts.
 */
public abstract class ForumInputView extends LinearLayout {

    /**
     * Values for inputFlag. They name the mode the left button switches to next, not the mode now
     * on screen: INPUT_STATE_VOICE means the text field is visible, and INPUT_STATE_TEXT means the
     * record pad is visible.
     */
    public static final int INPUT_STATE_VOICE = 1;
    public static final int INPUT_STATE_TEXT = 2;

    private PlayVoice mPlayVoice;
    private Context mContext;
    private View mView;
    /**
     * Starts as VOICE because the text field is visible at first, so the first tap of the left
     * button opens the record pad.
     */
    private int inputFlag = INPUT_STATE_VOICE;
    /**
     * true means a tap on the emoji button opens the picker. false means the picker is open and a
     * tap goes back to the keyboard. mAttachFlag works the same way for the attachment panel.
     */
    public boolean mExpressionFlag = true;
    public boolean mAttachFlag = true;

    private VolumeDialog mDialog;

    private boolean isCancel = false;

    private InputMethodManager inputMethodManager;

    /**
     * These defaults are overwritten by either init method before any view reads them.
     */
    private boolean recordMode = true;
    private boolean supportAttachment = true;
    private boolean supportEmoji = true;

    private FrameLayout mLayoutPreviewImg;
    private ImageButton mBtnDeletePreview;
    private AppCompatImageView mIvPreviewImg;

    private BaseFragmentActivity mActivity;

    /**
     * Images chosen for the comment. Only the first one is previewed, and a send through the
     * keyboard's send key needs text or at least one entry here.
     */
    private List<Image> mImages = new ArrayList<Image>();

    /**
     * false until setAllInput(true, ...), so the bar stays on the collapsed row and ignores
     * keyboard changes until the host allows input.
     */
    private boolean mAllowInput = false;

    private LinearLayout mllInputBarRightLayout;
    private RelativeLayout mRlFunctionsCommon;
    private TextView mTvFunctionsSend;  //普通状态在输入框要显示要评论的内容
    /**
     * Compared against FORBID and AUTHENTICATED_USER when the collapsed row is tapped. A null
     * value skips both checks.
     */
    private Integer mAddCommentConf = PostsCommentConfEnum.ALL_REGISTERED_USER.getType();


    /**
     * Set by the overridden setOnFocusChangeListener and called from the edit text's focus
     * listener, so callers get focus changes of the text field rather than of this layout.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener;

    /**
     * Each constructor only inflates the layout into this view. Views are looked up later, in
     * init, so nothing may be called before init.
     */
    public ForumInputView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.forum_input_bar,this);
    }

    public ForumInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.forum_input_bar,this);
    }

    public ForumInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.forum_input_bar,this);
    }

    /**
     * Activity variant. mFragment stays null on this path, and initView passes that null to the
     * attach view. Order matters: fields are assigned first because initView reads mActivity and
     * the support flags.
     */
    public void init(BaseFragmentActivity activity, View view, PlayVoice playVoice, boolean recordMode,
                     boolean supportEmoji, boolean supportAttachment) {
        mView = view;
        mPlayVoice = playVoice;
        mActivity = activity;
        this.recordMode = recordMode;
        this.supportEmoji = supportEmoji;
        this.supportAttachment = supportAttachment;

        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        initListener();
    }

    private BaseFragment mFragment;
    /**
     * Fragment variant. The fragment must be attached, since its getActivity() result is cast to
     * BaseFragmentActivity and then asked for the input method service.
     */
    public void init(BaseFragment fragment, View view, PlayVoice playVoice, boolean recordMode,
                     boolean supportEmoji, boolean supportAttachment) {
        mView = view;
        mPlayVoice = playVoice;
        mFragment = fragment;
        mActivity = (BaseFragmentActivity) fragment.getActivity();
        this.recordMode = recordMode;
        this.supportEmoji = supportEmoji;
        this.supportAttachment = supportAttachment;

        inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        initListener();
    }

    /**
     * Overrides what the next tap of the left button does, without changing which views are
     * visible.
     */
    public void setInputFlag(int inputFlag) {
        this.inputFlag = inputFlag;
    }

    public MultiLineEditText mEtContent;
    public ImageButton mBtnSendRecord;
    public ImageButton mIBtnOthers;
    public ImageButton mIBtnExpression;
    public RecordButton mBtnRecord;
    public TextView mTvVoice;
    public ExpressionView mExpressionView;
    public LinearLayout mLlOthers;
    public TextView mTvPostComment;

    public ConversationAttachView mConversationAttachView;

    private View mLayoutEditBar; //正常状态底部输入框背景，使得键盘与空白处可以区分
    private View mLayoutEdit;
    private View mLayoutBtnRight;

    private void initView() {

        mEtContent = (MultiLineEditText) findViewById(R.id.et_input_content);
        mEtContent.setHorizontallyScrolling(false);
        // With horizontal scrolling off, text wraps, and the field grows to at most four lines
        // before it scrolls.
        mEtContent.setMaxLines(4);
        mBtnSendRecord = (ImageButton) findViewById(R.id.btn_input_send_record);
        mIBtnOthers = (ImageButton) findViewById(R.id.ibtn_input_attach);
        if (!supportAttachment) {
            mIBtnOthers.setVisibility(View.GONE);
        }
        mIBtnExpression = (ImageButton) findViewById(R.id.ibtn_input_expression);
        if (!supportEmoji) {
            mIBtnExpression.setVisibility(View.GONE);
        }
        mBtnRecord = (RecordButton) findViewById(R.id.btn_input_voice);
        // RecordButton writes its recordings into the app's audio directory.
        mBtnRecord.setSaveDirPath(ZlFileManager.getAudioDir(mContext).getAbsolutePath());
        mTvVoice = (TextView) findViewById(R.id.tv_input_voice);
        mExpressionView = (ExpressionView) findViewById(R.id.expression_view);
        ((LinearLayout.LayoutParams) mExpressionView.getLayoutParams()).width = DensityUtils.displayWidth(mContext);
        mExpressionView.updateLayoutHeight();
        mExpressionView.setHandleEditTextView(mEtContent);
        mLlOthers = (LinearLayout)findViewById(R.id.ll_others);

        // The attachment view is built in code and placed into mLlOthers, the panel that
        // isShowOthers sizes and toggles. It gets the activity, the fragment (null after the
        // activity init) and the edit text.
        mConversationAttachView = new ConversationAttachView(mContext);
        mConversationAttachView.attachActivity(mActivity);
        mConversationAttachView.attachFragment(mFragment);
        mConversationAttachView.setHandleView(mEtContent);
        mConversationAttachView.setItemVisibility(false);
        mLlOthers.addView(mConversationAttachView);

        mllInputBarRightLayout = (LinearLayout) findViewById(R.id.input_bar_right_layout);
        mRlFunctionsCommon = (RelativeLayout) findViewById(R.id.rl_functions_common);
        mTvFunctionsSend = findViewById(R.id.tv_functions_send);
        mTvPostComment = findViewById(R.id.tv_post_comment);
        // Without record mode the left button is gone and has width 0, which initInputLayout then
        // turns into a left margin of only 8dp.
        if (!recordMode) {
            mBtnSendRecord.setVisibility(GONE);
        }

        mLayoutPreviewImg = (FrameLayout) findViewById(R.id.layout_preview_img);
        mBtnDeletePreview = (ImageButton) findViewById(R.id.ibtn_delete_preview);
        mIvPreviewImg = (AppCompatImageView) findViewById(R.id.iv_preview_img);

        mLayoutEditBar = findViewById(R.id.input_bar_edit_layout);
        mLayoutEditBar.setBackgroundColor(mActivity.getResources().getColor(R.color.bg_white));

        mLayoutEdit = findViewById(R.id.layout_edit);
        mLayoutBtnRight = findViewById(R.id.layout_btn_right);

        initInputLayout();
    }

    /**
     * Sets the edit area's margins to leave room for the left button and the right button group,
     * 8dp extra on each side. Widths are only known after measuring, so a pre-draw listener
     * reapplies the margins on every frame until the relevant width is non-zero, then removes
     * itself. Example: a 40px left button, a 96px right group and a density of 2 (8dp = 16px) give
     * margins of 56px and 112px.
     */
    private void initInputLayout() {
        mLayoutBtnRight.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // With no emoji or attachment button the right group may measure 0, so the
                // listener waits for the left button instead. Without record mode it removes
                // itself at once.
                if (supportEmoji || supportAttachment) {
                    if (mLayoutBtnRight.getWidth() > 0) {
                        mLayoutBtnRight.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                } else {
                    if (recordMode) {
                        if (mBtnSendRecord.getWidth() > 0) {
                            mLayoutBtnRight.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                    } else {
                        mLayoutBtnRight.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                }

                // This runs even on the pass that removes the listener, so the last applied
                // margins use the measured widths.
                LinearLayout.LayoutParams layoutParams = (LayoutParams) mLayoutEdit.getLayoutParams();
                layoutParams.setMargins(
                        mBtnSendRecord.getWidth() + DensityUtils.dp2px(mContext, 8), layoutParams.topMargin,
                        mLayoutBtnRight.getWidth() + DensityUtils.dp2px(mContext, 8), layoutParams.bottomMargin
                );
                mLayoutEdit.setLayoutParams(layoutParams);
                // Returning true lets the current frame draw.
                return true;
            }
        });
    }

    private void initListener() {
        mBtnDeletePreview.setOnClickListener(mMildClickListener);
        mBtnSendRecord.setOnClickListener(mMildClickListener);

        mIBtnOthers.setOnClickListener(mMildClickListener);
        mIBtnExpression.setOnClickListener(mMildClickListener);
        mTvFunctionsSend.setOnClickListener(mMildClickListener);
        mTvPostComment.setOnClickListener(mMildClickListener);

        // When the field gains focus, all panels close and the emoji and attach icons and flags
        // reset, so the keyboard is the only thing open. The external listener is told in both
        // directions.
        mEtContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideAll();
                    inputRevert();
                }
                if (mOnFocusChangeListener != null) {
                    mOnFocusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });

        mBtnRecord.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Without audio permission the touch is not consumed and a request with code 6 is
                // raised. Recording only starts on a later touch after permission is granted.
                if (!PermissionUtils.hasPermissionForAudio(mContext)) {
                    PermissionUtils.requestPermissions((Activity) mContext, PermissionUtils.PERMISSION_AUDIO, 6);
                    return false;
                }

                switch (event.getAction()) {
                    // On press, any playback stops, a fresh VolumeDialog starts the recording, and
                    // the action bar's home button is disabled until release.
                    case MotionEvent.ACTION_DOWN:
                        if (mPlayVoice.isPlaying()) {
                            mPlayVoice.stopPlay();
                        }

                        isCancel = false;
                        mDialog = new VolumeDialog(mContext);
                        mBtnRecord.initDialogAndStartRecord(mDialog);
                        mBtnRecord.setSelected(true);
                        mTvVoice.setText(R.string.button_voice_send);
                        mDialog.show();
                        mActivity.getSupportActionBar().setHomeButtonEnabled(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Hysteresis of 20dp around mYpositon. Example with 20dp = 40px and
                        // mYpositon = 200: a finger at y = 150 enters cancel and moves the
                        // reference to 150, so only y > 190 switches back to send. Each switch
                        // moves the reference, so small jitter does not flip the state.
                        if (event.getY() < (mBtnRecord.mYpositon - StaticUtils.dpToPixel(20))) {
                            isCancel = true;
                            mDialog.setRecordState(true);
                            mBtnRecord.mYpositon = (int) event.getY();
                            mBtnRecord.setSelected(true);
                            mTvVoice.setText(R.string.button_voice_cancel);
                        } else if (event.getY() > (mBtnRecord.mYpositon + StaticUtils.dpToPixel(20))) {
                            isCancel = false;
                            mDialog.setRecordState(false);
                            mBtnRecord.mYpositon = (int) event.getY();
                            mBtnRecord.setSelected(true);
                            mTvVoice.setText(R.string.button_voice_send);
                        }
                        break;
                    // On release the label and selection reset, the dialog is dismissed and the
                    // home button is enabled again.
                    case MotionEvent.ACTION_UP:
                        mBtnRecord.setSelected(false);
                        mTvVoice.setText(R.string.button_voice);
                        mDialog.dismiss();
                        mActivity.getSupportActionBar().setHomeButtonEnabled(true);
                        break;
                }
                // Consuming every event is what keeps MOVE and UP arriving after DOWN.
                return true;
            }
        });

        mEtContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action is always consumed. It warns when there is neither
                // text nor an image, and otherwise calls sendText before the preview is cleared,
                // so implementations can still read getImages() and getTextContent().
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (mEtContent.length() == 0 && mImages.size() <= 0) {
                        ToastManager.show(mContext, R.string.toast_input_null_content);
                    } else {
                        sendText();
                        clearPreviewImg();
                        inputFlag = INPUT_STATE_TEXT;
                    }
                    return true;
                }
                return false;
            }
        });

        // Each keyboard show or hide re-evaluates which row is visible, but only while input is
        // allowed. The registration is removed in onDetachedFromWindow.
        KeyboardUtils.registerSoftInputChangedListener(mActivity, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                if (mAllowInput) {
                    updateShowInputView();
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters using the activity's window, so the activity must still be set when the view
        // detaches.
        KeyboardUtils.unregisterSoftInputChangedListener(mActivity.getWindow());
        super.onDetachedFromWindow();
    }

    /**
     * Has no effect before init, because the attach view does not exist yet.
     */
    public void setMaxImageCount(int maxImageCount) {
        if (null != mConversationAttachView) {
            mConversationAttachView.setMaxImageCount(maxImageCount);
        }
    }

    /**
     * Receives a recording path and length from the subclass's own recording flow.
     */
    public abstract void sendRecord(final String path, final int voice_length);

    public abstract void sendText();

    /**
     * One handler for every button in the bar, chosen by view id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.btn_input_send_record) {
                switch (inputFlag) {
                    // Switches to voice: hides the keyboard, clears focus, closes both panels,
                    // shows the record pad and resets the emoji and attach icons and flags.
                    // isShowRecord(true) also sets inputFlag to TEXT.
                    case INPUT_STATE_VOICE:
                        inputMethodManager.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
                        mBtnSendRecord.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_keyboard_black));
                        inputFlag = INPUT_STATE_TEXT;
                        mEtContent.clearFocus();
                        isShowSmileyPicker(false);
                        isShowOthers(false);
                        isShowRecord(true);
                        mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_expression_black));
                        mExpressionFlag = true;
                        mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_edittext_attach));
                        mAttachFlag = true;
                        break;
                    // Switches back to text: hideAll hides the record pad and sets inputFlag to
                    // VOICE, then the keyboard is toggled and the field takes focus.
                    case INPUT_STATE_TEXT:

                        hideAll();
                        mBtnSendRecord.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_audio_black));
                        inputFlag = INPUT_STATE_VOICE;
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        mEtContent.requestFocus();
                        break;
                }
            }
            else if (v.getId() == R.id.ibtn_input_attach) {
                // Opening the panel hides the keyboard and the other panels first. The flags only
                // change inside the delayed block, so a second tap within 100ms still sees
                // mAttachFlag as true.
                if (mAttachFlag) {
                    recordButtonRevert();
                    inputMethodManager.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
                    mEtContent.clearFocus();
                    isShowSmileyPicker(false);
                    isShowRecord(false);

                    //输入法的隐藏需要消耗一点时间，post 可以让 menu 显示比输入法晚一点，让体验变得更好
                    mEtContent.postDelayed(()->{
                        isShowOthers(true);
                        mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_keyboard_circle));
                        mAttachFlag = false;
                        mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_expression_black));
                        mExpressionFlag = true;
                    },100L);

                } else {
                    // Closing the panel hands input back to the keyboard and resets both icons, so
                    // the emoji button also reads "open" again.
                    hideAll();
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    mEtContent.requestFocus();
                    mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_edittext_attach));
                    mAttachFlag = true;
                    mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_expression_black));
                    mExpressionFlag = true;
                }
            }
            else if (v.getId() == R.id.ibtn_input_expression) {
                // Mirror of the attach branch for the emoji picker: the picker opens 100ms after
                // the keyboard is hidden, and its flag flips only then.
                if (mExpressionFlag) {
                    recordButtonRevert();
                    inputMethodManager.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
                    mEtContent.clearFocus();
                    isShowOthers(false);
                    isShowRecord(false);

                    mEtContent.postDelayed(()->{
                        isShowSmileyPicker(true);
                        mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_keyboard_circle));
                        mExpressionFlag = false;
                        mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_edittext_attach));
                        mAttachFlag = true;
                    },100L);

                } else {
                    hideAll();
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    mEtContent.requestFocus();
                    mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_expression_black));
                    mExpressionFlag = true;
                    mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_edittext_attach));
                    mAttachFlag = true;
                }
            }
            else if (v.getId() == R.id.ibtn_delete_preview) {
                clearPreviewImg();
            }
            else if (v.getId() == R.id.tv_functions_send) {
                // Tapping the collapsed row runs these checks in order: comments forbidden, login
                // via AccessController, community authorization when only authenticated users may
                // comment, and finally mAllowInput. Only after all of them pass does it focus the
                // field and show the keyboard.
                if (mAddCommentConf != null && mAddCommentConf.equals(PostsCommentConfEnum.FORBID.getType())) {
                    ToastManager.showToastShort(mContext, R.string.community_forum_forbid_comment);
                    return;
                }

                if (!AccessController.verify(mContext, Access.AUTH)) {
                    return;
                }

                // The authorization check and the dialog text both use the community that is
                // current at the moment of the tap.
                long currentCommunityId = GenericDataHelper.getCurrentCommunityId();

                if (null != mAddCommentConf && mAddCommentConf.equals(PostsCommentConfEnum.AUTHENTICATED_USER.getType())) {
                    if (!ParkUtil.isServiceAccessStrategy(currentCommunityId)) {
                        // The name falls back to an empty string if the community is not cached or
                        // has no name, and the format string receives it twice.
                        String communityName = "";
                        CommunityModel communityModel = CommunityCache.getCommunityModelById(mContext, currentCommunityId);
                        if (null != communityModel && communityModel.getName() != null) {
                            communityName = communityModel.getName();
                        }
                        String message = String.format(mContext.getString(R.string.community_forum_service_access_strategy_tip1),communityName,communityName);
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle(mContext.getString(R.string.prompt_dialog_title));
                        builder.setMessage(message)
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.to_authorize, (dialog, id) -> {
                                    if (AccessController.verify(mContext, Access.AUTH)) {
                                        AddressOpenHelper.actionActivity(mContext);
                                    }
                                }).create().show();
                        return;
                    }
                }

                // Even a permitted user gets no keyboard while input is disallowed.
                if (!mAllowInput) {
                    return;
                }

                mEtContent.requestFocus();
                KeyboardUtils.showSoftInput();
            }
        }
    };

    /**
     * Replaces the stored images with the given ones and previews the first. A null or empty list
     * is ignored and leaves the previous selection and preview untouched.
     */
    public void showPreviewImg(List<Image> images) {
        if (images != null && images.size() > 0) {
            mImages.clear();
            mImages.addAll(images);
            if (mImages.get(0) != null && mImages.get(0) != null) {
                String previewImgPath = mImages.get(0).urlPath;
                ZLImageLoader.get().load(FileProviderUtil.fromFile(TaltevoApp.getContext(), previewImgPath)).into(mIvPreviewImg);
            }
            mLayoutPreviewImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empties the selection as well as hiding the preview, so getImages() returns an empty list
     * afterwards.
     */
    public void clearPreviewImg() {
        mImages.clear();
        mLayoutPreviewImg.setVisibility(View.GONE);
    }

    /**
     * Redraws the preview from the stored images, for example after hidePreviewImg. It does
     * nothing when nothing is stored.
     */
    public void showPreviewImg() {
        if (mImages != null && mImages.size() > 0) {
            if (mImages.get(0) != null) {
                String previewImgPath = mImages.get(0).urlPath;
                ZLImageLoader.get().load(FileProviderUtil.fromFile(TaltevoApp.getContext(), previewImgPath)).into(mIvPreviewImg);
            }
            mLayoutPreviewImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the preview but keeps the images, unlike clearPreviewImg.
     */
    public void hidePreviewImg() {
        mLayoutPreviewImg.setVisibility(View.GONE);
    }

    /**
     * Returns the internal list itself, so changes made by callers change what gets previewed and
     * sent.
     */
    public List<Image> getImages() {
        return mImages;
    }


    /**
     * Besides visibility, this keeps inputFlag pointing at the opposite mode and sets the left
     * button's icon to match.
     */
    public void isShowRecord(boolean isShowRecord) {
        if (isShowRecord) {
            mEtContent.setVisibility(View.GONE);
            mBtnRecord.setVisibility(View.VISIBLE);
            mTvVoice.setVisibility(View.VISIBLE);
            mBtnSendRecord.setImageResource(R.drawable.selector_keyboard_black);
            inputFlag = INPUT_STATE_TEXT;
        } else {
            mBtnRecord.setVisibility(View.GONE);
            mTvVoice.setVisibility(View.GONE);
            mEtContent.setVisibility(View.VISIBLE);
            mBtnSendRecord.setImageResource(R.drawable.selector_audio_black);
            inputFlag = INPUT_STATE_VOICE;
        }
    }

    public void isShowSmileyPicker(boolean isShowSmileyPicker) {
        if (isShowSmileyPicker) {
            mExpressionView.show();
        } else {
            mExpressionView.hide();
        }
    }

    /**
     * When a keyboard height is known (> 0), the panel and the attach view take that height so the
     * panel occupies the keyboard's space. The row visibility is then re-evaluated, because
     * mLlOthers.isShown() feeds updateShowInputView.
     */
    public void isShowOthers(boolean isShowOthers) {
        if (isShowOthers) {

            int keyboardHeight = SmileyUtils.getKeyboardHeight(mActivity);
            if (keyboardHeight > 0) {
                mLlOthers.getLayoutParams().height = keyboardHeight;
                mConversationAttachView.getLayoutParams().height = keyboardHeight;
            }
            mLlOthers.setVisibility(View.VISIBLE);
            updateShowInputView();

        } else {
            // Only hides the panel when it is currently shown. Unlike the show branch, it does not
            // re-evaluate the rows.
            if (mLlOthers.isShown()) {
                mLlOthers.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Closes the record pad, the picker and the attachment panel. Through isShowRecord(false) it
     * also resets inputFlag to VOICE.
     */
    public void hideAll() {
        isShowRecord(false);
        isShowSmileyPicker(false);
        isShowOthers(false);
    }

    /**
     * Resets only the icons and flags, not panel visibility, so the next taps on emoji or attach
     * open their panels.
     */
    public void inputRevert() {
        mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_expression_black));
        mExpressionFlag = true;
        mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_edittext_attach));
        mAttachFlag = true;
    }

    private void recordButtonRevert() {
        // The audio icon is restored only in record mode, with an empty field and while text is
        // showing (inputFlag VOICE).
        if (recordMode && mEtContent.length() == 0 && inputFlag == INPUT_STATE_VOICE) {

            mBtnSendRecord.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_audio_black));
        }
    }

    /**
     * true restores the normal icons. false shows the pressed icons and makes the buttons
     * unclickable. Either way the host view and the edit field are enabled to match, and the panel
     * flags are left unchanged.
     */
    public void setButtonState(boolean state) {
        if (state) {
            mBtnSendRecord.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_keyboard_black));
            mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_edittext_attach));
            mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_expression_black));
        } else {

            mBtnSendRecord.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_keyboard_black_pressed));
            mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_edittext_attach_pressed));
            mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_attach_expression_black_pressed));
        }
        mView.setEnabled(state);
        mEtContent.setEnabled(state);
        mBtnSendRecord.setClickable(state);
        mIBtnOthers.setClickable(state);
        mIBtnExpression.setClickable(state);
    }

    public void setEditHintText(String hint) {
        mEtContent.setHint(hint);
    }

    public void setTextContent(String content) {
        mEtContent.setText(content);
    }
    public void setTextContent(CharSequence content){
        mEtContent.setText(content);
    }

    public String getTextContent() {
        CharSequence content =  mEtContent.getText();
        // Returns null only if the edit text has no text object, and otherwise the current draft
        // as a String.
        return content != null ? content.toString() : null;
    }

    /**
     * Clears the draft and changes the hint in one call, which suits resetting the bar after a
     * send.
     */
    public void clearTextContent(String hint) {
        mEtContent.setText("");
        mEtContent.setHint(hint);
    }

    public EditText getEditText() {
        return mEtContent;
    }

    /**
     * true while the emoji picker or the attachment panel takes the space below the bar.
     */
    public boolean isExpandBottom() {
        return mExpressionView.getVisibility() == View.VISIBLE
                || mLlOthers.getVisibility() == View.VISIBLE;
    }

    public void setFocus() {
        // Guards against calls made before init has found the views.
        if( mEtContent == null ){
            return;
        }
        mEtContent.setFocusable(true);
        mEtContent.requestFocus();
        // Puts the cursor after the last character before the keyboard is toggled.
        mEtContent.setSelection(mEtContent.length());
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Passes permission results to the attach view and returns its answer. It returns false before
     * init.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (null != mConversationAttachView) {
            return mConversationAttachView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        return false;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        this.mOnFocusChangeListener = l;
    }

    /**
     * The full edit bar shows only when input is allowed and either the attachment panel or the
     * keyboard is visible. Otherwise the collapsed row shows. For example, allowed with the
     * keyboard up gives the edit bar, allowed with everything closed gives the collapsed row, and
     * not allowed always gives the collapsed row. The emoji picker is not part of this check.
     */
    public void updateShowInputView() {
        boolean softInputVisible = KeyboardUtils.isSoftInputVisible(mActivity);
        if (mLayoutEditBar != null) {
            if (mAllowInput && (mLlOthers.isShown() || softInputVisible)) {
                mLayoutEditBar.setVisibility(View.VISIBLE);
                mllInputBarRightLayout.setVisibility(View.VISIBLE);
                mRlFunctionsCommon.setVisibility(View.GONE);
            } else {
                mLayoutEditBar.setVisibility(View.GONE);
                mllInputBarRightLayout.setVisibility(View.GONE);
                mRlFunctionsCommon.setVisibility(View.VISIBLE);

                // An empty draft leaves the row's existing text in place, so cleared text does not
                // blank the row.
                if(!TextUtils.isEmpty(getTextContent())){
                    mTvFunctionsSend.setText(getTextContent());
                }
            }
        }
    }

    /**
     * Sets both gates together and refreshes the rows at once, so the host can switch permissions
     * without waiting for a keyboard event.
     */
    public void setAllInput(boolean allowInput, Integer addCommentConf) {
        this.mAllowInput = allowInput;
        this.mAddCommentConf = addCommentConf;
        updateShowInputView();
    }
}
