/*
 * Carries five Byte switches through plain getters and setters. Each field is a boxed Byte, so
 * null stays distinct from every set value.
 */
package com.taltevo.aclink.rest.aclink.setting;

/**
 * Which access control features are switched on in the namespace.
 */
public class NamespaceSettingDTO {

    /**
     * Reading any of these into a byte variable unboxes it and throws NullPointerException when
     * the field was never set.
     */
    private Byte face;
    private Byte card;
    private Byte tempAuth;
    private Byte openLog;
    private Byte bt;

    public Byte getFace() {
        return face;
    }

    public void setFace(Byte face) {
        this.face = face;
    }

    public Byte getCard() {
        return card;
    }

    public void setCard(Byte card) {
        this.card = card;
    }

    public Byte getTempAuth() {
        return tempAuth;
    }

    public void setTempAuth(Byte tempAuth) {
        this.tempAuth = tempAuth;
    }

    public Byte getOpenLog() {
        return openLog;
    }

    public void setOpenLog(Byte openLog) {
        this.openLog = openLog;
    }

    public Byte getBt() {
        return bt;
    }

    public void setBt(Byte bt) {
        this.bt = bt;
    }
}
