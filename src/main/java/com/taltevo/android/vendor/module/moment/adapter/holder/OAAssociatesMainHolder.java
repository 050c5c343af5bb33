/*
 * Renders one moment in a RecyclerView list: the creator's name and avatar, an optional location
 * row and tag row, content text that can fold and unfold, a nine-grid of pictures, and an
 * operation bar handled by OperationBindView. bindData stores the MomentDTO, its MomentDisposeDTO
 * and the apiKey in fields, then each update method reads them; the click handlers read the same
 * fields later, so they act on whatever item was bound last. Avatar, address, content and expand
 * clicks share one MildClickListener that switches on view id. A location click without permission
 * triggers a request, and the host must pass the result back through onRequestPermissionsResult so
 * that a grant opens the map.
 */
package com.taltevo.android.vendor.module.moment.adapter.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.AlbumPreviewActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.contacts.v7.pages.ContactInfoV7Fragment;
import com.taltevo.android.sdk.glide.GlideApp;
import com.taltevo.android.sdk.glide.GlideRequest;
import com.taltevo.android.sdk.map.CoordinateConverter;
import com.taltevo.android.sdk.map.model.EHAddress;
import com.taltevo.android.sdk.map.ui.MapViewerActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ninegridview.NineGridView;
import com.taltevo.android.sdk.widget.zlimageview.GlideIgnoreParametersUrl;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.vendor.module.moment.R;
import com.taltevo.android.vendor.module.moment.bean.MomentDisposeDTO;
import com.taltevo.android.vendor.module.moment.event.OAAssociateToDetailEvent;
import com.taltevo.android.vendor.module.moment.utils.CustomMovementMethod;
import com.taltevo.android.vendor.module.moment.utils.OAAssociateUtils;
import com.taltevo.android.vendor.module.moment.view.OperationBindView;
import com.taltevo.android.vendor.module.moment.view.adapter.NineImageAdapter;
import com.taltevo.officeauto.rest.enterprisemoment.MomentDTO;
import com.taltevo.officeauto.rest.enterprisemoment.MommentAttachmentDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class OAAssociatesMainHolder extends RecyclerView.ViewHolder {

    /**
     * Colours and paddings are resolved once in the constructor and reused on every bind, because
     * recycled holders are rebound many times.
     */
    private final int mColorTransparent;
    private final int mColor002;
    private final int mPaddingWidth;
    private final int mPaddingHeight;

    private MomentDTO dto;
    private MomentDisposeDTO disposeDTO;

    /**
     * Current fold state of the content. It is set only by reduceContentUI and expandContentUI,
     * and tv_expand clicks read it to decide which of the two to call.
     */
    private boolean isExpand;
    private boolean isEditAble;
    private Long mCreatorUid;
    private Long mCreatorDetailId;
    /**
     * Read once when the holder is built and passed to the contact page on avatar clicks.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    private OnItemClickListener listener;
    private BaseFragmentActivity mActivity;

    private final TextView mTvName;
    private final ImageView mIvAvatar;
    private final LinearLayout mllAssociatesLocation;
    private final TextView mTvAddressName;
    private final LinearLayout mllAssociatesTag;
    private final TextView mTvTagName;
    private final LinearLayout mllAssociatesContent;
    private final TextView mTvContent;
    private final TextView mTvExpand;
    private final NineGridView mNineGridView;
    private List<String> mUrlList;
    private final OperationBindView mOperationBindView;
    private OperationBindView.OnOperationListener operationListener;
    private OnPermissionRequestListener onPermissionRequestListener;

    private RequestOptions mRequestOptions;
    private RequestOptions mCircleOptions;
    private DrawableTransitionOptions mDrawableTransitionOptions;

    private int mAvatarSize;
    /**
     * A non-empty apiKey turns on folding, the grey box for long content and the jump to the
     * detail page. An empty one shows the full text with no expand button.
     */
    private String apiKey;


    /**
     * The constructor only wires views. The fields it leaves unset (dto, disposeDTO, apiKey) are
     * filled by bindData, which the listeners rely on.
     */
    public OAAssociatesMainHolder(View itemView, BaseFragmentActivity activity, RequestOptions requestOptions, RequestOptions circleOptions,
                                  DrawableTransitionOptions drawableTransitionOptions, int avatarSize) {
        super(itemView);
        mRequestOptions = requestOptions;
        mCircleOptions = circleOptions;
        mDrawableTransitionOptions = drawableTransitionOptions;
        mAvatarSize = avatarSize;
        mActivity = activity;

        mColorTransparent = activity.getResources().getColor(R.color.bg_transparent);
        mColor002 = mActivity.getResources().getColor(R.color.sdk_color_002);
        // These are 12dp horizontal and 8dp vertical padding, used only when content is drawn in
        // the grey box.
        mPaddingWidth = DensityUtils.dp2px(mActivity, 12);
        mPaddingHeight = DensityUtils.dp2px(mActivity, 8);

        mTvName = itemView.findViewById(R.id.tv_name);
        mIvAvatar = itemView.findViewById(R.id.iv_avatar);
        mllAssociatesLocation = itemView.findViewById(R.id.ll_associates_location);
        mTvAddressName = itemView.findViewById(R.id.tv_address_name);
        mllAssociatesTag = itemView.findViewById(R.id.ll_associates_tag);
        mTvTagName = itemView.findViewById(R.id.tv_tag_name);
        mllAssociatesContent = itemView.findViewById(R.id.ll_associates_content);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mTvExpand = itemView.findViewById(R.id.tv_expand);

        // 使用自定义的链接点击处理
        mTvContent.setMovementMethod(CustomMovementMethod.getInstance());
        // 文本选中时背景色透明
        mTvContent.setHighlightColor(Color.TRANSPARENT);

        mNineGridView = itemView.findViewById(R.id.nine_grid_view);
        mOperationBindView = new OperationBindView(itemView, mActivity);

        initListener(itemView, activity);
    }

    /**
     * A click on the item itself forwards the bound dto. Four child views share mildClickListener,
     * and image taps open the album preview.
     */
    private void initListener(View itemView, BaseFragmentActivity activity) {
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener != null) {
                    listener.onItemClick(dto);
                }
            }
        });
        mIvAvatar.setOnClickListener(mildClickListener);
        mTvAddressName.setOnClickListener(mildClickListener);
        mTvContent.setOnClickListener(mildClickListener);
        mTvExpand.setOnClickListener(mildClickListener);
        // The preview list is built from the dto's attachments, not from mUrlList. Each Image gets
        // an index in attachment order, and the tapped position is the starting page. With three
        // attachments and a tap on the second, the indexes are 0, 1 and 2 and the preview starts
        // at position 1. If there are no attachments, nothing opens.
        mNineGridView.setOnImageClickListener((position, imageView) -> {
            ArrayList<Image> images = new ArrayList<>();


            List<MommentAttachmentDTO> attachments = dto.getAttachments();
            if (CollectionUtils.isNotEmpty(attachments)) {
                int idx = 0;
                for (MommentAttachmentDTO attachment : attachments) {
                    Image image = new Image();
                    image.fileName = attachment.getContentName();
                    image.index = idx++;
                    image.urlPath = attachment.getContentUrl();
                    images.add(image);
                }

                AlbumPreviewActivity.activeActivity(activity, images, position, true);
            }
        });
    }


    /**
     * The fields must be set before the update calls, because updateAvatarUI reads disposeDTO for
     * its ignore-parameters URL and the click handlers read all three fields.
     */
    public void bindData(MomentDisposeDTO disposeDTO, String apiKey, boolean canOperate, long operationId) {
        this.dto = disposeDTO.getDto();
        this.disposeDTO = disposeDTO;
        this.apiKey = apiKey;

        updateAvatarUI();
        updateLocationUI();
        updateTagUI();
        updateContentUI(disposeDTO, apiKey);
        updatePictureUI(disposeDTO);

        // operation
        mOperationBindView.bindData(disposeDTO, apiKey, canOperate, operationId);
        // The listener is taken from the field at bind time, so setOnOperationListener only
        // affects binds that happen after it.
        mOperationBindView.setOnOperationListener(operationListener);
    }

    /**
     * Null coordinates become 0, and a 0 on either axis counts as no location. This is the same
     * rule updateLocationUI uses to show the row, so a visible address row always passes this
     * check.
     */
    private void viewAddress() {
        String strLoc = dto.getLocation();
        double lat = dto.getLatitude() == null ? 0 : dto.getLatitude();
        double lng = dto.getLongitude() == null ? 0 : dto.getLongitude();
        // 位置信息存在且位置信息有效
        if (!TextUtils.isEmpty(strLoc) && (lat != 0 && lng != 0)) {
            // The stored coordinates are treated as BD-09 and converted to GCJ-02 before the map
            // is opened. Note that the converter takes longitude first.
            LatLng bdLatLng = CoordinateConverter.bd09llToGcj02(lng, lat);
            EHAddress ehAddr = new EHAddress(strLoc, bdLatLng.latitude, bdLatLng.longitude);
            MapViewerActivity.startActivity(mActivity, ehAddr);
        }
    }


    /**
     * 更新用户头像、用户名
     */
    private void updateAvatarUI() {
        String nickname = dto.getCreatorName() == null ? "" : dto.getCreatorName();
        // Only an editAble value of exactly 1 lets an avatar click open the contact page. Null or
        // any other value blocks it.
        isEditAble = dto.getEditAble() != null && dto.getEditAble() == 1;
        mCreatorUid = dto.getCreatorUid();
        mCreatorDetailId = dto.getCreatorDetailId();
        // 用户名
        mTvName.setText(nickname);
        // 用户头像
        String avatarUrl = dto.getCreatorAvatarUrl();
        // The URL is requested at the avatar size in both dimensions, matching the override below.
        avatarUrl = OAAssociateUtils.getLoadUrl(avatarUrl, mAvatarSize, mAvatarSize);
        // 先清除之前的加载
        GlideApp.with(mActivity).clear(mIvAvatar);
        GlideApp.with(mActivity)
                .load(new GlideIgnoreParametersUrl(disposeDTO.getIgnoreParameters(), avatarUrl))
                .apply(mCircleOptions.override(mAvatarSize, mAvatarSize))
                .transition(mDrawableTransitionOptions)
                .into(mIvAvatar);
    }

    /**
     * 更新九宫格图片
     */
    private void updatePictureUI(MomentDisposeDTO disposeDTO) {
        // A null list is treated as empty, so the grid is hidden rather than bound.
        mUrlList = disposeDTO.getPicUrlList() == null ? new ArrayList<>() : disposeDTO.getPicUrlList();
        if (CollectionUtils.isNotEmpty(mUrlList)) {
            // A new adapter is created on every bind from disposeDTO, which holds the picture
            // data.
            NineImageAdapter adapter = new NineImageAdapter(mActivity, mRequestOptions, mDrawableTransitionOptions,disposeDTO);
            mNineGridView.setAdapter(adapter);
            mNineGridView.setVisibility(View.VISIBLE);
        } else {
            mNineGridView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新动态内容
     */
    private void updateContentUI(MomentDisposeDTO disposeDTO, String apiKey) {
        // Span, line count and the check-all and expand flags are precomputed in MomentDisposeDTO.
        // This method only applies them to the views.
        SpannableStringBuilder contentSpan = disposeDTO.getContentSpan();
        float contentLines = disposeDTO.getContentLines();
        boolean isShowCheckAll = disposeDTO.isShowCheckAll();
        boolean isContentExpand = disposeDTO.isContentExpand();
        boolean hasContent = !TextUtils.isEmpty(contentSpan.toString());

        // 判断是否显示内容
        mllAssociatesContent.setVisibility(hasContent ? View.VISIBLE : View.GONE);

        mTvContent.setText(contentSpan);

        // The grey padded box appears only for content over 10 lines with a non-empty apiKey, the
        // same test a content click uses to open the detail page. For example, 12 lines with an
        // apiKey give a box and a clickable jump, while 12 lines without one give plain full text.
        if (contentLines > 10 && !TextUtils.isEmpty(apiKey)) {
            mTvContent.setBackgroundColor(mColor002);
            mTvContent.setPadding(mPaddingWidth, mPaddingHeight, mPaddingWidth, mPaddingHeight);
        } else {
            // Background and padding are reset explicitly because a recycled view may still carry
            // the box from an earlier item.
            mTvContent.setBackgroundColor(mColorTransparent);
            mTvContent.setPadding(0, 0, 0, 0);
        }

        // The fold state is restored from disposeDTO.isContentExpand on each bind. Toggling via
        // tv_expand changes only the holder's isExpand flag.
        if (!TextUtils.isEmpty(apiKey)) {
            // 判断内容行数是否超过规定数
            mTvExpand.setVisibility(isShowCheckAll ? View.VISIBLE : View.GONE);
            if (isContentExpand) {
                expandContentUI();
            } else {
                reduceContentUI();
            }
        } else { // 显示所有内容
            mTvExpand.setVisibility(View.GONE);
            mTvContent.setMaxLines(Integer.MAX_VALUE);
        }
    }

    /**
     * Folds to 5 lines with a trailing ellipsis and labels the button to expand.
     */
    private void reduceContentUI() {
        isExpand = false;
        mTvContent.setMaxLines(5);
        mTvContent.setEllipsize(TextUtils.TruncateAt.END);
        mTvExpand.setText(R.string.oa_associates_expand);
    }

    /**
     * Lifts the line limit and labels the button to collapse.
     */
    private void expandContentUI() {
        isExpand = true;
        mTvContent.setMaxLines(Integer.MAX_VALUE);
        mTvExpand.setText(R.string.oa_associates_reduce);
    }


    /**
     * 更新动态签名关联
     */
    private void updateTagUI() {
        // A null tag is mapped to an empty string, so the row is hidden in both cases.
        String tagName = dto.getTagName() == null ? "" : dto.getTagName();
        if (!TextUtils.isEmpty(tagName)) {
            mTvTagName.setText(tagName);
            mllAssociatesTag.setVisibility(View.VISIBLE);
        } else {
            mllAssociatesTag.setVisibility(View.GONE);
        }
    }

    /**
     * 更新动态位置
     */
    private void updateLocationUI() {
        String locationText = dto.getLocation() == null ? "" : dto.getLocation();
        Double longitude = dto.getLongitude();
        Double latitude = dto.getLatitude();
        // 位置信息存在且位置信息有效
        if (!TextUtils.isEmpty(locationText) && latitude != null && longitude != null && latitude != 0 && longitude != 0) {
            mTvAddressName.setText(locationText);
            mllAssociatesLocation.setVisibility(View.VISIBLE);
        } else {
            mllAssociatesLocation.setVisibility(View.GONE);
        }
    }


    /**
     * One listener serves the avatar, address, content and expand views, dispatching on the
     * clicked view's id.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int i = v.getId();
            if (i == R.id.iv_avatar) {
                if (isEditAble) {
                    ContactInfoV7Fragment.startPage(mActivity, null, mCreatorUid, mCreatorDetailId, mOrganizationId, true);
                }
            } else if (i == R.id.tv_address_name) {
                // Without location permission, the host is first told which holder is asking, so
                // it can later route the result back here. The request is then made with code 1.
                // The map opens only via permissionListener after a grant.
                if (!PermissionUtils.hasPermissionForLocation(v.getContext())) {
                    if (onPermissionRequestListener != null) {
                        onPermissionRequestListener.onPermissionRequest(OAAssociatesMainHolder.this);
                    }
                    PermissionUtils.requestPermissions(mActivity, PermissionUtils.PERMISSION_LOCATION, 1);
                } else {
                    viewAddress();
                }
            } else if (i == R.id.tv_content) {
                // A content click leads to the detail page only in the boxed long-content case.
                // Otherwise the click does nothing here.
                if (disposeDTO.getContentLines() > 10 && !TextUtils.isEmpty(apiKey)) {
                    EventBus.getDefault().post(new OAAssociateToDetailEvent(dto, 0));
                }
            } else if (i == R.id.tv_expand) {
                if (isExpand) {
                    reduceContentUI();
                } else {
                    expandContentUI();
                }
            }
        }
    };

    public interface OnItemClickListener {
        void onItemClick(MomentDTO dto);
    }

    /**
     * This takes effect at the next bindData, which hands the listener to OperationBindView.
     */
    public void setOnOperationListener(OperationBindView.OnOperationListener listener) {
        this.operationListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnPermissionRequestListener(OnPermissionRequestListener listener) {
        onPermissionRequestListener = listener;
    }

    /**
     * The host forwards permission results here. The return value is whatever PermissionUtils
     * reports for these arguments.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, permissionListener);
    }

    /**
     * A grant opens the map for the dto bound at that moment. A denial shows PermissionUtils'
     * dialog with the app name and the same request code.
     */
    private PermissionUtils.PermissionListener permissionListener = new PermissionUtils.PermissionListener() {
        @Override
        public void onPermissionGranted(int requestCode) {
            viewAddress();
        }

        @Override
        public void onPermissionDenied(int requestCode) {
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, mActivity, requestCode);
        }
    };

    /**
     * This lets the host remember which holder started a location-permission request, so it can
     * call that holder's onRequestPermissionsResult.
     */
    public interface OnPermissionRequestListener {
        void onPermissionRequest(OAAssociatesMainHolder holder);
    }


}
