package com.taltevo.android.vendor.modual.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

import java.util.List;

/**
 * The search screen: a search box above the search pages (the first page with its tabs, and the
 * full list of one type opened with "more"). The text typed goes to the page shown, the keyboard
 * search action starts its search. Extras: layoutId, groupId and communityId limit the search.
 */
public class SearchV2Activity extends BaseFragmentActivity implements SearchConstant {

    private EditText editSearch;

    private final BaseSearchV2Fragment.Callback pageCallback = new BaseSearchV2Fragment.Callback() {
        @Override
        public void hideKeyboard() {
            hideSoftInputFromWindow();
        }
    };

    public static void actionActivity(Context context) {
        actionActivity(context, (Bundle) null);
    }

    /**
     * @param bundle extras such as layoutId and groupId (longs), or null
     */
    public static void actionActivity(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SearchV2Activity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Searches the launchpad layout and community given (null or 0 for any).
     */
    public static void actionActivity(Context context, Long layoutId, Long communityId) {
        Bundle bundle = new Bundle();
        if (layoutId != null) {
            bundle.putLong(KEY_LAYOUT_ID, layoutId);
        }
        if (communityId != null) {
            bundle.putLong(KEY_COMMUNITY_ID, communityId);
        }
        actionActivity(context, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_v2);
        editSearch = findViewById(R.id.search_v2_edit);
        findViewById(R.id.search_v2_cancel).setOnClickListener(v -> {
            hideSoftInputFromWindow();
            finish();
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                BaseSearchV2Fragment page = currentPage();
                if (page != null) {
                    page.onEditTextChange(s.toString());
                }
            }
        });
        editSearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                BaseSearchV2Fragment page = currentPage();
                if (page != null) {
                    page.onSearchRequest();
                }
                return true;
            }
            return false;
        });

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            Long layoutId = intent.hasExtra(KEY_LAYOUT_ID) ? intent.getLongExtra(KEY_LAYOUT_ID, 0L) : null;
            Long groupId = intent.hasExtra(KEY_GROUP_ID) ? intent.getLongExtra(KEY_GROUP_ID, 0L) : null;
            Long communityId = intent.hasExtra(KEY_COMMUNITY_ID) ? intent.getLongExtra(KEY_COMMUNITY_ID, 0L) : null;
            // No content type: the first page loads the search types configured for the scene.
            SearchV2FirstFragment first = SearchV2FirstFragment.newInstance(null, null, layoutId, groupId, communityId);
            first.setCallback(pageCallback);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_fragment_content, first)
                    .commit();
        } else {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof BaseSearchV2Fragment) {
                    ((BaseSearchV2Fragment) fragment).setCallback(pageCallback);
                }
            }
        }
        editSearch.requestFocus();
    }

    /** The page on top: the last search page added that is not hidden. */
    private BaseSearchV2Fragment currentPage() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof BaseSearchV2Fragment && fragment.isAdded() && !fragment.isHidden()) {
                return (BaseSearchV2Fragment) fragment;
            }
        }
        return null;
    }
}
