/*
 * Shows a parking card recharge page for one plate and parking lot, and creates a recharge order
 * that is paid through a returned URL. The launch parameter arrives as JSON and chooses one of two
 * modes. Custom mode loads open-card info and shows a fixed amount with a detail table. List mode
 * loads request info, then the lot's recharge rates for the user to pick. Responses from the
 * anonymous ParkHandler go by request id into onRequestComplete, which fills the views inflated
 * for the chosen mode while UiProgress shows loading, content, empty or error pages; once the
 * order exists, payment or recharge events post a flow-case refresh and close the page.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.events.workflow.RefreshFlowCaseEvent;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.adapter.RechargeAdapter;
import com.taltevo.android.vendor.modual.park.bean.PaymentConfirmParameter;
import com.taltevo.android.vendor.modual.park.event.CardRechargeSuccessEvent;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.CreateParkingGeneralOrderResponse;
import com.taltevo.parking.rest.parking.OpenCardInfoDTO;
import com.taltevo.parking.rest.parking.ParkingRechargeRateDTO;
import com.taltevo.parking.rest.parking.parking.ParkingCreateParkingRechargeGeneralOrderRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingGetOpenCardInfoRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingGetOpenCardRequestInfoRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingListParkingRechargeRatesRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.user.UserInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.validation.constraints.NotNull;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 月卡申请提交页
 */

public class ParkApplyChargeActivity extends BaseFragmentActivity implements UiProgress.Callback, RechargeAdapter.OnSelectListener {
    /**
     * These stay zero until parseArgument copies them from the launch parameter, and loadData
     * sends them unchanged with whichever info request the mode picks.
     */
    private long mParkingCardRequestId;
    private long mParkingLotId;
    private String mPlateNum;
    /**
     * Set only when the create-order response arrives; until then onPaymentNotifyEvent ignores
     * every payment event.
     */
    private Long mOrderId;

    /**
     * Still null when initView builds the adapter, because it is only read from the request-info
     * response, which assigns it and passes it on to the adapter.
     */
    private String monthlyDiscount;
    /**
     * Both defaults are read once when the activity object is constructed; parseArgument replaces
     * mOwnerId unless the parameter's owner id is 0, while mAddressId always keeps the helper's
     * value.
     */
    private Long mOwnerId = CommunityHelper.getCommunityId();
    private long mAddressId = AddressHelper.getAddressId();

    /**
     * Row titles for the custom-mode detail table; their order fixes each value's index in
     * valueList: 0 plate, 1 monthly fee, 2 opening date, 3 effective date.
     */
    private List<String> titleList = Arrays.asList(
            TaltevoApp.getContext().getString(R.string.title_plate_number),
            TaltevoApp.getContext().getString(R.string.park_month_card_fees),
            TaltevoApp.getContext().getString(R.string.park_opening_date),
            TaltevoApp.getContext().getString(R.string.park_effective_date));

    /**
     * Filled only in custom mode by initView, one value view per title, and written by index in
     * the open-card-info branch of onRequestComplete.
     */
    private List<TextView> valueList = new ArrayList<>();

    /**
     * A value of 1 selects the first custom-tip format string; any other value or null selects the
     * second.
     */
    private Byte mCardRequestRechargeType;
    /**
     * Formats amounts with at most two fraction digits and no trailing zeros, so 120.50 shows as
     * 120.5 and 99.999 as 100.
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("#.##");
    /**
     * Turns the millisecond open and expiry dates into year-month-day text.
     */
    private final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Holds the info response of whichever mode loaded; toRechargeOrder refuses to build an order
     * while it is null, and a quitting load request keeps the content page once it is set.
     */
    private OpenCardInfoDTO mInfoDTO;
    /**
     * Starts empty and is replaced only in list mode, by the cached user's first phone or by null;
     * it is sent as the order's contact phone.
     */
    private String mPhone = "";
    /**
     * True only when the parameter's rule type is 1; it decides which ViewStub is inflated, which
     * info request loadData sends and where toRechargeOrder takes the rate from.
     */
    private boolean isCustomRecharge;
    /**
     * Month count from the parameter, 0 when absent; it appears in the custom tip and is the month
     * count of a custom-mode order.
     */
    private int mMonthCount;

    private UiProgress mProgress;
    private TextView mTvApplyCardType;
    private SubmitMaterialButton mSmbConfirm;
    private TextView mTvParkLot;
    private TextView mTvChargePrice;
    private TextView mTvApplyCustomTip;
    private TextView mTvPayMoney;
    private TextView mTvDisCountTip;
    private RecyclerView mRvList;

    /**
     * Exists only in list mode, the only mode whose responses and confirm path use it.
     */
    private RechargeAdapter mAdapter;
    /**
     * Set to the first rate when rates arrive and to the adapter's selection each time an order is
     * built.
     */
    private ParkingRechargeRateDTO parkingRechargeRateDTO;
    /**
     * Flow case to refresh after payment or recharge success; while it is null neither event
     * handler closes the page.
     */
    private Long mFlowCaseId;

    /**
     * Serializes the parameter to JSON under the key parseArgument reads back; the context is cast
     * to Activity, so callers must pass one to reach startActivityForResult.
     */
    public static void actionActivityForResult(Context context, int request, @NotNull PaymentConfirmParameter parameter) {
        Intent intent = new Intent(context, ParkApplyChargeActivity.class);
        intent.putExtra("PaymentConfirmParameter", GsonHelper.toJson(parameter));
        ((Activity) context).startActivityForResult(intent, request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_apply_charge_card);
        initialize();
    }

    /**
     * Order matters: parseArgument must run before initView because isCustomRecharge picks the
     * stub to inflate, and initView before initData because loadData uses mProgress and the mode's
     * views.
     */
    private void initialize() {
        parseArgument();
        initToolbar();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // An absent or empty extra leaves every field at its default, which means list mode
            // with zero ids.
            String body = bundle.getString("PaymentConfirmParameter", "");
            if (!TextUtils.isEmpty(body)) {
                PaymentConfirmParameter parameter = GsonHelper.fromJson(body, PaymentConfirmParameter.class);
                if (parameter != null) {
                    // An owner id of 0 keeps the community id from the field initializer; any
                    // other value replaces it.
                    mOwnerId = parameter.getOwnerId() == 0L ? mOwnerId : parameter.getOwnerId();
                    mParkingLotId = parameter.getParkinglotId();
                    mPlateNum = parameter.getPlateNumber();
                    mParkingCardRequestId = parameter.getRequestId();
                    Integer monthCount = parameter.getCardRequestMonthCount();
                    mCardRequestRechargeType = parameter.getCardRequestRechargeType();
                    Byte ruleType = parameter.getCardRequestRuleType();
                    // A null rule type falls back to list mode, like any value other than 1.
                    isCustomRecharge = ruleType != null && ruleType == 1;
                    mMonthCount = monthCount != null ? monthCount : 0;
                    mFlowCaseId = parameter.getFlowCaseId();
                }
            }
        }
    }

    private void initView() {
        FrameLayout stubContainer = findViewById(R.id.fl_container);
        LinearLayout llContainer = findViewById(R.id.ll_container);
        mTvApplyCardType = findViewById(R.id.tv_apply_card_type);
        mTvParkLot = findViewById(R.id.tv_park_lot);
        ViewStub vsRecharge = findViewById(R.id.vs_recharge_list);
        ViewStub vsCustom = findViewById(R.id.vs_recharge_custom);
        mTvChargePrice = findViewById(R.id.tv_charge_price);
        mSmbConfirm = findViewById(R.id.smb_confirm);
        // Only one stub is inflated, so custom-mode views (pay money, tip, valueList rows) and
        // list-mode views (discount tip, list, adapter) stay null in the other mode.
        if (isCustomRecharge) {
            //是自定义充值
            View inflate = vsCustom.inflate();
            mTvPayMoney = inflate.findViewById(R.id.tv_pay_money);
            LinearLayout llDetail = inflate.findViewById(R.id.ll_recharge_detail);
            mTvApplyCustomTip = inflate.findViewById(R.id.tv_apply_charge_custom_tip);


            LayoutInflater layoutInflater = LayoutInflater.from(ParkApplyChargeActivity.this);
            for (String title : titleList) {
                // Each row is inflated unattached and then added by hand, so rows appear in
                // titleList order and valueList indices match it.
                View detailInflate = layoutInflater.inflate(R.layout.item_park_apply_recharge_detail, llDetail, false);

                TextView tvTitle = detailInflate.findViewById(R.id.tv_title);
                TextView tvValue = detailInflate.findViewById(R.id.tv_value);
                tvTitle.setText(title);

                valueList.add(tvValue);

                llDetail.addView(detailInflate);
            }

        } else {
            //列表充值
            View inflate = vsRecharge.inflate();
            mTvDisCountTip = inflate.findViewById(R.id.tv_discount_tip);

            mRvList = inflate.findViewById(R.id.rv_list);
            mRvList.setLayoutManager(new LinearLayoutManager(ParkApplyChargeActivity.this));

            // monthlyDiscount is still null here; the adapter receives it only after the
            // request-info response.
            mAdapter = new RechargeAdapter(monthlyDiscount);
            mAdapter.setOnSelectListener(this);
            mRvList.setAdapter(mAdapter);
        }

        mProgress = new UiProgress(this, this);
        mProgress.attach(stubContainer, llContainer);
    }

    private void initListener() {
        mSmbConfirm.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                toRechargeOrder();
            }
        });
    }

    /**
     * In custom mode the token, name and total come from the info response and the months from the
     * launch parameter; in list mode all four come from the adapter's selected rate.
     */
    private void toRechargeOrder() {
        if (mInfoDTO != null) {
            String rateToken = null;
            String rateName = null;
            int chargeMonthNum = 0;
            BigDecimal totalPrice = null;
            if (isCustomRecharge) {
                rateToken = mInfoDTO.getRateToken();
                rateName = mInfoDTO.getRateName();
                chargeMonthNum = mMonthCount;
                totalPrice = mInfoDTO.getPayMoney();
            } else {
                // Whatever rate the adapter reports as selected supplies the order's token, name,
                // month count and total price.
                ParkingRechargeRateDTO selectedItem = mAdapter.getSelectedItem();
                parkingRechargeRateDTO = selectedItem;
                rateToken = selectedItem.getRateToken();
                rateName = selectedItem.getRateName();
                chargeMonthNum = selectedItem.getMonthCount();
                totalPrice = selectedItem.getPrice();
            }
            // Lot, plate, color, owner name, card number and order type come from the info
            // response rather than the launch parameter; the submit button's progress is driven by
            // onStateChanged.
            mHandler.createParkingRechargeOrder(mInfoDTO.getParkingLotId(), mInfoDTO.getPlateNumber(), mInfoDTO.getPlateColor(), mInfoDTO.getPlateOwnerName(), mPhone,
                    mInfoDTO.getCardNumber(), rateToken, rateName, chargeMonthNum, totalPrice, mInfoDTO.getOrderType(), null, mOwnerId);
        } else {
            // Tapping confirm before any info response has loaded only shows this toast.
            ToastManager.showToastShort(ParkApplyChargeActivity.this, R.string.park_recharge_error);
        }
    }

    private void initData() {
        loadData();
    }

    private void initToolbar() {
        // Title is blanked and the divider hidden; both are skipped when the base activity
        // provides no navigation bar.
        if (getNavigationBar() != null) {
            getNavigationBar().setTitle("");
            getNavigationBar().setShowDivider(false);
        }
    }


    // request ids: 2033 create recharge order, 1003 list recharge rates,
    // 2015 open card info, 9997 open card request info
    private ParkHandler mHandler = new ParkHandler(this) {

        // Hands each request the handler builds to the activity's executeRequest.
        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            cancel(request);
        }

        @Override
        public boolean onError(RestRequestBase request, int error, String message) {
            switch (request.getId()){
                case 2002:
                    mSmbConfirm.updateState(1);
                    return false;
                case 1003:
                case 2015:
                case 9997:
                    mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, message
                            , getString(R.string.retry));
                    return false;
            }
            return false;
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent data, int requestCode) {
        }

        // Both progress hooks are left empty because loading feedback comes from UiProgress and
        // the submit button instead.
        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        // Every successful response goes through onRequestComplete, which dispatches by request
        // id.
        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }


        // The create-order request drives the submit button, state 2 while running and state 1
        // when done; load requests are handled only when they quit.
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (state) {
                case RUNNING: {
                    switch (request.getId()) {
                        case 2033:
                            mSmbConfirm.updateState(2);
                            break;
                    }
                    break;
                }
                case DONE: {
                    switch (request.getId()) {
                        case 2033:
                            mSmbConfirm.updateState(1) ;
                            break;
                    }
                    break;
                }
                case QUIT: {
                    switch (request.getId()) {
                        case 1003:
                        case 2015:
                        case 9997:
                            if (TaltevoApp.getNetHelper().isConnected() || mInfoDTO != null) {
                                mProgress.loadingSuccess();
                            } else {
                                mProgress.networkNo();
                            }
                            break;
                        case 2002:
                            mSmbConfirm.updateState(1);
                            break;
                    }
                    break;
                }
            }
        }
    };

    /**
     * Shows the loading page, then sends one request by mode: open-card info (2015) in custom
     * mode, or open-card request info (9997) in list mode, which on success chains the rates
     * request (1003).
     */
    private void loadData() {
        mProgress.loading();
        if (isCustomRecharge){
            mHandler.getOpenCardInfo(mParkingLotId, mParkingCardRequestId, mPlateNum, mOwnerId, mAddressId);
        }else {
            mHandler.getOpenCardRequestInfoRequest(mParkingLotId, mParkingCardRequestId, mPlateNum, mOwnerId, mAddressId);
        }
    }

    /**
     * The 2015 branch runs only in custom mode and 9997 and 1003 only in list mode, matching the
     * views initView inflated for each.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 2015:
                // A null response leaves the loading page in place; a response with no body shows
                // the empty page, whose button finishes the activity.
                if (null != response) {
                    mInfoDTO = ((ParkingGetOpenCardInfoRestResponse) response).getResponse();
                    if (null != mInfoDTO) {
                        // One Calendar is reused to convert both millisecond dates before
                        // formatting.
                        Calendar instance = Calendar.getInstance();

                        String payMoney;
                        String plateNum;
                        String price;
                        String parkLot;
                        String openDate;
                        String expiryDate = "";
                        String cardType;

                        // Missing values fall back to 0 for amounts and to empty text for names
                        // and dates.
                        if (mInfoDTO.getPayMoney() == null) {
                            payMoney = String.valueOf(0);
                        } else {
                            payMoney = mDecimalFormat.format(mInfoDTO.getPayMoney());
                        }
                        if (mInfoDTO.getPlateNumber() == null) {
                            plateNum = "";
                        } else {
                            plateNum = mInfoDTO.getPlateNumber();
                        }
                        if (mInfoDTO.getCardType() == null) {
                            cardType = "";
                        } else {
                            cardType = mInfoDTO.getCardType();
                        }
                        if (mInfoDTO.getPrice() == null) {
                            price = String.valueOf(0);
                        } else {
                            // The monthly price goes through float, so 300 appears as 300.0 inside
                            // the per-month format, unlike the pay amount formatted to two digits.
                            price = String.format(getString(R.string.park_price_a_month_format), String.valueOf(mInfoDTO.getPrice().floatValue()));
                        }
                        if (mInfoDTO.getParkingLotName() == null) {
                            parkLot = "";
                        } else {
                            parkLot = mInfoDTO.getParkingLotName();
                        }

                        if (mInfoDTO.getOpenDate() != null) {
                            instance.setTimeInMillis(mInfoDTO.getOpenDate());
                            openDate = FORMAT.format(instance.getTime());
                        } else {
                            openDate = "";
                        }

                        if (mInfoDTO.getExpireDate() != null) {
                            instance.setTimeInMillis(mInfoDTO.getExpireDate());
                            expiryDate = FORMAT.format(instance.getTime());
                        }

                        String customTip;
                        // Type 1 picks the first tip format and anything else the second; both
                        // insert mMonthCount, 0 when the parameter gave none.
                        if (mCardRequestRechargeType != null && mCardRequestRechargeType == 1) {
                            customTip = String.format(getString(R.string.park_apply_charge_custom_tip_format_1), mMonthCount);
                        } else {
                            customTip = String.format(getString(R.string.park_apply_charge_custom_tip_format_2), mMonthCount);
                        }
                        mTvParkLot.setText(parkLot);
                        mTvApplyCardType.setText(String.format(getString(R.string.apply_card_type_format), cardType));

                        // The same pay amount fills both the custom-area total and the shared
                        // charge-price line.
                        mTvPayMoney.setText(payMoney);
                        mTvChargePrice.setText(payMoney);



                        // Indices follow titleList order.
                        valueList.get(0).setText(plateNum);
                        valueList.get(1).setText(price);
                        valueList.get(2).setText(openDate);
                        valueList.get(3).setText(expiryDate);

                        mTvApplyCustomTip.setText(customTip);

                        // The button is set to state 1 here, once custom info has loaded.
                        mSmbConfirm.updateState(1);
                        mProgress.loadingSuccess();
                    } else mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,
                            getString(R.string.park_manager_not_set_pay_list), getString(R.string.back));
                }
                break;
            case 9997:
                mInfoDTO = ((ParkingGetOpenCardRequestInfoRestResponse) response).getResponse();
                if (null != mInfoDTO) {
                    // The discount text feeds both the tip line and the adapter, which was created
                    // before it was known.
                    monthlyDiscount = mInfoDTO.getMonthlyDiscount();
                    String parkLot;
                    String cardType;
                    if (mInfoDTO.getParkingLotName() == null) {
                        parkLot = "";
                    } else {
                        parkLot = mInfoDTO.getParkingLotName();
                    }
                    if (mInfoDTO.getCardType() == null) {
                        cardType = "";
                    } else {
                        cardType = mInfoDTO.getCardType();
                    }

                    // With no cached user the phone stays an empty string; an empty or missing
                    // phone list gives null.
                    UserInfo userInfo = UserInfoCache.getUserInfo();
                    if(userInfo != null) {
                        mPhone = userInfo.getPhones() != null && userInfo.getPhones().size() > 0 ? userInfo.getPhones().get(0) : null;
                    }

                    // The discount tip is hidden when the server sends no discount text.
                    if (!TextUtils.isEmpty(monthlyDiscount)) {
                        String format = String.format(getString(R.string.park_discounts_charge_tip_format), monthlyDiscount);
                        mTvDisCountTip.setText(format);
                        mTvDisCountTip.setVisibility(View.VISIBLE);
                    } else {
                        mTvDisCountTip.setVisibility(View.GONE);
                    }
                    mTvParkLot.setText(parkLot);
                    mTvApplyCardType.setText(String.format(getString(R.string.apply_card_type_format), cardType));
                    mAdapter.setMonthlyDiscount(monthlyDiscount);
                    // Chains the rates request with card number, plate and color from this
                    // response, and the page stays on loading until it answers.
                    mHandler.listParkingRechargeRates(mParkingLotId, mInfoDTO.getCardNumber(), mInfoDTO.getPlateNumber(), mInfoDTO.getPlateColor(), mOwnerId);
                } else
                    mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,
                            getString(R.string.park_manager_not_set_pay_list), getString(R.string.back));
                break;
            case 1003:
                // A null or empty list shows the empty page; otherwise the first rate's price goes
                // straight to the charge-price line through onSelect.
                List<ParkingRechargeRateDTO> response1 = ((ParkingListParkingRechargeRatesRestResponse) response).getResponse();
                if (CollectionUtils.isNotEmpty(response1)) {
                    mAdapter.setList(response1);
                    parkingRechargeRateDTO = response1.get(0);
                    onSelect(parkingRechargeRateDTO,0);
                    mProgress.loadingSuccess();
                } else
                    mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,
                            getString(R.string.park_manager_not_set_pay_list), getString(R.string.back));
                break;
            // Storing the order id lets later payment events be accepted; the pay URL is then
            // opened through UrlHandler.
            case 2033: {
                CreateParkingGeneralOrderResponse createParkingGeneralOrderResponse = ((ParkingCreateParkingRechargeGeneralOrderRestResponse) response).getResponse();
                mOrderId = createParkingGeneralOrderResponse.getOrderId();
                String payUrl = createParkingGeneralOrderResponse.getPayUrl();
                UrlHandler.redirect(this, payUrl);
                break;
            }
        }
    }

    /**
     * Empty pages offer only a way back, so their button closes the activity.
     */
    @Override
    public void todoAfterEmpty() {
        finish();
    }

    /**
     * Error and offline pages both retry by repeating the mode's first load request.
     */
    @Override
    public void todoAfterError() {
        loadData();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        loadData();
    }

    /**
     * A payment event counts only if an order was created here, the page belongs to a flow case
     * and the status is 0; then the flow case is refreshed and the page closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        if (mOrderId != null && mFlowCaseId != null && event.getStatus() == 0) {
            RefreshFlowCaseEvent caseEvent = new RefreshFlowCaseEvent(mFlowCaseId);
            EventBus.getDefault().post(caseEvent);
            finish();
        }
    }
    /**
     * A card recharge success needs only a flow case id, not a created order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardRechargeSuccess(CardRechargeSuccessEvent event) {
        if (mFlowCaseId != null) {
            RefreshFlowCaseEvent caseEvent = new RefreshFlowCaseEvent(mFlowCaseId);
            EventBus.getDefault().post(caseEvent);
            finish();
        }
    }

    /**
     * Used by the adapter on selection and directly for the first rate; it only updates the
     * charge-price text, using the adapter's shared format.
     */
    @Override
    public void onSelect(ParkingRechargeRateDTO dto,int position) {
        BigDecimal totalPrice = dto.getPrice();
        mTvChargePrice.setText(RechargeAdapter.DECIMAL_FORMAT.format(totalPrice));
    }
}
