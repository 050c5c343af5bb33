package com.taltevo.android.modual.form.ui;

import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.panel.base.OnDialogStatusListener;
import com.taltevo.android.sdk.widget.panel.dialog.PanelFullDialog;

/**
 * Opens FormEditFragment as a full panel over this page; the intent's extras ("formId",
 * "formValueId", ...) become the fragment's arguments. The page closes with the panel.
 */
public class FormEditActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        PanelFullDialog.Builder builder = new PanelFullDialog.Builder(this);
        builder.setPanelFragmentBuilder(FormEditFragment.newBuilder(args));
        builder.setOnDialogStatusListener(new OnDialogStatusListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
                finish();
            }
        });
        builder.show();
    }
}
