/*
 * Renders the header card of an approval case (title, application number, date and applicant
 * avatar) from either a list-row DTO or a detail DTO, then fills a content container with the
 * remaining case fields. getView lazily inflates the layout and caches its child views, and
 * bindData calls it first if needed. bindData splits off the first four flow entities as header
 * data and then renders the body one of two ways. When a general form value is supplied,
 * initFormV2 inflates it read-only through FormLayoutController. Otherwise initFormV1 builds one
 * item view per entity, with blank spacers and divider lines between them.
 */
package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.oa.base.view.workflow.OAFlowCaseFileView;
import com.taltevo.android.oa.base.view.workflow.OAFlowCaseGroupView;
import com.taltevo.android.oa.base.view.workflow.OAFlowCaseMultiTextView;
import com.taltevo.android.oa.base.view.workflow.OAFlowCasePictureView;
import com.taltevo.android.oa.base.view.workflow.OAFlowCaseSubGroupView;
import com.taltevo.android.oa.contacts.v7.pages.ContactInfoV7Fragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.ViewUtils;
import com.taltevo.android.vendor.modual.workflow.view.BaseItemView;
import com.taltevo.android.vendor.modual.workflow.view.RouterView;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowCaseEntity;
import com.taltevo.rest.flow.FlowCaseEntityType;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.GeneralFormFieldType;
import com.taltevo.rest.generalformv2.GeneralFormV2FieldCustomType;
import com.taltevo.rest.generalformv2.GeneralFormValueDTO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 审批单顶部工单信息（申请编号、时间、标题）
 *
 */
public class OACaseInfoView extends BaseCaseInfoView {

    private static final String TAG = OACaseInfoView.class.getSimpleName();

    private LinearLayout mContentContainer;

    private TextView mTvTitle;

    private TextView mTvApplicationNumber;

    private TextView mTvApplicationDate;

    private ImageView mCivUserAvatoer;

    /**
     * Applicant and organization of the most recently bound case, read later by the avatar click
     * listener; they change only when bindData receives one of the two supported DTO types.
     */
    private Long applyUserId;
    private Long organizationId;

    /**
     * Picture view kept across loop iterations and across bindData calls, so consecutive images
     * with the same key can be added to one view.
     */
    private OAFlowCasePictureView mPictureView;

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // The contact page opens only when both IDs are present and positive; otherwise the
            // tap does nothing.
            if (applyUserId != null && applyUserId > 0 && organizationId != null && organizationId > 0) {
                ContactInfoV7Fragment.startPageByOrganizationUser(mContext, null, applyUserId, organizationId);
            }
        }
    };

    /**
     * Stays null when the context is not an Activity, and then initFormV2 renders nothing.
     */
    private FormLayoutController layoutController;

    public OACaseInfoView(Context context, Bundle data) {
        super(context, data);

        if (context instanceof Activity) {
            layoutController = new FormLayoutController((Activity) context, null);
        }
    }

    /**
     * Inflates the layout only on the first call and caches its text and image views; later calls
     * return the same container.
     */
    @Override
    public View getView() {
        if (mContainer == null) {
            mContainer = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.view_oa_case_info, null);
            mContentContainer = mContainer.findViewById(R.id.content_container);
            mTvTitle = mContainer.findViewById(R.id.tv_oa_case_info_title);
            mTvApplicationNumber = mContainer.findViewById(R.id.tv_oa_case_info_application_number);
            mTvApplicationDate = mContainer.findViewById(R.id.tv_oa_case_info_application_date);
            mCivUserAvatoer = mContainer.findViewById(R.id.oa_case_info_civ_user_avatar);
        }
        return mContainer;
    }

    /**
     * Reads title, entities, avatar and IDs from whichever DTO type is passed, fills the header
     * from the first three entities, and renders the rest as the body. Objects of any other type
     * leave the entity list null, so nothing in the header or body is updated.
     */
    @Override
    public void bindData(Object object, GeneralFormValueDTO generalFormValueDTO) {
        if (mContainer == null) {
            getView();
        }

        // getView has already run at this point, so mTvTitle exists when mTitle is read for a null
        // object… except that a null object returns before mTitle is set at all.
        if (object == null) {
            return;
        }

        List<FlowCaseEntity> flowCaseEntities = null;
        String sourceTitle = "";
        String contactAvatar = null;

        if (object instanceof FlowCaseBriefDTO) {
            // 场景:审批单列表
            FlowCaseBriefDTO flowCaseBriefDTO = (FlowCaseBriefDTO) object;
            sourceTitle = flowCaseBriefDTO.getTitle();
            flowCaseEntities = flowCaseBriefDTO.getEntities();
            contactAvatar = flowCaseBriefDTO.getContactAvatar();
            applyUserId = flowCaseBriefDTO.getApplyUserId();
            organizationId = flowCaseBriefDTO.getOrganizationId();
        } else if (object instanceof FlowCaseDetailDTOV2) {
            // 场景:审批单详情
            FlowCaseDetailDTOV2 flowCaseDetailDTOV2 = (FlowCaseDetailDTOV2) object;
            sourceTitle = flowCaseDetailDTOV2.getTitle();
            flowCaseEntities = flowCaseDetailDTOV2.getEntities();
            contactAvatar = flowCaseDetailDTOV2.getContactAvatar();
            applyUserId = flowCaseDetailDTOV2.getApplyUserId();
            organizationId = flowCaseDetailDTOV2.getOrganizationId();
        }

        // flowCaseEntities 的前四个元素为头部信息，依次为 申请编号/申请时间/申请人/...
        if (flowCaseEntities != null && flowCaseEntities.size() >= 4) {

            // The fourth header entity is not read here; it is only dropped together with the
            // first three below.
            FlowCaseEntity flowCaseEntity1 = flowCaseEntities.get(0);
            FlowCaseEntity flowCaseEntity2 = flowCaseEntities.get(1);
            FlowCaseEntity flowCaseEntity3 = flowCaseEntities.get(2);

            // title 格式：{申请人}的{form_name}
            if (flowCaseEntity3 != null &&  !Utils.isNullString(sourceTitle)) {
                // A null value from the third entity becomes an empty string, so the title is
                // formatted with "" rather than "null".
                String flowCaseEntity3Value = "";
                if(flowCaseEntity3.getValue() != null){
                    flowCaseEntity3Value = flowCaseEntity3.getValue();
                }
                // The third entity's value and the source title are the two arguments of the
                // a_of_b string resource; the title is left unchanged when the source title is
                // empty.
                String title = mContext.getString(R.string.a_of_b, flowCaseEntity3Value, sourceTitle);
                mTvTitle.setText(title);
            }

            String tvApplicationNumberKey = "";
            if(flowCaseEntity1.getKey() != null){
                tvApplicationNumberKey = flowCaseEntity1.getKey();
            }
            String tvApplicationNumberValue = "";
            if(flowCaseEntity1.getValue() != null){
                tvApplicationNumberValue = flowCaseEntity1.getValue();
            }
            String tvApplicationDateKey = "";
            if(flowCaseEntity2.getKey() != null){
                tvApplicationDateKey = flowCaseEntity2.getKey();
            }
            String tvApplicationDateValue = "";
            if(flowCaseEntity2.getValue() != null){
                tvApplicationDateValue = flowCaseEntity2.getValue();
            }
            // The full-width colon joins key and value. For example, a key "编号" and a value "123"
            // give "编号：123", and null parts become empty strings on either side.
            String application_number = tvApplicationNumberKey + "：" + tvApplicationNumberValue;
            String application_date = tvApplicationDateKey + "：" + tvApplicationDateValue;
            String ownerAvatar = "";

            if (contactAvatar != null) {
                ownerAvatar = contactAvatar;
            }

            mTvApplicationNumber.setText(application_number);
            mTvApplicationDate.setText(application_date);
            // An empty URL is passed when there is no avatar, so the user_avatar placeholder is
            // shown instead.
            ZLImageLoader.get().load(ownerAvatar).placeholder(R.drawable.user_avatar).into(mCivUserAvatoer);
            mCivUserAvatoer.setOnClickListener(mildClickListener);

            //去掉前四个元素
            for (int i=0 ; i < 4; i++) {
                // Removing index 0 four times drops the header entities from the list returned by
                // getEntities. This leaves only body entities for initFormV1; the size check above
                // guarantees at least four elements.
                flowCaseEntities.remove(0);
            }

            // Clears the views from any earlier bind so that the body is not appended twice.
            mContentContainer.removeAllViews();

            if (generalFormValueDTO != null) {
                //有V2表单数据时按V2表单展示
                initFormV2(generalFormValueDTO);
            } else {
                //否则按流程实体展示
                initFormV1(flowCaseEntities);
            }
        }

        // Runs even when fewer than four entities were present, in which case mTitle takes
        // whatever text the title view already held.
        mTitle = mTvTitle.getText().toString();
    }



    /**
     * Reorders the fields before inflating them. The last field whose custom type code resolves to
     * a known GeneralFormV2FieldCustomType moves to the top; for example, [a, b, c*] becomes [c*,
     * a, b]. After the reorder, an unnamed divider at index 1 is dropped.
     */
    private void initFormV2(GeneralFormValueDTO generalFormValueDTO) {
        List<GeneralFormFieldDTO> formFields = generalFormValueDTO.getFormFields();
        if (CollectionUtils.isNotEmpty(formFields)) {
            //找最后一个自定义类型字段的index,把它放到最顶上
            int initIndex = 0;
            int positionIndex = 0; //目标位置
            // The loop does not stop at the first match, so initIndex ends at the last matching
            // field.
            for (int i = 0; i < formFields.size(); i++) {
                GeneralFormFieldDTO generalFormFieldDTO = formFields.get(i);
                GeneralFormV2FieldCustomType generalFormV2FieldCustomType = GeneralFormV2FieldCustomType.fromCode(generalFormFieldDTO.getFieldCustomType());
                if (generalFormV2FieldCustomType != null) {
                    initIndex = i;
                }
            }

            // A match at index 0 is already at the top, and no match also leaves initIndex at 0,
            // so either case skips the move.
            if (initIndex > 0) {
                GeneralFormFieldDTO generalFormFieldDTO = formFields.get(initIndex);
                formFields.remove(initIndex);
                formFields.add(positionIndex, generalFormFieldDTO);
            }
            //移除V2表单最顶部分割线
            if (formFields.size() > 1) {
                // This checks index 1, the position just below the field that may have been moved
                // to the top.
                GeneralFormFieldDTO generalFormFieldDTO = formFields.get(1);
                String fieldType = generalFormFieldDTO.getFieldType();
                String fieldName = generalFormFieldDTO.getFieldName();
                if (GeneralFormFieldType.DIVIDER.getCode().equals(fieldType) && TextUtils.isEmpty(fieldName)) {
                    formFields.remove(1);
                }
            }
            // The form is inflated as read-only (isEditMode false) in the non-vertical viewer
            // layout.
            if (layoutController != null) {
                FormLayoutController.Config config = new FormLayoutController.Config();
                config.isEditMode = false;
                config.isVerticalViewer = false;
                View contentView = layoutController.inflateLayout(formFields, config);

                mContentContainer.addView(contentView);
            }
        }
    }

    /**
     * Builds one item view per non-null entity according to its FlowCaseEntityType, adding a
     * spacer above it and a 20dp spacer after the last entity. An entity type code that does not
     * resolve ends the whole method at the null itemView check, so later entities are not
     * rendered; unhandled enum values only skip that entity.
     */
    private void initFormV1(List<FlowCaseEntity> flowCaseEntities) {
        // The shared picture view may still hold images from an earlier bind and is emptied before
        // reuse.
        if(mPictureView != null) {
            mPictureView.clearData();
        }

        String lastKey = null;
        int imageCount = 0;
        boolean isFirstGroup = true;
        for (int i = 0; i < flowCaseEntities.size(); i++) {
            FlowCaseEntity flowCaseEntity = flowCaseEntities.get(i);
            if (flowCaseEntity != null) {

                FlowCaseEntityType flowCaseEntityType = FlowCaseEntityType.fromCode(flowCaseEntity.getEntityType());
                BaseItemView itemView = null;
                BaseItemView.KeyValue keyValue = new BaseItemView.KeyValue();
                keyValue.setKey(flowCaseEntity.getKey());
                keyValue.setValue(flowCaseEntity.getValue());

                // imageCount counts the entities seen since the last image and is reset to 0 by
                // each image. It therefore equals 1 exactly when the previous counted entity was
                // an image.
                imageCount++;

                if (flowCaseEntityType != null) {
                    switch (flowCaseEntityType) {
                        case LIST:
                        case MULTI_LINE:
                        case TEXT:
                            mContentContainer.addView(gapLine(12));
                            itemView = new OAFlowCaseMultiTextView(mContext);
                            break;
                        case ROUTER:
                            mContentContainer.addView(gapLine(12));
                            itemView = new RouterView(mContext);
                            break;
                        case IMAGE:
                            //紧跟在同key图片后的图片复用同一个图片视图
                            if (imageCount == 1 && lastKey != null && lastKey.equals(keyValue.getKey())) {
                                // Example with [IMAGE A, IMAGE A, TEXT, IMAGE A]. The first image
                                // has lastKey null, so it gets a new view. The second has count 1
                                // and the same key, so it reuses that view. The last has count 2
                                // after the TEXT entity, so it gets a new view.
                                if(mPictureView == null) {
                                    mPictureView = new OAFlowCasePictureView(mContext);
                                }
                            } else {
                                mContentContainer.addView(gapLine(12));
                                mPictureView = new OAFlowCasePictureView(mContext);
                            }

                            lastKey = keyValue.getKey();
                            itemView = mPictureView;
                            // The reset makes the next entity's increment bring the count to 1,
                            // which marks "previous entity was an image".
                            imageCount = 0;
                            break;
                        case FILE:
                            mContentContainer.addView(gapLine(12));
                            itemView = new OAFlowCaseFileView(mContext);
                            break;
                        case ENTITY_GROUP:
                            // The first group gets only a 15dp gap; each later group is separated
                            // by a 16dp gap, a divider line and another 16dp gap.
                            if (isFirstGroup) {
                                mContentContainer.addView(gapLine(15));
                                isFirstGroup = false;
                            } else {
                                mContentContainer.addView(gapLine(16));
                                mContentContainer.addView(line());
                                mContentContainer.addView(gapLine(16));
                            }
                            itemView = new OAFlowCaseGroupView(mContext);
                            break;
                        case SUB_ENTITY_GROUP:
                            mContentContainer.addView(gapLine(12));
                            itemView = new OAFlowCaseSubGroupView(mContext);
                            break;
                        // continue skips binding for this entity, but imageCount was already
                        // incremented, so a following image will not reuse the picture view.
                        default:
                            continue;

                    }
                }

                if (itemView == null) {
                    return;
                }

                View view = itemView.getView();
                // A reused picture view is already a child of the container; adding it again would
                // throw, so it is only bound with the new image.
                if (mContentContainer.indexOfChild(view) < 0) {
                    mContentContainer.addView(view);
                }
                itemView.bindData(keyValue);

                // The closing spacer is tied to the last index of the list, so it is not added
                // when the last entity is null or skipped.
                if (i == (flowCaseEntities.size() - 1)) {
                    mContentContainer.addView(gapLine(20));
                }
            }
        }
    }


    /**
     * A 1px divider spanning the width, with 16dp left and right margins, in the sdk_color_107
     * colour.
     */
    @Override
    public View line() {
        View view = new View(mContext);
        view.setBackgroundColor(mContext.getResources().getColor(R.color.sdk_color_107));
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        int marginLeftRight = DensityUtils.dp2px(mContext, 16);
        ViewUtils.setMargins(view, marginLeftRight, 0, marginLeftRight, 0);
        return view;
    }

    /**
     * A blank, full-width spacer whose height is hDP converted from dp to pixels, for example 12
     * for item gaps.
     */
    private View gapLine(int hDP) {
        View view = new View(mContext);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext, hDP)));
        return view;
    }
}
