/*
 * Map screen for choosing an address from the device location, a map tap, an edited name or a
 * keyword POI search; in read-only mode it only shows a given spot. Arguments packed by the
 * buildBundle helpers are read into mAddress, and a coordinate pair with both values positive is
 * converted from BD-09 to GCJ-02 for the map. Location, reverse-geocode and POI results arrive
 * through EHMapHelper callbacks, and each one updates the shared mAddress, the chosen-spot marker
 * and the info panel. A search list overlays the map while it is open, and back handling closes
 * the list before leaving the screen. The confirm menu converts mAddress back to BD-09, posts it
 * on the default EventBus and finishes the activity.
 */
package com.taltevo.android.modual.address;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.model.Address;
import com.taltevo.android.sdk.map.CoordinateConverter;
import com.taltevo.android.sdk.map.EHMapHelper;
import com.taltevo.android.sdk.map.listener.GeoResultListener;
import com.taltevo.android.sdk.map.listener.LocateResultListener;
import com.taltevo.android.sdk.map.model.GeoResultMsg;
import com.taltevo.android.sdk.map.model.LocationMsg;
import com.taltevo.android.sdk.map.model.PoiMsg;
import com.taltevo.android.sdk.map.model.PoiResultMsg;
import com.taltevo.android.sdk.map.model.ReverseGeoResultMsg;
import com.taltevo.android.sdk.map.widget.EHMapView;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NavigatorSearchView;
import com.taltevo.android.sdk.widget.dialog.ZlInputDialog;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements LocateResultListener so that it can pass itself to locateOnMap and receive each fix
 * in locateResult.
 */
@Deprecated
public class LocateAddressActivity extends BaseFragmentActivity implements LocateResultListener {
    private static final String TAG = LocateAddressActivity.class.getSimpleName();

    //address
    private static final String KEY_CITY = "key_city";
    /**
     * Bundle keys shared by buildBundle and parseArgument. An absent key reads back as 0, false or
     * an empty string.
     */
    private static final String KEY_NAME = "key_name";
    private static final String KEY_LATITUDE = "key_latitude";
    private static final String KEY_LONGITUDE = "key_longitude";
    private static final String KEY_FLAG = "key_flag";
    private static final String KEY_ONLY_READ = "key_only_read";  // Is it only used for reading ? true is yes,false is no.

    /**
     * Created only in onInitZlNavigation in editable mode, so it stays null in read-only mode;
     * that is why every use is null-checked.
     */
    private View mConfirm;
    private FrameLayout mFrameSearchBar;
    private RelativeLayout mRelativeOnblur;
    private MapView mMapView;
    private EHMapView mEHMapView;
    //internal use
    private AMap mAMap;
    /**
     * Marker for the currently chosen spot. Every path that replaces it removes the old one first,
     * so this field tracks a single marker.
     */
    private Marker poiMarker;
    private Button mBtnRelocate;
    private ListView mListView;
    private TextView mTvWithoutResult;
    private LinearLayout mRelativeAddressInfo;
    private TextView mTvAddressInfoName;
    private TextView mTvAddressInfoDetail;
    /**
     * Marker for the device position, replaced on every successful fix in locateResult.
     */
    private Marker currentLocationMarker;
    private NavigatorSearchView mSearchView;
    private EditText mEtSearchKeyword;
    /**
     * Keyword used by the latest search. showPoiMsgList compares it with the edit text to drop
     * stale results, and rows highlight it.
     */
    private String mCurrentSearchKeyword;
    private LoadingFooter mLoadingFooter;
    /**
     * Assigned at the start of parseArgument, which runs first in onCreate, so all later
     * initialisation can use it.
     */
    private LocateAddressActivity mActivity;
    /**
     * Backing list of mAdapter. It is cleared at each new search and grows by one page per result.
     */
    private final List<PoiMsg> mPoiMsgList = new ArrayList<>();
    /**
     * Set by search() and cleared at the end of showPoiMsgList. While it is true, typing does not
     * start another search.
     */
    private boolean isSearching;
    /**
     * Next page number to request. It resets to 1 per search and advances only when a page returns
     * items.
     */
    private int mPageNum = 1;

    /**
     * True from initLocate until the first reverse-geocode result when the screen opened with
     * non-zero coordinates. It routes locateResult and reverseGeoResult to the
     * keep-the-given-address branch.
     */
    private boolean mIsInitialized;
    /**
     * Caller-supplied value that is passed through unchanged to the posted Address on confirm.
     */
    private int mFlag;
    /**
     * Last successful device fix, written only in locateResult.
     */
    private double mLatitude;
    private double mLongitude;
    private boolean mIsOnlyRead;
    /**
     * The single address being shown or edited. Every callback mutates it in place; it holds
     * GCJ-02 coordinates while the screen is open.
     */
    private Address mAddress;
    /**
     * Created in initListener, so the lifecycle methods guard against null.
     */
    private EHMapHelper mEHMapHelper;

    /**
     * Stores no coordinates, so initLocate treats the address as having no starting point; the
     * flag is 0.
     */
    @Deprecated
    public static Bundle buildBundle(String city, String name) {
        return buildBundle(city, name, null, null);
    }

    /**
     * Stores neither a city nor a flag, so parseArgument reads an empty city and flag 0. Null
     * coordinates are omitted and read back as 0.
     */
    public static Bundle buildBundle(String name, Double latitude, Double longitude) {
        Bundle args = new Bundle();
        if (name != null) {
            args.putString(KEY_NAME, name);
        }
        if (latitude != null) {
            args.putDouble(KEY_LATITUDE, latitude);
        }
        if (longitude != null) {
            args.putDouble(KEY_LONGITUDE, longitude);
        }
        return args;
    }

    public static Bundle buildBundle(String city, String name, Double latitude, Double longitude) {
        return buildBundle(city, name, latitude, longitude, 0);
    }

    /**
     * Null arguments are skipped, but the flag is always written.
     */
    public static Bundle buildBundle(String city, String name, Double latitude, Double longitude, int flag) {
        Bundle args = new Bundle();
        if (city != null) {
            args.putString(KEY_CITY, city);
        }
        if (name != null) {
            args.putString(KEY_NAME, name);
        }
        if (latitude != null) {
            args.putDouble(KEY_LATITUDE, latitude);
        }
        if (longitude != null) {
            args.putDouble(KEY_LONGITUDE, longitude);
        }
        args.putInt(KEY_FLAG, flag);
        return args;
    }

    /**
     * Silently does nothing when either argument is null. It writes the read-only key into the
     * caller's bundle before starting the screen.
     */
    public static void actionActivity(Context context, Bundle args, boolean isOnlyRead) {
        if (context == null) {
            return;
        }
        if (args == null) {
            return;
        }

        Intent intent = new Intent(context, LocateAddressActivity.class);
        args.putBoolean(KEY_ONLY_READ, isOnlyRead);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    public static void actionActivity(Activity activity, Bundle args) {
        // The two-argument form always opens the screen read-only.
        actionActivity(activity, args, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run first, because mIsOnlyRead chooses the status-bar style below and the view
        // setup in initViews.
        parseArgument();
        if (!mIsOnlyRead) {
            ImmersionBar.with(this).supportActionBar(true)
                    .statusBarColor(R.color.sdk_color_status_bar)
                    .autoStatusBarDarkModeEnable(true)
                    .init();
        } else {
            // Read-only mode draws under a translucent status bar, matching the transparent
            // navigation bar that initViews sets.
            ImmersionBar.with(this).statusBarDarkFont(true).init();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Called before setContentView inflates the layout that contains the map view.
        EHMapHelper.updatePrivacyStatus(this);
        setContentView(R.layout.activity_locate_address);

        mEHMapView = findViewById(R.id.my_map_view);
        mMapView = mEHMapView.getMapView();
        // The MapView receives the saved state here; it must be created before initialize reads
        // the map from it.
        mMapView.onCreate(savedInstanceState);

        initialize();
    }

    /**
     * Order matters: initViews obtains mAMap and the views, and initListener creates mEHMapHelper,
     * which initData needs through initLocate. Swapping them would dereference null fields.
     */
    private void initialize() {
        initViews();
        initListener();
        initData();
        invalidateOptionsMenu();
    }

    private void parseArgument() {
        mActivity = this;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mFlag = bundle.getInt(KEY_FLAG);

            // Missing coordinates read as 0.
            double longitude = bundle.getDouble(KEY_LONGITUDE, 0);
            double latitude = bundle.getDouble(KEY_LATITUDE, 0);

            double mLatitude = latitude;
            double mLongitude = longitude;
            LatLng desLatLng = new LatLng(mLongitude, mLatitude);
            // The converter runs only when both values are strictly positive. A missing pair stays
            // (0, 0), which initLocate then reads as no starting address.
            if (mLongitude > 0.0 && mLatitude > 0.0) {
                desLatLng = CoordinateConverter.bd09llToGcj02(mLongitude, mLatitude);
            }

            // City and name default to empty strings. The detail address starts empty and is
            // filled later by reverse geocoding.
            mAddress = new Address(bundle.getString(KEY_CITY, ""), bundle.getString(KEY_NAME, ""),
                    "", desLatLng.latitude, desLatLng.longitude);
            // With no extras at all, the else branch leaves mIsOnlyRead false, so the screen opens
            // editable with an empty Address.
            mIsOnlyRead = bundle.getBoolean(KEY_ONLY_READ, false);
        } else {
            //default
            mAddress = new Address();
        }
    }

    private void initViews() {
        mFrameSearchBar = (FrameLayout) findViewById(R.id.frame_search_bar);
        mRelativeOnblur = (RelativeLayout) findViewById(R.id.relative_onblur);

        mAMap = mEHMapView.getMap();

        mBtnRelocate = mEHMapView.getRelocateBtn();

        mListView = (ListView) findViewById(R.id.list_view);
        mTvWithoutResult = (TextView) findViewById(R.id.tv_without_result);
        mRelativeAddressInfo = (LinearLayout) findViewById(R.id.relative_address_info);
        mTvAddressInfoName = (TextView) findViewById(R.id.tv_address_info_name);
        mTvAddressInfoDetail = (TextView) findViewById(R.id.tv_address_info_detail);
        mLoadingFooter = new LoadingFooter(mActivity);

        // Read-only mode uses a transparent navigation bar with no title and a dark back icon,
        // hides the search bar and removes the edit icon from the name.
        if (mIsOnlyRead) {
            if (getNavigationBar() != null) {
                getNavigationBar().setNavigationBarStyle(ZlNavigationBar.NavigationBarStyle.TRANSPARENT);
                getNavigationBar().setTitle("");
                getNavigationBar().setHomeBackIcon(ContextCompat.getDrawable(this, R.drawable.uikit_navigator_back_black_btn_normal));
                getNavigationBar().setShowHomeBack(true);
            }

            mFrameSearchBar.setVisibility(View.GONE);
            mTvAddressInfoName.setCompoundDrawables(null, null, null, null);
        }

        initSupportActionBar();
    }

    /**
     * Builds the search view, which stays detached until showListView sets it as the navigation
     * bar's custom view.
     */
    private void initSupportActionBar() {


            mSearchView = new NavigatorSearchView(this);
        mSearchView.setColorFilter(0xffc8c7cc, PorterDuff.Mode.MULTIPLY);
        mSearchView.setQueryHint(getString(R.string.search));
        mSearchView.clearFocus();

            // Looks up the inner EditText by id so the IME search action and the TextWatcher in
            // initListener can attach to it.
            mEtSearchKeyword = (EditText) mSearchView.findViewById(R.id.search_src_text);
            mEtSearchKeyword.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            mEtSearchKeyword.setTextSize(16);

            mEtSearchKeyword.setTextColor(getResources().getColor(R.color.sdk_color_008));
            // The navigation divider is shown only in editable mode.
            if (mIsOnlyRead) {
                mFrameSearchBar.setVisibility(View.GONE);
                if (getNavigationBar() != null) {
                    getNavigationBar().setShowDivider(false);
                }
            } else {
                if (getNavigationBar() != null) {
                    getNavigationBar().setShowDivider(true);
                }
            }
    }

    private void initListener() {

        // Home-back first closes an open search list and only finishes when the list is hidden. It
        // returns true to consume the click.
        getNavigationBar().addOnHomeBackClickListener(new ZlNavigationBar.OnHomeBackClickListener() {
            @Override
            public boolean onHomeBackClick() {
                if (mListView.getVisibility() == View.VISIBLE) {
                    hideListView();
                } else {
                    finish();
                }

                return true;
            }
        });

        // Tapping the collapsed search bar enters list mode.
        mRelativeOnblur.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                showListView();
            }
        });

        mSearchView.setButtonOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Acts only while the list is open: it hides the keyboard, and onBackPressed then
                // closes the list.
                if (mListView.getVisibility() == View.VISIBLE) {
                    hideInputWindow();
                    onBackPressed();
                }
            }
        });

        // Uses the application context. It must exist before any listener below, or initLocate,
        // calls it.
        mEHMapHelper = new EHMapHelper(TaltevoApp.getContext());

        mBtnRelocate.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Reuses the same locate flow as startup, so the fix arrives in locateResult.
                mEHMapHelper.locateOnMap(mEHMapView, mActivity);
            }
        });
        mRelativeAddressInfo.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Re-centres on the current address at zoom 15. The marker returned here is not
                // kept in poiMarker.
                mEHMapHelper.addInfoWindowOnMap(mEHMapView, mAddress.getLatitude(), mAddress.getLongitude(), true);
                LatLng poiLatLng = new LatLng(mAddress.getLatitude(), mAddress.getLongitude());
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(poiLatLng, 15));
            }
        });
        mEHMapHelper.setGeoResultListener(new GeoResultListener() {
            @Override
            public void reverseGeoResult(ReverseGeoResultMsg result) {
                hideProgress();
                // Startup branch: only the detail address is taken, so the name, city and
                // coordinates from the arguments are kept. A null result yields an empty address,
                // and showAddressInfo then hides the panel. Clearing the flag sends later results
                // to the other branch.
                if (mIsInitialized) {
                    mAddress.setAddress(result == null ? "" : result.getAddress());
                    markAddress(mAddress);
                    mIsInitialized = false;
                } else if (result != null) {
                    ReverseGeoResultMsg.AddressComponent addressComponent = result.getAddressComponent();
                    mAddress.setCityName(addressComponent.city);
                    if (TextUtils.isEmpty(mAddress.getName())) {
                        if(!Utils.isNullString(addressComponent.building)){
                            mAddress.setName(addressComponent.building);
                        }else{
                            mAddress.setName(addressComponent.street);
                        }
                    }

                    mAddress.setAddress(result.getAddress());
                    mAddress.setLatitude(result.getLatitude());
                    mAddress.setLongitude(result.getLongitude());
                    showAddressInfo(mAddress);
                }
            }

            @Override
            public void emptyResult() {
                // Handled like an empty POI search: the list is cleared and the no-result state is
                // shown if the list is open.
                showPoiMsgList(null);
            }

            @Override
            public void geoResult(GeoResultMsg result) {

            }
        });

        // These listeners exist only in editable mode, so a read-only map ignores taps, POI
        // results and name edits.
        if (!mIsOnlyRead) {
            mEHMapHelper.setPoiSearchResultListener(result -> showPoiMsgList(result));
            mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    if (poiMarker != null) {
                        poiMarker.remove();
                    }
                    // Removes the helper's own current-location marker; currentLocationMarker in
                    // this class is left in place.
                    mEHMapHelper.removeCurrentLocationMarker();
                    poiMarker = mEHMapHelper.addInfoWindowOnMap(mEHMapView, latLng.latitude, latLng.longitude, true);
                    // Cleared so that the reverse-geocode result refills the name from the
                    // building or the street instead of keeping the old one.
                    mAddress.setName("");
                    mEHMapHelper.reverseGeoCode(latLng.latitude, latLng.longitude);
                }
            });
            mTvAddressInfoName.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    String title = getString(R.string.map_dialog_address_edit);
                    // Confirming writes the typed text to both mAddress and the label; cancelling
                    // changes nothing.
                    new ZlInputDialog(LocateAddressActivity.this)
                            .setTitle(title)
                            .setHint(title)
                            .setContent(mAddress.getName())
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.button_confirm, (dialog, which) -> {
                                mAddress.setName(dialog.getContent());
                                mTvAddressInfoName.setText(dialog.getContent());
                            })
                            .show();
                }
            });
        }
        // Copies every field of the tapped POI into mAddress, moves the chosen marker, zooms to 15
        // and leaves list mode.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            PoiMsg ema = (PoiMsg) mAdapter.getItem(position);
            String cityName = ema.getCity();
            String name = ema.getName();
            String address = ema.getAddress();
            double latitude = ema.getLatitude();
            double longitude = ema.getLongitude();

            mAddress.setCityName(cityName);
            mAddress.setName(name);
            mAddress.setAddress(address);
            mAddress.setLatitude(latitude);
            mAddress.setLongitude(longitude);
            showAddressInfo(mAddress);
            if (poiMarker != null) {
                poiMarker.remove();
            }
            poiMarker = mEHMapHelper.addInfoWindowOnMap(mEHMapView, latitude, longitude, true);
            LatLng poiLatLng = new LatLng(latitude, longitude);
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(poiLatLng, 15));
            hideListView();
        });
        // On the IME search action the keyboard is hidden, and a blank trimmed keyword is rejected
        // with a toast and false.
        mEtSearchKeyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftInputFromWindow();
                mCurrentSearchKeyword = mEtSearchKeyword.getText().toString().trim();

                if (Utils.isNullString(mCurrentSearchKeyword)) {
                    ToastManager.showToastShort(this, R.string.search_hint);
                    return false;
                }

                mSearchView.clearFocus();
                search();
                return true;
            }
            return false;
        });
        mEtSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text, as hideListView does, starts no search.
                if (s.length() == 0) {
                    return;
                }

                // Skips keystrokes while a request is in flight. Results for a stale keyword are
                // caught later in showPoiMsgList.
                if (isSearching) {
                    return;
                }

                synchronized (this) {
                    search();
                }
            }
        });
    }

    /**
     * Starts a fresh search from page 1 around mAddress. The list is cleared and notified first so
     * that old rows disappear before the new results arrive.
     */
    private void search() {
        isSearching = true;

        mCurrentSearchKeyword = mEtSearchKeyword.getText().toString();
        mPageNum = 1;
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        mPoiMsgList.clear();
        mAdapter.notifyDataSetChanged();

        if (mAddress != null && mCurrentSearchKeyword != null) {
            mEHMapHelper.poiSearch(mAddress.getLatitude(), mAddress.getLongitude(), mCurrentSearchKeyword, mPageNum);
        }
    }

    /**
     * A null result, from the empty-result callback or from the recursive call below, resets the
     * list to the no-result state; otherwise one page is merged.
     */
    private synchronized void showPoiMsgList(PoiResultMsg result) {
        if (result != null) {
            mTvWithoutResult.setVisibility(View.GONE);
            // When the text has changed since the request was sent, the page is dropped and
            // search() runs again for the current text.
            if (mEtSearchKeyword.getText().toString().equals(mCurrentSearchKeyword)) { //处理快速搜索时回调顺序引起的bug
                List<PoiMsg> poiItems = result.getPoiInfoList();
                mListView.setBackgroundColor(ContextCompat.getColor(this, R.color.sdk_color_white));
                // Example: page 1 returns 10 items, so mPageNum becomes 2 and getCount gives 11.
                // Drawing the footer at position 10 then requests page 2.
                if (poiItems != null && poiItems.size() > 0) {
                    mPageNum++;
                    mPoiMsgList.addAll(poiItems);
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                } else {
                    // An empty first page falls into the null branch to show the no-result state.
                    // TheEnd stops the footer from requesting further pages.
                    if (mPoiMsgList.size() <= 0) {
                        showPoiMsgList(null);
                    }
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                search();
            }
        } else {
            // The no-result label appears only while the list is open.
            if (mListView.getVisibility() == View.VISIBLE) {
                mTvWithoutResult.setVisibility(View.VISIBLE);
            }
            mPoiMsgList.clear();
            mAdapter.notifyDataSetChanged();
            mListView.setBackgroundColor(getResources().getColor(R.color.sdk_color_003));
        }

        // Reached on every path, so the TextWatcher can start the next search.
        isSearching = false;
    }

    /**
     * Replaces the chosen marker, zooms to 15 on the address and refreshes the panel.
     */
    private void markAddress(Address address) {
        if (poiMarker != null) {
            poiMarker.remove();
        }
        poiMarker = mEHMapHelper.addInfoWindowOnMap(mEHMapView, address.getLatitude(), address.getLongitude(), true);
        LatLng poiLatLng = new LatLng(address.getLatitude(), address.getLongitude());
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(poiLatLng, 15));
        showAddressInfo(address);
    }

    private void showAddressInfo(Address address) {
        // The panel is filled only when both the name and the detail are non-empty; otherwise it
        // is hidden and its texts are cleared.
        if (address != null
                && !TextUtils.isEmpty(address.getName())
                && !TextUtils.isEmpty(address.getAddress())) {
            mTvAddressInfoName.setText(address.getName());
            mTvAddressInfoDetail.setText(address.getAddress());
            // Stays hidden while the list is open; hideListView makes it visible again.
            if (mListView.getVisibility() != View.VISIBLE) {
                mRelativeAddressInfo.setVisibility(View.VISIBLE);
            }
            // The pencil icon marks the name as editable, so it is added only outside read-only
            // mode.
            if (!mIsOnlyRead) {
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.edit_orage);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    mTvAddressInfoName.setCompoundDrawables(null, null, drawable, null);
                }
            }

        } else {
            mRelativeAddressInfo.setVisibility(View.GONE);
            mTvAddressInfoName.setText("");
            mTvAddressInfoDetail.setText("");
        }
    }

    private void showListView() {
        if (getNavigationBar() != null) {
            // Attaches the search view only once, on the first time list mode opens.
            if (getNavigationBar().getCustomView() == null) {
                getNavigationBar().setCustomView(mSearchView);
            }
        }

        if (mConfirm != null) {
            mConfirm.setVisibility(View.GONE);
        }
        mFrameSearchBar.setVisibility(View.GONE);

        mListView.setVisibility(View.VISIBLE);
        // A half-transparent background lets the map show through until results arrive and
        // showPoiMsgList sets a solid color.
        mListView.setBackgroundColor(getResources().getColor(R.color.bg_half_transparent));
        mRelativeAddressInfo.setVisibility(View.GONE);

        mEtSearchKeyword.requestFocus();
        showInputWindow();
    }

    /**
     * Reverses showListView. The list is cleared without a notify because it is hidden, and
     * emptying the text starts no search.
     */
    private void hideListView() {
        if (getNavigationBar() != null) {
            getNavigationBar().setCustomView(null);
        }

        mPoiMsgList.clear();
        mRelativeAddressInfo.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mFrameSearchBar.setVisibility(View.VISIBLE);
        if (mConfirm != null) {
            mConfirm.setVisibility(View.VISIBLE);
        }
        mTvWithoutResult.setVisibility(View.GONE);
        mEtSearchKeyword.setText("");
        hideInputWindow();
    }

    private void initData() {
        mLoadingFooter.setTheEndHint(getString(R.string.comment_no_more_content));
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mListView.setAdapter(mAdapter);
        // Without a network the screen only shows a toast and does not locate; the relocate button
        // can still try later.
        if (!NetHelper.isNetworkConnected(mActivity)) {
            ToastManager.show(mActivity, R.string.please_check_you_network);
        } else {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // 判断GPS模块是否开启，如果没有则提示去设置
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (gps) {
                initLocate();
            } else {
                // When GPS is off the user chooses: "not now" still calls initLocate, while going
                // to settings does not, which leaves locating to the relocate button.
                new AlertDialog.Builder(mActivity)
                        .setTitle(R.string.location_service_not_turned_on)
                        .setMessage(R.string.please_set_in_system)
                        .setNegativeButton(R.string.not_for_now, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                initLocate();
                            }
                        })
                        .setPositiveButton(R.string.goto_setting, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Falls back to the general settings screen when the location
                                // settings screen has no handler, and ignores a second failure.
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    intent.setAction(Settings.ACTION_SETTINGS);
                                    try {
                                        startActivity(intent);
                                    } catch (Exception e1) {
                                    }
                                }
                            }
                        })
                        .create()
                        .show();
            }
        }
    }

    /**
     * The progress shown here is hidden by locateResult or reverseGeoResult.
     */
    public void initLocate() {
        showProgress(getString(R.string.locating_1));
        //when initialize maybe have address entity.
        mIsInitialized = (mAddress.getLatitude() != 0 || mAddress.getLongitude() != 0);
        mEHMapHelper.locateOnMap(mEHMapView, mActivity);
    }

    @Override
    protected void onInitZlNavigation(ZlNavigationBar navigationBar) {
        super.onInitZlNavigation(navigationBar);

        // The confirm item exists only in editable mode and starts hidden if the list is already
        // open.
        if (!mIsOnlyRead) {
            mConfirm = navigationBar.addTextMenuView(Menu.NONE, R.string.menu_locate_address_ok);
            mConfirm.setVisibility(mListView.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
        }
    }

    @Override
    public boolean onMenuClick(int id) {
        // Menu.NONE is the id given to the confirm item in onInitZlNavigation.
        switch (id) {
            case Menu.NONE:
                if (mAddress != null) {
                    mAddress.setFlag(mFlag);
                    // Converts in place from GCJ-02 to BD-09, so the posted object carries BD-09
                    // coordinates plus the flag from the arguments.
                    LatLng latLng = CoordinateConverter.gcj02ToBd09ll(mAddress.getLongitude(), mAddress.getLatitude());
                    mAddress.setLatitude(latLng.latitude);
                    mAddress.setLongitude(latLng.longitude);
                }
				EventBus.getDefault().post(mAddress);
                finish();
                break;
        }
        return super.onMenuClick(id);
    }

    /**
     * Lists POI rows followed by one footer row whose drawing triggers the next page.
     */
    private final BaseAdapter mAdapter = new BaseAdapter() {

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the footer.
            if (position >= (getCount() - 1)) {
                return 1;
            }
            return 0;
        }

        @Override
        public int getCount() {
            int count = mPoiMsgList.size();
            // An empty list shows no rows at all, so no footer is drawn and no page is requested.
            if (count <= 0) {
                return 0;
            }

            // one extra row for the loading footer
            return count + 1;
        }

        @Override
        public PoiMsg getItem(int position) {
            // Valid only for positions below the list size, that is, for POI rows.
            return mPoiMsgList.get(position);
        }

        public void setLoadingFooterState(LoadingFooter.State state) {
            mLoadingFooter.setState(state);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (getItemViewType(position) == 0) {
                View view = convertView;
                // A recycled view is reused only if it carries a ViewHolder; the footer view is
                // never tagged, so it is not reused as a POI row.
                if (view == null || (view != null && !(view.getTag() instanceof ViewHolder))) {
                    view = LayoutInflater.from(mActivity).inflate(R.layout.item_locate_address, null);
                }

                ViewHolder holder = null;
                if (view.getTag() == null) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                PoiMsg ema = getItem(position);
                holder.bindData(ema, mCurrentSearchKeyword);

                return view;
            } else {
                View view = mLoadingFooter.getView();
                // Idle moves to Loading before the request, so redraws while waiting do not send
                // duplicate requests. showPoiMsgList later sets Idle or TheEnd.
                if (mLoadingFooter.getState().equals(LoadingFooter.State.Idle)) {
                    mLoadingFooter.setState(LoadingFooter.State.Loading);
                    mEHMapHelper.poiSearch(mAddress.getLatitude(), mAddress.getLongitude(), mCurrentSearchKeyword, mPageNum);
                }

                return view;
            }
        }
    };

    /**
     * Caches the two text views of a POI row to avoid repeated lookups.
     */
    private static class ViewHolder {

        private final TextView mTvAddressName;
        private final TextView mTvAddressDetail;

        private final View mRoot;

        public ViewHolder(View root) {
            mRoot = root;

            mTvAddressName = (TextView) root.findViewById(R.id.tv_address_name);
            mTvAddressDetail = (TextView) root.findViewById(R.id.tv_address_detail);
        }

        /**
         * Wraps every occurrence of the keyword in a colored font tag, then parses the result as
         * HTML. String.replace is case-sensitive: with the keyword "Park", "Park Road" is
         * highlighted but "park road" is not.
         */
        public void bindData(PoiMsg item, String startWordStr) {
            String tempName = item.getName();
            mTvAddressName.setText(Html.fromHtml(tempName.replace(startWordStr, "<font color=\"#f58f3e\">"
                    + startWordStr + "</font>")));
            String tempDetail = item.getAddress();
            mTvAddressDetail.setText(Html.fromHtml(tempDetail.replace(startWordStr,
                    "<font color=\"#f58f3e\">" + startWordStr + "</font>")));
        }
    }

    private void hideInputWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the edit text's window token, so it works whichever view has focus.
        imm.hideSoftInputFromWindow(mEtSearchKeyword.getWindowToken(), 0); //强制隐藏键盘
    }

    private void showInputWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard even when the request is not tied to a user tap.
        imm.showSoftInput(mEtSearchKeyword, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void locateResult(LocationMsg result) {
        hideProgress();
        // A null or failed fix shows a toast and leaves the address and the markers unchanged.
        if (result == null || !result.isSuccess()) {
            ToastManager.show(mActivity, R.string.unable_location_please_retry);
            return;
        }
        mLatitude = result.getLatitude();
        mLongitude = result.getLongitude();

        // Replaces both this class's marker and the helper's, so a single device marker stays
        // visible. It is centered and not clickable.
        if (currentLocationMarker != null) {
            currentLocationMarker.remove();
        }
        mEHMapHelper.removeCurrentLocationMarker();
        currentLocationMarker = mAMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.sdk_map_locate_current))
                        .anchor(0.5f, 0.5f));
        currentLocationMarker.setPosition(new LatLng(mLatitude, mLongitude));
        currentLocationMarker.setClickable(false);
        // With a starting address, that spot, not the fix, is reverse geocoded. markAddress then
        // moves the camera there once the result arrives.
        if (mIsInitialized) {
            mEHMapHelper.reverseGeoCode(mAddress.getLatitude(), mAddress.getLongitude());
        }else if(!mIsOnlyRead){
            mAddress.setCityCode(result.getCityCode());
            mAddress.setCityName(result.getCity());
            mAddress.setName(result.getPoiName());
            mAddress.setAddress(result.getAddress());
            mAddress.setLatitude(result.getLatitude());
            mAddress.setLongitude(result.getLongitude());
            if (poiMarker != null) {
                poiMarker.remove();
            }

            poiMarker = mEHMapHelper.addInfoWindowOnMap(mEHMapView, mAddress.getLatitude(), mAddress.getLongitude(), true);
            showAddressInfo(mAddress);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle call is forwarded to the helper when it exists.
        if (mEHMapHelper != null) {
            mEHMapHelper.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mEHMapHelper != null) {
            mEHMapHelper.onPause();
        }
    }

    @Override
    protected void onStop() {
        // onStop repeats the pause so that the helper is paused even if onPause ran before it was
        // created.
        if (mEHMapHelper != null) {
            mEHMapHelper.onPause();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mEHMapHelper != null) {
            mEHMapHelper.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes the search list first and leaves the screen only when the list is hidden.
        if (mListView.getVisibility() == View.VISIBLE) {
            hideListView();
        } else {
            super.onBackPressed();
        }
    }
}
