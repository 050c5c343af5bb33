/*
 * Caches address records in table_address and reaches that table only through the content provider
 * at CacheProvider.CacheUri.ADDRESS. Server DTOs are turned into ContentValues by deConstructor
 * and handed over in bulk through the provider's call method. Single models are written by update
 * and removed by deleteById. List queries read rows with the shared PROJECTION and turn each one
 * into an AddressModel through build, whose _-prefixed indexes are positions inside PROJECTION, so
 * the two must change together. Selections are SQL text built by concatenating codes, ids and
 * escaped search text, and all public methods are static synchronized, so within one process they
 * run one at a time under the class lock.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.taltevo.aggregation.rest.UserAuthAddressDTO;
import com.taltevo.aggregation.rest.UserAuthAddressType;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.group.GroupMemberStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state; every call works directly on the provider's table, so what one method
 * writes is what the next one reads.
 */
public class AddressCache {
    /**
     * Row key assigned by SQLite autoincrement; it is part of PROJECTION but build never copies it
     * into the model, and neither deConstructor writes it.
     */
    public static final String KEY_MAIN_ID = "_id";
    /**
     * Server-side address id, stored as bigint with no unique constraint, so several rows can
     * share one value; getAddressById returns only the first of them while getAddressListById and
     * deleteById act on all.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_AVATAR_URL = "avatar_url";
    public static final String KEY_NAME = "name";
    /**
     * Filled from the DTO's display name, and searched alongside name in
     * getOrganizationOrderByCapitalPinyin.
     */
    public static final String KEY_ALIAS_NAME = "aliasName";
    public static final String KEY_COMMUNITY_ALIAS_NAME = "communityAliasName";
    public static final String KEY_TYPE = "type";
    public static final String KEY_MEMBER_STATUS = "member_status";
    public static final String KEY_MEMBER_COUNT = "member_count";
    /**
     * Compared with the TrueOrFalseFlag.TRUE code by every getSupportWorkBench* query.
     */
    public static final String KEY_WORK_PLATFORM_FLAG = "work_platform_flag";
    public static final String KEY_MANAGER_FLAG = "manager_flag";
    /**
     * Sort key for getOrganizationOrderByCapitalPinyin and getActiveOrganization.
     */
    public static final String KEY_CAPITAL_PINYIN = "capital_pinyin";
    public static final String KEY_APPLY_TIME = "applyTime";
    public static final String KEY_COLOR = "color";
    public static final String KEY_NAMESPACE_ID = "namespaceId";
    public static final String KEY_COMMUNITY_ID = "communityId";
    public static final String KEY_COMMUNITY_NAME = "communityName";
    public static final String KEY_COMMUNITY_TYPE = "communityType";
    public static final String KEY_OPERATOR_FLAG = "operatorFlag";

    public static final String TABLE_NAME = "table_address";
    /**
     * Positions of each column inside PROJECTION, read by build through cursor.get*; reordering
     * PROJECTION without renumbering these makes build read the wrong columns, for example
     * swapping name and aliasName would swap those two model fields.
     */
    public static final int _MAIN_ID = 0;
    public static final int _ID = 1;
    public static final int _AVATAR_URL = 2;
    public static final int _NAME = 3;

    public static final int _ALIAS_NAME = 4;
    public static final int _TYPE = 5;
    public static final int _MEMBER_STATUS = 6;
    public static final int _MEMBER_COUNT = 7;
    public static final int _WORK_PLATFORM_FLAG = 8;
    public static final int _MANAGER_FLAG = 9;
    public static final int _CAPITAL_PINYIN = 10;
    public static final int _COLOR = 11;
    public static final int _NAMESPACE_ID = 12;
    public static final int _COMMUNITY_ID = 13;
    public static final int _COMMUNITY_NAME = 14;
    public static final int _COMMUNITY_ALIAS_NAME = 15;
    public static final int _COMMUNITY_TYPE = 16;
    public static final int _APPLY_TIME = 17;
    public static final int _OPERATOR_FLAG = 18;

    /**
     * Column list for every list query, 19 entries in the order the _-prefixed indexes assume;
     * login_account and table_version exist in the table but are never read or written by this
     * class.
     */
    public static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_ID,
            KEY_AVATAR_URL,
            KEY_NAME,
            KEY_ALIAS_NAME,
            KEY_TYPE,
            KEY_MEMBER_STATUS,
            KEY_MEMBER_COUNT,
            KEY_WORK_PLATFORM_FLAG,
            KEY_MANAGER_FLAG,
            KEY_CAPITAL_PINYIN,
            KEY_COLOR,
            KEY_NAMESPACE_ID,
            KEY_COMMUNITY_ID,
            KEY_COMMUNITY_NAME,
            KEY_COMMUNITY_ALIAS_NAME,
            KEY_COMMUNITY_TYPE,
            KEY_APPLY_TIME,
            KEY_OPERATOR_FLAG
    };

    /**
     * Ids and the apply time are bigint so they can hold Java longs, while flags and codes are
     * integer; IF NOT EXISTS lets the statement run again without failing when the table is
     * already there.
     */
    public static String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME + "("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_ID + " bigint, "
            + KEY_AVATAR_URL + " text, "
            + KEY_NAME + " text, "
            + KEY_ALIAS_NAME + " text, "
            + KEY_TYPE + " integer, "
            + KEY_MEMBER_STATUS + " integer, "
            + KEY_MEMBER_COUNT + " integer, "
            + KEY_WORK_PLATFORM_FLAG + " integer, "
            + KEY_MANAGER_FLAG + " integer, "
            + KEY_CAPITAL_PINYIN + " text, "
            + KEY_COLOR + " int, "
            + KEY_NAMESPACE_ID + " int, "
            + KEY_COMMUNITY_ID + " bigint, "
            + KEY_COMMUNITY_NAME + " text, "
            + KEY_COMMUNITY_ALIAS_NAME + " text, "
            + KEY_COMMUNITY_TYPE + " integer, "
            + KEY_APPLY_TIME + " bigint, "
            + KEY_OPERATOR_FLAG + " int, "
            + "login_account bigint, "
            + "table_version integer); ";

    /**
     * Copies the row the cursor currently stands on into a new AddressModel, so callers must move
     * the cursor onto a row first; a null cursor gives an empty model.
     */
    private static AddressModel build(Cursor cursor) {
        AddressModel model = new AddressModel();
        if (null != cursor) {
            model.setId(cursor.getLong(_ID));
            model.setAvatarUrl(cursor.getString(_AVATAR_URL));
            model.setName(cursor.getString(_NAME));
            model.setAliasName(cursor.getString(_ALIAS_NAME));
            // Narrowing to byte keeps only the low 8 bits: stored values from -128 to 127 come
            // back unchanged, while 200 would come back as -56; the same holds for the other byte
            // casts below.
            model.setType((byte)cursor.getInt(_TYPE));
            model.setStatus(cursor.getInt(_MEMBER_STATUS));
            model.setMemberCount(cursor.getInt(_MEMBER_COUNT));
            model.setWorkPlatformStatus((byte)cursor.getInt(_WORK_PLATFORM_FLAG));
            model.setManagerFlag((byte)cursor.getInt(_MANAGER_FLAG));
            model.setCapitalPinyin(cursor.getString(_CAPITAL_PINYIN));
            // getString returns null for an SQL NULL, so color is copied only when a value was
            // stored; otherwise the model keeps whatever color it starts with.
            if (cursor.getString(_COLOR) != null) {
                model.setColor((byte)cursor.getInt(_COLOR));
            }
            model.setNamespaceId(cursor.getInt(_NAMESPACE_ID));
            model.setCommunityId(cursor.getLong(_COMMUNITY_ID));
            model.setCommunityName(cursor.getString(_COMMUNITY_NAME));
            model.setCommunityAliasName(cursor.getString(_COMMUNITY_ALIAS_NAME));
            model.setCommunityType((byte)cursor.getInt(_COMMUNITY_TYPE));
            model.setApplyTime(cursor.getLong(_APPLY_TIME));
            model.setOperatorFlag((byte)cursor.getInt(_OPERATOR_FLAG));
        }
        return model;
    }

    /**
     * Flattens a server DTO into column values for the bulk write; a null DTO gives empty
     * ContentValues. Nullable boxed fields such as type, status and the flags are left out rather
     * than written, while text fields are put as they are.
     */
    private static ContentValues deConstructor(UserAuthAddressDTO dto) {
        ContentValues values = new ContentValues();
        if (null != dto) {
            // A missing id is stored as 0, so the id column always holds a number for rows written
            // from DTOs.
            values.put(KEY_ID, dto.getId() == null ? 0L : dto.getId().longValue());
            values.put(KEY_AVATAR_URL, dto.getAvatarUrl());
            values.put(KEY_NAME, dto.getName());
            values.put(KEY_ALIAS_NAME, dto.getDisplayName());
            if (dto.getUserAuthAddressType() != null) {
                values.put(KEY_TYPE, dto.getUserAuthAddressType());
            }
            if (dto.getMemberStatus() != null) {
                values.put(KEY_MEMBER_STATUS, dto.getMemberStatus());
            }
            // Negative or missing member counts are stored as 0: -3 and null both give 0, while 12
            // stays 12.
            values.put(KEY_MEMBER_COUNT, (dto.getMemberNum() != null && dto.getMemberNum().intValue() >= 0 ? dto.getMemberNum().intValue() : 0));
            if (dto.getWorkPlatformFlag() != null) {
                values.put(KEY_WORK_PLATFORM_FLAG, dto.getWorkPlatformFlag());
            }
            if (dto.getUserIsManage() != null) {
                values.put(KEY_MANAGER_FLAG, dto.getUserIsManage());
            }
            values.put(KEY_CAPITAL_PINYIN, dto.getCapitalPinyin());
            // Color sits in a nested extra-info object, so it stays unset when that object is
            // absent, and build then skips it because the column reads as NULL.
            if (dto.getOrganizationExtraInfo() != null) {
                values.put(KEY_COLOR, dto.getOrganizationExtraInfo().getColor());
            }
            values.put(KEY_NAMESPACE_ID, dto.getNamespaceId());
            values.put(KEY_COMMUNITY_ID, dto.getCommunityId());
            values.put(KEY_COMMUNITY_NAME, dto.getCommunityName());
            values.put(KEY_COMMUNITY_ALIAS_NAME, dto.getCommunityAliasName());
            values.put(KEY_COMMUNITY_TYPE, dto.getCommunityType());
            // Only stored when present, as the long returned by getTime().
            if (dto.getApplyTime() != null) {
                values.put(KEY_APPLY_TIME, dto.getApplyTime().getTime());
            }
            // A missing operator flag is stored as 0 instead of being left out.
            values.put(KEY_OPERATOR_FLAG, Integer.valueOf(dto.getOperatorFlag() != null ? dto.getOperatorFlag().intValue() : 0));
        }
        return values;
    }

    /**
     * Writes a single model for update and insert; apart from the row key and the two extra table
     * columns it puts every column, except operatorFlag, which is put only when non-null, so an
     * update then leaves the stored flag as it was.
     */
    private static ContentValues deConstructor(AddressModel addressModel) {
        ContentValues values = new ContentValues();
        if (null != addressModel) {
            values.put(KEY_ID, addressModel.getId());
            values.put(KEY_AVATAR_URL, addressModel.getAvatarUrl());
            values.put(KEY_NAME, addressModel.getName());
            values.put(KEY_ALIAS_NAME, addressModel.getAliasName());
            values.put(KEY_TYPE, addressModel.getType());
            values.put(KEY_MEMBER_STATUS, addressModel.getStatus());
            values.put(KEY_MEMBER_COUNT, addressModel.getMemberCount());
            values.put(KEY_WORK_PLATFORM_FLAG, addressModel.getWorkPlatformStatus());
            values.put(KEY_MANAGER_FLAG, addressModel.getManagerFlag());
            values.put(KEY_CAPITAL_PINYIN, addressModel.getCapitalPinyin());
            values.put(KEY_COLOR, addressModel.getColor());
            values.put(KEY_NAMESPACE_ID, addressModel.getNamespaceId());
            values.put(KEY_COMMUNITY_ID, addressModel.getCommunityId());
            values.put(KEY_COMMUNITY_NAME, addressModel.getCommunityName());
            values.put(KEY_COMMUNITY_ALIAS_NAME, addressModel.getCommunityAliasName());
            values.put(KEY_COMMUNITY_TYPE, addressModel.getCommunityType());
            values.put(KEY_APPLY_TIME, addressModel.getApplyTime());
            if (addressModel.getOperatorFlag() != null) {
                values.put(KEY_OPERATOR_FLAG, Integer.valueOf(addressModel.getOperatorFlag().intValue()));
            }
        }
        return values;
    }

    /**
     * A null context does nothing. Each DTO is converted in list order, and the array is packed by
     * CacheUtil.toBundle together with the URI and a null selection, then passed to the provider's
     * call under the method name "function_cache", which decides how the rows are applied.
     */
    public static synchronized void deleteOldThenInsertNew(Context context, List<UserAuthAddressDTO> list){
        if (null == context) {
            return ;
        }
        ContentResolver contentResolver = context.getContentResolver();
        // A null or empty list deletes every row, because the selection is null, and returns
        // without calling the provider's bulk method.
        if (list == null || list.size() == 0) {
            contentResolver.delete(CacheProvider.CacheUri.ADDRESS, null, null);
            return;
        }
        ContentValues[] valuesArray = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            valuesArray[i] = deConstructor(list.get(i));
        }
        Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.ADDRESS, null, null, valuesArray);
        contentResolver.call(CacheProvider.CacheUri.ADDRESS, "function_cache", null, bundle);
    }

    /**
     * Returns every cached row as a model in the order the provider returns them; a null context
     * or a null cursor gives an empty list.
     */
    public static synchronized List<AddressModel> getAll(Context context) {
        List<AddressModel> list = new ArrayList<>();
        if (null == context) {
            return list;
        }
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION, null, null, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    list.add(build(cursor));
                }
            }
        } finally {
            // The finally block closes the cursor even when build throws midway through the rows.
            Utils.close(cursor);
        }
        return list;
    }

    /**
     * Filters on the type code, written unquoted into the selection; a code of 2, for example,
     * gives "type = 2". A null context or type gives an empty list.
     */
    public static synchronized ArrayList<AddressModel> getAddressByType(Context context, UserAuthAddressType type) {
        ArrayList<AddressModel> list = new ArrayList<>();
        if (null == context || type == null) {
            return list;
        }
        ContentResolver contentResolver = context.getContentResolver();
        String selection = KEY_TYPE + " = " + type.getCode();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION, selection, null, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    list.add(build(cursor));
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return list;
    }

    /**
     * Returns every row sharing the id, since the column is not unique; for id 42 the selection is
     * "id = 42".
     */
    public static synchronized List<AddressModel> getAddressListById(Context context, Long id) {
        ArrayList<AddressModel> list = new ArrayList<>();
        if (null == context || id == null) {
            return list;
        }
        ContentResolver contentResolver = context.getContentResolver();
        String selection = KEY_ID + " = " + id;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION, selection, null, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    list.add(build(cursor));
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return list;
    }

    /**
     * Returns only the first matching row, or null when the context, id, cursor or matching row is
     * missing.
     */
    public static synchronized AddressModel getAddressById(Context context, Long id) {
        if (null == context || id == null) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();
        String selection = KEY_ID + " = " + id;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION, selection, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    return build(cursor);
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return null;
    }

    /**
     * Gets the total by fetching all rows with the full projection and reading cursor.getCount();
     * getAddressCount reaches the same total with a single COUNT(*) row.
     */
    public static synchronized int getCount(Context context){
        if (null == context) {
            return 0;
        }
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION, null, null, null);
            if (null == cursor) {
                return 0;
            }
            return cursor.getCount();
        } finally {
            Utils.close(cursor);
        }
    }

    /**
     * Projects COUNT(*) as the only column, so the result is one row whose column 0 holds the
     * number of rows; 0 is returned when the context, resolver, cursor or that row is missing.
     */
    public static synchronized int getAddressCount(Context context) {
        if (null == context) {
            return 0;
        }
        ContentResolver contentResolver = context.getContentResolver();
        if (null == contentResolver) {
            return 0;
        }
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.ADDRESS, new String[]{"COUNT(*)"}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return 0;
    }

    /**
     * Counts rows that are organizations, have the work platform flag set to TRUE, are ACTIVE
     * members and belong to the namespace from TaltevoApp's base config. The namespace is read on
     * each call, so a changed config changes the result. This is the only method here that catches
     * exceptions from the query; it prints them and returns 0.
     */
    public static synchronized int getSupportWorkBenchValidAddressCountByNamespace(Context context) {
        if (null == context) {
            return 0;
        }
        ContentResolver contentResolver = context.getContentResolver();
        if (null == contentResolver) {
            return 0;
        }
        StringBuilder selection = new StringBuilder()
                .append(KEY_TYPE).append(" = ").append(UserAuthAddressType.ORGANIZATION.getCode())
                .append(" AND ").append(KEY_WORK_PLATFORM_FLAG)
                .append(" = ").append(TrueOrFalseFlag.TRUE.getCode())
                .append(" AND ").append(KEY_MEMBER_STATUS)
                .append(" = ").append(GroupMemberStatus.ACTIVE.getCode())
                .append(" AND ").append(KEY_NAMESPACE_ID)
                .append(" = ").append(TaltevoApp.getBaseConfig().getNamespace());

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.ADDRESS, new String[]{"COUNT(*)"}, selection.toString(), null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.close(cursor);
        }
        return 0;
    }

    /**
     * Same count as the namespace version but across every namespace, and exceptions from the
     * query propagate to the caller.
     */
    public static synchronized int getSupportWorkBenchValidAddressCount(Context context) {
        if (null == context) {
            return 0;
        }
        ContentResolver contentResolver = context.getContentResolver();
        if (null == contentResolver) {
            return 0;
        }
        StringBuilder selection = new StringBuilder()
                .append(KEY_TYPE).append(" = ").append(UserAuthAddressType.ORGANIZATION.getCode())
                .append(" AND ").append(KEY_WORK_PLATFORM_FLAG)
                .append(" = ").append(TrueOrFalseFlag.TRUE.getCode())
                .append(" AND ").append(KEY_MEMBER_STATUS)
                .append(" = ").append(GroupMemberStatus.ACTIVE.getCode());

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.ADDRESS, new String[]{"COUNT(*)"}, selection.toString(), null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return 0;
    }

    /**
     * Lists rows that pass the same three filters as getSupportWorkBenchValidAddressCount, so the
     * list size equals that count when the table does not change between the calls.
     */
    public static synchronized List<AddressModel> getSupportWorkBenchValidAddresses(Context context) {
        List<AddressModel> list = new ArrayList<>();
        if (null == context) {
            return list;
        }
        ContentResolver contentResolver = context.getContentResolver();
        StringBuilder selection = new StringBuilder()
                .append(KEY_TYPE).append(" = ").append(UserAuthAddressType.ORGANIZATION.getCode())
                .append(" AND ").append(KEY_WORK_PLATFORM_FLAG)
                .append(" = ").append(TrueOrFalseFlag.TRUE.getCode())
                .append(" AND ").append(KEY_MEMBER_STATUS)
                .append(" = ").append(GroupMemberStatus.ACTIVE.getCode());

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION, selection.toString(), null, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    list.add(build(cursor));
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return list;
    }

    /**
     * Lists rows that pass the same four filters as
     * getSupportWorkBenchValidAddressCountByNamespace, with the namespace again taken from the
     * base config on each call.
     */
    public static synchronized List<AddressModel> getSupportWorkBenchValidAddressesByNamespaceId(Context context) {
        List<AddressModel> list = new ArrayList<>();
        if (null == context) {
            return list;
        }
        ContentResolver contentResolver = context.getContentResolver();
        StringBuilder selection = new StringBuilder()
                .append(KEY_TYPE).append(" = ").append(UserAuthAddressType.ORGANIZATION.getCode())
                .append(" AND ").append(KEY_WORK_PLATFORM_FLAG)
                .append(" = ").append(TrueOrFalseFlag.TRUE.getCode())
                .append(" AND ").append(KEY_MEMBER_STATUS)
                .append(" = ").append(GroupMemberStatus.ACTIVE.getCode())
                .append(" AND ").append(KEY_NAMESPACE_ID)
                .append(" = ").append(TaltevoApp.getBaseConfig().getNamespace());

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION, selection.toString(), null, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    list.add(build(cursor));
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return list;
    }

    /**
     * A null communityId becomes "communityId = null" in the selection, which SQL never evaluates
     * as true, so the result is then an empty list.
     */
    public static synchronized List<AddressModel> getSupportWorkBenchValidAddressesByCommunityId(Context context, Long communityId) {
        List<AddressModel> list = new ArrayList<>();
        if (null == context) {
            return list;
        }
        ContentResolver contentResolver = context.getContentResolver();
        StringBuilder selection = new StringBuilder()
                .append(KEY_TYPE).append(" = ").append(UserAuthAddressType.ORGANIZATION.getCode())
                .append(" AND ").append(KEY_WORK_PLATFORM_FLAG)
                .append(" = ").append(TrueOrFalseFlag.TRUE.getCode())
                .append(" AND ").append(KEY_MEMBER_STATUS)
                .append(" = ").append(GroupMemberStatus.ACTIVE.getCode())
                .append(" AND ").append(KEY_COMMUNITY_ID)
                .append(" = ").append(communityId);

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION, selection.toString(), null, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    list.add(build(cursor));
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return list;
    }

    /**
     * Deletes every row with the id, duplicates included; a null context or id does nothing.
     */
    public static synchronized void deleteById(Context context, Long id) {
        if (null == context || id == null) {
            return;
        }
        ContentResolver contentResolver = context.getContentResolver();
        String selection = KEY_ID + " = " + id;
        contentResolver.delete(CacheProvider.CacheUri.ADDRESS, selection, null);
    }

    /**
     * Writes a model keyed by its server id: it queries first, then updates every row with that id
     * when at least one exists, otherwise inserts a new row. The class lock keeps other calls in
     * this class from running between the query and the write.
     */
    public static synchronized void update(Context context, AddressModel addressModel) {
        if (null == context || addressModel == null) {
            return;
        }
        ContentResolver contentResolver = context.getContentResolver();
        String selection = KEY_ID + " = " + addressModel.getId();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION, selection, null, null);
            // On a fresh cursor moveToNext lands on the first row, so this is true exactly when at
            // least one row matches.
            if (null != cursor && cursor.moveToNext()) {
                contentResolver.update(CacheProvider.CacheUri.ADDRESS, deConstructor(addressModel), selection, null);
            } else {
                contentResolver.insert(CacheProvider.CacheUri.ADDRESS, deConstructor(addressModel));
            }
        } finally {
            Utils.close(cursor);
        }
    }

    /**
     * The status byte is concatenated as a decimal number, so (byte) 3 gives "member_status = 3".
     */
    public static synchronized ArrayList<AddressModel> getAddressesByStatus(Context context, byte status) {
        ArrayList<AddressModel> list = new ArrayList<>();
        if (null == context) {
            return list;
        }
        ContentResolver contentResolver = context.getContentResolver();
        String selection = KEY_MEMBER_STATUS + " = " + status;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION, selection, null, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    list.add(build(cursor));
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return list;
    }

    /**
     * Without search text, as judged by Utils.isNullString, this behaves like the two-argument
     * overload; with text it also requires name to contain it.
     */
    public static synchronized ArrayList<AddressModel> getAddressesByStatus(Context context, byte status, String matchText) {
        ArrayList<AddressModel> list = new ArrayList<>();
        if (null == context) {
            return list;
        }
        ContentResolver contentResolver = context.getContentResolver();
        String selection = KEY_MEMBER_STATUS + " = " + status;
        // For the text O'Neil the pattern becomes '%O''Neil%', giving name LIKE '%O''Neil%'; % and
        // _ typed by the user are not escaped and still act as wildcards.
        if (!Utils.isNullString(matchText)) {
            // Build a quoted LIKE pattern, doubling single quotes
            StringBuffer stringBuffer = new StringBuffer("'%");
            char[] chars = matchText.toCharArray();
            for (char c : chars) {
                if (String.valueOf(c).equals("'")) {
                    stringBuffer.append("''");
                } else {
                    stringBuffer.append(c);
                }
            }
            stringBuffer.append("%'");
            selection += " AND " + KEY_NAME + " LIKE " + stringBuffer.toString();
        }
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION, selection, null, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    list.add(build(cursor));
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return list;
    }

    /**
     * Uses the application context from TaltevoApp.getContext(), so no Context is passed in; a
     * null communityId gives an empty list.
     */
    public static synchronized List<AddressModel> getAddressesByCommunity(Long communityId) {
        List<AddressModel> list = new ArrayList<>();
        if (null == communityId) {
            return list;
        }
        ContentResolver contentResolver = TaltevoApp.getContext().getContentResolver();
        String selection = KEY_COMMUNITY_ID + " = " + communityId;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION, selection, null, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    list.add(build(cursor));
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return list;
    }

    /**
     * Returns only organizations with ACTIVE member status in the community; a null communityId
     * gives an empty list without querying.
     */
    public static synchronized List<AddressModel> getOrganizationByCommunity(Long communityId) {
        List<AddressModel> list = new ArrayList<>();
        if (null == communityId) {
            return list;
        }
        ContentResolver contentResolver = TaltevoApp.getContext().getContentResolver();
        String selection = KEY_COMMUNITY_ID + " = " + communityId + " AND " + KEY_TYPE + " = " + UserAuthAddressType.ORGANIZATION.getCode() + " AND " + KEY_MEMBER_STATUS + " = " + GroupMemberStatus.ACTIVE.getCode();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION, selection, null, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    list.add(build(cursor));
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return list;
    }

    /**
     * Without search text the selection stays empty, so every row of every type and status comes
     * back; the organization and ACTIVE filters apply only when text is given. Results are ordered
     * by capital_pinyin in both cases.
     */
    public static synchronized List<AddressModel> getOrganizationOrderByCapitalPinyin(Context context, String matchText) {
        List<AddressModel> list = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        String selection = "";
        if (!Utils.isNullString(matchText)) {
            // Fuzzy pattern with a wildcard after every character, single quotes doubled
            StringBuffer stringBuffer = new StringBuffer("%");
            char[] chars = matchText.toCharArray();
            for (char c : chars) {
                if ("'".equals(String.valueOf(c))) {
                    stringBuffer.append("''");
                } else {
                    stringBuffer.append(c);
                }
                // Appending % after every character lets other characters fall between the typed
                // ones: "ab" becomes "%a%b%", which matches "cab" and "a-b" but not "ba".
                stringBuffer.append("%");
            }
            selection = "(" + KEY_ALIAS_NAME + " LIKE " + "'" + stringBuffer + "'" + " OR " + KEY_NAME + " LIKE " + "'" + stringBuffer + "') AND " + KEY_TYPE + " = " + UserAuthAddressType.ORGANIZATION.getCode()
                    + " AND " + KEY_MEMBER_STATUS + " = " + GroupMemberStatus.ACTIVE.getCode();
        }
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION, selection, null, KEY_CAPITAL_PINYIN);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    list.add(build(cursor));
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return list;
    }

    /**
     * Matches ACTIVE rows in the given namespace; a null namespaceId becomes "namespaceId = null",
     * which matches nothing, so the list is empty.
     */
    public static synchronized List<AddressModel> getActiveByNamespaceId(Context context, Integer namespaceId) {
        ArrayList<AddressModel> list = new ArrayList<>();
        if (null == context) {
            return list;
        }
        ContentResolver contentResolver = context.getContentResolver();
        String selection = KEY_MEMBER_STATUS + " = " + GroupMemberStatus.ACTIVE.getCode() + " AND " + KEY_NAMESPACE_ID + " = " + namespaceId;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION, selection, null, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    list.add(build(cursor));
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return list;
    }

    /**
     * Active organizations sorted by capital_pinyin; a null context gives an empty list.
     */
    public static synchronized ArrayList<AddressModel> getActiveOrganization(Context context) {
        ArrayList<AddressModel> list = new ArrayList<>();
        if (null == context) {
            return list;
        }
        ContentResolver contentResolver = context.getContentResolver();
        String selection = KEY_TYPE + " = " + UserAuthAddressType.ORGANIZATION.getCode() + " AND " + KEY_MEMBER_STATUS + " = " + GroupMemberStatus.ACTIVE.getCode();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION, selection, null, KEY_CAPITAL_PINYIN);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    list.add(build(cursor));
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return list;
    }

    /**
     * Returns organizations of every member status, ordered with higher member_status codes first;
     * SQLite sorts NULL below any value, so rows with no stored status come last.
     */
    public static synchronized List<AddressModel> getAllOrganizationOrderByStatus(Context context) {
        List<AddressModel> list = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        String selection = KEY_TYPE + " = " + UserAuthAddressType.ORGANIZATION.getCode();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION, selection, null, "member_status DESC");
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    list.add(build(cursor));
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return list;
    }

    /**
     * Same ordering as getAllOrganizationOrderByStatus, limited to one community; a null
     * communityId becomes "communityId = null", which matches no row.
     */
    public static synchronized List<AddressModel> getAllOrganizationByCommunityOrderByStatus(Long communityId) {
        List<AddressModel> list = new ArrayList<>();
        ContentResolver contentResolver = TaltevoApp.getContext().getContentResolver();
        String selection = KEY_COMMUNITY_ID + " = " + communityId + " AND " + KEY_TYPE + " = " + UserAuthAddressType.ORGANIZATION.getCode();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.ADDRESS, PROJECTION, selection, null, "member_status DESC");
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    list.add(build(cursor));
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return list;
    }
}
