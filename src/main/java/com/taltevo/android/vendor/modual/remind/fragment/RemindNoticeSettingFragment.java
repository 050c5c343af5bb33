/*
 * Lets the user choose a reminder's notice setting from a server list, with a "None" row first.
 * The arguments give the currently chosen setting id and, when editing, the reminder's id and
 * identifier, which go into the settings request. showOptions keeps the reply's settings and
 * builds row texts so that row n maps to settings[n-1]. A tap serializes the chosen setting to
 * JSON and hands it to finishWith, which posts it and closes the screen.
 */
package com.taltevo.android.vendor.modual.remind.fragment;

import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.remind.RemindConstant;
import com.taltevo.android.vendor.modual.remind.event.SelectRemindNoticeEvent;
import com.taltevo.android.vendor.modual.remind.request.RemindRequest;
import com.taltevo.android.vendor.modual.remind.request.RemindSettingListRestResponse;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.RemindSettingDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks how long before its time a reminder reminds: "None" or one of the server's settings. The
 * pick is posted as {@link SelectRemindNoticeEvent} (the JSON of the setting, null for none).
 */
public class RemindNoticeSettingFragment extends RemindOptionListFragment implements RemindConstant {

    private static final String KEY_REMIND_TYPE_ID = "remindTypeId";

    /**
     * Null means no setting is chosen yet, and then the None row is highlighted.
     */
    private Integer remindTypeId;
    private Long remindId;
    private String remindIdentifier;
    /**
     * Kept in the same order as the rows after None, so onOptionClick can index it with position
     * minus 1.
     */
    private final List<RemindSettingDTO> settings = new ArrayList<>();

    /**
     * @param remindTypeId     the setting chosen now, null for none
     * @param remindId         the reminder being edited, null when creating
     * @param remindIdentifier its identifier
     */
    public static Bundle newBundle(Integer remindTypeId, Long remindId, String remindIdentifier) {
        Bundle bundle = new Bundle();
        if (remindTypeId != null) {
            bundle.putInt(KEY_REMIND_TYPE_ID, remindTypeId);
        }
        if (remindId != null) {
            bundle.putLong(KEY_REMIND_ID, remindId);
        }
        bundle.putString(KEY_REMIND_IDENTIFIER, remindIdentifier);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            remindTypeId = arguments.containsKey(KEY_REMIND_TYPE_ID) ? arguments.getInt(KEY_REMIND_TYPE_ID) : null;
            remindId = arguments.containsKey(KEY_REMIND_ID) ? arguments.getLong(KEY_REMIND_ID) : null;
            remindIdentifier = arguments.getString(KEY_REMIND_IDENTIFIER);
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.remind_notice_setting_title;
    }

    @Override
    protected RestRequestBase createRequest() {
        return RemindRequest.getRemindSettings(getContext(), remindId, remindIdentifier);
    }

    @Override
    protected void showOptions(RestResponseBase response) {
        settings.clear();
        List<RemindSettingDTO> list = ((RemindSettingListRestResponse) response).getResponse();
        if (list != null) {
            settings.addAll(list);
        }
        List<String> options = new ArrayList<>();
        options.add(getString(R.string.remind_option_none));
        // Starts on None and stays there if no setting matches remindTypeId; e.g. remindTypeId 5
        // matching the second setting gives selected 2, because options already holds None and the
        // first setting at that point.
        int selected = 0;
        for (RemindSettingDTO setting : settings) {
            if (remindTypeId != null && remindTypeId.equals(setting.getRemindTypeId())) {
                selected = options.size();
            }
            // A null display name becomes an empty row instead of being skipped, which would shift
            // the position mapping.
            options.add(setting.getRemindDisplayName() == null ? "" : setting.getRemindDisplayName());
        }
        adapter.setOptions(options, selected);
    }

    @Override
    protected void onOptionClick(int position) {
        // Position 0 is None and posts null; e.g. position 3 serializes settings[2].
        String json = position == 0 ? null : GsonHelper.toJson(settings.get(position - 1));
        finishWith(new SelectRemindNoticeEvent(json));
    }
}
