/*
 * Shows a scannable QR code for joining either a group chat or a family, built from JSON passed in
 * the launch intent. The static actionActivity methods put that JSON and an optional type into
 * extras; onCreate parses them, finds the views, then initBindView decodes the JSON for the chosen
 * type. For a family, a route URL is encoded straight into a bitmap. For a group, a cached
 * QRCodeDTO is looked up first, and on a miss a NewQRCodeRequest is sent whose response is handled
 * in onRestComplete, where its qrid is appended to the group's scan download URL. The navigation
 * bar's save icon writes the last encoded bitmap into the device gallery.
 */
package com.taltevo.android.message.group;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.QrCodeCache;
import com.taltevo.android.imageloader.RequestImageSize;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.rest.qrcode.NewQRCodeRequest;
import com.taltevo.android.router.Route;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.support.qrcode.ZlEncoder;
import com.taltevo.android.utils.ImageUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.GroupDetailActionData;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupNameEmptyFlag;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.rest.qrcode.NewQRCodeCommand;
import com.taltevo.rest.qrcode.NewQRCodeRestResponse;
import com.taltevo.rest.qrcode.QRCodeDTO;

public class GroupChatQrCodeActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Type codes choose the header, hint and QR source in initBindView; any value other than
     * TYPE_JOIN_FAMILY takes the group chat branch.
     */
    public static final int TYPE_CHAT = 0;
    public static final int TYPE_JOIN_FAMILY = 1;
    private static final String KEY_TYPE = "type";

    /**
     * Id set on the create-QR request so onRestComplete can tell its response apart.
     */
    private final static int REST_ID_NEW_QR_CODE = 1;

    private ZlNavigationBar mNavigationBar;
    private ImageView mIvGroupChatAvatar;
    private TextView mTvGroupChatName;
    private TextView mTvMemberCount;
    private ImageView mIvQrCode;
    private TextView mHintTv;

    private String mDataJson;
    private QRCodeDTO mQrCodeDTO;
    private GroupDTO mGroupDTO;
    private GroupDetailActionData mGroupDetailActionData;

    /**
     * Last bitmap produced by showQrCode; saveToGallery writes this one, and it stays null until a
     * QR code has been encoded.
     */
    private Bitmap mQrCodeBitmap;
    private String mTitle;
    private int mType;

    /**
     * Launches without a type extra, so parseArgument falls back to TYPE_CHAT.
     */
    public static void actionActivity(Context context, String json) {
        Bundle bundle = new Bundle();
        bundle.putString("groupJson", json);

        Intent intent = new Intent();
        intent.setClass(context, GroupChatQrCodeActivity.class);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    public static void actionActivity(Context context, String json, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("groupJson", json);
        bundle.putInt(KEY_TYPE, type);

        Intent intent = new Intent();
        intent.setClass(context, GroupChatQrCodeActivity.class);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupchat_qrcode);
        parseArgument();
        initViews();
        initBindView();
    }

    private void parseArgument() {
        mDataJson = getIntent().getStringExtra("groupJson");
        // A missing type extra means TYPE_CHAT.
        mType = getIntent().getIntExtra(KEY_TYPE, TYPE_CHAT);
    }

    private void initViews() {
        mNavigationBar = findViewById(R.id.zl_navigation_bar);
        setNavigationBar(mNavigationBar);
        mIvGroupChatAvatar = findViewById(R.id.iv_groupchat_avatar);
        mTvGroupChatName = findViewById(R.id.tv_groupchat_name);
        mTvMemberCount = findViewById(R.id.tv_member_count);
        mIvQrCode = findViewById(R.id.iv_qrcode);
        mHintTv = findViewById(R.id.txt_hint);
    }

    private void initBindView() {
        if (mType == TYPE_JOIN_FAMILY) {
            setTitle(R.string.message_apartment_qrcode);
            mIvGroupChatAvatar.setImageResource(R.drawable.address_list_apartment_icon);
            mHintTv.setText(R.string.message_scan_to_join_apartment);
            // With no JSON, only the title, default icon and hint are set; the name, count and QR
            // code stay empty.
            if (null != mDataJson) {
                AddressModel addressModel = GsonHelper.fromJson(mDataJson, AddressModel.class);
                mTvGroupChatName.setText(addressModel.getName());
                mTvMemberCount.setText(addressModel.getMemberCount() + "人");
                // The family QR code is encoded locally from this route, carrying the family id
                // and the current user as inviter, so no server request is made on this branch.
                String url = new Route.Builder(this)
                        .path("zl://family/d")
                        .withParam("familyId", addressModel.getId())
                        .withParam("inviterId", UserInfoCache.getUid())
                        .build().url;
                showQrCode(url);
            }
        } else {
            setTitle(R.string.ng_qrcode);
            mIvGroupChatAvatar.setImageResource(R.drawable.message_group_avatar_icon);
            mHintTv.setText(R.string.activity_groupchat_qrcode_text_0);
            if (null != mDataJson) {
                mGroupDTO = GsonHelper.fromJson(mDataJson, GroupDTO.class);

                int resid = GroupChatUtils.getGroupChatDefaultAvatarResId(mGroupDTO);

                ZLImageLoader.get().load(mGroupDTO.getAvatarUrl())
                        .placeholder(resid)
                        .requestImageSize(RequestImageSize.THUMBNAIL)
                        .circleCrop()
                        .into(mIvGroupChatAvatar);


                // A missing or unknown flag code falls back to NO_EMPTY, which shows the real
                // group name; only EMPTY shows the alias.
                GroupNameEmptyFlag groupNameEmptyFlag = GroupNameEmptyFlag.fromCode(mGroupDTO.getIsNameEmptyBefore());
                groupNameEmptyFlag = groupNameEmptyFlag == null ? GroupNameEmptyFlag.NO_EMPTY : groupNameEmptyFlag;
                switch (groupNameEmptyFlag) {
                    case EMPTY:
                        mTvGroupChatName.setText(mGroupDTO.getAlias());
                        break;
                    case NO_EMPTY:
                    default:
                        mTvGroupChatName.setText(mGroupDTO.getName());
                        break;
                }

                // A null member count is shown as "0人".
                mTvMemberCount.setText((mGroupDTO.getMemberCount() == null ? 0 : mGroupDTO.getMemberCount()) + "人");

                // This action data is serialized twice: as the cache lookup key below and as the
                // request payload in newQRCode, so its fields must be set before either use.
                mGroupDetailActionData = new GroupDetailActionData();

                mGroupDetailActionData.setGroupId(mGroupDTO.getId());
                mGroupDetailActionData.setPrivateFlag(mGroupDTO.getPrivateFlag());
                mGroupDetailActionData.setInviterId(UserInfoCache.getUid());
                mGroupDetailActionData.setScanJoinUrl(mGroupDTO.getScanJoinUrl());

                // The cache is keyed by ActionType.ROUTER plus the JSON of the action data, while
                // newQRCode sends ActionType.GROUP_DETAILS to the server.
                mQrCodeDTO = QrCodeCache.getQrcodeDto(this, ActionType.ROUTER, GsonHelper.toJson(mGroupDetailActionData));
                if (null == mQrCodeDTO) {
                    // Clears any previous image while the create request is in flight.
                    mIvQrCode.setImageBitmap(null);
                    newQRCode(mGroupDTO.getAvatarUrl(), mGroupDTO.getName());
                } else {
                    // Without a scan download URL no QR code is shown for a cached entry.
                    if (mGroupDTO.getScanDownloadUrl() != null) {
                        // The separator depends on an existing query string: a URL ending in "/dl"
                        // becomes "/dl?namespaceId=N&qrid=Q", while "/dl?a=1" becomes
                        // "/dl?a=1&namespaceId=N&qrid=Q".
                        String url = mGroupDTO.getScanDownloadUrl() + (mGroupDTO.getScanDownloadUrl().contains("?") ? "&" : "?") + "namespaceId=" +
                                TaltevoApp.getBaseConfig().getNamespace() + "&qrid=" + mQrCodeDTO.getQrid();
                        showQrCode(url);
                    }
                }
            }
        }
    }

    @Override
    protected void onInitZlNavigation(ZlNavigationBar zlNavigationBar) {
        super.onInitZlNavigation(zlNavigationBar);
        // Menu id 0 is the one onMenuClick maps to performSave.
        zlNavigationBar.addIconMenuView(0, R.drawable.uikit_navigator_save_btn_normal);
    }

    @Override
    public boolean onMenuClick(int id) {
        switch (id) {
            case 0:
                performSave();
                return true;
        }
        return super.onMenuClick(id);
    }

    private void showQrCode(final String json) {
        // Skipped once the activity is finishing, since this also runs from the asynchronous
        // request callback.
        if (isFinishing()) {
            return;
        }
        if (null != json) {
            mQrCodeBitmap = ZlEncoder.createQRCodeBitmap(this, json, false);
            mIvQrCode.setImageBitmap(mQrCodeBitmap);
        }
    }

    /**
     * Success is judged only by insertImage returning a non-null string.
     */
    private void performSave() {
        String imageUrl = saveToGallery();
        if (imageUrl != null) {
            // success
            ToastManager.showToastShort(this, R.string.message_saved);
        } else {
            // error
            ToastManager.showToastShort(this, R.string.sdk_scan_qrcode_save_error);
        }
    }

    /**
     * Requires 1 to 255 characters, no whitespace except inner spaces, none of \ / : * ? " < > |,
     * and no trailing dot; the pattern needs at least two characters, so "a" fails, "a b" passes
     * and "ab." fails.
     */
    public static boolean isValidFileName(String fileName) {
        if (fileName == null || fileName.length() > 255)
            return false;

        return fileName
                .matches("[^\\s\\\\/:\\*\\?\\\"<>\\|](\\x20|[^\\s\\\\/:\\*\\?\\\"<>\\|])*[^\\s\\\\/:\\*\\?\\\"<>\\|\\.]$");
    }

    private String saveToGallery() {
        // Falls back to the current time in milliseconds, such as "1700000000000.jpg", whenever
        // mTitle fails isValidFileName.
        String _title = String.valueOf(System.currentTimeMillis()) + ".jpg";
        if (isValidFileName(mTitle)) {
            _title = mTitle + ".jpg";
        }
        ContentResolver cr = getContentResolver();
        return ImageUtils.insertImage(cr, mQrCodeBitmap,
                _title, null);
    }

    private void newQRCode(String logoUri, String desc) {
        NewQRCodeCommand cmd = new NewQRCodeCommand();
        if (!TextUtils.isEmpty(logoUri))
            cmd.setLogoUri(logoUri);
        if (!TextUtils.isEmpty(desc))
            cmd.setDescription(desc);
        cmd.setActionType(ActionType.GROUP_DETAILS.getCode());
        // Null action data is sent as an empty string.
        String detailDateJson = mGroupDetailActionData == null ? "" : GsonHelper.toJson(mGroupDetailActionData);
        cmd.setActionData(detailDateJson);

        NewQRCodeRequest request = new NewQRCodeRequest(this, cmd);
        request.setId(REST_ID_NEW_QR_CODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Variant with caller-chosen action type and data; unlike the other overload, empty action
     * data is not set on the command at all.
     */
    private void newQRCode(String logoUri, String desc, byte actionType, String actionData) {
        NewQRCodeCommand cmd = new NewQRCodeCommand();
        if (!TextUtils.isEmpty(logoUri))
            cmd.setLogoUri(logoUri);
        if (!TextUtils.isEmpty(desc))
            cmd.setDescription(desc);
        cmd.setActionType(actionType);
        if (!TextUtils.isEmpty(actionData))
            cmd.setActionData(actionData);

        NewQRCodeRequest request = new NewQRCodeRequest(this, cmd);
        request.setId(REST_ID_NEW_QR_CODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only the create-QR response is handled, and false is returned in every case.
        switch (request.getId()) {

            case REST_ID_NEW_QR_CODE: {
                NewQRCodeRestResponse newQRCodeRestResponse = ((NewQRCodeRestResponse)response);
                QRCodeDTO qrCodeDTO = newQRCodeRestResponse.getResponse();
                if (null != qrCodeDTO) {
                    // Family codes show the server-returned URL as is; group codes rebuild the
                    // download URL with the returned qrid, as in initBindView.
                    if (mType == TYPE_JOIN_FAMILY) {
                        showQrCode(qrCodeDTO.getUrl());
                    } else {
                        // A null scan download URL throws here; the exception is caught and
                        // printed, leaving the QR view empty.
                        try {
                            String url = mGroupDTO.getScanDownloadUrl() + (mGroupDTO.getScanDownloadUrl().contains("?") ? "&" : "?") + "namespaceId=" +
                                    TaltevoApp.getBaseConfig().getNamespace() + "&qrid=" + qrCodeDTO.getQrid();
                            showQrCode(url);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
    }

    /**
     * Errors are not handled here, so a failed request leaves the QR view blank.
     */
    @Override
    public boolean onRestError(RestRequestBase restRequestBase, int errCode, String errDesc) {
        return false;
    }
}
