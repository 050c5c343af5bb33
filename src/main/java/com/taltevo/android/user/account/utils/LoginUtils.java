package com.taltevo.android.user.account.utils;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.user.account.EHUrlSpan;
import com.taltevo.android.user.account.widget.LinkCheckBox;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.rest.service_custom_protocol.GetProtocolSignModeResponse;
import com.taltevo.rest.service_custom_protocol.ProtocolScopeDTO;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Checks and texts shared by the logon, sign-up and account screens: phone, email and password
 * checks, region codes, and the protocols the user agrees to.
 */
public final class LoginUtils {

    /** Region code of mainland China, used when none is known. */
    public static final int DEFAULT_REGION_CODE = 86;

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$");
    private static final Pattern CHINA_MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern OTHER_PHONE = Pattern.compile("^\\d{4,15}$");

    private LoginUtils() {
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    /**
     * The numeric region code, DEFAULT_REGION_CODE when null.
     */
    public static int getRegionCode(Integer code) {
        return code == null ? DEFAULT_REGION_CODE : code;
    }

    /**
     * The region code as shown, e.g. "+86": regionCode when it is set, else built from code.
     */
    public static String getRegionCodeDisplay(String regionCode, Integer code) {
        if (!TextUtils.isEmpty(regionCode)) {
            return regionCode.startsWith("+") ? regionCode : "+" + regionCode;
        }
        return "+" + getRegionCode(code);
    }

    /**
     * True for the mainland China region code ("+86", "86") or an empty one.
     */
    public static boolean isChinaRegion(String regionCode) {
        if (TextUtils.isEmpty(regionCode)) {
            return true;
        }
        String code = regionCode.trim();
        if (code.startsWith("+")) {
            code = code.substring(1);
        }
        return code.isEmpty() || String.valueOf(DEFAULT_REGION_CODE).equals(code);
    }

    /**
     * The phone as shown to the user: with its region code in front when foreign phones are
     * supported, e.g. "+852 61234567".
     */
    public static String getPhoneWithRegionCode(String regionCode, Integer code, String phone, boolean supportForeignPhone) {
        String number = phone == null ? "" : phone;
        if (!supportForeignPhone) {
            return number;
        }
        return getRegionCodeDisplay(regionCode, code) + " " + number;
    }

    /**
     * Checks the phone for the region (11 digits starting with 1 in mainland China, 4 to 15
     * digits elsewhere); tells the user when it is wrong.
     */
    public static boolean checkPhone(Context context, String regionCode, String phone) {
        String number = phone == null ? "" : phone.trim();
        boolean valid = isChinaRegion(regionCode) ? CHINA_MOBILE.matcher(number).matches()
                : OTHER_PHONE.matcher(number).matches();
        if (!valid) {
            showError(context, R.string.login_phone_format_error);
        }
        return valid;
    }

    /**
     * Checks that the password in editText has min to max characters and no spaces; tells the
     * user when it has not.
     */
    public static boolean checkPassword(EditText editText, Context context, int min, int max) {
        String password = editText == null || editText.getText() == null ? "" : editText.getText().toString();
        if (password.length() < min || password.length() > max || password.contains(" ")) {
            String message = context == null ? null
                    : context.getString(R.string.login_password_length_error, min, max);
            showError(context, message);
            return false;
        }
        return true;
    }

    /**
     * Shows the region picker on a phone field when foreign phones are supported, and the phone
     * icon in its place when they are not.
     */
    public static void configRegionPickerVisible(View regionPicker, View phoneIcon, boolean supportForeignPhone) {
        if (regionPicker != null) {
            regionPicker.setVisibility(supportForeignPhone ? View.VISIBLE : View.GONE);
        }
        if (phoneIcon != null) {
            phoneIcon.setVisibility(supportForeignPhone ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Address of the page listing every agreement of the app.
     */
    public static String generateAgreementListUrl() {
        return StaticUtils.getUrl("/mobile/static/protocol/index.html?namespaceId="
                + TaltevoApp.getBaseConfig().getNamespace());
    }

    /**
     * prefix followed by the protocol names as links, e.g. "I agree to 《Terms》《Privacy》"; a
     * tap on a name opens its page. Scopes without a name are left out.
     */
    public static CharSequence generateProtocolCheckText(String prefix, List<ProtocolScopeDTO> scopes, int linkColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix == null ? "" : prefix);
        if (scopes == null) {
            return builder;
        }
        for (final ProtocolScopeDTO scope : scopes) {
            if (scope == null || TextUtils.isEmpty(scope.getName())) {
                continue;
            }
            SpannableString term = new SpannableString("《" + scope.getName() + "》");
            EHUrlSpan span = new EHUrlSpan(linkColor, false);
            span.setOnSpanClickListener(view -> UrlHandler.redirect(view.getContext(), scope.getHtmlUrl()));
            term.setSpan(span, 0, term.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(term);
        }
        return builder;
    }

    /**
     * Runs next when the user has agreed to the protocols: at once when agreed (the box is
     * checked, or the namespace asks for agreement elsewhere, mode "general"), else after the
     * user agrees in a dialog listing them.
     */
    public static void verifyPrivacyAndContinue(Context context, boolean agreed, GetProtocolSignModeResponse signMode,
                                                List<ProtocolScopeDTO> scopes, Runnable next) {
        boolean general = signMode != null && "general".equals(signMode.getMode());
        if (agreed || general || context == null) {
            if (next != null) {
                next.run();
            }
            return;
        }
        TextView message = new TextView(context);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding, padding, 0);
        CharSequence text = scopes == null || scopes.isEmpty()
                ? context.getString(R.string.login_protocol_agree_hint)
                : generateProtocolCheckText(context.getString(R.string.login_protocol_agree_prefix), scopes,
                context.getResources().getColor(R.color.logon_protocol_checked_color));
        message.setText(text);
        message.setMovementMethod(LinkCheckBox.CustomLinkMovementMethod.getInstance());
        new AlertDialog.Builder(context)
                .setTitle(R.string.login_protocol_agree_title)
                .setView(message)
                .setNegativeButton(R.string.login_protocol_disagree, null)
                .setPositiveButton(R.string.login_protocol_agree, (dialog, which) -> {
                    if (next != null) {
                        next.run();
                    }
                })
                .show();
    }

    private static void showError(Context context, int resId) {
        showError(context, context == null ? null : context.getString(resId));
    }

    private static void showError(Context context, String message) {
        if (context == null || message == null) {
            return;
        }
        if (context instanceof BaseFragmentActivity && !((Activity) context).isFinishing()) {
            ((BaseFragmentActivity) context).showWarningTopTip(message);
        } else {
            ToastManager.showToastShort(context, message);
        }
    }
}
