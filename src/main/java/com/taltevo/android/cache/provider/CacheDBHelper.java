/*
 * Opens cache.db through a single shared SQLiteOpenHelper whose schema is the list of create
 * statements taken from the cache classes. onCreate runs them in order. Any version change, up or
 * down, drops every table whose name matches table_% and runs onCreate again. getInstance creates
 * the helper lazily on the application context, and destroyInstance closes it so the next call
 * reopens. A new cache table needs its statement in createStatements and a higher
 * DATABASE_VERSION, or existing installs never create it.
 */
package com.taltevo.android.cache.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.cache.ActivityCategoryCache;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.BaseMessageBuilder;
import com.taltevo.android.cache.BulletinCache;
import com.taltevo.android.cache.BulletinFilterCache;
import com.taltevo.android.cache.CommunityCache;
import com.taltevo.android.cache.ContactsMemberCache;
import com.taltevo.android.cache.ConversationBlackListCache;
import com.taltevo.android.cache.ConversationEditCache;
import com.taltevo.android.cache.FlowCasesCache;
import com.taltevo.android.cache.GroupActionCacheSupport;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.cache.GroupMembersCache;
import com.taltevo.android.cache.LaunchPadAppCategoryCache;
import com.taltevo.android.cache.LaunchPadAppsCache;
import com.taltevo.android.cache.LaunchpadServiceContentCache;
import com.taltevo.android.cache.NewsCache;
import com.taltevo.android.cache.OAAssociatesCache;
import com.taltevo.android.cache.OAEnterpriseNoticeCache;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.QrCodeCache;
import com.taltevo.android.cache.RemindBrowsingLogsCache;
import com.taltevo.android.cache.RemindCache;
import com.taltevo.android.cache.RemindColleagueTableCache;
import com.taltevo.android.cache.RemindFilterCache;
import com.taltevo.android.cache.RemindRedBadgesCache;
import com.taltevo.android.cache.RemindTrusteesCache;
import com.taltevo.android.cache.RemindTrusteesMeCache;
import com.taltevo.android.cache.SessionIdentifierCache;
import com.taltevo.android.cache.StandardBannerCache;
import com.taltevo.android.cache.StandardBulletinCache;
import com.taltevo.android.cache.StandardLaunchPadLayoutCache;
import com.taltevo.android.cache.TaskCache;
import com.taltevo.android.cache.TopicSendScopeCache;
import com.taltevo.android.cache.UserBadgeCounterCache;
import com.taltevo.android.cache.WorkflowSearchCache;
import com.taltevo.android.message.conversation.AssistInfoProvider;
import com.taltevo.android.message.conversation.MessageSessionManager;
import com.taltevo.android.message.conversation.data.ConversationMessageBuilder;
import com.taltevo.android.message.conversation.data.MessageSnapshotBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The SQLite database behind CacheProvider. Every table is a cache of server data, so a new
 * database version simply drops the tables and creates them again.
 */
public class CacheDBHelper extends SQLiteOpenHelper {

    /**
     * File name in the app's database directory; changing it starts an empty database and leaves
     * the old file in place.
     */
    public static final String DATABASE_NAME = "cache.db";
    /** Matches the table_version CacheProvider stamps on every row. */
    public static final int DATABASE_VERSION = 171;

    /**
     * Guarded by the class lock, since getInstance and destroyInstance are both static
     * synchronized.
     */
    private static CacheDBHelper sInstance;

    /**
     * Private so getInstance is the only way to get a helper; the null factory means the default
     * cursor.
     */
    private CacheDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized CacheDBHelper getInstance(Context context) {
        if (sInstance == null) {
            // The application context keeps the shared helper from holding an Activity alive.
            sInstance = new CacheDBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Closes the database; the next getInstance opens it again.
     */
    public static synchronized void destroyInstance() {
        if (sInstance != null) {
            // Closing and clearing together make the next getInstance build a fresh helper and
            // reopen the file.
            sInstance.close();
            sInstance = null;
        }
    }

    private static String[] createStatements() {
        // Each statement is a constant owned by its cache class, which defines the table's
        // columns. This array only decides which tables exist and the order in which they are
        // created.
        return new String[]{
                GroupCacheSupport.SQL_CREATE_TABLE,
                GroupActionCacheSupport.CREATE_TABLE_GROUP_MEMBER_APPLY,
                BaseMessageBuilder.SQL_CREATE_TABLE,
                ConversationMessageBuilder.SQL_CREATE_TABLE,
                MessageSessionManager.SQL_CREATE_TABLE,
                MessageSnapshotBuilder.SQL_CREATE_TABLE,
                AssistInfoProvider.SQL_CREATE_TABLE,
                ConversationBlackListCache.SQL_CREATE_TABLE,
                GroupMembersCache.SQL_CREATE_TABLE,
                PostCache.SQL_CREATE_TABLE,
                StandardLaunchPadLayoutCache.SQL_CREATE_TABLE,
                StandardBannerCache.SQL_CREATE_TABLE,
                QrCodeCache.SQL_CREATE_TABLE,
                TopicSendScopeCache.SQL_CREATE_TABLE,
                BulletinFilterCache.SQL_CREATE_TABLE,
                ActivityCache.SQL_CREATE_TABLE,
                NewsCache.CREATE_TABLE,
                ActivityCategoryCache.SQL_CREATE_TABLE,
                WorkflowSearchCache.SQL_CREATE_TABLE,
                LaunchPadAppsCache.SQL_CREATE_TABLE,
                CommunityCache.SQL_CREATE_TABLE,
                AddressCache.SQL_CREATE_TABLE,
                LaunchPadAppCategoryCache.SQL_CREATE_TABLE,
                StandardBulletinCache.SQL_CREATE_TABLE,
                BulletinCache.SQL_CREATE_TABLE,
                FlowCasesCache.CREATE_TABLE,
                OAAssociatesCache.CREATE_TABLE,
                ConversationEditCache.SQL_CREATE_TABLE,
                OAEnterpriseNoticeCache.SQL_CRATE_TABLE,
                SessionIdentifierCache.SQL_CREATE_TABLE,
                RemindCache.SQL_CREATE_TABLE,
                RemindRedBadgesCache.SQL_CREATE_TABLE,
                RemindTrusteesCache.SQL_CREATE_TABLE,
                RemindTrusteesMeCache.SQL_CREATE_TABLE,
                RemindBrowsingLogsCache.SQL_CREATE_TABLE,
                RemindFilterCache.SQL_CREATE_TABLE,
                UserBadgeCounterCache.SQL_CREATE_TABLE,
                RemindColleagueTableCache.SQL_CREATE_TABLE,
                TaskCache.SQL_CREATE_TABLE,
                LaunchpadServiceContentCache.SQL_CREATE_TABLE,
                ContactsMemberCache.SQL_CREATE_TABLE,
        };
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate inside a transaction, so a failing statement leaves no
        // partial schema behind.
        for (String sql : createStatements()) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All cached rows, including stored search keywords, are lost on any version change.
        dropAllTables(db);
        // onCreate rebuilds from the current statement list, so the schema after an upgrade
        // matches a fresh install.
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The default onDowngrade throws, so rebuilding here lets an older build open a database
        // left by a newer one.
        dropAllTables(db);
        onCreate(db);
    }

    private static void dropAllTables(SQLiteDatabase db) {
        List<String> tables = new ArrayList<>();
        // In LIKE, _ matches any single character, so this picks names that start with table plus
        // at least one more character. sqlite_sequence and android_metadata do not match and
        // survive.
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name LIKE 'table_%'", null)) {
            // Names are gathered and the cursor closed before any DROP, so sqlite_master is not
            // changed while it is being read.
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        for (String table : tables) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
    }
}
