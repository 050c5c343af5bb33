/*
 * Masks contact details for display. Phone numbers either keep their leading digits and last four
 * with "****" in place of the four before those, or keep only the last four. Email addresses keep
 * the first character of the local part and the whole domain. Input that Utils.isNullString flags,
 * that is too short, or that LoginUtils.isEmail rejects comes back unchanged.
 */
package com.taltevo.android.user.profile;

import com.taltevo.android.user.account.utils.LoginUtils;
import com.taltevo.android.utils.Utils;

public class ProfileUtils {
    public static String hidePhone(String phone) {
        if (!Utils.isNullString(phone)) {
            if (phone.length() >= 11) {
                // The prefix length is the total minus eight, so "13812345678" (length 11) keeps
                // "138", drops "1234" and gives "138****5678".
                int lastIndex = phone.length() - 8;
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(phone.substring(0, lastIndex)).append("****").append(phone.substring(phone.length()-4));
                phone = stringBuffer.toString();
            }
        }
        return phone;
    }

    public static String hidePhoneV2(String phone) {
        if (!Utils.isNullString(phone)) {
            // For example, "12345678" becomes "****5678", and a four-digit "1234" becomes
            // "****1234".
            if (phone.length() >= 4) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("****").append(phone.substring(phone.length()-4));
                phone = stringBuffer.toString();
            }
        }
        return phone;
    }
    public static String hideEMail(String email){
        if(LoginUtils.isEmail(email)){
            String sname = email.substring(0,email.indexOf("@"));
            String prefix = sname;
            if (sname.length()>= 1) {
                prefix = sname.substring(0,1);
            }
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(prefix).append("****").append(email.substring(email.indexOf("@")));
            email = stringBuffer.toString();
        }
        return email;
    }
}
