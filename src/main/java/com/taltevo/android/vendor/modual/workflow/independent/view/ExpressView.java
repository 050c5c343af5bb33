/*
 * Shows a workflow case as a read-only express order. getView inflates the layout once and looks
 * up each field's TextView, and bindData fills them in. bindData takes the title and a JSON custom
 * object from either a brief or a detailed flow case, then parses the JSON into an
 * ExpressOrderDTO. Each non-empty value is written to its view. The byte codes for type, way and
 * target are mapped through their enums to descriptions, with the none string for unmatched codes.
 */
package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.express.ExpressOrderDTO;
import com.taltevo.rest.express.ExpressTargetType;
import com.taltevo.rest.express.ExpressTypeType;
import com.taltevo.rest.express.ExpressWayType;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.generalformv2.GeneralFormValueDTO;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ExpressView extends BaseCaseInfoView {
    private static final String TAG = "ExpressView";
    private TextView mTvTitle;
    private Context mContext;
    private TextView mTvSendName;
    private TextView mTvSendPhone;
    private TextView mTvSendCompany;
    private TextView mTvSendAddress;
    private TextView mTvExpressType;
    private TextView mTvExpressWay;
    private TextView mTvExpressTarget;
    private TextView mTvExpressRemark;
    private TextView mTvOrderNo;
    private TextView mTvCreateTime;
    private TableRow mExpressRemarkContainer;
    /**
     * Formats the creation time with a fixed pattern under the China locale.
     */
    private SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public ExpressView(Context context, Bundle arguments) {
        super(context, arguments);
        this.mContext = context;
    }

    @Override
    public View getView() {
        // Lazy inflation lets bindData call this first without building the views twice.
        if (mContainer == null) {
            mContainer = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.view_express, null);
            mTvTitle = mContainer.findViewById(R.id.tv_title);
            mTvSendName = mContainer.findViewById(R.id.tv_send_name);
            mTvSendPhone = mContainer.findViewById(R.id.tv_send_phone);
            mTvSendCompany = mContainer.findViewById(R.id.tv_send_company);
            mTvSendAddress = mContainer.findViewById(R.id.tv_send_address);
            mTvExpressType = mContainer.findViewById(R.id.tv_express_type);
            mTvExpressWay = mContainer.findViewById(R.id.tv_express_way);
            mTvExpressTarget = mContainer.findViewById(R.id.tv_express_target);
            mExpressRemarkContainer = mContainer.findViewById(R.id.tr_express_remark_container);
            mTvExpressRemark = mContainer.findViewById(R.id.tv_express_remark);
            mTvOrderNo = mContainer.findViewById(R.id.tv_order_no);
            mTvCreateTime = mContainer.findViewById(R.id.tv_create_time);
        }
        return mContainer;
    }

    @Override
    public void bindData(Object object, GeneralFormValueDTO dto) {
        if (mContainer == null) {
            getView();
        }

        // With no case object every view keeps its layout defaults.
        if (object == null) {
            return;
        }

        String customObject;
        String title;
        // Any object that is not a brief DTO is cast to the detailed DTO, so only these two types
        // are accepted.
        if (object instanceof FlowCaseBriefDTO) {
            FlowCaseBriefDTO briefDTO = (FlowCaseBriefDTO) object;
            customObject = briefDTO.getCustomObject();
            title = briefDTO.getTitle();
        } else {
            FlowCaseDetailDTOV2 detailDTO = (FlowCaseDetailDTOV2) object;
            customObject = detailDTO.getCustomObject();
            title = detailDTO.getTitle();
        }
        // An empty title leaves the layout's own title text, which is what gets stored as the
        // inherited title below.
        if (!Utils.isNullString(title)) {
            mTvTitle.setText(title);
        }
        this.mTitle = mTvTitle.getText().toString();
        // The case's custom object is the express order serialized as JSON.
        ExpressOrderDTO expressDTO = GsonHelper.fromJson(customObject, ExpressOrderDTO.class);
        if (!Utils.isNullString(expressDTO.getSendName())) {
            mTvSendName.setText(expressDTO.getSendName());
        }
        if (!Utils.isNullString(expressDTO.getSendPhone())) {
            mTvSendPhone.setText(expressDTO.getSendPhone());
        }
        // The company line gets a bracketed label prefix, and its first four characters are
        // tinted. With no organization the whole line is hidden.
        if (!Utils.isNullString(expressDTO.getSendOrganization())) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(
                    "[" + mContext.getString(R.string.company) + "] " + expressDTO.getSendOrganization());
            ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.sdk_color_099));
            ssb.setSpan(fcs, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvSendCompany.setText(ssb);
        } else {
            mTvSendCompany.setVisibility(View.GONE);
        }
        // The address line is shown only when a detail address exists; province, city and county
        // are joined with no separator, each skipped when empty.
        if (!Utils.isNullString(expressDTO.getSendDetailAddress())) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(
                    "[" + mContext.getString(R.string.address) + "] "
                            + (Utils.isNullString(expressDTO.getSendProvince()) ? "" : expressDTO.getSendProvince())
                            + (Utils.isNullString(expressDTO.getSendCity()) ? "" : expressDTO.getSendCity())
                            + (Utils.isNullString(expressDTO.getSendCounty()) ? "" : expressDTO.getSendCounty())
                            + (!Utils.isNullString(expressDTO.getSendDetailAddress()) ? expressDTO.getSendDetailAddress() : ""));
            ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.sdk_color_099));
            // Tints the first four characters, the start of the bracketed label, just as on the
            // company line.
            ssb.setSpan(fcs, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvSendAddress.setText(ssb);
        }
        // A null code leaves the layout's default text; a code with no listed case shows the none
        // string.
        if (expressDTO.getExpressType() != null) {
            Byte expressType = expressDTO.getExpressType();
            ExpressTypeType expressTypeType = ExpressTypeType.fromCode(expressType);
            switch (expressTypeType) {
                case GOODS:
                    mTvExpressType.setText(ExpressTypeType.GOODS.getDescription());
                    break;
                case FILE:
                    mTvExpressType.setText(ExpressTypeType.FILE.getDescription());
                    break;
                case OTHER:
                    mTvExpressType.setText(ExpressTypeType.OTHER.getDescription());
                    break;
                default:
                    mTvExpressType.setText(R.string.none);
                    break;
            }
        }

        // Only land and air carriage have descriptions; any other matched code falls back to the
        // none string.
        if (expressDTO.getExpressWay() != null) {
            Byte expressWay = expressDTO.getExpressWay();
            ExpressWayType expressWayType = ExpressWayType.fromCode(expressWay);
            switch (expressWayType) {
                case LAND_CARRIAGE:
                    mTvExpressWay.setText(ExpressWayType.LAND_CARRIAGE.getDescription());
                    break;
                case AIR_TRANSPORTATION:
                    mTvExpressWay.setText(ExpressWayType.AIR_TRANSPORTATION.getDescription());
                    break;
                default:
                    mTvExpressWay.setText(R.string.none);
                    break;
            }
        }

        // Same city and other cities are the two described targets; anything else shows the none
        // string.
        if (expressDTO.getExpressTarget() != null) {
            Byte expressTarget = expressDTO.getExpressTarget();
            ExpressTargetType expressTargetType = ExpressTargetType.fromCode(expressTarget);
            switch (expressTargetType) {
                case THE_SAME_CITY:
                    mTvExpressTarget.setText(ExpressTargetType.THE_SAME_CITY.getDescription());
                    break;
                case OTHER_CITIES:
                    mTvExpressTarget.setText(ExpressTargetType.OTHER_CITIES.getDescription());
                    break;
                default:
                    mTvExpressTarget.setText(R.string.none);
                    break;
            }
        }

        // Unlike the other text fields, an empty remark is replaced by the none string rather than
        // left at the layout default.
        if (!Utils.isNullString(expressDTO.getExpressRemark())) {
            mTvExpressRemark.setText(expressDTO.getExpressRemark());
        } else {
            mTvExpressRemark.setText(R.string.none);
        }

        if (!Utils.isNullString(expressDTO.getOrderNo())) {
            mTvOrderNo.setText(expressDTO.getOrderNo());
        }

        // The creation time is rendered with the shared pattern, for example a value at noon
        // becomes a date followed by 12:00:00.
        if (expressDTO.getCreateTime() != null) {
            mTvCreateTime.setText(FORMAT.format(expressDTO.getCreateTime()));
        }
    }
}
