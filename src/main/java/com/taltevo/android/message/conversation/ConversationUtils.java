/*
 * Turns received MessageDTOs into stored ConversationMessages, builds the MessagePackage a list
 * row renders from a stored message, and keeps session snapshots in the cache provider's snapshot
 * table. Snapshot reads, writes and clears share one selection, so they only touch rows of the
 * session snapshot type whose key is the session identifier. makeMessageSnapshot builds or reloads
 * a snapshot and then writes it with updateSnapshots, which tries an update and falls back to an
 * insert. The mute helpers convert between server partitions and editor periods through a JSON
 * round trip, and isTimeInMutePartitions tests a time of day against the converted periods.
 */
package com.taltevo.android.message.conversation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.conversation.data.BodyType;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.message.conversation.data.MessageSnapshotBuilder;
import com.taltevo.android.message.conversation.data.MessageSnapshotType;
import com.taltevo.android.message.conversation.holder.GeneralMsg;
import com.taltevo.android.message.conversation.holder.MessageHolderType;
import com.taltevo.android.message.widget.TimePeriodSettingView;
import com.taltevo.android.sdk.message.core.client.MessageSession;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.link.RichLinkDTO;
import com.taltevo.message.rest.messaging.ImageBody;
import com.taltevo.message.rest.messaging.InnerLinkBody;
import com.taltevo.message.rest.messaging.MessageDTO;
import com.taltevo.message.rest.notification.MutePartitionDTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Helpers of the conversation data: converting received messages, building display packages,
 * reading and writing session snapshots, and converting mute periods.
 */
public class ConversationUtils {

    /**
     * The type code is fixed into the text while the key is bound as the single "?" argument, so
     * every query, update and clear below passes exactly one argument: the session identifier.
     */
    private static final String SNAPSHOT_SELECTION = MessageSnapshotBuilder.KEY_TYPE + "="
            + MessageSnapshotType.MESSAGE_SESSION.getCode() + " AND " + MessageSnapshotBuilder.KEY_KEY + "=?";

    private ConversationUtils() {
    }

    /**
     * Turns a received message into a stored message of the session; it starts unread.
     */
    public static ConversationMessage convertMsg(MessageSession session, MessageDTO messageDTO) {
        ConversationMessage message = new ConversationMessage();
        message.sessionIdentifier = session.getSessionIdentifier();
        // Nullable Long fields of the DTO fall back to 0 here and for both sequences below; a
        // missing create time falls back to the device clock at the moment of conversion.
        message.sender = messageDTO.getSenderUid() == null ? 0L : messageDTO.getSenderUid();
        message.senderTag = messageDTO.getSenderTag();
        message.messageType = messageDTO.getMessageType();
        message.bodyType = messageDTO.getBodyType();
        // The whole DTO is kept as JSON, which getMessagePackage parses back into the package's
        // messageDTO and body.
        message.json = GsonHelper.toJson(messageDTO);
        message.messageSequence = messageDTO.getMessageSequence() == null ? 0L : messageDTO.getMessageSequence();
        message.storeSequence = messageDTO.getStoreSequence() == null ? 0L : messageDTO.getStoreSequence();
        message.createTime = messageDTO.getCreateTime() == null ? System.currentTimeMillis() : messageDTO.getCreateTime();
        // New messages start in the normal state and unread; isRemote is not set here and keeps
        // its default of false.
        message.state = ConversationMessage.STATE_NORMAL;
        message.isRead = false;
        return message;
    }

    /**
     * Builds the display package of a stored message, with its body parsed for its holder.
     */
    public static MessagePackage getMessagePackage(Context context, ConversationMessage message) {
        GeneralMsg msg = new GeneralMsg();
        msg.conversationMessageId = message._id;
        msg.sessionIdentifier = message.sessionIdentifier;
        msg.senderUid = message.sender;
        // The row counts as the user's own by comparing the stored sender with the cached uid of
        // the logged-in user.
        msg.myself = message.sender == UserInfoCache.getUid();
        msg.state = message.state;
        msg.createTime = message.createTime;
        msg.bodyType = message.bodyType;

        // Broken JSON leaves dto null; the package is still built, with a null body string that
        // the switch handles per type.
        MessageDTO dto = null;
        try {
            dto = MessageDTO.fromJson(message.json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        msg.messageDTO = dto;
        String body = dto == null ? null : dto.getBody();

        // A null or unrecognised body type code is mapped to UNKNOWN, so the switch falls to
        // default, the holder stays GENERAL and the body becomes the unsupported text.
        BodyType bodyType = BodyType.fromCode(message.bodyType);
        if (bodyType == null) {
            bodyType = BodyType.UNKNOWN;
        }
        // Only TEXT, IMAGE and INNER_LINK change the holder; AUDIO, LINK and NOTIFY render in the
        // general holder with a text body.
        MessageHolderType holderType = MessageHolderType.GENERAL;
        try {
            switch (bodyType) {
                case TEXT:
                    msg.body = body == null ? "" : body;
                    holderType = MessageHolderType.TEXT;
                    break;
                // An image body that parses to null keeps the GENERAL holder with a null body,
                // which the check after the switch replaces with the unsupported text.
                case IMAGE:
                    ImageBody imageBody = GsonHelper.fromJson(body, ImageBody.class);
                    if (imageBody != null) {
                        msg.body = imageBody;
                        holderType = MessageHolderType.IMAGE;
                    }
                    break;
                case INNER_LINK:
                    InnerLinkBody innerLinkBody = GsonHelper.fromJson(body, InnerLinkBody.class);
                    if (innerLinkBody != null) {
                        msg.body = innerLinkBody;
                        holderType = MessageHolderType.INNER_LINK;
                    }
                    break;
                case AUDIO:
                    msg.body = context.getString(R.string.conversation_snapshot_type_voice);
                    break;
                // The row shows a fixed link prefix followed by the link title, or only the prefix
                // when the link or its title is missing; a title "News" gives the prefix string
                // plus "News".
                case LINK:
                    RichLinkDTO link = GsonHelper.fromJson(body, RichLinkDTO.class);
                    msg.body = context.getString(R.string.conversation_snapshot_type_link)
                            + (link == null || link.getTitle() == null ? "" : link.getTitle());
                    break;
                case NOTIFY:
                    msg.body = body == null ? "" : body;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while parsing resets both holder and body, so a half-built body never
            // reaches a typed holder.
            holderType = MessageHolderType.GENERAL;
            msg.body = null;
        }
        // Only a GENERAL row still without a body gets the unsupported text; AUDIO, LINK and
        // NOTIFY have already set one.
        if (holderType == MessageHolderType.GENERAL && msg.body == null) {
            msg.body = context.getString(R.string.conversation_snapshot_type_unsupport);
        }
        return new MessagePackage(holderType, msg);
    }

    /**
     * Rebuilds the snapshot of a session from its newest message and stores it. A session without
     * messages keeps its stored snapshot, refreshed with the current titles, mute flags and draft.
     *
     * @return the stored snapshot, or null when the session has none
     */
    public static MessageSnapshot makeMessageSnapshot(Context context, MessageSession session) {
        // A null session or identifier returns null and stores nothing.
        if (session == null || session.getSessionIdentifier() == null) {
            return null;
        }
        MessageSnapshotMaker maker = new MessageSnapshotMaker(context, session);
        // The maker's snapshot is used when it yields one; otherwise the stored snapshot is reused
        // with its digest kept, filled again with the maker's assist data and given the maker's
        // unread count.
        MessageSnapshot snapshot = maker.getMessageSnapshot();
        if (snapshot == null) {
            snapshot = getMessageSnapshots(context, session.getSessionIdentifier());
            if (snapshot == null) {
                return null;
            }
            maker.fillMessageSnapShotWithAssist(snapshot);
            snapshot.unreadCount = maker.getUnreadCount();
        }
        // Both paths end in the same update-or-insert, keyed by the snapshot's key.
        updateSnapshots(context, snapshot);
        return snapshot;
    }

    /**
     * Refreshes the stored snapshot of an open conversation (unread count, draft, titles).
     */
    public static void conversationUpdateMessageSnapshot(Context context, MessageSession session) {
        // Same rules as makeMessageSnapshot; the returned snapshot is dropped.
        makeMessageSnapshot(context, session);
    }

    /**
     * The stored snapshot of a session, or null.
     */
    public static MessageSnapshot getMessageSnapshots(Context context, String sessionIdentifier) {
        if (sessionIdentifier == null) {
            return null;
        }
        MessageSnapshot snapshot = null;
        // Only the first matching row is read; the cursor is closed whether or not a row was
        // found, and a null cursor gives null.
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.MESSAGE_SNAPSHOT,
                MessageSnapshotBuilder.PROJECTION, SNAPSHOT_SELECTION, new String[]{sessionIdentifier}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                snapshot = MessageSnapshotBuilder.build(cursor);
            }
            cursor.close();
        }
        return snapshot;
    }

    /**
     * Stores a session snapshot, replacing the stored one with the same key.
     */
    public static void updateSnapshots(Context context, MessageSnapshot snapshot) {
        // A snapshot without a key cannot be matched by the selection, so nothing is written.
        if (snapshot == null || snapshot.key == null) {
            return;
        }
        // A missing type is set to the session type before writing, so the stored row matches
        // SNAPSHOT_SELECTION on later reads and updates; the caller's object is changed as well.
        if (snapshot.type == null) {
            snapshot.type = MessageSnapshotType.MESSAGE_SESSION;
        }
        ContentValues values = MessageSnapshotBuilder.toContentValues(snapshot);
        int count = context.getContentResolver().update(CacheProvider.CacheUri.MESSAGE_SNAPSHOT, values,
                SNAPSHOT_SELECTION, new String[]{snapshot.key});
        // Insert only when the update matched no row, so an existing row for the key is rewritten
        // rather than a second one added.
        if (count <= 0) {
            context.getContentResolver().insert(CacheProvider.CacheUri.MESSAGE_SNAPSHOT, values);
        }
    }

    /**
     * Empties the digest of a session's snapshot, after its messages were cleared.
     */
    public static void clearMessageSnapshotContent(Context context, String sessionIdentifier) {
        if (sessionIdentifier == null) {
            return;
        }
        // Only the digest column is emptied; title, unread count, mute data and draft keep their
        // values, and a session with no stored snapshot is left without one.
        ContentValues values = new ContentValues();
        values.put(MessageSnapshotBuilder.KEY_CONTENT, "");
        context.getContentResolver().update(CacheProvider.CacheUri.MESSAGE_SNAPSHOT, values,
                SNAPSHOT_SELECTION, new String[]{sessionIdentifier});
    }

    /**
     * True when the time falls in one of the mute periods; no periods means muted all day. Period
     * times are milliseconds since midnight, and a period whose end is before its start runs past
     * midnight.
     */
    public static boolean isTimeInMutePartitions(List<MutePartitionDTO> partitions, long time) {
        // A null list, or one whose entries all lack both times, converts to an empty list and so
        // counts as muted.
        List<TimePeriodSettingView.TimePeriod> periods = mutePartitionsToTimePeriods(partitions);
        if (periods.isEmpty()) {
            return true;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Time of day in milliseconds at second precision, in the device's time zone; 23:30:15
        // gives ((23*60+30)*60+15)*1000 = 84,615,000.
        long timeOfDay = ((calendar.get(Calendar.HOUR_OF_DAY) * 60L + calendar.get(Calendar.MINUTE)) * 60L
                + calendar.get(Calendar.SECOND)) * 1000L;
        for (TimePeriodSettingView.TimePeriod period : periods) {
            // A period kept by the conversion with only one of its times set never matches, so a
            // list made only of such periods gives false.
            if (period.getStartTime() == null || period.getEndTime() == null) {
                continue;
            }
            long start = period.getStartTime();
            long end = period.getEndTime();
            // Start is inclusive and end exclusive; equal start and end make an empty period that
            // never matches.
            if (start <= end) {
                if (timeOfDay >= start && timeOfDay < end) {
                    return true;
                }
            } else if (timeOfDay >= start || timeOfDay < end) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts edited periods to the server's mute partitions.
     */
    public static List<MutePartitionDTO> timePeriodsToMutePartitions(List<TimePeriodSettingView.TimePeriod> timePeriods) {
        // A null list gives an empty, non-null list; null periods and periods that convert to null
        // are left out.
        List<MutePartitionDTO> partitions = new ArrayList<>();
        if (timePeriods == null) {
            return partitions;
        }
        for (TimePeriodSettingView.TimePeriod period : timePeriods) {
            if (period == null) {
                continue;
            }
            // the partition carries the same startTime/endTime pair as the period
            MutePartitionDTO partition = GsonHelper.fromJson(GsonHelper.toJson(period), MutePartitionDTO.class);
            if (partition != null) {
                partitions.add(partition);
            }
        }
        return partitions;
    }

    /**
     * Converts the server's mute partitions to editable periods.
     */
    public static List<TimePeriodSettingView.TimePeriod> mutePartitionsToTimePeriods(List<MutePartitionDTO> partitions) {
        // Null input gives an empty list, so isTimeInMutePartitions can check isEmpty without a
        // null check.
        List<TimePeriodSettingView.TimePeriod> periods = new ArrayList<>();
        if (partitions == null) {
            return periods;
        }
        for (MutePartitionDTO partition : partitions) {
            if (partition == null) {
                continue;
            }
            TimePeriodSettingView.TimePeriod period = GsonHelper.fromJson(GsonHelper.toJson(partition),
                    TimePeriodSettingView.TimePeriod.class);
            // A period is kept when either time is set, even if the other is null.
            if (period != null && (period.getStartTime() != null || period.getEndTime() != null)) {
                periods.add(period);
            }
        }
        return periods;
    }
}
