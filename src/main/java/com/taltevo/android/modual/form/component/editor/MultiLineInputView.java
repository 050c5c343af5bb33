package com.taltevo.android.modual.form.component.editor;

import android.content.Context;

import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.event.FormLayoutFinishLoadEvent;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Multi-line text field of a form: like {@link SingleLineInputView}, with the field name above an
 * input of several lines.
 */
public class MultiLineInputView extends SingleLineInputView {

    public MultiLineInputView(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO formFieldDTO) {
        super(context, formLayoutController, formFieldDTO);
    }

    @Override
    protected boolean isMultiLine() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void OnFormLayoutFinishLoad(FormLayoutFinishLoadEvent event) {
        super.OnFormLayoutFinishLoad(event);
    }
}
