package com.taltevo.android.modual.form.component.editor.switcher;

import com.taltevo.android.modual.form.component.editor.switcher.style.CollapseSingleSwitchStyleView;
import com.taltevo.android.modual.form.component.editor.switcher.style.UserSwitchStyleView;

/**
 * Which style view shows a single-choice field, by the field's options source ("default" for
 * options written in the form, "user" / "orgMember" for people of the organization). Options
 * written in the form show as a drop box unless the field asks for the open list.
 */
public class SingleSwitchDataSourceMapping {

    private static final SingleSwitchDataSourceMapping INSTANCE = new SingleSwitchDataSourceMapping();

    private SingleSwitchDataSourceMapping() {
    }

    public static SingleSwitchDataSourceMapping getInstance() {
        return INSTANCE;
    }

    /**
     * @param optionsConfig the field's options source; null for options written in the form
     */
    public Class getViewDataSource(String optionsConfig) {
        if ("user".equals(optionsConfig) || "orgMember".equals(optionsConfig)) {
            return UserSwitchStyleView.class;
        }
        return CollapseSingleSwitchStyleView.class;
    }
}
