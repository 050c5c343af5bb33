package com.taltevo.android.dispatcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.group.ClubDetailActivity;
import com.taltevo.android.group.ClubTabFragment;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.message.notice.activity.NoticeListActivity;
import com.taltevo.android.modual.activity.fragment.OfficialActivitesFragment;
import com.taltevo.android.modual.address.AddressOpenHelper;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.contacts.v7.pages.ContactInfoV7Fragment;
import com.taltevo.android.oa.workreport.activity.WorkReportDetailActivity;
import com.taltevo.android.oa.workreport.activity.WorkReportModelActivity;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.main.fragment.ActivitiesFragment;
import com.taltevo.android.vendor.main.fragment.ActivitiesScrollableTabFragment;
import com.taltevo.android.vendor.main.fragment.InfoFlowFragment;
import com.taltevo.android.vendor.modual.communityforum.fragment.CommunityForumFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.NewServiceAllianceFragment;
import com.taltevo.android.vendor.module.aclink.main.remote.RemoteFragment;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The route handlers of the action routes ("action/dial", "group/d", "activity/index", ...):
 * each one opens the page or does the action its route names, with the route's parameters.
 */
public final class RouterByAction {

    private static final String KEY_DISPLAY_NAME = "displayName";
    private static final String KEY_URL = "url";
    /** Conversation type of a chat between two users. */
    private static final int CONVERSATION_TYPE_USER = 5;
    /** Conversation type of a group chat. */
    private static final int CONVERSATION_TYPE_GROUP = 2;

    private RouterByAction() {
    }

    private static long getLong(Bundle bundle, String key) {
        if (bundle == null || !bundle.containsKey(key)) {
            return 0L;
        }
        Object value = bundle.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0L : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private static Long getLongOrNull(Bundle bundle, String key) {
        long value = getLong(bundle, key);
        return value == 0L ? null : value;
    }

    private static int getInt(Bundle bundle, String key) {
        return (int) getLong(bundle, key);
    }

    private static String getString(Bundle bundle, String key) {
        if (bundle == null) {
            return null;
        }
        Object value = bundle.get(key);
        return value == null ? null : value.toString();
    }

    private static Bundle nonNull(Bundle bundle) {
        return bundle == null ? new Bundle() : bundle;
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            actionUnsupport(context, null);
        }
    }

    /**
     * Does nothing: the route only marks an item without an action.
     */
    public static void actionNone(Context context, Bundle bundle) {
    }

    /**
     * Tells the user that this version cannot open the item.
     */
    public static void actionUnsupport(Context context, Bundle bundle) {
        if (context != null) {
            Toast.makeText(context, R.string.router_action_unsupported, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Back to the app's main page.
     */
    public static void actionNavigation(Context context, Bundle bundle) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(context, intent);
    }

    /**
     * The profile of user "userId".
     */
    public static void actionUserDetail(Context context, Bundle bundle) {
        ContactInfoV7Fragment.startPage(context, null, getLongOrNull(bundle, "userId"), null, null, false);
    }

    /**
     * The family "familyId" (an address), in the address list.
     */
    public static void actionFamilyDetails(Context context, Bundle bundle) {
        AddressOpenHelper.actionActivity(context, nonNull(bundle));
    }

    /**
     * Group "groupId": a private group (privateFlag 1) opens its chat, a public one its club page.
     */
    public static void actionGroupDetails(Context context, Bundle bundle) {
        long groupId = getLong(bundle, "groupId");
        if (groupId == 0L) {
            actionUnsupport(context, bundle);
            return;
        }
        if (getLong(bundle, "privateFlag") == 1L) {
            ConversationActivity.actionConversation(context, CONVERSATION_TYPE_GROUP, groupId);
        } else {
            ClubDetailActivity.actionActivity(context, groupId);
        }
    }

    /**
     * Opens the download page "url", or the app's store page.
     */
    public static void actionDownloadApp(Context context, Bundle bundle) {
        String url = getString(bundle, KEY_URL);
        Uri uri = TextUtils.isEmpty(url) ? Uri.parse("market://details?id=" + context.getPackageName()) : Uri.parse(url);
        startActivity(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * The activity "activityId" (of post "topicId" in forum "forumId"), where the user checks in.
     */
    public static void actionActivityCheckIn(Context context, Bundle bundle) {
        Bundle args = nonNull(bundle);
        com.taltevo.android.router.Router.open(new com.taltevo.android.router.Route.Builder(context)
                .path("zl://activity/detail")
                .withParam("forumId", getLongOrNull(args, "forumId"))
                .withParam("topicId", getLongOrNull(args, "topicId"))
                .withParam("activityId", getLongOrNull(args, "activityId"))
                .build());
    }

    /**
     * The notice list of a message session.
     */
    public static void actionOpenSession(Context context, Bundle bundle) {
        NoticeListActivity.actionActivity(context, nonNull(bundle));
    }

    /**
     * A chat with user "dstChannelId".
     */
    public static void actionSendMessage(Context context, Bundle bundle) {
        long userId = getLong(bundle, "dstChannelId");
        if (userId == 0L) {
            actionUnsupport(context, bundle);
            return;
        }
        ConversationActivity.actionConversation(context, CONVERSATION_TYPE_USER, userId);
    }

    /**
     * The forum's post list.
     */
    public static void actionPostIndex(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, InfoFlowFragment.class.getName(), nonNull(bundle));
    }

    /**
     * The posts of one category.
     */
    public static void actionPostByCategory(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, InfoFlowFragment.class.getName(), nonNull(bundle));
    }

    /**
     * Opens the dialer with the number ("phone", "tel" or "number").
     */
    public static void actionPhoneCall(Context context, Bundle bundle) {
        String number = getString(bundle, "phone");
        if (TextUtils.isEmpty(number)) {
            number = getString(bundle, "tel");
        }
        if (TextUtils.isEmpty(number)) {
            number = getString(bundle, "number");
        }
        Uri uri = Uri.parse("tel:" + (number == null ? "" : number.trim()));
        startActivity(context, new Intent(Intent.ACTION_DIAL, uri));
    }

    /**
     * Starts another app ("packageName"/"package") or an intent ("action" with optional "data").
     */
    public static void actionLaunchIntent(Context context, Bundle bundle) {
        String packageName = getString(bundle, "packageName");
        if (TextUtils.isEmpty(packageName)) {
            packageName = getString(bundle, "package");
        }
        Intent intent = null;
        if (!TextUtils.isEmpty(packageName)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        } else {
            String action = getString(bundle, "action");
            if (!TextUtils.isEmpty(action)) {
                intent = new Intent(action);
                String data = getString(bundle, "data");
                if (!TextUtils.isEmpty(data)) {
                    intent.setData(Uri.parse(data));
                }
            }
        }
        if (intent == null) {
            actionUnsupport(context, bundle);
            return;
        }
        startActivity(context, intent);
    }

    /**
     * The service alliance list of type "type" under "parentId".
     */
    public static void actionServiceAllianceIndex(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, NewServiceAllianceFragment.class.getName(), nonNull(bundle));
    }

    public static void actionServiceAlliance(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, NewServiceAllianceFragment.class.getName(), nonNull(bundle));
    }

    /**
     * The user's groups.
     */
    public static void actionGroups(Context context, Bundle bundle) {
        ClubTabFragment.actionActivity(context, nonNull(bundle));
    }

    /**
     * All public groups.
     */
    public static void actionListPublicGroups(Context context, Bundle bundle) {
        ClubTabFragment.actionActivity(context, nonNull(bundle));
    }

    /**
     * Activities nearby, of "scope" and "categoryId".
     */
    public static void actionActivities(Context context, Bundle bundle) {
        ActivitiesFragment.actionActivity(context, getString(bundle, KEY_DISPLAY_NAME), getInt(bundle, "scope"),
                getLongOrNull(bundle, "categoryId"));
    }

    /**
     * The activity home with its category tabs.
     */
    public static void actionActivityIndex(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, ActivitiesScrollableTabFragment.class.getName(), nonNull(bundle));
    }

    /**
     * An offline web app; "url" names its page.
     */
    public static void actionOfflineWebApp(Context context, Bundle bundle) {
        UrlHandler.redirect(context, nonNull(bundle));
    }

    /**
     * The official activities of "categoryId".
     */
    public static void actionOfficialActivity(Context context, Bundle bundle) {
        OfficialActivitesFragment.actionActivity(context, getString(bundle, KEY_DISPLAY_NAME),
                getLongOrNull(bundle, "categoryId"));
    }

    /**
     * Asks for a logon when nobody is logged on.
     */
    public static void actionNeedAuth(Context context, Bundle bundle) {
        AccessController.verify(context, Access.AUTH);
    }

    /**
     * Activities with the tags of "scope" and "categoryId".
     */
    public static void actionActivityByTags(Context context, Bundle bundle) {
        ActivitiesFragment.actionActivity(context, getString(bundle, KEY_DISPLAY_NAME), getInt(bundle, "scope"),
                getLongOrNull(bundle, "categoryId"));
    }

    /**
     * Opening doors remotely.
     */
    public static void actionAccessRemote(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, RemoteFragment.class.getName(), nonNull(bundle));
    }

    /**
     * Writing a work report for organization "organizationId" (the workbench one by default).
     */
    public static void actionWorkReport(Context context, Bundle bundle) {
        long organizationId = getLong(bundle, "organizationId");
        WorkReportModelActivity.actionActivity(context, organizationId != 0L ? organizationId : WorkbenchHelper.getOrgId());
    }

    /**
     * The work report "reportId".
     */
    public static void actionWorkReportDetail(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WorkReportDetailActivity.class);
        intent.putExtras(nonNull(bundle));
        startActivity(context, intent);
    }

    /**
     * The file manager; web-based in this version, so a given "url" is opened, otherwise the item
     * is not supported.
     */
    public static void actionFileManager(Context context, Bundle bundle) {
        openUrlOrUnsupported(context, bundle);
    }

    /**
     * Video conferences; opened like the file manager.
     */
    public static void actionVideoConference(Context context, Bundle bundle) {
        openUrlOrUnsupported(context, bundle);
    }

    public static void actionAppManagementAll(Context context, Bundle bundle) {
        openUrlOrUnsupported(context, bundle);
    }

    public static void actionAppManagementMore(Context context, Bundle bundle) {
        openUrlOrUnsupported(context, bundle);
    }

    private static void openUrlOrUnsupported(Context context, Bundle bundle) {
        if (!TextUtils.isEmpty(getString(bundle, KEY_URL))) {
            UrlHandler.redirect(context, bundle);
        } else {
            actionUnsupport(context, bundle);
        }
    }

    /**
     * Opens the WeChat mini program "userName" at "path"; "type" 0 release, 1 test, 2 preview.
     */
    public static void actionOpenWeChatMiniProgram(Context context, Bundle bundle) {
        String appId = StaticUtils.getAppIdWechat();
        String userName = getString(bundle, "userName");
        if (TextUtils.isEmpty(userName)) {
            userName = getString(bundle, "originalId");
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(userName)) {
            actionUnsupport(context, bundle);
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = getString(bundle, "path");
        req.miniprogramType = getInt(bundle, "type");
        if (!api.sendReq(req)) {
            actionUnsupport(context, bundle);
        }
    }

    /**
     * Switches to community "targetCommunityId" and goes to the main page; without one, opens the
     * address list.
     */
    public static void actionAddressSwitch(Context context, Bundle bundle) {
        Long communityId = getLongOrNull(bundle, "targetCommunityId");
        if (communityId == null) {
            AddressOpenHelper.actionActivity(context, nonNull(bundle));
            return;
        }
        CommunityHelper.setCurrent(communityId);
        actionNavigation(context, bundle);
    }

    /**
     * The forum home of app "appId".
     */
    public static void actionForumIndex(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, CommunityForumFragment.class.getName(), nonNull(bundle));
    }
}
