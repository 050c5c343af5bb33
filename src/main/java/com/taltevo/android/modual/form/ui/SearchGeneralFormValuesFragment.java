/*
 * Shows one page of up to 30 general form values as a list. The request uses a fixed module id and
 * type, the app's namespace and the current organisation id. onRestComplete appends the returned
 * maps to mFormValues, which the adapter reads directly, then refreshes the list. Each row shows
 * the value id and form id. Two buttons open the viewer in horizontal or vertical mode. A third
 * opens an action panel to edit the value, or to replace its form with one whose id the user
 * types.
 */
package com.taltevo.android.modual.form.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.modual.form.rest.SearchGeneralFormValuesRequest;
import com.taltevo.android.modual.form.rest.SearchGeneralFormValuesRestResponse;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.ZlInputDialog;
import com.taltevo.android.sdk.widget.panel.dialog.ActionPanelDialog;
import com.taltevo.android.sdk.widget.panel.dialog.OnActionPanelItemClickListener;
import com.taltevo.android.utils.FormatUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.generalformv2.SearchGeneralFormValuesCommand;
import com.taltevo.rest.generalformv2.SearchGeneralFormValuesResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own RestCallback, so the search request reports back to the three callback methods
 * below.
 */
public class SearchGeneralFormValuesFragment extends BaseFragment implements RestCallback {

    /**
     * Shared by the fragment and the adapter; it only grows, because each successful response is
     * appended without clearing.
     */
    private List<Map<String, Object>> mFormValues = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private FormAdapter formAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_general_form_values, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter is set before requestData runs so that onRestComplete always has an adapter
        // to notify.
        formAdapter = new FormAdapter();
        mRecyclerView.setAdapter(formAdapter);

        // Demo 请求业务数据
        requestData();
    }

    private void requestData() {
        SearchGeneralFormValuesCommand cmd = new SearchGeneralFormValuesCommand();
        // 设置模块id 业务数据和模块绑定
        cmd.setModuleId(279400L);
        // 设置模块类型
        cmd.setModuleType("test_module");

        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());

        cmd.setPageSize(30);

        cmd.setOrganizationId(WorkbenchHelper.getOrgId());

        SearchGeneralFormValuesRequest request = new SearchGeneralFormValuesRequest(getContext(), cmd);
        // The callback is attached before the request is executed so the response reaches
        // onRestComplete.
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Assumes the response is a SearchGeneralFormValuesRestResponse; a null inner response
        // leaves the list unchanged.
        SearchGeneralFormValuesResponse r = ((SearchGeneralFormValuesRestResponse) response).getResponse();
        if (r!= null){
            mFormValues.addAll(r.getFormValues());
            formAdapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Errors are not handled here; the list just stays as it was.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

    }


    private class FormAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.recycler_item_form_value, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewholder = (ViewHolder) holder;
            // Rows map one to one onto mFormValues, so positions match getItemCount.
            viewholder.bindData(mFormValues.get(position));
        }

        @Override
        public int getItemCount() {
            return mFormValues.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder{
            /**
             * Set in bindData and read when a button is clicked, so a click always uses the value
             * last bound to this recycled holder.
             */
            long formValueID;
            /**
             * One listener serves all three buttons and branches on view id; any id other than
             * edit or horizontal falls through to the vertical viewer.
             */
            MildClickListener mildClickListener = new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if (v.getId() == R.id.btn_edit){
                        List<ActionPanelDialog.Item> list = new ArrayList<>();
                        list.add(ActionPanelDialog.createListTypeItem(0, "编辑", "编辑表单，当前表单的版本有更新则自动更新到最新", null, 0));
                        list.add(ActionPanelDialog.createListTypeItem(1, "替换", "替换表单，输入替换的表单id替换当前表单", null, 0));
                        new ActionPanelDialog.Builder(getActivity())
                                .setListTypeItems(list)
                                .setItemClickListener(new OnActionPanelItemClickListener() {
                                    @Override
                                    protected void onMildClick(ActionPanelDialog.Item item) {
                                        // Ids 0 and 1 are the first arguments given to
                                        // createListTypeItem above, for edit and replace.
                                        if (item.getId() == 0){
                                            Intent intent = new Intent();
                                            intent.setClass(getContext(), FormEditActivity.class);
                                            intent.putExtra("formValueId", formValueID);
                                            startActivity(intent);
                                        }else if (item.getId() == 1){
                                            new ZlInputDialog(getContext())
                                                    .setTitle("输入formId替换表单:")
                                                    .setNegativeButton(R.string.cancel, null)
                                                    .setPositiveButton(R.string.confirm, (dialog, tag) -> {
                                                        Intent intent = new Intent();
                                                        intent.setClass(getContext(), FormEditActivity.class);
                                                        // Text that is not a whole number leaves id at 0,
                                                        // and the edit page still opens with formId 0.
                                                        long id = 0;
                                                        try {
                                                            id = Long.parseLong(dialog.getContent());
                                                        } catch (NumberFormatException e) {
                                                            e.printStackTrace();
                                                        }
                                                        intent.putExtra("formId", id);
                                                        intent.putExtra("formValueId", formValueID);
                                                        startActivity(intent);
                                                    }).show();
                                        }
                                    }
                                })
                                .setTitle("请选择")
                                .show();
                    }else if (v.getId() == R.id.btn_detail_horizontal) {
                        // The horizontal button passes false as the last argument, and the
                        // vertical path passes true.
                        FormViewerFragment.startPage(getContext(), formValueID, false);
                    }else {
                        FormViewerFragment.startPage(getContext(), formValueID, true);
                    }
                }
            };
            TextView tvId, tvFormId;
            Button btnHorizontal, btnVertical, btnEdit;
            public ViewHolder(View itemView) {
                super(itemView);
                tvId = itemView.findViewById(R.id.tv_value_id);
                tvFormId = itemView.findViewById(R.id.tv_form_id);
                btnHorizontal = itemView.findViewById(R.id.btn_detail_horizontal);
                btnVertical = itemView.findViewById(R.id.btn_detail_vertical);
                btnEdit = itemView.findViewById(R.id.btn_edit);
                // All three buttons share the holder's single listener, which tells them apart by
                // id.
                btnHorizontal.setOnClickListener(mildClickListener);
                btnVertical.setOnClickListener(mildClickListener);
                btnEdit.setOnClickListener(mildClickListener);
            }

            public void bindData(Map<String, Object> formValue){
                // Stays 0 if the map has no usable formId, and then shows as a formatted zero.
                double formId = 0;
                try {
                    // Both parses share one try, so a bad or missing id also skips the formId
                    // parse, and formValueID keeps the value from the previous bind.
                    formValueID = Long.parseLong(formValue.get("id").toString());
                    // Parsed as a double so numeric text such as "12.0" is accepted;
                    // FormatUtils.getFormatNum1 formats it for display.
                    formId = Double.parseDouble(formValue.get("formId").toString());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                tvId.setText("编号：#"+formValue.get("id").toString());
                tvFormId.setText("formId: "+ FormatUtils.getFormatNum1(formId));
            }
        }
    }
}
