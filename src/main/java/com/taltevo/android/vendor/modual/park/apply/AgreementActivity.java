/*
 * Shows the terms text and, when the user agrees, opens UploadLicenseActivity with the extras this
 * page was started with and a new empty list. The page finishes when its handler receives a
 * LicenseUploadFinishedEvent.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.SimpleRows;
import com.taltevo.android.vendor.modual.park.event.LicenseUploadFinishedEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The terms a parking card application is made under. Agreeing goes on to the licence uploads
 * ({@link UploadLicenseActivity}) with the application's extras; the page closes once the uploads
 * are finished.
 */
public class AgreementActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Bundle applicationExtras) {
        Intent intent = new Intent(context, AgreementActivity.class);
        // The application's fields arrive as plain extras, so getIntent().getExtras() can hand
        // them on unchanged when the user agrees.
        intent.putExtras(applicationExtras);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_index_detail_page);
        setTitle(R.string.park_agreement_title);
        LinearLayout content = findViewById(R.id.ll_detail);
        SimpleRows.addText(content, getString(R.string.park_agreement_content));

        Button btnAgree = findViewById(R.id.btn_submit);
        btnAgree.setText(R.string.park_agree_and_continue);
        btnAgree.setVisibility(View.VISIBLE);
        // The extras are read at click time, and each click passes a new empty list as the third
        // argument.
        btnAgree.setOnClickListener(v -> UploadLicenseActivity.actionActivity(this, getIntent().getExtras(), new ArrayList<>()));
    }

    /**
     * ApplyCardActivity and ApplyCardChooseActivity finish on the same event, so this page leaves
     * the back stack together with the earlier application pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseUploadFinished(LicenseUploadFinishedEvent event) {
        finish();
    }
}
