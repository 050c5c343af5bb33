/*
 * Shows the organization's list of reminder browsing logs and lets the user open a coworker's
 * reminder list. After the view is built, the first onResume sends a network list request and
 * reads the local cache at the same time. Both results land in the shared browsingLogsDTOS field
 * and go through handleBrowsingList. Picking a workmate (from the empty state, the add button or a
 * list item) posts a create-log request and opens RemindListFragment. When that request completes,
 * the list is fetched again. Writes to the REMIND_BROWSING_LOGS cache URI reload the cache through
 * the registered ChangeNotifier.
 */
package com.taltevo.android.vendor.modual.remind.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.RemindBrowsingLogsCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.contacts.v7.ContactsTempData;
import com.taltevo.android.oa.contacts.v7.models.OAContactsSelectParameter;
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem;
import com.taltevo.android.oa.contacts.v7.pages.OAContactsSelectActivity;
import com.taltevo.android.oa.contacts.v7.utils.ContactDataConvertor;
import com.taltevo.android.rest.org.FindArchivesContactRequest;
import com.taltevo.android.vendor.modual.remind.adapter.RemindBrowsingListAdapter;
import com.taltevo.android.vendor.modual.remind.request.CreateRemindBrowsingLogRequest;
import com.taltevo.android.vendor.modual.remind.request.ListRemindBrowsingLogsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.remind.RemindListRemindBrowsingLogsRestResponse;
import com.taltevo.officeauto.rest.archives.ArchivesContactDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.neworganization.FindArchivesContactCommand;
import com.taltevo.rest.neworganization.FindArchivesContactRestResponse;
import com.taltevo.rest.orgmember.dto.SimpleOrgMemberDTO;
import com.taltevo.rest.remind.command.CreateRemindBrowsingLogCommand;
import com.taltevo.rest.remind.command.ListRemindBrowsingLogsCommand;
import com.taltevo.rest.remind.dto.RemindBrowsinglogsDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class WorkmateRemindHistoryFragment extends BaseFragment implements RestCallback, ChangeNotifier.ContentListener {

    /**
     * Passed to the contacts picker through OAContactsSelectParameter and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_MEMBER = 1;

    /**
     * Each request gets one of these ids through setId, so the shared callbacks onRestComplete,
     * onRestError and onRestStateChanged can tell which call they are handling.
     */
    private static final int REST_LIST = 1;
    private static final int REST_CREATE_LOG = 2;
    private static final int REST_FIND_ARCHIVES_CONTACT = 3;

    private ChangeNotifier mChangeNotifier;
    private UiProgress mUiProgress;
    private RecyclerView mRecyclerView;
    private RemindBrowsingListAdapter mListAdapter;
    /**
     * Default organization, read from WorkbenchHelper when the fragment is constructed; parseData
     * replaces it when the arguments carry an "organizationId".
     */
    private Long organizationId = WorkbenchHelper.getOrgId();
    private Long targetUserId;
    private Long targetUserDetailId;
    /**
     * Makes onResume fetch the list only once per created view; onViewCreated sets it back to
     * true, so a recreated view loads again.
     */
    private boolean isFirst = true;
    /**
     * Written by both the cache job and the REST_LIST response, so whichever arrives last is what
     * the adapter shows; the error and state handlers also read it to keep a non-empty list on
     * screen.
     */
    private List<RemindBrowsinglogsDTO> browsingLogsDTOS;

    /**
     * Returns the argument Bundle, not a fragment; null ids are left out, so parseData falls back
     * to its defaults for them.
     */
    public static Bundle newInstance(Long orgId, Long targetUserId, Long targetUserDetailId) {
        Bundle args = new Bundle();
        if (orgId != null) {
            args.putLong("organizationId", orgId);
        }
        if (targetUserId != null) {
            args.putLong("targetUserId", targetUserId);
        }
        if (targetUserDetailId != null) {
            args.putLong("targetUserDetailId", targetUserDetailId);
        }
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_workmate_remind_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isFirst = true;
        parseData();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
            listRemindBrowsingLogsRequest(true);
        }
    }

    private void parseData() {
        // With no argument, the viewed user defaults to the logged-in user.
        targetUserId = UserInfoCache.getUid();

        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // The keys must match those written in newInstance.
        organizationId = args.getLong("organizationId", organizationId);// 项目Id
        targetUserId = args.getLong("targetUserId", targetUserId);// 被查看人的Id
        // With no default, a missing key yields 0; the "== 0" checks treat that as an unknown
        // detail id and look it up through findArchivesContact first.
        targetUserDetailId = args.getLong("targetUserDetailId");// 被查看人的detailId
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only set once initViews has run, so the null check covers a view destroyed before that.
        if (mChangeNotifier != null) {
            mChangeNotifier.unregister();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_MEMBER:
                // The picker returns its selection through the ContactsTempData singleton rather
                // than the result Intent; only the first selected item is used.
                List<OAContactsItem> selectedList = ContactsTempData.INSTANCE.getSelectedContacts();
                SimpleOrgMemberDTO dto = null;
                if (CollectionUtils.isNotEmpty(selectedList)) {
                    dto = ContactDataConvertor.toMemberDto(selectedList.get(0));
                }
                if (dto != null) {
                    // Records the view before navigating; the REST_CREATE_LOG completion then
                    // refreshes this list without a progress indicator.
                    createRemindBrowsingLogRequest(dto.getTargetId(), dto.getDetailId());
                    FragmentLaunch.launch(getContext(), RemindListFragment.class.getName(),
                            RemindListFragment.newInstance(getString(R.string.remind_list_title, dto.getContactName()), organizationId,
                                    dto.getTargetId(), dto.getContactName(), true));
                }
                break;
            default:
                break;
        }
    }

    private void initViews() {
        // Registers this fragment as the listener, so onContentDirty reloads the cached list
        // whenever that cache URI is marked changed.
        mChangeNotifier = new ChangeNotifier(getContext(), CacheProvider.CacheUri.REMIND_BROWSING_LOGS, this).register();
        mUiProgress = new UiProgress(getContext(), new UiProgress.Callback() {
            @Override
            public void todoAfterEmpty() {
                // The empty-state button follows the same route as onAddClick: with no usable
                // detail id, the archives lookup runs first and its response opens the picker.
                if (targetUserDetailId == null || targetUserDetailId == 0) {
                    findArchivesContact();
                } else {
                    chooseWorkmate();
                }
            }

            @Override
            public void todoAfterError() {
                // Retry reruns the full load with the loading indicator showing.
                listRemindBrowsingLogsRequest(true);
            }

            @Override
            public void todoAfterNetworkBlocked() {
                listRemindBrowsingLogsRequest(true);
            }
        });

        // UiProgress switches between its loading, empty and error states inside layout_container
        // and shows layout_content on success.
        mUiProgress.attach((ViewGroup) findViewById(R.id.layout_container), findViewById(R.id.layout_content));

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mListAdapter = new RemindBrowsingListAdapter();
        mRecyclerView.setAdapter(mListAdapter);

        mListAdapter.setCallback(new RemindBrowsingListAdapter.Callback() {
            @Override
            public void onItemClick(RemindBrowsinglogsDTO dto) {
                if (dto == null) {
                    return;
                }
                // A tapped log entry goes through the same path as a picker result: it logs the
                // view, then opens that user's reminder list.
                createRemindBrowsingLogRequest(dto.getUserId(), dto.getDetailId());
                FragmentLaunch.launch(getContext(), RemindListFragment.class.getName(),
                        RemindListFragment.newInstance(getString(R.string.remind_list_title, dto.getContactName()), organizationId,
                                dto.getUserId(), dto.getContactName(), true));
            }

            @Override
            public void onAddClick() {
                if (targetUserDetailId == null || targetUserDetailId == 0) {
                    findArchivesContact();
                } else {
                    chooseWorkmate();
                }
            }
        });
    }

    /**
     * When the detail id is known, the viewed user is built into a contacts item with status 2 and
     * passed as the picker's preprocess list; otherwise the list is empty.
     */
    private void chooseWorkmate() {
        List<OAContactsItem> selectedList = new ArrayList<>();
        if (targetUserDetailId != null) {
            SimpleOrgMemberDTO dto = new SimpleOrgMemberDTO();
            dto.setTargetId(targetUserId);
            dto.setDetailId(targetUserDetailId);
            dto.setOrganizationId(organizationId);

            OAContactsItem item = ContactDataConvertor.toContactsItem(dto);
            item.setStatus(2);
            selectedList.add(item);
        }
        OAContactsSelectParameter parameter = new OAContactsSelectParameter();
        parameter.setTitle(getString(R.string.remind_browsing_empty_btn));
        parameter.setOrganizationId(organizationId);
        parameter.setPreprocessList(selectedList);
        parameter.setSelectType(1);
        parameter.setRequestCode(REQUEST_CODE_CHOOSE_MEMBER);
        OAContactsSelectActivity.startActivityForResult(this, parameter);
    }

    /**
     * An empty cache result does not show the empty screen, so the network decides. For example,
     * if the cache is empty and the network returns 3 logs, the list shows; if both are empty,
     * only the network response shows the empty state with its add button.
     */
    private void handleBrowsingList(boolean isFromCache) {
        mListAdapter.setBrowsingLogsDTOS(browsingLogsDTOS);
        if (CollectionUtils.isNotEmpty(browsingLogsDTOS)) {
            mUiProgress.loadingSuccess();
        } else if (!isFromCache) {
            mUiProgress.loadingSuccessButEmpty(-1, getString(R.string.remind_browsing_empty), getString(R.string.remind_browsing_empty_btn));
        }
    }

    private void findArchivesContact() {
        FindArchivesContactCommand command = new FindArchivesContactCommand();
        command.setOrganizationId(organizationId);
        // Looks up the archives contact of the logged-in user, not of targetUserId.
        command.setUserId(UserInfoCache.getUid());
        FindArchivesContactRequest request = new FindArchivesContactRequest(getContext(), command);
        request.setId(REST_FIND_ARCHIVES_CONTACT);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void getBrowsingCache() {
        // Builds a throwaway list request only to get its api key, which names the cache entry, so
        // the cache and the network call use the same command.
        final String apiKey = getBrowsingLogsRequest().getApiKey();
        TaltevoApp.getThreadPool().submit(new ThreadPool.Job<List<RemindBrowsinglogsDTO>>() {
            @Override
            public List<RemindBrowsinglogsDTO> run(ThreadPool.JobContext jc) {
                // Runs on the app thread pool; the listener then stores the result in the shared
                // field and renders it as cached data.
                return RemindBrowsingLogsCache.getBrowsingLogsDTOS(getContext(), apiKey);
            }
        }, new FutureListener<List<RemindBrowsinglogsDTO>>() {
            @Override
            public void onFutureDone(Future<List<RemindBrowsinglogsDTO>> future) {
                browsingLogsDTOS = future.get();
                handleBrowsingList(true);
            }
        }, true);
    }

    /**
     * The network request and the cache read start together. The showProgress flag is false only
     * for the refresh after a create-log request, so that refresh does not bring back the loading
     * screen.
     */
    private void listRemindBrowsingLogsRequest(boolean showProgress) {
        if (showProgress) {
            mUiProgress.loading();
        }
        ListRemindBrowsingLogsRequest request = getBrowsingLogsRequest();
        request.setId(REST_LIST);
        request.setRestCallback(this);
        executeRequest(request.call());
        getBrowsingCache();
    }

    /**
     * Both the list request and the cache key come from here, with ownerId set to the current
     * organizationId.
     */
    private ListRemindBrowsingLogsRequest getBrowsingLogsRequest() {
        ListRemindBrowsingLogsCommand command = new ListRemindBrowsingLogsCommand();
        command.setOwnerId(organizationId);
        return new ListRemindBrowsingLogsRequest(getContext(), command);
    }

    private void createRemindBrowsingLogRequest(Long userId, Long detailId) {
        CreateRemindBrowsingLogCommand command = new CreateRemindBrowsingLogCommand();
        // Logs are owned by the organization; the viewed user is identified by both target id and
        // detail id.
        command.setOwnerId(organizationId);
        command.setTargetDetailId(detailId);
        command.setTargetId(userId);
        CreateRemindBrowsingLogRequest request = new CreateRemindBrowsingLogRequest(getContext(), command);
        request.setId(REST_CREATE_LOG);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Skips cache reloads once the host is finishing.
        if (isFinishing()) {
            return;
        }
        if (uri == CacheProvider.CacheUri.REMIND_BROWSING_LOGS) {
            getBrowsingCache();
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_LIST:
                // The cast relies on the id set in listRemindBrowsingLogsRequest.
                RemindListRemindBrowsingLogsRestResponse listRestResponse = (RemindListRemindBrowsingLogsRestResponse) response;
                browsingLogsDTOS = listRestResponse.getResponse();
                handleBrowsingList(false);
                break;
            case REST_CREATE_LOG:
                // Refreshes the list without the loading screen once the new log is saved.
                listRemindBrowsingLogsRequest(false);
                break;
            case REST_FIND_ARCHIVES_CONTACT:
                FindArchivesContactRestResponse findRestResponse = (FindArchivesContactRestResponse) response;
                ArchivesContactDTO dto = findRestResponse.getResponse();
                // A null contact ends the flow here, and no picker opens.
                if (dto != null) {
                    targetUserId = dto.getTargetId();
                    targetUserDetailId = dto.getDetailId();
                    chooseWorkmate();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        switch (request.getId()) {
            case REST_LIST:
                // Cached entries stay on screen after a failed list call; with nothing cached, the
                // error page shows, and its retry calls listRemindBrowsingLogsRequest.
                if (CollectionUtils.isNotEmpty(browsingLogsDTOS)) {
                    mUiProgress.loadingSuccess();
                } else {
                    mUiProgress.apiError();
                }
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (request.getId()) {
            case REST_LIST:
                // When the request quits and nothing is cached, the screen shows whether the
                // device is offline or the request was blocked; the blocked state retries the list
                // load.
                if (CollectionUtils.isNotEmpty(browsingLogsDTOS)) {
                    mUiProgress.loadingSuccess();
                } else if (restState == RestRequestBase.RestState.QUIT) {
                    if (!TaltevoApp.getNetHelper().isConnected()) {
                        mUiProgress.networkNo();
                    } else {
                        mUiProgress.networkblocked();
                    }
                }
                break;
            case REST_FIND_ARCHIVES_CONTACT:
                switch (restState) {
                    // A progress dialog covers the archives lookup from its RUNNING state until it
                    // reaches QUIT or DONE.
                    case RUNNING:
                        showProgress();
                        break;
                    case QUIT:
                    case DONE:
                        hideProgress();
                        hideProgress();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
}
