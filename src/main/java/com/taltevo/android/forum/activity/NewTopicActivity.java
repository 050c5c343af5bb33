/*
 * Runs the screen for writing a forum topic, which can be a new topic, a saved draft being
 * continued, or an existing topic being edited. Callers build the launch intent with buildIntent.
 * onCreate reads it back in parseArgument, gets a PostEditor from PostEditorConfigs to build the
 * body sections, adds an EditNewTag tag picker, fills both from the old post, and asks the server
 * whether a tag is required. The send button goes through postPrepare, which checks access and
 * input. attachTransaction then either uploads local images, whose callbacks later call post(), or
 * returns false so that post() runs at once. post() builds a NewTopicBySceneCommand and sends a
 * NewTopicRequest or an UpdateTopicRequest, and onRestComplete closes the screen. The fields
 * isPosting, attachments, attachMap, attacmentCount, mDraftSendState and mPostState carry state
 * between these callbacks.
 */
package com.taltevo.android.forum.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.core.log.Utils;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.editor.EditNewTag;
import com.taltevo.android.editor.EditView;
import com.taltevo.android.editor.post.PostEditor;
import com.taltevo.android.editor.post.PostEditorConfigs;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostCategory;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.dialog.LinkInputDialog;
import com.taltevo.android.forum.event.AddImageEvent;
import com.taltevo.android.forum.event.TopicImageCountEvent;
import com.taltevo.android.forum.utils.ForumUtils;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.rest.forum.NewTopicRequest;
import com.taltevo.android.rest.forum.UpdateTopicRequest;
import com.taltevo.android.rest.hottag.GetHotTagRequiredFlag;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.utils.AppManager;
import com.taltevo.android.utils.KeyboardChangeListener;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.customsp.forum.ForumNewTopicRestResponse;
import com.taltevo.customsp.rest.customsp.forum.ForumUpdateTopicRestResponse;
import com.taltevo.customsp.rest.forum.AttachmentDTO;
import com.taltevo.customsp.rest.forum.AttachmentDescriptor;
import com.taltevo.customsp.rest.forum.PostContentType;
import com.taltevo.customsp.rest.forum.PostDTO;
import com.taltevo.customsp.rest.link.LinkDTO;
import com.taltevo.customsp.rest.ui.forum.NewTopicBySceneCommand;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.app.AppConstants;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.hotTag.GetHotTagRequiredFlagCommand;
import com.taltevo.rest.hotTag.GetHotTagRequiredFlagRestResponse;
import com.taltevo.rest.hotTag.HotTagServiceType;
import com.taltevo.rest.visibility.VisibleRegionType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewTopicActivity extends BaseFragmentActivity implements OnRequest, RestCallback,
        UploadRestCallback, AppConstants, PermissionUtils.PermissionListener,LinkInputDialog.OnLinkDialogClickListener {

    private static final String TAG = NewTopicActivity.class.getName();
    /**
     * Keys for the intent extras. buildIntent never writes KEY_ACTION_CATEGORY, KEY_TARGET_TAG or
     * the two visible-region keys, so parseArgument reads their defaults (0 or null) unless a
     * caller adds those extras itself.
     */
    private static final String KEY_TITLE = "displayName";
    private static final String KEY_TARGET_FORUM_ID = "forumId";
    private static final String KEY_DEFAULT_FORUM_ID = "default_forum_id";
    private static final String KEY_ACTION_CATEGORY = "actionCategory";
    private static final String KEY_CONTENT_CATEGORY = "contentCategory";
    private static final String KEY_EMBED_APP_ID = "embedAppId";
    private static final String KEY_TARGET_TAG = "targetEntityTag";
    private static final String KEY_TAG = "entityTag";
    private static final String KEY_VISIBLE_REGION_TYPE = "visibleRegionType";
    private static final String KEY_VISIBLE_REGION_ID = "visibleRegionId";
    private static final String KEY_FORUM_ENTRY_ID = "forumEntryId";
    private static final String KEY_FORUM_MODULE_TYPE = "forumModuleType";
    private static final String KEY_POST = "post";
    private static final String KEY_POST_STATE = "post_state";
    /**
     * Id set on the hot-tag flag request so that onRestComplete can tell its response apart from
     * the topic publish or update response.
     */
    private static final int GET_HOT_TAG_REQUIRED_FLAG = 1000;
    private ImageView ivKeyboard;
    private TextView tvPicture, tvLink;
    private TextView tvSend;
    private TextView tvTitle;
    private TextView tvCancel;
    private EditText mEtContent;
    private long mTargetForumId;
    private long mDefaultForumId = 0l;
    private long mActionCategory = 0l;
    private long mContentCategory = 0l;
    private long mEmbedAppId = 0l;
    private long mVisibleRegionId = 0l;
    private byte mVisibleRegionType = 0;
    private PostEditor mEditor;
    private EditNewTag mEditNewTag;

    private String mTargetTag;
    private String mTag;
    private String mTitle;
    private long mForumEntryId;
    private Byte mForumModuleType;

    private OnRequestListener onRequestListener;
    /**
     * Guards against sending twice: postPrepare refuses while it is true, post() sets it, and
     * completion, errors, QUIT or DONE states, onResume and onPause clear it.
     */
    private volatile boolean isPosting = false;
    private boolean isPostSend = false;
    private PostHandler mPostHandler;
    String mStringLink;
    String mLinkName;
    private KeyboardChangeListener keyboardChangeListener;

    /**
     * Number of image uploads still in flight; onUploadComplete calls post() when it drops to
     * zero.
     */
    private AtomicInteger attacmentCount = new AtomicInteger();
    //一个消息改变image数量 多次上传 ,将每次的结果保存
    private LinkedHashMap<Integer, String> attachMap = new LinkedHashMap<Integer, String>();
    /**
     * Attachment descriptors sent with the command. Already-uploaded images are added by
     * attachTransaction, and freshly uploaded ones are appended in onUploadComplete.
     */
    private List<AttachmentDescriptor> attachments = new ArrayList<>();

    private int pollEmbedImgCount = 0;
    /**
     * JSON of the LinkDTO embedded in the post; built by embedTransaction and sent by post() only
     * when it is non-empty.
     */
    private String embedJson = null;
    private String postUri = null;
    /**
     * Value 1 means save as draft, which skips input validation and suppresses the flow-case jump
     * after saving; value 2 matches the publish item in showDraftSendDiglog. post() sends it as
     * the status of new topics and drafts.
     */
    private int mDraftSendState = 2;//默认发布
    BottomDialog mDraftSendDialog;
    private Post mOldPost;
    /**
     * 0 is a new topic, 1 continues a draft, and any other value edits a published topic; this
     * decides the send label, the send-button route, the back-press prompt and whether post()
     * creates or updates.
     */
    private int mPostState;

    public static void actionActivity(Context context, PostCategory category, long targetForumId,
                                      long defaultForumId, Byte forumModulue) {
        // Shortest launcher: opens a new (state 0) topic with no tag, forum entry or old post.
        context.startActivity(buildIntent(context, category, targetForumId, defaultForumId, forumModulue));

    }
    public static Intent buildIntent(Context context, PostCategory category, long targetForumId,
                                     long defaultForumId, Byte forumModule){
        return buildIntent(context, category, targetForumId, defaultForumId, null, 0, forumModule, "", 0);
    }
    public static void actionActivity(Context context, PostCategory category, long targetForumId,
                                      long defaultForumId, String tag, long forumEntryId, Byte forumModuleType) {
        context.startActivity(buildIntent(context, category, targetForumId, defaultForumId, tag, forumEntryId, forumModuleType, "", 0));
    }

    public static void actionActivity(Context context, PostCategory category, long targetForumId,
                                      long defaultForumId, String tag, long forumEntryId, Byte forumModuleType, String oldPost, int state) {
        context.startActivity(buildIntent(context, category, targetForumId, defaultForumId, tag, forumEntryId, forumModuleType, oldPost, state));
    }

    public static Intent buildIntent(Context context, PostCategory category, long targetForumId,
                                     long defaultForumId, String tag, long forumEntryId, Byte forumModuleType, String oldPost, int state) {
        Intent intent = new Intent(context, NewTopicActivity.class);

        // The category name becomes the title, and for the three content-category ids tested below
        // it is wrapped in a format string.
        String title = category.getCategory();
        long cid = category.getContentCategoryId();

        // For these ids, state 0 uses create_format and any other state uses edit_format; every
        // other category keeps the bare category name as its title.
        if (cid == 1010L
                || cid == 1011L || cid == -2L) {
            if (state == 0) {
                title = context.getString(R.string.create_format, title);
            } else {
                title = context.getString(R.string.edit_format, title);
            }

        }

        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_TARGET_FORUM_ID, targetForumId);
        intent.putExtra(KEY_DEFAULT_FORUM_ID, defaultForumId);
        intent.putExtra(KEY_CONTENT_CATEGORY, category.getContentCategoryId());
        intent.putExtra(KEY_EMBED_APP_ID, category.getEmbedAppId());
        intent.putExtra(KEY_TAG, tag);
        intent.putExtra(KEY_FORUM_ENTRY_ID, forumEntryId);
        // A Byte object matches putExtra(String, Serializable) without unboxing, so it is stored
        // as a Serializable and may be null; parseArgument reads it back with
        // getSerializableExtra.
        intent.putExtra(KEY_FORUM_MODULE_TYPE, forumModuleType);
        // The old post travels as a JSON string and is parsed back into a Post in parseArgument.
        intent.putExtra(KEY_POST, oldPost);
        intent.putExtra(KEY_POST_STATE, state);

        return intent;
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The keyboard starts hidden, and the window resizes when it shows so the footer buttons
        // stay above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        getSupportActionBar().hide();

        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.activity_new_topic, (ViewGroup) null, false);

        // Must run before the layouts are inflated: inflateSubLayout reads the parsed fields and
        // hands mPostHandler, created in prepare, to the editor.
        parseArgument();
        prepare();

        LinearLayout subLayout = (LinearLayout) contentView.findViewById(R.id.subLayout);
        this.inflateSubLayout(inflater, subLayout);

        LinearLayout headerLayout = (LinearLayout) contentView.findViewById(R.id.header);
        this.inflateHeaderLayout(inflater, headerLayout);

        LinearLayout footerLayout = (LinearLayout) contentView.findViewById(R.id.footer);
        this.inflateFooterLayout(inflater, footerLayout);

        // The button lookups below search the activity's content, so they only work after
        // setContentView.
        setContentView(contentView);

        LinearLayout llt_topic_tag = contentView.findViewById(R.id.llt_topic_tag);

        tvCancel = (TextView) this.findViewById(R.id.tv_cancel);
        tvTitle = (TextView) this.findViewById(R.id.tv_title);
        tvSend = (TextView) this.findViewById(R.id.tv_send);
        tvPicture = (TextView) this.findViewById(R.id.tv_topic_picture);
        tvLink = (TextView) this.findViewById(R.id.tv_topic_link);
        ivKeyboard = (ImageView) this.findViewById(R.id.iv_keyboard);
        mEtContent = this.findViewById(R.id.et_edit_text);

        tvTitle.setText(mTitle);

        // Drafts and edits show a confirm label instead of the default send text.
        if (mPostState != 0) {
            tvSend.setText(R.string.confirm);
        }
        tvCancel.setOnClickListener(mMildClickListener);
        tvSend.setOnClickListener(mMildClickListener);
        tvPicture.setOnClickListener(mMildClickListener);
        ivKeyboard.setOnClickListener(mMildClickListener);
        tvLink.setOnClickListener(mMildClickListener);

        mEditNewTag = new EditNewTag(this, "new_tag", HotTagServiceType.TOPIC.getCode(), mForumEntryId, mForumModuleType);
        mEditNewTag.setOnEditViewRequest(this);
        View tagView = mEditNewTag.getView(inflater, llt_topic_tag);
        // The tag starts as required; the hot-tag flag response may relax this in onRestComplete.
        mEditNewTag.setRequire(true);
        llt_topic_tag.addView(tagView);

        // Runs after mEditor, mEditNewTag and the footer buttons exist, because it writes into all
        // of them.
        loadOldData();
        getHotTagRequiredFlag();

        // Rotation 0 stands for a visible keyboard and 180 for a hidden one; the iv_keyboard click
        // handler reads the same rotation to decide which way to toggle.
        keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyBoardListener((isShow, keyboardHeight) -> {
            if (isShow) {
                ivKeyboard.setRotation(0);
            } else {
                ivKeyboard.setRotation(180);
            }
        });

        // Posted to the view so that focus and the keyboard are requested after the content view
        // has been laid out.
        mEtContent.post(() -> {
            mEtContent.requestFocus();
            SmileyUtils.showKeyBoard(NewTopicActivity.this,mEtContent);
        });

    }

    /**
     * Refills the editors from mOldPost when editing or continuing a draft; it does nothing for a
     * new topic. The values are packed into a SparseArray keyed by the property ids that the
     * editors' useDraft reads, and the same map goes to the tag editor and to the post editor.
     */
    private void loadOldData() {
        if (mOldPost == null) {
            return;
        }
        PostDTO postDTO = mOldPost.getPostDTO();

        // 草稿属性值，按属性id存放
        SparseArray<String> postPropertyValues = new SparseArray<>();
        final List<AttachmentDTO> attachments = postDTO.getAttachments();
        // The link keys used here are the same ones onClick writes when the user enters a link in
        // the dialog.
        postPropertyValues.put(-696685849, String.valueOf(mPostState));
        postPropertyValues.put(776402906, GsonHelper.toJson(attachments));
        // Shows the current attachment count on the picture button, for example "picture (3)"
        // style text for three attachments, depending on picture_num_format.
        tvPicture.setText(getString(R.string.picture_num_format, attachments.size()));
        postPropertyValues.put(1845545083, postDTO.getTag());

        String summary = null;
        if (!Utils.isEmpty(postDTO.getContent())) {
            summary = postDTO.getContent();
        }

        // A post with an embedded link takes its link title, URL and summary from the LinkDTO
        // JSON, so the link abstract replaces the plain content as the summary.
        if (!Utils.isEmpty(postDTO.getEmbeddedJson())) {
            LinkDTO linkDTO = GsonHelper.fromJson(postDTO.getEmbeddedJson(), LinkDTO.class);
            mLinkName = linkDTO.getTitle();
            mStringLink = linkDTO.getContent();
            postPropertyValues.put(-889731953, mStringLink);
            postPropertyValues.put(-1162961169, mLinkName);
            postPropertyValues.put(-1401505042, "1");
            summary = linkDTO.getContentAbstract();

            // When editing a published post (state 2), the kind of media it has is locked: a link
            // post disables the picture button, and a post without a link disables the link
            // button.
            if (mPostState == 2) {
                Drawable spImageDrawable = ContextCompat.getDrawable(TaltevoApp.getContext(), R.drawable.forum_edit_add_img_btn_normal);
                spImageDrawable.setBounds(0, 0,
                        spImageDrawable.getIntrinsicWidth(), spImageDrawable.getIntrinsicHeight());
                tvPicture.setCompoundDrawables(spImageDrawable, null, null, null);
                tvPicture.setEnabled(false);
                tvPicture.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_black_light_opaque_more));
            }
        } else {
            if (mPostState == 2) {
                Drawable spLinkDrawable = ContextCompat.getDrawable(TaltevoApp.getContext(), R.drawable.forum_edit_add_link_btn_normal);
                spLinkDrawable.setBounds(0, 0,
                        spLinkDrawable.getIntrinsicWidth(), spLinkDrawable.getIntrinsicHeight());
                tvLink.setCompoundDrawables(spLinkDrawable, null, null, null);
                tvLink.setEnabled(false);
                tvLink.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_black_light_opaque_more));
            }
        }
        postPropertyValues.put(586264441, summary);
        mEditNewTag.useDraft("", postPropertyValues);

        mEditor.useDraft("", postPropertyValues);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the posting guard when returning to the screen so that the send button can be
        // used again.
        isPosting = false;
    }

    private void parseArgument() {
        mTitle = getIntent().getStringExtra(KEY_TITLE);
        mTargetForumId = getIntent().getLongExtra(KEY_TARGET_FORUM_ID, 0l);
        mDefaultForumId = getIntent().getLongExtra(KEY_DEFAULT_FORUM_ID, 0l);
        mActionCategory = getIntent().getLongExtra(KEY_ACTION_CATEGORY, 0l);
        mContentCategory = getIntent().getLongExtra(KEY_CONTENT_CATEGORY, 0l);
        mEmbedAppId = getIntent().getLongExtra(KEY_EMBED_APP_ID, 0l);
        mTargetTag = getIntent().getStringExtra(KEY_TARGET_TAG);
        mTag = getIntent().getStringExtra(KEY_TAG);
        mVisibleRegionType = getIntent().getByteExtra(KEY_VISIBLE_REGION_TYPE, (byte) 0);
        mVisibleRegionId = getIntent().getLongExtra(KEY_VISIBLE_REGION_ID, 0l);

        mForumEntryId = getIntent().getLongExtra(KEY_FORUM_ENTRY_ID, 0l);
        // Stays null when the launcher passed a null module type.
        mForumModuleType = (Byte) getIntent().getSerializableExtra(KEY_FORUM_MODULE_TYPE);
        mOldPost = GsonHelper.fromJson(getIntent().getStringExtra(KEY_POST), Post.class);
        mPostState = getIntent().getIntExtra(KEY_POST_STATE, 0);
        setTitle(mTitle);
    }

    private void prepare() {
        // Handler given to the editor; only call() does work, routing the editor's requests
        // through this activity's executeRequest, and every other callback is a no-op.
        mPostHandler = new PostHandler(this) {
            @Override
            public void call(Request request) {
                NewTopicActivity.this.executeRequest(request);
            }

            @Override
            public void cancel(Request request) {

            }

            @Override
            public void progressShow() {
            }

            @Override
            public void progressHide() {
            }

            @Override
            public boolean onError(RestRequestBase restRequest, int errorCode, String errorDescription) {
                // Returning false leaves editor request errors unhandled here.
                return false;
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {

            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

            }
        };
    }

    private void inflateSubLayout(LayoutInflater inflater, LinearLayout subLayout) {
        // The editor implementation depends on the content category and embedded app id; the
        // setters then copy the same launch values into it before it inflates its sections.
        mEditor = PostEditorConfigs.getEditor(this, mContentCategory, mEmbedAppId, mTargetForumId, mDefaultForumId, mTag, mForumEntryId, mForumModuleType);
        mEditor.setPostHandler(mPostHandler);
        mEditor.setTargetForum(mTargetForumId);
        mEditor.setDefaultForum(mDefaultForumId);
        mEditor.setContentCategory(mContentCategory);
        mEditor.setTag(mTag);
        mEditor.setForumEntryId(mForumEntryId);
        mEditor.setForumModuleType(mForumModuleType);
        mEditor.inflateSubLayout(this, inflater, subLayout);
    }

    private void inflateHeaderLayout(LayoutInflater inflater, LinearLayout headerLayout) {
        mEditor.inflateHeaderLayout(this, inflater, headerLayout);
    }

    private void inflateFooterLayout(LayoutInflater inflater, LinearLayout footerLayout) {
        mEditor.inflateFooterLayout(this, inflater, footerLayout);
    }

    protected String getText(EditText editText) {
        return editText.getText().toString();
    }

    private boolean checkValid() {
        return mEditor.checkValid();
    }

    @Override
    protected void onPause() {
        isPosting = false;
        // Tells the editor to stop ongoing work when the screen is paused.
        mEditor.interrupt();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mEditor.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With no content the screen closes without asking. A new topic offers to save a draft,
        // and drafts and edits ask to confirm discarding the changes.
        if (Utils.isEmpty(mEditor.getContent())) {
            finish();
            return;
        }

        if (mPostState == 0) {
            showDraftDiglog();
        } else {
            showTipClose();
        }

    }

    private void showTipClose() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_hint)
                .setMessage(R.string.dialog_service_addr_give_up_edit)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm, (dialog, which) -> finish()).create().show();
    }

    private void showDraftDiglog() {
        new AlertDialog.Builder(this).setTitle(R.string.prompt_dialog_title)
                .setMessage(R.string.dialog_service_is_save_draft)
                .setNegativeButton(R.string.dialog_not_save, (di, i) -> {
                    finish();
                })
                .setPositiveButton(R.string.button_save, (di, i) -> {
                    // Choosing save switches to draft mode before sending, so postPrepare skips
                    // validation.
                    mDraftSendState = 1;
                    postPrepare();//保存草稿
                    di.dismiss();
                }).create().show();
    }

    //编辑话题时的确认更改提示
    private void showEditContentDiglog() {
        new AlertDialog.Builder(this).setTitle(R.string.prompt_dialog_title)
                .setMessage(R.string.dialog_service_is_edit_content)
                .setNegativeButton(R.string.button_cancel, (di, i) -> {
                    di.dismiss();
                })
                .setPositiveButton(R.string.button_confirm, (di, i) -> {
                    di.dismiss();
                    postPrepare();
                }).create().show();
    }

    /**
     * 发布或保存草稿
     */
    private void showDraftSendDiglog() {
        // The bottom dialog is built once and reused on later taps.
        if (mDraftSendDialog == null) {
            List<BottomDialogItem> dataList = new ArrayList<>();
            dataList.add(new BottomDialogItem(2, R.string.menu_forum_send));
            dataList.add(new BottomDialogItem(1, R.string.dialog_save));
            mDraftSendDialog = new BottomDialog(this, dataList, item -> {
                int itemId = item.id;
                // An item whose id equals 1 << 16 is ignored; otherwise the item id (2 publish, 1
                // save) becomes mDraftSendState before sending.
                if (itemId == 1 << 16) {
                    return;
                }
                mDraftSendState = item.id;
                postPrepare();
            });
        }
        mDraftSendDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener registered in onRequest gets exactly one result and is then cleared;
        // without one, the result goes to the superclass.
        if (onRequestListener != null) {
            onRequestListener.onActivityResult(requestCode, resultCode, data);
            onRequestListener = null;
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequest(OnRequestListener listener, Intent intent, int requestCode) {
        if (intent == null) {
            return;
        }
        onRequestListener = listener;
        // Camera captures need the camera permission; request code 4 is the code this request
        // uses.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) &&
                !PermissionUtils.hasPermissionForCamera(this)) {
            PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_CAMERA,
                    4);
            return;
        }

        // Opening the image chooser needs storage permission, requested with code 2.
        if (intent.getComponent() != null && !Utils.isEmpty(intent.getComponent().getClassName())
                && intent.getComponent().getClassName().equals(ImageChooserActivity.class.getName())
                && !PermissionUtils.hasPermissionForStorage(this)) {
            PermissionUtils.requestPermissions(this, PermissionUtils.getStoragePermissionsArray(),
                    2);
            return;
        }

        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // A granted permission only logs here; the pending intent is not started again.
        Log.d("aaa", "NewTopicActivity");
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtils handles results it recognises and reports them through
        // onPermissionGranted or onPermissionDenied; other results fall through to the superclass.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Entry point for both publishing and saving: it refuses while a post is in flight, checks
     * AUTH access for the editor's scope, and validates the body and tag unless saving a draft.
     * The send button is disabled before any image upload starts.
     */
    private void postPrepare() {
        if (isPosting) {
            ToastManager.showToastShort(this, getString(R.string.posting));
            return;
        }

        if (!AccessController.verify(NewTopicActivity.this, new Access[]{Access.AUTH}, String.valueOf(mEditor.getScopeId()))) {
            return;
        }

        if (mDraftSendState != 1) {
            if (!checkValid()) {
                return;
            }

            if (!mEditNewTag.checkValid()) {
                return;
            }
        }

        // Re-enabled by onRestError, the QUIT state, and onUploadFailed.
        tvSend.setEnabled(false);
        // True means uploads are pending and onUploadComplete will continue; false means every
        // image is already on the server or there are none.
        if (attachTransaction()) {
            return;
        }
        if (embedTransaction()) {
            return;
        }
        post();
    }

    /**
     * Rebuilds the attachment state from the editor's images. Images with a content URL are reused
     * as descriptors; the rest are uploaded, each under a random id. Example: three images, two
     * with URLs and one local, give two descriptors, one upload, a count of 1 and a return of
     * true.
     */
    private boolean attachTransaction() {
        List<AttachmentDTO> attacments = mEditor.getImages();
        if (attacments == null || attacments.size() == 0) {
            return false;
        }

        // Resets the state left from an earlier attempt, so that a retry after a failed send
        // starts from empty lists and a zero count.
        showProgress(getString(R.string.uploading));
        attachments.clear();
        postUri = null;
        attacmentCount.set(0);
        attachMap.clear();
        int i = 0;
        int id;
        for (AttachmentDTO attachmentDTO : attacments) {
            // Random int key that pairs each upload callback with its entry in attachMap.
            id = UUID.randomUUID().hashCode();
            if (!Utils.isEmpty(attachmentDTO.getContentUrl())) {
                i++;
                AttachmentDescriptor descriptor = new AttachmentDescriptor();
                descriptor.setContentType(PostContentType.IMAGE.getCode());
                descriptor.setContentUri(attachmentDTO.getContentUri());
                attachments.add(descriptor);
            } else {
                UploadRequest request;

                attacmentCount.incrementAndGet();
                // The local URI is stored until the upload replaces it with the server URI;
                // LinkedHashMap keeps the insertion order for the final descriptor list.
                attachMap.put(id, attachmentDTO.getContentUri());
                request = new UploadRequest(this, attachmentDTO.getContentUri(), this);
                // The editor decides per image whether to compress it before upload.
                request.setNeedCompress(mEditor.isAttachmentsCompress("images", attachmentDTO));
                request.setId(id);
                request.call();
            }

            // i counts images that need no upload; it only equals the list size after the last
            // element, when every image already had a URL, and then the post is sent directly.
            if (i == attacments.size()) {
                return false;//图片均已上传过,直接发布
            }
        }
        return true;//待传完图片后上传
    }

    /**
     * Merges the current link title, URL and body text into embedJson, starting from any existing
     * JSON or a new LinkDTO. It always returns false, so callers go on to post.
     */
    private boolean embedTransaction() {
        ELog.d(TAG,"embedTransaction");
        if(!Utils.isEmpty(mStringLink)){
            LinkDTO linkDTO = GsonHelper.fromJson(embedJson, LinkDTO.class);
            if(linkDTO == null){
                linkDTO = new LinkDTO();
            }
            linkDTO.setTitle(mLinkName);
            linkDTO.setContent(mStringLink);
            linkDTO.setContentAbstract(mEditor.getContent());
            linkDTO.setContentType("forward");

            embedJson = GsonHelper.toJson(linkDTO);
        }
        return false;
    }

    private void post() {
        // Set before the request is built so that a second tap during the request is rejected by
        // postPrepare.
        isPosting = true;
        NewTopicBySceneCommand command = new NewTopicBySceneCommand();
        command.setSceneToken(ForumUtils.getSceneToken());
        if (0l != mActionCategory) {
            command.setActionCategory(mActionCategory);

        }
        // Category ids of 0 are left unset on the command rather than sent.
        if (0l != mEditor.getContentCategory()) {
            command.setContentCategory(mEditor.getContentCategory());
        }
        command.setSubject("");
        command.setContentType(PostContentType.TEXT.getCode());
        command.setContent(mEditor.getContent());
        // The embedded app id is set to 21 only when link JSON is present, and to 0 otherwise.
        if (!Utils.isEmpty(embedJson)) {
            command.setEmbeddedAppId(21L);
        } else {
            command.setEmbeddedAppId(0L);
        }
        command.setEmbeddedJson(embedJson);

        command.setTargetTag(mTargetTag);

        command.setAttachments(attachments);
        // Visibility is chosen by priority: all-scope visibility, then a list of selected regions,
        // then a single region picked in the editor, and finally the region from the intent; if
        // none applies, no region is set.
        if (mEditor.isSendAllScopeVisible()) {
            // 选取当前域全部可见
            command.setVisibleRegionType(VisibleRegionType.ALL.getCode());
            command.setForumId(mEditor.getAllScopeVisibleForumId());
        } else if (CollectionUtils.isNotEmpty(mEditor.getSelectVisibleRegionIdList())) {
            // 选取0个或多个关联圈子
            command.setVisibleRegionIds(mEditor.getSelectVisibleRegionIdList());
            command.setVisibleRegionType(mEditor.getVisibleRegionType());
        } else if (0 != mEditor.getVisibleRegionId()) {
            // 只选取单个关联域
            command.setVisibleRegionId(mEditor.getVisibleRegionId());
            command.setVisibleRegionType(mEditor.getVisibleRegionType());
        } else if (0 != mVisibleRegionId) {
            // 默认域
            command.setVisibleRegionId(mVisibleRegionId);
            command.setVisibleRegionType(mVisibleRegionType);
        }

        //话题名称　和 活动的tag
        command.setTag(mEditNewTag.getTag());
        command.setForumEntryId(mForumEntryId);
        command.setModuleType(mForumModuleType);
        command.setModuleCategoryId(mForumEntryId);
        command.setForumId(mTargetForumId);
        command.setCommunityId(CommunityHelper.getCommunityId());
        command.setCurrentOrgId(WorkbenchHelper.getOrgId());

        // Carries the old post id so that the server can relate the new or updated topic to the
        // draft or topic being edited; a null or 0 id is not sent.
        if (mOldPost != null && mOldPost.getPostDTO().getId() != null && mOldPost.getPostDTO().getId() != 0) {
            command.setOldId(mOldPost.getPostDTO().getId());
        }

        if (mPostState == 0 || mPostState == 1) {//新建话题 以及 草稿状态
            command.setStatus((byte) mDraftSendState);
            NewTopicRequest request = new NewTopicRequest(this, command);
            request.setRestCallback(this);
            executeRequest(request.call());
        } else {
            // Published topics being edited are sent as an update and do not carry the draft
            // status.
            UpdateTopicRequest request = new UpdateTopicRequest(this, command);
            request.setRestCallback(this);
            executeRequest(request.call());
        }

    }

    /**
     * Asks the server whether topics in this module must carry a hot tag; the response is
     * recognised by GET_HOT_TAG_REQUIRED_FLAG.
     */
    private void getHotTagRequiredFlag() {
        GetHotTagRequiredFlagCommand command = new GetHotTagRequiredFlagCommand();
        command.setServiceType(HotTagServiceType.TOPIC.getCode());
        command.setModuleType(mForumModuleType);
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        command.setCategoryId(1001L);
        GetHotTagRequiredFlag request = new GetHotTagRequiredFlag(this, command);
        request.setId(GET_HOT_TAG_REQUIRED_FLAG);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Clears the collected attachments, link JSON and upload bookkeeping so that a failed send is
     * rebuilt from scratch on the next attempt.
     */
    private void resetAll() {
        attachments.clear();
        attachMap.clear();
        attachments.clear();
        pollEmbedImgCount = 0;
        postUri = null;
        embedJson = null;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        PostDTO data = null;
        if (request.getId() == GET_HOT_TAG_REQUIRED_FLAG) {
            Byte requiredFlag = ((GetHotTagRequiredFlagRestResponse) response).getResponse().getRequiredFlag();
            // Only an explicit TRUE code keeps the tag required; a null flag or any other code
            // makes it optional.
            if (requiredFlag != null && requiredFlag.equals(TrueOrFalseFlag.TRUE.getCode())) {
                mEditNewTag.setRequire(true);
            } else {
                mEditNewTag.setRequire(false);
            }
        } else {
            if(response instanceof ForumUpdateTopicRestResponse)
                data = ((ForumUpdateTopicRestResponse) response).getResponse();
            else if(response instanceof  ForumNewTopicRestResponse)
                data = ((ForumNewTopicRestResponse) response).getResponse();

            Byte isJump=0;
            if (data != null && data.getIsJump() != null) {
                isJump = data.getIsJump();
            }
            // Draft saves never jump, even when the response asks for one.
            if(isJump == (byte) 1 && mDraftSendState != 1){
                ForumFlowCaseActivity.actionActivity(this,data.getForumPreviewId());
            }else {
                isPosting = false;
                isPostSend = true;
                setResult(Activity.RESULT_OK);
                if(mDraftSendState == 1){
                    ToastManager.show(this,R.string.toast_save_success);
                }else {
                    ToastManager.show(this,R.string.toast_publish_success);
                }
            }
            AppManager.finishAllActivity();
            finish();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        isPosting = false;
        resetAll();
        tvSend.setEnabled(true);
        if (request.getErrCode() == 10000) {//包含敏感词
            new AlertDialog.Builder(this).setMessage(R.string.content_contains_improper_words)
                    .setPositiveButton(R.string.forum_know, null)
                    .create().show();

            return true;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // QUIT falls through into DONE, so a quit request both re-enables the send button and
        // clears the posting guard.
        switch (state) {
            case QUIT:
                if (tvSend != null) {
                    tvSend.setEnabled(true);
                }
            case DONE:
                isPosting = false;
            default:
                break;
        }

    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        if (response == null) {
            hideProgress();
            return;
        }
        if (attachMap != null && attachMap.containsKey(request.getId())) {

            // Decrementing an AtomicInteger is already atomic; the lock adds nothing beyond that.
            synchronized (this) {
                attacmentCount.decrementAndGet();
            }
            attachMap.put(request.getId(), response.getResponse().getUri());
            if (postUri == null) {
                postUri = response.getResponse().getUri();
            }
            // Example: with two uploads pending, the first callback leaves 1 and does nothing
            // more, and the second leaves 0 and triggers post().
            if (attacmentCount.get() == 0) {
                if (!embedTransaction()) {
                    for (Map.Entry<Integer, String> entry : attachMap.entrySet()) {
                        AttachmentDescriptor descriptor = new AttachmentDescriptor();
                        descriptor.setContentType(PostContentType.IMAGE.getCode());
                        descriptor.setContentUri(entry.getValue());
                        attachments.add(descriptor);
                    }
                    post();
                }
            }
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String errorDescription) {
        hideProgress();

        attachMap.clear();
        attachments.clear();
        attacmentCount.set(0);
        pollEmbedImgCount = 0;
        postUri = null;

        ToastManager.showToastShort(NewTopicActivity.this, getString(R.string.upload_failed));
        tvSend.setEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageUpdateCon(TopicImageCountEvent event) {
        if(event == null){
            return;
        }
        if (event.getImagesCount() == 0) {
            tvPicture.setText(R.string.picture);
        } else {
            tvPicture.setText(getString(R.string.picture_num_format, event.getImagesCount()));
        }
    }


    @Override
    public void onClick(String http, String http_name) {
        mStringLink = http;
        mLinkName = http_name;

        EditView linkEditView = mEditor.findEditViewByTagName("link");

        SparseArray<String> postPropertyValues = new SparseArray<>();

        postPropertyValues.put(-889731953, mStringLink);
        postPropertyValues.put(-1162961169, mLinkName);


        linkEditView.useDraft("", postPropertyValues);
    }

    /**
     * Click dispatcher for the screen's buttons. Send goes straight to postPrepare for a new
     * topic, offers publish or save for a draft, and asks for confirmation when editing.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int i = v.getId();
            if (i == R.id.tv_cancel) {
                onBackPressed();
            } else if (i == R.id.tv_send) {
                if (mPostState == 0) {
                    postPrepare();
                } else if (mPostState == 1) {
                    showDraftSendDiglog();
                } else {
                    showEditContentDiglog();
                }
            } else if (i == R.id.tv_topic_picture) {
                // The picture button does not pick images itself; it posts an AddImageEvent for
                // whichever subscriber handles image picking.
                EventBus.getDefault().post(new AddImageEvent());
            } else if (i == R.id.tv_topic_link) {
                // The dialog receives the post state and the current link and name, so it can
                // prefill them.
                int tempLink = mPostState;
                String tempString = mStringLink;
                String tempName = mLinkName;
                LinkInputDialog linkInputDialog = new LinkInputDialog(
                        NewTopicActivity.this,
                        NewTopicActivity.this,
                        tempLink,
                        tempString,
                        tempName);
                linkInputDialog.show();
            } else if (i == R.id.iv_keyboard) {
                // Rotation 0 means the keyboard is showing, so the tap hides it; otherwise the tap
                // refocuses the text field and shows the keyboard.
                if (ivKeyboard.getRotation() == 0) {
                    ivKeyboard.setRotation(180);
                    SmileyUtils.hideSoftInput(NewTopicActivity.this, mEtContent);
                } else {
                    ivKeyboard.setRotation(0);
                    mEtContent.requestFocus();
                    SmileyUtils.showKeyBoard(NewTopicActivity.this,mEtContent);
                }
            }
        }
    };

}
