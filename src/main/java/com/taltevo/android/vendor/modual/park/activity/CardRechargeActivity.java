/*
 * Loads the recharge rates of a card in a parking lot into a single-choice list, creates a
 * recharge order for the checked rate and opens the order's pay URL. All server calls go through
 * one ParkHandler whose callbacks route results by request id: rate results drive the UiProgress
 * page states, and order creation toggles the pay button and stores the new order id. Payment
 * events only take effect once that id is set; a successful payment posts the card-change events
 * and closes the page. Subclasses reuse buildIntent and the same extras, and change the title
 * through getPageTitleRes and the first step through initPage.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.adapter.RechargeAdapter;
import com.taltevo.android.vendor.modual.park.event.CardRechargeSuccessEvent;
import com.taltevo.android.vendor.modual.park.event.MyChargeCardEvent;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.parking.rest.parking.CreateParkingGeneralOrderResponse;
import com.taltevo.parking.rest.parking.ParkingPlateColor;
import com.taltevo.parking.rest.parking.ParkingRechargeRateDTO;
import com.taltevo.parking.rest.parking.parking.ParkingCreateParkingRechargeGeneralOrderRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingListParkingRechargeRatesRestResponse;
import com.taltevo.rest.RestResponseBase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Recharges a parking card: lists the recharge rates of the card in its parking lot, creates the
 * order of the chosen rate and opens its pay page. When the payment of that order succeeded the
 * user's card lists reload and the page closes.
 *
 * <p>Extras: parkingLotId, cardNumber, plateNumber, plateColor and the orderType the server gave
 * the card, all optional but the lot.
 */
public class CardRechargeActivity extends BaseFragmentActivity implements UiProgress.Callback {

    protected static final String KEY_PARKING_LOT_ID = "parkingLotId";
    protected static final String KEY_CARD_NUMBER = "cardNumber";
    protected static final String KEY_PLATE_NUMBER = "plateNumber";
    protected static final String KEY_PLATE_COLOR = "plateColor";
    protected static final String KEY_ORDER_TYPE = "orderType";

    /**
     * Read once from the start intent in onCreate; every request sends these values unchanged.
     */
    protected Long mParkingLotId;
    protected String mCardNumber;
    protected String mPlateNumber;
    protected Byte mPlateColor;
    protected String mOrderType;
    /**
     * Taken when the activity object is constructed, before onCreate, and sent as the owner of
     * both the rate list and the order requests.
     */
    protected final Long mOwnerId = CommunityHelper.getCommunityId();

    protected UiProgress mProgress;
    protected TextView mTvSummary;
    protected EditText mEtPlateNumber;
    private ListView mLvRates;
    private Button mBtnPay;
    /**
     * Rates in the same order as the rows of mLvRates, so a checked row position indexes straight
     * into this list.
     */
    private final List<ParkingRechargeRateDTO> mRates = new ArrayList<>();
    /**
     * Null until an order was created on this page; onPaymentNotifyEvent ignores every event while
     * it is null.
     */
    private Long mOrderId;

    public static void actionActivity(Context context, Long parkingLotId, String cardNumber, String plateNumber,
                                      Byte plateColor, String orderType) {
        context.startActivity(buildIntent(context, CardRechargeActivity.class, parkingLotId, cardNumber,
                plateNumber, plateColor, orderType));
    }

    /**
     * Shared by subclasses so they write the same extras keys that onCreate reads; plateColor is a
     * boxed Byte and may be null.
     */
    protected static Intent buildIntent(Context context, Class<?> clazz, Long parkingLotId, String cardNumber,
                                        String plateNumber, Byte plateColor, String orderType) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(KEY_PARKING_LOT_ID, parkingLotId);
        intent.putExtra(KEY_CARD_NUMBER, cardNumber);
        intent.putExtra(KEY_PLATE_NUMBER, plateNumber);
        intent.putExtra(KEY_PLATE_COLOR, plateColor);
        intent.putExtra(KEY_ORDER_TYPE, orderType);
        return intent;
    }

    /**
     * Routes every request result of this page to the page's own handling, telling the two
     * requests apart by their ids.
     */
    private final ParkHandler mHandler = new ParkHandler(this) {
        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        // Loading is shown through mProgress instead of these callbacks, so both are left empty.
        @Override
        public void progressShow() {
        }

        @Override
        public void progressHide() {
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        // Only a failed rate list is handled here, as an error page with a retry; returning false
        // leaves an order error unhandled by this page.
        @Override
        public boolean onError(RestRequestBase request, int errCode, String errDesc) {
            if (request.getId() == REST_ID_LIST_RECHARGE_RATES) {
                mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errDesc, getString(R.string.retry));
                return true;
            }
            return false;
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // The pay button stays disabled while an order request is running, so repeated taps
            // cannot create a second order during it.
            if (request.getId() == REST_ID_CREATE_RECHARGE_ORDER) {
                mBtnPay.setEnabled(state != RestRequestBase.RestState.RUNNING);
            } else if (request.getId() == REST_ID_LIST_RECHARGE_RATES && state == RestRequestBase.RestState.QUIT) {
                mProgress.networkNo();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_index_list_page);
        setTitle(getPageTitleRes());

        Intent intent = getIntent();
        mParkingLotId = (Long) intent.getSerializableExtra(KEY_PARKING_LOT_ID);
        mCardNumber = intent.getStringExtra(KEY_CARD_NUMBER);
        mPlateNumber = intent.getStringExtra(KEY_PLATE_NUMBER);
        mPlateColor = (Byte) intent.getSerializableExtra(KEY_PLATE_COLOR);
        // A missing colour defaults to the blue plate code, so the rate and order requests always
        // carry a colour.
        if (mPlateColor == null) {
            mPlateColor = ParkingPlateColor.BLUE.getCode();
        }
        mOrderType = intent.getStringExtra(KEY_ORDER_TYPE);

        mTvSummary = findViewById(R.id.tv_summary);
        mEtPlateNumber = findViewById(R.id.et_search);
        mLvRates = findViewById(R.id.lv_items);
        mLvRates.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mBtnPay = findViewById(R.id.btn_submit);
        mBtnPay.setText(R.string.park_pay);
        mBtnPay.setVisibility(View.VISIBLE);
        // Pressing pay checks the selected rate before any request is made.
        mBtnPay.setOnClickListener(v -> createOrder());

        FrameLayout container = findViewById(R.id.fl_container);
        mProgress = new UiProgress(this, this);
        // The progress view covers ll_content inside fl_container, so the list stays hidden until
        // loadRates ends in a loaded state.
        mProgress.attach(container, findViewById(R.id.ll_content));
        initPage();
    }

    /**
     * The title of the page; subclasses name their own kind of payment.
     */
    protected int getPageTitleRes() {
        return R.string.park_card_recharge;
    }

    /**
     * Shows the card and loads its rates; subclasses that first need input override it.
     */
    protected void initPage() {
        // The summary is filled in first so it is already shown while the rates load.
        showSummary();
        loadRates();
    }

    protected void showSummary() {
        mTvSummary.setText(getString(R.string.park_card_summary_format,
                mPlateNumber == null ? "" : mPlateNumber, mCardNumber == null ? "" : mCardNumber));
        mTvSummary.setVisibility(View.VISIBLE);
    }

    protected void loadRates() {
        if (mParkingLotId == null) {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,
                    getString(R.string.park_has_not_exist), getString(R.string.back));
            return;
        }
        mProgress.loading();
        mHandler.listParkingRechargeRates(mParkingLotId, mCardNumber, mPlateNumber, mPlateColor, mOwnerId);
    }

    private void createOrder() {
        int position = mLvRates.getCheckedItemPosition();
        // getCheckedItemPosition gives -1 when no row is checked, and a checked row could index
        // past mRates if the list no longer matches; either case only shows a toast. For example,
        // with 3 rates and row 1 checked, rate 1 is ordered.
        if (position < 0 || position >= mRates.size()) {
            ToastManager.show(this, R.string.park_choose_rate);
            return;
        }
        ParkingRechargeRateDTO rate = mRates.get(position);
        // The chosen rate's token, name, month count and price go into the order together with the
        // card and plate given when the page was started.
        mHandler.createParkingRechargeOrder(mParkingLotId, mPlateNumber, mPlateColor, null, null, mCardNumber,
                rate.getRateToken(), rate.getRateName(), rate.getMonthCount(), rate.getPrice(), mOrderType, null, mOwnerId);
    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == ParkHandler.REST_ID_LIST_RECHARGE_RATES) {
            // Cleared before refilling so a reload never keeps rates from an earlier response; a
            // null response leaves the list empty.
            mRates.clear();
            List<ParkingRechargeRateDTO> rates = ((ParkingListParkingRechargeRatesRestResponse) response).getResponse();
            if (rates != null) {
                mRates.addAll(rates);
            }
            List<String> texts = new ArrayList<>();
            for (ParkingRechargeRateDTO rate : mRates) {
                // A missing price or name becomes empty text, so each rate still gets a row.
                String price = rate.getPrice() == null ? "" : RechargeAdapter.DECIMAL_FORMAT.format(rate.getPrice());
                texts.add(getString(R.string.park_rate_item_format, rate.getRateName() == null ? "" : rate.getRateName(), price));
            }
            mLvRates.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, texts));
            if (mRates.isEmpty()) {
                mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,
                        getString(R.string.park_manager_not_set_pay_list), getString(R.string.back));
            } else {
                // The first rate is checked up front, so pay works without the user touching the
                // list.
                mLvRates.setItemChecked(0, true);
                mProgress.loadingSuccess();
            }
        } else if (request.getId() == ParkHandler.REST_ID_CREATE_RECHARGE_ORDER) {
            CreateParkingGeneralOrderResponse order = ((ParkingCreateParkingRechargeGeneralOrderRestResponse) response).getResponse();
            // An order without a pay URL cannot be paid, so only an error toast is shown and
            // mOrderId stays as it was.
            if (order == null || TextUtils.isEmpty(order.getPayUrl())) {
                ToastManager.show(this, R.string.park_recharge_error);
                return;
            }
            // Stored before leaving for the pay page, so the payment result that follows is
            // accepted by onPaymentNotifyEvent.
            mOrderId = order.getOrderId();
            UrlHandler.redirect(this, order.getPayUrl());
        }
    }

    /**
     * A payment ended. After the order of this page was paid the card lists reload and the page
     * closes; a failed payment is told to the user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        // Before an order exists every payment event is ignored; once it exists any event is acted
        // on, since its order is not compared with mOrderId.
        if (event == null || mOrderId == null) {
            return;
        }
        if (event.getStatus() == PaymentNotifyEvent.STATUS_SUCCESS) {
            // Both events are posted so that pages listening for card changes, such as the parking
            // entry and the card list, reload.
            EventBus.getDefault().post(new CardRechargeSuccessEvent());
            EventBus.getDefault().post(new MyChargeCardEvent());
            ToastManager.show(this, R.string.park_payment_success);
            finish();
        } else if (event.getStatus() == PaymentNotifyEvent.STATUS_FAILED) {
            ToastManager.show(this, R.string.park_payment_failed);
        }
    }

    /**
     * The only empty page shown here is a missing lot or an empty rate list, and both close the
     * page.
     */
    @Override
    public void todoAfterEmpty() {
        finish();
    }

    /**
     * An error page and a no-network page both retry by loading the rates again.
     */
    @Override
    public void todoAfterError() {
        loadRates();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        loadRates();
    }
}
