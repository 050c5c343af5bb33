package com.taltevo.android.modual.form.component.editor.switcher.style;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.event.FormInputUpdateEvent;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * How a choice field (SingleSwitchInputView) looks: the field picks a style class and makes it
 * through the (Context, BaseComponent, GeneralFormFieldDTO, List options, List checked options,
 * String placeholder) constructor. The style keeps the chosen options and shows them; the field
 * reads them back through getFieldValue and getDisplayData.
 */
public abstract class BaseStyleView {

    protected final Context mContext;
    /** The form field this style shows; activity results and permissions go through it. */
    protected final BaseComponent mComponent;
    protected final GeneralFormFieldDTO mFormFieldDTO;
    protected final LayoutInflater mInflater;
    /** The options to choose from. */
    protected final List<String> mOptions = new ArrayList<>();
    /** The chosen options, in the order chosen. */
    protected final List<String> mCheckOptions = new ArrayList<>();
    protected final String mPlaceHolder;

    protected boolean mMultiSwitch;
    protected boolean mVerticalMode;

    private View mView;

    public BaseStyleView(Context context, BaseComponent component, GeneralFormFieldDTO formFieldDTO,
                         List<String> options, List<String> checkOptions, String placeHolder) {
        this.mContext = context;
        this.mComponent = component;
        this.mFormFieldDTO = formFieldDTO != null ? formFieldDTO : new GeneralFormFieldDTO();
        this.mInflater = LayoutInflater.from(context);
        if (options != null) {
            mOptions.addAll(options);
        }
        if (checkOptions != null) {
            mCheckOptions.addAll(checkOptions);
        }
        this.mPlaceHolder = placeHolder;
    }

    /** Whether more than one option may be chosen. */
    public void setMultiSwitch(boolean multiSwitch) {
        this.mMultiSwitch = multiSwitch;
    }

    /** True to put the title above the choice instead of beside it; set before getView. */
    public void setVerticalMode(boolean verticalMode) {
        this.mVerticalMode = verticalMode;
    }

    /** The style's view, made on the first call. */
    public View getView() {
        if (mView == null) {
            mView = createView();
        }
        return mView;
    }

    protected abstract View createView();

    /** The title of the field, so the form can format and align it. */
    public abstract TextView getTitleView();

    /** True when the title stands beside the value, so the form aligns its width with the others. */
    public boolean isDynamicTitleWidth() {
        return !mVerticalMode;
    }

    /** @return true when the result was the style's own (a chooser it opened) */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    protected boolean isReadOnly() {
        return mComponent != null && mComponent.isReadOnly();
    }

    protected boolean isRequire() {
        return mComponent != null && mComponent.isRequire();
    }

    public boolean isInputEmpty() {
        return mCheckOptions.isEmpty();
    }

    /** A required field must have a choice; the title turns red when it has none. */
    public CheckResult checkInput() {
        if (isRequire() && isInputEmpty()) {
            TextView titleView = getTitleView();
            if (titleView != null) {
                titleView.setTextColor(ContextCompat.getColor(mContext, R.color.sdk_color_red));
            }
            String name = mFormFieldDTO.getFieldName() == null ? "" : mFormFieldDTO.getFieldName();
            return new CheckResult(true, false, mContext.getString(R.string.form_switch_empty_hint, name));
        }
        return new CheckResult();
    }

    /**
     * The value the form posts: the chosen option's text, or for a multiple choice the chosen
     * texts as a JSON array; null when nothing is chosen.
     */
    public String getFieldValue() {
        if (mCheckOptions.isEmpty()) {
            return null;
        }
        if (mMultiSwitch) {
            return GsonHelper.toJson(mCheckOptions);
        }
        return mCheckOptions.get(0);
    }

    /** The chosen texts as shown, comma separated; "" when nothing is chosen. */
    public String getDisplayData() {
        StringBuilder builder = new StringBuilder();
        for (String option : mCheckOptions) {
            if (Utils.isNullString(option)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(option);
        }
        return builder.toString();
    }

    /** Makes option the only choice, or adds it in a multiple choice; a chosen option is dropped again there. */
    protected void check(String option) {
        if (option == null) {
            return;
        }
        if (mMultiSwitch) {
            if (!mCheckOptions.remove(option)) {
                mCheckOptions.add(option);
            }
        } else {
            mCheckOptions.clear();
            mCheckOptions.add(option);
        }
        onCheckChanged();
    }

    /** Called after the chosen options changed; shows them and tells the form. */
    protected void onCheckChanged() {
        TextView titleView = getTitleView();
        if (titleView != null && !isInputEmpty()) {
            titleView.setTextColor(ContextCompat.getColor(mContext, R.color.sdk_color_black_dark));
        }
        EventBus.getDefault().post(new FormInputUpdateEvent());
    }
}
