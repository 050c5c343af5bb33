package com.taltevo.android.nirvana.base;

import androidx.appcompat.app.AppCompatActivity;

import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

/**
 * Base of the pages that draw their own navigation bar instead of the action bar. Requests queued
 * through executeRequest are cancelled when the page is destroyed.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Queues the request with this page as its tag.
     */
    public void executeRequest(Request<?> request) {
        RestRequestManager.addRequest(request, this);
    }

    @Override
    protected void onDestroy() {
        RestRequestManager.cancelAll(this);
        super.onDestroy();
    }
}
