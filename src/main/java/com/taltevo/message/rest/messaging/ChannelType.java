package com.taltevo.message.rest.messaging;

/**
 * Kind of a message channel, with the string code carried in MessageChannel.channelType.
 */
public enum ChannelType {

    USER("user"), GROUP("group");

    private String code;

    private ChannelType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Returns null for a null or unknown code.
     */
    public static ChannelType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (ChannelType t : ChannelType.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
