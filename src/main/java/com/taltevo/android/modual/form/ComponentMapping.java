package com.taltevo.android.modual.form;

import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.component.ClassifyTitleView;
import com.taltevo.android.modual.form.component.GroupV2View;
import com.taltevo.android.modual.form.component.GroupView;
import com.taltevo.android.modual.form.component.RemarksView;
import com.taltevo.android.modual.form.component.SubFormView;
import com.taltevo.android.modual.form.component.editor.LocationInputView;
import com.taltevo.android.modual.form.component.editor.NumberInputView;
import com.taltevo.android.modual.form.component.editor.custom.oa.BusinessTripInputView;
import com.taltevo.android.modual.form.component.editor.custom.oa.ClassExchangeInputView;
import com.taltevo.android.modual.form.component.editor.custom.oa.DimissionInputView;
import com.taltevo.android.modual.form.component.editor.custom.oa.EmployApplicationInputView;
import com.taltevo.android.modual.form.component.editor.custom.oa.GoOutInputView;
import com.taltevo.android.modual.form.component.editor.custom.oa.PunchAbnormalInputView;
import com.taltevo.android.modual.form.component.editor.switcher.SingleSwitchInputView;
import com.taltevo.android.modual.form.component.viewer.HContractChargeSettledViewerV2Component;
import com.taltevo.android.modual.form.component.viewer.HContractDepositSettledViewerComponent;
import com.taltevo.android.modual.form.component.viewer.HContractFileViewerComponent;
import com.taltevo.android.modual.form.component.viewer.HFileViewerCompenent;
import com.taltevo.android.modual.form.component.viewer.LocationViewerComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * Which component class shows a form field type. Some types have their own viewer for read
 * mode; a type without a class gives null (the form then asks the user to update the app).
 */
public class ComponentMapping {

    /**
     * What the form knows about the field it needs a component for.
     */
    public static class Param {
        /** The field type, or the custom type of a custom field. */
        public String name;
        /** True when the form only shows values. */
        public boolean readMode;
        /** True when titles stand above values. */
        public boolean verticalMode;
    }

    private static final Map<String, Class<? extends BaseComponent>> EDIT_MAPPING = new HashMap<>();
    private static final Map<String, Class<? extends BaseComponent>> READ_MAPPING = new HashMap<>();

    static {
        EDIT_MAPPING.put("DIVIDER", ClassifyTitleView.class);
        EDIT_MAPPING.put("GROUP", GroupView.class);
        EDIT_MAPPING.put("GROUP_NEW", GroupV2View.class);
        EDIT_MAPPING.put("SUBFORM", SubFormView.class);
        EDIT_MAPPING.put("REMARK", RemarksView.class);
        EDIT_MAPPING.put("NUMBER_TEXT", NumberInputView.class);
        EDIT_MAPPING.put("LOCATION", LocationInputView.class);
        EDIT_MAPPING.put("DROP_BOX", SingleSwitchInputView.class);
        EDIT_MAPPING.put("SINGLE_SELECT", SingleSwitchInputView.class);
        EDIT_MAPPING.put("businessTrip", BusinessTripInputView.class);
        EDIT_MAPPING.put("classExchange", ClassExchangeInputView.class);
        EDIT_MAPPING.put("dimission", DimissionInputView.class);
        EDIT_MAPPING.put("employApplication", EmployApplicationInputView.class);
        EDIT_MAPPING.put("goOut", GoOutInputView.class);
        EDIT_MAPPING.put("punchAbnormal", PunchAbnormalInputView.class);

        READ_MAPPING.put("LOCATION", LocationViewerComponent.class);
        READ_MAPPING.put("FILE", HFileViewerCompenent.class);
        READ_MAPPING.put("contractFile", HContractFileViewerComponent.class);
        READ_MAPPING.put("chargeSettled", HContractChargeSettledViewerV2Component.class);
        READ_MAPPING.put("depositSettled", HContractDepositSettledViewerComponent.class);
    }

    /**
     * The component class of the type: in read mode its viewer when it has one, else the editor
     * (which shows values read-only).
     */
    public static Class<? extends BaseComponent> getClassByName(Param param) {
        if (param == null || param.name == null) {
            return null;
        }
        if (param.readMode) {
            Class<? extends BaseComponent> viewer = READ_MAPPING.get(param.name);
            if (viewer != null) {
                return viewer;
            }
        }
        return EDIT_MAPPING.get(param.name);
    }
}
