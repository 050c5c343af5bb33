/*
 * Shows the list of recent message sessions read from the cache content provider, keeps it
 * current, and starts new one-to-one or group conversations. onViewCreated parses the arguments,
 * registers with EventBus, builds the views and, when logged in, wires the ChangeNotifier and
 * adapter. onResume, pull-to-refresh and snapshot URI changes all go through onRefresh, which
 * queries snapshots on the thread pool and hands the sorted list to the adapter in futureListener.
 * A new session starts in createNewSession, passes through the member picker into
 * onActivityResult, and becomes either a direct conversation or a createGroupChat call, whose REST
 * response triggers inviteToJoinGroupChat and then opens the group. The selection is shared
 * through the ContactsTempData singleton and mSelectedFamilyMembers, which are cleared before each
 * new pick, and mIndex chooses between the fragment's own toolbar and the navigation bar menus.
 */
package com.taltevo.android.message.session;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.app.mmkv.UserSystemInfoMMKV;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.databinding.FragmentMessageSessionBinding;
import com.taltevo.android.events.app.UserSystemInfoChangedEvent;
import com.taltevo.android.message.MessageNotificationUtils;
import com.taltevo.android.message.contacts.MessageContactsFragment;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.message.conversation.data.MessageSnapshotBuilder;
import com.taltevo.android.message.conversation.data.MessageSnapshotType;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.message.event.CreateSessionSelectAddressEvent;
import com.taltevo.android.message.session.adapter.SessionAdapter;
import com.taltevo.android.modual.address.AddressOpenHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.contacts.v7.ContactsTempData;
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem;
import com.taltevo.android.oa.contacts.v7.utils.ContactDataConvertor;
import com.taltevo.android.push.mipush.MIPushUtils;
import com.taltevo.android.rest.group.CreateRequest;
import com.taltevo.android.rest.group.InviteToJoinRequest;
import com.taltevo.android.rest.messagePrompt.GetMessagePushOpenPromptUrlRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.sdk.widget.panel.dialog.PanelHalfDialog;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.message.message.MessagePromptGetMessagePushOpenPromptUrlRestResponse;
import com.taltevo.message.rest.messaging.UserMessageType;
import com.taltevo.message.rest.messaging.message_prompt.GetMessagePushOpenPromptUrlCommand;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.FamilyMemberDTO;
import com.taltevo.rest.group.CreateGroupCommand;
import com.taltevo.rest.group.CreateRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.GroupPrivacy;
import com.taltevo.rest.group.InviteToJoinGroupCommand;
import com.taltevo.rest.group.discussion_group.DiscussionGroupType;
import com.taltevo.rest.orgmember.dto.SimpleOrgMemberDTO;
import com.taltevo.rest.user.SystemInfoResponse;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 最近联系人
 */
public class SessionFragment extends BaseFragment implements ChangeNotifier.ContentListener {

	private static final String TAG = SessionFragment.class.getSimpleName();

	// 在 mainpage 中展示
	public boolean mIndex = false;
	/**
	 * Argument keys read by parseArguments; a missing key means false, so a fragment created
	 * without arguments behaves as a non-main-page, non-hotline list.
	 */
	private static final String KEY_INDEX = "key_index";
	private static final String KEY_IS_HOT_LINE_SERVER_GROUP_SESSION = "key_is_hot_line_server_group_session";

	private FragmentMessageSessionBinding mViewBinding;

	/**
	 * The request code for the member picker. The REST ids below let the single mRestCallback tell
	 * create-group, invite and prompt-url responses apart.
	 */
	private static final int REQUEST_CODE_CREATE_SESSION = 1;
	private static final int REST_ID_CREATE_GROUP = 2;
	private static final int REST_ID_INVITE_TO_JOIN_GROUP_CHAT = 3;
	private static final int REST_ID_GET_MESSAGEPUSH_OPEN_PROMPT_URL = 4;

	private ChangeNotifier mNoteObserver;
	private ContentResolver mContentResolver;
	private SessionAdapter mAdapter;
	private boolean isRefreshing = false;
	private boolean isActive;

	/**
	 * Static, so once the user closes the notifications-disabled tip it stays hidden for every
	 * instance of this fragment for the rest of the process.
	 */
	private static boolean isNotificationHintClosed;

	private TextView mTvTitle;

	private boolean isHotLineServerGroupSession;

	private BottomDialog mBottomDialog;

	/**
	 * Sent to the create-session panel in its bundle and compared in
	 * onCreateSessionSelectAddressEvent, so only the instance that opened the panel reacts to the
	 * returned event.
	 */
	private int mCreateSessionSelectAddressEventIdentifier = hashCode();
	/**
	 * Remembers the address chosen in the panel so createGroupChat can send its id as the crowd
	 * id; createGroupChat clears it after sending the request.
	 */
	private CreateSessionSelectAddressEvent mCreateSessionSelectAddressEvent;

	/**
	 * Family members returned by the picker as JSON. onActivityResult reads it,
	 * inviteToJoinGroupChat reads it, and createNewSession clears it.
	 */
	private ArrayList<FamilyMemberDTO> mSelectedFamilyMembers;

	public static SessionFragment newInstance(boolean mIndex) {
		SessionFragment session = new SessionFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean(KEY_INDEX, mIndex);
		session.setArguments(bundle);
		return session;
	}

	/**
	 * Writes false into the caller's bundle, so the launched fragment always uses the navigation
	 * bar menus rather than the main-page toolbar.
	 */
	public static void actionActivity(Context context, Bundle bundle) {
		bundle.putBoolean(KEY_INDEX, false);
		FragmentLaunch.launch(context, SessionFragment.class.getName(), bundle);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCreateSessionSelectAddressEvent(CreateSessionSelectAddressEvent event){
		// The checks run in order: fragment alive, event present, the event was meant for this
		// instance, and an address was chosen. Only then is the event stored and the picker
		// opened.
		if(isFinishing() || !isAdded()){
			return;
		}

		if(null == event){
			return;
		}

		if(event.getIdentifier() != mCreateSessionSelectAddressEventIdentifier){
			return;
		}

		if(null == event.getAddressModel()){
			return;
		}
		mCreateSessionSelectAddressEvent = event;
		// Opens the member picker for the chosen address. Its result comes back through
		// onActivityResult under REQUEST_CODE_CREATE_SESSION.
		SessionUtils.pickMemberForNewSession(SessionFragment.this,
				REQUEST_CODE_CREATE_SESSION, event.getAddressModel());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mViewBinding = FragmentMessageSessionBinding.inflate(inflater);
		return mViewBinding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must run before initViews, because initToolbar and updateTitle read mIndex and
		// isHotLineServerGroupSession.
		parseArguments();
		// The check keeps a recreated view from registering twice. onDestroyView unregisters.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initViews();
		mProgress = new UiProgress(getContext(), mProgressCallback);
		mProgress.attach(mViewBinding.layoutContainer, mViewBinding.listview);
		// The progress view starts in the success state. The data set observer later switches it
		// to the empty state when the adapter has no rows.
		mProgress.loadingSuccess();
		if (LogonHelper.isLoggedIn()) {
			initData();
		} else {
			mProgress.error(R.drawable.message_unlogin_icon,
					getString(R.string.msg_session_unlogin_hint), getString(R.string.sign_in));
		}
		// Every network state change updates the offline banner and the title.
		TaltevoApp.getNetHelper().addWeakListener(mNetStateListener);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Runs before onViewCreated has parsed the arguments, so it can only take effect if mIndex
		// is already set. onResume applies the same styling again.
		useStatusBarDarkFont();
	}

	private void useStatusBarDarkFont(){
		// Dark status bar text is applied only when shown on the main page and while the host
		// activity is still running.
		if(mIndex && null != getActivity() && !getActivity().isFinishing()){
			ImmersionBar.with(getActivity()).statusBarDarkFont(true).supportActionBar(true).init();
		}
	}

	private void parseArguments() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			mIndex = bundle.getBoolean(KEY_INDEX, false);
			isHotLineServerGroupSession = bundle.getBoolean(KEY_IS_HOT_LINE_SERVER_GROUP_SESSION, false);
		}
	}

	@Override
	protected void onInitZlNavigation(ZlNavigationBar zlNavigationBar) {
		super.onInitZlNavigation(zlNavigationBar);
		// The navigation bar menu is managed only outside the main page and outside the hotline
		// list. A reply flag of exactly "0" removes all three icons; any other value or null adds
		// search, contacts and create at positions 0 to 2, which onMenuClick maps back to actions.
		if (!mIndex && !isHotLineServerGroupSession) {
			SystemInfoResponse userSystemInfo = UserSystemInfoMMKV.getUserSystemInfo();
			boolean disableSession = (userSystemInfo != null && userSystemInfo.getMessageEnableReply() != null
					&& userSystemInfo.getMessageEnableReply().equals("0"));
			if(disableSession){
				zlNavigationBar.removeMenuView(0);
				zlNavigationBar.removeMenuView(1);
				zlNavigationBar.removeMenuView(2);
			} else {
				zlNavigationBar.addIconMenuView(0, R.drawable.uikit_navigator_search_btn_normal);
				zlNavigationBar.addIconMenuView(1, R.drawable.uikit_navigator_address_book_btn_normal);
				zlNavigationBar.addIconMenuView(2, R.drawable.uikit_navigator_add_btn_normal);
			}
		}
	}

	@Override
	public boolean onMenuClick(int position) {
		// The positions match the icon indexes added in onInitZlNavigation. Any other position
		// falls through to the base class.
		switch (position) {
			case 0:
				SessionSearchActivity.actionActivity(getContext());
				return true;
			case 1:
				FragmentLaunch.launch(getContext(), MessageContactsFragment.class.getName());
				return true;
			case 2:
				createNewSession();
				return true;
		}
		return super.onMenuClick(position);
	}

	@Override
	public void onResume() {
		super.onResume();
		// isActive lets onContentDirty skip reloads while paused. The refresh at the end of
		// onResume picks up any changes missed in that time.
		isActive = true;
		// 禁止显示message推送的通知
		TaltevoApp.getUserMessageApp().enableNotification(false);
		// 清除小米推送的通知
		MIPushUtils.clearMiPushNotification();
		// The tip is shown only when system notifications are off for the app and the user has not
		// closed it during this process.
		if (!MessageNotificationUtils.areNotificationsEnabled() &&
				!isNotificationHintClosed) {
			mViewBinding.layoutNotificationsDisableTip.setVisibility(View.VISIBLE);

		} else {
			mViewBinding.layoutNotificationsDisableTip.setVisibility(View.GONE);
		}
		useStatusBarDarkFont();

		onRefresh();
		updateNetworkHint();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {

		switch (requestCode) {
			case REQUEST_CODE_CREATE_SESSION:
				if(resultCode == Activity.RESULT_OK){

					// The previous family selection is emptied first, so stale members cannot
					// survive if the new result carries no JSON extra.
					if(null != mSelectedFamilyMembers){
						mSelectedFamilyMembers.clear();
					}
					if (null != data) {
						String selectedFamilyMemberList = data.getStringExtra("key_family_member_choose_list");
						// Gson returns null for a null string, so a missing extra leaves
						// mSelectedFamilyMembers null and skips the family branch below.
						mSelectedFamilyMembers = GsonHelper.newGson().fromJson(selectedFamilyMemberList, new TypeToken<ArrayList<FamilyMemberDTO>>() {}.getType());
					}

					// Organization contacts take precedence. If any are selected, the family
					// selection is ignored for this result and the method returns.
					List<OAContactsItem> oaContactsItems = ContactsTempData.INSTANCE.getSelectedContacts();
					if (CollectionUtils.isNotEmpty(oaContactsItems)) {

						// Exactly one contact opens a direct conversation with conversation type 5
						// and the contact's target id. Two or more create an organization
						// discussion group, and the members are invited once the group exists.
						if (oaContactsItems.size() == 1) {
							SimpleOrgMemberDTO memberDTO = ContactDataConvertor.toMemberDto(oaContactsItems.get(0));

							if (null != memberDTO && null != memberDTO.getTargetId()) {
								ConversationActivity.actionConversation(getActivity(), memberDTO.getContactName(), 5,
										memberDTO.getTargetId());
							}
						} else {
							createGroupChat(DiscussionGroupType.ORGANIZATION_DISCUSSION_GROUP.getCode());
						}
						return;
					}

					if(CollectionUtils.isNotEmpty(mSelectedFamilyMembers)){

						// Example: the list [self, A] has size 2 and contains the current uid, so
						// self is removed, the list becomes [A], and a direct chat with A opens.
						// [A, B] without self, or any three members, creates a family discussion
						// group instead.
						boolean singleConversation = (mSelectedFamilyMembers.size() == 1);
						if(mSelectedFamilyMembers.size() == 2){
							// 是否包含自己
							FamilyMemberDTO selfMember = null;
							// The loop checks every entry against the logged-in uid and remembers
							// the last match, so only one entry is removed.
							for(FamilyMemberDTO member : mSelectedFamilyMembers){
								if(null != member && null != member.getMemberUid() && member.getMemberUid().longValue() == UserInfoCache.getUid()){
									singleConversation = true;
									selfMember = member;
								}
							}
							if(null != selfMember){
								mSelectedFamilyMembers.remove(selfMember);
							}
						}

						if(singleConversation){
							// 单聊
							FamilyMemberDTO targetMember = mSelectedFamilyMembers.get(0);
							// A member without a uid opens nothing; the pick is silently dropped.
							if(null != targetMember && null != targetMember.getMemberUid()){
								ConversationActivity.actionConversation(getActivity(), 5,
										targetMember.getMemberUid());
							}
						} else {
							createGroupChat(DiscussionGroupType.FAMILY_DISCUSSION_GROUP.getCode());
						}
					}
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@Override
	public void onPause() {
		// 恢复显示message推送的通知
		TaltevoApp.getUserMessageApp().enableNotification(true);
		isActive = false;
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// Unregisters in reverse of setup. The observer and adapter exist only if initData ran,
		// hence the null checks. After this the binding is null, so later callbacks must not touch
		// views.
		EventBus.getDefault().unregister(this);
		if (mNoteObserver != null) {
			mNoteObserver.unregister();
		}
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(dataSetObserver);
		}
		mViewBinding = null;
		super.onDestroyView();
	}

	private void initViews() {
		initToolbar();
		// Pull-to-refresh is available only when logged in, and load-more is disabled because the
		// whole list is loaded at once.
		mViewBinding.smartRefreshLayout.setEnableRefresh(LogonHelper.isLoggedIn());
		mViewBinding.smartRefreshLayout.setEnableLoadMore(false);
		mViewBinding.smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
			onRefresh();
		});
		//没开通知
		String gotoOpenNotifications = getString(R.string.msg_goto_open_notifications);
		// The clickable part is the link text appended to the hint. The span runs from the first
		// occurrence of the link text to the end. Example: hint "abc" plus link "xy" gives
		// "abcxy", and the span covers indexes 3 to 5.
		String openNotificationsHintV2 = getString(R.string.msg_open_notifications_hint_v2) + gotoOpenNotifications;
		SpannableString spannableString = new SpannableString(openNotificationsHintV2);
		// The empty URL is never opened, because onClick is overridden to request the prompt URL
		// from the server.
		spannableString.setSpan(new URLSpan("") {
			@Override
			public void onClick(@NonNull View widget) {
				getMessagePushOpenPromptUrl();
			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				// Keeps the base link styling, then recolors the link with the theme color and
				// removes the underline.
				super.updateDrawState(ds);
				ds.setColor(ContextCompat.getColor(getContext(), R.color.theme_color_selector));
				ds.setUnderlineText(false);
			}
		}, openNotificationsHintV2.indexOf(gotoOpenNotifications), openNotificationsHintV2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		mViewBinding.tvNotificationsDisableHint.setText(spannableString);
		// Without LinkMovementMethod the TextView would not forward touches to the span's onClick.
		mViewBinding.tvNotificationsDisableHint.setMovementMethod(LinkMovementMethod.getInstance());
		mViewBinding.ivCloseNotificationTip.setOnClickListener(new MildClickListener() {
			@Override
			public void onMildClick(View view) {
				mViewBinding.layoutNotificationsDisableTip.setVisibility(View.GONE);
				// Also sets the static flag, so later onResume calls keep the tip hidden.
				isNotificationHintClosed = true;
			}
		});
	}

	@SuppressLint("InflateParams")
	private void initToolbar() {
		// Main-page mode only: the root view is padded by the status bar height, the custom
		// toolbar is shown with menu_session, and a custom title view replaces the default title.
		if (mIndex) {
			if (getView() != null) {
				getView().setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
			}
			mViewBinding.layoutToolbar.setVisibility(View.VISIBLE);
			mViewBinding.toolbar.inflateMenu(R.menu.menu_session);
			View titleView = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_page_title, null);
			mTvTitle = titleView.findViewById(R.id.tv_title);
			mTvTitle.setCompoundDrawables(null, null, null, null);
			mViewBinding.toolbar.addView(titleView);
			// The default toolbar title is cleared so only the custom title view shows text.
			mViewBinding.toolbar.setTitle("");
			mViewBinding.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					onMenuItemClicked(item);
					return true;
				}
			});
			updateToolbarMenu();
		}
		updateTitle();
	}

	/**
	 * Applies only in main-page mode when logged in. The same reply flag ("0" disables) hides
	 * search, contacts and create. It is also called when system info changes, so the items can
	 * reappear.
	 */
	private void updateToolbarMenu() {
		if (mIndex) {
			if (LogonHelper.isLoggedIn()) {
				SystemInfoResponse userSystemInfo = UserSystemInfoMMKV.getUserSystemInfo();
				boolean disableSession = (userSystemInfo != null && userSystemInfo.getMessageEnableReply() != null
						&& userSystemInfo.getMessageEnableReply().equals("0"));
				MenuItem searchMenu = mViewBinding.toolbar.getMenu().findItem(R.id.menu_search);
				MenuItem contactsMenu = mViewBinding.toolbar.getMenu().findItem(R.id.menu_contacts);
				MenuItem createSessionMenu = mViewBinding.toolbar.getMenu().findItem(R.id.menu_create_session);
				if (null != searchMenu) {
					searchMenu.setVisible(!disableSession);
				}
				if (null != contactsMenu) {
					contactsMenu.setVisible(!disableSession);
				}
				if (null != createSessionMenu) {
					createSessionMenu.setVisible(!disableSession);
				}
			}
		}
	}
	private void updateTitle() {

		// Uses the hotline title for the hotline list and the messages tab title otherwise. When
		// offline, the title is passed as the argument of the unavailable-network format string.
		String title = getStaticString(isHotLineServerGroupSession ? R.string.service_hotline_server_group_session : R.string.main_tab_msg);
		if (!NetHelper.isNetworkConnected(getContext())) {
			title = getStaticString(R.string.message_title_with_network_unavailable, title);
		}
		// On the main page the title goes into the custom toolbar view. It stays unset if that
		// view was never created.
		if (mIndex) {
			if (mTvTitle != null) {
				mTvTitle.setText(title);
			}
		} else {
			setTitle(title);
		}
	}

	/**
	 * Changes visibility only when it differs from the target, then updates the title even if the
	 * binding has already been cleared.
	 */
	private void updateNetworkHint() {
		if (mViewBinding != null) {
			if (NetHelper.isNetworkConnected(getContext())) {
				if (mViewBinding.layoutNetworkUnavailable.getVisibility() != View.GONE) {
					mViewBinding.layoutNetworkUnavailable.setVisibility(View.GONE);
				}
			} else {
				if (mViewBinding.layoutNetworkUnavailable.getVisibility() != View.VISIBLE) {
					mViewBinding.layoutNetworkUnavailable.setVisibility(View.VISIBLE);
				}
			}
		}
		updateTitle();
	}


	private NetHelper.NetStateListener mNetStateListener = state -> updateNetworkHint();

	private UiProgress mProgress;
	/**
	 * Only the error action does anything. The error state is used only for the logged-out case,
	 * so its button leads to the logon screen.
	 */
	private UiProgress.Callback mProgressCallback = new UiProgress.Callback() {
		@Override
		public void todoAfterEmpty() {

		}

		@Override
		public void todoAfterError() {
			LogonActivity.fromTourist(getContext());
		}

		@Override
		public void todoAfterNetworkBlocked() {
		}
	};

	private void initData() {
		mContentResolver = getActivity().getContentResolver();
		// Watches the message snapshot URI. Changes arrive in onContentDirty, which triggers a
		// reload.
		mNoteObserver = new ChangeNotifier(getContext(), new Uri[] { CacheProvider.CacheUri.MESSAGE_SNAPSHOT }, this).register();
		mAdapter = new SessionAdapter(getContext());
		mAdapter.registerDataSetObserver(dataSetObserver);
		// The empty header and footer are added with null data and marked not selectable. Rows are
		// shifted by one, so the listeners use getItemAtPosition on the list view rather than the
		// adapter's positions.
		mViewBinding.listview.addHeaderView(new LinearLayout(getContext()), null, false);
		mViewBinding.listview.addFooterView(new LinearLayout(getContext()), null, false);
		mViewBinding.listview.setAdapter(mAdapter);
		mViewBinding.listview.setOnItemClickListener(mOnMildItemClickListener);
		mViewBinding.listview.setOnItemLongClickListener(onItemLongClickListener);
	}


	/**
	 * Runs on every adapter change: any row shows the list, and zero rows shows the empty state
	 * with the no-message text and no icon (-1).
	 */
	private DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			if (mProgress != null) {
				if (mAdapter != null && mAdapter.getCount() > 0) {
					mProgress.loadingSuccess();
				} else {
					mProgress.loadingSuccessButEmpty(-1, getString(R.string.msg_session_no_message), null);
				}
			}
		}
	};

	private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
		@Override
		public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
			// getItemAtPosition accounts for the header offset and yields the snapshot behind the
			// tapped row.
			MessageSnapshot snapshot = (MessageSnapshot) mViewBinding.listview.getItemAtPosition(position);
			SessionUtils.redirectToConversationDetail(getContext(), snapshot);
		}
	};

	private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			MessageSnapshot snapshot = (MessageSnapshot) mViewBinding.listview.getItemAtPosition(position);
			// Header and footer positions carry null data. Returning true consumes the long press
			// so no click follows.
			if (snapshot == null) {
				return true;
			}
			// 当前仅支持这类消息
			UserMessageType type = UserMessageType.fromCode(snapshot.messageType);
			if(type != null) {
				showMenuForMessage(snapshot);
			}
			return true;
		}
	};

	/**
	 * Returns true only for the create item. The toolbar listener ignores the value and always
	 * reports the click as handled.
	 */
	private boolean onMenuItemClicked(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.menu_search) {
			SessionSearchActivity.actionActivity(getContext());
		} else if (itemId == R.id.menu_contacts) {
			FragmentLaunch.launch(getContext(), MessageContactsFragment.class.getName());
		} else if (itemId == R.id.menu_create_session) {
			createNewSession();
			return true;
		}
		return false;
	}

	private void showMenuForMessage(final MessageSnapshot snapshot) {
		// The dialog has a single item, so any selection leads to the delete confirmation.
		CharSequence[] items = {TaltevoApp.getString(R.string.button_delete)};
		new AlertDialog.Builder(getContext())
				.setTitle(snapshot.title)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// 删除消息
						confirmDelete(snapshot);
					}
				})
				.create().show();
	}

	private void confirmDelete(final MessageSnapshot snapshot) {
		// The bottom dialog is built once and reused. The listener is replaced on each call so it
		// deletes the snapshot that was most recently long-pressed.
		if(null == mBottomDialog){
			ArrayList<BottomDialogItem> dialogItems = new ArrayList<>();
			dialogItems.add(new BottomDialogItem(0, getString(R.string.msg_session_delete_confirm), 1));
			mBottomDialog = new BottomDialog(getContext(), dialogItems);
		}
		mBottomDialog.setOnBottomDialogClickListener(new BottomDialog.OnBottomDialogClickListener() {
			@Override
			public void onClick(BottomDialogItem dialogItem) {
				// Id 0 is the only item, the confirm entry created above.
				if(dialogItem.id == 0) {
					deleteMessageSnapshot(snapshot);
				}
			}
		});
		mBottomDialog.show();
	}

	private void deleteMessageSnapshot(MessageSnapshot snapshot) {
		// Only session snapshots are deleted, by their key through the message app. Other snapshot
		// types are ignored without feedback.
		if (snapshot.type == MessageSnapshotType.MESSAGE_SESSION) {
			TaltevoApp.getUserMessageApp().deleteMessage(snapshot.key);
		}
	}

	private void loadData() {
		// Runs on the thread pool. The selection splits the table: the hotline list takes rows
		// with a hotline conversation id, and the normal list takes rows without one. The result
		// is handed to futureListener.
		TaltevoApp.getThreadPool().submit(jc -> {
			ArrayList<MessageSnapshot> list = new ArrayList<MessageSnapshot>();

			StringBuilder builder = new StringBuilder();
			builder.append("hot_line_conversation_id");
			builder.append(isHotLineServerGroupSession ? " IS NOT NULL " : " IS NULL ");

			Cursor cursor = mContentResolver.query(CacheProvider.CacheUri.MESSAGE_SNAPSHOT,
					MessageSnapshotBuilder.PROJECTION, builder.toString(), null, null);

			// A null cursor leaves the list empty. The cursor is closed after all rows are read.
			if (cursor != null) {
				while (cursor.moveToNext()) {
					list.add(MessageSnapshotBuilder.build(cursor));
				}
				cursor.close();
			}

			// Uses MessageSnapshot's natural ordering.
			Collections.sort(list);

			return list;
		}, futureListener, true);
	}

	private FutureListener futureListener = new FutureListener<ArrayList<MessageSnapshot>>() {

		@Override
		public void onFutureDone(Future<ArrayList<MessageSnapshot>> future) {
			// Clearing isRefreshing here is what lets the next onRefresh start another load. The
			// pull-to-refresh animation is stopped at the same time.
			if (!isAdded()) {
				return;
			}
			isRefreshing = false;
			mViewBinding.smartRefreshLayout.finishRefresh();
			
			ArrayList<MessageSnapshot> list = future.get();
			if (mAdapter != null) {
				mAdapter.setMessageSnapshots(list);
			}

		}
	};

	@Override
	public void onContentDirty(Uri uri) {
		if (!isAdded()) {
			return;
		}
		if (CacheProvider.CacheUri.MESSAGE_SNAPSHOT.equals(uri)) {
			if (mAdapter != null && isActive) {
				onRefresh();
			}
		}
	}

	private void createNewSession() {
		// Clears the shared contact selection and the family selection, so results from a previous
		// pick cannot leak into this session.
		ContactsTempData.INSTANCE.getSelectedContacts().clear();
		// 清空家庭的选择数据
		if(null != mSelectedFamilyMembers){
			mSelectedFamilyMembers.clear();
		}
		List<AddressModel> addresses = AddressCache.getAddressesByStatus(getContext(),
				GroupMemberStatus.ACTIVE.getCode());
		// A single active address goes straight to the picker, and no address event is stored on
		// this path. Several addresses open the panel carrying this instance's identifier, and the
		// choice returns as a CreateSessionSelectAddressEvent.
		if( CollectionUtils.isNotEmpty(addresses) ){
			if(addresses.size() == 1 && addresses.get(0) != null){
				SessionUtils.pickMemberForNewSession(SessionFragment.this,
						REQUEST_CODE_CREATE_SESSION, addresses.get(0));
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt("identifier",
						mCreateSessionSelectAddressEventIdentifier);
				new PanelHalfDialog.Builder(getActivity())
						.setDraggable(false)
						// 屏幕外touch事件不截断
						.setOutsideTouchable(true)
						.setPanelFragmentBuilder(CreateSessionFragment.newBuilder(bundle))
						.setOnDialogStatusListener(null)
						.show();
			}
		} else {
			// With no active address, the dialog depends on whether any address is waiting for
			// approval. Both dialogs can open the address screen.
			boolean hasWattingForApproval = CollectionUtils.isNotEmpty(AddressCache.getAddressesByStatus(getContext(),
					GroupMemberStatus.WAITING_FOR_APPROVAL.getCode()));

			if(!hasWattingForApproval){
				new AlertDialog.Builder(getContext())
						.setTitle(R.string.dialog_title_hint)
						.setMessage(R.string.msg_session_no_approve_address)
						.setNegativeButton(R.string.cancel, null)
						.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								AddressOpenHelper.actionActivity(getContext());
							}
						})
						.create().show();
			} else {
				new AlertDialog.Builder(getContext())
						.setTitle(R.string.dialog_title_hint)
						.setMessage(R.string.msg_session_address_waiting_for_approve)
						.setNegativeButton(R.string.msg_session_view_address_apply, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								AddressOpenHelper.actionActivity(getContext());
							}
						})
						.setPositiveButton(R.string.known, null)
						.create().show();
			}
		}
	}

	/**
	 * Public entry used by pull-to-refresh, onResume and content changes. The isRefreshing flag
	 * drops calls while a load is still running, so loads never overlap.
	 */
	public void onRefresh() {
		if (isRefreshing) {
			return;
		}
		isRefreshing = true;
		loadData();
		TaltevoApp.getMessageManual();
	}

	/**
	 * Requests the page that explains how to enable notifications. The response is handled in
	 * mRestCallback under REST_ID_GET_MESSAGEPUSH_OPEN_PROMPT_URL.
	 */
	private void getMessagePushOpenPromptUrl() {
		GetMessagePushOpenPromptUrlCommand command = new GetMessagePushOpenPromptUrlCommand();
		command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
		GetMessagePushOpenPromptUrlRequest request = new GetMessagePushOpenPromptUrlRequest(getContext(), command);
		request.setRestCallback(mRestCallback);
		request.setId(REST_ID_GET_MESSAGEPUSH_OPEN_PROMPT_URL);
		executeRequest(request.call());
	}

	/**
	 * Builds a private group of the given discussion type in the current namespace, with the crowd
	 * id taken from the stored address event if one exists. Members are not sent here; they are
	 * invited after the create response arrives.
	 */
	private void createGroupChat(byte discussionGroupType) {
		CreateGroupCommand cmd = new CreateGroupCommand();
		cmd.setPrivateFlag(GroupPrivacy.PRIVATE.getCode());
		cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
		if (null != mCreateSessionSelectAddressEvent && null != mCreateSessionSelectAddressEvent.getAddressModel()) {
			cmd.setCrowdId(mCreateSessionSelectAddressEvent.getAddressModel().getId());
		}
		cmd.setDiscussionGroupType(discussionGroupType);
		CreateRequest request = new CreateRequest(getActivity(), cmd);
		request.setId(REST_ID_CREATE_GROUP);
		request.setRestCallback(mRestCallback);
		showProgress();
		executeRequest(request.call());
		// Cleared right after sending, so a later group cannot reuse this address.
		mCreateSessionSelectAddressEvent = null;
	}

	/**
	 * Collects user ids from the selected organization contacts, skipping any without a target id,
	 * and from the family members, skipping any without a uid. All ids go into one invite request.
	 */
	public void inviteToJoinGroupChat(long groupId) {
		List<Long> targetUserIds = new ArrayList<>();
		List<OAContactsItem> oaContactsItems = ContactsTempData.INSTANCE.getSelectedContacts();
		for (OAContactsItem oaContactsItem : oaContactsItems) {
			SimpleOrgMemberDTO memberDto = ContactDataConvertor.toMemberDto(oaContactsItem);
			if (memberDto != null) {
				Long targetId = memberDto.getTargetId();
				if (targetId != null) {
					targetUserIds.add(targetId);
				}
			}
		}
		// The shared contact selection is emptied once its ids are collected.
		oaContactsItems.clear();

		if(CollectionUtils.isNotEmpty(mSelectedFamilyMembers)){
			for(FamilyMemberDTO member : mSelectedFamilyMembers){
				if(null != member && null != member.getMemberUid()){
					targetUserIds.add(member.getMemberUid());
				}
			}
		}

		InviteToJoinGroupCommand command = new InviteToJoinGroupCommand();
		command.setGroupId(groupId);
		command.setInvitationText(getString(R.string.ng_invite_join));
		command.setUserIds(targetUserIds);
		InviteToJoinRequest request = new InviteToJoinRequest(getActivity(), command);
		request.setId(REST_ID_INVITE_TO_JOIN_GROUP_CHAT);
		request.setRestCallback(mRestCallback);
		executeRequest(request.call());
	}

	private RestCallback mRestCallback = new RestCallback() {
		@Override
		public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
			// Responses are routed by the id set on each request.
			switch (request.getId()) {
				case REST_ID_CREATE_GROUP:
					CreateRestResponse restResponse = (CreateRestResponse) response;
					GroupDTO groupDTO = restResponse.getResponse();
					// Members are invited only when some are still selected. A missing group id
					// shows a failure toast.
					if (groupDTO != null && groupDTO.getId() != null) {
						if(CollectionUtils.isNotEmpty(ContactsTempData.INSTANCE.getSelectedContacts()) ||
								CollectionUtils.isNotEmpty(mSelectedFamilyMembers)){
							inviteToJoinGroupChat(groupDTO.getId());
						}
					} else {
						ToastManager.showToastShort(getActivity(), R.string.toast_do_failure);
					}
					break;
				case REST_ID_INVITE_TO_JOIN_GROUP_CHAT:
					// The group id is read back from the request's own command, then the group
					// conversation opens with type 2.
					InviteToJoinGroupCommand command = (InviteToJoinGroupCommand) request.getCommand();
					ConversationActivity.actionConversation(getActivity(), 2, command.getGroupId());
					break;

				case REST_ID_GET_MESSAGEPUSH_OPEN_PROMPT_URL:
					MessagePromptGetMessagePushOpenPromptUrlRestResponse getMessagePushOpenPromptUrlRestResponse =
							(MessagePromptGetMessagePushOpenPromptUrlRestResponse) response;
					// Prefers the Android-specific URL and falls back to the generic one when it
					// is null or empty.
					if (getMessagePushOpenPromptUrlRestResponse.getResponse() != null) {
						String url = getMessagePushOpenPromptUrlRestResponse.getResponse().getAndroidUrl();
						if (Utils.isNullString(url)) {
							url = getMessagePushOpenPromptUrlRestResponse.getResponse().getUrl();
						}
						NotificationOpenHelpActivity.startActivity(getContext(), url);
					}
					break;
			}
			return true;
		}

		@Override
		public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
			// Shows progress while a request runs and hides it when the request is done or quits.
			switch (state) {
				case RUNNING:
					showProgress();
					break;

				case DONE:
				case QUIT:
					hideProgress();
					break;
			}
		}

		@Override
		public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
			return false;
		}
	};

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSystemInfoChanged(UserSystemInfoChangedEvent event){
		this.invalidateOptionsMenu();
		updateToolbarMenu();
	}
}
