/*
 * Exposes a per-account SQLite cache to the rest of the app through the Android ContentProvider
 * interface. When the provider is created it reads the application id from manifest meta-data,
 * builds one content URI per cache table in CacheUri, and registers each in a shared list and a
 * UriMatcher so that a match code leads back to its table. Each query and write resolves its table
 * through that mapping, limits its WHERE clause to the current login account with appendUser, and
 * stamps inserted or updated rows with that account and a fixed table_version. Writes run inside a
 * database transaction and notify content observers afterwards, and call() offers a
 * delete-then-insert replacement as a single transaction. onCreate must run before anything else,
 * because the matcher, table list and database helper are all set up there.
 */
package com.taltevo.android.cache.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.app.mmkv.UserInfoCache;

import java.util.ArrayList;

public class CacheProvider extends ContentProvider {

    /**
     * Method name that call() recognises to run deleteTHENbulkInsert with arguments unpacked from
     * the extras Bundle.
     */
    public static final String FUNCTION_CACHE = "function_cache";

    /**
     * Maps each registered URI to a code: the directory form gets an even code and the "/#" row
     * form the next odd code, so code / 2 indexes sItems.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Registered URI and table pairs; an entry's position in this list fixes its match codes, so
     * moving an entry changes which codes point to which table.
     */
    private static final ArrayList<ProviderItem> sItems = new ArrayList<>();

    /**
     * Holds the public content URIs; they stay null until init runs from the provider's onCreate,
     * so callers must not read them before the provider has been created.
     */
    public static class CacheUri {
        public static Uri CONTENT_USER_URI;

        public static Uri CONTENT_DRAFT;
        public static Uri CONTENT_NGROUP;
        public static Uri BASE_MESSAGE;
        public static Uri CONVERSATION_MESSAGE;
        public static Uri ASSIST_INFO;
        public static Uri CONVERSATION_BLACKLIST;
        public static Uri SESSION_STORE;
        public static Uri MESSAGE_SNAPSHOT;
        public static Uri CONTENT_LAUNCHPAD_LAYOUT;
        public static Uri CONTENT_POST;
        public static Uri CONTENT_GROUP_MANAGER_APPLY;
        public static Uri CONTENT_GROUP_MEMBER_APPLY;
        public static Uri CONTENT_STANDARD_LAUNCHPAD_LAYOUT;
        public static Uri CONTENT_STANDARD_BANNER;
        public static Uri PATH_REFERENCE;
        public static Uri QRCODE;//QRCODE 缓存
        public static Uri CONTENT_TOPIC_QUERY_FILTER;
        public static Uri CONTENT_TOPIC_SEND_SCOPE;
        public static Uri CONTENT_BULLETIN_FILTER_CACHE;
        public static Uri ACTIVITY;
        public static Uri GROUP_MEMBERS_CACHE;  // 会员列表缓存
        public static Uri CONTENT_WIFI_SETTING_LIST_CACHE;
        public static Uri CONTENT_NEWS_CACHE;
        public static Uri ACLINK_LOG_CACHE;
        public static Uri ACTIVITY_CATEGORY_CACHE;
        public static Uri APPROVAL_CACHE;//审批
        public static Uri COMMUNITY_MAP_CACHE;
        public static Uri WORKFLOW_SEAERCH;
        public static Uri ENTERPRISE_DETAIL_CACHE;//企业详情
        public static Uri LAUNCHPAD_OPPUSH_CACHE;
        public static Uri LAUNCHPAD_APPS_CACHE;
        public static Uri LAUNCHPAD_APP_CATEGORY_CACHE;
        public static Uri COMMUNITY;
        public static Uri ADDRESS;
        public static Uri LAUNCHPAD_MORE_ACTION;
        public static Uri COMMUNITY_BIZ;
        public static Uri STANDARD_BULLETINS_CACHE;
        public static Uri BULLETIN_CACHE;
        public static Uri ACCOUNT_ORGANIZATION_CACHE;
        public static Uri RESOURCE_RESERVE_CARD_EXT_CACHE;
        public static Uri SERVICE_ALLIANCE_EXT_CACHE;
        public static Uri FLOWCASE_CACHE;
        public static Uri OA_ASSOCIATES_DYNAMIC_CACHE;
        public static Uri CONVERSATION_EDIT_TEXT_CACHE;
        public static Uri OA_ENTERPRISE_NOTICE_CACHE;
        public static Uri OA_ASSOCIATES_CARD_CACHE;
        public static Uri SESSION_IDENTIFIER_CACHE;
        public static Uri REMIND_CACHE;
        public static Uri REMIND_RED_BADGES;
        public static Uri REMIND_TRUSTEES;
        public static Uri REMIND_TRUSTEES_ME;
        public static Uri REMIND_BROWSING_LOGS;
        public static Uri REMIND_FILTER_SETTINGS;
        public static Uri USER_BADGE_COUNTER;
        public static Uri REMIND_COLLEAGUE_TABLE;
        public static Uri TASK;
        public static Uri TASK_GROUPING;
        public static Uri LAUNCHPAD_SERVICE_CONTENT_CACHE;
        public static Uri CONTACTS_MEMBER;
        public static Uri CONTACTS_ORGANIZATION;//机构列表

        public static void init(String uriString) {
            CONTENT_USER_URI = Uri.parse(uriString + "user");
            CONTENT_DRAFT = Uri.parse(uriString + "draft");
            CONTENT_NGROUP = Uri.parse(uriString + "neighbor_group");
            BASE_MESSAGE = Uri.parse(uriString + "base_message");
            CONVERSATION_MESSAGE = Uri.parse(uriString + "conversation_message");
            SESSION_STORE = Uri.parse(uriString + "session_store");
            MESSAGE_SNAPSHOT = Uri.parse(uriString + "message_snapshot");
            ASSIST_INFO = Uri.parse(uriString + "assist_info");
            CONVERSATION_BLACKLIST = Uri.parse(uriString + "conversation_blacklist");
            CONTENT_POST = Uri.parse(uriString + "post");
            CONTENT_GROUP_MANAGER_APPLY = Uri.parse(uriString + "group_manager_apply");
            CONTENT_GROUP_MEMBER_APPLY = Uri.parse(uriString + "group_member_apply");
            CONTENT_STANDARD_LAUNCHPAD_LAYOUT = Uri.parse(uriString + "standard_launchpad_layout");
            CONTENT_STANDARD_BANNER = Uri.parse(uriString + "standard_banner");
            PATH_REFERENCE = Uri.parse(uriString + "path_reference");
            QRCODE = Uri.parse(uriString + "qrcode");
            CONTENT_TOPIC_QUERY_FILTER = Uri.parse(uriString + "topic_query_filter");
            CONTENT_TOPIC_SEND_SCOPE = Uri.parse(uriString + "topic_send_scope");
            CONTENT_BULLETIN_FILTER_CACHE = Uri.parse(uriString + "bulletin_filter_cache");
            ACTIVITY = Uri.parse(uriString + "activity");
            CONTENT_WIFI_SETTING_LIST_CACHE = Uri.parse(uriString + "wifi_setting_list_cache");
            CONTENT_NEWS_CACHE = Uri.parse(uriString + "news_cache");
            ACLINK_LOG_CACHE = Uri.parse(uriString + "aclink_log_cache");
            ACTIVITY_CATEGORY_CACHE = Uri.parse(uriString + "activity_category_cache");
            APPROVAL_CACHE = Uri.parse(uriString + "approval_cache");
            GROUP_MEMBERS_CACHE = Uri.parse(uriString + "group_members");
            COMMUNITY_MAP_CACHE = Uri.parse(uriString + "community_map_cache");
            WORKFLOW_SEAERCH = Uri.parse(uriString + "workflow_search");
            ENTERPRISE_DETAIL_CACHE = Uri.parse(uriString + "enterprise_detail_cache");
            LAUNCHPAD_OPPUSH_CACHE = Uri.parse(uriString + "launchpad_oppush");
            LAUNCHPAD_APPS_CACHE = Uri.parse(uriString + "launchpad_apps");
            LAUNCHPAD_APP_CATEGORY_CACHE = Uri.parse(uriString + "launchpad_app_category_cache");
            COMMUNITY = Uri.parse(uriString + "community");
            ADDRESS = Uri.parse(uriString + "address");
            LAUNCHPAD_MORE_ACTION = Uri.parse(uriString + "launchpad_more_action");
            COMMUNITY_BIZ = Uri.parse(uriString + "community_biz");
            STANDARD_BULLETINS_CACHE = Uri.parse(uriString + "standard_bulletins_cache");
            BULLETIN_CACHE = Uri.parse(uriString + "bulletin_cache");
            ACCOUNT_ORGANIZATION_CACHE = Uri.parse(uriString + "account_organization") ;
            RESOURCE_RESERVE_CARD_EXT_CACHE = Uri.parse(uriString + "resource_reserve_card_ext_cache");
            SERVICE_ALLIANCE_EXT_CACHE = Uri.parse(uriString + "service_alliance_ext_cache");
            FLOWCASE_CACHE = Uri.parse(uriString + "flow_case_cache");
            OA_ASSOCIATES_DYNAMIC_CACHE = Uri.parse(uriString + "oa_associates_dynamic_cache");
            CONVERSATION_EDIT_TEXT_CACHE = Uri.parse(uriString + "conversation_edit_text_cache");
            OA_ENTERPRISE_NOTICE_CACHE = Uri.parse(uriString + "oa_enterprise_notice_cache");
            OA_ASSOCIATES_CARD_CACHE = Uri.parse(uriString + "oa_associates_card_cache");
            SESSION_IDENTIFIER_CACHE = Uri.parse(uriString + "session_identifier_cache");
            REMIND_CACHE = Uri.parse(uriString + "remind_cache");
            REMIND_RED_BADGES = Uri.parse(uriString + "remind_red_badges_cache");
            REMIND_TRUSTEES = Uri.parse(uriString + "remind_trustees_cache");
            REMIND_TRUSTEES_ME = Uri.parse(uriString + "remind_trustees_me_cache");
            REMIND_BROWSING_LOGS = Uri.parse(uriString + "remind_browsing_logs_cache");
            REMIND_FILTER_SETTINGS = Uri.parse(uriString + "remind_filter_settings_cache");
            USER_BADGE_COUNTER = Uri.parse(uriString + "user_badge_counter_cache");
            REMIND_COLLEAGUE_TABLE = Uri.parse(uriString + "remind_colleague_table_cache");
            TASK = Uri.parse(uriString+ "task");
            TASK_GROUPING = Uri.parse(uriString+ "task_grouping");
            LAUNCHPAD_SERVICE_CONTENT_CACHE = Uri.parse(uriString + "launchpad_service_content");
            CONTACTS_MEMBER = Uri.parse(uriString + "contacts_member");
            CONTACTS_ORGANIZATION = Uri.parse(uriString + "contacts_organization");

            CONTENT_LAUNCHPAD_LAYOUT = Uri.parse(uriString + "launchpad_layout");
        }
    }

    /**
     * Set in onCreate after init and used by every query and write to obtain the database.
     */
    private CacheDBHelper cacheDBHelper;

    /**
     * Builds the URIs and then fills sItems and sUriMatcher; CacheUri.init must finish before the
     * registration below, which reads the CacheUri fields.
     */
    private void init(Context context) {
        // 获取提供者的providerAuthority，app build中配置
        try {
            // The authority prefix comes from the "applicationId" meta-data entry, so a build that
            // omits it fails here rather than with a hard-coded package name.
            String authority = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("applicationId");
            String uriString = "content://" + authority + ".phoenix.cacheprovider/";
            CacheUri.init(uriString);

        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            // A missing package or meta-data entry is only printed; execution continues into the
            // registration below.
            e.printStackTrace();
        }

        // Each entry pairs a content URI with its SQLite table; the path and table names need not
        // match, e.g. qrcode maps to table_qrcode but path_reference maps to table_path_config.
        sItems.add(new ProviderItem(CacheUri.CONTENT_NGROUP, "table_neighbor_group"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_GROUP_MANAGER_APPLY, "table_group_manager_apply"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_GROUP_MEMBER_APPLY, "table_group_member_apply"));
        sItems.add(new ProviderItem(CacheUri.BASE_MESSAGE, "table_base_message"));
        sItems.add(new ProviderItem(CacheUri.CONVERSATION_MESSAGE, "table_conversation_message"));
        sItems.add(new ProviderItem(CacheUri.SESSION_STORE, "table_session_store"));
        sItems.add(new ProviderItem(CacheUri.MESSAGE_SNAPSHOT, "table_message_snapshot"));
        sItems.add(new ProviderItem(CacheUri.ASSIST_INFO, "table_assist_info"));
        sItems.add(new ProviderItem(CacheUri.CONVERSATION_BLACKLIST, "table_conversation_blacklist"));
        sItems.add(new ProviderItem(CacheUri.GROUP_MEMBERS_CACHE, "table_group_members"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_POST, "table_post_cache"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, "table_standard_launchpad_layout"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_STANDARD_BANNER, "table_standard_banners"));
        sItems.add(new ProviderItem(CacheUri.PATH_REFERENCE, "table_path_config"));
        sItems.add(new ProviderItem(CacheUri.QRCODE, "table_qrcode"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_TOPIC_QUERY_FILTER, "table_topic_query_filter"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_TOPIC_SEND_SCOPE, "table_topic_send_scope"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_BULLETIN_FILTER_CACHE, "table_bulletin_filter_cache"));
        sItems.add(new ProviderItem(CacheUri.ACTIVITY, "table_activity"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_WIFI_SETTING_LIST_CACHE, "table_wifi_setting_list_cache"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_NEWS_CACHE, "table_news_cache"));
        sItems.add(new ProviderItem(CacheUri.ACLINK_LOG_CACHE, "table_aclink_log"));
        sItems.add(new ProviderItem(CacheUri.ACTIVITY_CATEGORY_CACHE, "table_activity_category"));
        sItems.add(new ProviderItem(CacheUri.APPROVAL_CACHE, "table_approval"));
        sItems.add(new ProviderItem(CacheUri.WORKFLOW_SEAERCH, "table_workflow_search"));
        sItems.add(new ProviderItem(CacheUri.ENTERPRISE_DETAIL_CACHE, "table_enterprise"));
        sItems.add(new ProviderItem(CacheUri.LAUNCHPAD_OPPUSH_CACHE, "table_launchpad_oppush"));
        sItems.add(new ProviderItem(CacheUri.LAUNCHPAD_APPS_CACHE, "table_launchpad_apps"));
        sItems.add(new ProviderItem(CacheUri.COMMUNITY, "table_communities"));
        sItems.add(new ProviderItem(CacheUri.ADDRESS, "table_address"));
        sItems.add(new ProviderItem(CacheUri.LAUNCHPAD_MORE_ACTION, "table_launchpad_more_action"));
        sItems.add(new ProviderItem(CacheUri.COMMUNITY_BIZ, "table_community_biz"));
        sItems.add(new ProviderItem(CacheUri.LAUNCHPAD_APP_CATEGORY_CACHE, "table_launchpad_app_category"));
        sItems.add(new ProviderItem(CacheUri.STANDARD_BULLETINS_CACHE, "table_standard_bulletins"));
        sItems.add(new ProviderItem(CacheUri.BULLETIN_CACHE, "table_bulletin_cache"));
        sItems.add(new ProviderItem(CacheUri.ACCOUNT_ORGANIZATION_CACHE, "table_account_organization"));
        sItems.add(new ProviderItem(CacheUri.RESOURCE_RESERVE_CARD_EXT_CACHE, "table_resource_reserve_card_ext_cache"));
        sItems.add(new ProviderItem(CacheUri.SERVICE_ALLIANCE_EXT_CACHE, "table_service_alliance_ext_cache"));
        sItems.add(new ProviderItem(CacheUri.FLOWCASE_CACHE, "table_flow_cases_cache"));
        sItems.add(new ProviderItem(CacheUri.OA_ASSOCIATES_DYNAMIC_CACHE, "table_oa_associates_dynamic"));
        sItems.add(new ProviderItem(CacheUri.CONVERSATION_EDIT_TEXT_CACHE, "table_conversation_edit_cache"));
        sItems.add(new ProviderItem(CacheUri.OA_ENTERPRISE_NOTICE_CACHE, "table_oa_enterprise_notice"));
        sItems.add(new ProviderItem(CacheUri.OA_ASSOCIATES_CARD_CACHE, "table_oa_associates_card"));
        sItems.add(new ProviderItem(CacheUri.SESSION_IDENTIFIER_CACHE, "table_session_identifier_cache"));
        sItems.add(new ProviderItem(CacheUri.REMIND_CACHE, "table_remind"));
        sItems.add(new ProviderItem(CacheUri.REMIND_RED_BADGES, "table_remind_red_badges"));
        sItems.add(new ProviderItem(CacheUri.REMIND_TRUSTEES, "table_remind_trustees"));
        sItems.add(new ProviderItem(CacheUri.REMIND_TRUSTEES_ME, "table_remind_me_trustees"));
        sItems.add(new ProviderItem(CacheUri.REMIND_BROWSING_LOGS, "table_remind_browsing_logs"));
        sItems.add(new ProviderItem(CacheUri.REMIND_FILTER_SETTINGS, "table_remind_filter_settings"));
        sItems.add(new ProviderItem(CacheUri.USER_BADGE_COUNTER, "table_user_badge_counter"));
        sItems.add(new ProviderItem(CacheUri.REMIND_COLLEAGUE_TABLE, "table_remind_colleague_table"));
        sItems.add(new ProviderItem(CacheUri.TASK, "table_task"));
        sItems.add(new ProviderItem(CacheUri.TASK_GROUPING, "table_task_grouping"));
        sItems.add(new ProviderItem(CacheUri.LAUNCHPAD_SERVICE_CONTENT_CACHE, "table_launchpad_service_content"));
        sItems.add(new ProviderItem(CacheUri.CONTACTS_MEMBER, "table_contacts_member"));
        sItems.add(new ProviderItem(CacheUri.CONTACTS_ORGANIZATION, "table_contacts_organization"));
        // For entry i the loop registers "<path>" as code i*2 and "<path>/#" as i*2+1; the fourth
        // entry, BASE_MESSAGE at index 3, gets 6 and 7, and both 6 / 2 and 7 / 2 give 3.
        final int urlCount = sItems.size();
        for (int i = 0; i < urlCount; i++) {
            ProviderItem item = sItems.get(i);
            // uri match code奇数为id操作，偶数为非id操作，两者对应同一张表
            sUriMatcher.addURI(item.uri.getAuthority(), item.uri.getLastPathSegment(), i * 2); // dir
            // "#" matches only a numeric segment, so a row URI with a non-numeric id falls through
            // to NO_MATCH, which is negative.
            sUriMatcher.addURI(item.uri.getAuthority(), item.uri.getLastPathSegment() + "/#", i * 2 + 1); //item
        }
    }

    /**
     * Returns true unconditionally, so the provider counts as started even when the authority
     * lookup above failed.
     */
    @Override
    public boolean onCreate() {
        // Registration runs first so that the matcher and table list are ready before the database
        // helper is obtained and before any request arrives.
        init(getContext());// 生成uri
        cacheDBHelper = CacheDBHelper.getInstance(getContext());// 一定的初始化顺序
        return true;
    }

    /**
     * Skips the notification when there is no context; otherwise observers registered on this URI
     * are told to reload.
     */
    private void notifyUriChange(Uri uri) {
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * Confines any WHERE clause to the current account: with uid 42, "type=2" becomes
     * "login_account=42 AND (type=2)", and null or "" becomes just "login_account=42".
     */
    private String appendUser(String selection) {
        // A selection that already contains the literal text "login_account=" is passed through
        // unchanged; the test is on that exact text, so "login_account = 5" written with spaces
        // still gets the prefix.
        if (selection != null && selection.trim().contains("login_account" + "=")) {
            return selection;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("login_account");
        sb.append("=");
        sb.append(UserInfoCache.getUid());
        // The caller's clause is wrapped in parentheses so that an OR inside it cannot widen the
        // match beyond the account filter.
        if (selection != null && selection.length() > 0) {
            sb.append(" AND ");
            sb.append("(");
            sb.append(selection);
            sb.append(")");
        }
        return sb.toString();
    }

    /**
     * Returns the same directory-style MIME type for both the list form and the single-row form of
     * a URI, e.g. ".../qrcode/5" gives "vnd.android.cursor.dir/vnd.taltevo.phenix.qrcode".
     */
    @Override
    public String getType(Uri url) {

        // A negative result is UriMatcher.NO_MATCH, meaning the URI was never registered in init.
        int match = sUriMatcher.match(url);
        if (match < 0)
            throw new IllegalArgumentException("Unsupported URI " + url);
        return sItems.get(match / 2).getMimeType();
    }

    /**
     * Reads rows of the matched table for the current account only; a "/#" URI narrows the result
     * to one _id, and an optional "limit" query parameter caps the row count.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();


        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        // An odd code means the URI ends in a numeric id, so path segment 1 (after the table path
        // at segment 0) is the row id; an unregistered URI gives -1, whose remainder is also
        // non-zero, and getTableName below then throws.
        if (sUriMatcher.match(uri) % 2 != 0) {
            qb.appendWhere("_id=" + uri.getPathSegments().get(1));
        }

        String tableName = getTableName(uri);
        qb.setTables(tableName);

        // Absent parameter yields null, which SQLiteQueryBuilder treats as no limit; a value such
        // as "?limit=20" is passed through as the LIMIT clause.
        String limit = uri.getQueryParameter("limit");
        // The account filter is applied to the caller's selection and combined by the builder with
        // any _id condition added above, so rows of other accounts are never returned.
        Cursor ret = qb.query(db, projection, appendUser(selection), selectionArgs, null, null,
                sortOrder, limit);
        return ret;
    }


    /**
     * Removes matching rows of the current account in one transaction and returns how many were
     * deleted; synchronized, like insert, update and deleteTHENbulkInsert, so those writes run one
     * at a time on this provider.
     */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        String tableName;
        try {
            db.beginTransaction();

            tableName = getTableName(uri);
            // For a row URI the id becomes the leading condition: ".../task/7" with "done=1" gives
            // "_id=7 AND (done=1)", and with no selection just "_id=7".
            if (sUriMatcher.match(uri) % 2 != 0) {
                // 获取的是uri path中id
                String id = uri.getPathSegments().get(1);
                // 过滤条件为空，返回 where id = "$id"
                String sb = "_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
                selection = sb;
            }
            if (selection == null) {// selection为null,"1",表示除了
                // whereArgs外的拼接条件均为true,
                // 那么whereArgs一定为空，即表示删除所有、即表清空
                selection = "1";
            }

            // Applied last, so even the "1" case becomes "login_account=<uid> AND (1)" and clears
            // only the current account's rows, never other accounts' rows.
            selection = appendUser(selection);
            count = db.delete(tableName, selection, selectionArgs);
            db.setTransactionSuccessful();
            // Observers are notified only when something was actually removed, so a delete
            // matching no rows triggers no reload.
            if (count > 0) {
                notifyUriChange(uri);
            }
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /**
     * Inserts every non-null entry into one table in a single transaction; each entry is stamped
     * with the current account and table_version before insertion, which modifies the caller's
     * ContentValues objects.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {//批量插入
        int numValues = 0;
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        if (db == null) {
            throw new IllegalStateException("Couldn't open database for " + uri);
        }

        String table = getTableName(uri);
        db.beginTransaction();
        // Read once before the loop so that every row in this batch carries the same account id.
        long uid = Long.valueOf(UserInfoCache.getUid());
        try {
            // The returned count is the array length, including null entries and rows whose insert
            // failed, since the result of db.insert is not checked.
            numValues = values.length;
            for (int i = 0; i < numValues; i++) {
                if (null == values[i]) {// 略过null时，索引仍然+1
                    continue;
                }

                values[i].put("login_account", uid);
                values[i].put("table_version", 171);
                db.insert(table, null, values[i]);
            }
            db.setTransactionSuccessful();
            // The notification depends on the array length rather than on rows written, so an
            // array holding only nulls still notifies.
            if (numValues > 0) {
                notifyUriChange(uri);
            }
        } finally {
            db.endTransaction();
        }
        return numValues;
    }

    /**
     * Handles FUNCTION_CACHE by unpacking "uri", "selection", "selectionArgs" and "contentValues"
     * from extras and returning null; any other method name goes to the base implementation.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (FUNCTION_CACHE.equals(method)) {
            Uri uri = extras.getParcelable("uri");
            String selection = extras.getString("selection");
            String[] selectionArgs = extras.getStringArray("selectionArgs");

            // The array stored under "contentValues" is cast directly to ContentValues[], so
            // callers must put exactly that array type in the Bundle.
            ContentValues[] contentValues = (ContentValues[]) extras.getParcelableArray("contentValues");
            deleteTHENbulkInsert(uri, selection, selectionArgs, contentValues);
            return null;
        }
        return super.call(method, arg, extras);
    }

    /**
     * Replaces the matching rows with a new set inside one transaction: the delete uses the same
     * id, "1" and account rules as delete(), and the inserts follow the same stamping rules as
     * bulkInsert.
     */
    public synchronized void deleteTHENbulkInsert(Uri uri, String selection, String[] selectionArgs, ContentValues[] values) {
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();

        if (db == null) {
            throw new IllegalStateException("Couldn't open db for " + uri);
        }
        int delCount = 0;
        String table = getTableName(uri);
        long uid = Long.valueOf(UserInfoCache.getUid());
        try {
            db.beginTransaction();

            // Same row-id handling as delete: ".../remind_cache/3" restricts the delete to _id=3,
            // ANDed with any caller selection.
            if (sUriMatcher.match(uri) % 2 != 0) {
                String id = uri.getPathSegments().get(1);
                String sb = "_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
                selection = sb;
            }
            if (selection == null) {
                selection = "1";
            }

            selection = appendUser(selection);

            // The delete runs before the inserts in the same transaction, so observers never see
            // the table with old rows removed but the new rows missing.
            delCount = db.delete(table, selection, selectionArgs);

            // Counts null entries too; e.g. zero rows deleted and two nulls passed still give 0 +
            // 2 and so a notification.
            int numValues = values.length;
            for (int i = 0; i < numValues; i++) {
                if (null == values[i]) {// 略过null时，索引仍然+1
                    continue;
                }

                values[i].put("login_account", uid);
                values[i].put("table_version", 171);
                db.insert(table, null, values[i]);
            }

            db.setTransactionSuccessful();
            if (delCount + numValues > 0) {
                notifyUriChange(uri);
            }
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Adds one row for the current account and returns a URI ending in the new row id, or null
     * when SQLite reports failure.
     */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        try {
            db.beginTransaction();

            String table = getTableName(uri);
            // Any login_account or table_version supplied by the caller is overwritten, so a row
            // is always owned by the account that is signed in at insert time.
            values.put("login_account", Long.valueOf(UserInfoCache.getUid()));
            values.put("table_version", 171);
            // SQLiteDatabase.insert returns -1 on failure, which the check below relies on.
            long rowId = db.insert(table, null, values);
            db.setTransactionSuccessful();
            Uri retUri;
            if (rowId > -1) {
                // getUri returns the registered base URI, so even if the caller passed a row URI
                // the result is base plus new id, e.g. ".../task" and row 15 give ".../task/15";
                // observers are notified on that row URI.
                retUri = ContentUris.withAppendedId(getUri(uri), rowId);
                notifyUriChange(retUri);
            } else {
                // The transaction was already marked successful, so returning here still ends it
                // in the finally block; nothing was written in this case.
                return null;
            }
            return retUri;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Updates matching rows of the current account and returns the count; with a directory URI and
     * null selection every row of that account is updated.
     */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection,
                                   String[] selectionArgs) {
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        int count = 0;
        try {
            db.beginTransaction();

            String tableName = getTableName(uri);
            if (sUriMatcher.match(uri) % 2 != 0) {
                String id = uri.getPathSegments().get(1);
                String sb = "_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
                selection = sb;
            }

            // Unlike delete, a null selection is not replaced with "1"; appendUser alone turns it
            // into "login_account=<uid>", which has the same effect.
            selection = appendUser(selection);
            // Rewrites the owner and version columns on every updated row along with the caller's
            // own changes.
            values.put("login_account", Long.valueOf(UserInfoCache.getUid()));
            values.put("table_version", 171);// 强制更改版本号

            // Observers are notified right after this call while the transaction is still open,
            // and only when at least one row changed.
            count = db.update(tableName, values, selection, selectionArgs);
            if (count > 0) {
                notifyUriChange(uri);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /**
     * Resolves a URI to its SQLite table; the list form and the "/#" row form of the same path
     * give the same table because both codes divide by two to the same index.
     */
    private String getTableName(Uri uri) {
        int match = sUriMatcher.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }

        // Throws IllegalArgumentException above for any URI not registered in init, so each caller
        // fails before touching the database.
        return sItems.get(match / 2).tableName;// 奇数或者偶数取同一个tableName对象
    }

    /**
     * Strips a row URI back to its registered base, e.g. ".../task/15" gives the ".../task" entry,
     * so insert can append a fresh id.
     */
    private Uri getUri(Uri uri) {
        int match = sUriMatcher.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }
        return sItems.get(match / 2).uri;// 奇数或者偶数取同一个uri对象
    }

    /**
     * Associates a registered content URI with its table; sItems and the match codes derived from
     * its position tie each URI to one table.
     */
    private static class ProviderItem {
        String tableName;
        Uri uri;

        public ProviderItem(Uri uri, String table) {
            this.tableName = table;
            this.uri = uri;
        }

        /**
         * Uses the URI's last path segment, so the MIME suffix equals the path name given in
         * CacheUri.init, not the table name.
         */
        public String getMimeType() {
            return "vnd.android.cursor.dir/vnd.taltevo.phenix." + uri.getLastPathSegment();
        }
    }

}
