package com.taltevo.android.vendor.modual.card;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.rest.user.SmartCardHandler;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Codes and names of the smart card. The pay bar code and the QR code are one-time codes derived
 * from the card key and the current 30 second time window, so a code shown on screen stops working
 * shortly after it was drawn.
 */
public class SmartCardUtils {

    /** Prefix of the digits of the pay bar code. */
    private static final String BAR_CODE_PREFIX = "28";
    /** Prefix of the QR code content. */
    private static final String QR_CODE_PREFIX = "ZLSC:";
    /** Length of a time window, in seconds. */
    private static final long TIME_STEP_SECONDS = 30;
    private static final int CODE_DIGITS = 8;

    /**
     * Whether this build uses the custom smart card, whose pay and access functions are switched by
     * the two flags below instead of the stored display settings.
     */
    public static boolean IS_CUSTOM_SMART_CARD = false;
    /** Custom smart card: the pay function is shown. */
    public static boolean CUSTOM_SMART_CARD_SUPPORT_PAY = true;
    /** Custom smart card: the access function is shown. */
    public static boolean CUSTOM_SMART_CARD_SUPPORT_ACCESS = true;

    private SmartCardUtils() {
    }

    /**
     * The name the smart card is shown with.
     */
    public static String getSmartCardName() {
        return TaltevoApp.getContext().getString(R.string.smart_card_name);
    }

    /**
     * The pay bar code of the card with this key, or null without a key.
     */
    public static String getBarCode(String smartCardKey) {
        if (smartCardKey == null || smartCardKey.isEmpty()) {
            return null;
        }
        return BAR_CODE_PREFIX + oneTimeCode(smartCardKey);
    }

    /**
     * The QR code of the card with this key: the one-time code followed by the data of each
     * handler, separated by "|". Null without a key.
     */
    public static String getQrCode(String smartCardKey, List<SmartCardHandler> handlers) {
        if (smartCardKey == null || smartCardKey.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder(QR_CODE_PREFIX).append(oneTimeCode(smartCardKey));
        if (handlers != null) {
            for (SmartCardHandler handler : handlers) {
                if (handler != null && handler.getData() != null && !handler.getData().isEmpty()) {
                    builder.append('|').append(handler.getData());
                }
            }
        }
        return builder.toString();
    }

    /**
     * The QR code of an extension card: its handler's data, or null.
     */
    public static String getExtendQrCode(SmartCardHandler handler) {
        if (handler == null || handler.getData() == null || handler.getData().isEmpty()) {
            return null;
        }
        return handler.getData();
    }

    /**
     * Time-based one-time code (HMAC-SHA1 of the current time window, truncated to
     * {@link #CODE_DIGITS} digits).
     */
    private static String oneTimeCode(String key) {
        long window = System.currentTimeMillis() / 1000L / TIME_STEP_SECONDS;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(window).array());
            int offset = hash[hash.length - 1] & 0x0f;
            int binary = ((hash[offset] & 0x7f) << 24)
                    | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8)
                    | (hash[offset + 3] & 0xff);
            int code = binary % 100_000_000;
            return String.format(java.util.Locale.ROOT, "%0" + CODE_DIGITS + "d", code);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
