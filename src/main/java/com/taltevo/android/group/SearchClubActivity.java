/*
 * Filters the clubs in the local group cache by a name keyword on every edit of the search field
 * and lists the matching names. It keeps two parallel lists: mResults holds the clubs and the
 * adapter holds their names at the same positions, so a tapped row maps back to its club. Member
 * events from the bus re-run the search or close the screen.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.group.event.FinishMemberEvent;
import com.taltevo.android.group.event.RefreshClubMemberEvent;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.rest.group.GroupDTO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Searches the known clubs by name as the user types; a tap opens the club.
 */
public class SearchClubActivity extends BaseFragmentActivity {

    /**
     * search keeps this in step with mAdapter; each index here is the club behind the row at that
     * index.
     */
    private final List<GroupDTO> mResults = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private EditText mEtKeyword;

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, SearchClubActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.search);
        int padding = DensityUtils.dp2px(this, 12);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        mEtKeyword = new EditText(this);
        mEtKeyword.setHint(R.string.search_hint);
        mEtKeyword.setSingleLine(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(padding, padding, padding, 0);
        root.addView(mEtKeyword, params);

        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupDTO club = mResults.get(position);
                // Clubs without an id are listed but not opened.
                if (club.getId() != null) {
                    ClubDetailActivity.actionActivity(SearchClubActivity.this, club.getId());
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        mEtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit runs a new search, which queries the cache again.
                search();
            }
        });
    }

    private void search() {
        String keyword = mEtKeyword.getText().toString().trim();
        mResults.clear();
        List<String> names = new ArrayList<>();
        // A blank keyword after trimming lists nothing. Matching is a case-sensitive substring
        // test: "run" finds "Morning run club" but not "Running club".
        if (keyword.length() > 0) {
            for (GroupDTO club : ClubListFragment.loadCachedClubs(this)) {
                if (club.getName() != null && club.getName().contains(keyword)) {
                    mResults.add(club);
                    names.add(club.getName());
                }
            }
        }
        // The adapter is refilled after mResults is rebuilt, so both hold the same clubs in the
        // same order.
        mAdapter.clear();
        mAdapter.addAll(names);
    }

    @Subscribe
    public void onEvent(RefreshClubMemberEvent event) {
        runOnUiThread(this::search);
    }

    @Subscribe
    public void onEvent(FinishMemberEvent event) {
        runOnUiThread(this::finish);
    }
}
