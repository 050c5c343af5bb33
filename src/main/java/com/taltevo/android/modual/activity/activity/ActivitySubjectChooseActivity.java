package com.taltevo.android.modual.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.activity.ListActivityCategoryRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.activity.ActivityCategoryDTO;
import com.taltevo.customsp.rest.customsp.activity.ActivityListActivityCategoryRestResponse;
import com.taltevo.customsp.rest.ui.activity.ListActivityCategoryCommand;
import com.taltevo.customsp.rest.ui.activity.ListActivityCategoryReponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick the subject (content category) of an activity. The categories of the
 * activity entry categoryId are listed, "all" entries left out, and the current choice checked.
 * The pick is returned as JSON under "contentCategoryJson".
 */
public class ActivitySubjectChooseActivity extends BaseFragmentActivity implements RestCallback, UiProgress.Callback {

    /**
     * These keys are private, so callers must start the screen through actionActivity.
     */
    private static final String KEY_CATEGORY_ID = "categoryId";
    private static final String KEY_SELECTED_ID = "selectedId";

    private Long mCategoryId;
    private Long mSelectedId;
    /**
     * Parallel to the adapter rows: row i shows mCategories.get(i), and the click listener and the
     * check loop rely on that.
     */
    private final List<ActivityCategoryDTO> mCategories = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private ListView mListView;
    private UiProgress mProgress;

    /**
     * @param categoryId the activity entry whose subjects are listed
     * @param selectedId the subject chosen so far, or null
     */
    public static void actionActivity(Activity activity, int requestCode, Long categoryId, Long selectedId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ActivitySubjectChooseActivity.class);
        if (categoryId != null) {
            intent.putExtra(KEY_CATEGORY_ID, categoryId.longValue());
        }
        if (selectedId != null) {
            intent.putExtra(KEY_SELECTED_ID, selectedId.longValue());
        }
        // Started for a result, so the caller gets "contentCategoryJson" back in onActivityResult
        // under this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.activity_subject_choose_title);
        Intent intent = getIntent();
        // hasExtra tells a missing id (null) from a stored value, so a real 0 stays 0 and is never
        // confused with "none".
        mCategoryId = intent.hasExtra(KEY_CATEGORY_ID) ? intent.getLongExtra(KEY_CATEGORY_ID, 0L) : null;
        mSelectedId = intent.hasExtra(KEY_SELECTED_ID) ? intent.getLongExtra(KEY_SELECTED_ID, 0L) : null;

        FrameLayout container = new FrameLayout(this);
        mListView = new ListView(this);
        // Single-choice mode with the single-choice row layout lets setItemChecked mark the
        // current subject with a radio button.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, new ArrayList<>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Ignores positions that have no matching entry in mCategories.
            if (position < 0 || position >= mCategories.size()) {
                return;
            }
            Intent data = new Intent();
            // The whole category object is returned as JSON, not only its id.
            data.putExtra("contentCategoryJson", GsonHelper.toJson(mCategories.get(position)));
            setResult(RESULT_OK, data);
            finish();
        });
        container.addView(mListView);
        setContentView(container);

        mProgress = new UiProgress(this, this);
        // UiProgress must be attached before loadCategories, because loading() is the first call
        // made on it.
        mProgress.attach(container, mListView);
        loadCategories();
    }

    private void loadCategories() {
        // Every load and every retry passes through here, so the loading state shows each time.
        mProgress.loading();
        ListActivityCategoryCommand cmd = new ListActivityCategoryCommand();
        cmd.setCategoryId(mCategoryId);
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        ListActivityCategoryRequest request = new ListActivityCategoryRequest(this, cmd);
        request.setRestCallback(this);
        // executeRequest queues the built request, and the answer arrives in onRestComplete or
        // onRestError.
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Cleared first, so a reload replaces the list instead of appending to it. A response of
        // another type leaves the list empty and leads to the empty state.
        mCategories.clear();
        List<String> names = new ArrayList<>();
        if (response instanceof ActivityListActivityCategoryRestResponse) {
            ListActivityCategoryReponse body = ((ActivityListActivityCategoryRestResponse) response).getResponse();
            if (body != null && body.getActivityCategoryList() != null) {
                for (ActivityCategoryDTO dto : body.getActivityCategoryList()) {
                    // "All" entries stand for every subject and cannot be chosen.
                    if (dto == null || TrueOrFalseFlag.TRUE.getCode().equals(dto.getAllFlag())) {
                        continue;
                    }
                    mCategories.add(dto);
                    // A null name becomes "", so names keeps exactly one entry per category.
                    names.add(dto.getName() == null ? "" : dto.getName());
                }
            }
        }
        mAdapter.clear();
        mAdapter.addAll(names);
        mAdapter.notifyDataSetChanged();
        // Checks the row whose id equals mSelectedId, e.g. selected 7 with row ids [3, 7] checks
        // row 1. A null mSelectedId checks nothing, because equals(null) is false.
        for (int i = 0; i < mCategories.size(); i++) {
            if (mCategories.get(i).getId() != null && mCategories.get(i).getId().equals(mSelectedId)) {
                mListView.setItemChecked(i, true);
            }
        }
        // The list is empty when the server sent no categories, sent only "all" entries, or sent a
        // response of an unexpected type.
        if (mCategories.isEmpty()) {
            mProgress.loadingSuccessButEmpty();
        } else {
            mProgress.loadingSuccess();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        mProgress.error();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only the QUIT state shows the network-blocked view; other states are ignored.
        if (state == RestRequestBase.RestState.QUIT) {
            mProgress.networkblocked();
        }
    }

    @Override
    public void todoAfterEmpty() {
    }

    @Override
    public void todoAfterError() {
        // Retrying goes through loadCategories again, which replaces the list on success.
        loadCategories();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        loadCategories();
    }
}
