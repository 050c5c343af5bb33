/*
 * Lists the states of a sign record. Each state has a byte stored in the record, a Chinese label
 * for display, and a text code. The code is null for the two states that have no such text.
 */
package com.taltevo.rest.generalseal;

public enum SignRecordStatus {
    /**
     * SENDING and CANCEL have a null code, so any code lookup has to allow for null.
     */
    SENDING((byte) 1, "正在发起合同", null),
    SENT((byte) 2, "签署中", "SENT"),
    COMPLETE((byte) 3, "已完成", "COMPLETE"),
    REVOKE_CANCEL((byte) 4, "已撤回", "REVOKE_CANCEL"),
    OVERDULE((byte) 5, "逾期未签", "OVERDULE"),
    SEND_FAILED((byte) 6, "发起合同失败", "SEND_FAILED"),
    /**
     * Uses the same code text as SENT, so the code string alone does not tell the two states
     * apart; only the status byte does.
     */
    SIGN_FAILED((byte) 7, "签署失败", "SENT"),
    CANCEL((byte) 8, "取消发起合同", null),
            ;

    private Byte status;
    private String label;
    private String code;

    SignRecordStatus(Byte status, String label, String code) {
        this.status = status;
        this.label = label;
        this.code = code;
    }

    public Byte getStatus() {
        return this.status;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }

    /**
     * Matches on the status byte, not on the text code. It takes a primitive byte, so it cannot
     * receive null, and it unboxes each constant's status to compare. For example, 3 gives
     * COMPLETE and 9 gives null.
     */
    public static SignRecordStatus fromCode(byte status) {
        for (SignRecordStatus status1 : SignRecordStatus.values()) {
            if (status1.getStatus().byteValue() == status) {
                return status1;
            }
        }
        return null;
    }
}
