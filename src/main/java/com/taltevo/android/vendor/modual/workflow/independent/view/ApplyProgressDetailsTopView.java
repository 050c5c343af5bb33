/*
 * Fills the top summary card of a workflow case screen for a parking request from a JSON payload
 * carried on the case. getView inflates one layout and caches its row views. bindData then reads
 * the case's title, JSON string and refer type, and decodes the JSON into one of two DTO types
 * depending on the refer type. Each detail row is filled when its value is present and hidden when
 * it is not. The raw JSON is kept so that tapping the attachments row can pass it to the
 * verification screen.
 */
package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DeviceUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.activity.VerifyInfoActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.ParkingCarVerificationDTO;
import com.taltevo.parking.rest.parking.ParkingCardRequestDTO;
import com.taltevo.parking.rest.parking.ParkingCardRequestStatus;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.generalformv2.GeneralFormValueDTO;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

/**
 * mContainer, mContext and mTitle are not declared here; they come from BaseCaseInfoView.
 */
public class ApplyProgressDetailsTopView extends BaseCaseInfoView {

    private TextView mTvTitle;
    private TextView mTvState;
    private TextView mTvRankingNum;
    private TextView mTvPlateNum;
    private TextView mTvCardType;
    private TextView mTvUserName;
    private TextView mTvMobile;
    private TextView mTvCompany;
    private TextView mTvApartment;
    private TextView mTvApplyCardNumber;
    private TextView mTvInvoiceType;
    private TextView mTvBrand;
    private TextView mTvColor;
    private TextView mTvIdentity;
    private LinearLayout mLayoutInfo;
    private LinearLayout mLayoutRanking;

    /**
     * Raw JSON taken from the case's custom object; it stays null or empty until bindData finds
     * one, and the info-row click checks it before navigating.
     */
    private String mJsonData;

    /**
     * Refer type of the bound case; it is used only to pick the decoding branch, compared
     * case-insensitively with the parking car verification code.
     */
    private String mReferType;

    /**
     * Set only when the refer type is not the verification code; one bind fills either this or
     * mDTO, never both.
     */
    private ParkingCardRequestDTO mData;

    private ParkingCarVerificationDTO mDTO;

    public ApplyProgressDetailsTopView(Context context, Bundle savedInstanceState){
        super(context, savedInstanceState);

        // The context is also stored after the super call, because getView and the click handlers
        // read mContext.
        this.mContext = context;
    }

    @Override
    public View getView() {
        // The layout is inflated once, and later calls return the same container, so the view
        // references cached below stay valid across binds.
        if (mContainer == null){
            // Inflated without a parent, so the caller decides where the returned container is
            // attached.
            mContainer = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.view_apply_progress_details_top, null);

            mTvTitle = (TextView)mContainer.findViewById(R.id.case_title);
            mLayoutInfo = (LinearLayout)mContainer.findViewById(R.id.layout_info);

            mTvState = (TextView) mContainer.findViewById(R.id.tv_state);
            mLayoutRanking = (LinearLayout)mContainer.findViewById(R.id.layout_ranking);
            mTvRankingNum = (TextView)mContainer.findViewById(R.id.tv_ranking_num);
            mTvPlateNum = (TextView)mContainer.findViewById(R.id.tv_plate_num);
            mTvCardType = (TextView)mContainer.findViewById(R.id.tv_card_type);
            mTvUserName = (TextView)mContainer.findViewById(R.id.tv_user_name);
            mTvMobile = (TextView)mContainer.findViewById(R.id.tv_mobile);
            mTvIdentity = (TextView)mContainer.findViewById(R.id.tv_identity);
            mTvCompany = (TextView)mContainer.findViewById(R.id.tv_company);
            mTvApartment = (TextView)mContainer.findViewById(R.id.tv_apartment);
            mTvApplyCardNumber = (TextView)mContainer.findViewById(R.id.tv_apply_card_number);
            mTvInvoiceType = (TextView)mContainer.findViewById(R.id.tv_invoice_type);
            mTvBrand = (TextView)mContainer.findViewById(R.id.tv_brand);
            mTvColor = (TextView)mContainer.findViewById(R.id.tv_color);

            // The row starts hidden; bindData shows it only when the decoded payload has a
            // non-empty attachments list.
            mLayoutInfo.setVisibility(View.GONE);
            mLayoutInfo.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Guards against a tap before any JSON was bound, showing a short toast
                    // instead of opening the screen with nothing to show.
                    if(TextUtils.isEmpty(mJsonData)){
                        ToastManager.showToastShort(mContext, R.string.no_related_packets);
                        return;
                    }
                    VerifyInfoActivity.actionActivity(mContext,mJsonData);
                }
            });
        }
        return mContainer;
    }

    @Override
    public void bindData(Object data, GeneralFormValueDTO dto) {

        // Binding before getView was called still works, because this inflates the layout first
        // and the view fields are never null below.
        if(mContainer == null) {
            getView();
        }

        // Null data returns before touching any view, so whatever an earlier bind displayed stays
        // on screen.
        if(data == null) {
            return;
        }

        // Any object that is not a FlowCaseBriefDTO is cast to FlowCaseDetailDTOV2, so a third
        // type throws ClassCastException here.
        if (data instanceof FlowCaseBriefDTO) {
            FlowCaseBriefDTO flowBriefCase = (FlowCaseBriefDTO) data;
            mJsonData = flowBriefCase.getCustomObject();
            mReferType = flowBriefCase.getReferType();
            if(!Utils.isNullString(flowBriefCase.getTitle())) {
                mTvTitle.setText(flowBriefCase.getTitle());
            }else {
                mTvTitle.setVisibility(View.GONE);
            }
        }else {
            FlowCaseDetailDTOV2 flowCase = (FlowCaseDetailDTOV2) data;
            mJsonData = flowCase.getCustomObject();
            mReferType = flowCase.getReferType();
            if(!Utils.isNullString(flowCase.getTitle())) {
                mTvTitle.setText(flowCase.getTitle());
            }else {
                mTvTitle.setVisibility(View.GONE);
            }
        }

        // mTitle copies whatever the title view holds; when the case title is empty the view is
        // only hidden, so this is its earlier text (layout default or a previous bind).
        mTitle = mTvTitle.getText().toString();

        // Without JSON only the title has been set, and every detail row keeps its current layout
        // state.
        if(Utils.isNullString(mJsonData)){
            return;
        }

        // A refer type equal to the verification code in any letter case takes this branch; a
        // null, empty or different refer type falls through to the card request branch.
        if(!Utils.isNullString(mReferType) && EntityType.PARKING_CAR_VERIFICATION.getCode().equalsIgnoreCase(mReferType)){
            mDTO = GsonHelper.fromJson(mJsonData, ParkingCarVerificationDTO.class);
            // The verification payload has no status, ranking or card type, so these rows are
            // hidden regardless of content.
            mContainer.findViewById(R.id.state_container).setVisibility(View.GONE);
            mLayoutRanking.setVisibility(View.GONE);
            mContainer.findViewById(R.id.layout_card_type).setVisibility(View.GONE);

            if(!Utils.isNullString(mDTO.getPlateNumber())){
                mTvPlateNum.setText(mDTO.getPlateNumber());
            }else {
                mContainer.findViewById(R.id.plate_num_container).setVisibility(View.GONE);
            }

            if(!Utils.isNullString(mDTO.getPlateOwnerName())){
                mTvUserName.setText(mDTO.getPlateOwnerName());
            }else {
                mContainer.findViewById(R.id.user_name_container).setVisibility(View.GONE);
            }

            final String mobile = mDTO.getPlateOwnerPhone();
            if(!Utils.isNullString(mobile)) {
                mTvMobile.setText(mobile);
                // setFlags replaces all of the paint's flags with underline alone, which drops
                // anti-aliasing, so the next line turns it back on.
                mTvMobile.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                mTvMobile.getPaint().setAntiAlias(true);
                // The listener captures this bind's final phone string, so a tap dials the number
                // shown rather than a later value.
                mTvMobile.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        if(!Utils.isNullString(mobile))
                            DeviceUtils.call(mContext, mobile);
                    }
                });
            }else {
                mContainer.findViewById(R.id.mobile_container).setVisibility(View.GONE);
            }

            if(!Utils.isNullString(mDTO.getRequestorEnterpriseName())){
                mTvCompany.setText(mDTO.getRequestorEnterpriseName());
            }else {
                mContainer.findViewById(R.id.company_container).setVisibility(View.GONE);
            }

            // These rows have no counterpart in the verification payload and are always hidden in
            // this branch.
            mContainer.findViewById(R.id.apartment_container).setVisibility(View.GONE);
            mContainer.findViewById(R.id.apply_card_number).setVisibility(View.GONE);
            mContainer.findViewById(R.id.invoice_type_container).setVisibility(View.GONE);
            mContainer.findViewById(R.id.brand_container).setVisibility(View.GONE);
            mContainer.findViewById(R.id.color_container).setVisibility(View.GONE);

            // Attachments only decide whether the info row shows; their content reaches the next
            // screen through the raw JSON string on click.
            if(CollectionUtils.isEmpty(mDTO.getAttachments())){
                mLayoutInfo.setVisibility(View.GONE);
            }else {
                mLayoutInfo.setVisibility(View.VISIBLE);
            }
            if(!Utils.isNullString(mDTO.getIdentityCard())){
                mTvIdentity.setText(mDTO.getIdentityCard());
            }else {
                mContainer.findViewById(R.id.id_container).setVisibility(View.GONE);
            }
        }else {
            mData = GsonHelper.fromJson(mJsonData, ParkingCardRequestDTO.class);

            // A missing status is treated as the INACTIVE code, so the state label and the ranking
            // rule below still get a value.
            byte status;
            if(mData.getStatus() == null) {
                status = ParkingCardRequestStatus.INACTIVE.getCode();
            }else {
                status = mData.getStatus();
            }

            // The ranking row can be visible only for the queueing status; every other status
            // hides it here.
            if(status != ParkingCardRequestStatus.QUEUEING.getCode()) {
                mLayoutRanking.setVisibility(View.GONE);
            }else {
                mLayoutRanking.setVisibility(View.VISIBLE);
            }

            // The label comes from the code-keyed map; a code that is not a key yields null, and
            // TextView shows null as empty text.
            mTvState.setText(statusLabels.get(status));

            // This check can hide the row again: a queueing status with ranking 3 shows "3", a
            // queueing status with a null ranking hides it, and a non-queueing status stays hidden
            // even though the number text is still set.
            if(mData.getRanking() == null) {
                mLayoutRanking.setVisibility(View.GONE);
            }else {
                mTvRankingNum.setText(String.valueOf(mData.getRanking()));
            }

            // The company row in this branch reads the plate owner's enterprise name, while the
            // verification branch uses the requestor's enterprise name.
            if(!Utils.isNullString(mData.getPlateOwnerEntperiseName())){
                mTvCompany.setText(mData.getPlateOwnerEntperiseName());
            }else {
                mContainer.findViewById(R.id.company_container).setVisibility(View.GONE);
            }

            if(!Utils.isNullString(mData.getPlateNumber())){
                mTvPlateNum.setText(mData.getPlateNumber());
            }else {
                mContainer.findViewById(R.id.plate_num_container).setVisibility(View.GONE);
            }

            if(!Utils.isNullString(mData.getCardTypeName())){
                mTvCardType.setText(mData.getCardTypeName());
            }else {
                mContainer.findViewById(R.id.layout_card_type).setVisibility(View.GONE);
            }

            if(!Utils.isNullString(mData.getPlateOwnerName())){
                mTvUserName.setText(mData.getPlateOwnerName());
            }else {
                mContainer.findViewById(R.id.user_name_container).setVisibility(View.GONE);
            }

            final String mobile = mData.getPlateOwnerPhone();
            if(!Utils.isNullString(mobile)) {
                mTvMobile.setText(mobile);
                mTvMobile.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                mTvMobile.getPaint().setAntiAlias(true);
                mTvMobile.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        if(!Utils.isNullString(mobile))
                            DeviceUtils.call(mContext, mobile);
                    }
                });
            }else {
                mContainer.findViewById(R.id.mobile_container).setVisibility(View.GONE);
            }

            if(!Utils.isNullString(mData.getApartmentName())){
                mTvApartment.setText(mData.getApartmentName());
            }else {
                mContainer.findViewById(R.id.apartment_container).setVisibility(View.GONE);
            }

            // The count is boxed, so zero is displayed as "0" and only a null value hides the row.
            if(mData.getOpenedCardCount() != null){
                mTvApplyCardNumber.setText(String.valueOf(mData.getOpenedCardCount()));
            }else {
                mContainer.findViewById(R.id.apply_card_number).setVisibility(View.GONE);
            }

            if(!Utils.isNullString(mData.getInvoiceName())){
                mTvInvoiceType.setText(mData.getInvoiceName());
            }else {
                mContainer.findViewById(R.id.invoice_type_container).setVisibility(View.GONE);
            }

            // The row hides only when both parts are missing; brand "X" with series "Y" shows "XY"
            // with no separator, and either one alone shows just itself.
            if(Utils.isNullString(mData.getCarBrand()) && Utils.isNullString(mData.getCarSerieName())){
                mContainer.findViewById(R.id.brand_container).setVisibility(View.GONE);
            }else {
                mTvBrand.setText((Utils.isNullString(mData.getCarBrand()) ? "" : mData.getCarBrand())
                        + (Utils.isNullString(mData.getCarSerieName()) ? "" : mData.getCarSerieName()));
            }

            if(!Utils.isNullString(mData.getCarColor())){
                mTvColor.setText(mData.getCarColor());
            }else {
                mContainer.findViewById(R.id.color_container).setVisibility(View.GONE);
            }

            // As in the verification branch, the info row follows attachment presence, and a tap
            // sends the same JSON that was decoded here.
            if(CollectionUtils.isEmpty(mData.getAttachments())){
                mLayoutInfo.setVisibility(View.GONE);
            }else {
                mLayoutInfo.setVisibility(View.VISIBLE);
            }
            if(!Utils.isNullString(mData.getIdentityCard())){
                mTvIdentity.setText(mData.getIdentityCard());
            }else {
                mContainer.findViewById(R.id.id_container).setVisibility(View.GONE);
            }
        }
    }

    // Display labels for the parking card request status codes
    private final Map<Byte, String> statusLabels = new HashMap<Byte, String>() {
        {
            // Keys are the byte codes 0 through 6; the map is built per instance by an anonymous
            // HashMap subclass initializer, which runs before the constructor body, so it is ready
            // before any bind.
            put((byte) 0, "已取消");
            put((byte) 1, "待审核");
            put((byte) 2, "排队中");
            put((byte) 3, "待办理");
            put((byte) 4, "待付款");
            put((byte) 5, "已开通");
            put((byte) 6, "已驳回");
        }
    };
}
