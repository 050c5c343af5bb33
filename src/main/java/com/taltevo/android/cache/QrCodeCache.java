/*
 * Caches QR code records (QRCodeDTO) in a provider table matched on the pair of action type and
 * action data. deConstruct turns a DTO into a row, storing the action data in the form
 * CodeUtils.stringToBase64 produces. build turns a cursor row back into a DTO by fixed column
 * positions and reverses that step with CodeUtils.base64ToString. update upserts a DTO on that
 * pair. getQrcodeDto looks a record up by an ActionType and a raw data string, converting the
 * string the same way so it compares against the stored form.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.sdk.scan.utils.CodeUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.rest.qrcode.QRCodeDTO;

import java.sql.Timestamp;

public class QrCodeCache {
    private final static String TAG = QrCodeCache.class.getName();
    public static final String TABLE_NAME = "table_qrcode";

    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_QRID = "qrid";
    public static final String KEY_LOGO_URI = "logoUri";
    public static final String KEY_LOGO_URL = "logoUrl";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_EXPIRE_TIME = "expireTime";
    public static final String KEY_ACTION_TYPE = "actionType";
    public static final String KEY_ACTION_DATA = "actionData";
    public static final String KEY_STATUS = "status";
    public static final String KEY_CREATE_TIME = "createTime";
    public static final String KEY_URL = "url";


    /**
     * Positions in PROJECTION that build reads by index. Each constant must equal its column's
     * place in PROJECTION; reordering or inserting a column there without changing these makes
     * build read the wrong fields.
     */
    private static final int _MAIN_ID = 0;
    private static final int _QRID = 1;
    private static final int _LOGO_URI = 2;
    private static final int _LOGO_URL= 3;
    private static final int _DESCRIPTION= 4;
    private static final int _EXPIRE_TIME = 5;
    private static final int _ACTION_TYPE = 6;
    private static final int _ACTION_DATA = 7;
    private static final int _STATUS= 8;
    private static final int _CREATE_TIME = 9;
    private static final int _URL = 10;



    /**
     * actionType and status are text columns although the DTO holds bytes; build reads them with
     * getString and Byte.valueOf, so a stored 3 comes back as the byte 3.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
            +KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_QRID + " text, "
            + KEY_LOGO_URI + " text, "
            + KEY_LOGO_URL + " text, "
            + KEY_DESCRIPTION + " text, "
            + KEY_EXPIRE_TIME + " bigint, "
            + KEY_ACTION_TYPE + " text, "
            + KEY_ACTION_DATA + " text, "
            + KEY_STATUS + " text, "
            + KEY_CREATE_TIME + " bigint, "
            + KEY_URL + " text, "
            + "login_account bigint, "
            + "table_version integer"
            + ");";

    private static final String[] PROJECTION = new String[]{
            KEY_MAIN_ID,
            KEY_QRID,
            KEY_LOGO_URI,
            KEY_LOGO_URL,
            KEY_DESCRIPTION,
            KEY_EXPIRE_TIME,
            KEY_ACTION_TYPE,
            KEY_ACTION_DATA,
            KEY_STATUS,
            KEY_CREATE_TIME,
            KEY_URL
    };

    /**
     * Reads the current row by the index constants, so the cursor must come from a query using
     * PROJECTION and be positioned on a row. actionType and status must be present: for a NULL
     * column, Byte.valueOf gets a null string and throws NumberFormatException. A null cursor
     * gives null.
     */
    public static QRCodeDTO build(Cursor cursor){
        if(cursor == null){
            return null;
        }
        QRCodeDTO dto = new QRCodeDTO();
        dto.setQrid(cursor.getString(_QRID));
        dto.setLogoUri(cursor.getString(_LOGO_URI));
        dto.setLogoUrl(cursor.getString(_LOGO_URL));
        dto.setDescription(cursor.getString(_DESCRIPTION));
        // Times are stored as millisecond longs and wrapped back into Timestamp.
        Timestamp expireTime = new Timestamp(cursor.getLong(_EXPIRE_TIME));
        dto.setExpireTime(expireTime);
        dto.setActionType(Byte.valueOf(cursor.getString(_ACTION_TYPE)));
        dto.setActionData(CodeUtils.base64ToString(cursor.getString(_ACTION_DATA)));
        dto.setStatus(Byte.valueOf(cursor.getString(_STATUS)));
        Timestamp cteateTime = new Timestamp(cursor.getLong(_CREATE_TIME));
        dto.setCreateTime(cteateTime);
        dto.setUrl(cursor.getString(_URL));
        return dto;
    }

    /**
     * Builds the row for a DTO, or returns null for a null DTO. Expire and create times are put
     * only when set, so those columns are left out of the values rather than written as NULL. An
     * update therefore keeps any earlier stored time.
     */
    public static ContentValues deConstruct(QRCodeDTO qrCodeDTO){
        if(qrCodeDTO == null){
            return null;
        }

        ContentValues cv = new ContentValues();
        cv.put(KEY_QRID,qrCodeDTO.getQrid());
        cv.put(KEY_LOGO_URI,qrCodeDTO.getLogoUri());
        cv.put(KEY_LOGO_URL,qrCodeDTO.getLogoUrl());
        cv.put(KEY_DESCRIPTION,qrCodeDTO.getDescription());
        if(qrCodeDTO.getExpireTime() != null){
            cv.put(KEY_EXPIRE_TIME,qrCodeDTO.getExpireTime().getTime());
        }
        cv.put(KEY_ACTION_TYPE,qrCodeDTO.getActionType());
        cv.put(KEY_ACTION_DATA,CodeUtils.stringToBase64(qrCodeDTO.getActionData()));
        cv.put(KEY_STATUS,qrCodeDTO.getStatus());
        if(qrCodeDTO.getCreateTime() != null){
            cv.put(KEY_CREATE_TIME,qrCodeDTO.getCreateTime().getTime());
        }
        cv.put(KEY_URL,qrCodeDTO.getUrl());
        return cv;
    }

    /**
     * Upserts on the pair of actionType and the converted actionData. For action type 3 the
     * selection is actionType = '3' AND actionData = '<converted data>'. A hit updates every
     * matching row and a miss inserts. A null DTO, or one without an action type, is ignored.
     */
    public static void update(Context context, QRCodeDTO obj){
        if(obj == null || obj.getActionType() == null){
            return;
        }
        Cursor cursor = null;
        do{
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues cv = deConstruct(obj);
            String where = KEY_ACTION_TYPE + " = " + "'" + obj.getActionType() + "'" + " AND "  + KEY_ACTION_DATA + " = " + "'" + CodeUtils.stringToBase64(obj.getActionData()) + "'";
            if(cv != null) {
                try {
                    cursor = contentResolver.query(CacheProvider.CacheUri.QRCODE, PROJECTION, where, null, null);
                    if (null != cursor && cursor.moveToFirst()) {
                        contentResolver.update(CacheProvider.CacheUri.QRCODE, cv, where, null);
                    } else {
                        contentResolver.insert(CacheProvider.CacheUri.QRCODE, cv);
                    }
                } finally {
                    Utils.close(cursor);
                }
            }
        }while (false);
    }

    /**
     * Looks up a record by type and raw data. data is converted as update does, so the comparison
     * is against the stored form. It returns null when context or type is null or nothing matches;
     * only the first matching row is built.
     */
    public static QRCodeDTO getQrcodeDto(Context context, ActionType type, String data){
        QRCodeDTO dto = null;
        Cursor cursor = null;
        do{
            if(context == null || type == null){
                break;
            }
            ContentResolver resolver = context.getContentResolver();
            String where = KEY_ACTION_TYPE + " = " + "'" + type.getCode() + "'" + " AND "  + KEY_ACTION_DATA + " = " + "'" + CodeUtils.stringToBase64(data) + "'";
            try {
                cursor = resolver.query(CacheProvider.CacheUri.QRCODE,PROJECTION,where,null,null);
                if(cursor != null
                        && cursor.moveToNext()){
                    dto = build(cursor);
                }
            }finally {
                Utils.close(cursor);
                cursor = null;
            }
        }while (false);
        return dto;
    }


}
