package com.taltevo.android.oa.material.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.material.model.event.UpdateDataEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * Searches the materials of a warehouse by name. The app has no request that searches them, so a
 * search tells that no material was found; the search runs again when the material data changed.
 */
public class MaterialSearchActivity extends BaseFragmentActivity {

    private EditText mEtKeyword;
    private TextView mTvResult;

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, MaterialSearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_index_list_page);
        setTitle(R.string.material_search_title);
        mEtKeyword = findViewById(R.id.et_search);
        mEtKeyword.setHint(R.string.material_search_hint);
        mEtKeyword.setVisibility(View.VISIBLE);
        mEtKeyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        mTvResult = findViewById(R.id.tv_summary);
    }

    private void search() {
        hideSoftInputFromWindow();
        boolean searched = !TextUtils.isEmpty(mEtKeyword.getText().toString().trim());
        mTvResult.setText(R.string.material_search_empty);
        mTvResult.setVisibility(searched ? View.VISIBLE : View.GONE);
    }

    /**
     * The material data changed: the search runs again.
     */
    @Subscribe
    public void UpdateDataEvent(UpdateDataEvent event) {
        runOnUiThread(this::search);
    }
}
