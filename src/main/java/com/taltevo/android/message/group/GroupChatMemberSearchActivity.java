/*
 * Searches the active members of one group by nickname in the local group-member cache and lists
 * the matches. The group id arrives through the intent extras set by actionActivity. Pressing
 * search in the navigation-bar search view hands the trimmed keyword to searchMembers, which
 * restarts the cursor loader. onCreateLoader queries the cache provider for nicknames containing
 * the keyword under the API key of this group's active-members request, and onLoadFinished feeds
 * the cursor to the adapter and switches between the list and an empty view.
 */
package com.taltevo.android.message.group;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.GroupMembersCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.group.adapter.GroupMemberListAdapter;
import com.taltevo.android.rest.group.ListMembersInStatusRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NavigatorSearchView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.ListMemberInStatusCommand;

public class GroupChatMemberSearchActivity extends BaseFragmentActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Falls back to 0 when the groupId extra is missing.
     */
    private long mGroupId;

    private RecyclerView mRecyclerView;
    private NavigatorSearchView searchView;
    private String mKeyWord;
    private GroupMemberListAdapter mAdapter;
    private View mLayoutEmpty;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Incremented on every search so each query gets a fresh loader id; the first search uses id
     * 1.
     */
    private int mLoaderId = 0;

    public static void actionActivity(Context context, long groupId) {
        Bundle bundle = new Bundle();
        bundle.putLong("groupId", groupId);
        Intent intent = new Intent();
        intent.setClass(context, GroupChatMemberSearchActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupchat_member_search);
        parseArgument();
        initViews();
        initListeners();
    }

    private void parseArgument() {
        mGroupId = getIntent().getLongExtra("groupId", 0);
    }

    private void initViews(){
        initSearchBar();
        mRecyclerView = findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The adapter starts with no cursor, and loading more stays stopped until a search begins.
        mAdapter = new GroupMemberListAdapter(GroupChatMemberSearchActivity.this, null, null);
        mAdapter.setHeaderEnable(false);
        mAdapter.setStopLoadingMore(true);
        mRecyclerView.setAdapter(mAdapter);
        mLayoutEmpty = findViewById(R.id.layout_empty);
    }

    private void initSearchBar(){
        searchView = new NavigatorSearchView(this);
        searchView.setQueryHint(getString(R.string.search));
        searchView.setColorFilter(0xffc8c7cc, PorterDuff.Mode.MULTIPLY);
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is handled; any other editor action returns false so
                // default handling applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(GroupChatMemberSearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    String keyWord = searchView.getInputText().toString().trim();
                    // A blank keyword shows a hint toast and returns false, and no query runs.
                    if (Utils.isNullString(keyWord)){
                        ToastManager.showToastShort(GroupChatMemberSearchActivity.this, R.string.search_hint);
                        return false;
                    }

                    searchMembers(keyWord);

                    return true;
                }
                return false;
            }
        });

        searchView.setButtonOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                // The search view's button closes this screen.
                finish();
            }
        });

        // The search view appears only if the base activity provides a navigation bar.
        if(getNavigationBar() != null){
            getNavigationBar().setCustomView(searchView);
            getNavigationBar().setShowDivider(true);
        }
    }

    private void initListeners(){

    }

    /**
     * Rebuilds the key that a list-members request for this group with ACTIVE status would use, so
     * the query sees only rows cached under that request.
     */
    private String getApiKey() {
        ListMemberInStatusCommand cmd = new ListMemberInStatusCommand();
        cmd.setGroupId(mGroupId);
        cmd.setStatus(GroupMemberStatus.ACTIVE.getCode());

        ListMembersInStatusRequest request = new ListMembersInStatusRequest(this, cmd);
        return request.getApiKey();
    }

    private void searchMembers(String keyWord){
        mAdapter.setStopLoadingMore(false);
        mKeyWord = keyWord;
        // initLoader with an existing id would reuse that loader and its old results, so the old
        // loader is destroyed and a new id is used. On the first search, destroying id 0 does
        // nothing because no such loader exists.
        getSupportLoaderManager().destroyLoader(mLoaderId);
        mLoaderId++;
        getSupportLoaderManager().initLoader(mLoaderId, null, this);

    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        String where = "member_nickname like ? AND api_key = ?";
        // The keyword is wrapped for a contains-match, so li becomes %li% and matches Alice. Both
        // values are passed as bound arguments rather than spliced into the SQL.
        String[] whereArgs = new String[]{"%" + mKeyWord + "%", String.valueOf(getApiKey())};

        return new CursorLoader(this, CacheProvider.CacheUri.GROUP_MEMBERS_CACHE,
                GroupMembersCache.PROJECTION, where, whereArgs, null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        mAdapter.changeCursor(data);
        mAdapter.setStopLoadingMore(true);

        // A null or empty cursor shows the empty layout and hides the list (0 rows leaves only the
        // empty view visible); any rows reverse this.
        mLayoutEmpty.setVisibility(data == null || data.getCount() == 0 ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(data == null || data.getCount() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Clears the adapter's cursor when the loader is destroyed, which happens on every new
        // search.
        mAdapter.changeCursor(null);
    }
}
