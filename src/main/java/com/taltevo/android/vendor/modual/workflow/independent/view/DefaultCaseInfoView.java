/*
 * Builds the case header lazily on the first getView call: a bold title, a secondary content line
 * and a vertical list with one text row per entry, on a panel background. bindData takes the
 * title, content and entries from a FlowCaseDetailDTOV2, but only the title from a
 * FlowCaseBriefDTO. Each bind replaces what was shown before. The view subscribes to nothing, and
 * onDestroy keeps the base behaviour.
 */
package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowCaseEntity;
import com.taltevo.rest.generalformv2.GeneralFormValueDTO;

import java.util.List;

/**
 * The case view of modules without their own: the case title, its content and its entries (name
 * and value, one per line).
 */
public class DefaultCaseInfoView extends BaseCaseInfoView {

    private TextView tvTitle;
    private TextView tvContent;
    private LinearLayout layoutEntities;

    public DefaultCaseInfoView(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public View getView() {
        // The views are built once. Later calls return the same root.
        if (mContainer == null) {
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            int padding = DensityUtils.dp2px(mContext, 16);
            root.setPadding(padding, padding, padding, padding);
            root.setBackgroundColor(ContextCompat.getColor(mContext, R.color.remind_panel_background));
            tvTitle = text(18, R.color.remind_option_text);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(tvTitle);
            tvContent = text(14, R.color.remind_option_secondary);
            root.addView(tvContent);
            layoutEntities = new LinearLayout(mContext);
            layoutEntities.setOrientation(LinearLayout.VERTICAL);
            root.addView(layoutEntities);
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mContainer = root;
        }
        return mContainer;
    }

    @Override
    public void bindData(Object data, GeneralFormValueDTO dto) {
        // Builds the views if needed, so bindData may be called before getView.
        getView();
        String title = null;
        String content = null;
        List<FlowCaseEntity> entities = null;
        if (data instanceof FlowCaseDetailDTOV2) {
            FlowCaseDetailDTOV2 detail = (FlowCaseDetailDTOV2) data;
            title = detail.getTitle();
            content = detail.getContent();
            entities = detail.getEntities();
        } else if (data instanceof FlowCaseBriefDTO) {
            title = ((FlowCaseBriefDTO) data).getTitle();
        }
        mTitle = title;
        tvTitle.setText(title);
        tvContent.setText(content);
        // The content line is hidden when the content is null or empty, so it takes no space.
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        // Clears the old rows so that binding again replaces the entries instead of appending to
        // them.
        layoutEntities.removeAllViews();
        if (entities != null) {
            for (FlowCaseEntity entity : entities) {
                if (entity == null) {
                    continue;
                }
                TextView row = text(14, R.color.remind_option_text);
                row.setPadding(0, DensityUtils.dp2px(mContext, 8), 0, 0);
                String key = entity.getKey() == null ? "" : entity.getKey();
                String value = entity.getValue() == null ? "" : entity.getValue();
                // A null key or value counts as empty. An empty key gives the value alone;
                // otherwise the row reads "key: value".
                row.setText(key.isEmpty() ? value : key + ": " + value);
                layoutEntities.addView(row);
            }
        }
    }

    /**
     * Creates a text view with its size in sp and its colour from a colour resource.
     */
    private TextView text(int sp, int colorRes) {
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(ContextCompat.getColor(mContext, colorRes));
        return textView;
    }
}
