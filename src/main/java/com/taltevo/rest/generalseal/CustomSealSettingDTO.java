/*
 * Holds one flow's custom seal setting: an on/off byte, a mode byte matching a CustomSealMode
 * code, and a seal name.
 */
package com.taltevo.rest.generalseal;

public class CustomSealSettingDTO {
    /**
     *
     * {@link com.taltevo.util.TrueOrFalseFlag}
     */
    private Byte enabled;
    /**
     * {@link com.taltevo.rest.generalseal.CustomSealMode}
     */
    private Byte mode;
    /**
     * Plain text; nothing in this class checks it against the mode, so it can be set or null
     * whichever mode is chosen.
     */
    private String sealName;

    public Byte getEnabled() {
        return enabled;
    }

    public void setEnabled(Byte enabled) {
        this.enabled = enabled;
    }

    public Byte getMode() {
        return mode;
    }

    public void setMode(Byte mode) {
        this.mode = mode;
    }

    public String getSealName() {
        return sealName;
    }

    public void setSealName(String sealName) {
        this.sealName = sealName;
    }
}
