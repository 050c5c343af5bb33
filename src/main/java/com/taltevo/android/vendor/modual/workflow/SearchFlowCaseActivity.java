/*
 * Search screen for workflow cases, opened from a task list with a search type (to-do, done or
 * supervision), an entry source and optional module and organization ids. On creation it reads
 * those extras, builds the search bar and filter popup, and requests the service types the user
 * may see for the current search type. Typing a keyword, tapping a history tag or tapping a
 * service-type tag opens the results screen. Keyword history is read and written through
 * WorkflowSearchCache on background tasks, which post messages to a main-thread handler that shows
 * or hides the history section.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.WorkflowSearchCache;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.tagflow.FlowLayout;
import com.taltevo.android.sdk.widget.tagflow.TagAdapter;
import com.taltevo.android.sdk.widget.tagflow.TagFlowLayout;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.workflow.rest.ListFlowServiceTypesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.corebase.rest.flow.FlowListFlowServiceTypesRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.flow.FlowServiceTypeDTO;
import com.taltevo.rest.flow.ListFlowServiceTypeResponse;
import com.taltevo.rest.flow.SearchFlowCaseCommand;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SearchFlowCaseActivity extends BaseFragmentActivity implements RestCallback{
    private static final String TAG = SearchFlowCaseActivity.class.getSimpleName();
    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static SearchFlowCaseActivity instance;

    /**
     * Source values passed in the sourceType extra; only the normal source shows the search-type
     * filter in the toolbar.
     */
    public static final int TYPE_SOURCE_NORMAL = 0; //正常类型
    public static final int TYPE_SOURCE_MY_APPLY = 1; //我的申请
    private static final String EXTRA_SOURCE_TYPE = "sourceType";
    private static final String EXTRA_SEARCH_TYPE = "searchType";
    private static final String EXTRA_ORGANIZATION_ID = "organization_id";
    private static final String EXTRA_MODULE_ID = "module_id";
    private static final String EXTRA_OWNER_TYPE = "ownerType";

    private View toolbarCustomView;
    private EditText mEditSearch;
    private TextView mType;
    private View mLayoutFilter;
    private PopupWindow mPopupWindow;
    /**
     * Code of the current FlowCaseSearchType; it starts from the extra and changes when the user
     * picks another radio option in the popup.
     */
    private byte mSearchType;
    private TagFlowLayout mTypeFlowLayout;
    private TagFlowLayout mHistoryFlowLayout;
    private TextView mTvServiceType;
    /**
     * Service types from the latest successful response; tag positions in the type flow layout
     * index into this list.
     */
    private List<FlowServiceTypeDTO> mTypes;
    //搜索关键词的历史记录
    private List<String> keywords;
    private LinearLayout mLayoutTitleHistory;
    private ImageView mDeleteHistory;
    /**
     * Entry source, defaulting to TYPE_SOURCE_NORMAL when the extra is absent.
     */
    private int mSourceType;  // 区分从哪个入口进来的type

    /**
     * Message codes sent by the background history tasks to mHandler.
     */
    private final int MSG_SHOW_HISTORY = 1;
    private final int MSG_HIDE_HISTORY = 2;
    /**
     * Service type passed with a keyboard search; set when a type tag is tapped and cleared in
     * onResume.
     */
    private String mServiceType;
    /**
     * Defaults to the workbench organization and is replaced only when the extras contain an
     * organization id.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    private long mModuleId;
    private String mOwnerType;

    /**
     * This overload does not put an owner type into the bundle, so loadServiceType omits it;
     * callers that need an owner type use the Bundle overload.
     */
    public static void actionActivity(Context context, byte searchType, int sourceType, long moduleId, long organizationId) {
        Bundle bundle = new Bundle();
        bundle.putByte(EXTRA_SEARCH_TYPE, searchType);
        bundle.putInt(EXTRA_SOURCE_TYPE, sourceType);
        bundle.putLong(EXTRA_MODULE_ID, moduleId);
        bundle.putLong(EXTRA_ORGANIZATION_ID, organizationId);
        actionActivity(context, bundle);
    }

    /**
     * The context is cast to Activity for the slide-up transition, so it must be an Activity or
     * the cast throws after the screen has already been started.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SearchFlowCaseActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task_search);
        instance = this;
        // Arguments must be parsed before initView and initData, because these read mSourceType
        // and mSearchType to set filter visibility and the type label.
        parseArguments();
        initView();
        initData();
    }

    /**
     * Puts the navigation bar into the layout's toolbar frame and replaces its content with a
     * custom header that holds the search field and cancel button; initView looks up the filter
     * views inside this header, so this must run first.
     */
    private void initSearchBar(){
        FrameLayout toolbarLayout = (FrameLayout) findViewById(R.id.layout_toolbar);
        setNavigationBarToViewGroup(toolbarLayout);

        getNavigationBar().setShowHomeBack(false);
        getNavigationBar().setShowDivider(true);
        toolbarCustomView = LayoutInflater.from(this).inflate(R.layout.layout_flowcase_search_header, toolbarLayout, false);
        getNavigationBar().setCustomView(toolbarCustomView);
        mEditSearch = (EditText) toolbarCustomView.findViewById(R.id.et_search_plate);
        mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditSearch.setHint(getString(R.string.search));
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    //search accurate
                    if (getCurrentFocus() != null) {
                        ((InputMethodManager) mEditSearch.getContext().getSystemService(
                                INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // Blank or whitespace-only input shows a hint toast and starts no search;
                    // otherwise the results screen opens with the current search type and any
                    // selected service type, and the keyword is then saved to history.
                    String text = mEditSearch.getText().toString().trim();
                    if (Utils.isNullString(text)) {
                        ToastManager.showToastShort(SearchFlowCaseActivity.this, R.string.search_hint);
                        return false;
                    }
                    SearchFlowCaseResultActivity.actionActivity(SearchFlowCaseActivity.this, text,mSearchType,mServiceType,mSourceType,mModuleId);
                    cacheKeyword(text);
                    return true;
                }
                return false;
            }
        });

        toolbarCustomView.findViewById(R.id.btn_cancel).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        initSearchBar();
        // The type label and filter layout belong to toolbarCustomView, so they are found there
        // rather than in the activity layout.
        mType = (TextView) toolbarCustomView.findViewById(R.id.tv_type);
        mLayoutFilter = toolbarCustomView.findViewById(R.id.layout_filter);
        mTvServiceType = (TextView) findViewById(R.id.tv_service_type);
        mTypeFlowLayout = (TagFlowLayout) findViewById(R.id.flowlayout_type);
        mHistoryFlowLayout = (TagFlowLayout) findViewById(R.id.flowlayout_history);
        mLayoutTitleHistory = (LinearLayout) findViewById(R.id.layout_title_history);
        mDeleteHistory = (ImageView) findViewById(R.id.img_delete);
        mType.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                showPopup();
            }
        });

        mDeleteHistory.setOnClickListener(new MildClickListener() {
            // clear historical search record
            @Override
            public void onMildClick(View v) {
                // Clearing history runs off the main thread; the section is hidden by posting
                // MSG_HIDE_HISTORY, so view changes happen on the handler's thread.
                ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(this) {

                    @Override
                    protected Object doInBackground(Object o, Object... params) {
                        WorkflowSearchCache.deleteAllItems(SearchFlowCaseActivity.this);
                        mHandler.sendEmptyMessage(MSG_HIDE_HISTORY);
                        return null;
                    }
                });
            }
        });
        // The type filter is shown only for the normal source; any other source, such as
        // my-applications, hides it.
        if (mSourceType == TYPE_SOURCE_NORMAL){
            mLayoutFilter.setVisibility(View.VISIBLE);
        }else{
            mLayoutFilter.setVisibility(View.GONE);
        }
    }

    private void parseArguments(){

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Each missing key falls back to a default: search type 0, normal source, module id 0,
            // empty owner type and the workbench organization id.
            mSearchType = bundle.getByte(EXTRA_SEARCH_TYPE, (byte) 0);
            mSourceType = bundle.getInt(EXTRA_SOURCE_TYPE, TYPE_SOURCE_NORMAL);
            mModuleId = bundle.getLong(EXTRA_MODULE_ID, 0L);
            mOwnerType = bundle.getString(EXTRA_OWNER_TYPE,"");
            mOrganizationId = bundle.getLong(EXTRA_ORGANIZATION_ID,mOrganizationId);
        }
    }

    /**
     * Starts the service-type request, then sets the filter label from the search type; codes
     * other than the three handled ones keep the layout's default text.
     */
    private void initData() {
        loadServiceType();
        FlowCaseSearchType type = FlowCaseSearchType.fromCode(mSearchType);
        switch (type){
            case SUPERVISOR:
                mType.setText(R.string.my_task_supervision);
                break;
            case TODO_LIST:
                mType.setText(R.string.my_task_todo);
                break;
            case DONE_LIST:
                mType.setText(R.string.my_task_done);
                break;
            default:
                break;
        }
    }

    /**
     * The popup is built once, on first use; its radio buttons are preselected only at that point,
     * and later changes come from the user's own selections in the same popup.
     */
    private void showPopup(){
        if(mPopupWindow == null){
            LinearLayout popupView = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_search_flow_case_select, null);
            RadioGroup radioGroup = (RadioGroup)popupView.findViewById(R.id.radiogroup);
            final RadioButton todoRb = (RadioButton)popupView.findViewById(R.id.rb_todo);
            final RadioButton doneRb = (RadioButton)popupView.findViewById(R.id.rb_done);
            final RadioButton supervisorRb = (RadioButton)popupView.findViewById(R.id.rb_supervisor);
            FlowCaseSearchType type = FlowCaseSearchType.fromCode(mSearchType);
            switch (type){
                case SUPERVISOR:
                    supervisorRb.setChecked(true);
                    break;
                case TODO_LIST:
                    todoRb.setChecked(true);
                    break;
                case DONE_LIST:
                    doneRb.setChecked(true);
                    break;
                default:
                    break;
            }
            // Picking an option updates the label and mSearchType, then reloads service types for
            // that type, because the visible types depend on which tasks the user may view or
            // handle.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if(todoRb.getId() == checkedId){
                        mType.setText(R.string.my_task_todo);
                        mSearchType = FlowCaseSearchType.TODO_LIST.getCode();
                    }else if(doneRb.getId() == checkedId){
                        mType.setText(R.string.my_task_done);
                        mSearchType = FlowCaseSearchType.DONE_LIST.getCode();
                    }else if(supervisorRb.getId() == checkedId){
                        mType.setText(R.string.my_task_supervision);
                        mSearchType = FlowCaseSearchType.SUPERVISOR.getCode();
                    }
                    //根据拉不同权限的任务所归属的业务类型
                    loadServiceType();
                    // The old type tags are hidden here; onRestComplete shows them again only if
                    // the new response has a non-empty list.
                    mTvServiceType.setVisibility(View.GONE);
                    mTypeFlowLayout.setVisibility(View.GONE);
                    mPopupWindow.dismiss();
                }
            });
            // The popup is one third of the display width, for example 360 px on a 1080 px screen,
            // and focusable so that outside taps and back can dismiss it.
            mPopupWindow = new PopupWindow(popupView, DensityUtils.displayWidth(this) / 3, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
            // A transparent background drawable is set together with outside-touchable so that
            // touches outside the popup dismiss it.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }

        if(!mPopupWindow.isShowing()){
            // It is shown below the filter layout, shifted 10 px to the left, and only if it is
            // not already showing.
            mPopupWindow.showAsDropDown(mLayoutFilter, -10, 0);
        }
    }

    //获得该用户可操作的工作流：用户有查看/处理的权限
    private void loadServiceType() {
        // Zero ids and an empty owner type are left out of the command rather than sent as values;
        // the response goes to onRestComplete through this activity's RestCallback.
        SearchFlowCaseCommand cmd = new SearchFlowCaseCommand();
        cmd.setUserId(UserInfoCache.getUid());
        cmd.setFlowCaseSearchType(mSearchType);
        if (0L != mOrganizationId)
            cmd.setOrganizationId(mOrganizationId);
        if (mModuleId != 0)
            cmd.setModuleId(mModuleId);
        if (!TextUtils.isEmpty(mOwnerType))
            cmd.setOwnerType(mOwnerType);
        ListFlowServiceTypesRequest request = new ListFlowServiceTypesRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Runs on the thread whose looper the Handler was created with, the main thread that builds
     * the activity, so the view changes here are safe to make from background tasks.
     */
    private final Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case MSG_SHOW_HISTORY:
                        mLayoutTitleHistory.setVisibility(View.VISIBLE);
                        mHistoryFlowLayout.setVisibility(View.VISIBLE);
                        // Each show builds a new adapter over the current keywords list; a tapped
                        // tag searches that keyword with no service type.
                        mHistoryFlowLayout.setAdapter(new TagAdapter<String>(keywords) {

                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                TextView view = (TextView)getLayoutInflater().inflate(R.layout.item_tagflow_workflow_search, mTypeFlowLayout, false);
                                view.setText(s);
                                return view;
                            }

                            @Override
                            public void onSelected(int position, View view) {
                                super.onSelected(position, view);
                                String text = keywords.get(position);
                                SearchFlowCaseResultActivity.actionActivity(SearchFlowCaseActivity.this, text,mSearchType,null,mSourceType,mModuleId);
                            }

                            @Override
                            public void unSelected(int position, View view) {
                                super.unSelected(position, view);
                            }
                        });
                        break;
                    case MSG_HIDE_HISTORY:
                        mLayoutTitleHistory.setVisibility(View.GONE);
                        mHistoryFlowLayout.setVisibility(View.GONE);
                        break;
                }
            }

            // Returning false also lets the Handler's own handleMessage run after this callback.
            return false;
        }
    };

    /**
     * Field initializers run in declaration order, so mCallback is already set when this Handler
     * is built; declaring it above mCallback would pass null.
     */
    private Handler mHandler = new Handler(mCallback);

    private void loadCacheKeyword(){
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(this) {

            @Override
            protected Object doInBackground(Object o, Object... params) {
                // The loaded list is kept in keywords for the history adapter; a null or empty
                // result hides the section instead of showing an empty one.
                keywords = WorkflowSearchCache.getAllItems(SearchFlowCaseActivity.this);
                if (keywords == null || keywords.size() == 0){
                    mHandler.sendEmptyMessage(MSG_HIDE_HISTORY);
                }
                else{
                    mHandler.sendEmptyMessage(MSG_SHOW_HISTORY);
                }
                return null;
            }
        });
    }

    // cache search keyword
    private void cacheKeyword(final String keyword){
        // A keyword is added only when it is not already stored: with history ["a", "b"],
        // searching "a" writes nothing and searching "c" calls incrementUpdate; null or empty
        // history always adds.
        if (!TextUtils.isEmpty(keyword)){
            ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(this) {

                @Override
                protected Object doInBackground(Object o, Object... params) {
                    List<String> datas = WorkflowSearchCache.getAllItems(SearchFlowCaseActivity.this);
                    if (datas != null && datas.size() > 0){
                        if (!datas.contains(keyword))
                            WorkflowSearchCache.incrementUpdate(SearchFlowCaseActivity.this, keyword);
                    }
                    else {
                        WorkflowSearchCache.incrementUpdate(SearchFlowCaseActivity.this, keyword);
                    }
                    return null;
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is reloaded on every resume, so a keyword saved before the results screen opened
        // is shown on return; the service type is cleared so a tag chosen earlier does not apply
        // to the next typed search.
        loadCacheKeyword();
        mServiceType = null;

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The response is assigned to mTypes inside the condition, so mTypes holds the latest list
        // even when it is empty; a non-empty list shows the section and returns true.
        FlowListFlowServiceTypesRestResponse rsp = (FlowListFlowServiceTypesRestResponse) response;
        ListFlowServiceTypeResponse resp = rsp.getResponse();
        if(resp != null && CollectionUtils.isNotEmpty(mTypes = resp.getServiceTypes())){
            mTvServiceType.setVisibility(View.VISIBLE);
            mTypeFlowLayout.setVisibility(View.VISIBLE);
            mTypeFlowLayout.setAdapter(new TagAdapter<FlowServiceTypeDTO>(mTypes) {
                @Override
                public View getView(FlowLayout parent, int position, FlowServiceTypeDTO typeDTO) {
                    TextView view = (TextView)getLayoutInflater().inflate(R.layout.item_tagflow_workflow_search, mTypeFlowLayout, false);
                    view.setText(typeDTO.getServiceName());
                    return view;
                }

                @Override
                public void onSelected(int position, View view) {
                    super.onSelected(position, view);
                    // A tapped type tag records the service name and searches with the current
                    // field text, which may be empty, unlike a keyboard search.
                    mServiceType = mTypes.get(position).getServiceName();
                    String text = mEditSearch.getText().toString().trim();
                    SearchFlowCaseResultActivity.actionActivity(SearchFlowCaseActivity.this, text,mSearchType,mServiceType,mSourceType,mModuleId);
                }

                @Override
                public void unSelected(int position, View view) {
                    super.unSelected(position, view);
                }
            });
            return true;
        }
        // A null response or an empty list hides the type section and returns false.
        mTvServiceType.setVisibility(View.GONE);
        mTypeFlowLayout.setVisibility(View.GONE);

        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

    }
}
