/*
 * Shows the signed-in user's door keys in a list and links each key to a Bluetooth lock found
 * nearby, so a detail screen can receive that device. onCreate starts three separate flows: the
 * key-list request, the face-sync-status request, and a Bluetooth check that either starts a scan
 * or asks to enable Bluetooth or grant permissions, and then calls scan again once that succeeds.
 * The key response and the scan-stop callback both rebuild the shared mAuthScanData list the same
 * way. They pair each auth DTO with a scanned device whose MAC equals its hardware id, then sort
 * the list and notify the adapter. The key response also caches the auth list with the user id,
 * and the scan-stop path uses that cache only when its user id matches the current user.
 */
package com.taltevo.android.vendor.module.aclink.main.old.key;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.taltevo.aclink.rest.aclink.DoorAccessDriverType;
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.aclink.rest.aclink.GetPhotoSyncResultRequest;
import com.taltevo.aclink.rest.aclink.GetPhotoSyncResultResponse;
import com.taltevo.aclink.rest.aclink.GetPhotoSyncResultRestResponse;
import com.taltevo.aclink.rest.aclink.ListUserAuthRequest;
import com.taltevo.aclink.rest.aclink.ListUserAuthRestResponse;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkController;
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkUtil;
import com.taltevo.android.vendor.module.aclink.main.common.util.CacheAccessControl;
import com.taltevo.android.vendor.module.aclink.main.face.ShotFaceActivity;
import com.taltevo.android.vendor.module.aclink.main.key.model.AclinkModel;
import com.taltevo.android.vendor.module.aclink.main.key.model.UserNewKey;
import com.taltevo.android.vendor.module.aclink.main.old.AclinkSettingActivity;
import com.taltevo.android.vendor.module.aclink.main.password.PasswordDetailActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.user.UserInfo;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
public class KeysActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener, RestCallback, UiProgress.Callback {

	private static final String TAG = "KeysActivity";
	/**
	 * Also used as the permission request code below API 31, so a grant or an enabled adapter both
	 * lead back to scan.
	 */
	private static final int REQUEST_ENABLE_BT = 1;
	/**
	 * Request ids are matched in onRestComplete, onRestError and onRestStateChanged to tell the
	 * two REST calls apart.
	 */
	private static final int REQUEST_KEYS = 2;
	private static final int REQUEST_FACE_STATUS = 3;
	private static final int REQUEST_SHOT_RESULT = 4;//拍摄结果提交后

	private KeysAdapter keyAdapter;
	private ListView listView;
	private UiProgress mUiProgress;
	private LoadingFooter loadingFooter;
	/**
	 * Set to true only while the finger drags the list, so onScroll ignores scroll events caused
	 * by data changes or flings.
	 */
	private boolean isUserOperation = false;
	/**
	 * Holds the last face sync status from the server, 0 until that response arrives, and is
	 * forwarded to the settings screen.
	 */
	private byte mFaceStatus;
	private LinearLayout mLayoutTips;

	public static void actionActivity(Context context) {
		Intent intent = new Intent(context, KeysActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aclink_activity_accesscontrol_keys);
		ImmersionBar.with(this)
				.supportActionBar(true)
				.statusBarColor(R.color.sdk_color_155)
				.init();
		if (getSupportActionBar() != null) {
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.sdk_color_155)));
		}
		initView();
		loadData();
		loadFaceStatus();
		scan();
	}

	/**
	 * The controller's callback flags are checked in order (BLE supported, adapter on, scan
	 * permission granted), and each failure stops before scanning.
	 */
	private void scan() {
		AclinkController.instance().checkBluetoothStatus(this, (supported, open, enable) -> {
			if (!supported) {
				ToastManager.showToastShort(this, "不支持BLE");
				return;
			}
			if (!open) {
				ToastManager.showToastShort(this, "没打开蓝牙");
				new androidx.appcompat.app.AlertDialog.Builder(this)
						.setTitle("提示")
						.setMessage("打开蓝牙，以使用蓝牙门禁")
						.setPositiveButton(R.string.confirm, (dialog, which) -> {
									startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
											REQUEST_ENABLE_BT);
								}
						)
						.create()
						.show();
				return;
			}
			if (!enable) {// 扫描所需权限未授予
				// Below API 31 scanning needs the location permission; from 31 it needs the
				// Bluetooth permissions and uses request code 8. The grant listener ignores the
				// code and rescans in both cases.
				if(Build.VERSION.SDK_INT < 31){
					// 31以下，蓝牙扫描需要定位权限
					PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_LOCATION, REQUEST_ENABLE_BT);
				} else {
					// 31及以上，蓝牙扫描需要蓝牙权限
					PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_BLUETOOTH, new int[]{8}, 8);
				}
				return;
			}

			AclinkController.instance().scan(new AclinkController.ScanCallback() {
				@Override
				public void scanStart() {

				}

				@Override
				public void scanStop() {
					// The list is rebuilt from the cached keys, not from a new request, so a scan
					// that ends before the key response still shows devices. An empty cache, or
					// one saved for another user, leaves the list unchanged.
					UserNewKey ui = CacheAccessControl.loadUserNewKey();
					if (ui == null)
						return;
					long havekeyUserId = ui.getUserId();
					List<DoorAuthLiteDTO> doorAuthLiteDTOS = ui.getAuths();
					UserInfo userInfo = UserInfoCache.getUserInfo();
					if (doorAuthLiteDTOS == null || doorAuthLiteDTOS.size() == 0
							|| userInfo == null || userInfo.getId() == null || userInfo.getId()
							!= havekeyUserId)
						return;

					// Cleared and refilled in place rather than replaced, because the adapter
					// holds this same list object.
					mAuthScanData.clear();
					for (int i=0; i<doorAuthLiteDTOS.size(); i++) {
						AclinkModel aclinkmodel = new AclinkModel();
						aclinkmodel.setDto(doorAuthLiteDTOS.get(i));
						// There is no break, so when several scanned entries share a MAC the last
						// one found is the one kept.
						for (int j=0; j<mScanList.size(); j++) {
							BleDevice device = mScanList.get(j);
							if (device.getMac().equals(aclinkmodel.getDto().getHardwareId())) {
								aclinkmodel.setBleDevice(device);
							}
						}
						mAuthScanData.add(aclinkmodel);
					}
					Collections.sort(mAuthScanData);
					keyAdapter.notifyDataSetChanged();
				}

				@Override
				public void scanResult(BleDevice bleDevice) {
					if (AclinkUtil.isAclink(bleDevice)) {
						// Every matching advertisement is added without checking for duplicates,
						// so the same lock can appear more than once.
						mScanList.add(bleDevice);
					}
				}
			});
		});

	}

	@Override
	protected void onInitZlNavigation(ZlNavigationBar zlNavigationBar) {
		super.onInitZlNavigation(zlNavigationBar);
		// Menu id 0 is the value onMenuClick tests to open settings.
		zlNavigationBar.addTextMenuView(0, R.string.aclink_settings);
	}

	@Override
	public boolean onMenuClick(int menuId) {
		if (menuId == 0) {
			// Before the key response arrives, mDtos is still the empty list it was created with,
			// so settings receives an empty JSON array.
			AclinkSettingActivity.actionActivity(this, GsonHelper.toJson(mDtos), mFaceStatus);
			return true;
		}
		return super.onMenuClick(menuId);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// When PermissionUtils takes the result, the listener below decides what happens next and
		// the super call is skipped.
		if(PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, permissionListener)){
			return;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	private PermissionUtils.PermissionListener permissionListener = new PermissionUtils.PermissionListener() {
		@Override
		public void onPermissionGranted(int requestCode) {
			scan();
		}

		@Override
		public void onPermissionDenied(int requestCode) {
			PermissionUtils.showPermissionDialog(R.string.flavor_app_name, KeysActivity.this, requestCode);
		}
	};

	private void initView() {
		mLayoutTips = findViewById(R.id.layout_tips);
		listView = findViewById(R.id.listView);
		loadingFooter = new LoadingFooter(this);
		// The footer is not selectable, so tapping it never reaches the item click handler below.
		listView.addFooterView(loadingFooter.getView(), null, false);
		listView.setOnScrollListener(this);

		// The adapter is given mAuthScanData itself, so every rebuild only needs
		// notifyDataSetChanged.
		keyAdapter = new KeysAdapter(this, mAuthScanData);
		listView.setAdapter(keyAdapter);

		mUiProgress = new UiProgress(this, 1, this);
		mUiProgress.attach((ViewGroup) findViewById(android.R.id.content), findViewById(R.id.container));
		// The loading view stays until a key response, error or QUIT state switches it.
		mUiProgress.loading();

		mLayoutTips.setOnClickListener(new MildClickListener() {
			@Override
			public void onMildClick(View v) {
				ShotFaceActivity.actionActivityForResult(KeysActivity.this, REQUEST_SHOT_RESULT);
			}
		});

		//选择
		listView.setOnItemClickListener((parent, view, position, id) -> {
			AclinkModel dateSocketModel = (AclinkModel)parent.getItemAtPosition(position);
			// Entries without a DTO cannot be opened and are ignored.
			if (dateSocketModel.getDto() == null) {
				return;
			}

			// The card style repeats every four rows. For example, position 5 gives 1, which picks
			// the brown gradient and #E0C088. The defaults above equal case 0.
			int util = position % 4;
			int resId = R.drawable.aclink_shape_bg_top_rectangle_gradient_blackish_green;
			int color = Color.parseColor("#5CD9D9");
			switch (util) {
				case 0:
					resId = R.drawable.aclink_shape_bg_top_rectangle_gradient_blackish_green;
					color = Color.parseColor("#5CD9D9");
					break;
				case 1:
					resId = R.drawable.shape_bg_top_rectangle_gradient_brown;
					color = Color.parseColor("#E0C088");
					break;
				case 2:
					resId = R.drawable.shape_bg_top_rectangle_gradient_blue;
					color = Color.parseColor("#1BB7FF");
					break;
				case 3:
					resId = R.drawable.shape_bg_top_rectangle_gradient_red;
					color = Color.parseColor("#FF8B8B");
					break;
			}
			String versionCode = dateSocketModel.getDto().getDriver();
			// A non-empty driver other than YUNDING opens the lock detail screen with the matched
			// BLE device, which is null if none was scanned. An empty driver or YUNDING opens the
			// password detail screen.
			if (!TextUtils.isEmpty(versionCode) && !versionCode.equals(DoorAccessDriverType.YUNDING.getCode())) {
				AclinkDetailsActivity.actionActivity(this, dateSocketModel.getDto(), resId, color, dateSocketModel.getBleDevice());
			} else {
				// 云丁的门禁
				PasswordDetailActivity.actionActivity(this, position, GsonHelper.toJson(dateSocketModel.getDto()));
			}
		});
	}

	/**
	 * Stays 0 when no cached user has an id, and is stored with the cached keys so that scanStop
	 * can check who they belong to.
	 */
	private long mUserId;

    private ArrayList<BleDevice> mScanList = new ArrayList<>();
	private List<AclinkModel> mAuthScanData = new ArrayList<>();

	public void loadData(){
		UserInfo userInfo = UserInfoCache.getUserInfo();
		if (userInfo != null && userInfo.getId() != null) {
			mUserId = userInfo.getId();
		}
		// While mPageAnchor is null the footer is marked TheEnd, which makes onScroll return
		// before it can request more.
		if (mPageAnchor == null) {
			loadingFooter.setState(LoadingFooter.State.TheEnd);
		}
		// The request sends no anchor, and the response replaces the whole list.
		ListUserAuthRequest request = new ListUserAuthRequest(this);
		request.setId(REQUEST_KEYS);
		request.setRestCallback(this);
		this.executeRequest(request.call());
	}

	private void loadFaceStatus() {
		GetPhotoSyncResultRequest request = new GetPhotoSyncResultRequest(this);
		request.setId(REQUEST_FACE_STATUS);
		request.setRestCallback(this);
		this.executeRequest(request.call());
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			isUserOperation = false;
		} else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			isUserOperation = true;
		}
	}

	/**
	 * Null means there is no further page to load.
	 */
	private Long mPageAnchor = null;
	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		//不是用户操作时，不加载
		if (!isUserOperation) {
			return;
		}
		if (loadingFooter.getState() == LoadingFooter.State.Loading
				|| loadingFooter.getState() == LoadingFooter.State.TheEnd) {
			return;
		}
		// A load is triggered when the last row is visible, the list holds more than the header
		// and footer views, and the adapter has entries. For example, 5 keys plus 1 footer give a
		// total of 6, and first 2 with 4 visible reaches 6.
		if ((firstVisibleItem + visibleItemCount) >= totalItemCount
				&& totalItemCount != 0
				&& totalItemCount != listView.getHeaderViewsCount() + listView.getFooterViewsCount()
				&& keyAdapter.getCount() > 0) {
			loadData();
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		AclinkController.instance().destroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result from the enable-Bluetooth dialog retries the scan. A successful face shot hides
		// the tip banner without waiting for a new status request.
		if (REQUEST_ENABLE_BT == requestCode) {
			if (RESULT_OK == resultCode) {
				scan();
			}
		} else if (REQUEST_SHOT_RESULT == requestCode) {
			if (resultCode == RESULT_OK) {
				mLayoutTips.setVisibility(View.GONE);
			}
		}
	}

	private ArrayList<DoorAuthLiteDTO> mDtos = new ArrayList<>();

	@Override
	public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

		switch (request.getId()) {
			case REQUEST_KEYS:
			    if (response != null) {
                    ListUserAuthRestResponse fresponse = (ListUserAuthRestResponse) response;
                    if (fresponse != null) {
                        // Assumes the auths list is an ArrayList. If it is null, the displayed
                        // list is left as it was.
                        mDtos = (ArrayList<DoorAuthLiteDTO>) fresponse.getResponse().getAuths();
                        if (mDtos != null) {
                        	mAuthScanData.clear();
                            for (int i=0; i<mDtos.size(); i++) {
				                AclinkModel aclinkmodel = new AclinkModel();
				                aclinkmodel.setDto(mDtos.get(i));
				                for (int j=0; j<mScanList.size(); j++) {
                                    BleDevice device = mScanList.get(j);
                                    if (device.getMac().equals(aclinkmodel.getDto().getHardwareId())) {
                                        aclinkmodel.setBleDevice(device);
                                    }
                                }
				                mAuthScanData.add(aclinkmodel);
                            }
                            Collections.sort(mAuthScanData);
                            keyAdapter.notifyDataSetChanged();
                        }

                        // The cache is written even when the auths are null, and scanStop checks
                        // for that before using it.
                        UserNewKey ui = new UserNewKey();
                        ui.setAuths(mDtos);
                        ui.setUserId(mUserId);
                        CacheAccessControl.cacheNewDoorkey(ui);
                    }
                }
				// This runs even when the response was null, so the empty-state image also appears
				// when nothing could be read.
				if (keyAdapter.getCount() == 0) {
						mUiProgress.loadingSuccessButEmpty(R.drawable.aclink_entrance_guard_key_list_none_img,
	                			"暂无可用钥匙", null);
					} else {
						mUiProgress.loadingSuccess();
					}
                break;
			case REQUEST_FACE_STATUS:
				if (response != null) {
					GetPhotoSyncResultResponse resultResponse = ((GetPhotoSyncResultRestResponse) response).getResponse();
					if (resultResponse != null) {
						// A missing status counts as 0. A status of 0 or 3 shows the face-shot
						// tip, 1 or 2 hides it, and any other value leaves it as it is.
						byte faceSyncStatus = resultResponse.getFaceSyncStatus() == null ? 0 : resultResponse.getFaceSyncStatus();
						mFaceStatus = faceSyncStatus;
						switch (faceSyncStatus) {
							case 0:
							case 3:
								mLayoutTips.setVisibility(View.VISIBLE);
								break;
							case 1:
							case 2:
								//同步中 & 已完成
								mLayoutTips.setVisibility(View.GONE);
								break;
						}
					}
				}
				break;
		}

		return true;
	}

	@Override
	public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // The error view is shown only when there is nothing to display, so a list from an earlier
        // load stays visible after a failure.
        if (request.getId() == REQUEST_KEYS) {
            if (keyAdapter.getCount() == 0) {
                mUiProgress.error(getString(R.string.load_data_error_2));
            }
        }
		return false;
	}

	@Override
	public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
		if (request.getId() == REQUEST_KEYS) {
			if (state == RestRequestBase.RestState.QUIT) {
				// When the request quits, a live connection or existing entries give the success
				// view; otherwise the no-network view is shown.
				if (TaltevoApp.getNetHelper().isConnected() || keyAdapter.getCount() > 0) {
					mUiProgress.loadingSuccess();
				} else {
					mUiProgress.networkNo();
				}
			}
		}
	}

	/**
	 * UiProgress retry callbacks are left empty, so its error and empty views trigger no reload.
	 */
	@Override
	public void todoAfterError() {

	}

	@Override
	public void todoAfterEmpty() {

	}

	@Override
	public void todoAfterNetworkBlocked() {

	}

}
