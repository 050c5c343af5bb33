/*
 * Opens a screen that runs TaskFragment as a keyword search and hands it the search extras.
 * Callers either build the extras through the typed actionActivity overload or pass a ready Bundle
 * to the other overload. onCreate copies the intent extras and maps the router's
 * flowCaseSearchType onto TaskFragment.SEARCH_TYPE when needed. It then titles the screen and adds
 * the fragment once, into a container built in code.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.workflow.fragment.TaskFragment;

/**
 * The workflow cases found for a keyword, in the task list (open a case to see it). Extras:
 * searchKeyword, searchType (FlowCaseSearchType code), serviceType, moduleId; the router gives
 * moduleId and flowCaseSearchType.
 */
public class SearchFlowCaseResultActivity extends BaseFragmentActivity {

    /**
     * This key is not a TaskFragment constant, but it travels in the same Bundle, so the fragment
     * receives it among its arguments.
     */
    private static final String EXTRA_SOURCE_TYPE = "sourceType";
    private static final String EXTRA_ROUTER_SEARCH_TYPE = "flowCaseSearchType";

    /**
     * @param sourceType the entry the search came from
     */
    public static void actionActivity(Context context, String keyword, byte searchType, String serviceType,
                                      int sourceType, long moduleId) {
        Bundle bundle = new Bundle();
        bundle.putString(TaskFragment.SEARCH_KEYWORD, keyword);
        bundle.putByte(TaskFragment.SEARCH_TYPE, searchType);
        bundle.putString(TaskFragment.SERVICE_TYPE, serviceType);
        bundle.putInt(EXTRA_SOURCE_TYPE, sourceType);
        bundle.putLong(TaskFragment.MODULE_ID, moduleId);
        actionActivity(context, bundle);
    }

    /**
     * A null context starts nothing, and a null bundle starts the screen without extras.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SearchFlowCaseResultActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fixed id lets the fragment manager find the container again when it restores the
        // fragment after recreation, and it must match the id used in the add below.
        container.setId(R.id.workflow_search_result_container);
        setContentView(container);

        // The extras are copied so the edits below leave the intent untouched; with no extras, an
        // empty Bundle makes every lookup return null or its default.
        Bundle arguments = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        // The router names the search type differently.
        if (!arguments.containsKey(TaskFragment.SEARCH_TYPE) && arguments.containsKey(EXTRA_ROUTER_SEARCH_TYPE)) {
            // This only runs when SEARCH_TYPE is missing, so a value stored under TaskFragment's
            // own key always wins over the router's.
            arguments.putByte(TaskFragment.SEARCH_TYPE, arguments.getByte(EXTRA_ROUTER_SEARCH_TYPE));
        }
        String keyword = arguments.getString(TaskFragment.SEARCH_KEYWORD);
        // A title the base activity already holds is kept; otherwise the keyword is used, or the
        // generic title when the keyword is null or empty.
        if (TextUtils.isEmpty(mActionBarTitle)) {
            setTitle(TextUtils.isEmpty(keyword) ? getString(R.string.workflow_search_result_title) : keyword);
        }
        // After recreation the fragment manager restores the earlier TaskFragment, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.workflow_search_result_container, TaskFragment.newInstance(arguments))
                    .commit();
        }
    }
}
