/*
 * Shows one door key passed in as JSON: its door name, owner name, open methods, and the list of
 * doors that belong to the key. The list starts with a local entry for the key's own door, and a
 * group lookup sent from onCreate appends further doors. The anonymous AclinkHandler runs that
 * request through executeRequest and forwards each result to the private callbacks, of which only
 * completion does any work.
 */
package com.taltevo.android.vendor.module.aclink.main.old.key;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.aclink.rest.aclink.AesUserKeyDTO;
import com.taltevo.aclink.rest.aclink.DoorAccessDTO;
import com.taltevo.aclink.rest.aclink.ListDoorAccessByGroupIdResponse;
import com.taltevo.aclink.rest.aclink.ListDoorAccessByGroupIdRestResponse;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.NoScrollListView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.module.aclink.AclinkHandler;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.main.old.adapter.KeyDeviceAdapter;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MyKeyDetailActivity extends BaseFragmentActivity {
    private List<DoorAccessDTO> mDoorAccessDTOs = new ArrayList<>();
    private KeyDeviceAdapter mAdapter;
    private TextView mTvDoorName;
    private TextView mTvCompanyName;
    private TextView mTvAuthType;
    private NoScrollListView mListView;
    /**
     * data is expected to be an AesUserKeyDTO serialized as JSON.
     */
    public static void actionActivity(Context context, String data) {
        Intent intent = new Intent(context, MyKeyDetailActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_my_old_key_detail);
        if (getSupportActionBar() != null) {
            setTitle("");
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
        mTvDoorName = findViewById(R.id.tv_door_name);
        mTvCompanyName = findViewById(R.id.tv_company_name);
        mTvAuthType = findViewById(R.id.tv_auth_type);
        mListView = findViewById(R.id.list);
        String data = getIntent().getStringExtra("data");
        AesUserKeyDTO dto = null;
        // If the extra is missing or cannot be parsed, an empty DTO is used instead. Its getters
        // then return null, so the text views keep their layout defaults and the lookup is sent
        // with a null door id.
        try {
            dto = GsonHelper.fromJson(data, AesUserKeyDTO.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dto == null) {
            dto = new AesUserKeyDTO();
        }
        String doorName = dto.getDoorName();
        if (!Utils.isNullString(doorName)) {
            mTvDoorName.setText(doorName);
        }
        // The first row is built locally from the door name alone, so the key's own door is listed
        // even if the group lookup fails or returns nothing.
        DoorAccessDTO doorAccessDTO = new DoorAccessDTO();
        doorAccessDTO.setDisplayName(dto.getDoorName());
        mDoorAccessDTOs.add(doorAccessDTO);
        mAdapter = new KeyDeviceAdapter(mDoorAccessDTOs);
        mListView.setAdapter(mAdapter);

        // Scan code and Bluetooth are always listed, and remote and face opening are added when
        // their flag equals 1. For example, both flags set to 1 give "扫码/蓝牙/远程/人脸开门", and a null
        // flag counts as off.
        StringBuilder stringBuilder = new StringBuilder("扫码/蓝牙");
        if (dto.getRightRemote() != null && dto.getRightRemote() == 1) {
            stringBuilder.append("/远程");
        }
        if (dto.getRightFaceOpen() != null && dto.getRightFaceOpen() == 1) {
            stringBuilder.append("/人脸开门");
        }
        mTvAuthType.setText(stringBuilder);
        mHandler.listDoorAccessByGroupId(dto.getDoorId());
    }

    /**
     * Forwards this handler's request execution and callbacks to the activity. Cancel, progress
     * and for-result hooks do nothing.
     */
    private AclinkHandler mHandler = new AclinkHandler(this) {
        @Override
        public void call(Request request) {
            MyKeyDetailActivity.this.executeRequest(request);
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase restResponse) {
            MyKeyDetailActivity.this.onRequestComplete(request, restResponse);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String message) {
            return MyKeyDetailActivity.this.onRequestError(request, errorCode, message);
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            MyKeyDetailActivity.this.onRequestStateChanged(request, state);
        }

        @Override
        public void cancel(Request request) {
        }

        @Override
        public void progressHide() {
        }

        @Override
        public void progressShow() {
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
        }

    };

    private void onRequestComplete(RestRequestBase request, RestResponseBase object) {
        // Only responses whose request id is 1005 are handled; any other id is ignored.
        if (request.getId() == 1005) {
            ListDoorAccessByGroupIdRestResponse response = (ListDoorAccessByGroupIdRestResponse) object;
            ListDoorAccessByGroupIdResponse rsp = response.getResponse();
            if (rsp != null) {
                String ownerName = rsp.getOwnerName();
                if (!Utils.isNullString(ownerName)) {
                    mTvCompanyName.setText(ownerName);
                }
                // The returned doors are added after the local first row, and an empty or null
                // list leaves the adapter untouched.
                if (CollectionUtils.isNotEmpty(rsp.getListDoorAccess())) {
                    List<DoorAccessDTO> listDoorAccess = rsp.getListDoorAccess();
                    mDoorAccessDTOs.addAll(listDoorAccess);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private boolean onRequestError(RestRequestBase request, int errorCode, String message) {

        return false;
    }

    private void onRequestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

}
