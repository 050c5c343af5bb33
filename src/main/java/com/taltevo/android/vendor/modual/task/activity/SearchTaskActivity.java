/*
 * Filters the tasks cached under a given key by a keyword and lists the titles of the matches.
 * search rebuilds mResults from TaskCache and then posts a SearchTaskSuccessEvent. It runs on
 * every edit of the search box and on every task, workflow or supervisor event. The list and the
 * count are drawn only when that event reaches onSearchTaskSuccessEvent, which calls showResults.
 * mResults is shared by the filter, the drawing and the tap handler, so a tapped position indexes
 * the results as they were last filtered.
 */
package com.taltevo.android.vendor.modual.task.activity;

import android.content.Context;
import android.content.Intent;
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
import com.taltevo.android.cache.TaskCache;
import com.taltevo.android.events.workflow.UpdateSupervisorEvent;
import com.taltevo.android.vendor.modual.task.event.CreateTaskEvent;
import com.taltevo.android.vendor.modual.task.event.SearchTaskSuccessEvent;
import com.taltevo.android.vendor.modual.task.event.UpdateTaskEvent;
import com.taltevo.android.vendor.modual.task.event.UpdateWorkflowEvent;
import com.taltevo.rest.generaltask.GeneralTaskDTO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Searches the tasks of a task list (the "cacheKey" of its cache) by a word of their title or
 * content; each result opens its detail. The search runs again when a task, a workflow case or a
 * supervisor changed, and its results are announced with a {@link SearchTaskSuccessEvent}.
 */
public class SearchTaskActivity extends BaseFragmentActivity {

    /**
     * Intent extra that holds the cache key; actionActivity writes it and onCreate reads it.
     */
    private static final String KEY_CACHE_KEY = "cacheKey";

    private String mCacheKey;
    private EditText mEtKeyword;
    private TextView mTvSummary;
    private ListView mLvResults;
    /**
     * The current matches in list order; once showResults has run, each row of the list view maps
     * one to one onto this list.
     */
    private final List<GeneralTaskDTO> mResults = new ArrayList<>();

    public static void actionActivity(Context context, String cacheKey) {
        Intent intent = new Intent(context, SearchTaskActivity.class);
        intent.putExtra(KEY_CACHE_KEY, cacheKey);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_index_list_page);
        setTitle(R.string.task_search_title);
        mCacheKey = getIntent().getStringExtra(KEY_CACHE_KEY);

        mTvSummary = findViewById(R.id.tv_summary);
        mTvSummary.setVisibility(View.VISIBLE);
        mLvResults = findViewById(R.id.lv_items);
        // A tap position indexes mResults; a task without an id opens nothing.
        mLvResults.setOnItemClickListener((parent, view, position, id) -> {
            GeneralTaskDTO task = mResults.get(position);
            if (task.getId() != null) {
                TaskDetailActivity.actionActivity(this, task.getId());
            }
        });
        mEtKeyword = findViewById(R.id.et_search);
        mEtKeyword.setHint(R.string.task_search_hint);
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
                // Every change to the text filters again at once, with no delay.
                search();
            }
        });
        // The first run happens with an empty box, so it finds no results, but it still posts the
        // event and the summary shows a count of zero.
        search();
    }

    private void search() {
        // The text is trimmed, so a keyword made only of spaces counts as empty and clears the
        // results.
        String keyword = mEtKeyword.getText().toString().trim();
        mResults.clear();
        if (!TextUtils.isEmpty(keyword)) {
            // Matching is a case-sensitive substring test on the title or the content. For
            // example, the keyword "Fix" matches the title "Fix door" but not "fix door". Null
            // tasks and null fields never match.
            for (GeneralTaskDTO task : TaskCache.get(this, mCacheKey)) {
                if (task != null && (contains(task.getTitle(), keyword) || contains(task.getContent(), keyword))) {
                    mResults.add(task);
                }
            }
        }
        // Nothing is drawn here; the posted event leads back to showResults.
        EventBus.getDefault().post(new SearchTaskSuccessEvent());
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }

    private void showResults() {
        List<String> titles = new ArrayList<>();
        for (GeneralTaskDTO task : mResults) {
            // A null title is shown as an empty row, so row positions stay aligned with mResults.
            titles.add(task.getTitle() == null ? "" : task.getTitle());
        }
        // Each run sets a new adapter, so every row is rebuilt.
        mLvResults.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        mTvSummary.setText(getString(R.string.task_search_result_format, mResults.size()));
    }

    @Subscribe
    public void onCreateTaskEvent(CreateTaskEvent event) {
        // runOnUiThread moves the filter onto the main thread, or runs it at once if already
        // there, before it touches the list and the views.
        runOnUiThread(this::search);
    }

    @Subscribe
    public void onUpdateTaskEvent(UpdateTaskEvent event) {
        runOnUiThread(this::search);
    }

    @Subscribe
    public void onUpdateWorkflowEvent(UpdateWorkflowEvent event) {
        runOnUiThread(this::search);
    }

    @Subscribe
    public void updateSupervisorEvent(UpdateSupervisorEvent event) {
        runOnUiThread(this::search);
    }

    /**
     * A search finished: its results are shown.
     */
    @Subscribe
    public void onSearchTaskSuccessEvent(SearchTaskSuccessEvent event) {
        runOnUiThread(this::showResults);
    }
}
