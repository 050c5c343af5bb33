package com.taltevo.android.sdk.scan.utils;

import com.taltevo.android.sdk.scan.Base64;
import com.taltevo.android.sdk.scan.CodeType;
import com.taltevo.android.sdk.scan.model.ScanResult;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Helpers for scanned codes: QR or barcode, and the Base64 form QR payloads may use.
 */
public class CodeUtils {

    private static final Pattern BASE64 = Pattern.compile("^(?:[A-Za-z0-9+/]{4})*(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=)?$");
    private static final Pattern BAR_CODE = Pattern.compile("^[\\x21-\\x7E]{1,80}$");

    private CodeUtils() {
    }

    /** True when the code was read as a QR code. */
    public static boolean isQrCode(ScanResult result) {
        return result != null && result.getCodeType() == CodeType.QR_CODE;
    }

    /** True for a barcode value: 1 to 80 printable ASCII characters without spaces. */
    public static boolean isValidBarCode(String value) {
        return value != null && BAR_CODE.matcher(value).matches();
    }

    /** True when the whole text is well-formed Base64 (with padding). */
    public static boolean isBase64String(String text) {
        if (text == null) {
            return false;
        }
        String s = text.trim();
        return !s.isEmpty() && BASE64.matcher(s).matches();
    }

    /** Decodes Base64 text to a UTF-8 string; throws IllegalArgumentException when it is not Base64. */
    public static String base64ToString(String base64) {
        if (base64 == null) {
            return null;
        }
        return new String(Base64.decode(base64, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /** Encodes the UTF-8 bytes of the text as Base64 without line breaks; null stays null. */
    public static String stringToBase64(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
