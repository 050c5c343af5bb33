/*
 * Searches cached posts as the user types. Each text change runs search again: it queries every
 * post row of the cache provider, builds a Post from each, and keeps the DTOs whose subject or
 * content contains the keyword, skipping repeated ids. mResults and the ListView rows are filled
 * in the same order, so a tapped row's position selects its DTO, which openPost shows in
 * PostDetailFragment. A NewPostEvent repeats the search for the current keyword.
 */
package com.taltevo.android.modual.mine.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.activity.PostDetailFragment;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.forum.PostDTO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Searches the posts the app has loaded (the post cache) by a word of their subject or content;
 * each result opens the post. The search runs again when a post was published or edited.
 */
public class PostSearchActivity extends BaseFragmentActivity {

    private EditText mEtKeyword;
    private TextView mTvSummary;
    private ListView mLvResults;
    /**
     * Kept in the same order as the adapter rows; rebuilt with them on every search.
     */
    private final List<PostDTO> mResults = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_index_list_page);
        setTitle(R.string.post_search_title);
        mTvSummary = findViewById(R.id.tv_summary);
        mTvSummary.setVisibility(View.VISIBLE);
        mLvResults = findViewById(R.id.lv_items);
        // The position indexes mResults because the subjects were built from it in order.
        mLvResults.setOnItemClickListener((parent, view, position, id) -> openPost(mResults.get(position)));
        mEtKeyword = findViewById(R.id.et_search);
        mEtKeyword.setHint(R.string.post_search_hint);
        mEtKeyword.setVisibility(View.VISIBLE);
        mEtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit runs a full query again; there is no delay or batching.
                search();
            }
        });
        // The first run has an empty keyword, so it shows an empty list and a count of 0.
        search();
    }

    private void search() {
        String keyword = mEtKeyword.getText().toString().trim();
        // A blank keyword skips the query and leaves no results.
        mResults.clear();
        if (!TextUtils.isEmpty(keyword)) {
            // Drops repeated ids: two rows with id 7 give one result. A DTO with a null id is
            // always kept.
            Set<Long> seen = new HashSet<>();
            Cursor cursor = null;
            try {
                // No selection is passed, so every post row is read and matched in memory.
                cursor = getContentResolver().query(CacheProvider.CacheUri.CONTENT_POST, PostCache.PROJECTION, null, null, null);
                while (cursor != null && cursor.moveToNext()) {
                    // Rows that build no Post, or a Post without a DTO, are skipped.
                    Post post = PostCache.build(cursor);
                    PostDTO dto = post == null ? null : post.getPostDTO();
                    if (dto != null && (contains(dto.getSubject(), keyword) || contains(dto.getContent(), keyword))
                            && (dto.getId() == null || seen.add(dto.getId()))) {
                        mResults.add(dto);
                    }
                }
            } finally {
                // Closed in finally, so the cursor is released even when building a post throws;
                // it may still be null here.
                Utils.close(cursor);
            }
        }
        List<String> subjects = new ArrayList<>();
        for (PostDTO dto : mResults) {
            // A missing subject falls back to the content, and to "" when both are missing, so
            // each result still has a row.
            subjects.add(TextUtils.isEmpty(dto.getSubject()) ? (dto.getContent() == null ? "" : dto.getContent()) : dto.getSubject());
        }
        mLvResults.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, subjects));
        // The count is the number of distinct matches, after repeated ids were dropped.
        mTvSummary.setText(getString(R.string.post_search_result_format, mResults.size()));
    }

    private static boolean contains(String text, String keyword) {
        // String.contains is case-sensitive, so "Hello" does not match the keyword "hello"; a null
        // field never matches.
        return text != null && text.contains(keyword);
    }

    private void openPost(PostDTO dto) {
        // A post without an id cannot be opened, so tapping its row does nothing.
        if (dto.getId() == null) {
            return;
        }
        // The default forum id, the post id and the DTO as JSON go into the fragment's arguments,
        // and FragmentLaunch opens it with them.
        Bundle args = PostDetailFragment.newInstance(ForumHelper.getDefaultForumId(), dto.getId(), null, null,
                GsonHelper.toJson(dto)).getArguments();
        FragmentLaunch.launch(this, PostDetailFragment.class.getName(), args);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        // Runs again so a newly published or edited post can match the current keyword.
        search();
    }
}
