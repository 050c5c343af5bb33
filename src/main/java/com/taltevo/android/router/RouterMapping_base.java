/*
 * Registers the base set of route paths with Router, tying each path either to a target class or
 * to a MethodInvoker that forwards the caller's Context and Bundle to a static launcher method.
 * For every entry, map() builds an ExtraTypes object, calls setTransfer(null), and lists extra key
 * names under setIntExtra, setLongExtra, setBooleanExtra or setByteExtra by splitting a
 * comma-separated string. Some ExtraTypes instances are passed to several alias paths registered
 * back to back. Some paths are registered twice, once with an invoker and once with a class. All
 * work happens inside map(); the constructor only delegates to the base class.
 */
package com.taltevo.android.router;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.ads.AdsPreloadService;
import com.taltevo.android.ads.PosterAdsActivity;
import com.taltevo.android.ads.VideoAdsActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.dispatcher.RouterByAction;
import com.taltevo.android.family.FamilyMemberApplyHandleFragment;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.android.forum.activity.PostEditorActivity;
import com.taltevo.android.forum.fragment.PostShotsPollFragment;
import com.taltevo.android.forum.fragment.PostShotsTopicFragment;
import com.taltevo.android.group.BroadcastDetailActivity;
import com.taltevo.android.group.ClubTabFragment;
import com.taltevo.android.group.fragment.GroupManagerApplyHandleFragment;
import com.taltevo.android.group.fragment.GroupMemberApplyApproveFragment;
import com.taltevo.android.group.fragment.GroupMemberApplyHandleFragment;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.message.notice.activity.NoticeListActivity;
import com.taltevo.android.message.session.SessionFragment;
import com.taltevo.android.modual.activity.activity.ActivityAttachmentsActivity;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.modual.activity.fragment.ActivityEnrollDetailFragment;
import com.taltevo.android.modual.address.AddressOpenHelper;
import com.taltevo.android.modual.form.FormRouter;
import com.taltevo.android.modual.mine.fragment.EnrollOfMineActivity;
import com.taltevo.android.modual.mine.fragment.MyActivitiesFragment;
import com.taltevo.android.modual.mine.fragment.MyAnnouncementFragment;
import com.taltevo.android.modual.mine.fragment.PostAndActivityOfMineFragment;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.modual.thirdparty.ThirdPartyOpenAppActivity;
import com.taltevo.android.oa.contacts.v7.pages.OAContactsActivity;
import com.taltevo.android.oa.filemanager.fragment.FileManagerViewerFragment;
import com.taltevo.android.oa.goodsreceive.activity.GoodsReceiveActivity;
import com.taltevo.android.sdk.widget.dialog.ShareUtils;
import com.taltevo.android.support.qrcode.CaptureV2Activity;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.vendor.custom.shanghaibaoye.activity.JdKuDouMainPageActivity;
import com.taltevo.android.vendor.main.fragment.ActivitiesScrollableTabFragment;
import com.taltevo.android.vendor.main.fragment.InfoFlowFragment;
import com.taltevo.android.vendor.main.fragment.container.ContainerFragment;
import com.taltevo.android.vendor.modual.address.ui.activity.SaasInitSwitchAddressActivity;
import com.taltevo.android.vendor.modual.associationindex.fragment.AssociationIndexFragment;
import com.taltevo.android.vendor.modual.attachment.AttachmentListActivity;
import com.taltevo.android.vendor.modual.card.SmartCardActivity;
import com.taltevo.android.vendor.modual.communicationhall.CommunicationHallActivity;
import com.taltevo.android.vendor.modual.communityenterprise.CommunityEnterprisesActivity;
import com.taltevo.android.vendor.modual.communityforum.activity.ForumDetailActivity;
import com.taltevo.android.vendor.modual.communityforum.activity.TopicDetailActivity;
import com.taltevo.android.vendor.modual.communityforum.fragment.CommunityForumFragment;
import com.taltevo.android.vendor.modual.communityforum.fragment.MyForumFragment;
import com.taltevo.android.vendor.modual.datareportcenter.DataReportDetailActivity;
import com.taltevo.android.vendor.modual.newsfeed.NewsInDetailActivity;
import com.taltevo.android.vendor.modual.newsfeed.NewsListActivity;
import com.taltevo.android.vendor.modual.newsfeed.fragment.MyNewsFeedFragment;
import com.taltevo.android.vendor.modual.newsflash.NewsFlashListActivity;
import com.taltevo.android.vendor.modual.park.activity.CardRechargeResultActivity;
import com.taltevo.android.vendor.modual.park.activity.CardRechargeRouterActivity;
import com.taltevo.android.vendor.modual.park.activity.ParkMainActivity;
import com.taltevo.android.vendor.modual.park.activity.RechargeOrderDetailActivity;
import com.taltevo.android.vendor.modual.park.activity.TempCardRechargeResultActivity;
import com.taltevo.android.vendor.modual.propertyrepair.CostConfirmFragment;
import com.taltevo.android.vendor.modual.propertyrepair.GoodsInfoFragment;
import com.taltevo.android.vendor.modual.propertyrepair.PaySuccessFragment;
import com.taltevo.android.vendor.modual.remind.activity.RemindDetailActivity;
import com.taltevo.android.vendor.modual.remind.activity.RemindMainActivity;
import com.taltevo.android.vendor.modual.search.SearchV2Activity;
import com.taltevo.android.vendor.modual.servicealliance.activity.CommentActivity;
import com.taltevo.android.vendor.modual.servicealliance.activity.ServiceAllianceEventDetailActivity;
import com.taltevo.android.vendor.modual.servicealliance.fragment.NewServiceAllianceFragment;
import com.taltevo.android.vendor.modual.task.activity.TaskDetailActivity;
import com.taltevo.android.vendor.modual.task.activity.TaskManageActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.android.vendor.modual.workflow.SearchFlowCaseActivity;
import com.taltevo.android.vendor.modual.workflow.SearchFlowCaseResultActivity;

/**
 * Holds a single method, map(), that performs every registration in one pass. The class keeps no
 * fields, so each call to map() repeats every Router.map call with newly built ExtraTypes objects
 * rather than reusing earlier ones.
 */
public class RouterMapping_base extends BaseRouterMapping {
    /**
     * Package-private, so only code in com.taltevo.android.router can create this mapping. It adds
     * nothing beyond calling the BaseRouterMapping constructor.
     */
    RouterMapping_base() {
        super();
    }

    /**
     * Registers entries in source order. Each block has the same shape: build an ExtraTypes, call
     * setTransfer(null), list typed keys, then call Router.map with the path, a target class or
     * null, a MethodInvoker or null, and the ExtraTypes. Exactly one of the class and invoker
     * arguments is non-null in every call below.
     */
    @Override
    public void map() {
        // message/index declares no typed keys, so this ExtraTypes carries only the null transfer.
        // The invoker hands the Bundle to SessionFragment exactly as Router supplies it.
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setTransfer(null);
        // The anonymous MethodInvoker holds no state and only forwards its two arguments. What the
        // path does is therefore decided entirely by SessionFragment.actionActivity.
        Router.map("message/index", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                SessionFragment.actionActivity(context, bundle);
            }
        }, extraTypes);

        ExtraTypes extraTypes1 = new ExtraTypes();
        extraTypes1.setTransfer(null);
        // Splitting "type,intentFlag" on commas yields the two keys "type" and "intentFlag".
        // String.split keeps surrounding whitespace, so a space after a comma would turn the
        // second key into " intentFlag". Key strings here must stay free of spaces.
        extraTypes1.setIntExtra("type,intentFlag".split(","));
        // A single key still goes through split, which returns the one-element array {"id"}. Every
        // setter therefore receives a String array, whatever the key count.
        extraTypes1.setLongExtra("id".split(","));
        // back2main is spelled with a digit here, while smart-card/index near the end declares
        // backToMain. Bundle keys are exact strings, so the two are different keys and neither
        // route sees the other's flag.
        extraTypes1.setBooleanExtra("back2main".split(","));
        Router.map("conversation/open", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ConversationActivity.conversation(context, bundle);
            }
        }, extraTypes1);

        ExtraTypes extraTypes2 = new ExtraTypes();
        extraTypes2.setTransfer(null);
        // These are the same four long keys that message/open-session declares below. The two
        // lists live in separate ExtraTypes objects, so editing one leaves the other unchanged.
        extraTypes2.setLongExtra("dstChannelId,srcChannelId,senderUid,categoryId".split(","));
        Router.map("message/notice-list", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                NoticeListActivity.actionActivity(context, bundle);
            }
        }, extraTypes2);

        ExtraTypes extraTypes3 = new ExtraTypes();
        extraTypes3.setTransfer(null);
        // Routes with no typed keys still get their own ExtraTypes instead of sharing one with a
        // neighbouring block. This keeps each block independent when keys are added later.
        Router.map("action/none", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionNone(context, bundle);
            }
        }, extraTypes3);

        ExtraTypes extraTypes4 = new ExtraTypes();
        extraTypes4.setTransfer(null);
        // The registered path is the hyphenated "action/un-support", while the handler is named
        // actionUnsupport. Only the path string passed here is what callers use to reach it.
        Router.map("action/un-support", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionUnsupport(context, bundle);
            }
        }, extraTypes4);

        ExtraTypes extraTypes5 = new ExtraTypes();
        extraTypes5.setTransfer(null);
        Router.map("launcher/navigation", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionNavigation(context, bundle);
            }
        }, extraTypes5);

        ExtraTypes extraTypes6 = new ExtraTypes();
        extraTypes6.setTransfer(null);
        // userId is the single long key. The short "d" segment is the path exactly as registered;
        // family/d, group/d, activity/d and post/d follow the same form.
        extraTypes6.setLongExtra("userId".split(","));
        Router.map("user/d", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionUserDetail(context, bundle);
            }
        }, extraTypes6);

        ExtraTypes extraTypes7 = new ExtraTypes();
        extraTypes7.setTransfer(null);
        // familyId and inviterId are both long keys, built from one split string into a
        // two-element array.
        extraTypes7.setLongExtra("familyId,inviterId".split(","));
        Router.map("family/d", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionFamilyDetails(context, bundle);
            }
        }, extraTypes7);

        ExtraTypes extraTypes8 = new ExtraTypes();
        extraTypes8.setTransfer(null);
        extraTypes8.setLongExtra("groupId,inviterId".split(","));
        // privateFlag is listed under setByteExtra here but under setIntExtra for group/list
        // below. Each route's ExtraTypes declares types only for its own path, so the same key
        // name can carry different types on different routes.
        extraTypes8.setByteExtra("privateFlag".split(","));
        Router.map("group/d", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionGroupDetails(context, bundle);
            }
        }, extraTypes8);

        ExtraTypes extraTypes9 = new ExtraTypes();
        extraTypes9.setTransfer(null);
        Router.map("action/download", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionDownloadApp(context, bundle);
            }
        }, extraTypes9);

        ExtraTypes extraTypes10 = new ExtraTypes();
        extraTypes10.setTransfer(null);
        // forumId, topicId and activityId are the same three long keys that activity/d and
        // activity/detail declare later, but each set lives in its own ExtraTypes object.
        extraTypes10.setLongExtra("forumId,topicId,activityId".split(","));
        Router.map("activity/check-in", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionActivityCheckIn(context, bundle);
            }
        }, extraTypes10);

        ExtraTypes extraTypes11 = new ExtraTypes();
        extraTypes11.setTransfer(null);
        extraTypes11.setLongExtra("dstChannelId,srcChannelId,senderUid,categoryId".split(","));
        Router.map("message/open-session", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionOpenSession(context, bundle);
            }
        }, extraTypes11);

        ExtraTypes extraTypes12 = new ExtraTypes();
        extraTypes12.setTransfer(null);
        // message/send declares only dstChannelId, a subset of the four keys that
        // message/open-session lists just above.
        extraTypes12.setLongExtra("dstChannelId".split(","));
        Router.map("message/send", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionSendMessage(context, bundle);
            }
        }, extraTypes12);

        ExtraTypes extraTypes13 = new ExtraTypes();
        extraTypes13.setTransfer(null);
        // post/index is registered again later with InfoFlowFragment and the keys appId,
        // forumEntryId and moduleId, in a different order, plus key_index. The indexFlag boolean
        // appears only in this invoker entry.
        extraTypes13.setLongExtra("forumEntryId,appId,moduleId".split(","));
        extraTypes13.setBooleanExtra("indexFlag".split(","));
        // This is the first of two post/index registrations: this one uses an invoker, and the
        // later one uses a class target. Router.map receives them in this order.
        Router.map("post/index", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionPostIndex(context, bundle);
            }
        }, extraTypes13);

        ExtraTypes extraTypes14 = new ExtraTypes();
        extraTypes14.setTransfer(null);
        // This one string yields seven long keys, in the order written: forumId, contentCategory,
        // actionCategory, organizationId, communityId, embeddedAppId, excludeCategories.
        extraTypes14.setLongExtra("forumId,contentCategory,actionCategory,organizationId,communityId,embeddedAppId,excludeCategories".split(","));
        Router.map("post/list-by-category", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionPostByCategory(context, bundle);
            }
        }, extraTypes14);

        ExtraTypes extraTypes15 = new ExtraTypes();
        extraTypes15.setTransfer(null);
        Router.map("action/dial", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionPhoneCall(context, bundle);
            }
        }, extraTypes15);

        ExtraTypes extraTypes16 = new ExtraTypes();
        extraTypes16.setTransfer(null);
        // action/launch-intent declares no typed keys, so any values in the Bundle reach
        // RouterByAction.actionLaunchIntent without an entry in this ExtraTypes.
        Router.map("action/launch-intent", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionLaunchIntent(context, bundle);
            }
        }, extraTypes16);

        ExtraTypes extraTypes17 = new ExtraTypes();
        extraTypes17.setTransfer(null);
        // type and parentId are long keys here and again in the class-based service-alliance/index
        // registration further down, which also adds key_index.
        extraTypes17.setLongExtra("type,parentId".split(","));
        Router.map("service-alliance/index", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionServiceAllianceIndex(context, bundle);
            }
        }, extraTypes17);

        ExtraTypes extraTypes18 = new ExtraTypes();
        extraTypes18.setTransfer(null);
        // service-alliance/main is a separate path from service-alliance/index, with its own
        // handler and no typed keys.
        Router.map("service-alliance/main", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionServiceAlliance(context, bundle);
            }
        }, extraTypes18);

        ExtraTypes extraTypes19 = new ExtraTypes();
        extraTypes19.setTransfer(null);
        // privateFlag is an int key for this route, unlike the byte declaration used by group/d
        // above.
        extraTypes19.setIntExtra("privateFlag".split(","));
        Router.map("group/list", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionGroups(context, bundle);
            }
        }, extraTypes19);

        ExtraTypes extraTypes20 = new ExtraTypes();
        extraTypes20.setTransfer(null);
        Router.map("group/list-all-public", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionListPublicGroups(context, bundle);
            }
        }, extraTypes20);

        ExtraTypes extraTypes21 = new ExtraTypes();
        extraTypes21.setTransfer(null);
        // scope is an int key here and categoryId a long key. activity/list-official below
        // declares only categoryId.
        extraTypes21.setIntExtra("scope".split(","));
        extraTypes21.setLongExtra("categoryId".split(","));
        Router.map("activity/list-nearby", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionActivities(context, bundle);
            }
        }, extraTypes21);

        ExtraTypes extraTypes22 = new ExtraTypes();
        extraTypes22.setTransfer(null);
        // activity/index declares these five int keys here and the same five in its later
        // ActivitiesScrollableTabFragment registration. activity/list-by-tags lists the same names
        // under setByteExtra.
        extraTypes22.setIntExtra("scope,publishPrivilege,livePrivilege,listStyle,style".split(","));
        extraTypes22.setLongExtra("categoryId".split(","));
        // This is the first of two activity/index registrations, with the invoker form first and
        // the class form near the end of map().
        Router.map("activity/index", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionActivityIndex(context, bundle);
            }
        }, extraTypes22);

        ExtraTypes extraTypes23 = new ExtraTypes();
        extraTypes23.setTransfer(null);
        Router.map("browser/nar", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionOfflineWebApp(context, bundle);
            }
        }, extraTypes23);

        ExtraTypes extraTypes24 = new ExtraTypes();
        extraTypes24.setTransfer(null);
        extraTypes24.setLongExtra("categoryId".split(","));
        Router.map("activity/list-official", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionOfficialActivity(context, bundle);
            }
        }, extraTypes24);

        ExtraTypes extraTypes25 = new ExtraTypes();
        extraTypes25.setTransfer(null);
        // access/auth and access-control/remote both declare no keys, and each has its own empty
        // ExtraTypes.
        Router.map("access/auth", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionNeedAuth(context, bundle);
            }
        }, extraTypes25);

        ExtraTypes extraTypes26 = new ExtraTypes();
        extraTypes26.setTransfer(null);
        extraTypes26.setLongExtra("categoryId".split(","));
        // These five names match the int keys of activity/index but are declared as byte keys for
        // this route.
        extraTypes26.setByteExtra("scope,publishPrivilege,livePrivilege,listStyle,style".split(","));
        Router.map("activity/list-by-tags", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionActivityByTags(context, bundle);
            }
        }, extraTypes26);

        ExtraTypes extraTypes27 = new ExtraTypes();
        extraTypes27.setTransfer(null);
        Router.map("access-control/remote", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionAccessRemote(context, bundle);
            }
        }, extraTypes27);

        ExtraTypes extraTypes28 = new ExtraTypes();
        extraTypes28.setTransfer(null);
        extraTypes28.setIntExtra("tabIndex".split(","));
        // extraTypes28 is created once and passed to both work-report/main and work-report/index.
        // The two paths share one object, so any key added to it applies to both.
        extraTypes28.setLongExtra("organizationId,appId".split(","));
        Router.map("work-report/main", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionWorkReport(context, bundle);
            }
        }, extraTypes28);

        // This is an alias of work-report/main: same RouterByAction handler, same ExtraTypes
        // instance, and only the path differs.
        Router.map("work-report/index", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionWorkReport(context, bundle);
            }
        }, extraTypes28);

        ExtraTypes extraTypes29 = new ExtraTypes();
        extraTypes29.setTransfer(null);
        extraTypes29.setLongExtra("reportId,reportValId,organizationId".split(","));
        Router.map("work-report/details", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionWorkReportDetail(context, bundle);
            }
        }, extraTypes29);

        ExtraTypes extraTypes30 = new ExtraTypes();
        extraTypes30.setTransfer(null);
        // extraTypes30 is shared by file-management/main and file-management/index in the same
        // way, with organizationId as its one long key.
        extraTypes30.setLongExtra("organizationId".split(","));
        Router.map("file-management/main", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionFileManager(context, bundle);
            }
        }, extraTypes30);

        // This is an alias of file-management/main, reusing extraTypes30 and actionFileManager.
        Router.map("file-management/index", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionFileManager(context, bundle);
            }
        }, extraTypes30);

        ExtraTypes extraTypes31 = new ExtraTypes();
        extraTypes31.setTransfer(null);
        // video-conference/index declares the same single organizationId key, in its own object
        // rather than reusing extraTypes30.
        extraTypes31.setLongExtra("organizationId".split(","));
        Router.map("video-conference/index", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionVideoConference(context, bundle);
            }
        }, extraTypes31);

        ExtraTypes extraTypes32 = new ExtraTypes();
        extraTypes32.setTransfer(null);
        // app-management/all and app-management/more declare identical key sets in two separate
        // objects, unlike the alias pairs that share one instance. Each routes to a different
        // RouterByAction method.
        extraTypes32.setIntExtra("itemShowNum,launchpadType,pageType".split(","));
        extraTypes32.setLongExtra("layoutId,groupId".split(","));
        Router.map("app-management/all", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionAppManagementAll(context, bundle);
            }
        }, extraTypes32);

        ExtraTypes extraTypes33 = new ExtraTypes();
        extraTypes33.setTransfer(null);
        extraTypes33.setIntExtra("itemShowNum,launchpadType,pageType".split(","));
        extraTypes33.setLongExtra("layoutId,groupId".split(","));
        Router.map("app-management/more", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionAppManagementMore(context, bundle);
            }
        }, extraTypes33);

        ExtraTypes extraTypes34 = new ExtraTypes();
        extraTypes34.setTransfer(null);
        // type is the only key for this route and is declared as int, while type for
        // service-alliance/index is declared as long.
        extraTypes34.setIntExtra("type".split(","));
        Router.map("third-party/openWXMiniApp", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionOpenWeChatMiniProgram(context, bundle);
            }
        }, extraTypes34);

        ExtraTypes extraTypes35 = new ExtraTypes();
        extraTypes35.setTransfer(null);
        // targetCommunityId is the single long key passed along with the address switch request.
        extraTypes35.setLongExtra("targetCommunityId".split(","));
        Router.map("address-switch/index", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionAddressSwitch(context, bundle);
            }
        }, extraTypes35);

        ExtraTypes extraTypes36 = new ExtraTypes();
        extraTypes36.setTransfer(null);
        // forum-circle/index is registered again at the end with CommunityForumFragment, which
        // adds key_index to the same appId and moduleId long keys.
        extraTypes36.setLongExtra("appId,moduleId".split(","));
        Router.map("forum-circle/index", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionForumIndex(context, bundle);
            }
        }, extraTypes36);

        ExtraTypes extraTypes37 = new ExtraTypes();
        extraTypes37.setTransfer(null);
        // This is the first browser/i registration, routing through UrlHandler.redirect with
        // declareFlag as a byte key. A second browser/i entry below maps to WebViewFragment.
        extraTypes37.setByteExtra("declareFlag".split(","));
        Router.map("browser/i", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                UrlHandler.redirect(context, bundle);
            }
        }, extraTypes37);

        ExtraTypes extraTypes38 = new ExtraTypes();
        extraTypes38.setTransfer(null);
        // browser/e goes through UrlHandler.open instead of redirect and declares no typed keys.
        Router.map("browser/e", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                UrlHandler.open(context, bundle);
            }
        }, extraTypes38);

        ExtraTypes extraTypes39 = new ExtraTypes();
        extraTypes39.setTransfer(null);
        // key_index is declared in five ExtraTypes, all on class-based registrations of paths that
        // also have an invoker registration: browser/i, group/index, post/index,
        // service-alliance/index and forum-circle/index.
        extraTypes39.setBooleanExtra("key_index".split(","));
        extraTypes39.setByteExtra("declareFlag".split(","));
        // Class-target form: the invoker argument is null and WebViewFragment.class is passed as
        // the target. declareFlag is repeated as a byte key, matching the invoker entry above.
        Router.map("browser/i", WebViewFragment.class, null, extraTypes39);

        ExtraTypes extraTypes40 = new ExtraTypes();
        extraTypes40.setTransfer(null);
        extraTypes40.setLongExtra("fileSize".split(","));
        // fileSize is long, while operationType and deleteCache are byte keys. Both byte names
        // come from one split string.
        extraTypes40.setByteExtra("operationType,deleteCache".split(","));
        Router.map("file-management/preview-details", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                FileManagerViewerFragment.launcherFragment(context, bundle);
            }
        }, extraTypes40);

        ExtraTypes extraTypes41 = new ExtraTypes();
        extraTypes41.setTransfer(null);
        extraTypes41.setLongExtra("appId,organizationId".split(","));
        // Class-target entry with appId and organizationId as long keys and no invoker.
        Router.map("warehouse/index", GoodsReceiveActivity.class, null, extraTypes41);

        ExtraTypes extraTypes42 = new ExtraTypes();
        extraTypes42.setTransfer(null);
        Router.map("family/member-apply", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                FamilyMemberApplyHandleFragment.actionActivity(context, bundle);
            }
        }, extraTypes42);

        ExtraTypes extraTypes43 = new ExtraTypes();
        extraTypes43.setTransfer(null);
        extraTypes43.setLongExtra("memberRole".split(","));
        // memberRole is declared as a long key for the broadcast detail target.
        Router.map("group/broadcast", BroadcastDetailActivity.class, null, extraTypes43);

        ExtraTypes extraTypes44 = new ExtraTypes();
        extraTypes44.setTransfer(null);
        extraTypes44.setIntExtra("isGuild".split(","));
        extraTypes44.setBooleanExtra("key_index".split(","));
        // This is the first of two group/index registrations. It uses the class target and
        // declares isGuild plus key_index. The invoker entry that follows declares isGuild only.
        Router.map("group/index", ClubTabFragment.class, null, extraTypes44);

        ExtraTypes extraTypes45 = new ExtraTypes();
        extraTypes45.setTransfer(null);
        extraTypes45.setIntExtra("isGuild".split(","));
        // Here the invoker form comes after the class form, the reverse of the browser/i pair.
        // Router.map receives the two entries in that order.
        Router.map("group/index", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ClubTabFragment.actionActivity(context, bundle);
            }
        }, extraTypes45);

        ExtraTypes extraTypes46 = new ExtraTypes();
        extraTypes46.setTransfer(null);
        // The three group apply paths (invite-apply, manager-apply and member-apply) each call a
        // different fragment's actionActivity and declare no typed keys.
        Router.map("group/invite-apply", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                GroupMemberApplyHandleFragment.actionActivity(context, bundle);
            }
        }, extraTypes46);

        ExtraTypes extraTypes47 = new ExtraTypes();
        extraTypes47.setTransfer(null);
        Router.map("group/manager-apply", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                GroupManagerApplyHandleFragment.actionActivity(context, bundle);
            }
        }, extraTypes47);

        ExtraTypes extraTypes48 = new ExtraTypes();
        extraTypes48.setTransfer(null);
        Router.map("group/member-apply", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                GroupMemberApplyApproveFragment.actionActivity(context, bundle);
            }
        }, extraTypes48);

        ExtraTypes extraTypes49 = new ExtraTypes();
        extraTypes49.setTransfer(null);
        // Class-target entry for the login screen, with no declared keys.
        Router.map("login/index", LogonActivity.class, null, extraTypes49);

        ExtraTypes extraTypes50 = new ExtraTypes();
        extraTypes50.setTransfer(null);
        // internal/ads/preload calls AdsPreloadService.preload through an invoker instead of
        // naming a class. The other internal/ads paths name activity classes.
        Router.map("internal/ads/preload", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                AdsPreloadService.preload(context, bundle);
            }
        }, extraTypes50);

        ExtraTypes extraTypes51 = new ExtraTypes();
        extraTypes51.setTransfer(null);
        extraTypes51.setIntExtra("timeout".split(","));
        extraTypes51.setBooleanExtra("fullScreen,showLogo".split(","));
        // extraTypes51 is shared between internal/ads/video and its /default alias: timeout is an
        // int key, and fullScreen and showLogo are boolean keys.
        Router.map("internal/ads/video", VideoAdsActivity.class, null, extraTypes51);

        Router.map("internal/ads/video/default", VideoAdsActivity.class, null, extraTypes51);

        ExtraTypes extraTypes52 = new ExtraTypes();
        extraTypes52.setTransfer(null);
        // extraTypes52 repeats the same three keys as extraTypes51 in a separate object, used by
        // the two poster paths.
        extraTypes52.setIntExtra("timeout".split(","));
        extraTypes52.setBooleanExtra("fullScreen,showLogo".split(","));
        Router.map("internal/ads/poster", PosterAdsActivity.class, null, extraTypes52);

        Router.map("internal/ads/poster/default", PosterAdsActivity.class, null, extraTypes52);

        ExtraTypes extraTypes53 = new ExtraTypes();
        extraTypes53.setTransfer(null);
        // FragmentLaunch is registered as a class target under an internal path, with no typed
        // keys.
        Router.map("internal/activity/fragmentlaunch", FragmentLaunch.class, null, extraTypes53);

        ExtraTypes extraTypes54 = new ExtraTypes();
        extraTypes54.setTransfer(null);
        // address/list and address/index share extraTypes54, which declares no keys. Both call
        // AddressOpenHelper.actionActivity.
        Router.map("address/list", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                AddressOpenHelper.actionActivity(context, bundle);
            }
        }, extraTypes54);

        Router.map("address/index", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                AddressOpenHelper.actionActivity(context, bundle);
            }
        }, extraTypes54);

        ExtraTypes extraTypes55 = new ExtraTypes();
        extraTypes55.setTransfer(null);
        Router.map("user-apply/index", EnrollOfMineActivity.class, null, extraTypes55);

        ExtraTypes extraTypes56 = new ExtraTypes();
        extraTypes56.setTransfer(null);
        // actionType is the only key, declared as int, for all six mine/ routes: activity, topic,
        // poll, news-feed, announcement and forum. Each route builds its own ExtraTypes for it.
        extraTypes56.setIntExtra("actionType".split(","));
        Router.map("mine/activity", MyActivitiesFragment.class, null, extraTypes56);

        ExtraTypes extraTypes57 = new ExtraTypes();
        extraTypes57.setTransfer(null);
        Router.map("user-collection/index", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                PostAndActivityOfMineFragment.actionActivity(context, bundle);
            }
        }, extraTypes57);

        ExtraTypes extraTypes58 = new ExtraTypes();
        extraTypes58.setTransfer(null);
        // user-publish/index calls actionFavActivity, while user-collection/index above calls
        // actionActivity on the same class. The two paths differ only in which static method they
        // invoke.
        Router.map("user-publish/index", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                PostAndActivityOfMineFragment.actionFavActivity(context, bundle);
            }
        }, extraTypes58);

        ExtraTypes extraTypes59 = new ExtraTypes();
        extraTypes59.setTransfer(null);
        // target_id, feedback_type and target_type use underscores rather than camel case. Bundle
        // keys are exact strings, so these spellings must stay as written.
        extraTypes59.setLongExtra("target_id".split(","));
        extraTypes59.setByteExtra("feedback_type,target_type".split(","));
        Router.map("report/detail", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ReportActivity.actionActivity(context, bundle);
            }
        }, extraTypes59);

        ExtraTypes extraTypes60 = new ExtraTypes();
        extraTypes60.setTransfer(null);
        extraTypes60.setLongExtra("forumId,topicId,activityId".split(","));
        // activity/d and activity/detail share extraTypes60 and the same target class, so the
        // short and long path forms resolve identically.
        Router.map("activity/d", ActivityDetailActivity.class, null, extraTypes60);

        Router.map("activity/detail", ActivityDetailActivity.class, null, extraTypes60);

        ExtraTypes extraTypes61 = new ExtraTypes();
        extraTypes61.setTransfer(null);
        // activity/attachment and activity/enroll-detail each declare activityId as their only
        // long key, in separate objects.
        extraTypes61.setLongExtra("activityId".split(","));
        Router.map("activity/attachment", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ActivityAttachmentsActivity.actionActivity(context, bundle);
            }
        }, extraTypes61);

        ExtraTypes extraTypes62 = new ExtraTypes();
        extraTypes62.setTransfer(null);
        extraTypes62.setLongExtra("activityId".split(","));
        Router.map("activity/enroll-detail", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ActivityEnrollDetailFragment.actionActivity(context, bundle);
            }
        }, extraTypes62);

        ExtraTypes extraTypes63 = new ExtraTypes();
        extraTypes63.setTransfer(null);
        extraTypes63.setIntExtra("layoutType".split(","));
        // form/second/submit declares the most keys of any route here: one int, six long and three
        // byte keys, each group built from its own split string.
        extraTypes63.setLongExtra("formId,formValueId,flowCaseId,flowButtonId,flowId,currentNodeId".split(","));
        extraTypes63.setByteExtra("flowFormFlag,formRouteType,processorUnselectedFlag".split(","));
        Router.map("form/second/submit", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                FormRouter.route(context, bundle);
            }
        }, extraTypes63);

        ExtraTypes extraTypes64 = new ExtraTypes();
        extraTypes64.setTransfer(null);
        // forumId and the other four names are long keys, and visibleRegionType is the one byte
        // key, for the post editor target.
        extraTypes64.setLongExtra("forumId,actionCategory,contentCategory,visibleRegionId,embedAppId".split(","));
        extraTypes64.setByteExtra("visibleRegionType".split(","));
        Router.map("post/new", PostEditorActivity.class, null, extraTypes64);

        ExtraTypes extraTypes65 = new ExtraTypes();
        extraTypes65.setTransfer(null);
        extraTypes65.setLongExtra("forumId,topicId".split(","));
        // extraTypes65 is shared by post/d and post/detail, both mapping to PostDetailActivity
        // with forumId and topicId as long keys.
        Router.map("post/d", PostDetailActivity.class, null, extraTypes65);

        Router.map("post/detail", PostDetailActivity.class, null, extraTypes65);

        ExtraTypes extraTypes66 = new ExtraTypes();
        extraTypes66.setTransfer(null);
        extraTypes66.setIntExtra("actionType".split(","));
        Router.map("mine/topic", PostShotsTopicFragment.class, null, extraTypes66);

        ExtraTypes extraTypes67 = new ExtraTypes();
        extraTypes67.setTransfer(null);
        extraTypes67.setIntExtra("actionType".split(","));
        Router.map("mine/poll", PostShotsPollFragment.class, null, extraTypes67);

        ExtraTypes extraTypes68 = new ExtraTypes();
        extraTypes68.setTransfer(null);
        // share/default forwards straight to ShareUtils.action and declares no typed keys.
        Router.map("share/default", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ShareUtils.action(context, bundle);
            }
        }, extraTypes68);

        ExtraTypes extraTypes69 = new ExtraTypes();
        extraTypes69.setTransfer(null);
        // Class-target entry with no declared keys.
        Router.map("jd-kudou/index", JdKuDouMainPageActivity.class, null, extraTypes69);

        ExtraTypes extraTypes70 = new ExtraTypes();
        extraTypes70.setTransfer(null);
        extraTypes70.setIntExtra("containerType".split(","));
        extraTypes70.setLongExtra("layoutId".split(","));
        extraTypes70.setBooleanExtra("toolbarEnable".split(","));
        // This is the first of two container/index registrations, using the class target.
        // extraTypes70 and extraTypes71 hold identical key lists in separate objects.
        Router.map("container/index", ContainerFragment.class, null, extraTypes70);

        ExtraTypes extraTypes71 = new ExtraTypes();
        extraTypes71.setTransfer(null);
        extraTypes71.setIntExtra("containerType".split(","));
        extraTypes71.setLongExtra("layoutId".split(","));
        extraTypes71.setBooleanExtra("toolbarEnable".split(","));
        // The second container/index entry uses the invoker form and comes after the class form,
        // the same order as group/index.
        Router.map("container/index", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ContainerFragment.actionActivity(context, bundle);
            }
        }, extraTypes71);

        ExtraTypes extraTypes72 = new ExtraTypes();
        extraTypes72.setTransfer(null);
        extraTypes72.setIntExtra("scope,publishPrivilege,livePrivilege,listStyle,style".split(","));
        extraTypes72.setLongExtra("categoryId".split(","));
        // The second activity/index registration uses a class target and repeats the five int keys
        // and categoryId from the invoker entry earlier in map().
        Router.map("activity/index", ActivitiesScrollableTabFragment.class, null, extraTypes72);

        ExtraTypes extraTypes73 = new ExtraTypes();
        extraTypes73.setTransfer(null);
        extraTypes73.setLongExtra("appId,forumEntryId,moduleId".split(","));
        extraTypes73.setBooleanExtra("key_index".split(","));
        // The second post/index registration uses InfoFlowFragment. Its long keys match the
        // invoker entry's forumEntryId, appId and moduleId in a different order, and it adds
        // key_index.
        Router.map("post/index", InfoFlowFragment.class, null, extraTypes73);

        ExtraTypes extraTypes74 = new ExtraTypes();
        extraTypes74.setTransfer(null);
        extraTypes74.setLongExtra("categoryId".split(","));
        // park-service/news-feed targets NewsListActivity with categoryId as the long key. The
        // newsflash paths below target a different list class.
        Router.map("park-service/news-feed", NewsListActivity.class, null, extraTypes74);

        ExtraTypes extraTypes75 = new ExtraTypes();
        extraTypes75.setTransfer(null);
        extraTypes75.setIntExtra("actionType".split(","));
        Router.map("mine/news-feed", MyNewsFeedFragment.class, null, extraTypes75);

        ExtraTypes extraTypes76 = new ExtraTypes();
        extraTypes76.setTransfer(null);
        // community-news/d and news-feed/detail share extraTypes76, which declares no keys, and
        // both target NewsInDetailActivity.
        Router.map("community-news/d", NewsInDetailActivity.class, null, extraTypes76);

        Router.map("news-feed/detail", NewsInDetailActivity.class, null, extraTypes76);

        ExtraTypes extraTypes77 = new ExtraTypes();
        extraTypes77.setTransfer(null);
        // versionCode is declared as a long key for the association route.
        extraTypes77.setLongExtra("versionCode".split(","));
        Router.map("association/main", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                AssociationIndexFragment.actionActivity(context, bundle);
            }
        }, extraTypes77);

        ExtraTypes extraTypes78 = new ExtraTypes();
        extraTypes78.setTransfer(null);
        // namespaceId is an int key, while taskId and ownerId are long keys. The costconfirm route
        // below repeats these and adds submitType as a byte key.
        extraTypes78.setIntExtra("namespaceId".split(","));
        extraTypes78.setLongExtra("taskId,ownerId".split(","));
        Router.map("property-repair/goodsinfo", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                GoodsInfoFragment.actionActivity(context, bundle);
            }
        }, extraTypes78);

        ExtraTypes extraTypes79 = new ExtraTypes();
        extraTypes79.setTransfer(null);
        extraTypes79.setIntExtra("namespaceId".split(","));
        extraTypes79.setLongExtra("taskId,ownerId".split(","));
        extraTypes79.setByteExtra("submitType".split(","));
        Router.map("property-repair/costconfirm", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                CostConfirmFragment.actionActivity(context, bundle);
            }
        }, extraTypes79);

        ExtraTypes extraTypes80 = new ExtraTypes();
        extraTypes80.setTransfer(null);
        // property-repair/paysuccess declares no keys, unlike its two siblings above.
        Router.map("property-repair/paysuccess", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                PaySuccessFragment.actionActivity(context, bundle);
            }
        }, extraTypes80);

        ExtraTypes extraTypes81 = new ExtraTypes();
        extraTypes81.setTransfer(null);
        // park-service/enterprises and park-enterprises/index share extraTypes81, which declares
        // no keys, and use the same target class.
        Router.map("park-service/enterprises", CommunityEnterprisesActivity.class, null, extraTypes81);

        Router.map("park-enterprises/index", CommunityEnterprisesActivity.class, null, extraTypes81);

        ExtraTypes extraTypes82 = new ExtraTypes();
        extraTypes82.setTransfer(null);
        extraTypes82.setLongExtra("organizationId,moduleId".split(","));
        extraTypes82.setByteExtra("defaultShowTaskType".split(","));
        // extraTypes82 is shared by workflow/tasks and workflow/index: organizationId and moduleId
        // are long keys, and defaultShowTaskType is a byte key.
        Router.map("workflow/tasks", TaskManageActivity.class, null, extraTypes82);

        Router.map("workflow/index", TaskManageActivity.class, null, extraTypes82);

        ExtraTypes extraTypes83 = new ExtraTypes();
        extraTypes83.setTransfer(null);
        extraTypes83.setLongExtra("taskId".split(","));
        Router.map("workflow/task-detail", TaskDetailActivity.class, null, extraTypes83);

        ExtraTypes extraTypes84 = new ExtraTypes();
        extraTypes84.setTransfer(null);
        extraTypes84.setLongExtra("ownerId,businessType".split(","));
        // ownerId and businessType are both declared as long keys for the attachment list.
        Router.map("attachment/detail", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                AttachmentListActivity.actionActivity(context, bundle);
            }
        }, extraTypes84);

        ExtraTypes extraTypes85 = new ExtraTypes();
        extraTypes85.setTransfer(null);
        extraTypes85.setLongExtra("orderId".split(","));
        // parking/orderDetail uses an invoker, while parking/tempFeeStatus and
        // parking/monthCardRechargeStatus use class targets. All three declare only orderId as a
        // long key, each in its own object.
        Router.map("parking/orderDetail", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RechargeOrderDetailActivity.actionActivity(context, bundle);
            }
        }, extraTypes85);

        ExtraTypes extraTypes86 = new ExtraTypes();
        extraTypes86.setTransfer(null);
        extraTypes86.setLongExtra("orderId".split(","));
        Router.map("parking/tempFeeStatus", TempCardRechargeResultActivity.class, null, extraTypes86);

        ExtraTypes extraTypes87 = new ExtraTypes();
        extraTypes87.setTransfer(null);
        extraTypes87.setLongExtra("appId,resourceTypeId".split(","));
        extraTypes87.setByteExtra("searchCarFlag".split(","));
        // extraTypes87 is shared by three paths: parking/query, park-service/parking-recharge and
        // parking/index. All three map to ParkMainActivity.
        Router.map("parking/query", ParkMainActivity.class, null, extraTypes87);

        Router.map("park-service/parking-recharge", ParkMainActivity.class, null, extraTypes87);

        Router.map("parking/index", ParkMainActivity.class, null, extraTypes87);

        ExtraTypes extraTypes88 = new ExtraTypes();
        extraTypes88.setTransfer(null);
        extraTypes88.setLongExtra("orderId".split(","));
        Router.map("parking/monthCardRechargeStatus", CardRechargeResultActivity.class, null, extraTypes88);

        ExtraTypes extraTypes89 = new ExtraTypes();
        extraTypes89.setTransfer(null);
        // Five long keys and two byte keys (invoiceTypeFlag and plateColor) are declared for the
        // card recharge router target.
        extraTypes89.setLongExtra("namespaceId,communityId,parkingLotId,organizationId,familyId".split(","));
        extraTypes89.setByteExtra("invoiceTypeFlag,plateColor".split(","));
        Router.map("parking/card-recharge", CardRechargeRouterActivity.class, null, extraTypes89);

        ExtraTypes extraTypes90 = new ExtraTypes();
        extraTypes90.setTransfer(null);
        extraTypes90.setLongExtra("eventId".split(","));
        // eventId is the single long key for the event detail target.
        Router.map("yellow-page/eventDetail", ServiceAllianceEventDetailActivity.class, null, extraTypes90);

        ExtraTypes extraTypes91 = new ExtraTypes();
        extraTypes91.setTransfer(null);
        Router.map("service-alliance/comment", CommentActivity.class, null, extraTypes91);

        ExtraTypes extraTypes92 = new ExtraTypes();
        extraTypes92.setTransfer(null);
        extraTypes92.setLongExtra("type,parentId".split(","));
        extraTypes92.setBooleanExtra("key_index".split(","));
        // The second service-alliance/index registration uses a class target. It keeps type and
        // parentId as long keys and adds key_index.
        Router.map("service-alliance/index", NewServiceAllianceFragment.class, null, extraTypes92);

        ExtraTypes extraTypes93 = new ExtraTypes();
        extraTypes93.setTransfer(null);
        // search/main and search/index share extraTypes93 with layoutId and groupId as long keys,
        // and both call SearchV2Activity.actionActivity.
        extraTypes93.setLongExtra("layoutId,groupId".split(","));
        Router.map("search/main", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                SearchV2Activity.actionActivity(context, bundle);
            }
        }, extraTypes93);

        Router.map("search/index", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                SearchV2Activity.actionActivity(context, bundle);
            }
        }, extraTypes93);

        ExtraTypes extraTypes94 = new ExtraTypes();
        extraTypes94.setTransfer(null);
        // workflow/toDealDetail and workflow/detail share extraTypes94: flowCaseId and moduleId
        // are long keys, and completedProcessorCommentFlag is a byte key.
        extraTypes94.setLongExtra("flowCaseId,moduleId".split(","));
        extraTypes94.setByteExtra("completedProcessorCommentFlag".split(","));
        Router.map("workflow/toDealDetail", FlowCaseDetailActivity.class, null, extraTypes94);

        Router.map("workflow/detail", FlowCaseDetailActivity.class, null, extraTypes94);

        ExtraTypes extraTypes95 = new ExtraTypes();
        extraTypes95.setTransfer(null);
        extraTypes95.setLongExtra("moduleId".split(","));
        // This route declares moduleId in camel case, while workflow/search below declares
        // module_id. Because keys are exact strings, the two routes expect different key
        // spellings.
        extraTypes95.setByteExtra("flowCaseSearchType".split(","));
        Router.map("workflow/search-result", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                SearchFlowCaseResultActivity.actionActivity(context, bundle);
            }
        }, extraTypes95);

        ExtraTypes extraTypes96 = new ExtraTypes();
        extraTypes96.setTransfer(null);
        extraTypes96.setIntExtra("sourceType".split(","));
        // module_id and organization_id use underscores. sourceType is an int key and searchType a
        // byte key.
        extraTypes96.setLongExtra("module_id,organization_id".split(","));
        extraTypes96.setByteExtra("searchType".split(","));
        Router.map("workflow/search", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                SearchFlowCaseActivity.actionActivity(context, bundle);
            }
        }, extraTypes96);

        ExtraTypes extraTypes97 = new ExtraTypes();
        extraTypes97.setTransfer(null);
        // remindId, organizationId and remindUserId are long keys for the remind detail target.
        extraTypes97.setLongExtra("remindId,organizationId,remindUserId".split(","));
        Router.map("remind/detail", RemindDetailActivity.class, null, extraTypes97);

        ExtraTypes extraTypes98 = new ExtraTypes();
        extraTypes98.setTransfer(null);
        // extraTypes98 is shared by remind/main and remind/index, with organizationId as its one
        // long key.
        extraTypes98.setLongExtra("organizationId".split(","));
        Router.map("remind/main", RemindMainActivity.class, null, extraTypes98);

        Router.map("remind/index", RemindMainActivity.class, null, extraTypes98);

        ExtraTypes extraTypes99 = new ExtraTypes();
        extraTypes99.setTransfer(null);
        extraTypes99.setLongExtra("categoryId".split(","));
        // categoryId is the single long key for the exchange hall target.
        Router.map("park-service/exchange-hall", CommunicationHallActivity.class, null, extraTypes99);

        ExtraTypes extraTypes100 = new ExtraTypes();
        extraTypes100.setTransfer(null);
        extraTypes100.setLongExtra("categoryId".split(","));
        // extraTypes100 is shared by park-service/newsflash and news-feed/index, both mapping to
        // NewsFlashListActivity.
        Router.map("park-service/newsflash", NewsFlashListActivity.class, null, extraTypes100);

        Router.map("news-feed/index", NewsFlashListActivity.class, null, extraTypes100);

        ExtraTypes extraTypes101 = new ExtraTypes();
        extraTypes101.setTransfer(null);
        // enterprise/contact and enterprise-contact/index share extraTypes101, with organizationId
        // and appId as long keys.
        extraTypes101.setLongExtra("organizationId,appId".split(","));
        Router.map("enterprise/contact", OAContactsActivity.class, null, extraTypes101);

        Router.map("enterprise-contact/index", OAContactsActivity.class, null, extraTypes101);

        ExtraTypes extraTypes102 = new ExtraTypes();
        extraTypes102.setTransfer(null);
        // native/scan and scan/index share extraTypes102, which declares no keys, and both target
        // CaptureV2Activity.
        Router.map("native/scan", CaptureV2Activity.class, null, extraTypes102);

        Router.map("scan/index", CaptureV2Activity.class, null, extraTypes102);

        ExtraTypes extraTypes103 = new ExtraTypes();
        extraTypes103.setTransfer(null);
        extraTypes103.setIntExtra("actionType".split(","));
        Router.map("mine/announcement", MyAnnouncementFragment.class, null, extraTypes103);

        ExtraTypes extraTypes104 = new ExtraTypes();
        extraTypes104.setTransfer(null);
        // Three class-target entries follow (third-party/openApp, saas/address and
        // data-report-center/detail), each with its own empty ExtraTypes.
        Router.map("third-party/openApp", ThirdPartyOpenAppActivity.class, null, extraTypes104);

        ExtraTypes extraTypes105 = new ExtraTypes();
        extraTypes105.setTransfer(null);
        Router.map("saas/address", SaasInitSwitchAddressActivity.class, null, extraTypes105);

        ExtraTypes extraTypes106 = new ExtraTypes();
        extraTypes106.setTransfer(null);
        Router.map("data-report-center/detail", DataReportDetailActivity.class, null, extraTypes106);

        ExtraTypes extraTypes107 = new ExtraTypes();
        extraTypes107.setTransfer(null);
        // isFromNFC is an int key and backToMain a boolean key. extraTypes108 below repeats both
        // in a separate object.
        extraTypes107.setIntExtra("isFromNFC".split(","));
        extraTypes107.setBooleanExtra("backToMain".split(","));
        Router.map("smart-card/index", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                // This invoker reaches actionActivity through the Companion object. The second
                // smart-card/index entry below calls SmartCardActivity.actionActivity directly.
                SmartCardActivity.Companion.actionActivity(context, bundle);
            }
        }, extraTypes107);

        ExtraTypes extraTypes108 = new ExtraTypes();
        extraTypes108.setTransfer(null);
        extraTypes108.setIntExtra("isFromNFC".split(","));
        extraTypes108.setBooleanExtra("backToMain".split(","));
        // This is the second smart-card/index registration. Both entries use invokers, so unlike
        // the other repeated paths, neither one names a class target.
        Router.map("smart-card/index", null,  new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                SmartCardActivity.actionActivity(context, bundle);
            }
        }, extraTypes108);

        ExtraTypes extraTypes109 = new ExtraTypes();
        extraTypes109.setTransfer(null);
        // appId and topicId are long keys for the topic detail target.
        extraTypes109.setLongExtra("appId,topicId".split(","));
        Router.map("topic/detail", TopicDetailActivity.class, null, extraTypes109);

        ExtraTypes extraTypes110 = new ExtraTypes();
        extraTypes110.setTransfer(null);
        // postType is declared as an int key, while appId and postId are long keys, for the forum
        // post detail target.
        extraTypes110.setIntExtra("postType".split(","));
        extraTypes110.setLongExtra("appId,postId".split(","));
        Router.map("forum-circle/detail", ForumDetailActivity.class, null, extraTypes110);

        ExtraTypes extraTypes111 = new ExtraTypes();
        extraTypes111.setTransfer(null);
        extraTypes111.setIntExtra("actionType".split(","));
        Router.map("mine/forum", MyForumFragment.class, null, extraTypes111);

        ExtraTypes extraTypes112 = new ExtraTypes();
        extraTypes112.setTransfer(null);
        // The second forum-circle/index registration uses a class target, adding key_index to the
        // appId and moduleId long keys of the invoker entry above.
        extraTypes112.setLongExtra("appId,moduleId".split(","));
        extraTypes112.setBooleanExtra("key_index".split(","));
        Router.map("forum-circle/index", CommunityForumFragment.class, null, extraTypes112);
    }
}
