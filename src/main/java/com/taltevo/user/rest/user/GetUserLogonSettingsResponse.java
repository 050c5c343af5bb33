/*
 * Carries four Byte flags that tell the client which logon methods to offer: password,
 * verification code, wx, and whether to show LDAP logon. It is a plain bean with no logic. Values
 * pass through the setters and getters unchanged, and a flag that is never set stays null.
 */
package com.taltevo.user.rest.user;

/**
 * Which logon methods are enabled; each flag is a TrueOrFalseFlag code.
 */
public class GetUserLogonSettingsResponse {

    /**
     * Boxed Byte rather than byte, so an absent flag reads as null, not 0.
     */
    private Byte passwordLogonFlag;
    private Byte verifycodeLogonFlag;
    private Byte wxLogonFlag;
    private Byte showLdapLogonFlag;

    public Byte getPasswordLogonFlag() {
        return passwordLogonFlag;
    }

    public void setPasswordLogonFlag(Byte passwordLogonFlag) {
        this.passwordLogonFlag = passwordLogonFlag;
    }

    public Byte getVerifycodeLogonFlag() {
        return verifycodeLogonFlag;
    }

    public void setVerifycodeLogonFlag(Byte verifycodeLogonFlag) {
        this.verifycodeLogonFlag = verifycodeLogonFlag;
    }

    public Byte getWxLogonFlag() {
        return wxLogonFlag;
    }

    public void setWxLogonFlag(Byte wxLogonFlag) {
        this.wxLogonFlag = wxLogonFlag;
    }

    public Byte getShowLdapLogonFlag() {
        return showLdapLogonFlag;
    }

    public void setShowLdapLogonFlag(Byte showLdapLogonFlag) {
        this.showLdapLogonFlag = showLdapLogonFlag;
    }
}
