/*
 * Shows the repeat options as a single-choice list, with "Never" fixed at row 0 and the server's
 * repeat types after it, then posts the pick. The current type travels in the arguments from
 * newBundle to onCreate. createRequest names the call that fetches the types, and showOptions
 * turns its reply into rows while keeping the types in repeatTypes. onOptionClick maps a row back
 * into that list by subtracting one.
 */
package com.taltevo.android.vendor.modual.remind.fragment;

import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.remind.event.SelectRemindRepeatEvent;
import com.taltevo.android.vendor.modual.remind.request.RemindRepeatTypeListRestResponse;
import com.taltevo.android.vendor.modual.remind.request.RemindRequest;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.dto.RemindRepeatTypeDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks how a reminder repeats: "Never" or one of the server's repeat types. The pick is posted
 * as {@link SelectRemindRepeatEvent} (the JSON of the type, null for never).
 */
public class RemindRepeatSettingFragment extends RemindOptionListFragment {

    private static final String KEY_REPEAT_TYPE = "repeatType";

    /**
     * Stays null when the key is absent, which means none, so the Never row starts selected.
     */
    private Byte repeatType;
    private final List<RemindRepeatTypeDTO> repeatTypes = new ArrayList<>();

    /**
     * @param repeatType the repeat type chosen now, null for none
     */
    public static Bundle newBundle(Byte repeatType) {
        Bundle bundle = new Bundle();
        // The key is left out for null because a Bundle cannot hold a null byte; onCreate uses
        // containsKey to tell the two cases apart.
        if (repeatType != null) {
            bundle.putByte(KEY_REPEAT_TYPE, repeatType);
        }
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(KEY_REPEAT_TYPE)) {
            repeatType = arguments.getByte(KEY_REPEAT_TYPE);
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.remind_repeat_setting_title;
    }

    @Override
    protected RestRequestBase createRequest() {
        return RemindRequest.getRemindRepeatTypes(getContext());
    }

    @Override
    protected void showOptions(RestResponseBase response) {
        // Cleared first so a second reply replaces the rows instead of appending to them; row i
        // then stands for repeatTypes.get(i - 1).
        repeatTypes.clear();
        List<RemindRepeatTypeDTO> list = ((RemindRepeatTypeListRestResponse) response).getResponse();
        if (list != null) {
            repeatTypes.addAll(list);
        }
        List<String> options = new ArrayList<>();
        options.add(getString(R.string.remind_repeat_never));
        int selected = 0;
        for (RemindRepeatTypeDTO type : repeatTypes) {
            // selected is read before the name is added, so it is the row the match will occupy.
            // For example, a match on the second type gives row 2, and no match leaves row 0
            // (Never).
            if (repeatType != null && repeatType.equals(type.getId())) {
                selected = options.size();
            }
            options.add(type.getName() == null ? "" : type.getName());
        }
        adapter.setOptions(options, selected);
    }

    @Override
    protected void onOptionClick(int position) {
        // Row 0 gives null, and row n gives the JSON of repeatTypes.get(n - 1).
        String json = position == 0 ? null : GsonHelper.toJson(repeatTypes.get(position - 1));
        finishWith(new SelectRemindRepeatEvent(json));
    }
}
