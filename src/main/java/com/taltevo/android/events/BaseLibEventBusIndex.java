/*
 * Builds a fixed lookup table that tells greenrobot EventBus, for each subscriber class, which of
 * its methods handle which event types and on which thread, so registering an object does not need
 * a reflective scan for @Subscribe annotations. The static initializer fills one map keyed by
 * subscriber class through putIndex. It runs once, when the JVM first initializes the class, and
 * nothing writes the map after that. EventBus asks getSubscriberInfo about a class each time an
 * instance is registered, and a class with no entry is scanned by reflection instead. Handler
 * methods are named here as plain strings, so each entry must match its class's declared methods
 * exactly.
 */
package com.taltevo.android.events;

import com.taltevo.android.ads.event.AdsCompletedEvent;
import com.taltevo.android.browser.event.HideMenuEvent;
import com.taltevo.android.browser.event.PermissionCallbackEvent;
import com.taltevo.android.browser.event.PermissionEvent;
import com.taltevo.android.browser.event.PermissionGrantedEvent;
import com.taltevo.android.browser.event.ShowMenuEvent;
import com.taltevo.android.browser.event.StartLoadUrlEvent;
import com.taltevo.android.events.aclink.CheckAuthEvent;
import com.taltevo.android.events.app.ExitAppEvent;
import com.taltevo.android.events.app.UserSystemInfoChangedEvent;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.events.launchpad.StandardLaunchpadUpdateEvent;
import com.taltevo.android.events.license.LicenseExpireEvent;
import com.taltevo.android.events.main.ShowWorkBenchOpenAlertEvent;
import com.taltevo.android.events.oa.UnReadEnterpriseNoticeUpdateEvent;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.events.user.LogoffEvent;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.events.user.UserLogonDiffAreaEvent;
import com.taltevo.android.events.user.UserPhoneChangedEvent;
import com.taltevo.android.events.webview.EHWebViewBackPressedEvent;
import com.taltevo.android.events.webview.EHWebViewBackgroundToForegroundEvent;
import com.taltevo.android.events.webview.JsCallbackEvent;
import com.taltevo.android.events.webview.NetworkBlockedEvent;
import com.taltevo.android.events.webview.OauthRedirectCancelEvent;
import com.taltevo.android.events.webview.PageFinishedEvent;
import com.taltevo.android.events.webview.PageStartedEvent;
import com.taltevo.android.events.webview.ProgressChangedEvent;
import com.taltevo.android.events.webview.ReceivedErrorEvent;
import com.taltevo.android.events.webview.ReceivedTitleEvent;
import com.taltevo.android.events.webview.VisitedHistoryUpdateEvent;
import com.taltevo.android.events.webview.WebViewChooseFileResultEvent;
import com.taltevo.android.events.webview.WebViewH5ConfigTitleEvent;
import com.taltevo.android.events.workflow.RefreshFlowCaseEvent;
import com.taltevo.android.events.workflow.UpdateSupervisorEvent;
import com.taltevo.android.forum.PollSucEvent;
import com.taltevo.android.forum.event.AddImageEvent;
import com.taltevo.android.forum.event.TopicImageCountEvent;
import com.taltevo.android.gallery.event.CheckImageEvent;
import com.taltevo.android.gallery.event.DeleteImageEvent;
import com.taltevo.android.group.event.ClubLaunchpadShowEvent;
import com.taltevo.android.group.event.FinishClubEvent;
import com.taltevo.android.group.event.FinishMemberEvent;
import com.taltevo.android.group.event.NewBroadcastEvent;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.group.event.RefreshClubMemberEvent;
import com.taltevo.android.group.event.UpdateClubParamsEvent;
import com.taltevo.android.group.event.UpdateLoadingStateEvent;
import com.taltevo.android.message.conversation.event.UpdateConversationTitleEvent;
import com.taltevo.android.message.event.AddByGroupManagerEvent;
import com.taltevo.android.message.event.ConfirmDisturbTimePeriodSettingEvent;
import com.taltevo.android.message.event.CreateSessionSelectAddressEvent;
import com.taltevo.android.message.event.GroupChatDissolvedEvent;
import com.taltevo.android.message.event.GroupChatStatusChangedEvent;
import com.taltevo.android.message.event.RevokedByGroupManagerEvent;
import com.taltevo.android.message.event.UpdateConversationSettingEvent;
import com.taltevo.android.modual.activity.event.ActivityDetailInputEvent;
import com.taltevo.android.modual.activity.event.ActivityModifyEvent;
import com.taltevo.android.modual.activity.event.CancelSignUpEvent;
import com.taltevo.android.modual.activity.event.CloseActivityEvent;
import com.taltevo.android.modual.activity.event.HideActivityBtnEvent;
import com.taltevo.android.modual.activity.event.UpdateActivityDTOEvent;
import com.taltevo.android.modual.activity.event.UpdateActivityDetailFloatingActionButtonEvent;
import com.taltevo.android.modual.activity.event.UpdateCommentCountEvent;
import com.taltevo.android.modual.activity.event.UpdatePostDTOEvent;
import com.taltevo.android.modual.address.event.AuthFinishEvent;
import com.taltevo.android.modual.form.event.FormCopySuccessEvent;
import com.taltevo.android.modual.form.event.FormInputUpdateEvent;
import com.taltevo.android.modual.form.event.FormLayoutFinishLoadEvent;
import com.taltevo.android.modual.mine.event.DraftUpdateEvent;
import com.taltevo.android.modual.mine.event.UpdateFavouriteEvent;
import com.taltevo.android.modual.standardlaunchpad.events.ConfigLaunchPadRefreshEvent;
import com.taltevo.android.modual.standardlaunchpad.events.UpdateLaunchPadAppearanceStyleEvent;
import com.taltevo.android.modual.standardlaunchpad.layoutmanagement.event.RefreshLaunchpadLayoutEvent;
import com.taltevo.android.modual.standardlaunchpad.view.banner.BannerEvent;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.event.OAAssociatesCaredEvent;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.view.TaskTodoContentView;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.GetUserBadgeCounterEvent;
import com.taltevo.android.modual.workbench.event.WorkBenchAppearanceStyleUpdateEvent;
import com.taltevo.android.oa.contacts.v7.event.OAContactRequestListEvent;
import com.taltevo.android.oa.contacts.v7.event.OnGetWatermarkEvent;
import com.taltevo.android.oa.goodsreceive.event.ConfirmSelectGoodsEvent;
import com.taltevo.android.oa.goodsreceive.model.bean.CommonSelectDto;
import com.taltevo.android.oa.goodsreceive.model.event.UpdateSelectEvent;
import com.taltevo.android.oa.material.model.bean.MaterialDTO;
import com.taltevo.android.oa.material.model.event.UpdateDataEvent;
import com.taltevo.android.oa.material.model.event.UpdateSelectMaterialEvent;
import com.taltevo.android.oa.workreport.event.WorkReportDelectedEvent;
import com.taltevo.android.oa.workreport.event.WorkReportListDataEvent;
import com.taltevo.android.oa.workreport.event.WorkReportModelEvent;
import com.taltevo.android.oa.workreport.event.WorkReportUnReadCountChangeEvent;
import com.taltevo.android.oa.workreport.event.WorkReportUpdateUnReadCountEvent;
import com.taltevo.android.oa.workreport.event.WorkReportWriteReportEvent;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.scan.logon.LogonSucByScanEvent;
import com.taltevo.android.scan.logon.ScanLogonIdSucEvent;
import com.taltevo.android.scan.upload.ScanUploadIdSucEvent;
import com.taltevo.android.scan.upload.SyncFileCompleteEvent;
import com.taltevo.android.sdk.bluetooth.event.BeaconSearchResultEvent;
import com.taltevo.android.sdk.message.core.SmartCardMessageHandler;
import com.taltevo.android.sdk.message.core.event.MessageLogUpdateEvent;
import com.taltevo.android.sdk.widget.dialog.model.ShareEvent;
import com.taltevo.android.services.FindNearbyCommunityService;
import com.taltevo.android.user.UpdateUserCacheEvent;
import com.taltevo.android.user.account.event.AdminLogonVerificationCodeEvent;
import com.taltevo.android.user.account.event.AdminLogonVerifiedEvent;
import com.taltevo.android.user.account.event.GetUserTreasureEvent;
import com.taltevo.android.user.account.event.OnPageItemClickEvent;
import com.taltevo.android.vendor.main.event.ProtocolUpdateEvent;
import com.taltevo.android.vendor.main.event.UpdateLaunchPadForumPublishButtonEvent;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;
import com.taltevo.android.vendor.modual.address.event.AddressEvent;
import com.taltevo.android.vendor.modual.card.event.CardCollectionEvent;
import com.taltevo.android.vendor.modual.card.event.SetUserPrimaryPaymentEvent;
import com.taltevo.android.vendor.modual.card.event.SmartCardCloseEvent;
import com.taltevo.android.vendor.modual.card.event.UpdateSmartCardFuncEvent;
import com.taltevo.android.vendor.modual.card.event.UpdateUserConfigEvent;
import com.taltevo.android.vendor.modual.communityforum.event.PostUpdateEvent;
import com.taltevo.android.vendor.modual.communityforum.event.TopicUpdateEvent;
import com.taltevo.android.vendor.modual.park.apply.event.CategoryLoadedEvent;
import com.taltevo.android.vendor.modual.park.apply.event.GetBrandEvent;
import com.taltevo.android.vendor.modual.park.apply.event.SelectCategoryEvent;
import com.taltevo.android.vendor.modual.park.apply.event.SubCategoryLoadedEvent;
import com.taltevo.android.vendor.modual.park.event.AttestationStatusEvent;
import com.taltevo.android.vendor.modual.park.event.CardRechargeSuccessEvent;
import com.taltevo.android.vendor.modual.park.event.ChangePlateNumberEvent;
import com.taltevo.android.vendor.modual.park.event.LicenseUploadFinishedEvent;
import com.taltevo.android.vendor.modual.park.event.MyChargeCardEvent;
import com.taltevo.android.vendor.modual.remind.event.CreateOrUpdateRemindColleagueGroupEvent;
import com.taltevo.android.vendor.modual.remind.event.CreateOrUpdateRemindTagEvent;
import com.taltevo.android.vendor.modual.remind.event.DeleteRemindEvent;
import com.taltevo.android.vendor.modual.remind.event.DeleteUserRemindColleagueGroupEvent;
import com.taltevo.android.vendor.modual.remind.event.DeleteUserRemindTagEvent;
import com.taltevo.android.vendor.modual.remind.event.QuitRemindEvent;
import com.taltevo.android.vendor.modual.remind.event.SelectRemindCategoryEvent;
import com.taltevo.android.vendor.modual.remind.event.SelectRemindNoticeEvent;
import com.taltevo.android.vendor.modual.remind.event.SelectRemindRepeatEvent;
import com.taltevo.android.vendor.modual.remind.event.SetRemindTrusteeMeEvent;
import com.taltevo.android.vendor.modual.remind.event.UpdateRemindEvent;
import com.taltevo.android.vendor.modual.remind.event.UpdateRemindId;
import com.taltevo.android.vendor.modual.remind.event.UpdateRemindNoticeTypeEvent;
import com.taltevo.android.vendor.modual.remind.event.UpdateRemindSharedMembersEvent;
import com.taltevo.android.vendor.modual.remind.event.UpdateRemindTagEvent;
import com.taltevo.android.vendor.modual.task.event.CloseTaskDetailActivityEvent;
import com.taltevo.android.vendor.modual.task.event.CreateTaskEvent;
import com.taltevo.android.vendor.modual.task.event.ReloadAutoTransferSettingEvent;
import com.taltevo.android.vendor.modual.task.event.RemoveTaskFromTodoEvent;
import com.taltevo.android.vendor.modual.task.event.SearchTaskSuccessEvent;
import com.taltevo.android.vendor.modual.task.event.TaskCommentSucEvent;
import com.taltevo.android.vendor.modual.task.event.UpdateIssueRemindDTOEvent;
import com.taltevo.android.vendor.modual.task.event.UpdateSmsTemplateEvent;
import com.taltevo.android.vendor.modual.task.event.UpdateTaskEvent;
import com.taltevo.android.vendor.modual.task.event.UpdateWorkflowEvent;
import com.taltevo.android.vendor.modual.workflow.event.FlowCaseStatusUpdatedEvent;
import com.taltevo.android.vendor.modual.workflow.event.FlowUserChangeSelectedEvent;
import com.taltevo.android.vendor.modual.workflow.event.UpdateFlowCaseUserRoleEvent;
import com.taltevo.android.vendor.modual.workflow.event.WorkflowEvent;
import com.taltevo.rest.generalformv2.PostGeneralFormSignatureValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Implements the library's SubscriberInfoIndex contract, which an EventBus instance consults only
 * after the index has been passed to its builder through addIndex. Instances hold no state of
 * their own: every entry lives in the static map, so any number of instances share one table.
 */
public class BaseLibEventBusIndex implements SubscriberInfoIndex {
    /**
     * Maps an exact subscriber Class object to that class's full handler list. Keys are compared
     * by class identity, so a lookup for a subclass or a superclass does not hit another class's
     * entry. Because this is a map, a class put twice would keep only the later SubscriberInfo.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Created before the first putIndex call in the same static block, so the table is fully
        // built before any code can reach getSubscriberInfo.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each entry pairs a subscriber class with an array of handler descriptors, and the true
        // argument is SimpleSubscriberInfo's superclass-check flag. Each SubscriberMethodInfo
        // gives a method name and its single parameter type. The library resolves the real Method
        // lazily with getDeclaredMethod(name, eventType), so that method must be declared on this
        // exact class with exactly that parameter, or registration fails with an
        // EventBusException.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.forum.fragment.PostShotsInCategoryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // ThreadMode.MAIN means EventBus calls the handler directly when the event is posted from
        // the Android main thread and otherwise queues it to the main looper. A background poster
        // therefore returns before the handler has run.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.main.fragment.AccountFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPageItemClick", OnPageItemClickEvent.class, ThreadMode.MAIN),
        }));

        // Two descriptors for one class: a posted event reaches only the method whose parameter
        // type matches it. AuthChangedEvent is also listed for BaseFragmentActivity further down,
        // so a single post reaches registered instances of both classes.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.user.account.DataInitialFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogonByTokenSuccess", AuthChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAddressEvent", AddressEvent.class, ThreadMode.MAIN),
        }));

        // Descriptors built without a ThreadMode use the library default, POSTING. These two
        // handlers therefore run synchronously on whichever thread posts the event, and the post
        // call does not return until they finish.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.task.activity.AddTaskReminderActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateIssueRemindDTOEvent", UpdateIssueRemindDTOEvent.class),
            new SubscriberMethodInfo("onUpdateSmsTemplateEvent", UpdateSmsTemplateEvent.class),
        }));

        // UserSystemInfoChangedEvent is listed for many classes in this table, and one post fans
        // out to every registered instance of each. Delivery order depends on subscriber priority,
        // which is the default for all entries here, and then on registration order, not on the
        // order of these blocks.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.associationindex.fragment.AssociationIndexFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers share the name onEvent. Descriptors resolve by name plus parameter type,
        // so these are two separate overloads, and the posted event's class decides which one
        // runs.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.group.AllClubFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshClubEvent.class),
            new SubscriberMethodInfo("onEvent", UpdateClubParamsEvent.class),
        }));

        // Same name and event type as the PostShotsInCategoryFragment entry, but the entries do
        // not share methods: each listed class must declare its own onNewPostEvent(NewPostEvent),
        // because resolution uses getDeclaredMethod on that class.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.forum.fragment.PostShotsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // OnGetWatermarkEvent is listed for many contacts and workflow pages. A new page that
        // handles it needs its own entry here; without one, its handlers can only be found through
        // the reflective scan.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.contacts.v7.pages.OAContactsJobPositionSelectActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetWatermark", OnGetWatermarkEvent.class, ThreadMode.MAIN),
        }));

        // The index only describes methods. An instance of this class receives AddressEvent only
        // between its own register and unregister calls on the bus.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.multicheck.activity.UserOrganizationFormMultiSelectListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAddressEvent", AddressEvent.class, ThreadMode.MAIN),
        }));

        // Subscriber classes need not be activities or fragments: this popup view is indexed the
        // same way, because EventBus accepts any object as a subscriber.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.remind.view.RemindSettingDrawerPopupView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCreateOrUpdateRemindTagEvent", CreateOrUpdateRemindTagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeleteUserRemindTagEvent", DeleteUserRemindTagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSetRemindTrusteeMeEvent", SetRemindTrusteeMeEvent.class, ThreadMode.MAIN),
        }));

        // SelectCategoryEvent is handled here, while CategoryLoadedEvent and
        // SubCategoryLoadedEvent are listed for BrandCategoryActivity. Events in the same package
        // are therefore split across classes by type, not kept in one place.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.park.apply.fragment.SubCategoryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSelectCategoryEvent", SelectCategoryEvent.class, ThreadMode.MAIN),
        }));

        // CancelSignUpEvent is also listed for ActivityDetailActivity, MyActivitySearchActivity
        // and ActivityApplyDetailActivity, so one post reaches whichever of those screens are
        // registered at that moment.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.mine.fragment.EnrollOfMineActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCancelSignUpEvent", CancelSignUpEvent.class, ThreadMode.MAIN),
        }));

        // The event type here is MaterialDTO, a model class rather than a class from an event
        // package. EventBus routes by the posted object's class, so posting a MaterialDTO instance
        // triggers this handler on the posting thread, with the method string matched exactly as
        // written.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.material.activity.MaterialCheckActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("CommonSelectDto", MaterialDTO.class),
        }));

        // LicenseUploadFinishedEvent is also listed for ApplyCardChooseActivity,
        // UploadLicenseActivity and ApplyCardActivity, each with its own method declared under the
        // same name.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.park.apply.AgreementActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLicenseUploadFinished", LicenseUploadFinishedEvent.class, ThreadMode.MAIN),
        }));

        // The handler name here is onSystemInfoChanged, while several other classes use
        // onUserSystemInfoChanged for the same event type. Each string must match its own class's
        // method, because names are not shared between entries.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.user.profile.UserInfoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.contacts.v7.pages.OAContactsLabelSelectActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetWatermark", OnGetWatermarkEvent.class, ThreadMode.MAIN),
        }));

        // Like the other launchpad container fragments, this entry subscribes to
        // UserSystemInfoChangedEvent on the main thread.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.main.fragment.container.OpaqueNavigatorLaunchPadFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // PermissionGrantedEvent is also listed for ImageApi and LocationApi. Every registered
        // instance of the three receives each post unless its handler ignores it.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.browser.jssdk.ScanApi.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPermissionGrantedEvent", PermissionGrantedEvent.class, ThreadMode.MAIN),
        }));

        // DeleteImageEvent is listed for EditAttachments, ImageViewPicker, MediaInputView,
        // EditNewImage, ImageUploadView and DynamicEditActivity, so the bus itself does not narrow
        // delivery to the component the image belongs to.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.editor.EditAttachments.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImageDeleteEvent", DeleteImageEvent.class, ThreadMode.MAIN),
        }));

        // One more NewPostEvent subscriber, so a post also updates this fragment when it is
        // registered.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.main.fragment.ActivitiesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // FlowCaseStatusUpdatedEvent is also listed for DefaultCaseInfoView and
        // RelocationInfoView, and all three handlers share the same name.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.workflow.independent.view.CommunityGridView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFlowCaseStatusUpdatedEvent", FlowCaseStatusUpdatedEvent.class, ThreadMode.MAIN),
        }));

        // Three onEvent overloads, all on the main thread. Adding a fourth overload to the class
        // without listing it here leaves it unknown to this index.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.group.ClubTabFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ClubLaunchpadShowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UpdateLoadingStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", LogonEvent.class, ThreadMode.MAIN),
        }));

        // ShareEvent is listed for six classes across forum and activity screens. Each registered
        // one gets its own call, on the main thread, for every post.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.forum.activity.PostWebFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShareEvent", ShareEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.remind.fragment.RemindTagSettingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCreateOrUpdateRemindTagEvent", CreateOrUpdateRemindTagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeleteUserRemindTagEvent", DeleteUserRemindTagEvent.class, ThreadMode.MAIN),
        }));

        // The event type is a nested class of the subscriber itself. It is referenced through its
        // Class object and matched like any top-level event type.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.standardlaunchpad.view.cardextension.view.TaskTodoContentView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdate", TaskTodoContentView.UpdateEvent.class, ThreadMode.MAIN),
        }));

        // CreateTaskEvent runs on the posting thread here and in TaskDetailActivity,
        // TaskManageActivity and SearchTaskActivity, but on the main thread in
        // BaseTaskManageFragment. One post can therefore run handlers on two different threads.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.workbench.fragment.WorkbenchTaskMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCreateTaskEvent", CreateTaskEvent.class),
        }));

        // A single class can mix event domains: forum post updates and favourite updates both
        // arrive here on the main thread.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.communityforum.fragment.CommunityForumFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPostUpdateEvent", PostUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateFavourite", UpdateFavouriteEvent.class, ThreadMode.MAIN),
        }));

        // The event type is a nested class of SmartCardMessageHandler, named by its outer class.
        // The same type is listed for several smart card screens and view models.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.card.SmartCardBarCodeLandscapeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScanSmartCardEvent", SmartCardMessageHandler.ScanSmartCardEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.sdk.widget.ImageViewPicker.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImageDeleteEvent", DeleteImageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.contacts.v7.pages.OAContactsViewerSearchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetWatermark", OnGetWatermarkEvent.class, ThreadMode.MAIN),
        }));

        // Two unrelated event types in one class, each dispatched to its own method, both queued
        // to the main thread when posted elsewhere.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.message.session.SessionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCreateSessionSelectAddressEvent", CreateSessionSelectAddressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // The string OnFormLayoutFinishLoad begins with a capital O, while SubFormView's entry
        // uses onFormLayoutFinishLoad. Method lookup is case-sensitive, so each string must match
        // its own class's spelling exactly.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.form.component.editor.NumberInputView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("OnFormLayoutFinishLoad", FormLayoutFinishLoadEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.contacts.v7.pages.OAContactsSelectActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetWatermark", OnGetWatermarkEvent.class, ThreadMode.MAIN),
        }));

        // Handler names need not start with "on": this getter-style name works because the library
        // resolves the method only by the given string and parameter type.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.park.activity.ParkMoreActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getChangePlateNumberEvent", ChangePlateNumberEvent.class),
        }));

        // ConfirmDisturbTimePeriodSettingEvent is also listed for
        // PrivateConversationDetailActivity, so both detail screens react to the same post when
        // registered.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.message.group.GroupChatDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConfirmDisturbTimePeriodSettingEvent", ConfirmDisturbTimePeriodSettingEvent.class, ThreadMode.MAIN),
        }));

        // This entry belongs to a base activity class. When an object registers, the library's
        // finder walks up its superclass chain and queries this index for each class in turn, so a
        // registered subclass can pick up these two handlers from this entry.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.base.BaseFragmentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserLogonDiffAreaEvent", UserLogonDiffAreaEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAuthStatusChangedEvent", AuthChangedEvent.class, ThreadMode.MAIN),
        }));

        // getMyChargeCardEvent has no ThreadMode, so it runs on the posting thread.
        // MyChargeCardActivity lists the same name and type.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.park.activity.ParkMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMyChargeCardEvent", MyChargeCardEvent.class),
        }));

        // The conversation screen takes title updates and system-info changes, each on the main
        // thread.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.message.conversation.ui.ConversationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateConversationTitleEvent", UpdateConversationTitleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // LogonEvent is listed for ClubTabFragment, AppGuidanceActivity, BindPhoneActivity and
        // LogonActivity. ClubTabFragment names its handler onEvent, and the other three use
        // onLogonEvent.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.main.AppGuidanceActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogonEvent", LogonEvent.class, ThreadMode.MAIN),
        }));

        // A view model can subscribe too. Its handler receives AddressEvent only while that view
        // model instance is registered with the bus.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.address.viewmodel.all.SwitchAllCommunityViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAddressEvent", AddressEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.mine.fragment.DraftActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // Another form editor with the capitalized OnFormLayoutFinishLoad name, identical to the
        // NumberInputView and SingleLineInputView entries.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.form.component.editor.MultiLineInputView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("OnFormLayoutFinishLoad", FormLayoutFinishLoadEvent.class, ThreadMode.MAIN),
        }));

        // AdminLogonVerificationCodeEvent is also listed for LogonByScanActivity, where the
        // handler has the same name.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.user.account.LogonFragmentV2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("adminLogonVerificationCodeEvent", AdminLogonVerificationCodeEvent.class, ThreadMode.MAIN),
        }));

        // The two scan-logon events arrive through separate methods, each queued to the main
        // thread when posted from a background thread.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.scan.logon.PcLogonStepActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScanLogonIdSucEvent", ScanLogonIdSucEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLogonSucByScanEvent", LogonSucByScanEvent.class, ThreadMode.MAIN),
        }));

        // GetBrandEvent is listed for AddVehicleActivity, ApplyCardActivity,
        // VehicleManagerActivity and VehicleInfoActivity, all with the same onGetBrandEvent name.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.park.activity.AddVehicleActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetBrandEvent", GetBrandEvent.class, ThreadMode.MAIN),
        }));

        // UpdateRemindId serves as an event type even without an Event suffix. Any class can be
        // posted.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.remind.activity.RemindDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateRemindId", UpdateRemindId.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.user.account.BindPhoneActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogonEvent", LogonEvent.class, ThreadMode.MAIN),
        }));

        // AppVersionCheckerEvent is also handled by MainActivity with the same method name, so a
        // single post can reach both screens.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.main.AboutUsV2Activity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAppVersionCheckerEvent", AppVersionCheckerEvent.class, ThreadMode.MAIN),
        }));

        // The same OnGetWatermarkEvent handler name appears here next to a workflow-specific
        // event. Both are resolved independently on this class.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.workflow.NextSectionHandllerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFlowUserChangeSelectedEvent", FlowUserChangeSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetWatermark", OnGetWatermarkEvent.class, ThreadMode.MAIN),
        }));

        // Create-or-update and delete events for colleague groups are separate types, so each
        // needs its own descriptor and method.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.remind.activity.RemindWorkmateGroupActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCreateOrUpdateRemindColleagueGroupEvent", CreateOrUpdateRemindColleagueGroupEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeleteUserRemindColleagueGroupEvent", DeleteUserRemindColleagueGroupEvent.class, ThreadMode.MAIN),
        }));

        // The name getGetUserBadgeCounterEvent is used as written, on the posting thread.
        // StandardLaunchPadLayoutController handles the same type on the main thread, so one post
        // can run this handler synchronously and that one later, on the main looper.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.standardlaunchpad.view.cardextension.view.OAEnterpriseNoticeContentView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getGetUserBadgeCounterEvent", GetUserBadgeCounterEvent.class),
        }));

        // ActivityDetailInputEvent is listed only for this fragment in the table.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.activity.fragment.EvaluateFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onActivityDetailInputEvent", ActivityDetailInputEvent.class, ThreadMode.MAIN),
        }));

        // The event type is java.util.List. EventBus matches a posted object by its class and,
        // with event inheritance (the library default), by its supertypes and interfaces, so any
        // List that is posted, whatever it holds, reaches onListMemberInfoEvent.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.user.account.view.AbstractAccountNickInfoView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onListMemberInfoEvent", List.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetUserTreasureEvent", GetUserTreasureEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateUserCacheEvent", UpdateUserCacheEvent.class, ThreadMode.MAIN),
        }));

        // AuthFinishEvent is also listed for CaptureV2Activity, so both receive each post while
        // registered.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.address.AuthChooseEnterpriseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAuthFinishEvent", AuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // The key is a nested class. Registering an instance of the enclosing RequestManager would
        // not match this entry, because lookup compares exact Class objects.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.imageloader.RequestManager.Subscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // Upload-step screen: file-sync completion and scan-id events, both on the main thread.
        // PcDownloadStepActivity lists the same two.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.scan.upload.PcUploadStepActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSyncFileCompleteEvent", SyncFileCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScanUploadIdSucEvent", ScanUploadIdSucEvent.class, ThreadMode.MAIN),
        }));

        // The event type is a nested Tip class of FindNearbyCommunityService, delivered on the
        // main thread to this base launchpad fragment.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.main.fragment.container.BaseLaunchpadFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNearbyCommunityTip", FindNearbyCommunityService.Tip.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.park.activity.MyChargeCardActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getMyChargeCardEvent", MyChargeCardEvent.class),
        }));

        // RefreshClubEvent runs on the main thread here, but on the posting thread in
        // AllClubFragment. The thread depends on the entry, not on the event type.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.group.ClubFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshClubEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // SearchClubActivity and MemberActivity carry identical descriptor lists, two onEvent
        // overloads on the posting thread, so each class must declare both overloads itself.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.group.SearchClubActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshClubMemberEvent.class),
            new SubscriberMethodInfo("onEvent", FinishMemberEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.form.component.editor.SingleLineInputView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("OnFormLayoutFinishLoad", FormLayoutFinishLoadEvent.class, ThreadMode.MAIN),
        }));

        // Compared with the barcode landscape entry, this QR code variant also takes
        // UpdateUserConfigEvent.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.card.SmartCardQrCodeLandscapeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScanSmartCardEvent", SmartCardMessageHandler.ScanSmartCardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateUserConfigEvent", UpdateUserConfigEvent.class, ThreadMode.MAIN),
        }));

        // The method name string equals the event class's simple name. Only the string and the
        // parameter type matter to resolution, and this handler runs on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.goodsreceive.fragment.CommonSelectFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("UpdateSelectEvent", UpdateSelectEvent.class),
        }));

        // TopicUpdateEvent is handled on the posting thread here, while PostUpdateEvent
        // subscribers in the same package use the main thread.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.communityforum.fragment.TopicListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getTopicUpdateEvent", TopicUpdateEvent.class),
        }));

        // This is the largest handler list in the table: fourteen web-view events, all on the main
        // thread. PageStartedEvent and PageFinishedEvent are also listed for WebViewActivity, and
        // PageFinishedEvent and ReceivedErrorEvent for ReportContainerView. The bus does no
        // filtering by sender, so every registered subscriber of those types receives each post.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.browser.ui.WebViewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWebviewConfigTitleEvent", WebViewH5ConfigTitleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPageStarted", PageStartedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPageFinished", PageFinishedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceivedError", ReceivedErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onJsCallbackEvent", JsCallbackEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onChooseFileResultEvent", WebViewChooseFileResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVisitedHistoryUpdate", VisitedHistoryUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onProgressChanged", ProgressChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNetworkBlocked", NetworkBlockedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceivedTitle", ReceivedTitleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOauthRedirectCancelEvent", OauthRedirectCancelEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowMenuEvent", ShowMenuEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHideMenuEvent", HideMenuEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPermissionEvent", PermissionEvent.class, ThreadMode.MAIN),
        }));

        // PaymentNotifyEvent is listed for eight classes across parking, activity, workflow and
        // web payment code. PaymentApi names its handler onPaymentNotify, and the rest use
        // onPaymentNotifyEvent.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.park.activity.TempCardRechargeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.custom.innoplus.ContinuousNestedScrollLaunchpadForInnoPlusFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // Five handlers: launchpad configuration, unread notices, layout refresh, appearance style
        // and system info, all delivered on the main thread.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.workbench.fragment.WorkbenchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConfigLaunchPadRefreshEvent", ConfigLaunchPadRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUnReadEnterpriseNoticeUpdateEvent", UnReadEnterpriseNoticeUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshLaunchpadLayoutEvent", RefreshLaunchpadLayoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWorkBenchAppearanceStyleUpdateEvent", WorkBenchAppearanceStyleUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // The handler name onImageUpdateCon is used exactly as written for TopicImageCountEvent.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.forum.activity.NewTopicActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImageUpdateCon", TopicImageCountEvent.class, ThreadMode.MAIN),
        }));

        // Eight handlers, including StandardMainFragment.EmptyIndexEvent, a nested type. Each
        // event type appears once in this list, so each post calls exactly one method on a
        // registered MainActivity.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.main.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onExitAppEvent", ExitAppEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAdsCompletedEvent", AdsCompletedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLogoffEvent", LogoffEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAppVersionCheckerEvent", AppVersionCheckerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEmptyIndexEvent", StandardMainFragment.EmptyIndexEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showLicenseExpire", LicenseExpireEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onProtocolUpdate", ProtocolUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCheckAuthEvent", CheckAuthEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.main.fragment.NewsFlashListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // Workflow user selection also subscribes to the watermark event, with the same handler
        // name as the contacts pages.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.workflow.fragment.FlowUserSelectedFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetWatermark", OnGetWatermarkEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.contacts.v7.pages.OAContactsDepartmentSelectActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetWatermark", OnGetWatermarkEvent.class, ThreadMode.MAIN),
        }));

        // ReloadAutoTransferSettingEvent is listed only for this activity in the table.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.task.activity.TaskAutoTransferIndexActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReloadAutoTransferSettingEvent", ReloadAutoTransferSettingEvent.class, ThreadMode.MAIN),
        }));

        // FinishClubEvent is also listed for ClubDetailActivity and MyClubActivity, each through
        // an onEvent overload on the main thread.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.group.ClubSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishClubEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.form.component.editor.MediaInputView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImageDeleteEvent", DeleteImageEvent.class, ThreadMode.MAIN),
        }));

        // Delete and add image events reach separate methods. Both are queued to the main thread
        // when posted from elsewhere.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.editor.EditNewImage.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImageDeleteEvent", DeleteImageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onImageAddEvent", AddImageEvent.class, ThreadMode.MAIN),
        }));

        // The SaaS data-initial fragment uses the same onAddressEvent name as DataInitialFragment,
        // with its own declaration.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.saas.SaasDataInitialFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAddressEvent", AddressEvent.class, ThreadMode.MAIN),
        }));

        // SmartCardCloseEvent is listed only for this JS bridge class.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.browser.jssdk.SmartCardApi.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSmartCardCloseEvent", SmartCardCloseEvent.class, ThreadMode.MAIN),
        }));

        // All four descriptors omit ThreadMode, so each runs on the posting thread. The
        // comment-success handler string is onTaskCommentSunEvent, and it must match the declared
        // method letter for letter.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.task.activity.TaskDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTaskCommentSunEvent", TaskCommentSucEvent.class),
            new SubscriberMethodInfo("onCreateTaskEvent", CreateTaskEvent.class),
            new SubscriberMethodInfo("onUpdateTaskEvent", UpdateTaskEvent.class),
            new SubscriberMethodInfo("onCloseTaskDetailActivityEvent", CloseTaskDetailActivityEvent.class),
        }));

        // The launchpad publish-button update and system info changes, both on the main thread.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.main.fragment.container.CommunityLaunchPadFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateForumPublishButton", UpdateLaunchPadForumPublishButtonEvent.class, ThreadMode.MAIN),
        }));

        // StandardMainFragment listens for UserSystemInfoChangedEvent, ShowWorkBenchOpenAlertEvent
        // and UpdateUserConfigEvent, while MainActivity above subscribes to EmptyIndexEvent, a
        // type nested inside this fragment class.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.main.fragment.StandardMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowWorkBenchOpenAlert", ShowWorkBenchOpenAlertEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateUserConfigEvent", UpdateUserConfigEvent.class, ThreadMode.MAIN),
        }));

        // LicenseExpireEvent goes to showLicenseExpire on both LogonActivity and MainActivity, so
        // both run if both are registered when it is posted.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.user.account.LogonActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogonEvent", LogonEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showLicenseExpire", LicenseExpireEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.browser.jssdk.ImageApi.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPermissionGrantedEvent", PermissionGrantedEvent.class, ThreadMode.MAIN),
        }));

        // NewBroadcastEvent is also listed for ClubDetailActivity with the same handler name.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.group.BroadcastActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewBroadcastEvent", NewBroadcastEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.park.apply.ApplyCardChooseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLicenseUploadFinished", LicenseUploadFinishedEvent.class, ThreadMode.MAIN),
        }));

        // PostUpdateEvent is listed for CommunityForumFragment, DynamicDetailFragment,
        // VoteDetailFragment and TopicDetailActivity, all on the main thread.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.communityforum.fragment.DynamicDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPostUpdateEvent", PostUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShareEvent", ShareEvent.class, ThreadMode.MAIN),
        }));

        // This bridge class is the one PaymentNotifyEvent subscriber whose handler is named
        // onPaymentNotify instead of onPaymentNotifyEvent.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.browser.jssdk.PaymentApi.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotify", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.main.fragment.ApplicationTabFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // BannerEvent arrives through onConfigBannerThemeColor. The name does not need to mention
        // the event type.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.custom.gangwanoneplus.LaunchPadForGangWanFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConfigLaunchPadRefreshEvent", ConfigLaunchPadRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConfigBannerThemeColor", BannerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.workflow.independent.view.DefaultCaseInfoView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFlowCaseStatusUpdatedEvent", FlowCaseStatusUpdatedEvent.class, ThreadMode.MAIN),
        }));

        // This class names its refresh handler onConfigLaunchPadRefresh, without the Event suffix
        // used by WorkbenchFragment and the preceding launchpad fragment.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.main.fragment.container.LucencyNavigatorLaunchPadFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConfigLaunchPadRefresh", ConfigLaunchPadRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // DeviceApi takes two web-view lifecycle events, each delivered through its own
        // main-thread method.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.browser.jssdk.DeviceApi.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWebViewBackgroundToForeground", EHWebViewBackgroundToForegroundEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWebViewBackPressed", EHWebViewBackPressedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.contacts.v7.pages.OAContactsSelectSearchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetWatermark", OnGetWatermarkEvent.class, ThreadMode.MAIN),
        }));

        // The error handler string here is onReceiverError, which differs from WebViewFragment's
        // onReceivedError. Each must match its own class.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.standardlaunchpad.view.reportcontainer.ReportContainerView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPageFinished", PageFinishedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiverError", ReceivedErrorEvent.class, ThreadMode.MAIN),
        }));

        // WorkReportWriteReportEvent is also listed for WorkReportReporterListFragment, under a
        // different handler name.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.workreport.activity.WorkReportDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWorkReportWriteReport", WorkReportWriteReportEvent.class, ThreadMode.MAIN),
        }));

        // SetUserPrimaryPaymentEvent is listed only for this settings screen in the table.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.card.SmartCardSettingV2Activity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSetUserPrimaryPaymentEvent", SetUserPrimaryPaymentEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.sdk.widget.upload.ImageUploadView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImageDeleteEvent", DeleteImageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.main.fragment.InfoFlowFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // Same two onEvent overloads as SearchClubActivity, both on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.group.MemberActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", RefreshClubMemberEvent.class),
            new SubscriberMethodInfo("onEvent", FinishMemberEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.contacts.v7.pages.OAContactsLabelMembersActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetWatermark", OnGetWatermarkEvent.class, ThreadMode.MAIN),
        }));

        // Thread modes can differ within one class: the first two handlers are queued to the main
        // thread, while getWorkReportListDataEvent runs on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.workreport.fragment.WorkReportReporterListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWorkReportDelectedEvent", WorkReportDelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onWorkReportWriteReportEvent", WorkReportWriteReportEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getWorkReportListDataEvent", WorkReportListDataEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.support.qrcode.CaptureV2Activity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAuthFinishEvent", AuthFinishEvent.class, ThreadMode.MAIN),
        }));

        // UpdateUserCacheEvent is also listed for AbstractAccountNickInfoView,
        // AccountForInnoPlusFragment and one launchpad smart card view, all on the main thread.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.main.viewmodel.UserInfoViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateUserCacheEvent", UpdateUserCacheEvent.class, ThreadMode.MAIN),
        }));

        // WorkReportListDataEvent runs on the posting thread here and in
        // WorkReportReporterListFragment. Both lists react synchronously when it is posted.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.workreport.fragment.WorkReportReceiverListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWorkReportUpdateUnReadCountEvent", WorkReportUpdateUnReadCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getWorkReportListDataEvent", WorkReportListDataEvent.class),
        }));

        // Four handlers, two of them onEvent overloads. FinishClubEvent and RefreshClubEvent are
        // dispatched by type to the matching overload.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.group.ClubDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewBroadcastEvent", NewBroadcastEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FinishClubEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshClubEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.message.conversation.ui.PrivateConversationDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConfirmDisturbTimePeriodSettingEvent", ConfirmDisturbTimePeriodSettingEvent.class, ThreadMode.MAIN),
        }));

        // The third jssdk bridge with an onPermissionGrantedEvent handler, alongside ScanApi and
        // ImageApi.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.browser.jssdk.LocationApi.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPermissionGrantedEvent", PermissionGrantedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.park.apply.UploadLicenseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLicenseUploadFinished", LicenseUploadFinishedEvent.class, ThreadMode.MAIN),
        }));

        // SmartCardFragment lists four event types, each with its own main-thread handler.
        // SmartCardViewModel lists the same four types in a different order, which does not change
        // dispatch.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.card.SmartCardFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateUserConfigEvent", UpdateUserConfigEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCardCollectionEvent", CardCollectionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScanSmartCardEvent", SmartCardMessageHandler.ScanSmartCardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateSmartCardFuncEvent", UpdateSmartCardFuncEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.contacts.v7.pages.OAContactsDepartmentSelectSearchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetWatermark", OnGetWatermarkEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.user.account.LogonByScanActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("adminLogonVerificationCodeEvent", AdminLogonVerificationCodeEvent.class, ThreadMode.MAIN),
        }));

        // PollSucEvent goes to an onEvent method here and in VoteDetailFragment, next to the named
        // ShareEvent and NewPostEvent handlers.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.forum.activity.PostDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShareEvent", ShareEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PollSucEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.mine.fragment.MyAnnouncementFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateFavourite", UpdateFavouriteEvent.class, ThreadMode.MAIN),
        }));

        // FormInputUpdateEvent is listed only for the form layout controller in the table.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.form.FormLayoutController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFormInputUpdateEvent", FormInputUpdateEvent.class, ThreadMode.MAIN),
        }));

        // A mix of modes: workflow, form-copy and payment events run on the main thread, while the
        // refresh, supervisor and user-role handlers run on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWorkflowEvent", WorkflowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFormCopySuccessEvent", FormCopySuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getRefreshFlowCaseEvent", RefreshFlowCaseEvent.class),
            new SubscriberMethodInfo("updateSupervisorEvent", UpdateSupervisorEvent.class),
            new SubscriberMethodInfo("updateFlowCaseUserRoleEvent", UpdateFlowCaseUserRoleEvent.class),
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // GetUserTreasureEvent is also listed for AbstractAccountNickInfoView, so both react to
        // one post.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.user.account.view.AccountBlockListItemView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetUserTreasureEvent", GetUserTreasureEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.forum.activity.FeedbackActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.custom.innoplus.AccountForInnoPlusFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateUserCacheEvent", UpdateUserCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // Two onEvent overloads are queued to the main thread, while the UpdateClubParamsEvent
        // overload runs on the posting thread, matching AllClubFragment's descriptor for that
        // type.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.group.MyClubActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FinishClubEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshClubEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UpdateClubParamsEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.park.activity.CardRenewalActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // CheckImageEvent is listed only for the image chooser grid in the table.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.gallery.ImageChooserGridActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCheckImageEvent", CheckImageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.task.activity.TaskManageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCreateTaskEvent", CreateTaskEvent.class),
        }));

        // Unlike the editor inputs, this form component uses the lowercase name
        // onFormLayoutFinishLoad for the same event type.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.form.component.SubFormView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFormLayoutFinishLoad", FormLayoutFinishLoadEvent.class, ThreadMode.MAIN),
        }));

        // The verified event arrives here, while the verification-code event goes to
        // LogonFragmentV2 and LogonByScanActivity.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.user.account.AdminLogonVerificationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("adminLogonVerifiedEvent", AdminLogonVerifiedEvent.class, ThreadMode.MAIN),
        }));

        // MessageLogUpdateEvent is listed only for this debug fragment.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.push.PushAndMessageDebugFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageLogUpdateEvent", MessageLogUpdateEvent.class, ThreadMode.MAIN),
        }));

        // Another card view with the posting-thread getGetUserBadgeCounterEvent handler, like
        // OAEnterpriseNoticeContentView.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.standardlaunchpad.view.cardextension.view.OAMeetingContentView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getGetUserBadgeCounterEvent", GetUserBadgeCounterEvent.class),
        }));

        // Share, poll-success and post-update handlers, all queued to the main thread when posted
        // elsewhere.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.communityforum.fragment.VoteDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShareEvent", ShareEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", PollSucEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPostUpdateEvent", PostUpdateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.contacts.v7.pages.OAContactsJobLevelSelectActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetWatermark", OnGetWatermarkEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.communityforum.activity.DynamicEditActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImageDeleteEvent", DeleteImageEvent.class, ThreadMode.MAIN),
        }));

        // LaunchPadBaseView takes launchpad update and appearance-style events. Any registered
        // instance of a subclass gets them only through the superclass walk or through its own
        // entry.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.standardlaunchpad.view.LaunchPadBaseView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLaunchpadUpdateEvent", StandardLaunchpadUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateLaunchPadAppearanceStyleEvent", UpdateLaunchPadAppearanceStyleEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.forum.fragment.ForumFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.communityforum.activity.TopicDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPostUpdateEvent", PostUpdateEvent.class, ThreadMode.MAIN),
        }));

        // UserPhoneChangedEvent is also handled by MyProfileEditorActivity, under the name
        // onUserPhoneChangedEvent instead of onPhoneChangeEvent.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.main.fragment.setting.SettingAccountFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPhoneChangeEvent", UserPhoneChangedEvent.class, ThreadMode.MAIN),
        }));

        // Six remind events, each with its own main-thread method. A remind type posted but not
        // listed here does not reach this fragment through the index.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.remind.fragment.RemindSearchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeleteRemindEvent", DeleteRemindEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onQuitRemindEvent", QuitRemindEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateRemindEvent", UpdateRemindEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateRemindNoticeTypeEvent", UpdateRemindNoticeTypeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateRemindSharedMembersEvent", UpdateRemindSharedMembersEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateRemindTagEvent", UpdateRemindTagEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.form.ui.UserOrganizationFormSingleSelectListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAddressEvent", AddressEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.workreport.activity.WorkReportMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWorkReportUnReadCountChangedEvent", WorkReportUnReadCountChangeEvent.class, ThreadMode.MAIN),
        }));

        // Ten handlers, all on the main thread, covering activity detail updates, payment, sign-up
        // cancellation and sharing. Each event type maps to exactly one method on this class.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.activity.activity.ActivityDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateCommentCountEvent", UpdateCommentCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPageCloseEvent", CloseActivityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHideBtnEvent", HideActivityBtnEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateActivityDetailFloatingActionButtonEvent", UpdateActivityDetailFloatingActionButtonEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCancelSignUpEvent", CancelSignUpEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActivityModify", ActivityModifyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateActivityDTOEvent", UpdateActivityDTOEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdatePostDTOEvent", UpdatePostDTOEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShareEvent", ShareEvent.class, ThreadMode.MAIN),
        }));

        // The web-view activity handles load start and page lifecycle events, a subset of the
        // types WebViewFragment also subscribes to.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.browser.ui.WebViewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStartLoadUrlEvent", StartLoadUrlEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPageStarted", PageStartedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPageFinished", PageFinishedEvent.class, ThreadMode.MAIN),
        }));

        // Both handler strings equal the simple names of event classes, but the first is bound to
        // UpdateSelectMaterialEvent. Resolution uses the string and the listed parameter type
        // exactly as given.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.material.fragment.MaterialFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("UpdateSelectEvent", UpdateSelectMaterialEvent.class),
            new SubscriberMethodInfo("UpdateDataEvent", UpdateDataEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.mine.activity.MyActivitySearchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCancelSignUpEvent", CancelSignUpEvent.class, ThreadMode.MAIN),
        }));

        // GetBrandEvent and LicenseUploadFinishedEvent are each shared with other park screens,
        // and both are queued to the main thread here.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.park.apply.ApplyCardActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetBrandEvent", GetBrandEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLicenseUploadFinished", LicenseUploadFinishedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.mine.activity.PostSearchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // The same two handlers as NextSectionHandllerActivity, declared separately on this
        // fragment.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.workflow.fragment.FlowUserSearchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFlowUserChangeSelectedEvent", FlowUserChangeSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetWatermark", OnGetWatermarkEvent.class, ThreadMode.MAIN),
        }));

        // This controller receives GetUserBadgeCounterEvent on the main thread, while several card
        // views listed in this table receive it on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetUserBadgeCounterEvent", GetUserBadgeCounterEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.park.activity.CardRechargeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
        }));

        // View model counterpart of SmartCardFragment, with the same four event types and handler
        // names.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.standardlaunchpad.view.smartcard.viewmodel.SmartCardViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateUserConfigEvent", UpdateUserConfigEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCardCollectionEvent", CardCollectionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateSmartCardFuncEvent", UpdateSmartCardFuncEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScanSmartCardEvent", SmartCardMessageHandler.ScanSmartCardEvent.class, ThreadMode.MAIN),
        }));

        // Category and sub-category load events arrive through separate main-thread methods.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.park.apply.BrandCategoryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCategoryLoadedEvent", CategoryLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSubCategoryLoadedEvent", SubCategoryLoadedEvent.class, ThreadMode.MAIN),
        }));

        // VehicleInfoActivity lists the same pair of handlers: brand lookup and attestation
        // status.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.park.activity.VehicleManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetBrandEvent", GetBrandEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAttestationStatus", AttestationStatusEvent.class, ThreadMode.MAIN),
        }));

        // UpdateDataEvent runs on the posting thread here and in MaterialFragment.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.material.activity.MaterialSearchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("UpdateDataEvent", UpdateDataEvent.class),
        }));

        // Two posting-thread handlers. The event type OAAssociatesCaredEvent is bound to
        // getOAAssociatesCardEvent, with both names used as written.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.standardlaunchpad.view.cardextension.view.OAAssociatesContentView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getOAAssociatesCardEvent", OAAssociatesCaredEvent.class),
            new SubscriberMethodInfo("getGetUserBadgeCounterEvent", GetUserBadgeCounterEvent.class),
        }));

        // WorkReportModelEvent is listed only for this activity, and its handler runs on the
        // posting thread.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.workreport.activity.WorkReportModelActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("workReportModelEvent", WorkReportModelEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.contacts.v7.pages.OAContactsJobPositionSelectSearchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetWatermark", OnGetWatermarkEvent.class, ThreadMode.MAIN),
        }));

        // The event type is PostGeneralFormSignatureValue, a class from a REST package, posted
        // directly as an event and delivered on the main thread.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.form.component.editor.SignatureInputView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSignatureEvent", PostGeneralFormSignatureValue.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.communityforum.fragment.ArticleDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShareEvent", ShareEvent.class, ThreadMode.MAIN),
        }));

        // Five handlers, none with a ThreadMode, so all run synchronously on the posting thread.
        // UpdateSupervisorEvent is shared with FlowCaseDetailActivity and TaskFragment.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.task.activity.SearchTaskActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCreateTaskEvent", CreateTaskEvent.class),
            new SubscriberMethodInfo("onUpdateTaskEvent", UpdateTaskEvent.class),
            new SubscriberMethodInfo("onUpdateWorkflowEvent", UpdateWorkflowEvent.class),
            new SubscriberMethodInfo("updateSupervisorEvent", UpdateSupervisorEvent.class),
            new SubscriberMethodInfo("onSearchTaskSuccessEvent", SearchTaskSuccessEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.activity.fragment.OfficialActivitesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN),
        }));

        // The first handler's string is CommonSelectDto with the model type CommonSelectDto, so
        // posting a CommonSelectDto instance invokes it on the main thread.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.goodsreceive.activity.GoodsSelectActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("CommonSelectDto", CommonSelectDto.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onConfirmSelect", ConfirmSelectGoodsEvent.class, ThreadMode.MAIN),
        }));

        // Payment notification and sign-up cancellation, the same pair ActivityDetailActivity also
        // lists among its handlers.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.activity.activity.ActivityApplyDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCancelSignUpEvent", CancelSignUpEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.custom.innoplus.LaunchPadForInnoPlusFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.address.viewmodel.common.SaasInitSwitchCommonAddressViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAddressEvent", AddressEvent.class, ThreadMode.MAIN),
        }));

        // Watermark and request-list events, each queued to the main thread when posted from
        // elsewhere.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.contacts.v7.pages.OAContactsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetWatermark", OnGetWatermarkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRequestListEvent", OAContactRequestListEvent.class, ThreadMode.MAIN),
        }));

        // SyncFileCompleteEvent is also listed for PcUploadStepActivity and PcDownloadStepActivity
        // under the same handler name.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.scan.upload.FileUploadBaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSyncFileCompleteEvent", SyncFileCompleteEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.scan.upload.PcDownloadStepActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSyncFileCompleteEvent", SyncFileCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScanUploadIdSucEvent", ScanUploadIdSucEvent.class, ThreadMode.MAIN),
        }));

        // The Bluetooth bridge takes a permission callback and beacon search results, both on the
        // main thread.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.browser.jssdk.BluetoothApi.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPermissionCallbackEvent", PermissionCallbackEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBeaconSearchResult", BeaconSearchResultEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.workflow.independent.view.RelocationInfoView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFlowCaseStatusUpdatedEvent", FlowCaseStatusUpdatedEvent.class, ThreadMode.MAIN),
        }));

        // This smart card view lists four handlers, including UpdateUserCacheEvent, which the
        // other smart card subscribers do not take.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.standardlaunchpad.view.VankeSmartCardView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateUserCacheEvent", UpdateUserCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateSmartCardFuncEvent", UpdateSmartCardFuncEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateUserConfigEvent", UpdateUserConfigEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScanSmartCardEvent", SmartCardMessageHandler.ScanSmartCardEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.contacts.v7.pages.OAContactsJobPositionDepartmentSelectActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetWatermark", OnGetWatermarkEvent.class, ThreadMode.MAIN),
        }));

        // Unlike the other CreateTaskEvent and UpdateTaskEvent subscribers, this fragment receives
        // both on the main thread.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.task.fragment.BaseTaskManageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCreateTaskEvent", CreateTaskEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateTaskEvent", UpdateTaskEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRemoveTaskFromTodoEvent", RemoveTaskFromTodoEvent.class, ThreadMode.MAIN),
        }));

        // The third class with an updateSupervisorEvent handler on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.workflow.fragment.TaskFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateSupervisorEvent", UpdateSupervisorEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.communityforum.fragment.MyForumFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateFavourite", UpdateFavouriteEvent.class, ThreadMode.MAIN),
        }));

        // Contact detail takes both the watermark event and system info changes, through
        // separately named main-thread methods.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.oa.contacts.v7.pages.ContactInfoV7Fragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetWatermark", OnGetWatermarkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSystemInfoChanged", UserSystemInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // Payment notification and card recharge success reach two methods, both on the main
        // thread.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.park.activity.ParkApplyChargeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCardRechargeSuccess", CardRechargeSuccessEvent.class, ThreadMode.MAIN),
        }));

        // Five group-chat lifecycle events, each with its own main-thread method on this class.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.message.conversation.Console.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRevokedByGroupManagerEvent", RevokedByGroupManagerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGroupChatDissolvedEvent", GroupChatDissolvedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAddByGroupManagerEvent", AddByGroupManagerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateConversationSettingEvent", UpdateConversationSettingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGroupChatStatusChangedEvent", GroupChatStatusChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.taltevo.android.user.profile.MyProfileEditorActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserPhoneChangedEvent", UserPhoneChangedEvent.class, ThreadMode.MAIN),
        }));

        // Same two handlers as VehicleManagerActivity, each declared on this class.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.park.activity.VehicleInfoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGetBrandEvent", GetBrandEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAttestationStatus", AttestationStatusEvent.class, ThreadMode.MAIN),
        }));

        // DraftUpdateEvent is listed only for this fragment.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.modual.mine.fragment.PostAndActivityOfMineFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDraftUpdateEvent", DraftUpdateEvent.class, ThreadMode.MAIN),
        }));

        // Last entry. Three remind-selection events, each with its own main-thread handler. The
        // static block ends after this, and the map gets no further writes.
        putIndex(new SimpleSubscriberInfo(com.taltevo.android.vendor.modual.remind.fragment.CreateRemindFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSelectRemindNoticeEvent", SelectRemindNoticeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSelectRemindCategoryEvent", SelectRemindCategoryEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSelectRemindRepeatEvent", SelectRemindRepeatEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * The only writer to the map, reachable only from the static initializer because it is
     * private. It keys by the info's own subscriber class, so the class passed to
     * SimpleSubscriberInfo decides the lookup key.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by the library's subscriber finder once for each class in a registering object's
     * hierarchy, starting with the object's own class.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // An exact-class HashMap lookup. For a class with no entry it yields null; for example, a
        // subclass of BaseFragmentActivity without its own entry gets null for itself and hits the
        // BaseFragmentActivity entry only when the finder moves up to that superclass.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return the looked-up value unchanged. A non-null result hands the finder
        // these prebuilt descriptors.
        if (info != null) {
            return info;
        } else {
            // Null tells EventBus this index has nothing for the class, so it asks its other
            // indexes or falls back to reflective scanning of that class.
            return null;
        }
    }
}
