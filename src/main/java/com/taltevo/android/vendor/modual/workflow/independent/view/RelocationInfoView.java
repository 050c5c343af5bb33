/*
 * Shows a relocation request inside a flow case detail screen: a header tinted by case status, an
 * optional QR code with a share action, requester details, the goods list and custom fields.
 * getView inflates the layout once, caches each child view, wires the click listener and registers
 * on the EventBus. bindData must come after or will itself call getView. It reads the case's
 * custom-object JSON into mRequestDTO, which the click handlers later use to open goods lists or
 * share. Status events from the bus recolour the header and hide the QR code, and onDestroy
 * unregisters from the bus.
 */
package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.gallery.AlbumPreviewActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.sdk.widget.dialog.ShareBottomDialog;
import com.taltevo.android.sdk.widget.mildlistener.OAMildClickListener;
import com.taltevo.android.support.qrcode.ZlEncoder;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.workflow.MyTaskUtil;
import com.taltevo.android.vendor.modual.workflow.event.FlowCaseStatusUpdatedEvent;
import com.taltevo.android.vendor.modual.workflow.fragment.RelocationGoodsListFragment;
import com.taltevo.android.vendor.modual.workflow.fragment.RelocationSimpleGoodsListActivity;
import com.taltevo.android.vendor.modual.workflow.independent.view.adapter.RelocationAdapter;
import com.taltevo.android.vendor.modual.workflow.view.customfield.CustomFieldViewController;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.commen.CustomFieldDTO;
import com.taltevo.customsp.rest.relocation.AttachmentDescriptor;
import com.taltevo.customsp.rest.relocation.RelocationRequestDTO;
import com.taltevo.customsp.rest.relocation.RelocationRequestItemDTO;
import com.taltevo.customsp.rest.relocation.RelocationUploadType;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowCaseStatus;
import com.taltevo.rest.flow.FlowUserType;
import com.taltevo.rest.generalformv2.GeneralFormValueDTO;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RelocationInfoView extends BaseCaseInfoView {

    /**
     * Each view keeps its own formatter instances with a fixed CHINA locale. This pattern gives
     * date plus hours and minutes for the apply time, while DATE_FORMAT gives the date alone for
     * the move date.
     */
    private final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private Context mContext;
    private RelocationRequestDTO mRequestDTO;
    private View mStatusBackground;
    private View mQRContainer;
    private TextView mTvShareQr;
    private ImageView mQRCode;
    private TextView mTvApplyName;
    private TextView mTvApplyTime;
    private TextView mTvMoveTime;
    private TextView mTvCompanyName;
    private TextView mTvCompanyAddress;
    private ConstraintLayout mClReleaseTextGoods;
    private ConstraintLayout mClReleaseImageGoods;
    private TextView mTvTextGoodsList;
    private TextView mTvTextGoodsSum;
    private RecyclerView mRvList;
    private LinearLayout mllImageGoodsSum;
    private TextView mTvImageGoodsSum;
    private String mShareUrl;
    private Bitmap qrBitmap;
    private RelocationAdapter mAdapter;
    private TextView mTvRequestNo;
    private TextView mTvPhone;
    private TextView mTvRemarks;
    private Long mFlowCaseId;
    private LinearLayout mllHead;
    private LinearLayout mLayoutCustomFiled;
    private TextView mAddressTitle;
    /**
     * Read from the bundle key "flowUserType"; when it equals the PROCESSOR code, the QR code is
     * never shown.
     */
    private String mFlowUserType;

    public RelocationInfoView(Context context, Bundle bundle) {
        super(context, bundle);
        this.mContext = context;
        mFlowUserType = mBundle.getString("flowUserType");
    }


    /**
     * Delivered on the main thread because it touches views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlowCaseStatusUpdatedEvent(FlowCaseStatusUpdatedEvent event) {
        // Only reacts to events for the case bound last by bindData; before any bind, mFlowCaseId
        // is null and every event is ignored.
        if (mFlowCaseId != null && mFlowCaseId == event.flowCaseId) {
            // A repeated status does nothing, so the QR code is hidden only on a real change.
            if (mStatus != event.status) {
                mStatus = event.status ;
                mStatusBackground.setBackgroundColor(MyTaskUtil.getFlowCaseStatusColor(mStatus));
                // 状态变化后隐藏二维码
                mQRContainer.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public View getView() {
        // Inflation and view lookup happen only once; later calls return the cached container.
        if (mContainer == null) {
            mContainer = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.view_relocation_info, null);
            mQRContainer = mContainer.findViewById(R.id.rl_qr_container);
            mQRCode = mContainer.findViewById(R.id.img_qr);

            // QR is hidden for processors and for cases that are no longer in progress; bindData
            // applies the same test again before showing it.
            if(FlowUserType.PROCESSOR.getCode().equals(mFlowUserType)  ||  !isProcess(mStatus)){
                mQRContainer.setVisibility(View.GONE);
            }
            mTvShareQr = mContainer.findViewById(R.id.tv_share_qr);
            mTvApplyName   = (TextView) mContainer.findViewById(R.id.tv_apply_name);
            mTvApplyTime   = (TextView) mContainer.findViewById(R.id.tv_apply_time);
            mTvMoveTime    = (TextView) mContainer.findViewById(R.id.tv_move_time);
            mTvCompanyName = (TextView) mContainer.findViewById(R.id.tv_company_name);
            mTvCompanyAddress = (TextView) mContainer.findViewById(R.id.tv_company_address);
            mClReleaseTextGoods = (ConstraintLayout) mContainer.findViewById(R.id.cl_release_text_goods);
            mClReleaseImageGoods = (ConstraintLayout) mContainer.findViewById(R.id.cl_release_image_goods);
            mTvTextGoodsList = (TextView) mContainer.findViewById(R.id.tv_text_goods_list);
            mRvList = (RecyclerView) mContainer.findViewById(R.id.rv_list);
            mllImageGoodsSum = (LinearLayout) mContainer.findViewById(R.id.ll_image_goods_sum);
            mTvTextGoodsSum = (TextView) mContainer.findViewById(R.id.tv_goods_text_sum);
            mTvImageGoodsSum = (TextView) mContainer.findViewById(R.id.tv_image_goods_sum);
            mTvRequestNo = (TextView) mContainer.findViewById(R.id.tv_request_no);
            mTvPhone = (TextView) mContainer.findViewById(R.id.tv_phone);
            mTvRemarks = (TextView) mContainer.findViewById(R.id.tv_remarks);
            mStatusBackground = mContainer.findViewById(R.id.status_background);
            mllHead = (LinearLayout) mContainer.findViewById(R.id.ll_head_container);
            mAddressTitle = (TextView) mContainer.findViewById(R.id.tv_company_address_title);
            // Measuring with 0 specs (UNSPECIFIED) gives the header its natural height before
            // layout. The status band is set to half of it, e.g. a 300px header gives a 150px
            // band.
            mllHead.measure(0, 0);
            ViewGroup.LayoutParams layoutParams = mStatusBackground.getLayoutParams();
            layoutParams.height = (int)(mllHead.getMeasuredHeight() / 2);
            mStatusBackground.setLayoutParams(layoutParams);
            // 设置抬头颜色
            mStatusBackground.setBackgroundColor(MyTaskUtil.getFlowCaseStatusColor(mStatus));

            Drawable shareDrawable = TintUtils.tintDrawableRes(mContext, R.drawable.moving_out_detail_share_icon, R.color.sdk_color_theme);
            mTvShareQr.setCompoundDrawablesWithIntrinsicBounds(shareDrawable, null, null, null);
            mLayoutCustomFiled = (LinearLayout) mContainer.findViewById(R.id.layout_custom_field);
            initListener();

            // The guard keeps repeated getView paths from registering twice, which EventBus would
            // reject.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

        return mContainer;
    }

    /**
     * Only FINISHED and ABSORTED count as not in progress. SUSPEND and every other status code,
     * including unknown ones, return true.
     */
    private boolean isProcess(byte status) {
        if (status == FlowCaseStatus.FINISHED.getCode()) {
            return false;
        } else if (status == FlowCaseStatus.ABSORTED.getCode()) {
            return false;
        } else if (status == FlowCaseStatus.SUSPEND.getCode()) {
            return true;
        } else {
            return true;
        }
    }

    /**
     * 设置监听器
     */
    private void initListener() {
        // The text section, the image section and the image sum row all share one listener, which
        // dispatches by view id.
        mClReleaseTextGoods.setOnClickListener(mildClickListener);
        mClReleaseImageGoods.setOnClickListener(mildClickListener);
        mllImageGoodsSum.setOnClickListener(mildClickListener);
        mTvShareQr.setOnClickListener(mildClickListener);
    }

    /**
     * Initialised as a field, so it already exists when the constructor's later getView call
     * reaches initListener.
     */
    private OAMildClickListener mildClickListener = new OAMildClickListener() {
        @Override
        public void onMildClick(View view) {
            // The text and image branches pass mRequestDTO as last set by bindData to the list
            // screens.
            if (view.getId() == R.id.cl_release_text_goods) {
                // 查看文本物品清单
                RelocationSimpleGoodsListActivity.actionActivity(mContext, mRequestDTO);
            } else if (view.getId() == R.id.cl_release_image_goods || view.getId() == R.id.ll_image_goods_sum) {
                // 查看图片物品列表
                RelocationGoodsListFragment.actionActivity(mContext, mRequestDTO);
            } else if (view.getId() == R.id.tv_share_qr) {
                // 分享二维码
                ShareBottomDialog dialog = ShareBottomDialog.newInstance((int) (mRequestDTO.getId() == null ? 0 : mRequestDTO.getId()),
                        null,
                        mContext.getString(R.string.relocation_share_title),
                        mContext.getString(R.string.relocation_share_content),
                        mShareUrl,
                        "");
                // The dialog is shown only when the context is a FragmentActivity; otherwise the
                // tap does nothing.
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null) {
                    dialog.show(fragmentManager, "share");
                }
            }
        }
    };

    private FragmentManager getFragmentManager() {
        if (mContext instanceof FragmentActivity) {
            return ((FragmentActivity) mContext).getSupportFragmentManager();
        }
        return null;
    }

    @Override
    public void bindData(Object data, GeneralFormValueDTO dto) {
        // Binding before getView still works, because the views are created here first.
        if (mContainer == null) {
            getView();
        }

        if (data == null) {
            return;
        }

        String customObject = null;
        // Both case DTO types carry the custom-object JSON and the case id. Anything that is not a
        // FlowCaseBriefDTO is cast to FlowCaseDetailDTOV2, and that cast throws for any other
        // type.
        if (data instanceof FlowCaseBriefDTO) {
            FlowCaseBriefDTO requestDTO = (FlowCaseBriefDTO) data;
            customObject = requestDTO.getCustomObject();
            mFlowCaseId = requestDTO.getId();
        } else {
            FlowCaseDetailDTOV2 requestDTO = (FlowCaseDetailDTOV2) data;
            customObject = requestDTO.getCustomObject();
            mFlowCaseId = requestDTO.getId();
        }

        // 先暂且设置所有的二维码是隐藏的
        mQRContainer.setVisibility(View.GONE);
        // With no custom object the view keeps its previous texts, and mRequestDTO stays as
        // before.
        if (Utils.isNullString(customObject)) {
            return;
        }

        // Replaces the request used by the click handlers; every field below is read from it.
        mRequestDTO = GsonHelper.fromJson(customObject, RelocationRequestDTO.class);
        // 设置二维码信息
        if(!(  FlowUserType.PROCESSOR.getCode().equals(mFlowUserType) ||    !isProcess(mStatus))  ){
            String qrCodeUrl = mRequestDTO.getQrCodeUrl();
            mShareUrl = mRequestDTO.getShareUrl();
            // The QR container becomes visible only when a URL exists and encoding produced a
            // bitmap, so a failed encode leaves it hidden.
            if (!Utils.isNullString(qrCodeUrl)) {
                qrBitmap = ZlEncoder.createQRCodeBitmap(mContext, qrCodeUrl, false);
                if (mQRCode != null && qrBitmap != null) {
                    mQRCode.setImageBitmap(qrBitmap);
                    mQRContainer.setVisibility(View.VISIBLE);
                }
            }
        }
        // Empty text fields fall back to the localised "none" string. Remarks are the exception
        // and fall back to "--".
        String none = mContext.getString(R.string.none);
        String applyName = TextUtils.isEmpty(mRequestDTO.getRequestorName()) ? none : mRequestDTO.getRequestorName();
        Timestamp applyTime = mRequestDTO.getCreateTime();
        Timestamp moveTime = mRequestDTO.getRelocationDate();
        String address = TextUtils.isEmpty(mRequestDTO.getRequestorEnterpriseName()) ? none : mRequestDTO.getRequestorEnterpriseName();
        String companyAddress =TextUtils.isEmpty(mRequestDTO.getRequestorEnterpriseAddress()) ? none : mRequestDTO.getRequestorEnterpriseAddress();
        // Despite its name, serverPhone holds the request number shown in tv_request_no.
        String serverPhone =TextUtils.isEmpty(mRequestDTO.getRequestNo()) ? none : mRequestDTO.getRequestNo();
        String phone =TextUtils.isEmpty(mRequestDTO.getContactPhone()) ? none : mRequestDTO.getContactPhone();
        String remark =TextUtils.isEmpty(mRequestDTO.getRemark()) ? "--" : mRequestDTO.getRemark();
        Long enterpriseId = mRequestDTO.getRequestorEnterpriseId();
        // The apply time is formatted and then wrapped in a localised template; the move time is
        // shown as the bare date.
        String applyTimeStr = applyTime == null ? none : mContext.getString(R.string.view_relocation_info_text_6, SIMPLE_DATE_FORMAT.format(applyTime));
        String moveTimeStr = moveTime == null ? none : DATE_FORMAT.format(moveTime);
        mTvApplyName.setText(applyName);
        mTvApplyTime.setText(applyTimeStr);
        mTvMoveTime.setText(moveTimeStr);
        mTvCompanyName.setText(address);
        mTvCompanyAddress.setText(companyAddress);
        List<RelocationRequestItemDTO> items = mRequestDTO.getItems();
        // amount is the total quantity, not the item count, so a list whose quantities are all
        // null or zero hides both goods sections.
        int amount = getSize(items);
        if (amount == 0) {
            // 数量为0 外面上下两个都隐藏
            mClReleaseTextGoods.setVisibility(View.GONE);
            mClReleaseImageGoods.setVisibility(View.GONE);
        } else {
            // A non-null upload type other than STANDARD selects the text list. A null type or
            // STANDARD selects the horizontal image list.
            if (mRequestDTO.getUploadType() != null && mRequestDTO.getUploadType() != RelocationUploadType.STANDARD.getCode()) {
                // 显示文本类型
                mClReleaseTextGoods.setVisibility(View.VISIBLE);
                mClReleaseImageGoods.setVisibility(View.GONE);
                // 显示文本
                List<String> names =new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    names.add(items.get(i).getItemName());
                }
                // Item names are joined with "、", e.g. Sofa and Desk become "Sofa、Desk"; a null
                // name is joined as "null".
                mTvTextGoodsList.setText(TextUtils.join("、", names));
                mTvTextGoodsSum.setText(mContext.getString(R.string.relocation_goods_sum_format, amount));
            } else {
                // 显示图片类型
                mClReleaseTextGoods.setVisibility(View.GONE);
                mClReleaseImageGoods.setVisibility(View.VISIBLE);
                // A new adapter is created on every bind of an image-type request, so the click
                // lambda below always reads the current list.
                mAdapter = new RelocationAdapter();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                mRvList.setLayoutManager(linearLayoutManager);
                mRvList.setAdapter(mAdapter);
                mAdapter.setList(items);
                // A tap rebuilds the preview list from all items with indexes 0..n-1 and opens the
                // preview at the tapped position.
                mAdapter.setOnItemClickListener((view, position) -> {
                    List<RelocationRequestItemDTO> list = mAdapter.getList();
                    /**image属性 fileName urlPath index */
                    ArrayList<Image> images = new ArrayList<>();
                    int index = 0;
                    if (CollectionUtils.isNotEmpty(list)) {
                        for (RelocationRequestItemDTO item : list) {
                            Image image = new Image();
                            image.fileName = item.getItemName();
                            image.index = index++;
                            AttachmentDescriptor attachment = item.getAttachment();
                            // Items without an attachment URL still get an entry, so the positions
                            // stay aligned with the adapter.
                            if (attachment != null && !TextUtils.isEmpty(attachment.getContentUrl())) {
                                image.urlPath = attachment.getContentUrl();
                            }
                            images.add(image);
                        }
                    }
                    AlbumPreviewActivity.activeActivity(mContext, images, position);
                });
                mTvImageGoodsSum.setText(mContext.getString(R.string.relocation_goods_sum_format, amount));
            }
        }
        mTvRequestNo.setText(mContext.getString(R.string.relocation_apply_oder_number,serverPhone));
        mTvPhone.setText(phone);
        mTvRemarks.setText(remark);
        // A positive enterprise id labels the address as a company address; a null or non-positive
        // id labels it as a building number.
        if (enterpriseId != null && enterpriseId > 0) {
            mAddressTitle.setText(R.string.relocation_company_address);
        } else {
            mAddressTitle.setText(R.string.relocation_building_number);
        }
        if(mContext != null){
            List<CustomFieldDTO> customFieldDTOList = mRequestDTO.getCustomField();
            // A new controller fills mLayoutCustomFiled from the request's custom fields on every
            // bind.
            CustomFieldViewController customFieldViewController = new CustomFieldViewController(mContext, mLayoutCustomFiled);
            customFieldViewController.inflateLayout(customFieldDTOList);
        }
    }

    /**
     * Sums item quantities and treats a null quantity as 0, e.g. quantities 2, null and 3 give 5.
     * A null or empty list gives 0.
     */
    private int getSize(List<RelocationRequestItemDTO> items) {
        int amount = 0;
        if (CollectionUtils.isNotEmpty(items)) {
            for (RelocationRequestItemDTO item : items) {
                amount += (item.getItemQuantity() == null ? 0 : item.getItemQuantity());
            }
        }
        return amount;
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in getView so the bus drops its reference to this view.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
