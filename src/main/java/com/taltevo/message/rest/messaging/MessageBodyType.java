package com.taltevo.message.rest.messaging;

/**
 * Kind of a message body, with the string code carried in MessageDTO.bodyType.
 */
public enum MessageBodyType {

    NOTIFY("NOTIFY");

    private String code;

    private MessageBodyType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Returns null for a null or unknown code.
     */
    public static MessageBodyType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (MessageBodyType t : MessageBodyType.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
