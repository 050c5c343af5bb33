package com.taltevo.message.rest.messaging;

/**
 * One end of a message: a channel type (see ChannelType) and the channel token, such as a user or
 * group id as text.
 */
public class MessageChannel {

    private String channelType;
    private String channelToken;

    public MessageChannel() {
    }

    public MessageChannel(String channelType, String channelToken) {
        this.channelType = channelType;
        this.channelToken = channelToken;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }
}
