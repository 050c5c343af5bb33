/*
 * Creates or renames one report template, or removes it, through a REST call and closes on
 * success. actionActivityForResult sends the template as JSON in the intent, and onCreate turns it
 * back into mTemplate. Whether mTemplate exists decides the title, the prefilled name field and
 * whether a delete item is offered. Both menu items build a TemplateCommand from the organization
 * and the template's ids and send it to a different api path; save first checks the typed name and
 * sets it. A successful request ends in onRestComplete, which notifies listeners, sets RESULT_OK
 * and finishes, while an error only shows its message.
 */
package com.taltevo.android.oa.workreport.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.workreport.event.WorkReportModelEvent;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.workReport.UserReportTemplateSimpleDTO;
import com.taltevo.rest.RestResponseBase;

import org.greenrobot.eventbus.EventBus;

/**
 * Creates or renames one of the user's report templates; an existing template can also be
 * deleted. On success WorkReportModelEvent is posted and RESULT_OK returned.
 */
public class WorkReportModelEditActivity extends BaseFragmentActivity implements RestCallback {

    private static final String KEY_ORGANIZATION_ID = "organizationId";
    private static final String KEY_TEMPLATE = "template";
    /**
     * Menu ids matched in onMenuClick. The delete item is added only when a template is being
     * edited.
     */
    private static final int MENU_SAVE = 0;
    private static final int MENU_DELETE = 1;

    private long mOrganizationId;
    /**
     * Null when creating a template; it is set only from the intent extra in onCreate.
     */
    private UserReportTemplateSimpleDTO mTemplate;
    private EditText mEtName;

    /**
     * @param template the template to edit, or null for a new one
     */
    public static void actionActivityForResult(Activity activity, long organizationId,
                                               UserReportTemplateSimpleDTO template, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, WorkReportModelEditActivity.class);
        intent.putExtra(KEY_ORGANIZATION_ID, organizationId);
        if (template != null) {
            // The template travels in the intent as a JSON string and is parsed back with the same
            // helper in onCreate. With no template the extra is absent and the screen starts
            // blank.
            intent.putExtra(KEY_TEMPLATE, GsonHelper.toJson(template));
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrganizationId = getIntent().getLongExtra(KEY_ORGANIZATION_ID, 0L);
        String json = getIntent().getStringExtra(KEY_TEMPLATE);
        if (!TextUtils.isEmpty(json)) {
            mTemplate = GsonHelper.fromJson(json, UserReportTemplateSimpleDTO.class);
        }
        setTitle(mTemplate == null ? R.string.workreport_model_add_title : R.string.workreport_model_edit_title);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        root.setPadding(padding, padding, padding, padding);
        mEtName = new EditText(this);
        mEtName.setHint(R.string.workreport_model_name_hint);
        mEtName.setSingleLine(true);
        if (mTemplate != null && mTemplate.getReportName() != null) {
            mEtName.setText(mTemplate.getReportName());
            // Places the cursor at the end of the prefilled name.
            mEtName.setSelection(mTemplate.getReportName().length());
        }
        root.addView(mEtName);
        setContentView(root);
    }

    @Override
    protected void onInitZlNavigation(ZlNavigationBar zlNavigationBar) {
        super.onInitZlNavigation(zlNavigationBar);
        if (mTemplate != null) {
            zlNavigationBar.addTextMenuView(MENU_DELETE, R.string.workreport_model_delete);
        }
        zlNavigationBar.addTextMenuView(MENU_SAVE, R.string.workreport_model_save);
    }

    @Override
    public boolean onMenuClick(int id) {
        if (id == MENU_SAVE) {
            save();
            return true;
        } else if (id == MENU_DELETE) {
            // Delete sends the command just as buildCommand fills it, so it carries the template's
            // ids and its stored name.
            send(new TemplateRequest(this, buildCommand(), "/evh/workReport/deleteUserReportTemplate"));
            return true;
        }
        return super.onMenuClick(id);
    }

    private void save() {
        // The text is trimmed, so a name of only spaces counts as empty and no request is sent.
        // The hint text is reused as the toast.
        String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastManager.show(this, getString(R.string.workreport_model_name_hint));
            return;
        }
        TemplateCommand command = buildCommand();
        // The typed name replaces the one copied from the template. For a new template the id
        // stays null.
        command.reportName = name;
        send(new TemplateRequest(this, command, "/evh/workReport/saveUserReportTemplate"));
    }

    /**
     * Starts from the organization. When editing, it also copies id, reportId and reportName from
     * the template; otherwise those fields stay null.
     */
    private TemplateCommand buildCommand() {
        TemplateCommand command = new TemplateCommand();
        command.organizationId = mOrganizationId;
        if (mTemplate != null) {
            command.id = mTemplate.getId();
            command.reportId = mTemplate.getReportId();
            command.reportName = mTemplate.getReportName();
        }
        return command;
    }

    private void send(RestRequestBase request) {
        request.setRestCallback(this);
        // Progress is shown before the call and hidden by whichever callback ends it: success,
        // error or the QUIT state.
        showProgress();
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();
        // Runs for save and delete alike. Subscribers to WorkReportModelEvent hear of the change,
        // and the activity that called startActivityForResult receives RESULT_OK.
        EventBus.getDefault().post(new WorkReportModelEvent());
        setResult(RESULT_OK);
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        hideProgress();
        // The screen stays open with its input, so the user can try again.
        ToastManager.show(this, errDesc);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (state == RestRequestBase.RestState.QUIT) {
            hideProgress();
        }
    }

    /** Command of the template requests. */
    public static class TemplateCommand {
        /**
         * Boxed types let the ids stay null when no template was given.
         */
        private Long id;
        private Long organizationId;
        private Long reportId;
        private String reportName;
    }

    private static class TemplateRequest extends RestRequestBase {
        TemplateRequest(Context context, TemplateCommand command, String api) {
            super(context, command);
            setApi(api);
            // Only the base response type is expected; nothing beyond success or error is read
            // from the reply.
            setResponseClazz(RestResponseBase.class);
        }
    }
}
