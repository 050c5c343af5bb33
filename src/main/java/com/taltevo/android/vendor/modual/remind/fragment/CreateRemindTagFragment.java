/*
 * Full-height panel that creates, renames or deletes one reminder tag belonging to a given user in
 * an organization. newBuilder packs the ids into arguments and onCreate unpacks them; a non-zero
 * tag id switches to edit mode, which changes the title, adds a delete row and fetches the tag's
 * current name. All three requests go through send, which stamps each with an id so onRestComplete
 * can tell the replies apart. Save and delete post their event with the user's id and close the
 * panel; only those two show progress.
 */
package com.taltevo.android.vendor.modual.remind.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.panel.base.BasePanelFullFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.vendor.modual.remind.RemindConstant;
import com.taltevo.android.vendor.modual.remind.event.CreateOrUpdateRemindTagEvent;
import com.taltevo.android.vendor.modual.remind.event.DeleteUserRemindTagEvent;
import com.taltevo.android.vendor.modual.remind.request.RemindRequest;
import com.taltevo.android.vendor.modual.remind.request.RemindTagRestResponse;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.dto.RemindTagsDTO;

import org.greenrobot.eventbus.EventBus;

/**
 * Panel to create a reminder tag of a user, or (tag id not 0) to rename or delete one. Saving
 * posts {@link CreateOrUpdateRemindTagEvent}, deleting {@link DeleteUserRemindTagEvent}, both
 * with the user's id, and closes the panel.
 */
public class CreateRemindTagFragment extends BasePanelFullFragment implements RestCallback, RemindConstant {

    /**
     * Argument key used only by this panel; the other keys come from RemindConstant.
     */
    private static final String KEY_TAG_ID = "tagId";
    /**
     * Request ids: send stores one on each request, and onRestComplete and onRestStateChanged
     * switch on them.
     */
    private static final int REST_DETAIL = 1;
    private static final int REST_SAVE = 2;
    private static final int REST_DELETE = 3;

    /**
     * Null when absent from the arguments; passed as is to every request.
     */
    private Long organizationId;
    /**
     * Null in create mode; onCreate turns a zero id into null as well, so isEdit is false for
     * both.
     */
    private Long tagId;
    private Long targetUserId;
    private EditText editName;

    /**
     * @param organizationId the organization of the tag
     * @param tagId          the tag to edit, 0 (or null) to create one
     * @param targetUserId   the user the tag belongs to
     */
    public static BasePanelFullFragment.Builder newBuilder(Long organizationId, Long tagId, Long targetUserId) {
        // Null ids are left out of the bundle, so onCreate can tell a missing value from a real
        // one through containsKey.
        Bundle arguments = new Bundle();
        if (organizationId != null) {
            arguments.putLong(KEY_ORGANIZATION_ID, organizationId);
        }
        if (tagId != null) {
            arguments.putLong(KEY_TAG_ID, tagId);
        }
        if (targetUserId != null) {
            arguments.putLong(KEY_TARGET_USER_ID, targetUserId);
        }
        return new BasePanelFullFragment.Builder()
                .setPanelArguments(arguments)
                .setPanelClassName(CreateRemindTagFragment.class.getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            organizationId = arguments.containsKey(KEY_ORGANIZATION_ID) ? arguments.getLong(KEY_ORGANIZATION_ID) : null;
            // The default of 0 covers both a missing key and an explicit 0, e.g. newBuilder(org,
            // 0L, uid) opens the panel to create a new tag.
            long id = arguments.getLong(KEY_TAG_ID, 0L);
            tagId = id == 0L ? null : id;
            targetUserId = arguments.containsKey(KEY_TARGET_USER_ID) ? arguments.getLong(KEY_TARGET_USER_ID) : null;
        }
    }

    private boolean isEdit() {
        return tagId != null;
    }

    @Override
    protected int getContentLayoutResId() {
        // No layout resource is given; initViews builds the content in code and adds it to
        // getContentLayout.
        return 0;
    }

    @Override
    protected PanelTitleView createPanelTitleView() {
        TextView save = new TextView(getActivity());
        save.setText(R.string.remind_tag_save);
        save.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        save.setTextColor(ContextCompat.getColor(getActivity(), R.color.remind_option_selected));
        save.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(getActivity(), 12);
        save.setPadding(padding, 0, padding, 0);
        return new PanelTitleView.Builder(getActivity())
                .setTitle(getString(isEdit() ? R.string.remind_tag_edit_title : R.string.remind_tag_create_title))
                .setNavigatorType(PanelTitleView.NAVIGATOR_CLOSE)
                .addMenuItem(save, new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        save();
                    }
                })
                .createTitleView();
    }

    @Override
    protected void initViews() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dp2px(getContext(), 16);
        content.setPadding(padding, padding, padding, padding);

        editName = new EditText(getContext());
        editName.setHint(R.string.remind_tag_name_hint);
        editName.setSingleLine(true);
        content.addView(editName, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (isEdit()) {
            TextView delete = new TextView(getContext());
            delete.setText(R.string.remind_tag_delete);
            delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            delete.setTextColor(ContextCompat.getColor(getContext(), R.color.remind_option_selected));
            delete.setGravity(Gravity.CENTER);
            delete.setMinHeight(DensityUtils.dp2px(getContext(), 48));
            delete.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Deletes at once, without a confirmation step, using the same organization,
                    // tag and user ids as the detail request.
                    send(RemindRequest.deleteUserRemindTag(getContext(), organizationId, tagId, targetUserId), REST_DELETE);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = padding;
            content.addView(delete, params);

            // Fetched only in edit mode and only after editName exists, so the reply has a field
            // to fill.
            send(RemindRequest.getUserRemindTagDetail(getContext(), organizationId, tagId, targetUserId), REST_DETAIL);
        }
        getContentLayout().addView(content);
    }

    @Override
    protected void show() {
    }

    @Override
    protected void hide() {
    }

    private void save() {
        // The name is trimmed, so one made only of spaces counts as empty and is refused with a
        // warning before any request is sent.
        String name = editName.getText() == null ? "" : editName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showWarningTopTip(getString(R.string.remind_tag_name_empty));
            return;
        }
        hideSoftKeyBoard();
        // tagId is null when creating, so this one request serves both create and rename.
        send(RemindRequest.createOrUpdateUserRemindTag(getContext(), organizationId, tagId, name, targetUserId), REST_SAVE);
    }

    private void send(RestRequestBase request, int id) {
        // The id and callback must be set before call(), because onRestComplete and
        // onRestStateChanged tell the requests apart by that id.
        request.setId(id);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_DETAIL:
                RemindTagsDTO tag = ((RemindTagRestResponse) response).getResponse();
                // Fills the field only while it is still empty, so text typed before the reply
                // arrives is kept; the cursor then moves to the end.
                if (tag != null && editName != null && TextUtils.isEmpty(editName.getText())) {
                    editName.setText(tag.getName());
                    editName.setSelection(editName.getText().length());
                }
                break;
            case REST_SAVE:
                // Both outcomes carry targetUserId so listeners can reload that user's tags.
                EventBus.getDefault().post(new CreateOrUpdateRemindTagEvent(targetUserId));
                closeDialog();
                break;
            case REST_DELETE:
                EventBus.getDefault().post(new DeleteUserRemindTagEvent(targetUserId));
                closeDialog();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Errors are not handled here; the panel stays open and the user can try again.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The detail load runs without a progress display; for save and delete, progress shows
        // while RUNNING and hides on any other state.
        if (request.getId() == REST_DETAIL) {
            return;
        }
        if (state == RestRequestBase.RestState.RUNNING) {
            showProgress();
        } else {
            hideProgress();
        }
    }
}
