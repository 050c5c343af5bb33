/*
 * Shows one user's tags in one organization as a single-choice list: "No tag" at row 0, then the
 * user's tags, then an add row last. It posts the pick. The organization, current tag and target
 * user travel through the arguments from newBundle to onCreate. The tags field keeps the last
 * reply so a row number maps back to a tag. The fragment stays on EventBus for its whole life and
 * calls load again when a tag of the same target user is created, changed or deleted while its
 * view exists.
 */
package com.taltevo.android.vendor.modual.remind.fragment;

import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.sdk.widget.panel.dialog.PanelFullDialog;
import com.taltevo.android.vendor.modual.remind.RemindConstant;
import com.taltevo.android.vendor.modual.remind.event.CreateOrUpdateRemindTagEvent;
import com.taltevo.android.vendor.modual.remind.event.DeleteUserRemindTagEvent;
import com.taltevo.android.vendor.modual.remind.event.SelectRemindCategoryEvent;
import com.taltevo.android.vendor.modual.remind.request.RemindRequest;
import com.taltevo.android.vendor.modual.remind.request.RemindTagListRestResponse;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.dto.RemindTagsDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the tag (category) of a reminder: "No tag", one of the user's tags, or a new tag made on
 * the spot (the last row opens {@link CreateRemindTagFragment}; the list reloads when it is
 * saved). The pick is posted as {@link SelectRemindCategoryEvent} (the JSON of the tag, null for
 * none).
 */
public class RemindTagSettingFragment extends RemindOptionListFragment implements RemindConstant {

    private static final String KEY_TAG_ID = "tagId";

    /**
     * organizationId and tagId stay null when their key was absent from the arguments.
     */
    private Long organizationId;
    private Long tagId;
    private Long targetUserId;
    private final List<RemindTagsDTO> tags = new ArrayList<>();

    /**
     * @param organizationId   the organization of the reminder
     * @param tagId            the tag chosen now, null for none
     * @param remindId         the reminder being edited, null when creating
     * @param remindIdentifier its identifier
     * @param targetUserId     the user whose tags are listed
     */
    public static Bundle newBundle(Long organizationId, Long tagId, Long remindId, String remindIdentifier, Long targetUserId) {
        Bundle bundle = new Bundle();
        if (organizationId != null) {
            // Null ids are left out because a Bundle has no null long; onCreate reads their
            // absence back as null.
            bundle.putLong(KEY_ORGANIZATION_ID, organizationId);
        }
        if (tagId != null) {
            bundle.putLong(KEY_TAG_ID, tagId);
        }
        if (remindId != null) {
            bundle.putLong(KEY_REMIND_ID, remindId);
        }
        bundle.putString(KEY_REMIND_IDENTIFIER, remindIdentifier);
        if (targetUserId != null) {
            bundle.putLong(KEY_TARGET_USER_ID, targetUserId);
        }
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Read before the arguments so the signed-in user's uid serves as the default when no
        // target user was passed.
        targetUserId = UserInfoCache.getUid();
        if (arguments != null) {
            organizationId = arguments.containsKey(KEY_ORGANIZATION_ID) ? arguments.getLong(KEY_ORGANIZATION_ID) : null;
            tagId = arguments.containsKey(KEY_TAG_ID) ? arguments.getLong(KEY_TAG_ID) : null;
            targetUserId = arguments.getLong(KEY_TARGET_USER_ID, targetUserId);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateOrUpdateRemindTagEvent(CreateOrUpdateRemindTagEvent event) {
        // Events for other users are ignored. Requiring getView() limits reloads to the time the
        // list view exists.
        if (event != null && targetUserId.equals(event.getTargetUserId()) && getView() != null) {
            load();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteUserRemindTagEvent(DeleteUserRemindTagEvent event) {
        if (event != null && targetUserId.equals(event.getTargetUserId()) && getView() != null) {
            load();
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.remind_tag_setting_title;
    }

    @Override
    protected RestRequestBase createRequest() {
        return RemindRequest.listUserRemindTags(getContext(), organizationId, targetUserId);
    }

    @Override
    protected void showOptions(RestResponseBase response) {
        // Cleared first so a reload replaces the rows instead of appending to them; rows 1 to
        // tags.size() stand for tags.get(row - 1).
        tags.clear();
        List<RemindTagsDTO> list = ((RemindTagListRestResponse) response).getResponse();
        if (list != null) {
            tags.addAll(list);
        }
        List<String> options = new ArrayList<>();
        options.add(getString(R.string.remind_tag_none));
        int selected = 0;
        for (RemindTagsDTO tag : tags) {
            // The index is read before the name is added, so it is the row the match will occupy.
            // For example, tagId matching the first tag gives 1, and a tagId not in the list
            // leaves No tag selected.
            if (tagId != null && tagId.equals(tag.getId())) {
                selected = options.size();
            }
            options.add(tag.getName() == null ? "" : tag.getName());
        }
        // The add row always sits at tags.size() + 1, which onOptionClick checks first.
        options.add("+ " + getString(R.string.remind_tag_add));
        adapter.setOptions(options, selected);
    }

    @Override
    protected void onOptionClick(int position) {
        // With three tags the rows are 0 for none, 1 to 3 for the tags and 4 for add. Row 4 opens
        // the create panel instead of posting a selection.
        if (position == tags.size() + 1) {
            if (getActivity() != null) {
                PanelFullDialog dialog = new PanelFullDialog(getActivity());
                dialog.setDraggable(false);
                dialog.setPanelFragmentBuilder(CreateRemindTagFragment.newBuilder(organizationId, 0L, targetUserId));
                dialog.show();
            }
            // Returns without posting anything, so this screen stays open behind the panel.
            return;
        }
        // Row 0 gives null, and row n gives the JSON of tags.get(n - 1).
        String json = position == 0 ? null : GsonHelper.toJson(tags.get(position - 1));
        finishWith(new SelectRemindCategoryEvent(json));
    }
}
