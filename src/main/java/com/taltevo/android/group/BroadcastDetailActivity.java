package com.taltevo.android.group;

import android.os.Bundle;

/**
 * The broadcasts of a club, opened from a route (the router's "group/broadcast"): the route gives
 * the club as "groupId", possibly as text, and the user's role in it as "memberRole". Shown as
 * {@link BroadcastActivity}; a member with a role above plain member may publish.
 */
public class BroadcastDetailActivity extends BroadcastActivity {

    private static final String KEY_GROUP_ID = "groupId";
    private static final String KEY_CAN_PUBLISH = "canPublish";
    private static final String KEY_MEMBER_ROLE = "memberRole";
    /** Role of a plain member; admins and the creator have higher roles. */
    private static final long ROLE_MEMBER = 1L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getIntent().putExtra(KEY_GROUP_ID, readLong(extras, KEY_GROUP_ID));
            getIntent().putExtra(KEY_CAN_PUBLISH, readLong(extras, KEY_MEMBER_ROLE) > ROLE_MEMBER);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * A route parameter as a number, whether it came as a number or as text; 0 when missing or not
     * a number.
     */
    private static long readLong(Bundle bundle, String key) {
        Object value = bundle.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }
}
