/*
 * Shows a search field and answers a search with a "nothing found" line. search runs when the
 * keyboard's search action is pressed and again on a CancelSignUpEvent, each time reading the
 * field's current text. The result line is shown only when that text is not blank.
 */
package com.taltevo.android.modual.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.activity.event.CancelSignUpEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Searches the user's activities by name. The app has no request that searches them, so a search
 * tells that no activity was found; the search runs again when the user cancelled a sign-up.
 */
public class MyActivitySearchActivity extends BaseFragmentActivity {

    private EditText mEtKeyword;
    private TextView mTvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_index_list_page);
        setTitle(R.string.mine_activity_search_title);
        mTvResult = findViewById(R.id.tv_summary);
        mEtKeyword = findViewById(R.id.et_search);
        mEtKeyword.setHint(R.string.mine_activity_search_hint);
        mEtKeyword.setVisibility(View.VISIBLE);
        // Only the search action is consumed; other actions return false and keep their default
        // handling.
        mEtKeyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    private void search() {
        hideSoftInputFromWindow();
        // The keyword is trimmed, so a field of only spaces counts as no search and hides the
        // result line.
        boolean searched = !TextUtils.isEmpty(mEtKeyword.getText().toString().trim());
        mTvResult.setText(R.string.mine_activity_search_empty);
        mTvResult.setVisibility(searched ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelSignUpEvent(CancelSignUpEvent event) {
        // Repeats the search with whatever keyword the field holds now.
        search();
    }
}
