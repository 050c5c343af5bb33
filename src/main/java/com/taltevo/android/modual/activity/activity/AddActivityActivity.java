/*
 * Lets a user compose a new event post, or edit an existing one, and submit it as a forum topic.
 * Startup first reads the intent extras. It then fills the form, which in edit mode comes from the
 * passed activity and attachment JSON. It also asks the server for categories and, unless send
 * scopes are disabled, checks admin rights and then fetches send scopes to choose a default
 * visibility. Form state lives in fields: times as "yyyy-MM-dd HH:mm:ss" strings, coordinates,
 * count limits and visibility ids. Submitting runs checkValid, uploads the cover images through
 * the picker, then uploads the detail images one request each, and sends the topic command only
 * after the last upload; the REST callbacks then close the screen or re-enable the menu button.
 */
package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;

import com.amap.api.maps.model.LatLng;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.TopicSendScopeCache;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.forum.activity.AddActivityTagActivity;
import com.taltevo.android.forum.activity.ForumFlowCaseActivity;
import com.taltevo.android.forum.fragment.PostVisibleScopeChosenFragment;
import com.taltevo.android.gallery.ImageLoader;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.modual.activity.ActivityUtils;
import com.taltevo.android.modual.activity.event.ActivityModifyEvent;
import com.taltevo.android.modual.activity.rest.AttachmentDescriptorOwnerType;
import com.taltevo.android.modual.activity.utils.Md5FileNameGenerator;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.rest.activity.ListActivityCategoryRequest;
import com.taltevo.android.rest.forum.CheckForumModuleAppAdminRequest;
import com.taltevo.android.rest.forum.NewTopicRequest;
import com.taltevo.android.rest.scope.GetTopicSentScopesRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.map.CoordinateConverter;
import com.taltevo.android.sdk.map.model.EHAddress;
import com.taltevo.android.sdk.map.ui.MapSelectorActivity;
import com.taltevo.android.sdk.widget.ImageViewPicker;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.timepicker.TimePickerDialog;
import com.taltevo.android.sdk.widget.dialog.timepicker.TimePickerDialogCallback;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.tools.AttachmentUtils;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.TimeUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.utils.manager.ZlFileManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.activity.ActivityCategoryDTO;
import com.taltevo.customsp.rest.activity.ActivityDTO;
import com.taltevo.customsp.rest.activity.ActivityPostCommand;
import com.taltevo.customsp.rest.activity.ActivityVideoSupportType;
import com.taltevo.customsp.rest.activity.VideoSupportType;
import com.taltevo.customsp.rest.customsp.activity.ActivityListActivityCategoryRestResponse;
import com.taltevo.customsp.rest.customsp.forum.ForumCheckForumModuleAppAdminRestResponse;
import com.taltevo.customsp.rest.customsp.forum.ForumNewTopicRestResponse;
import com.taltevo.customsp.rest.customsp.ui.forum.UiForumGetTopicSentScopesRestResponse;
import com.taltevo.customsp.rest.forum.AttachmentDTO;
import com.taltevo.customsp.rest.forum.AttachmentDescriptor;
import com.taltevo.customsp.rest.forum.CheckModuleAppAdminCommand;
import com.taltevo.customsp.rest.forum.ForumModuleType;
import com.taltevo.customsp.rest.forum.PostContentType;
import com.taltevo.customsp.rest.forum.PostDTO;
import com.taltevo.customsp.rest.ui.activity.ListActivityCategoryCommand;
import com.taltevo.customsp.rest.ui.activity.ListActivityCategoryReponse;
import com.taltevo.customsp.rest.ui.forum.GetTopicSentScopeCommand;
import com.taltevo.customsp.rest.ui.forum.MediaDisplayFlag;
import com.taltevo.customsp.rest.ui.forum.NewTopicBySceneCommand;
import com.taltevo.customsp.rest.ui.forum.TopicScopeDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.hotTag.HotTagServiceType;
import com.taltevo.rest.hotTag.TagDTO;
import com.taltevo.rest.organization.OfficialFlag;
import com.taltevo.rest.visibility.VisibleRegionType;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own callback for REST requests (told apart by request id), for runtime permission
 * results and for single detail-image uploads started in attachTransaction.
 */
public class AddActivityActivity extends BaseFragmentActivity implements RestCallback, PermissionUtils.PermissionListener,
        UploadRestCallback {
    private static final String TAG = "AddActivityActivity";
    /**
     * Intent extra keys written by the actionActivity overloads and read back in parseArguments.
     * The "scope" extra uses a literal string instead of a constant, so both sides must keep the
     * same spelling.
     */
    private static final String KEY_IS_EDIT = "is_edit";

    private static final String KEY_TAG = "key_tag";
    private static final String KEY_ACTIVITY_JSON = "key_activity_json";
    private static final String KEY_ATTACHMENTS_JSON = "key_attachments_json";
    private static final String KEY_OFFICIAL_ACCESS = "key_official_access";
    /**
     * When this extra is false, onCreate hides the visibility controls and skips the admin and
     * scope requests; parseArguments defaults it to true when it is absent.
     */
    private static final String KEY_GET_SEND_SCOPES = "get_send_scopes";
    private static final String KEY_VIDEO_SUPPORT_TYPE = "video_support_type";
    private static final String KEY_CATEGORY_ID = "key_category_id";
    private static final String KEY_FORUM_MODULE_TYPE = "key_forum_module_type";
    private static final String KEY_CONTENT_CATEGORY_JSON = "content_category_name";
    private static final String KEY_FORUM_ENTRY_ID = "key_forum_entry_id";
    /**
     * Same text as the literal "forum_id" read in parseArguments, so both name the same extra.
     */
    private static final String KEY_FORUM_ID = "forum_id";
    private static final String TAG_CUSTOMTAG = "tag_customTag";

    /**
     * Permission request codes matched in onPermissionGranted and onPermissionDenied; the location
     * code is the one this class passes to PermissionUtils.requestPermissions itself.
     */
    private static final int REQUEST_PERMISSION_FOR_STORAGE = 1;
    private static final int REQUEST_PERMISSION_FOR_CAMERA = 2;
    private static final int REQUEST_PERMISSION_FOR_LOCATION = 3;

    private TextView mTvImageCount;

    /**
     * Raw activity JSON from the edit launch; parsed into mActivityDTO only when non-empty.
     */
    private String json;
    /**
     * Result code for the detail editor opened through ActivityUtils.addDetail. The activity
     * result codes 2 to 5 in this class must stay distinct from each other and from 100 to 102,
     * which onActivityResult forwards to the image picker.
     */
    private static final int REQUEST_CODE_NEW = 2;

    /**
     * Ids set on each REST request so that onRestComplete, onRestError and onRestStateChanged can
     * tell the responses apart.
     */
    private static final int NEW_TOPIC_BY_SCENE_REQUEST_ID = 1003;
    private static final int GET_POST_SCOPE_REQUEST_ID = 1005;
    private static final int LIST_ACTIVITY_CATEGORY_REQUEST_ID = 1006;
    private static final int REST_CHECK_ADMIN = 1007;

    /**
     * When true, generateEmbeddedJson marks the post with OfficialFlag.YES; when false the flag is
     * left unset rather than set to a negative value.
     */
    private boolean isOfficialAccess = false;

    /**
     * Only filled when the activity JSON extra is non-empty. The edit branches in initView and
     * newTopicByScene dereference it, so an edit launch must pass that JSON.
     */
    private ActivityDTO mActivityDTO;
    private boolean isEdit;

    private TextView mMenuSend;
    private TextView mMenuSave;

    /**
     * Time rows: each container opens its picker, and each text view shows the chosen time in
     * display form while the matching string field keeps the stored form.
     */
    private TextView mTvEndTime;
    private TextView mTvActivityDetail;
    private ImageViewPicker mImageViewPicker;
    private RelativeLayout mEndTimeContainer;
    private RelativeLayout mStartTimeContainer;
    private TextView mTvStartTime;
    private SwitchCompat mSwitchAllDay;
    private RelativeLayout mRegisterDeadlineContainer;
    private TextView mTvRegisterDeadline;
    private RelativeLayout mAddressContainer;
    private LinearLayout mMaxCountLimitContainer;
    private LinearLayout mMinCountLimitContainer;
    private TextView mTvMaxCountLimit;
    private TextView mTvMinCountLimit;
    private SwitchCompat mSwitchHide;
    private SwitchCompat mSwitchLimit;
    private SwitchCompat mSwitchConfirm;
    private SwitchCompat mSwitchSignUp;
    private TextView mTvAddress;
    private RelativeLayout mChooseScopeContainer;
    private TextView mTvScope;
    private RelativeLayout mActivityDetailContainer;
    private TextInputLayout mTextInputLayout;

    /**
     * Confirmation shown before saving an edit; built on first use and reused afterwards.
     */
    private AlertDialog mSaveDialog;
    private TimePickerDialog mRegisterDeadLineDialog;
    private TimePickerDialog mEndTimePickerDialog;
    private TimePickerDialog mStartTimePickerDialog;

    /**
     * Times in the "yyyy-MM-dd HH:mm:ss" form that sdf parses, which is also the form sent to the
     * server. In all-day mode the start holds 00:00:00 and the end and deadline hold 23:59:59 of
     * the picked day.
     */
    private String mStartTime;
    private String mEndTime;
    private String mRegisterDeadline;

    /**
     * Post tag. It starts from the intent and is replaced by the tag picker result; checkValid
     * requires it to be non-empty.
     */
    private String tag;
    /**
     * Read with getLongExtra and a default of 0, so after parseArguments it is never null. It is
     * sent as the activity category and used as the module entity id for ACTIVITY modules.
     */
    private Long mCategoryId = null;
    /**
     * Forum the topic is posted to. The scope chooser result or the default scope can replace it,
     * and newTopicByScene swaps in allScopeVisibleForumId when the admin all-scope option applies.
     */
    private long forumId;
    /**
     * Used as the module entity id for FORUM modules and sent as the topic's forum entry id.
     */
    private long forumEntryId;

    private int scope;
    /**
     * A value of 0 means no location has been chosen; checkValid rejects a zero on either axis.
     */
    private double longitude = 0;
    private double latitude = 0;
    private String address;
    private String content;
    private String title;
    private String display;
    /**
     * Stays false until a REST_CHECK_ADMIN response carries a TRUE flag; an error response leaves
     * it false.
     */
    private boolean isAdmin;
    private boolean isGetSendScopes;
    /**
     * Visibility used when no chooser selection exists. onCreate sets it to 0 and 0L when send
     * scopes are off, and initDefaultSendScope sets it for non-admins.
     */
    private byte visibleRegionType;
    private Long visibleRegionId;

    private LinearLayout mLayoutLiveSupport;
    private SwitchCompat mSwitchLiveSupport;

    private LinearLayout mLayoutAllScopeVisible;
    private SwitchCompat mSwitchAllScopeVisible;
    private RelativeLayout mChooseSubjectContainer;
    private TextView mTvSubject;
    private View mDividerSubject;
    private View mDividerScope;
    private View mDividerAllScopeVisible;
    private RelativeLayout mApplyCountLimitContainer;

    /**
     * Attachments from the edit JSON, split by owner type. Cover entries are later pointed at
     * local temp files by saveOutImage, and detail entries are replaced wholesale by the detail
     * editor result.
     */
    private List<AttachmentDTO> mCoverAttachmentDTOs = new ArrayList<>();
    private List<AttachmentDTO> mDetailAttachmentDTOs = new ArrayList<>();
    /**
     * Descriptors sent with the topic. The cover descriptors are added first in onUploadCompleted,
     * then one detail descriptor is added per completed detail upload.
     */
    private List<AttachmentDescriptor> mAttachmentDescriptors = new ArrayList<>();
    /**
     * Custom tags chosen during this session, with the newest first and each name unique. It is
     * passed back to the tag picker as JSON.
     */
    private List<TagDTO> mCustomTags = new ArrayList<>();

    /**
     * Controls the live-support switch and whether generateEmbeddedJson sets the video flag;
     * parseArguments and setVideoSupportType overwrite this default.
     */
    private VideoSupportType videoSupportType = VideoSupportType.VIDEO_BOTH;

    /**
     * Specific category for the post, or null when none applies. Its id is sent as the content
     * category, and its name labels the subject row.
     */
    private ActivityCategoryDTO mActivityCategoryDTO;

    /**
     * Downloads the existing cover images in edit mode; it is sized by the number of covers.
     */
    private ImageLoader mCoverImageLoader;

    private static final int REQUEST_CONTENT_CATEGORY = 5;
    private static final int REQUEST_TAG = 4;

    /**
     * Activity command JSON, built in onUploadCompleted once the covers are uploaded. It is reused
     * by the delayed submit in onUploadComplete after the detail images finish.
     */
    private String embeddedJson;
    private Byte forumModuleType;
    /**
     * Number of detail uploads still pending. The topic is sent when it drops to 0.
     */
    private int imgCount = 0;

    /**
     * Sign-up count limits; null means no limit. They are set through the limit dialogs and
     * cleared when the limit switch is turned off.
     */
    private Integer minQuantity;
    private Integer maxQuantity;
    // 选择范围
    private static final int REQUEST_CHOOSE_SCOPE = 3;
    /**
     * Region ids picked in the scope chooser. newTopicByScene gives these priority over the single
     * visibleRegionId.
     */
    private List<Long> selectVisibleRegionIdList = new ArrayList<>();

    /**
     * Forum id of the first pod in the default scope list, kept for admins; newTopicByScene posts
     * there when the all-scope switch is on.
     */
    private long allScopeVisibleForumId = 0;

    /**
     * Basic launch. The forum id, tag, entry id and JSON extras are not passed, so parseArguments
     * falls back to its defaults, and the send-scope lookup runs because KEY_GET_SEND_SCOPES is
     * absent.
     */
    public static void actionActivity(Context context, int scope, boolean isOfficialAccess, Long categoryId, Byte forumModuleType) {
        Intent intent = new Intent(context, AddActivityActivity.class);
        intent.putExtra("scope", scope);
        intent.putExtra(KEY_OFFICIAL_ACCESS, isOfficialAccess);
        intent.putExtra(KEY_CATEGORY_ID, categoryId);
        intent.putExtra(KEY_FORUM_MODULE_TYPE, forumModuleType);
        context.startActivity(intent);
    }

    /**
     * Adds the forum, tag and entry id. A non-empty tag hides the tag row for new posts in
     * initView, so the passed tag cannot be changed on this screen.
     */
    public static void actionActivity(Context context, int scope, boolean isOfficialAccess, Long categoryId, Long forumId, String tag, long forumEntryId, Byte forumModuleType) {
        Intent intent = new Intent(context, AddActivityActivity.class);
        intent.putExtra("scope", scope);
        intent.putExtra(KEY_OFFICIAL_ACCESS, isOfficialAccess);
        intent.putExtra(KEY_CATEGORY_ID, categoryId);
        intent.putExtra(KEY_FORUM_ID, forumId);
        intent.putExtra(KEY_TAG, tag);
        intent.putExtra(KEY_FORUM_ENTRY_ID, forumEntryId);
        intent.putExtra(KEY_FORUM_MODULE_TYPE, forumModuleType);
        context.startActivity(intent);
    }

    /**
     * The category travels as JSON and is only added when non-null; parseArguments then drops it
     * unless its allFlag is FALSE. The video support type is passed as a byte code.
     */
    public static void actionActivity(Context context, int scope, boolean isOfficialAccess, Long categoryId, ActivityCategoryDTO activityCategoryDTO, Byte videoSupportType, Byte forumModuleType) {
        Intent intent = new Intent(context, AddActivityActivity.class);
        intent.putExtra("scope", scope);
        intent.putExtra(KEY_OFFICIAL_ACCESS, isOfficialAccess);
        intent.putExtra(KEY_CATEGORY_ID, categoryId);
        if (null != activityCategoryDTO) {
            intent.putExtra(KEY_CONTENT_CATEGORY_JSON, GsonHelper.toJson(activityCategoryDTO));
        }
        intent.putExtra(KEY_VIDEO_SUPPORT_TYPE, videoSupportType);
        intent.putExtra(KEY_FORUM_MODULE_TYPE, forumModuleType);
        context.startActivity(intent);
    }

    /**
     * Forum-only launch. KEY_GET_SEND_SCOPES is false, so onCreate hides the scope controls and
     * fixes visibility to 0 without any admin or scope request; scope and category default to 0.
     */
    public static void actionActivity(Context context, long forumId, Byte forumModuleType) {
        Intent intent = new Intent(context, AddActivityActivity.class);
        intent.putExtra(KEY_FORUM_ID, forumId);
        intent.putExtra(KEY_GET_SEND_SCOPES, false);
        intent.putExtra(KEY_FORUM_MODULE_TYPE, forumModuleType);
        context.startActivity(intent);
    }

    /**
     * Edit launch. json and attachmentsJson carry the existing activity and its attachments, and
     * isEdit switches the menu to save, prefills the form, hides fixed rows and adds the old post
     * id to the command.
     */
    public static void actionActivity(Context context, int scope, boolean isOfficialAccess, Long categoryId, Long forumId, String tag, long forumEntryId, Byte forumModuleType, String json, String attachmentsJson, boolean isEdit) {
        Intent intent = new Intent(context, AddActivityActivity.class);
        intent.putExtra("scope", scope);
        intent.putExtra(KEY_OFFICIAL_ACCESS, isOfficialAccess);
        intent.putExtra(KEY_CATEGORY_ID, categoryId);
        intent.putExtra(KEY_FORUM_ID, forumId);
        intent.putExtra(KEY_TAG, tag);
        intent.putExtra(KEY_FORUM_ENTRY_ID, forumEntryId);
        intent.putExtra(KEY_FORUM_MODULE_TYPE, forumModuleType);
        intent.putExtra(KEY_ACTIVITY_JSON, json);
        intent.putExtra(KEY_ATTACHMENTS_JSON, attachmentsJson);
        intent.putExtra(KEY_IS_EDIT, isEdit);
        context.startActivity(intent);
    }

    /**
     * Parses and formats the stored time strings; every time comparison in checkValid and in the
     * pickers goes through it.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * Display forms used only for the edit-mode prefill: minute precision normally, date only in
     * all-day mode.
     */
    private final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
    private final SimpleDateFormat YYYY_MM_DD_FORMAT = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

    /**
     * The setup order matters: parseArguments fills fields that initView reads, and initView must
     * bind the views before intListener attaches listeners. listCategory then starts on every
     * open. Without send scopes the scope rows are hidden here; otherwise checkAdminReq starts a
     * chain whose callback fetches the scopes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_activity);
        ImmersionBar.with(this).supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();
        parseArguments();
        initView();
        intListener();
        listCategory();
        if (!isGetSendScopes) {
            mLayoutAllScopeVisible.setVisibility(View.GONE);
            mChooseScopeContainer.setVisibility(View.GONE);
            onScopeOrSubjectVisibleChange();
            // Setting the id to 0 instead of null lets checkValid's visibility test pass, while
            // newTopicByScene ignores an id of 0, so no visibility fields are sent for this
            // launch.
            visibleRegionId = 0L;
            visibleRegionType = 0;
        } else {
            checkAdminReq();
        }
    }


    /**
     * Reads every extra once into fields. In edit mode it also parses the activity JSON and sorts
     * the passed attachments into cover and detail lists.
     */
    private void parseArguments() {
        Intent intent = getIntent();
        scope = intent.getIntExtra("scope", 0);
        isOfficialAccess = getIntent().getBooleanExtra(KEY_OFFICIAL_ACCESS, false);
        mCategoryId = intent.getLongExtra(KEY_CATEGORY_ID, 0L);
        forumId = intent.getLongExtra("forum_id", 0L);
        String activityCategoryDTOJson = intent.getStringExtra(KEY_CONTENT_CATEGORY_JSON);
        if (!Utils.isNullString(activityCategoryDTOJson)) {
            mActivityCategoryDTO = GsonHelper.fromJson(activityCategoryDTOJson, ActivityCategoryDTO.class);
            // Keeps the category only when its allFlag is FALSE. A null or TRUE flag clears it,
            // and configSubjectEnable then hides the subject row.
            if (mActivityCategoryDTO.getAllFlag() == null || mActivityCategoryDTO.getAllFlag().equals(TrueOrFalseFlag.TRUE.getCode())) {
                mActivityCategoryDTO = null;
            }
        }
        // A missing byte extra defaults to VIDEO_BOTH's code, so the switch starts enabled.
        videoSupportType = VideoSupportType.fromCode(intent.getByteExtra(KEY_VIDEO_SUPPORT_TYPE, VideoSupportType.VIDEO_BOTH.getCode()));
        isGetSendScopes = intent.getBooleanExtra(KEY_GET_SEND_SCOPES, true);
        tag = intent.getStringExtra(KEY_TAG);
        forumEntryId = intent.getLongExtra(KEY_FORUM_ENTRY_ID, 0);
        // Read as Serializable because the launchers put a Byte object; it is null when the extra
        // is absent, and the module-type switches then pick no entity id.
        forumModuleType = (Byte) intent.getSerializableExtra(KEY_FORUM_MODULE_TYPE);

        json = intent.getStringExtra(KEY_ACTIVITY_JSON);
        isEdit = intent.getBooleanExtra(KEY_IS_EDIT, false);

        if (!Utils.isNullString(json)) {
            mActivityDTO = GsonHelper.fromJson(json, ActivityDTO.class);
        }

        String attachmentsJson = intent.getStringExtra(KEY_ATTACHMENTS_JSON);
        if (!Utils.isNullString(attachmentsJson)) {
            List<AttachmentDTO> list = GsonHelper.fromJson(attachmentsJson, new TypeToken<List<AttachmentDTO>>() {
            }.getType());
            if (CollectionUtils.isNotEmpty(list)) {
                for (AttachmentDTO dto : list) {

                    // An attachment whose owner type is null, or neither COVER nor DETAIL, goes
                    // into neither list and is not kept for the edit.
                    if (null != dto.getOwnerType()) {
                        if (dto.getOwnerType() == AttachmentDescriptorOwnerType.COVER.getCode()) {
                            mCoverAttachmentDTOs.add(dto);
                        } else if (dto.getOwnerType() == AttachmentDescriptorOwnerType.DETAIL.getCode()) {
                            mDetailAttachmentDTOs.add(dto);
                        }
                    }

                }
            }
        }
    }

    /**
     * Binds the views and sets the row visibility. In edit mode it also prefills the form from
     * mActivityDTO and hides the rows that the edit flow does not offer: count limits, confirm,
     * sign-up, live support and scope.
     */
    private void initView() {

        mTvImageCount = (TextView) findViewById(R.id.tv_image_count);
        mImageViewPicker = (ImageViewPicker) findViewById(R.id.image_view_picker);
        // Caps the covers at 6, which matches the "/6" shown in the count label.
        mImageViewPicker.setAttachmentNumLimit(6);
        mTvActivityDetail = (TextView) findViewById(R.id.tv_activity_detail);
        mSwitchAllDay = (SwitchCompat) findViewById(R.id.switch_all_day);
        mStartTimeContainer = (RelativeLayout) findViewById(R.id.start_time_container);
        mTvStartTime = (TextView) findViewById(R.id.tv_activity_start_time);
        mTvEndTime = (TextView) findViewById(R.id.tv_activity_end_time);
        mEndTimeContainer = (RelativeLayout) findViewById(R.id.end_time_container);
        mRegisterDeadlineContainer = (RelativeLayout) findViewById(R.id.register_deadline_container);
        mTvRegisterDeadline = (TextView) findViewById(R.id.tv_register_deadline);
        mAddressContainer = (RelativeLayout) findViewById(R.id.address_container);
        mMaxCountLimitContainer = (LinearLayout) findViewById(R.id.max_count_limit_container);
        mMinCountLimitContainer = (LinearLayout) findViewById(R.id.min_count_limit_container);
        mTvMaxCountLimit = (TextView) findViewById(R.id.tv_max_count_limit);
        mTvMinCountLimit = (TextView) findViewById(R.id.tv_min_count_limit);
        mSwitchHide = findViewById(R.id.switch_hide);
        mSwitchLimit = (SwitchCompat) findViewById(R.id.switch_limit);
        // Turning the limit switch off clears both limits and their labels, so null (no limit) is
        // sent.
        mSwitchLimit.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mMaxCountLimitContainer.setVisibility(View.VISIBLE);
                mMinCountLimitContainer.setVisibility(View.VISIBLE);
            } else {
                mMaxCountLimitContainer.setVisibility(View.GONE);
                mMinCountLimitContainer.setVisibility(View.GONE);
                mTvMaxCountLimit.setText("");
                mTvMinCountLimit.setText("");
                minQuantity = null;
                maxQuantity = null;
            }
        });
        mSwitchConfirm = (SwitchCompat) findViewById(R.id.switch_confirm);
        mSwitchSignUp = (SwitchCompat) findViewById(R.id.switch_sign_up);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mChooseScopeContainer = (RelativeLayout) findViewById(R.id.choose_scope_container);
        mLayoutAllScopeVisible = (LinearLayout) findViewById(R.id.layout_all_scope_visible);
        mSwitchAllScopeVisible = (SwitchCompat) findViewById(R.id.switch_all_scope_visible);
        mChooseSubjectContainer = (RelativeLayout) findViewById(R.id.choose_subject_container);
        mTextInputLayout = (TextInputLayout) findViewById(R.id.text_input_layout);
        mTvScope = (TextView) findViewById(R.id.tv_scope);
        mActivityDetailContainer = (RelativeLayout) findViewById(R.id.activity_detail_container);

        mLayoutLiveSupport = findViewById(R.id.layout_live_support);
        mSwitchLiveSupport = findViewById(R.id.switch_live_support);

        mApplyCountLimitContainer = (RelativeLayout) findViewById(R.id.apply_count_limit_container);

        mDividerSubject = findViewById(R.id.divider_subject);
        mDividerScope = findViewById(R.id.divider_scope);
        mDividerAllScopeVisible = findViewById(R.id.divider_all_scope_visible);

        mTvSubject = (TextView) findViewById(R.id.tv_subject);
        mTagContainer = findViewById(R.id.tag_container);
        mTvTag = (TextView) findViewById(R.id.tv_tag);
        mIcTag = findViewById(R.id.ic_tag);
        // New posts show the tag row only when no tag was passed in; edit mode always shows it so
        // the tag can be changed.
        if (isEdit) {
            mTagContainer.setVisibility(View.VISIBLE);
        } else {
            mTagContainer.setVisibility(TextUtils.isEmpty(tag) ? View.VISIBLE : View.GONE);
        }
        // Both calls change row visibility, so they must come after the views are bound;
        // configSubjectEnable also realigns the dividers.
        configSubjectEnable();
        setVideoSupportType(videoSupportType.getCode());

        if (isEdit) {
            setTitle(R.string.activity_editing_activity);
            //封面
            String attachmentsJson = getIntent().getStringExtra(KEY_ATTACHMENTS_JSON);
            if (!Utils.isNullString(attachmentsJson)) {
                List<AttachmentDTO> list = GsonHelper.fromJson(attachmentsJson, new TypeToken<List<AttachmentDTO>>() {
                }.getType());
                if (CollectionUtils.isNotEmpty(list)) {
                    ArrayList<Image> images = new ArrayList<>();
                    // The list parsed here only decides whether the block runs. The images and the
                    // loader size come from mCoverAttachmentDTOs, which parseArguments filled from
                    // the same JSON.
                    mCoverImageLoader = new ImageLoader(this, mCoverAttachmentDTOs.size());
                    int size = mCoverAttachmentDTOs.size();
                    for (int i = 0; i < size; i++) {
                        AttachmentDTO attachmentDTO = mCoverAttachmentDTOs.get(i);
                        // The file name comes from Md5FileNameGenerator applied to the URL. The
                        // same name labels the picker image and the local temp file written by
                        // saveOutImage.
                        String name = new Md5FileNameGenerator().generate(attachmentDTO.getContentUrl());
                        Image image = new Image(name, attachmentDTO.getContentUrl());
                        images.add(image);
                        // Downloads each cover in the background so it gets a local path. Index i
                        // ties the result back to the same position in both the cover list and the
                        // picker list.
                        saveOutImage(mCoverImageLoader, attachmentDTO.getContentUrl(), name, i);
                    }
                    //设置封面
                    mImageViewPicker.initImageList(images);
                    // For example, 3 existing covers give the label "（3/6）".
                    mTvImageCount.setText("上传图片（" + images.size() + "/6）");
                }
            }
            //标题
            mTextInputLayout.getEditText().setText(mActivityDTO.getSubject());
            // The existing description is kept as the detail text. It is resent unless the detail
            // editor returns new content.
            content = mActivityDTO.getDescription();
            //标签
            mTvTag.setText(tag);
            mTvTag.setVisibility(View.VISIBLE);
            mIcTag.setText("");
            // Only a flag of 1 turns on all-day mode. The all-day listener is attached later in
            // intListener, so this call does not yet rewrite the stored times.
            if(mActivityDTO.getAllDayFlag() != null){

                mSwitchAllDay.setChecked(mActivityDTO.getAllDayFlag() == 1);
            }else {
                mSwitchAllDay.setChecked(false);
            }


            //活动时间 报名时间
            //yyyy-MM-dd HH:mm:ss
            mStartTime = mActivityDTO.getStartTime();
            mEndTime = mActivityDTO.getStopTime();
            mRegisterDeadline = mActivityDTO.getSignupEndTime();

            // Fills the three labels from the stored strings in either display form. A
            // ParseException is only logged and leaves all three labels unset, while the stored
            // strings keep their values.
            try {
                Date startTime = sdf.parse(mStartTime);
                Date endTime = sdf.parse(mEndTime);
                Date registerDeadline = sdf.parse(mRegisterDeadline);

                if(null != mActivityDTO.getAllDayFlag() && mActivityDTO.getAllDayFlag() == 1){
                    mTvStartTime.setText(YYYY_MM_DD_FORMAT.format(startTime));
                    mTvEndTime.setText(YYYY_MM_DD_FORMAT.format(endTime));
                    mTvRegisterDeadline.setText(YYYY_MM_DD_FORMAT.format(registerDeadline));
                }else {
                    mTvStartTime.setText(FORMAT.format(startTime));
                    mTvEndTime.setText(FORMAT.format(endTime));
                    mTvRegisterDeadline.setText(FORMAT.format(registerDeadline));
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Location and coordinates are only taken when present; otherwise they stay empty and
            // 0, and checkValid will ask for a location.
            if (!Utils.isNullString(mActivityDTO.getLocation())) {
                address = mActivityDTO.getLocation();
                mTvAddress.setText(mActivityDTO.getLocation());
            }
            if (null != mActivityDTO.getLatitude()) {
                latitude = mActivityDTO.getLatitude();
            }
            if (null != mActivityDTO.getLongitude()) {
                longitude = mActivityDTO.getLongitude();
            }


            // The limit row is hidden, but the existing limits are loaded into maxQuantity and
            // minQuantity so that newTopicByScene resends them unchanged.
            mApplyCountLimitContainer.setVisibility(View.GONE);
            if (null != mActivityDTO.getMaxQuantity()) {
                maxQuantity = mActivityDTO.getMaxQuantity();
                mTvMaxCountLimit.setText(maxQuantity + "");
            } else {
                mTvMaxCountLimit.setText("");
                maxQuantity = null;
            }
            if (null != mActivityDTO.getMinQuantity()) {
                minQuantity = mActivityDTO.getMinQuantity();
                mTvMinCountLimit.setText(minQuantity + "");
            } else {
                mTvMinCountLimit.setText("");
                minQuantity = null;
            }
            // The confirm and sign-up rows are hidden, yet their switches are set from the stored
            // flags, because generateEmbeddedJson reads the switch states.
            findViewById(R.id.confirm_container).setVisibility(View.GONE);
            if (null != mActivityDTO.getConfirmFlag()) {
                mSwitchConfirm.setChecked((int) mActivityDTO.getConfirmFlag() == 1);
            } else {
                mSwitchConfirm.setChecked(false);
            }
            findViewById(R.id.sign_up_container).setVisibility(View.GONE);
            mLayoutLiveSupport.setVisibility(View.GONE);
            if (null != mActivityDTO.getCheckinFlag()) {
                mSwitchSignUp.setChecked((int) mActivityDTO.getCheckinFlag() == 1);
            } else {
                mSwitchSignUp.setChecked(false);
            }
            // Scope rows and the dividers around the limit and sign-up rows are hidden; checkValid
            // skips its visibility test when isEdit is true.
            mLayoutAllScopeVisible.setVisibility(View.GONE);
            mChooseScopeContainer.setVisibility(View.GONE);
            findViewById(R.id.divider_limit).setVisibility(View.GONE);
            findViewById(R.id.divider_sign_up).setVisibility(View.GONE);
            onScopeOrSubjectVisibleChange();
        }
    }

    /**
     * Shows a waiting dialog, then on the shared thread pool writes the remote image to a temp
     * file named name + ".jpg". It points both the cover DTO and the picker attachment at pos to
     * that path, which relies on the picker list keeping the order of mCoverAttachmentDTOs passed
     * to initImageList.
     */
    private void saveOutImage(final ImageLoader imageLoader, final String url, final String name, final int pos) {
        showWaitingDialog();
        ThreadPool threadPool = TaltevoApp.getThreadPool();
        ThreadPool.Job imageLoadJob = jobContext -> {
            File file = ZlFileManager.getTempFile(TaltevoApp.getContext(), name + ".jpg");
            imageLoader.saveOut(url, file.getAbsolutePath());
            // The job runs off the main thread, so the two list updates are done under a lock on
            // the cover list.
            synchronized (mCoverAttachmentDTOs) {
                mCoverAttachmentDTOs.get(pos).setContentUri(file.getAbsolutePath());
                ((AttachmentDTO) mImageViewPicker.getAttachments().get(pos)).setContentUri(file.getAbsolutePath());
            }
            return 1;
        };

        // The completion callback hides the progress dialog after each image's job completes.
        threadPool.submit(imageLoadJob, future -> hideProgressDialog(), true);
    }

    /**
     * Every clickable row shares mMildClickListener, which dispatches by view id; the image picker
     * reports through the callback field.
     */
    private void intListener() {
        mImageViewPicker.setCallback(callback);
        mActivityDetailContainer.setOnClickListener(mMildClickListener);
        mStartTimeContainer.setOnClickListener(mMildClickListener);
        mEndTimeContainer.setOnClickListener(mMildClickListener);
        mRegisterDeadlineContainer.setOnClickListener(mMildClickListener);
        mAddressContainer.setOnClickListener(mMildClickListener);
        mChooseScopeContainer.setOnClickListener(mMildClickListener);
        mChooseSubjectContainer.setOnClickListener(mMildClickListener);
        mTagContainer.setOnClickListener(mMildClickListener);
        mMinCountLimitContainer.setOnClickListener(mMildClickListener);
        mMaxCountLimitContainer.setOnClickListener(mMildClickListener);
        mSwitchAllDay.setOnCheckedChangeListener(mOnAllDayCheckedChangeListener);
        // Turning the all-scope switch on hides the manual scope chooser, and turning it off shows
        // it; the dividers follow through onScopeOrSubjectVisibleChange.
        mSwitchAllScopeVisible.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mChooseScopeContainer.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            onScopeOrSubjectVisibleChange();
        });
    }

    /**
     * Adds one menu item: id 0 (save) in edit mode or id 1 (send) otherwise. Only the matching
     * field mMenuSave or mMenuSend is set, so later code picks between them by isEdit.
     */
    @Override
    protected void onInitZlNavigation(ZlNavigationBar zlNavigationBar) {
        super.onInitZlNavigation(zlNavigationBar);
        if (isEdit) {
            mMenuSave = zlNavigationBar.addTextMenuView(0, R.string.button_save);
        } else {
            mMenuSend = zlNavigationBar.addTextMenuView(1, R.string.menu_forum_send);
        }
    }

    /**
     * Both menu paths validate first. Save asks for confirmation through a dialog built once and
     * reused, while send starts the upload at once. In both cases the button stays disabled with a
     * busy label until the REST state callback or an upload failure restores it.
     */
    @Override
    public boolean onMenuClick(int id) {
        if (id == 0) {
            if (!checkValid()) {
                return false;
            }
            //弹出是否提交提示
            if(mSaveDialog == null){
                mSaveDialog = new AlertDialog.Builder(AddActivityActivity.this)
                        .setTitle(R.string. activity_published_tip_title)
                        .setMessage( R.string.activity_published_tip_message)
                        .setPositiveButton(R.string.confirm, (DialogInterface dialog, int which) -> {
                            //保存活动
                            mMenuSave.setEnabled(false);
                            mMenuSave.setText(R.string.menu_forum_saving);
                            embedTransaction();
                        })
                        .setNegativeButton(R.string.cancel, null).create();
            }
            mSaveDialog.show();

            return true;
        }
        if (id == 1) {
            if (!checkValid()) {
                return false;
            }
            mMenuSend.setEnabled(false);
            mMenuSend.setText(R.string.menu_forum_sending);
            embedTransaction();
            return true;
        }
        return super.onMenuClick(id);
    }

    @Override
    public boolean onHomeBackClick() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }

        onBackPressed();
        return true;
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a dialog: cover,
     * title, detail text or images, tag, start time, end time, time order, deadline, location, and
     * then, for new posts only, count limits and visibility. It also copies the title field into
     * title, which getSubject sends.
     */
    private boolean checkValid() {
        //标题
        title = mTextInputLayout.getEditText().getText().toString();
        if (CollectionUtils.isEmpty(mImageViewPicker.getAttachments())) {
            showDialogTip(this, getString(R.string.activity_upload_activity_cover));
            return false;
        } else if (TextUtils.isEmpty(title)) {
            showDialogTip(this, getString(R.string.activity_input_activity_title));
            return false;
        } else if (TextUtils.isEmpty(content) && CollectionUtils.isEmpty(mDetailAttachmentDTOs)) {
            showDialogTip(this, getString(R.string.activity_content_cannot_empty));
            return false;
        } else if (TextUtils.isEmpty(tag)) {
            showDialogTip(this, getString(R.string.activity_tag_cannot_empty));
            return false;
        } else if (TextUtils.isEmpty(mStartTime)) {
            showDialogTip(this, getString(R.string.activity_select_start_time_tip));
            return false;
        } else if (TextUtils.isEmpty(mEndTime)) {
            showDialogTip(this, getString(R.string.activity_select_end_time_tip));
            return false;
        }

        Date currentDate = new Date();

        // An unparsable time throws ParseException, which is only logged. The ordering checks are
        // then skipped and validation goes on.
        try {
            Date startTime = sdf.parse(mStartTime);
            Date endTime = sdf.parse(mEndTime);
            //全天时以今天零点作为比较基准
            if(mSwitchAllDay.isChecked()){
                // For example, in all-day mode a start stored as today at 00:00:00 would fail
                // against the current moment, but it passes against this base.
                long dayMinTimes = DateUtils.getDayMinTimes(Calendar.getInstance().getTimeInMillis());
                currentDate = new Date(dayMinTimes);
            }
            if(startTime.before(currentDate)){
                showDialogTip(this, getString(R.string.activity_start_time_should_late_current));
                return false;
            }
            // A start equal to the end passes, because only a strictly earlier end fails.
            if(endTime.before(startTime)){
                showDialogTip(this, getString(R.string.activity_end_time_should_late_start));
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The deadline checks reuse currentDate, so in all-day mode the deadline is also compared
        // against today's start. A deadline equal to the end time passes, since only a later one
        // fails.
        if (TextUtils.isEmpty(mRegisterDeadline)) {
            showDialogTip(this, getString(R.string.activity_input_register_limit_time));
            return false;
        } else {

            try {
                Date startTime = sdf.parse(mRegisterDeadline);
                Date endTime = sdf.parse(mEndTime);
                if(startTime.before(currentDate)){
                    showDialogTip(this, getString(R.string.activity_register_time_should_late_current));
                    return false;
                }
                if(startTime.after(endTime)){
                    showDialogTip(this, getString(R.string.activity_register_time_should_late_end));
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (Utils.isNullString(address)) {
                showDialogTip(this, getString(R.string.activity_select_correct_location_tip));
                return false;
            } else if (longitude == 0 || latitude == 0) {
                showDialogTip(this, getString(R.string.activity_select_correct_location_tip));
                return false;
            } else if (latitude == Double.MIN_VALUE) {
                showDialogTip(this, getString(R.string.activity_select_correct_location_tip));
                return false;
            } else if (longitude == Double.MIN_VALUE) {
                showDialogTip(this, getString(R.string.activity_select_correct_location_tip));
                return false;
            } else if (!isEdit) {
                if (minQuantity != null && minQuantity < 0) {
                    showDialogTip(this, getString(R.string.activity_applicants_should_than_format, 0));
                    return false;
                } else if (minQuantity != null && minQuantity > 10000) {
                    showDialogTip(this, getString(R.string.activity_applicants_not_than_format, 10000));
                    return false;
                } else if (maxQuantity != null && maxQuantity < 0) {
                    showDialogTip(this, getString(R.string.activity_applicants_should_than_format, 0));
                    return false;
                } else if (maxQuantity != null && maxQuantity > 10000) {
                    showDialogTip(this, getString(R.string.activity_applicants_not_than_format, 10000));
                    return false;
                } else if ((!isAdmin || !mSwitchAllScopeVisible.isChecked() || !isGetSendScopes) && visibleRegionId == null && CollectionUtils.isEmpty(selectVisibleRegionIdList)) {
                    showDialogTip(this, getString(R.string.activity_select_visibility_range));
                    //visibility range
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 保存事务
     */
    private void embedTransaction() {
        List<AttachmentDTO> attachments = mImageViewPicker.getAttachments();
        if (CollectionUtils.isEmpty(attachments)) {
            return;
        }
        mImageViewPicker.uploadImage();
    }

    /**
     * Starts one upload request per detail image, each reporting to onUploadComplete or
     * onUploadFailed on this class. Descriptors are appended in the order the responses arrive,
     * not in list order.
     */
    private void attachTransaction() {
        if (CollectionUtils.isEmpty(mDetailAttachmentDTOs))
            return;
        // The counter is set before any request is issued, so no response can bring it to 0 early.
        imgCount = mDetailAttachmentDTOs.size();
        showProgress(getString(R.string.uploading));
        for (AttachmentDTO attachmentDTO : mDetailAttachmentDTOs) {
            UploadRequest request = new UploadRequest(this, attachmentDTO.getContentUri(), this);
            // Each attachment's own compression need decides whether its upload is compressed.
            if (AttachmentUtils.isNeedCompress(attachmentDTO)) {
                request.setNeedCompress(true);
            } else {
                request.setNeedCompress(false);
            }
            request.call();
        }
    }

    /**
     * Turns each successful response into a DETAIL image descriptor. When the counter reaches 0,
     * the topic is sent with the embeddedJson built after the covers; with 3 detail images the
     * counter goes 3, 2, 1, 0 and only the third response submits. A null response hides the
     * progress and returns without decrementing, so this path then sends nothing.
     */
    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        if (response == null) {
            hideProgress();
            return;
        }
        AttachmentDescriptor attachmentDescriptor = new AttachmentDescriptor();
        attachmentDescriptor.setContentType(PostContentType.IMAGE.getCode());
        attachmentDescriptor.setContentUri(response.getResponse().getUri());
        attachmentDescriptor.setContentUrl(response.getResponse().getUrl());
        attachmentDescriptor.setOwnerType(AttachmentDescriptorOwnerType.DETAIL.getCode());
        mAttachmentDescriptors.add(attachmentDescriptor);
        imgCount--;
        if (imgCount == 0) {
            // Same arguments as the no-detail submit in onUploadCompleted, now with the detail
            // descriptors appended.
            newTopicByScene(SceneHelper.getToken(), forumId, null,
                    1010L, null, longitude, latitude, 3L, embeddedJson, null, mAttachmentDescriptors, null, visibleRegionId, visibleRegionType, maxQuantity, minQuantity);
        }
    }

    /**
     * A failed detail upload re-enables whichever menu button is showing, so the user can try
     * again.
     */
    @Override
    public void onUploadFailed(UploadRequest uploadRequest, String fileUri) {
        hideProgress();
        ToastManager.showToastShort(this, R.string.upload_failed);
        if (isEdit) {
            mMenuSave.setEnabled(true);
            mMenuSave.setText(R.string.button_save);
        } else {
            mMenuSend.setEnabled(true);
            mMenuSend.setText(R.string.menu_forum_send);
        }
    }

    /**
     * Serialises the form into the activity command that travels inside the topic as embeddedJson.
     * Switch states become bytes of 1 or 0, or TrueOrFalseFlag codes. The same content string
     * fills both description and content.
     */
    private String generateEmbeddedJson() {
        ActivityPostCommand activityPostCommand = new ActivityPostCommand();
        activityPostCommand.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        activityPostCommand.setCheckinFlag((byte) (mSwitchSignUp.isChecked() ? 1 : 0));
        activityPostCommand.setConfirmFlag((byte) (mSwitchConfirm.isChecked() ? 1 : 0));
        activityPostCommand.setSubject(mTextInputLayout.getEditText().getText().toString());
        activityPostCommand.setHideSignUpCountFlag((mSwitchHide.isChecked() ? TrueOrFalseFlag.TRUE : TrueOrFalseFlag.FALSE).getCode());
        activityPostCommand.setDescription(content);
        activityPostCommand.setStartTime(mStartTime);
        activityPostCommand.setEndTime(mEndTime);
        // Falls back to the start time when no deadline is set, although checkValid already
        // requires a deadline.
        if (TextUtils.isEmpty(mRegisterDeadline)) {
            activityPostCommand.setSignupEndTime(mStartTime);
        } else {
            activityPostCommand.setSignupEndTime(mRegisterDeadline);
        }
        activityPostCommand.setTag(tag);
        activityPostCommand.setLongitude(longitude);
        activityPostCommand.setLatitude(latitude);
        activityPostCommand.setLocation(address);
        activityPostCommand.setContent(content);
        activityPostCommand.setContentType(PostContentType.TEXT.getCode());
        if (mActivityCategoryDTO != null) {
            activityPostCommand.setContentCategoryId(mActivityCategoryDTO.getId());
        }

        if (isOfficialAccess) {
            activityPostCommand.setOfficialFlag(OfficialFlag.YES.getCode());
        }
        activityPostCommand.setCategoryId(mCategoryId);
        // 是否全天
        activityPostCommand.setAllDayFlag((mSwitchAllDay.isChecked() ? TrueOrFalseFlag.TRUE : TrueOrFalseFlag.FALSE).getCode());

        // The video flag is set only when video support is enabled in some form; VIDEO_ONLY always
        // yields YES, because setVideoSupportType locks the switch on.
        if (videoSupportType != null && videoSupportType != VideoSupportType.NO_SUPPORT) {
            activityPostCommand.setIsVideoSupport(mSwitchLiveSupport.isChecked() ? ActivityVideoSupportType.YES.getCode() : ActivityVideoSupportType.NO.getCode());
        }
        return GsonHelper.toJson(activityPostCommand);
    }

    /**
     * Asks before leaving, because the form is not kept; only the confirm button finishes the
     * screen.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(AddActivityActivity.this).setTitle(R.string.dialog_title_hint).setMessage(R.string.dialog_service_addr_give_up_edit)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm, (dialog, which) -> finish()).create().show();
    }

    /**
     * The dialog is created once and reconfigured on every open, so it picks up changes to all-day
     * mode and to the other times. The earliest selectable time is the later of the start time and
     * one second ago. The latest is the end time, or no bound when the end is already in the past.
     * For example, with a start tomorrow at 10:00 the lower bound is that start, not now.
     */
    private void showRegisterDeadLineDialog() {
        if (mRegisterDeadLineDialog == null) {
            mRegisterDeadLineDialog = new TimePickerDialog(this, TimePickerDialog.PickerType.YYYY_MM_DD_HH_MM);
            mRegisterDeadLineDialog.setTimePickerDialogCallback(new TimePickerDialogCallback() {
                @Override
                public boolean onConfirm(String content, long millis) {
                    boolean isAllDay = mSwitchAllDay.isChecked();
                    String displayTime = isAllDay ? ActivityUtils.changeTimeStringDetail(millis) : ActivityUtils.changeTime2StringDetail(millis);
                    mTvRegisterDeadline.setText(displayTime);
                    //yyyy-MM-dd HH:mm:ss
                    if(isAllDay){
                        // In all-day mode the deadline covers the whole picked day.
                        mRegisterDeadline =  DateUtils.getYearMonthDay(millis) + " 23:59:59";
                    }else{
                        mRegisterDeadline = TimeUtils.getDefaultDisplay(millis);
                    }
                    return true;
                }

                @Override
                public void onClear() {

                }
            });
        }

        boolean isAllDay = mSwitchAllDay.isChecked();
        mRegisterDeadLineDialog.setPickerType(isAllDay?TimePickerDialog.PickerType.YYYY_MM_DD:TimePickerDialog.PickerType.YYYY_MM_DD_HH_MM);

        long currentTime = System.currentTimeMillis();
        mRegisterDeadLineDialog.setStartLimitTime(currentTime - 1000);
        mRegisterDeadLineDialog.setInitialPickerTime(getInitTimesByString(mRegisterDeadline));

        try {
            if (!TextUtils.isEmpty(mStartTime)) {
                Date startTime = sdf.parse(mStartTime);
                long startTimePoint = startTime.getTime();
                mRegisterDeadLineDialog.setStartLimitTime(Math.max(startTimePoint, currentTime - 1000));
            }
            if (!TextUtils.isEmpty(mEndTime)) {
                Date endTime = sdf.parse(mEndTime);
                long endTimePoint = endTime.getTime() ;
                if(endTimePoint >= currentTime - 1000){
                    mRegisterDeadLineDialog.setEndLimitTime(endTimePoint);
                } else {
                    mRegisterDeadLineDialog.setEndLimitTime(null);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mRegisterDeadLineDialog.show(this);
    }

    /**
     * Chooses the initial picker time: the given time, else mStartTime, else now. A parse failure
     * leaves the current time in place.
     */
    private long getInitTimesByString(String time) {
        Date date = new Date(System.currentTimeMillis());
        try {
            if(!TextUtils.isEmpty(time)){
                date = sdf.parse(time);
            }else {
               if(!TextUtils.isEmpty(mStartTime)){
                   date = sdf.parse(mStartTime);
               }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Only the lower bound of one second ago is set here; end not before start is enforced by
     * checkValid rather than by the picker. With no end yet, the picker opens at the start time if
     * one exists.
     */
    private void showEndTimePickerDialog() {
        if (mEndTimePickerDialog == null) {
            mEndTimePickerDialog = new TimePickerDialog(this, TimePickerDialog.PickerType.YYYY_MM_DD_HH_MM);
            mEndTimePickerDialog.setTimePickerDialogCallback(new TimePickerDialogCallback() {
                @Override
                public boolean onConfirm(String content, long millis) {
                    boolean isAllDay = mSwitchAllDay.isChecked();
                    String displayTime = isAllDay ? ActivityUtils.changeTimeStringDetail(millis) : ActivityUtils.changeTime2StringDetail(millis);
                    mTvEndTime.setText(displayTime);
                    if(isAllDay){
                        //yyyy-MM-dd HH:mm:ss
                        mEndTime = DateUtils.getYearMonthDay(millis) + " 23:59:59";
                    }else{
                        mEndTime = TimeUtils.getDefaultDisplay(millis);
                    }
                    return true;
                }

                @Override
                public void onClear() {

                }
            });
        }

        boolean isAllDay = mSwitchAllDay.isChecked();
        mEndTimePickerDialog.setPickerType(isAllDay?TimePickerDialog.PickerType.YYYY_MM_DD:TimePickerDialog.PickerType.YYYY_MM_DD_HH_MM);

        long currentTime = System.currentTimeMillis();
        mEndTimePickerDialog.setStartLimitTime(currentTime - 1000);
        mEndTimePickerDialog.setInitialPickerTime(getInitTimesByString(mEndTime));

        mEndTimePickerDialog.show(this);
    }

    /**
     * The lower bound is 100 ms ago. The upper bound is the end time when it lies no more than a
     * second in the past; otherwise it is removed, so an outdated end does not block picking a
     * start.
     */
    private void showStartTimePickerDialog() {
        if (mStartTimePickerDialog == null) {
            mStartTimePickerDialog = new TimePickerDialog(this, TimePickerDialog.PickerType.YYYY_MM_DD_HH_MM);
            mStartTimePickerDialog.setTimePickerDialogCallback(new TimePickerDialogCallback() {
                @Override
                public boolean onConfirm(String content, long millis) {
                    boolean isAllDay = mSwitchAllDay.isChecked();
                    String displayTime = isAllDay ? ActivityUtils.changeTimeStringDetail(millis) : ActivityUtils.changeTime2StringDetail(millis);
                    mTvStartTime.setText(displayTime);
                    //yyyy-MM-dd HH:mm:ss
                    if(isAllDay){
                        // In all-day mode the start is midnight of the picked day, matching the
                        // today-midnight base used by checkValid.
                        mStartTime =  DateUtils.getYearMonthDay(millis) + " 00:00:00";
                    }else{
                        mStartTime = TimeUtils.getDefaultDisplay(millis);
                    }
                    return true;
                }

                @Override
                public void onClear() {

                }
            });
        }

        boolean isAllDay = mSwitchAllDay.isChecked();
        mStartTimePickerDialog.setPickerType(isAllDay?TimePickerDialog.PickerType.YYYY_MM_DD:TimePickerDialog.PickerType.YYYY_MM_DD_HH_MM);

        long currentTime = System.currentTimeMillis();
        mStartTimePickerDialog.setStartLimitTime(currentTime - 100);
        mStartTimePickerDialog.setInitialPickerTime(getInitTimesByString(mStartTime));
        if (!TextUtils.isEmpty(mEndTime)) {
            try {
                if (sdf.parse(mEndTime).getTime() >= currentTime - 1000) {
                    mStartTimePickerDialog.setEndLimitTime(sdf.parse(mEndTime).getTime());
                } else {
                    mStartTimePickerDialog.setEndLimitTime(null);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        mStartTimePickerDialog.show(this);
    }

    /**
     * Bridges the image picker to this activity. It routes the picker's intents, permission
     * requests and progress through the activity, and its upload callbacks drive the rest of the
     * submit chain.
     */
    private ImageViewPicker.Callback callback = new ImageViewPicker.Callback() {

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            // Picker results come back through onActivityResult, which forwards request codes 100
            // to 102 to the picker.
            AddActivityActivity.this.startActivityForResult(intent, requestCode);
        }

        @Override
        public void requestPermissions(int requestCode, String[] permissions) {
            // The results arrive in onRequestPermissionsResult, where PermissionUtils handles them
            // first.
            AddActivityActivity.this.requestPermissions(permissions, requestCode);
        }

        @Override
        public void showProgress(String message) {
            AddActivityActivity.this.showProgress(message);
        }

        @Override
        public void hideProgress() {
            AddActivityActivity.this.hideProgress();
        }

        @Override
        public void onUploading() {
            showProgress(getString(R.string.uploading));
        }

        // Adds one COVER descriptor per uploaded cover. It builds embeddedJson at this point, so
        // the form as it stands now is what gets sent. It then either sends the topic directly or
        // starts the detail uploads, in which case onUploadComplete sends it after the last detail
        // image.
        @Override
        public void onUploadCompleted(ArrayList<AttachmentDTO> attachmentDTOs) {
            int i = 0;
            for (AttachmentDTO dto : attachmentDTOs) {
                i++;
                StringBuilder sb = new StringBuilder("第");
                sb.append(i).append("张图：\n");
                sb.append("url = ").append(dto.getContentUrl());
                sb.append("uri = ").append(dto.getContentUri());

                AttachmentDescriptor attachmentDescriptor = new AttachmentDescriptor();
                attachmentDescriptor.setContentType(PostContentType.IMAGE.getCode());
                attachmentDescriptor.setContentUri(dto.getContentUri());
                attachmentDescriptor.setContentUrl(dto.getContentUrl());
                attachmentDescriptor.setOwnerType(AttachmentDescriptorOwnerType.COVER.getCode());
                mAttachmentDescriptors.add(attachmentDescriptor);
            }
            embeddedJson = generateEmbeddedJson();

            if (CollectionUtils.isEmpty(mDetailAttachmentDTOs)) {
                newTopicByScene(SceneHelper.getToken(), forumId, null,
                        1010L, null, longitude, latitude, 3L, embeddedJson, null, mAttachmentDescriptors, null, visibleRegionId, visibleRegionType, maxQuantity, minQuantity);
            } else {
                attachTransaction();
            }
        }

        @Override
        public void onUploadFailed() {
            hideProgress();
            showWarningTopTip(R.string.upload_failed);
        }
    };
    /**
     * Tag row views. mIcTag is cleared once a tag is shown.
     */
    private View mTagContainer;
    private TextView mTvTag;
    private TextView mIcTag;
    /**
     * Dispatches every row click by view id; being a MildClickListener, it is the shared click
     * handler for all rows.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.activity_detail_container) {
                // Passes the current detail text and, when there are any, the detail images as
                // JSON, so the editor reopens with them.
                if (CollectionUtils.isNotEmpty(mDetailAttachmentDTOs)) {
                    ActivityUtils.addDetail(AddActivityActivity.this, content, GsonHelper.toJson(mDetailAttachmentDTOs), REQUEST_CODE_NEW);
                } else {
                    ActivityUtils.addDetail(AddActivityActivity.this, content, "", REQUEST_CODE_NEW);
                }
            } else if (v.getId() == R.id.start_time_container) {
                showStartTimePickerDialog();
            } else if (v.getId() == R.id.end_time_container) {
                showEndTimePickerDialog();
            } else if (v.getId() == R.id.register_deadline_container) {
                showRegisterDeadLineDialog();
            } else if (v.getId() == R.id.address_container) {
                // Without location permission it requests it first; onPermissionGranted then opens
                // the map selector.
                if (!PermissionUtils.hasPermissionForLocation(AddActivityActivity.this)) {
                    PermissionUtils.requestPermissions(AddActivityActivity.this, PermissionUtils.PERMISSION_LOCATION, 1, REQUEST_PERMISSION_FOR_LOCATION);
                } else {
                    toLocationAddressActivity();
                }
            } else if (v.getId() == R.id.choose_scope_container) {
                // Passes the current selection so the chooser opens with those regions marked.
                startActivityForResult(PostVisibleScopeChosenFragment.buildIntent(AddActivityActivity.this, selectVisibleRegionIdList), REQUEST_CHOOSE_SCOPE);
            } else if (v.getId() == R.id.min_count_limit_container) {
                onClickMinCountLimit();
            } else if (v.getId() == R.id.max_count_limit_container) {
                onClickMaxCountLimit();
            } else if (v.getId() == R.id.choose_subject_container) {
                ActivitySubjectChooseActivity.actionActivity(AddActivityActivity.this, REQUEST_CONTENT_CATEGORY, mCategoryId, mActivityCategoryDTO != null ? mActivityCategoryDTO.getId() : null);
            } else if (v.getId() == R.id.tag_container) {
                // The tag picker gets the module's entity id: the category id for ACTIVITY, the
                // forum entry id for FORUM, and null otherwise. newTopicByScene and checkAdminReq
                // use the same mapping.
                Long curEntityId = null;
                ForumModuleType forumModuleType = ForumModuleType.fromCode(AddActivityActivity.this.forumModuleType);
                if (forumModuleType != null) {
                    switch (forumModuleType) {
                        case ACTIVITY:
                            curEntityId = mCategoryId;
                            break;
                        case FORUM:
                            curEntityId = forumEntryId;
                            break;
                        default:
                            break;
                    }
                }

                AddActivityTagActivity.actionActivityForResult(AddActivityActivity.this, GsonHelper.toJson(mCustomTags), HotTagServiceType.ACTIVITY.getCode(), curEntityId, AddActivityActivity.this.forumModuleType, REQUEST_TAG);
            }
        }
    };
    /**
     * Registered as a field initialiser because AndroidX requires registration before the activity
     * starts. It takes the place name as the address, falling back to the detailed address, and
     * converts the coordinates with CoordinateConverter.gcj02ToBd09ll before storing them. An
     * exception is only logged.
     */
    private ActivityResultLauncher<Intent> getAddressLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                try {
                    EHAddress eHAddress = (EHAddress) data.getSerializableExtra("address");
                    if (eHAddress != null) {
                        address = eHAddress.getName();
                        if (Utils.isNullString(address)) {
                            address = eHAddress.getAddressDetail();
                        }
                        // When both names are empty, the old label stays but address becomes
                        // empty, so checkValid will ask for a location again.
                        if (!TextUtils.isEmpty(address)) {
                            mTvAddress.setText(address);
                        }
                        LatLng coordinate = CoordinateConverter.gcj02ToBd09ll(eHAddress.getLongitude(), eHAddress.getLatitude());
                        longitude = coordinate.longitude;
                        latitude = coordinate.latitude;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    });

    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == REQUEST_PERMISSION_FOR_LOCATION) {
            toLocationAddressActivity();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        switch (requestCode) {
            case REQUEST_PERMISSION_FOR_STORAGE:
                PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, 2);
                break;
            case REQUEST_PERMISSION_FOR_CAMERA:
                PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, 4);
                break;
            case REQUEST_PERMISSION_FOR_LOCATION:
                PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, 1);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Opens the map selector; the result arrives in getAddressLauncher.
     */
    private void toLocationAddressActivity() {

        Intent intent = new Intent(this, MapSelectorActivity.class);
        getAddressLauncher.launch(intent);
    }

    /**
     * Keeps the stored times consistent with all-day mode. This listener is not attached until
     * intListener runs, so the edit prefill in initView does not trigger it.
     */
    private CompoundButton.OnCheckedChangeListener mOnAllDayCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Turning all-day on keeps only the date part before the space, shows it with '/'
            // separators and re-adds the day bound, so a stored time part of 14:30:00 becomes
            // 00:00:00 for the start and 23:59:59 for the end and deadline. Turning it off only
            // changes the labels: '-' becomes '/' and the text is cut at the last colon, so
            // 23:59:59 shows as 23:59, while the stored strings keep the bounds set while all-day
            // was on.
            if(isChecked){
                // yyyy-MM-dd HH:mm:ss
                if(!Utils.isNullString(mStartTime)){
                    mStartTime = mStartTime.split(" ")[0];
                    mTvStartTime.setText(mStartTime.replace("-","/"));
                    mStartTime = mStartTime + " 00:00:00";
                }

                // yyyy-MM-dd HH:mm:ss
                if(!Utils.isNullString(mEndTime)){
                    mEndTime = mEndTime.split(" ")[0];
                    mTvEndTime.setText(mEndTime.replace("-","/"));
                    mEndTime = mEndTime + " 23:59:59";
                }
                // yyyy-MM-dd HH:mm:ss
                if(!Utils.isNullString(mRegisterDeadline)){
                    mRegisterDeadline = mRegisterDeadline.split(" ")[0];
                    mTvRegisterDeadline.setText(mRegisterDeadline.replace("-","/"));
                    mRegisterDeadline = mRegisterDeadline + " 23:59:59";
                }

            }else{
                // yyyy-MM-dd HH:mm:ss
                if(!Utils.isNullString(mStartTime)){
                    // yyyy/MM/dd HH:mm
                    mTvStartTime.setText(mStartTime.replace("-","/").substring(0,mStartTime.lastIndexOf(":")));
                }
                // yyyy-MM-dd HH:mm:ss
                if(!Utils.isNullString(mEndTime)){
                    // yyyy/MM/dd HH:mm
                    mTvEndTime.setText(mEndTime.replace("-","/").substring(0,mEndTime.lastIndexOf(":")));
                }
                // yyyy-MM-dd HH:mm:ss
                if(!Utils.isNullString(mRegisterDeadline)){
                    // yyyy/MM/dd HH:mm
                    mTvRegisterDeadline.setText(mRegisterDeadline.replace("-","/").substring(0,mRegisterDeadline.lastIndexOf(":")));
                }
            }
        }
    };

    /**
     * Any result other than OK returns before the switch, including the picker's codes, so a
     * cancelled screen changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // A chosen category replaces the current one and its name labels the subject row; an
            // empty result keeps the old one.
            case REQUEST_CONTENT_CATEGORY: {
                String responseJson = data.getStringExtra("contentCategoryJson");
                if (!Utils.isNullString(responseJson)) {
                    mActivityCategoryDTO = GsonHelper.fromJson(responseJson, ActivityCategoryDTO.class);
                    mTvSubject.setText(mActivityCategoryDTO.getName());
                }
            }
            break;
            // The chosen tag replaces the current one. A custom tag is moved to the front of
            // mCustomTags with its name kept unique: with custom tags x then y, choosing custom y
            // gives y then x.
            case REQUEST_TAG: {
                String tag = data.getStringExtra("KEY_TAG");
                if (!Utils.isNullString(tag)) {
                    TagDTO tagDTO = GsonHelper.fromJson(tag, TagDTO.class);
                    this.tag = tagDTO.getName();
                    mTvTag.setText(this.tag);
                    mTvTag.setVisibility(View.VISIBLE);
                    mIcTag.setText("");
                    boolean isCustomTag = data.getBooleanExtra("KEY_IS_CUSTOM", false);
                    if (isCustomTag) {
                        Iterator<TagDTO> iterator = mCustomTags.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().getName().equals(tagDTO.getName())) {
                                iterator.remove();
                            }
                        }
                        mCustomTags.add(0, tagDTO);
                    }
                }
            }
            break;
            // A null list keeps the previous selection, but forumId, the region type and the label
            // are replaced every time; a missing forum id becomes 0.
            case REQUEST_CHOOSE_SCOPE: {
                String selectVisibleRegionIds = data.getStringExtra("key_select_region_id_list");
                List<Long> idList = GsonHelper.fromJson(selectVisibleRegionIds, new TypeToken<List<Long>>() {
                }.getType());
                if (null != idList) {
                    selectVisibleRegionIdList.clear();
                    selectVisibleRegionIdList.addAll(idList);
                }
                forumId = data.getLongExtra("key_forum_id", 0);
                visibleRegionType = data.getByteExtra("key_visible_region_type", (byte) 0);
                display = data.getStringExtra("key_display");
                mTvScope.setText(display);
            }
            break;
            // Picker request codes are forwarded to the picker; the count label is updated only
            // while covers remain.
            case 100:
            case 101:
            case 102:
                mImageViewPicker.onActivityResult_2(requestCode, resultCode, data);
                if (CollectionUtils.isNotEmpty(mImageViewPicker.getAttachments())) {
                    mTvImageCount.setText("上传图片（" + mImageViewPicker.getAttachments().size() + "/6）");
                }
                break;
            // The detail editor's text and images replace the current ones wholesale, and the row
            // label switches to the edited text.
            case REQUEST_CODE_NEW:
                content = data.getStringExtra("content");
                String attachmentDTOS = data.getStringExtra("attaches");
                mDetailAttachmentDTOs = GsonHelper.fromJson(attachmentDTOS, new TypeToken<List<AttachmentDTO>>() {
                }.getType());
                mTvActivityDetail.setText(R.string.activity_edited);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Refreshes the cover count label when coming back to the screen, as long as covers exist.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (CollectionUtils.isNotEmpty(mImageViewPicker.getAttachments())) {
            mTvImageCount.setText("上传图片（" + mImageViewPicker.getAttachments().size() + "/6）");
        }
    }

    /**
     * Builds and sends the topic command. The visibility part takes the first case that matches.
     * Admin all-scope (switch on, isAdmin, send scopes enabled) sends ALL and replaces the forum
     * id with allScopeVisibleForumId. Otherwise a non-empty chooser selection is used, then a
     * non-zero visibleRegionId, and otherwise no visibility fields are sent.
     */
    private void newTopicByScene(String sceneToken, Long forumId, String privateTag, Long contentCategory, Long subjectId, Double longitude,
                                 Double latitude, Long embeddedAppId, String embeddedJson, Byte isForwarded, List<AttachmentDescriptor> attachments,
                                 Byte privateFlag, Long visibleRegionId, Byte visibleRegionType, Integer maxQuantity, Integer minQuantity) {
        NewTopicBySceneCommand cmd = new NewTopicBySceneCommand();

        // In edit mode the old post id marks the command as a replacement for that post.
        if(isEdit){
            cmd.setOldId(mActivityDTO.getPostId());
        }

        cmd.setSceneToken(sceneToken);
        cmd.setForumId(forumId);
        cmd.setTargetTag(privateTag);

        cmd.setContentCategory(contentCategory);
        cmd.setActionCategory(subjectId);
        // The subject is the title captured by the last checkValid, not a fresh read of the text
        // field.
        cmd.setSubject(getSubject());
        cmd.setLongitude(longitude);
        cmd.setLatitude(latitude);
        cmd.setEmbeddedAppId(embeddedAppId);
        cmd.setEmbeddedJson(embeddedJson);
        cmd.setIsForwarded(isForwarded);
        cmd.setAttachments(attachments);
        cmd.setPrivateFlag(privateFlag);
        cmd.setCurrentOrgId(WorkbenchHelper.getOrgId());
        cmd.setHideSignUpCountFlag((mSwitchHide.isChecked() ? TrueOrFalseFlag.TRUE : TrueOrFalseFlag.FALSE).getCode());

        if (mSwitchAllScopeVisible.isChecked() && isAdmin && isGetSendScopes) {
            cmd.setVisibleRegionType(VisibleRegionType.ALL.getCode());
            cmd.setForumId(allScopeVisibleForumId);
        } else if (CollectionUtils.isNotEmpty(selectVisibleRegionIdList)) {
            cmd.setVisibleRegionIds(selectVisibleRegionIdList);
            cmd.setVisibleRegionType(visibleRegionType);
        } else if (visibleRegionId != null && visibleRegionId != 0) {
            cmd.setVisibleRegionId(visibleRegionId);
            cmd.setVisibleRegionType(visibleRegionType);
        }
        //媒体展示模式
        cmd.setMediaDisplayFlag(MediaDisplayFlag.NO.getCode());
        cmd.setContentType(PostContentType.TEXT.getCode());

        // 预约人数
        cmd.setMaxQuantity(maxQuantity);
        cmd.setMinQuantity(minQuantity);

        cmd.setForumEntryId(forumEntryId);


        // Same entity id mapping as the tag picker: category id for ACTIVITY, forum entry id for
        // FORUM.
        Long entityId = null;
        ForumModuleType forumModuleType = ForumModuleType.fromCode(this.forumModuleType);
        if (forumModuleType != null) {
            switch (forumModuleType) {
                case ACTIVITY:
                    entityId = mCategoryId;
                    break;
                case FORUM:
                    entityId = forumEntryId;
                    break;
                default:
                    break;
            }
        }
        cmd.setModuleType(this.forumModuleType);
        cmd.setModuleCategoryId(entityId);

        cmd.setCommunityId(CommunityHelper.getCommunityId());
        NewTopicRequest request = new NewTopicRequest(this, cmd);
        request.setId(NEW_TOPIC_BY_SCENE_REQUEST_ID);
        request.setRestCallback(this);
        // Progress and the menu button follow this request through onRestStateChanged.
        executeRequest(request.call());
    }

    /**
     * Asks whether the user administers this module's category, sending the community id as the
     * current org. Both the success handler and the error handler go on to getTopicSendScopes, so
     * the admin result is known before the default scope is chosen.
     */
    private void checkAdminReq() {
        CheckModuleAppAdminCommand cmd = new CheckModuleAppAdminCommand();
        Long curEntityId = null;
        ForumModuleType forumModuleType = ForumModuleType.fromCode(this.forumModuleType);
        if (forumModuleType != null) {
            switch (forumModuleType) {
                case ACTIVITY:
                    curEntityId = mCategoryId;
                    break;
                case FORUM:
                    curEntityId = forumEntryId;
                    break;
                default:
                    break;
            }
        }
        cmd.setCategoryId(curEntityId);
        cmd.setModuleType(this.forumModuleType);
        cmd.setCurrentOrgId(CommunityHelper.getCommunityId());
        CheckForumModuleAppAdminRequest request = new CheckForumModuleAppAdminRequest(this, cmd);
        request.setId(REST_CHECK_ADMIN);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    /**
     * Fetches the send scopes for the current scene; onRestComplete caches a non-empty result and
     * derives the default visibility from it.
     */
    private void getTopicSendScopes() {
        GetTopicSentScopeCommand cmd = new GetTopicSentScopeCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setScopeType("discovery");
        GetTopicSentScopesRequest request = new GetTopicSentScopesRequest(TaltevoApp.getContext(), cmd);
        request.setId(GET_POST_SCOPE_REQUEST_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * 请求成功后根据分类数量决定是否显示分类选择
     */
    private void listCategory() {
        ListActivityCategoryCommand cmd = new ListActivityCategoryCommand();
        // Runs on every open, in edit mode as well; the response decides whether the subject row
        // is shown.
        cmd.setCategoryId(mCategoryId);
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        ListActivityCategoryRequest request = new ListActivityCategoryRequest(this, cmd);
        request.setId(LIST_ACTIVITY_CATEGORY_REQUEST_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Routes each response by request id and reports it as handled for every id.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case NEW_TOPIC_BY_SCENE_REQUEST_ID:
                boolean isJump = false;
                PostDTO dto = ((ForumNewTopicRestResponse) response).getResponse();
                // A jump is made only when the response's flag equals 1; a missing post or flag
                // counts as no jump.
                if (dto != null && dto.getIsJump() != null && dto.getIsJump() == 1) {
                    isJump = true;
                }
                if (isJump) {
                    ForumModuleType forumModuleType = ForumModuleType.fromCode(this.forumModuleType);
                    // A FORUM module opens the forum flow page with the preview id, and any other
                    // module type opens the activity flow page. With a null module type no page
                    // opens, but the screen still finishes.
                    if (forumModuleType != null) {
                        switch (forumModuleType) {
                            case FORUM:
                                ForumFlowCaseActivity.actionActivity(this, dto.getForumPreviewId());
                                break;
                            default:
                                ActivityFlowCaseActivity.actionActivity(this, dto.getId(), dto.getCategoryId(), dto.getCommunityId());
                                break;
                        }
                    }
                } else {
                    if (isEdit) {
                        ToastManager.showToastShort(this, R.string.activity_edit_success);
                        EventBus.getDefault().post(new ActivityModifyEvent());
                    } else {
                        ToastManager.showToastShort(this, R.string.activity_publish_success);
                    }
                }
                // The screen finishes whenever the submit succeeds, whether or not it jumps
                // elsewhere.
                finish();
                break;
            case GET_POST_SCOPE_REQUEST_ID:
                UiForumGetTopicSentScopesRestResponse topicSentScopesRestResponse = (UiForumGetTopicSentScopesRestResponse) response;
                List<TopicScopeDTO> topicScopeDTOS = topicSentScopesRestResponse.getResponse();
                // An empty scope list leaves the scope rows as initView set them and the
                // visibility fields unset.
                if (topicScopeDTOS != null && topicScopeDTOS.size() > 0) {
                    TopicSendScopeCache.updateAll(TaltevoApp.getContext(), topicScopeDTOS);
                    initDefaultSendScope(topicScopeDTOS);
                }
                break;
            case LIST_ACTIVITY_CATEGORY_REQUEST_ID:
                ActivityListActivityCategoryRestResponse postsRestResponse = (ActivityListActivityCategoryRestResponse) response;
                ListActivityCategoryReponse listActivityCategoryReponse = postsRestResponse.getResponse();
                int allCategoryCount = 0;
                if (null != listActivityCategoryReponse) {
                    List<ActivityCategoryDTO> dtoList = listActivityCategoryReponse.getActivityCategoryList();
                    if (null != dtoList) {
                        for (ActivityCategoryDTO categoryDTO : dtoList) {
                            // Counts only categories whose allFlag is null or FALSE. For example,
                            // one TRUE, one FALSE and one null entry give a count of 2, so the row
                            // is shown. This response overrides the visibility chosen earlier by
                            // configSubjectEnable.
                            if (categoryDTO != null && (categoryDTO.getAllFlag() == null || categoryDTO.getAllFlag().equals(TrueOrFalseFlag.FALSE.getCode()))) {
                                allCategoryCount = allCategoryCount + 1;
                            }
                        }
                    }
                }

                if (allCategoryCount <= 0) {
                    mChooseSubjectContainer.setVisibility(View.GONE);
                } else {
                    mChooseSubjectContainer.setVisibility(View.VISIBLE);
                }
                onScopeOrSubjectVisibleChange();
                break;
            case REST_CHECK_ADMIN:
                ForumCheckForumModuleAppAdminRestResponse adminRestResponse = (ForumCheckForumModuleAppAdminRestResponse) response;
                if (adminRestResponse != null && adminRestResponse.getResponse() != null) {
                    // An unknown flag code counts as not admin.
                    isAdmin = TrueOrFalseFlag.TRUE == TrueOrFalseFlag.fromCode(adminRestResponse.getResponse().getFlag());
                }
                getTopicSendScopes();
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        switch (request.getId()) {

            // On a failed submit the menu button is restored. Error code 10000 shows its own
            // improper-words dialog and reports the error as handled; other errors are reported
            // unhandled.
            case NEW_TOPIC_BY_SCENE_REQUEST_ID:
                if (isEdit) {
                    mMenuSave.setEnabled(true);
                    mMenuSave.setText(R.string.button_save);
                } else {
                    mMenuSend.setEnabled(true);
                    mMenuSend.setText(R.string.menu_forum_send);
                }
                if (request.getErrCode() == 10000) {
                    new AlertDialog.Builder(this).setMessage(R.string.content_contains_improper_words).setPositiveButton(R.string.forum_know, null).create().show();
                    return true;
                }
                return false;
            case REST_CHECK_ADMIN:
                // A failed admin check still continues to the scope lookup, with isAdmin left
                // false.
                getTopicSendScopes();
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                if (request.getId() == NEW_TOPIC_BY_SCENE_REQUEST_ID) {
                    showProgress();
                }
                break;
            case DONE:
            case QUIT:
                hideProgress();
                if (request.getId() == NEW_TOPIC_BY_SCENE_REQUEST_ID) {
                    if (isEdit) {
                        mMenuSave.setEnabled(true);
                        mMenuSave.setText(R.string.button_save);
                    } else {
                        mMenuSend.setEnabled(true);
                        mMenuSend.setText(R.string.menu_forum_send);
                    }
                }
                break;
        }
    }

    /**
     * 设置选择范围的初始话数据
     *
     * @param topicScopeDTOS
     */
    private void initDefaultSendScope(List<TopicScopeDTO> topicScopeDTOS) {
        // Finds the first non-leaf scope named like the park_group string, then collects the later
        // entries whose parent is that scope. For example, entries [group id 7, child of 7, child
        // of 9] give one pod. If no name matches, index ends at the last entry, nothing follows
        // it, and podList stays empty.
        String parkGroup = getString(R.string.park_group);
        List<TopicScopeDTO> podList = new ArrayList<>();
        if (topicScopeDTOS != null && topicScopeDTOS.size() > 0) {
            int len = topicScopeDTOS.size();
            int index = 0;
            for (int i = 0; i < len; i++) {
                index = i;
                TopicScopeDTO scopeDTO = topicScopeDTOS.get(i);
                if (scopeDTO.getLeafFlag() != null && scopeDTO.getLeafFlag() == 0) {
                    if (parkGroup.equals(scopeDTO.getName())) {
                        break;
                    }
                }
            }
            for (int i = index + 1; i < len; i++) {
                TopicScopeDTO scopeDTO = topicScopeDTOS.get(i);
                if (scopeDTO.getParentId().longValue() == topicScopeDTOS.get(index).getId().longValue()) {
                    podList.add(scopeDTO);
                }
            }
        }

        // 选择范围
        if (CollectionUtils.isEmpty(podList)) {
            // Without pods there is no scope to choose, so both scope rows are hidden and the
            // visibility fields stay as they were.
            mLayoutAllScopeVisible.setVisibility(View.GONE);
            mChooseScopeContainer.setVisibility(View.GONE);
            onScopeOrSubjectVisibleChange();
        } else {
            // Admins default to posting to every pod: checking the switch fires its listener,
            // which hides the chooser. The switch row itself is shown only when there is more than
            // one pod.
            if (isAdmin) {
                allScopeVisibleForumId = podList.get(0).getForumId();
                mSwitchAllScopeVisible.setChecked(true);
                if (podList.size() > 1) {
                    mLayoutAllScopeVisible.setVisibility(View.VISIBLE);
                } else {
                    mLayoutAllScopeVisible.setVisibility(View.GONE);
                }
                mChooseScopeContainer.setVisibility(View.GONE);
                onScopeOrSubjectVisibleChange();
            } else {
                mLayoutAllScopeVisible.setVisibility(View.GONE);
                mChooseScopeContainer.setVisibility(View.GONE);
                onScopeOrSubjectVisibleChange();
                TopicScopeDTO curDTO = findCurTopicScopeDTO(podList);
                forumId = curDTO.getForumId();
                visibleRegionId = curDTO.getVisibleRegionId();
                visibleRegionType = curDTO.getVisibleRegionType();
                display = curDTO.getName();
                mTvScope.setText(display);
            }
        }
    }

    /**
     * Returns the pod whose visible region id equals the current community id, or else the first
     * pod; the caller passes only non-empty lists.
     */
    private TopicScopeDTO findCurTopicScopeDTO(List<TopicScopeDTO> topicScopeDTOS) {
        for (TopicScopeDTO scopeDTO : topicScopeDTOS) {
            if (scopeDTO.getVisibleRegionId() != null && scopeDTO.getVisibleRegionId().equals(CommunityHelper.getCommunityId())) {
                return scopeDTO;
            }
        }
        return topicScopeDTOS.get(0);
    }

    /**
     * title is filled only by checkValid, so this reflects the last validated title.
     */
    private String getSubject() {
        return title;
    }

    /**
     * Every case hides the live-support row. VIDEO_ONLY locks the switch on, so the embedded JSON
     * says YES, while VIDEO_BOTH leaves the switch editable. A null code hides the row and leaves
     * the switch as it is.
     */
    private void setVideoSupportType(Byte videoSupportType) {
        this.videoSupportType = VideoSupportType.fromCode(videoSupportType);
        if (videoSupportType == null) {
            mLayoutLiveSupport.setVisibility(View.GONE);
            return;
        }
        switch (VideoSupportType.fromCode(videoSupportType)) {
            case NO_SUPPORT:
                mLayoutLiveSupport.setVisibility(View.GONE);
                break;
            case VIDEO_ONLY:
                mLayoutLiveSupport.setVisibility(View.GONE);
                mSwitchLiveSupport.setChecked(true);
                mSwitchLiveSupport.setEnabled(false);
                break;
            case VIDEO_BOTH:
                mLayoutLiveSupport.setVisibility(View.GONE);
                mSwitchLiveSupport.setEnabled(true);
                break;
        }
    }

    /**
     * 有指定分类时显示分类选择及其名称，否则隐藏
     */
    private void configSubjectEnable() {
        // A null category, a null id or an id of 0 all count as no category.
        if (null == mActivityCategoryDTO || null == mActivityCategoryDTO.getId() || mActivityCategoryDTO.getId() == 0L) {
            mChooseSubjectContainer.setVisibility(View.GONE);
        } else {
            mChooseSubjectContainer.setVisibility(View.VISIBLE);
            mTvSubject.setText(mActivityCategoryDTO.getName());
        }
        onScopeOrSubjectVisibleChange();
    }

    /**
     * 调整分割线依赖于选择范围和分类的可见性改变
     */
    private synchronized void onScopeOrSubjectVisibleChange() {
        // Each divider copies its row's visibility only here, so this must be called after every
        // visibility change of these three rows.
        mDividerAllScopeVisible.setVisibility(mLayoutAllScopeVisible.getVisibility());
        mDividerScope.setVisibility(mChooseScopeContainer.getVisibility());
        mDividerSubject.setVisibility(mChooseSubjectContainer.getVisibility());

    }

    /**
     * Shows a validation message that can be dismissed by tapping outside.
     */
    private void showDialogTip(Context context, String tip) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(tip)
                .setPositiveButton(R.string.known, null)
                .create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Opens a dialog for the minimum count, prefilled with the current value. The value must be 1
     * to 10000 and not above maxQuantity.
     */
    private void onClickMinCountLimit() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_apply_count_limit, null);
        TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.text_input_layout);
        AppCompatEditText etNum = (AppCompatEditText) view.findViewById(R.id.et_num);

        if (minQuantity == null) {
            etNum.setText("");
        } else {
            etNum.setText("" + minQuantity);
        }
        if (!Utils.isNullString(etNum.getText().toString())) {
            etNum.setSelection(etNum.getText().toString().length());
        }
        AlertDialog mAlertDialog = new AlertDialog.Builder(this)
                .setView(view)
                .setTitle(R.string.activity_min_sign_up_people)
                .setNegativeButton(R.string.dialog_cancel_button_text, (dialog, which) -> {
                    SmileyUtils.hideSoftInput(this, etNum);
                    dialog.dismiss();
                })
                .setPositiveButton(R.string.dialog_ok_button_text, null)
                .create();

        mAlertDialog.show();
        // The buttons exist only after show(), so their state and listener are set afterwards.
        // Setting the listener on the button itself keeps the dialog open when a value is
        // rejected, unlike a builder listener, which dismisses it.
        mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!TextUtils.isEmpty(etNum.getText()));
        mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                int number = Integer.parseInt(etNum.getText().toString().trim());
                // With a maximum of 50, entering 60 shows a toast and keeps the dialog open;
                // entering 30 is accepted.
                if (maxQuantity != null && number > maxQuantity) {
                    ToastManager.show(AddActivityActivity.this, getString(R.string.activity_no_more_than_max_number));
                } else {
                    minQuantity = number;
                    mTvMinCountLimit.setText(minQuantity + "");
                    SmileyUtils.hideSoftInput(AddActivityActivity.this, etNum);
                    mAlertDialog.dismiss();
                }
            }
        });

        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing 0 or 10001 shows an error and disables OK, typing 50 clears the error and
                // enables it, and empty text disables OK without an error.
                if (s.length() > 0) {
                    int number = Integer.parseInt(String.valueOf(s));
                    if (number <= 0) {
                        textInputLayout.setError(getString(R.string.activity_applicants_should_than_format, 0));
                        mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    } else if (number > 10000) {
                        textInputLayout.setError(getString(R.string.activity_applicants_not_than_format, 10000));
                        mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    } else {
                        textInputLayout.setError(null);
                        mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                    }
                } else {
                    textInputLayout.setError(null);
                    mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }
            }
        });
    }

    /**
     * Mirror of the minimum dialog for the maximum count. The value must be 1 to 10000 and not
     * below minQuantity.
     */
    private void onClickMaxCountLimit() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_apply_count_limit, null);
        TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.text_input_layout);
        AppCompatEditText etNum = (AppCompatEditText) view.findViewById(R.id.et_num);
        if (maxQuantity == null) {
            etNum.setText("");
        } else {
            etNum.setText("" + maxQuantity);
        }
        if (!Utils.isNullString(etNum.getText().toString())) {
            etNum.setSelection(etNum.getText().toString().length());
        }
        AlertDialog mAlertDialog = new AlertDialog.Builder(this)
                .setView(view)
                .setTitle(R.string.activity_max_sign_up_people)
                .setNegativeButton(R.string.dialog_cancel_button_text, (dialog, which) -> {
                    SmileyUtils.hideSoftInput(this, etNum);
                    dialog.dismiss();
                })
                .setPositiveButton(R.string.dialog_ok_button_text, null)
                .create();

        mAlertDialog.show();
        mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!TextUtils.isEmpty(etNum.getText()));
        mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                int number = Integer.parseInt(etNum.getText().toString().trim());
                // With a minimum of 20, entering 10 shows a toast and keeps the dialog open, while
                // entering 20 is accepted because only a smaller maximum fails.
                if (minQuantity != null && minQuantity > number) {
                    ToastManager.show(AddActivityActivity.this, getString(R.string.activity_no_less_than_min_number));
                } else {
                    maxQuantity = number;
                    mTvMaxCountLimit.setText(String.valueOf(maxQuantity));
                    SmileyUtils.hideSoftInput(AddActivityActivity.this, etNum);
                    mAlertDialog.dismiss();
                }
            }
        });

        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same bounds as the minimum dialog: 1 to 10000, with empty text disabling OK.
                if (s.length() > 0) {
                    int number = Integer.parseInt(String.valueOf(s));
                    if (number <= 0) {
                        textInputLayout.setError(getString(R.string.activity_applicants_should_than_format, 0));
                        mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    } else if (number > 10000) {
                        textInputLayout.setError(getString(R.string.activity_applicants_not_than_format, 10000));
                        mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    } else {
                        textInputLayout.setError(null);
                        mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                    }
                } else {
                    textInputLayout.setError(null);
                    mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }
            }
        });
    }

    /**
     * 格式化时间，如果小于10则添加0，如3-->03
     */
    private String formatTime(int text) {
        // Values of 10 and above are appended unchanged, so 12 stays "12".
        StringBuilder stringBuilder = text > 9 ? new StringBuilder("") : new StringBuilder("0");
        stringBuilder.append(text);
        return stringBuilder.toString();
    }



}
