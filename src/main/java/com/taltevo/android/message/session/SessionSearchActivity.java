/*
 * Searches the cached message snapshots as the user types and lists the matches with
 * SessionAdapter. Each text change runs a new query on the message snapshot content provider,
 * matching the title or content. A tapped row opens that session through SessionUtils. An empty
 * keyword clears the list and hides the empty label.
 */
package com.taltevo.android.message.session;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.message.conversation.data.MessageSnapshotBuilder;
import com.taltevo.android.message.session.adapter.SessionAdapter;
import com.taltevo.android.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Searches the session list by title and last message as the user types, and opens the chosen
 * session.
 */
public class SessionSearchActivity extends BaseFragmentActivity {

    private SessionAdapter mAdapter;
    /**
     * Shown only when a keyword was typed and nothing matched.
     */
    private TextView mTvEmpty;

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, SessionSearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.search);
        int padding = DensityUtils.dp2px(this, 12);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        EditText etKeyword = new EditText(this);
        etKeyword.setHint(R.string.search_hint);
        etKeyword.setSingleLine(true);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        editParams.setMargins(padding, padding, padding, 0);
        root.addView(etKeyword, editParams);

        mTvEmpty = new TextView(this);
        mTvEmpty.setGravity(Gravity.CENTER);
        // Twice the usual top padding sets the empty label apart from the search field.
        mTvEmpty.setPadding(padding, padding * 2, padding, padding);
        mTvEmpty.setText(R.string.message_session_search_empty);
        mTvEmpty.setVisibility(View.GONE);
        root.addView(mTvEmpty);

        ListView listView = new ListView(this);
        mAdapter = new SessionAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // SessionUtils chooses the screen from the snapshot: the notice list, the hotline
                // screen or the conversation.
                SessionUtils.redirectToConversationDetail(SessionSearchActivity.this, mAdapter.getItem(position));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit with leading and trailing spaces trimmed, so a keyword of
                // only spaces counts as empty.
                search(s.toString().trim());
            }
        });
    }

    private void search(String keyword) {
        ArrayList<MessageSnapshot> list = new ArrayList<>();
        // An empty keyword skips the query entirely and leaves the list empty.
        if (keyword.length() > 0) {
            // The keyword is wrapped for a contains match, for example "abc" becomes "%abc%". It
            // is passed as selection arguments rather than joined into the SQL.
            String like = "%" + keyword + "%";
            Cursor cursor = getContentResolver().query(CacheProvider.CacheUri.MESSAGE_SNAPSHOT,
                    MessageSnapshotBuilder.PROJECTION,
                    MessageSnapshotBuilder.KEY_TITLE + " LIKE ? OR " + MessageSnapshotBuilder.KEY_CONTENT + " LIKE ?",
                    new String[]{like, like}, null);
            // A null cursor leaves the result empty; a real one is read to the end and then
            // closed.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(MessageSnapshotBuilder.build(cursor));
                }
                cursor.close();
            }
            // Sorts by MessageSnapshot's own ordering, since the query gives no sort order.
            Collections.sort(list);
        }
        mAdapter.setMessageSnapshots(list);
        // For example, typing "x" with no match shows the label, while clearing the field hides it
        // again.
        mTvEmpty.setVisibility(keyword.length() > 0 && list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
