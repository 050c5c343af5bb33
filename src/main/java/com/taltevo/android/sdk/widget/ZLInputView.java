/*
 * Builds a chat input bar that switches between a text field, a hold-to-talk recording button, an
 * emoji panel and an attachment panel, and can show a preview of selected images and a forward
 * checkbox. A host creates the view, then calls one of the init overloads, which looks up the
 * inflated children and wires their listeners; subclasses supply sendText and sendRecord. Taps on
 * the toggle buttons, focus gain in the text field and the record touch listener all read and
 * rewrite the shared inputFlag, mExpressionFlag and mAttachFlag, which decide what the next tap
 * shows.
 */
package com.taltevo.android.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.message.conversation.ui.ConversationAttachView;
import com.taltevo.android.message.conversation.widget.VolumeDialog;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract so that each host decides how text, selected images and recorded audio are sent; the
 * bar itself only gathers input and toggles panels.
 */
public abstract class ZLInputView extends LinearLayout {

    //当前输入状态标志
    //界面显示键盘或功能按钮时的标志
    private int inputFlag = 1;

    /**
     * Values of inputFlag: 1 while the text field is shown, so the next tap on mBtnSendRecord
     * switches to recording; 2 while the hold-to-talk button is shown, so the next tap switches
     * back. isShowRecord writes these values directly.
     */
    public static final int INPUT_STATE_VOICE = 1;
    public static final int INPUT_STATE_TEXT = 2;

    //界面显示按钮状态的标志
    public boolean mExpressionFlag = true; //表情
    /**
     * mAttachFlag, like mExpressionFlag above, is true while its panel is closed, so a tap on its
     * button opens it, and false while it is open, so the next tap returns to the keyboard. Each
     * open branch resets the other flag to true.
     */
    public boolean mAttachFlag = true;  //更多
    // 语音
    public RecordButton mBtnRecord;  // 语音按钮(按住说话)
    public ImageButton mBtnSendRecord; // 语音/键盘切换按钮
    public TextView mTvVoice; // 语音"按住说话"
    public EditText mEtContent; //input edittext
    public ExpressionView mExpressionView; // 表情view

    /**
     * Created in initView rather than inflated, added into mLlOthers, and given mEtContent as its
     * handle view. It stays null until init runs, which setMaxImageCount and
     * onRequestPermissionsResult check for.
     */
    public ConversationAttachView mConversationAttachView;

    // 消息转发
    private LinearLayout mllForward;
    /**
     * Read by isForwardChecked; taps on the whole mllForward row flip it in the click listener.
     * The row is visible only when the view was built with isCheckBusinessData true.
     */
    private CheckBox mCkbForward;


    public LinearLayout mLlOthers; //键盘中"更多"部分linearlayout
    public ImageButton mIBtnOthers;//键盘中"更多" button
    public ImageButton mIBtnExpression;//键盘中"表情"按钮
    //不可用状态时一同禁用的外部视图
    private View mView;

    //语音播放类
    private PlayVoice mPlayVoice;
    /**
     * A new dialog is created on every ACTION_DOWN of the record button and dismissed on
     * ACTION_UP.
     */
    private VolumeDialog mDialog;
    private Context mContext;
    /**
     * Set by vertical finger movement during recording; on ACTION_UP it decides between finishing
     * and cancelling.
     */
    private boolean isCancel = false;

    private InputMethodManager inputMethodManager;
    /**
     * Receives the text field's focus changes, not this layout's; see setOnFocusChangeListener.
     */
    private OnFocusChangeListener mOnFocusChangeListener;

    /**
     * These defaults are overwritten by init before initView reads them.
     */
    private boolean recordMode = true;
    private boolean supportAttachment = true;
    private boolean supportEmoji = true;
    /**
     * Always set by init; the fragment overload takes it from the fragment. mFragment stays null
     * when the activity overload is used.
     */
    private BaseFragmentActivity mActivity;
    private BaseFragment mFragment;

    // 是否显示其他数据选择与原消息一起发送消息的标记
    private boolean mIsCheckBusinessData;

    //预览图片
    private FrameLayout mLayoutPreviewImg;
    private ImageButton mBtnDeletePreview;
    private AppCompatImageView mIvPreviewImg;

    //输入试图最外边布局
    private View mLayoutEditBar;
    //输入框，不包含发送语音等按钮
    private View mLayoutEdit;
    //主要是用于改变输入框位置和输入框宽度
    private View mLayoutBtnRight;

    /**
     * One list instance for the view's whole lifetime: it is cleared and refilled, never replaced,
     * so the list returned by getImages reflects later changes, including the clear that follows
     * sendText.
     */
    private List<Image> mImages = new ArrayList<>();

    /**
     * Each constructor only inflates the layout into this view; children are looked up and
     * listeners set later, in init, so init must run before any other method touches the child
     * views.
     */
    public ZLInputView(Context context) {
        super(context);
        mContext =context;
        LayoutInflater.from(context).inflate(R.layout.zl_input_bar, this);
    }

    public ZLInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.zl_input_bar, this);
    }

    public ZLInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.zl_input_bar, this);
    }


    /**
     * The only constructor that sets mIsCheckBusinessData, and it does so before inflating;
     * initView later reads it to show or hide the forward row. The other constructors leave it
     * false.
     */
    public ZLInputView(Context context, boolean isCheckBusinessData) {
        super(context);
        mContext = context;
        mIsCheckBusinessData = isCheckBusinessData;
        LayoutInflater.from(context).inflate(R.layout.zl_input_bar, this);
    }

    /**
     * Fields are stored first because initView reads recordMode, supportEmoji, supportAttachment
     * and mActivity; initListener comes last because it binds listeners to views that initView
     * looks up.
     */
    public void init(BaseFragmentActivity activity, View view, PlayVoice playVoice, boolean recordMode, boolean supportEmoji, boolean supportAttachment) {
        this.mView = view;
        this.mPlayVoice = playVoice;
        mActivity = activity;
        this.recordMode = recordMode;
        this.supportEmoji = supportEmoji;
        this.supportAttachment = supportAttachment;
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        initListener();
    }

    /**
     * Same sequence as the activity overload. The fragment must already be attached, since its
     * activity is used both for the input method service and as mActivity, and that activity must
     * be a BaseFragmentActivity for the cast to succeed.
     */
    public void init(BaseFragment fragment, View view, PlayVoice playVoice, boolean recordMode, boolean supportEmoji, boolean supportAttachment) {
        this.mView = view;
        this.mPlayVoice = playVoice;
        mFragment = fragment;
        mActivity = (BaseFragmentActivity) mFragment.getActivity();
        this.recordMode = recordMode;
        this.supportEmoji = supportEmoji;
        this.supportAttachment = supportAttachment;
        inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        initListener();
    }

    /**
     * No check is made: a value other than 1 or 2 makes taps on mBtnSendRecord fall into the
     * default branch and do nothing until isShowRecord resets the flag.
     */
    public void setInputFlag(int inputFlag) {
        this.inputFlag = inputFlag;
    }

    private void initView() {
        mEtContent = (EditText) findViewById(R.id.et_input_content);
        // Together with the four-line cap, lets long text wrap and grow up to four lines instead
        // of scrolling sideways.
        mEtContent.setHorizontallyScrolling(false);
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

        //设置录音文件保存目录
        mBtnRecord.setSaveDirPath(ZlFileManager.getAudioDir(mContext).getAbsolutePath());
        mTvVoice = (TextView) findViewById(R.id.tv_input_voice);

        //消息转发
        mllForward = (LinearLayout) findViewById(R.id.ll_forward);
        mCkbForward = (CheckBox) findViewById(R.id.ckb_forward);
        mllForward.setVisibility(mIsCheckBusinessData ? View.VISIBLE : View.GONE);

        mExpressionView = (ExpressionView) findViewById(R.id.expression_view);
        LinearLayout.LayoutParams expressionLayoutParams = (LinearLayout.LayoutParams) mExpressionView.getLayoutParams();
        // The emoji panel spans the full display width regardless of this view's own width.
        expressionLayoutParams.width = DensityUtils.displayWidth(mContext);
        mExpressionView.updateLayoutHeight();

        mExpressionView.setHandleEditTextView(mEtContent);
        mLlOthers = (LinearLayout) findViewById(R.id.ll_others);
        mConversationAttachView = new ConversationAttachView(mContext);
        // With the activity overload of init, mFragment is still null here, so the attach view
        // receives null for the fragment.
        mConversationAttachView.attachActivity(mActivity);
        mConversationAttachView.attachFragment(mFragment);
        mConversationAttachView.setHandleView(mEtContent);
        mConversationAttachView.setItemVisibility(false);
        mLlOthers.addView(mConversationAttachView);
        if (!recordMode) {
            mBtnSendRecord.setVisibility(View.GONE);
        }
        mLayoutPreviewImg = (FrameLayout) findViewById(R.id.layout_preview_img);
        mBtnDeletePreview = (ImageButton) findViewById(R.id.ibtn_delete_preview);
        mIvPreviewImg = (AppCompatImageView) findViewById(R.id.iv_preview_img);

        //底部输入试图外框背景
        mLayoutEditBar = findViewById(R.id.input_bar_edit_layout);
        mLayoutEditBar.setBackgroundColor(mActivity.getResources().getColor(R.color.bg_white));

        //中间输入框布局，不包括发送语音按钮
        mLayoutEdit = findViewById(R.id.layout_edit);
        //右边按钮布局，包括表情，更多和发送按钮
        mLayoutBtnRight = findViewById(R.id.layout_btn_right);

        // Runs last because the pre-draw listener it registers reads mLayoutEdit, mLayoutBtnRight
        // and mBtnSendRecord, all looked up above.
        initInputLayout();
    }

    //初始化输入框布局
    private void initInputLayout() {
        // Widths are only known after layout, so the margins are computed in a pre-draw pass. The
        // listener removes itself once the width it depends on is positive; until then it
        // recomputes on every pre-draw. Returning true lets each frame draw.
        mLayoutBtnRight.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // With emoji or attachment support the right-hand button group decides when to
                // stop; with only recording, the record button; with neither, the listener is
                // removed on the first pass, but the margins below are still applied that once.
                if (supportEmoji || supportAttachment) { //支持添加表情和其他
                    if (mLayoutBtnRight.getWidth() > 0) {
                        mLayoutBtnRight.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                } else if (recordMode) { //支持录音
                    if (mBtnSendRecord.getWidth() > 0) {
                        mLayoutBtnRight.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                } else {
                    mLayoutBtnRight.getViewTreeObserver().removeOnPreDrawListener(this);
                }

                //左右外边距分别为录音按钮宽度和右边按钮布局宽度加8dp
                LayoutParams layoutParams = (LayoutParams) mLayoutEdit.getLayoutParams();
                // Example: a 40 px record button, a 120 px right button group and 8 dp = 16 px at
                // density 2 give a left margin of 56 px and a right margin of 136 px, so the field
                // fills the gap between them. Top and bottom margins are kept.
                layoutParams.setMargins(mBtnSendRecord.getWidth() + DensityUtils.dp2px(mContext, 8.0F), layoutParams.topMargin, mLayoutBtnRight.getWidth() + DensityUtils.dp2px(mContext, 8.0F), layoutParams.bottomMargin);
                mLayoutEdit.setLayoutParams(layoutParams);

                return true;
            }
        });
    }

    private void initListener() {
        // Every click goes through the single mMildClickListener, which tells the buttons apart by
        // id.
        mBtnDeletePreview.setOnClickListener(mMildClickListener);

        mBtnSendRecord.setOnClickListener(mMildClickListener);
        mIBtnOthers.setOnClickListener(mMildClickListener);
        mIBtnExpression.setOnClickListener(mMildClickListener);

        mllForward.setOnClickListener(mMildClickListener);

        // Gaining focus closes the recording UI and both panels and resets the panel button icons
        // and flags, so tapping into the field while a panel is open returns to plain text entry.
        // The external listener is told about every change, gain or loss.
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

        mBtnRecord.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Without the audio permission the touch is not consumed and a request with code 6
                // is made; this casts mContext to Activity, so the view must be created with an
                // Activity context.
                if (!PermissionUtils.hasPermissionForAudio(mContext)) {
                    PermissionUtils.requestPermissions((Activity) mContext, PermissionUtils.PERMISSION_AUDIO, 6);
                    return false;
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 停止正在播放的语音
                        if (mPlayVoice != null && mPlayVoice.isPlaying()) {
                            mPlayVoice.stopPlay();
                        }
                        // Each press starts in the send state; a fresh dialog is passed to
                        // initDialogAndStartRecord and shown after that call.
                        isCancel = false;
                        mDialog = new VolumeDialog(mContext);
                        mBtnRecord.initDialogAndStartRecord(mDialog);
                        mBtnRecord.setSelected(true);
                        mTvVoice.setText(R.string.button_voice_send);
                        mDialog.show();
                        // The action bar's home button is disabled while recording and re-enabled
                        // on ACTION_UP; the host activity must have a support action bar, or this
                        // call fails.
                        mActivity.getSupportActionBar().setHomeButtonEnabled(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //mYpositon为录音时按下的位置，上下移动超过20dp时切换取消/发送状态
                        if (event.getY() < mBtnRecord.mYpositon - StaticUtils.dpToPixel(20)) {
                            // Moved more than 20 dp above the reference point: switch to cancel.
                            // The reference is reset to the current y, so switching back needs
                            // another 20 dp downward from here. Example at density 2 (20 dp = 40
                            // px): pressed at y 200, moving to 150 cancels and the reference
                            // becomes 150; moving to 195 then resumes send, since 195 > 190.
                            isCancel = true;
                            mDialog.setRecordState(isCancel);
                            mBtnRecord.mYpositon = (int) event.getY();
                            mBtnRecord.setSelected(true);
                            mTvVoice.setText(R.string.button_voice_cancel);
                        } else if (event.getY() > mBtnRecord.mYpositon + StaticUtils.dpToPixel(20)) {
                            isCancel = false;
                            mDialog.setRecordState(isCancel);
                            mBtnRecord.mYpositon = (int) event.getY();
                            mBtnRecord.setSelected(true);
                            mTvVoice.setText(R.string.button_voice_send);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // The state left by the last movement decides: finishRecord receives this
                        // view, otherwise cancelRecord is called.
                        if (!isCancel) {
                            //完成录音
                            mBtnRecord.finishRecord(ZLInputView.this);
                        } else {
                            /*取消*/
                            mBtnRecord.cancelRecord();
                        }
                        // Button, label, dialog and action bar are restored in either case.
                        mBtnRecord.setSelected(false);
                        mTvVoice.setText(R.string.button_voice);
                        mDialog.dismiss();
                        mActivity.getSupportActionBar().setHomeButtonEnabled(true);
                        break;
                    default:
                        break;
                }
                // Every event is consumed once the permission is held, so the button's own touch
                // handling never sees these events.
                return true;
            }
        });
        //软键盘发送按钮
        mEtContent.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action is handled; other actions return false so the
                // default handling applies.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    //发送消息
                    if (mEtContent.length() != 0 || mImages.size() > 0) {
                        sendText();
                        clearPreviewImg();
                        inputFlag = INPUT_STATE_TEXT;
                    } else {
                        ToastManager.show(mContext, R.string.toast_input_null_content);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    //设置图片最大选择数
    public void setMaxImageCount(int maxImageCount) {
        // Ignored before init, when the attach view does not exist yet.
        if (mConversationAttachView != null)
            mConversationAttachView.setMaxImageCount(maxImageCount);
    }


    /**
     * A null or empty list leaves the current preview and mImages unchanged. Otherwise the list is
     * copied into mImages and only the first image is loaded; a null first entry or path skips the
     * load but still shows the frame.
     */
    public void showPreviewImg(List<Image> images) {
        if (images != null && images.size() > 0) {
            this.mImages.clear();
            this.mImages.addAll(images);

            if (mImages.get(0) != null) {
                String path = mImages.get(0).urlPath;
                if(path != null){
                    ZLImageLoader.get().load(FileProviderUtil.fromFile(TaltevoApp.getContext(), path)).into(mIvPreviewImg);
                }
            }
            mLayoutPreviewImg.setVisibility(VISIBLE);
        }
    }

    /**
     * Unlike hidePreviewImg, also drops the images, so nothing is sent with the next message and
     * showPreviewImg() has nothing to restore.
     */
    public void clearPreviewImg() {
        mImages.clear();
        mLayoutPreviewImg.setVisibility(GONE);
    }

    /**
     * Re-shows the images kept in mImages, for instance after hidePreviewImg; does nothing when
     * the list is empty.
     */
    public void showPreviewImg() {
        if (mImages != null && mImages.size() > 0) {
            if (mImages.get(0) != null) {
                String path = mImages.get(0).urlPath;
                ZLImageLoader.get().load(FileProviderUtil.fromFile(TaltevoApp.getContext(), path)).into(mIvPreviewImg);
            }
            mLayoutPreviewImg.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides only the frame; mImages keeps its content and is still returned by getImages.
     */
    public void hidePreviewImg() {
        mLayoutPreviewImg.setVisibility(GONE);
    }

    /**
     * Returns the live list, not a copy, so callers see later clears and refills.
     */
    public List<Image> getImages() {
        return mImages;
    }

    /**
     * 发送消息
     *
     */
    public abstract void sendText();

    /**
     * 发送语音信息
     *
     * @param fileName 文件名
     * @param timeLen  录音时间
     */
    public abstract void sendRecord(String fileName, int timeLen);

    /**
     * Switches between the text field and the hold-to-talk button and sets inputFlag to match: 2
     * while recording is shown, 1 otherwise. hideAll calls this with false, so hiding everything
     * returns to text mode and flag 1.
     */
    public void isShowRecord(boolean isShow) {
        if (isShow) {
            mEtContent.setVisibility(GONE);
            mBtnRecord.setVisibility(VISIBLE);
            mTvVoice.setVisibility(VISIBLE);
            mBtnSendRecord.setImageResource(R.drawable.selector_keyboard_black);
            inputFlag = 2;
        } else {
            mBtnRecord.setVisibility(GONE);
            mTvVoice.setVisibility(GONE);
            mEtContent.setVisibility(VISIBLE);
            mBtnSendRecord.setImageResource(R.drawable.selector_audio_black);
            inputFlag = 1;
        }
    }

    //显示或隐藏键盘表情部分
    public void isShowSmileyPicker(boolean isShow) {
        if (isShow) {
            mExpressionView.show();
        } else {
            mExpressionView.hide();
        }
    }

    //显示或隐藏键盘更多部分
    public void isShowOthers(boolean isShow) {
        if (isShow) {
            // Sizes the panel to the soft keyboard's height when SmileyUtils reports one, so the
            // panel takes the keyboard's place; with 0 or less the existing layout heights stay.
            int keyboardHeight = SmileyUtils.getKeyboardHeight(mActivity);
            if (keyboardHeight > 0) {
                mLlOthers.getLayoutParams().height = keyboardHeight;
                mConversationAttachView.getLayoutParams().height = keyboardHeight;
            }
            mLlOthers.setVisibility(VISIBLE);
        } else {
            if (mLlOthers.isShown()) {
                mLlOthers.setVisibility(GONE);
            }
        }
    }

    //隐藏录音，表情，更多部分
    public void hideAll() {
        // The first call also resets inputFlag to 1; the emoji and attachment flags and icons are
        // left as they are, which inputRevert handles.
        isShowRecord(false);
        isShowSmileyPicker(false);
        isShowOthers(false);
    }

    //输入框状态恢复
    public void inputRevert() {
        // Puts both panel buttons back to their closed icon and flag, so the next tap on either
        // opens its panel.
        mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_expression_black));
        mExpressionFlag = true;
        mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_edittext_attach));
        mAttachFlag = true;
    }

    private void recordButtonRevert() {
        // Shows the microphone icon only in the text state with an empty field and recording
        // enabled; otherwise the current icon stays.
        if (recordMode && mEtContent.length() == 0 && inputFlag == 1) {
            mBtnSendRecord.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_audio_black));
        }
    }

    /**
     * @param isTrue true代表显示正常状态，false代表不可用状态
     */
    public void setButtonState(boolean isTrue) {
        //不可用时，编辑文本框和其它功能按钮变为灰色
        if (isTrue) {
            // The enabled state restores the selector icons; the disabled branch uses fixed
            // pressed-look drawables.
            mBtnSendRecord.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_keyboard_black));
            mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_edittext_attach));
            mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_expression_black));
        } else {
            mBtnSendRecord.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_keyboard_black_pressed));
            mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_edittext_attach_pressed));
            mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_attach_expression_black_pressed));
        }
        // mView is the external view passed to init. The buttons become unclickable rather than
        // disabled, so their look comes only from the icons set above.
        mView.setEnabled(isTrue);
        mEtContent.setEnabled(isTrue);
        mBtnSendRecord.setClickable(isTrue);
        mIBtnOthers.setClickable(isTrue);
        mIBtnExpression.setClickable(isTrue);
    }

    /**
     * 为输入框设置提示信息
     *
     * @param hint 提示信息
     */
    public void setEditHintText(String hint) {
        mEtContent.setHint(hint);
    }

    public void setTextContent(CharSequence content) {
        mEtContent.setText(content);
    }

    public void setTextContent(String content) {
        mEtContent.setText(content);
    }

    /**
     * Returns null only when the field has no Editable; an empty field gives an empty string.
     */
    public String getTextContent() {
        Editable editable = mEtContent.getText();
        if (editable != null) {
            return editable.toString();
        }
        return null;
    }

    public void clearTextContent(String hint) {
        // Clears the text and sets a new hint in one call.
        mEtContent.setText("");
        mEtContent.setHint(hint);
    }

    public EditText getEditText() {
        return mEtContent;
    }

    /**
     * 返回底部扩展区域的显示状态
     * <p/>
     * true 表情布局或更多布局区域是显示
     */
    public boolean isExpandBottom() {
        // True while the emoji or attachment panel is visible; the recording UI does not count.
        return mExpressionView.getVisibility() == VISIBLE || mLlOthers.getVisibility() == VISIBLE;
    }

    /**
     * 显示软键盘
     */
    public void setFocus() {
        // Returns early before init, when the field has not been looked up; a non-null field means
        // init has run, so inputMethodManager is set too.
        if (mEtContent == null) {
            return;
        }
        mEtContent.setFocusable(true);
        mEtContent.requestFocus();
        mEtContent.setSelection(mEtContent.length());
        // toggleSoftInput toggles the keyboard, so it shows it only when it is currently hidden.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Forwards permission results to the attachment panel; returns false before init.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mConversationAttachView != null) {
            return mConversationAttachView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            return false;
        }
    }

    public boolean isForwardChecked(){
        return mCkbForward.isChecked();
    }

    /**
     * Stores the listener instead of registering it on this layout, so it is told about the text
     * field's focus changes, forwarded from the listener set in initListener; this layout's own
     * focus is not reported.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        mOnFocusChangeListener = onFocusChangeListener;
    }

    /**
     * Created at construction but bound to the views only in initListener.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.btn_input_send_record) {
                // VOICE (1): hide the keyboard and panels, show the hold-to-talk button and reset
                // both panel buttons. TEXT (2): hideAll returns to the text field, then the
                // keyboard is toggled and focus requested.
                switch (inputFlag) {
                    case INPUT_STATE_VOICE:
                        inputMethodManager.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
                        mBtnSendRecord.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_keyboard_black));
                        // Set here and again by isShowRecord(true) below, both times to 2.
                        inputFlag = INPUT_STATE_TEXT;//更改录音标志
                        mEtContent.clearFocus();
                        isShowSmileyPicker(false);
                        isShowOthers(false);
                        isShowRecord(true);
                        mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_expression_black));
                        mExpressionFlag = true;
                        mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_edittext_attach));
                        mAttachFlag = true;
                        break;
                    case INPUT_STATE_TEXT:
                        hideAll();
                        mBtnSendRecord.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_audio_black));
                        // hideAll has already set the flag to 1 through isShowRecord(false); this
                        // assignment repeats it.
                        inputFlag = INPUT_STATE_VOICE;//更改输入文字标志
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        // Gaining focus runs the field's focus listener, which calls hideAll and
                        // inputRevert once more.
                        mEtContent.requestFocus();
                        break;
                    default:
                        break;
                }
            } else if (v.getId() == R.id.ibtn_input_attach) {
                // Panel closed: hide the keyboard and the emoji and recording UI now, and open the
                // panel in a task posted 100 ms later. The flags flip only when that task runs, so
                // a second tap within 100 ms still sees mAttachFlag true.
                if (mAttachFlag) {
                    recordButtonRevert();
                    //先立刻隐藏键盘
                    inputMethodManager.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
                    //清除EditText部分焦点
                    mEtContent.clearFocus();
                    isShowSmileyPicker(false);
                    isShowRecord(false);
                    mEtContent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isShowOthers(true);
                            mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_keyboard_circle));
                            mAttachFlag = false;
                            mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_expression_black));
                            mExpressionFlag = true;
                        }
                    }, 100);
                } else {
                    // Panel open: close everything and return to the keyboard with focus in the
                    // field, resetting both buttons.
                    hideAll();
                    //显示键盘
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    //请求焦点
                    mEtContent.requestFocus();
                    mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_edittext_attach));
                    mAttachFlag = true;
                    mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_expression_black));
                    mExpressionFlag = true;
                }
            } else if (v.getId() == R.id.ibtn_input_expression) {
                // Same pattern as the attachment button, with the two panels' roles swapped.
                if (mExpressionFlag) {
                    recordButtonRevert();
                    inputMethodManager.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
                    mEtContent.clearFocus();
                    isShowOthers(false);
                    isShowRecord(false);
                    mEtContent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isShowSmileyPicker(true);
                            mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_keyboard_circle));
                            mExpressionFlag = false;
                            mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_edittext_attach));
                            mAttachFlag = true;
                        }
                    }, 100);

                } else {
                    hideAll();
                    //显示键盘
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    //请求焦点
                    mEtContent.requestFocus();
                    mIBtnExpression.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_expression_black));
                    mExpressionFlag = true;
                    mIBtnOthers.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selector_edittext_attach));
                    mAttachFlag = true;
                }
            } else if (v.getId() == R.id.ibtn_delete_preview) {
                // Drops the selected images as well as hiding the preview.
                clearPreviewImg();
            } else if (v.getId() == R.id.ll_forward) {
                //选中原业务数据
                boolean checked = mCkbForward.isChecked();
                // A tap anywhere on the row flips the checkbox.
                mCkbForward.setChecked(!checked);
            }
        }
    };
}
