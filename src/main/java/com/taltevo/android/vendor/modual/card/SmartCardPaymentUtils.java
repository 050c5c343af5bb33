package com.taltevo.android.vendor.modual.card;

import androidx.annotation.DrawableRes;

import com.taltevo.android.R;

/**
 * Icons of the payment methods the smart card can pay with.
 */
public class SmartCardPaymentUtils {

    /** Account type of the stored-value (balance) account. */
    public static final int ACCOUNT_TYPE_BALANCE = 1;
    /** Account type of a WeChat Pay account. */
    public static final int ACCOUNT_TYPE_WECHAT = 2;
    /** Account type of an Alipay account. */
    public static final int ACCOUNT_TYPE_ALIPAY = 3;

    private SmartCardPaymentUtils() {
    }

    /**
     * The icon of a payment account type; unknown types get the generic card icon.
     */
    @DrawableRes
    public static int getPaymentIconResId(Integer accountType) {
        if (accountType == null) {
            return R.drawable.smart_card_payment_ic_card;
        }
        switch (accountType) {
            case ACCOUNT_TYPE_BALANCE:
                return R.drawable.smart_card_payment_ic_balance;
            case ACCOUNT_TYPE_WECHAT:
                return R.drawable.smart_card_payment_ic_wechat;
            case ACCOUNT_TYPE_ALIPAY:
                return R.drawable.smart_card_payment_ic_alipay;
            default:
                return R.drawable.smart_card_payment_ic_card;
        }
    }
}
