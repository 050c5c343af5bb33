/*
 * Hosts the screen for writing a new forum post, saving or sending a draft, or changing an already
 * published post. The launch Intent carries the category, forum and post state. onCreate picks a
 * PostEditor for that category, inflates its layouts, asks the server whether a topic tag is
 * required, and refills the editor from an old poll post when there is one. Sending runs as a
 * chain: attachments upload first, then poll cover images or the activity poster are folded into
 * the embedded JSON, and post() issues a create or update request. Upload and REST callbacks move
 * the chain forward through shared counters, maps, embedJson and postUri, and any failure clears
 * all of them.
 */
package com.taltevo.android.forum.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.editor.EditNewTag;
import com.taltevo.android.editor.EditVote;
import com.taltevo.android.editor.EditVoteItem;
import com.taltevo.android.editor.post.PostEditor;
import com.taltevo.android.editor.post.PostEditorConfigs;
import com.taltevo.android.editor.post.PostEditorOfPoll;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostCategory;
import com.taltevo.android.forum.PostHandler;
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
import com.taltevo.android.utils.AppManager;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.activity.ActivityPostCommand;
import com.taltevo.customsp.rest.customsp.forum.ForumNewTopicRestResponse;
import com.taltevo.customsp.rest.customsp.forum.ForumUpdateTopicRestResponse;
import com.taltevo.customsp.rest.forum.AttachmentDTO;
import com.taltevo.customsp.rest.forum.AttachmentDescriptor;
import com.taltevo.customsp.rest.forum.PostContentType;
import com.taltevo.customsp.rest.forum.PostDTO;
import com.taltevo.customsp.rest.ui.forum.NewTopicBySceneCommand;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.app.AppConstants;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.hotTag.GetHotTagRequiredFlagCommand;
import com.taltevo.rest.hotTag.GetHotTagRequiredFlagRestResponse;
import com.taltevo.rest.hotTag.HotTagServiceType;
import com.taltevo.rest.poll.PollDTO;
import com.taltevo.rest.poll.PollItemDTO;
import com.taltevo.rest.poll.PollPostCommand;
import com.taltevo.rest.poll.PollShowResultResponse;
import com.taltevo.rest.visibility.VisibleRegionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Acts as the editor's OnRequest host so editor views can start other activities through it, and
 * receives REST, upload and permission callbacks for the whole send chain.
 */
public class PostEditorActivity extends BaseFragmentActivity implements OnRequest
        , RestCallback, UploadRestCallback, AppConstants, PermissionUtils.PermissionListener {

    private static final String TAG = PostEditorActivity.class.getName();
    /**
     * Request id checked in onRestComplete and onRestStateChanged; it must differ from REST_POST
     * because both callbacks switch on request.getId().
     */
    private static final int GET_HOT_TAG_REQUIRED_FLAG = 1000;//是否强制要求添加话题
    /**
     * Shared by both the create and the update topic request, so the completion handling is the
     * same for either.
     */
    private static final int REST_POST = 1001;
    /**
     * Intent extra keys. The action category, target tag and visible region keys are read in
     * parseArgument but never written by buildIntent, so they keep their defaults unless the
     * launching Intent adds them some other way.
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
    /**
     * mPostState follows these extras: 0 means a new post, 1 a draft, and any other value an
     * already published post, as the send-button switch shows.
     */
    private static final String KEY_POST_STATE = "post_state";
    private String mTitle;

    private long mTargetForumId = 0;
    private long mDefaultForumId = 0;
    private long mActionCategory = 0;
    private long mContentCategory = 0;
    private long mEmbedAppId = 0;
    private String mTargetTag;
    private String mTag;
    /**
     * Used only as a fallback in post(), when the editor gives no visibility choice of its own.
     */
    private byte mVisibleRegionType = 0;// ALL, COMMUNITY
    private long mVisibleRegionId = 0;
    private long mForumEntryId;
    private Byte mForumModuleType;
    private int mPostState;
    /**
     * Parsed from the KEY_POST JSON. loadOldData uses it to refill the editor, and post() takes
     * the old id from it.
     */
    private Post mOldPost;

    private TextView tvCancel;
    private TextView tvTitle;
    private TextView tvSend;

    /**
     * Built from the content category. It owns the views and supplies subject, content,
     * attachments, embedded JSON, tags, visibility and validation.
     */
    private PostEditor mEditor;

    private PostHandler mPostHandler;

    /**
     * One-shot listener set by onRequest. It is consumed and cleared by the next onActivityResult.
     */
    private OnRequestListener onRequestListener;

    /**
     * Status byte sent with a create request: 2 sends the post, 1 saves it as a draft. The draft
     * dialogs change it before calling postPrepare.
     */
    private int mDraftSendState = 2;  //正式发送
    /**
     * Built lazily on the first use and then reused for later clicks.
     */
    BottomDialog mDraftSendDialog;

    /**
     * Stops a second submit while a request is in flight. post() sets it; resume, pause, errors
     * and the DONE state clear it.
     */
    private volatile boolean isPosting = false;
    private boolean isPostSend = false;

    /**
     * Number of attachment uploads still pending. onUploadComplete decrements it while holding the
     * activity lock, and the send chain moves on when it reaches 0.
     */
    private volatile int attacmentCount = 0;
    /**
     * Maps each upload request id to its attachment. Insertion order is kept, so the descriptors
     * built later follow the editor's attachment order, not the order in which uploads finish.
     */
    private LinkedHashMap<Integer, AttachmentDTO> attachMap = new LinkedHashMap<>();
    /**
     * Descriptors sent in the command. They are rebuilt from attachMap only after every attachment
     * upload has finished.
     */
    private List<AttachmentDescriptor> attachments = new ArrayList<>();

    /**
     * Number of poll cover uploads still pending. post() runs when it drops to 0.
     */
    private int pollEmbedImgCount = 0;
    /**
     * Holds every poll item, uploaded or not, keyed by a random id. The order is arbitrary, which
     * is why the items are sorted by itemId before sending.
     */
    private HashMap<Integer, PollItemDTO> pollItemDTOHashMap = new HashMap<>();
    /**
     * The editor's embedded JSON. It is rewritten with uploaded cover URLs or activity fields
     * before post() sends it.
     */
    private String embedJson = null;
    /**
     * URI of the first image attachment to finish uploading. The activity branch of
     * embedTransaction uses it as the poster.
     */
    private String postUri = null;

    public static void actionActivity(Context context, PostCategory category, long targetForumId, long defaultForumId, Byte forumModuleType) {
        context.startActivity(buildIntent(context, category, targetForumId, defaultForumId, forumModuleType));
    }

    /**
     * Short form for a brand-new post: no tag, entry id 0, empty post JSON and state 0.
     */
    public static Intent buildIntent(Context context, PostCategory category, long targetForumId, long defaultForumId, Byte forumModuleType) {
        return buildIntent(context, category, targetForumId, defaultForumId,
                null, 0, forumModuleType, "", 0);
    }

    public static void actionActivity(Context context, PostCategory category, long targetForumId, long defaultForumId,
                                      String tag, long forumEntryId, Byte forumModuleType) {
        context.startActivity(buildIntent(context, category, targetForumId, defaultForumId,
                tag, forumEntryId, forumModuleType, "", 0));
    }

    public static void actionActivity(Context context, PostCategory category, long targetForumId, long defaultForumId,
                                      String tag, long forumEntryId, Byte forumModuleType,
                                      String postJson, int postState) {
        context.startActivity(buildIntent(context, category, targetForumId, defaultForumId,
                tag, forumEntryId, forumModuleType, postJson, postState));
    }

    /**
     * Uses the category name as the title. For the three listed content categories it wraps the
     * name in create_format when postState is 0, and in edit_format otherwise. Every other
     * category keeps the bare name.
     */
    public static Intent buildIntent(Context context, PostCategory category, long targetForumId, long defaultForumId,
                                     String tag, long forumEntryId, Byte forumModuleType,
                                     String postJson, int postState) {
        Intent intent = new Intent(context, PostEditorActivity.class);
        String categoryName = category.getCategory();

        //主题后面拼接详情类型
        long contentCategory = category.getContentCategoryId();
        if (contentCategory == 1010L || contentCategory == 1011L
                || contentCategory == -2L) {
            if (postState == 0)
                categoryName = context.getString(R.string.create_format, categoryName);
            else
                categoryName = context.getString(R.string.edit_format, categoryName);
        }

        intent.putExtra(KEY_TITLE, categoryName);
        intent.putExtra(KEY_TARGET_FORUM_ID, targetForumId);
        intent.putExtra(KEY_DEFAULT_FORUM_ID, defaultForumId);
        intent.putExtra(KEY_CONTENT_CATEGORY, category.getContentCategoryId());
        intent.putExtra(KEY_EMBED_APP_ID, category.getEmbedAppId());
        intent.putExtra(KEY_TAG, tag);
        intent.putExtra(KEY_FORUM_ENTRY_ID, forumEntryId);
        // Stored as a boxed Byte, so it travels as a Serializable and may be null. parseArgument
        // reads it back with getSerializableExtra.
        intent.putExtra(KEY_FORUM_MODULE_TYPE, forumModuleType);
        intent.putExtra(KEY_POST, postJson);
        intent.putExtra(KEY_POST_STATE, postState);
        return intent;
    }

    /**
     * The order matters here. Arguments are parsed first because the editor is built from them.
     * prepare creates the PostHandler that inflateSubLayout hands to the editor. The sub layout
     * creates mEditor, which the header and footer then use. Views are looked up only after
     * setContentView, and loadOldData runs last because it fills views that must already exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Volume keys adjust the music stream while this screen is in front.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The keyboard starts hidden and the window resizes around it instead of covering the
        // footer.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getSupportActionBar().hide();

        LayoutInflater inflater = LayoutInflater.from(this);
        View rootView = inflater.inflate(R.layout.activity_post_editor, null, false);

        parseArgument();
        prepare();
        inflateSubLayout(inflater, (LinearLayout) rootView.findViewById(R.id.subLayout));
        inflateHeaderLayout(inflater, (LinearLayout) rootView.findViewById(R.id.header));
        inflateFooterLayout(inflater, (LinearLayout) rootView.findViewById(R.id.footer));
        setContentView(rootView);

        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSend = (TextView) findViewById(R.id.tv_send);
        tvCancel.setOnClickListener(mMildClickListener);
        tvSend.setOnClickListener(mMildClickListener);

        tvTitle.setText(mTitle);
        // Drafts and published posts show a confirm label instead of the default send label.
        if (mPostState != 0)
            tvSend.setText(R.string.confirm);

        // Asynchronous; onRestComplete may later mark the tag view as required.
        getHotTagRequiredFlag();

        loadOldData();
    }

    /**
     * Refills the editor only when the old post's embedded JSON parses into a poll result that has
     * a poll. In every other case nothing is restored, not even the subject or content. The values
     * are collected in a SparseArray keyed by view ids and fixed integer keys, then handed to the
     * editor.
     */
    private void loadOldData() {
        if (mOldPost == null)
            return;

        PostDTO postDTO = mOldPost.getPostDTO();
        PollShowResultResponse mPollResult = GsonHelper.fromJson(postDTO.getEmbeddedJson(), PollShowResultResponse.class);
        if (mPollResult == null || mPollResult.getPoll() == null)
            return;

        List<PollItemDTO> mItems = mPollResult.getItems();
        PollDTO mPollDto = mPollResult.getPoll();

        SparseArray<Object> viewData = new SparseArray<>();
        viewData.put(R.id.et_post_subject, postDTO.getSubject());
        viewData.put(R.id.et_post_content, postDTO.getContent());
        viewData.put(R.id.tv_tag_content, postDTO.getTag());//tag

        //put(editor data = item data)
        viewData.put(3560141, mPollDto.getStopTime());
        viewData.put(653829648, mPollDto.getMultiChoiceFlag() + "");
        viewData.put(-1412935968, mPollDto.getAnonymousFlag() + "");
        viewData.put(-136852168, mPollDto.getWechatPoll() + "");

        // The full embedded JSON is passed only when the poll has at least one item.
        if (mItems != null && mItems.size() > 0) {
            viewData.put(3625706, postDTO.getEmbeddedJson() + "");
        }

        // For a published post on a poll editor, the poll itself is passed as JSON and the release
        // status is initialised first.
        if (mPostState == 2 && mEditor instanceof PostEditorOfPoll) {
            viewData.put(2097881852, GsonHelper.toJson(mPollDto)); //用mPollDto数据 初始化发起提醒
            PostEditorOfPoll editorOfPoll = ((PostEditorOfPoll) mEditor);
            editorOfPoll.initReleaseStatus();
        }

        mEditor.useDraft("", viewData);

        // For a published post the vote view is hidden after the draft data is applied.
        if (mPostState == 2) {
            mEditor.findEditViewByTagName("vote").setVisibility(false);
        }
    }

    /**
     * Clears the guard so that a send interrupted by leaving the screen can be started again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        isPosting = false;
    }

    @Override
    public boolean onHomeBackClick() {
        onBackPressed();
        return true;
    }

    private void parseArgument() {
        mTitle = getIntent().getStringExtra(KEY_TITLE);
        mTargetForumId = getIntent().getLongExtra(KEY_TARGET_FORUM_ID, 0);
        mDefaultForumId = getIntent().getLongExtra(KEY_DEFAULT_FORUM_ID, 0);
        mActionCategory = getIntent().getLongExtra(KEY_ACTION_CATEGORY, 0);
        mContentCategory = getIntent().getLongExtra(KEY_CONTENT_CATEGORY, 0);
        mEmbedAppId = getIntent().getLongExtra(KEY_EMBED_APP_ID, 0);
        mTargetTag = getIntent().getStringExtra(KEY_TARGET_TAG);
        mTag = getIntent().getStringExtra(KEY_TAG);
        mVisibleRegionType = getIntent().getByteExtra(KEY_VISIBLE_REGION_TYPE, (byte) 0);
        mVisibleRegionId = getIntent().getLongExtra(KEY_VISIBLE_REGION_ID, 0);
        mForumEntryId = getIntent().getLongExtra(KEY_FORUM_ENTRY_ID, 0);
        // Cast back from Serializable; it stays null when the extra is absent.
        mForumModuleType = (Byte) getIntent().getSerializableExtra(KEY_FORUM_MODULE_TYPE);
        mOldPost = GsonHelper.fromJson(getIntent().getStringExtra(KEY_POST), Post.class);
        mPostState = getIntent().getIntExtra(KEY_POST_STATE, 0);

        setTitle(mTitle);
    }

    /**
     * Only call() does real work: it routes editor requests into this activity's request queue.
     * onError returns false and the other callbacks do nothing.
     */
    private void prepare() {
        mPostHandler = new PostHandler(this) {
            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                //Not implemented.
            }

            @Override
            public void progressShow() {
                //Not implemented.
            }

            @Override
            public void progressHide() {
                //Not implemented.
            }

            @Override
            public void call(Request request) {
                PostEditorActivity.this.executeRequest(request);
            }

            @Override
            public boolean onError(RestRequestBase request, final int errCode, final String errDesc) {
                return false;
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                //Not implemented.
            }

            @Override
            public void cancel(Request request) {
                //Not implemented.
            }
        };
    }

    /**
     * Picks the editor from content category and embed app id, then passes it the same ids again
     * through setters. This must run before the header and footer are inflated, since they use
     * mEditor.
     */
    private void inflateSubLayout(LayoutInflater inflater, LinearLayout parent) {
        mEditor = PostEditorConfigs.getEditor(this, mContentCategory, mEmbedAppId, mTargetForumId, mDefaultForumId, mTag, mForumEntryId, mForumModuleType);
        mEditor.setPostHandler(mPostHandler);
        mEditor.setTargetForum(mTargetForumId);
        mEditor.setDefaultForum(mDefaultForumId);
        mEditor.setContentCategory(mContentCategory);
        mEditor.setTag(mTag);
        mEditor.setForumEntryId(mForumEntryId);
        mEditor.setForumModuleType(mForumModuleType);
        mEditor.inflateSubLayout(this, inflater, parent);
    }

    private void inflateHeaderLayout(LayoutInflater inflater, LinearLayout parent) {
        mEditor.inflateHeaderLayout(this, inflater, parent);
    }

    private void inflateFooterLayout(LayoutInflater inflater, LinearLayout parent) {
        mEditor.inflateFooterLayout(this, inflater, parent);
    }

    protected String getText(EditText editText) {
        return editText.getText().toString();
    }

    private boolean checkValid() {
        return mEditor.checkValid();
    }

    /**
     * Lets the editor stop its ongoing work and releases the posting guard before the activity
     * leaves the foreground.
     */
    @Override
    protected void onPause() {
        isPosting = false;
        mEditor.interrupt();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mEditor.destroy();
        super.onDestroy();
    }

    /**
     * Closes at once when subject, content and vote content are all empty. Otherwise a new post
     * offers to save a draft, and drafts or published posts ask whether to discard the changes.
     */
    @Override
    public void onBackPressed() {

        if (Utils.isNullString(mEditor.getContent()) && Utils.isNullString(mEditor.getSubject()) && Utils.isNullString(mEditor.getVoteContent())) {
            finish();
        } else {

            if (mPostState == 0) {
                showDraftDiglog();
            } else {
                showTipClose();
            }
        }
    }

    private void showTipClose() {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_hint)
                .setMessage(R.string.dialog_service_addr_give_up_edit)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm, (dialog, which) -> PostEditorActivity.this.finish())
                .create()
                .show();
    }

    /**
     * Choosing save sets the draft status before postPrepare, which also makes postPrepare skip
     * checkValid.
     */
    private void showDraftDiglog() {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(R.string.prompt_dialog_title)
                .setMessage(R.string.dialog_service_is_save_draft)
                .setNegativeButton(R.string.dialog_not_save, (dialog, which) -> finish())
                .setPositiveButton(R.string.button_save, (dialog, which) -> {
                    mDraftSendState = 1;
                    postPrepare();
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    /**
     * Confirming sends with the current mDraftSendState, which is still 2 unless a dialog changed
     * it.
     */
    private void showEditContentDiglog() {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(R.string.prompt_dialog_title)
                .setMessage(R.string.dialog_service_is_edit_content)
                .setNegativeButton(R.string.button_cancel, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton(R.string.button_confirm, (dialog, which) -> {
                    dialog.dismiss();
                    postPrepare();
                })
                .create()
                .show();
    }

    /**
     * The item ids 2 and 1 become mDraftSendState directly, so choosing an item decides between
     * sending and saving. An item with id 65536 returns without posting.
     */
    private void showDraftSendDiglog() {
        if (mDraftSendDialog == null) {
            List<BottomDialogItem> items = new ArrayList<>();
            items.add(new BottomDialogItem(2, R.string.menu_forum_send));
            items.add(new BottomDialogItem(1, R.string.dialog_save));
            mDraftSendDialog = new BottomDialog(this, items, item -> {

                if (item.id == 65536) {
                    return;
                }

                mDraftSendState = item.id;
                postPrepare();
            });
        }
        mDraftSendDialog.show();
    }

    /**
     * A pending listener takes the result once and is cleared, so later results go to the
     * superclass. super is not called when a listener handled the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (onRequestListener != null) {
            onRequestListener.onActivityResult(requestCode, resultCode, data);
            onRequestListener = null;
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores the listener before the permission checks. Camera-capture intents need the camera
     * permission and the image chooser needs storage. If either is missing, the permission is
     * requested and nothing is launched, so the user must trigger the action again.
     */
    @Override
    public void onRequest(OnRequestListener onRequestListener, Intent intent, int requestCode) {
        if (intent == null)
            return;

        this.onRequestListener = onRequestListener;
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            if (!PermissionUtils.hasPermissionForCamera(this)) {
                PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_CAMERA, 4);
                return;
            }
        }

        if (intent.getComponent() != null && !Utils.isNullString(intent.getComponent().getClassName())
                && intent.getComponent().getClassName().equals(ImageChooserActivity.class.getName())) {
            if (!PermissionUtils.hasPermissionForStorage(this)) {
                PermissionUtils.requestPermissions(this, PermissionUtils.getStoragePermissionsArray(), 2);
                return;
            }
        }

        startActivityForResult(intent, requestCode);
    }

    /**
     * Only logs; the intent that was waiting for permission is not started again here.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        Log.d("aaa", "PostEditorActivity");
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode);
    }

    /**
     * PermissionUtils gets the result first and returns true when it handled it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this))
            return;

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Refuses to run while a post is in flight, then checks the AUTH access for the editor's scope
     * id. Validation is skipped for drafts. The steps then run in order: attachTransaction and
     * embedTransaction each return true when they have taken over and will call post() themselves
     * later; only when neither does is post() called here.
     */
    private void postPrepare() {

        if (isPosting) {
            ToastManager.showToastShort(this, getString(R.string.posting));
            return;
        }

        // 校验发帖权限
        if (!AccessController.verify(this, new Access[]{Access.AUTH}, String.valueOf(mEditor.getScopeId()))) {
            return;
        }

        if (mDraftSendState != 1 && !checkValid()) {
            return;
        }

        // Stays disabled until an upload failure, a REST error or the QUIT state turns it back on.
        tvSend.setEnabled(false);

        //1. 优先上传图片;
        if (attachTransaction()) {
            return;
        }

        //2. 再上传嵌入的投票图片;
        if (embedTransaction()) {
            return;
        }

        //3. 最后发表帖子;
        post();
    }

    /**
     * Returns false when there is nothing to upload. The counter is set to the full size before
     * any upload starts, so completions count down from it. For example, with three attachments
     * the count starts at 3 and the third completion brings it to 0.
     */
    private boolean attachTransaction() {
        ArrayList<AttachmentDTO> attachments = mEditor.getAttachments();
        if (attachments == null || attachments.size() == 0)
            return false;

        showProgress(getString(R.string.uploading));

        // Clears what a previous attempt left behind before new uploads are keyed in.
        this.attachments.clear();
        postUri = null;
        attacmentCount = attachments.size();//init attachment count
        int id;
        attachMap.clear();
        //直接创建
        for (AttachmentDTO attachDTO : attachments) {
            // The random id lets onUploadComplete find which attachment a response belongs to.
            id = UUID.randomUUID().hashCode();
            attachMap.put(id, attachDTO);
            UploadRequest uploadRequest = new UploadRequest(this, attachDTO.getContentUri(), this);
            uploadRequest.setId(id);
            // The editor decides per attachment whether the upload should be compressed.
            boolean isNeedCompress = mEditor.isAttachmentsCompress("attachments", attachDTO);
            uploadRequest.setNeedCompress(isNeedCompress);
            uploadRequest.call();
        }
        return true;
    }

    /**
     * Handles the editor's embedded JSON. The poll branch (app id 14) uploads cover images; the
     * activity branch (app id 3) fills in subject, poster and namespace, then posts. It returns
     * false when there is no embed, when the app id matches neither branch, or when the activity
     * command does not parse.
     */
    private boolean embedTransaction() {
        ELog.d(TAG, "embedTransaction");
        Long embedAppId = mEditor.getEmbedAppId();
        embedJson = mEditor.getEmbedJson();

        if (embedAppId == null || embedJson == null)
            return false;

        if (14L == embedAppId) {
            PollPostCommand pollPostCommand = GsonHelper.fromJson(embedJson, PollPostCommand.class);
            UploadRequest pollUploadRequest;
            PollItemDTO pollItemDTO;
            int id;
            int itemCount = pollPostCommand.getItemList().size();
            pollItemDTOHashMap.clear();

            // Every item goes into the map, but only covers that are non-empty and do not start
            // with "http" (any case) are uploaded. Covers that are already remote pass through
            // unchanged.
            for (int j = 0; j < itemCount; j++) {
                pollItemDTO = pollPostCommand.getItemList().get(j);
                id = UUID.randomUUID().hashCode();
                if (!Utils.isNullString(pollItemDTO.getCoverUrl())
                        && !pollItemDTO.getCoverUrl().toLowerCase().startsWith("http")) {
                    pollEmbedImgCount++;
                    showProgress(getString(R.string.uploading));
                    pollUploadRequest = new UploadRequest(this, pollItemDTO.getCoverUrl(), this);
                    pollUploadRequest.setId(id);
                    EditVote view = (EditVote) mEditor.findEditViewByTagName("vote");
                    List<EditVoteItem> items = view.getEditVoteItems();
                    // Takes the compress flag from the vote view item at the same index j, so the
                    // editor's vote items must be in the same order as the command's item list.
                    pollUploadRequest.setNeedCompress(items.get(j).isNeedCompress());
                    pollUploadRequest.call();
                }
                pollItemDTOHashMap.put(id, pollItemDTO);
            }

            // When no cover needs an upload, the post goes out at once. The method still returns
            // true so postPrepare does not post a second time.
            if (pollEmbedImgCount == 0) {
                post();
            }
            return true;
        } else if (3L == embedAppId) {//app_activity
            ELog.d(TAG, "embedTransaction, app_activity");
            ActivityPostCommand activityPostCommand = GsonHelper.fromJson(embedJson, ActivityPostCommand.class);

            if (activityPostCommand != null) {
                activityPostCommand.setSubject(mEditor.getSubject());
                // postUri is null when no image attachment was uploaded in this attempt.
                activityPostCommand.setPosterUri(postUri);
                activityPostCommand.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());

                ELog.e(TAG, "postUri = " + postUri);
                embedJson = GsonHelper.toJson(activityPostCommand);
                post();
                return true;
            }
        }

        return false;
    }

    /**
     * Assembles the topic command from the editor and the intent fields. For visibility the first
     * match wins: all scopes, then the selected region id list, then the editor's single region
     * id, then the region from the intent. When none applies, no visibility field is set.
     */
    private void post() {
        isPosting = true;
        NewTopicBySceneCommand cmd = new NewTopicBySceneCommand();
        cmd.setSceneToken(ForumUtils.getSceneToken());
        // Zero means not given, so these fields are set only when they are non-zero.
        if (0 != mActionCategory) {
            cmd.setActionCategory(mActionCategory);
        }
        if (0 != mEditor.getContentCategory()) {
            cmd.setContentCategory(mEditor.getContentCategory());
        }
        cmd.setSubject(mEditor.getSubject());
        cmd.setContentType(PostContentType.TEXT.getCode());
        cmd.setContent(mEditor.getContent());
        cmd.setEmbeddedAppId(mEditor.getEmbedAppId());
        cmd.setEmbeddedJson(embedJson);
        cmd.setTargetTag(mTargetTag);
        cmd.setAttachments(attachments);

        if (mEditor.isSendAllScopeVisible()) {
            cmd.setVisibleRegionType(VisibleRegionType.ALL.getCode());
            cmd.setForumId(mEditor.getAllScopeVisibleForumId());
        } else if (CollectionUtils.isNotEmpty(mEditor.getSelectVisibleRegionIdList())) {
            cmd.setVisibleRegionIds(mEditor.getSelectVisibleRegionIdList());
            cmd.setVisibleRegionType(mEditor.getVisibleRegionType());
        } else if (0 != mEditor.getVisibleRegionId()) {
            cmd.setVisibleRegionId(mEditor.getVisibleRegionId());
            cmd.setVisibleRegionType(mEditor.getVisibleRegionType());
        } else if (0 != mVisibleRegionId) {
            cmd.setVisibleRegionId(mVisibleRegionId);
            cmd.setVisibleRegionType(mVisibleRegionType);
        }
        cmd.setTag(mEditor.getTags());
        cmd.setForumEntryId(mForumEntryId);
        cmd.setForumId(mTargetForumId);
        cmd.setModuleType(mForumModuleType);
        // The module category id reuses the forum entry id.
        cmd.setModuleCategoryId(mForumEntryId);
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        cmd.setCurrentOrgId(WorkbenchHelper.getOrgId());

        //设置修改ID
        if (mOldPost != null && mOldPost.getPostDTO().getId() != null && mOldPost.getPostDTO().getId() != 0)
            cmd.setOldId(mOldPost.getPostDTO().getId());

        // New posts and drafts go through the create request with the draft/send status. Drafts
        // also carry the old id when it is non-zero. Published posts use the update request, with
        // no status set.
        if (mPostState == 0 || mPostState == 1) {
            //新建和草稿
            cmd.setStatus((byte) mDraftSendState);
            NewTopicRequest realCall = new NewTopicRequest(this, cmd);
            realCall.setRestCallback(this);
            realCall.setId(REST_POST);
            executeRequest(realCall.call());
        } else {
            //更新
            UpdateTopicRequest realCall = new UpdateTopicRequest(this, cmd);
            realCall.setRestCallback(this);
            realCall.setId(REST_POST);
            executeRequest(realCall.call());
        }
    }

    /**
     * Asks whether a topic tag is required for poll posts in this module, always for category
     * 1011.
     */
    private void getHotTagRequiredFlag() {
        GetHotTagRequiredFlagCommand cmd = new GetHotTagRequiredFlagCommand();
        cmd.setServiceType(HotTagServiceType.POLL.getCode());
        cmd.setModuleType(mForumModuleType);
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        //分类固定为 1011
        cmd.setCategoryId(1011L);

        GetHotTagRequiredFlag hotTagRequest = new GetHotTagRequiredFlag(this, cmd);
        hotTagRequest.setId(GET_HOT_TAG_REQUIRED_FLAG);
        hotTagRequest.setRestCallback(this);
        executeRequest(hotTagRequest.call());

    }

    /**
     * Clears the upload and embed state so the next postPrepare starts from nothing.
     * attacmentCount is left as is because attachTransaction sets it again.
     */
    private void resetAll() {
        attachments.clear();
        attachMap.clear();
        attachments.clear();

        pollItemDTOHashMap.clear();
        pollEmbedImgCount = 0;
        embedJson = null;
        postUri = null;
    }

    /**
     * Always returns true. For the tag flag, the new_tag view is marked required only when the
     * flag equals the TRUE code; if that view is missing, the flag is ignored. For the post, the
     * PostDTO is read from either response type.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        switch (request.getId()) {
            case GET_HOT_TAG_REQUIRED_FLAG: {
                GetHotTagRequiredFlagRestResponse restResponse = (GetHotTagRequiredFlagRestResponse) response;
                Byte requiredFlag = restResponse.getResponse().getRequiredFlag();
                if (requiredFlag != null && requiredFlag.equals(TrueOrFalseFlag.TRUE.getCode())) {
                    EditNewTag editNewTag = (EditNewTag) mEditor.findEditViewByTagName("new_tag");
                    if (editNewTag != null) {
                        editNewTag.setRequire(true);
                    }
                }
            }
            break;

            case REST_POST: {
                hideProgress();
                boolean isJump = false;
                PostDTO postDTO = null;
                if (response instanceof ForumUpdateTopicRestResponse) {
                    postDTO = ((ForumUpdateTopicRestResponse) response).getResponse();
                } else if (response instanceof ForumNewTopicRestResponse) {
                    postDTO = ((ForumNewTopicRestResponse) response).getResponse();
                }

                if (postDTO != null && postDTO.getIsJump() != null) {
                    // Only a byte value of 1 counts as a jump; null or any other value does not.
                    isJump = postDTO.getIsJump() == (byte) 1;
                }
                // Drafts never open the flow-case screen. A sent post with the jump flag opens it
                // with the preview id and skips the result and toast.
                if (isJump && mDraftSendState != 1) {
                    ForumFlowCaseActivity.actionActivity(PostEditorActivity.this, postDTO.getForumPreviewId());
                } else {
                    isPosting = false;
                    isPostSend = true;
                    setResult(Activity.RESULT_OK);
                    if (mDraftSendState == 1)
                        ToastManager.show(PostEditorActivity.this, R.string.toast_save_success);
                    else
                        ToastManager.show(PostEditorActivity.this, R.string.toast_publish_success);
                }
                // On both paths every activity tracked by AppManager is finished, and then this
                // one.
                AppManager.finishAllActivity();
                finish();
            }
            break;

            default:
                break;
        }

        return true;
    }

    /**
     * Clears the send state and turns the send button back on. When the request's own error code
     * is 10000, it shows the improper-words dialog and returns true to consume the error.
     * Otherwise it returns false so the default error handling runs.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        isPosting = false;
        hideProgress();
        resetAll();
        tvSend.setEnabled(true);

        if(request.getErrCode() == 10000){
            //findPost_hasSensitive
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setMessage(R.string.content_contains_improper_words)
                    .setPositiveButton(R.string.forum_know, null)
                    .setOnDismissListener(dialog -> hideProgress())
                    .create()
                    .show();
            return true;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                switch (request.getId()) {
                    case REST_POST:
                        // Only the post request shows the progress dialog; the tag-flag request
                        // runs silently.
                        showProgressDialog(7);
                        break;
                    case GET_HOT_TAG_REQUIRED_FLAG:
                    default:
                        break;
                }
                break;
            // QUIT turns the send button back on and then falls through into DONE, so both states
            // hide progress and clear isPosting.
            case QUIT:
                hideProgress();
                if (tvSend != null) {
                    tvSend.setEnabled(true);
                }
            case DONE:
                hideProgress();
                isPosting = false;
                break;
            default:
                break;

        }
    }


    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {

        // A null response only hides the progress; the counters stay where they are.
        if (response == null) {
            hideProgress();
            return;
        }

        //附件
        if (attachMap != null && attachMap.containsKey(request.getId())) {
            // Counts this upload as done while holding the activity lock.
            synchronized (PostEditorActivity.this) {
                //update attachment count
                attacmentCount--;
            }
            AttachmentDTO attachDTO = attachMap.get(request.getId());
            // Replaces the local URI with the uploaded one. The first image to finish, in
            // completion order, becomes the activity poster.
            if (attachDTO != null) {
                //update attachment uri
                attachDTO.setContentUri(response.getResponse().getUri());
                ELog.e(TAG, "xxxxx, attachType = " + attachDTO.getContentType());
                if (postUri == null && attachDTO.getContentType().equals(PostContentType.IMAGE.getCode())) {
                    postUri = response.getResponse().getUri();
                    ELog.e(TAG, "postUri = " + postUri);
                }
            }

            // When the last attachment finishes and embedTransaction returns false, descriptors
            // are built in attachMap order and the post is sent. When embedTransaction returns
            // true, the post is already on its way through that path.
            if (attacmentCount == 0 && !embedTransaction()) {
                attachments.clear();
                Set<Map.Entry<Integer, AttachmentDTO>> entries = attachMap.entrySet();
                for (Map.Entry<Integer, AttachmentDTO> entry : entries) {
                    AttachmentDescriptor attachmentDescriptor = new AttachmentDescriptor();
                    attachmentDescriptor.setContentType(entry.getValue().getContentType());
                    attachmentDescriptor.setContentUri(entry.getValue().getContentUri());
                    attachments.add(attachmentDescriptor);
                }
                post();
                return;
            }
        }

        //投票选项封面图片
        if (pollItemDTOHashMap != null && pollItemDTOHashMap.containsKey(request.getId())) {
            // Cover uploads are counted down the same way as attachments.
            synchronized (PostEditorActivity.this) {
                pollEmbedImgCount--;
            }

            PollItemDTO pollItemDTO = pollItemDTOHashMap.get(request.getId());
            pollItemDTOHashMap.remove(pollItemDTO);
            // Puts the uploaded cover URL on the item and keeps it under the same key, so the list
            // built later holds the updated item.
            pollItemDTO.setCoverUrl(response.getResponse().getUri());
            pollItemDTOHashMap.put(request.getId(), pollItemDTO);
            if (pollEmbedImgCount == 0) {
                List<PollItemDTO> list = new ArrayList<PollItemDTO>();
                Set<Map.Entry<Integer, PollItemDTO>> entries = pollItemDTOHashMap.entrySet();
                for (Map.Entry<Integer, PollItemDTO> entry : entries) {
                    list.add(entry.getValue());
                }
                // Needed because HashMap order is arbitrary. For example, items with itemIds 3, 1,
                // 2 come out as 1, 2, 3, whatever order the uploads finished in.
                Comparator<PollItemDTO> comparator = new Comparator<PollItemDTO>() {
                    //升序排列
                    @Override
                    public int compare(PollItemDTO lhs, PollItemDTO rhs) {
                        return lhs.getItemId().compareTo(rhs.getItemId());
                    }
                };
                Collections.sort(list, comparator);

                // Parses the command again from embedJson and replaces only its item list, so the
                // other poll fields stay as the editor wrote them.
                PollPostCommand pollPostCommand = GsonHelper.fromJson(embedJson, PollPostCommand.class);
                pollPostCommand.setItemList(list);
                embedJson = GsonHelper.toJson(pollPostCommand);
                hideProgress();

                post();
            }
        }
    }

    /**
     * Drops all upload state and the poster URI, then re-enables sending. A later completion from
     * an upload still in flight finds no map entry and is ignored.
     */
    @Override
    public void onUploadFailed(UploadRequest request, String errDesc) {
        hideProgress();
        attachMap.clear();
        attachments.clear();
        attacmentCount = 0;
        pollItemDTOHashMap.clear();
        pollEmbedImgCount = 0;
        postUri = null;

        ToastManager.showToastShort(this, getString(R.string.upload_failed));
        tvSend.setEnabled(true);
    }

    /**
     * Cancel runs the same back-press logic. Send depends on the post state: a new post goes
     * straight to postPrepare with the default send status, a draft offers send or save, and a
     * published post asks for confirmation first.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    onBackPressed();
                    break;
                case R.id.tv_send:
                    //1.新建表单-->直接发送。
                    //2.草稿 -->弹窗：发送，草稿。
                    //3.已发布-->弹窗：更改内容。是否确定更改。
                    if (mPostState == 0) {
                        postPrepare();
                    } else if (mPostState == 1) {
                        showDraftSendDiglog();
                    } else {
                        showEditContentDiglog();
                    }

                    break;
                default:
                    break;
            }
        }
    };

}
