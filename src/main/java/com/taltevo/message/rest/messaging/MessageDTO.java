/*
 * Carries one delivered message as a plain bean whose fields are all boxed or reference types, so
 * any of them is null until a setter or the JSON parser fills it. Getters and setters hand the
 * stored objects straight through, so a list or map passed in stays shared with the caller. toJson
 * and fromJson move the whole object to and from JSON text, and fromJson fills only the fields
 * whose names appear as keys in that text.
 */
package com.taltevo.message.rest.messaging;

import com.google.gson.Gson;
import com.taltevo.util.StringHelper;

import java.util.List;
import java.util.Map;

/**
 * A message as the server delivers it: its channels, sender, sequences, body and meta entries.
 */
public class MessageDTO {

    private Long appId;
    /**
     * Each entry pairs a channel type with a token (see MessageChannel).
     */
    private List<MessageChannel> channels;
    private Long senderUid;
    private String senderTag;
    private Long storeSequence;
    private Long messageSequence;
    private String messageType;
    /**
     * Holds the text code, not the enum. Convert it with MessageBodyType.fromCode, so "NOTIFY"
     * gives NOTIFY and any other text, or null, gives null.
     */
    private String bodyType;
    private String body;
    private Long metaAppId;
    /**
     * Free-form string pairs. Nothing here limits the keys or checks them against metaAppId.
     */
    private Map<String, String> meta;
    private Long createTime;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public List<MessageChannel> getChannels() {
        return channels;
    }

    public void setChannels(List<MessageChannel> channels) {
        this.channels = channels;
    }

    public Long getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(Long senderUid) {
        this.senderUid = senderUid;
    }

    public String getSenderTag() {
        return senderTag;
    }

    public void setSenderTag(String senderTag) {
        this.senderTag = senderTag;
    }

    public Long getStoreSequence() {
        return storeSequence;
    }

    public void setStoreSequence(Long storeSequence) {
        this.storeSequence = storeSequence;
    }

    public Long getMessageSequence() {
        return messageSequence;
    }

    public void setMessageSequence(Long messageSequence) {
        this.messageSequence = messageSequence;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Long getMetaAppId() {
        return metaAppId;
    }

    public void setMetaAppId(Long metaAppId) {
        this.metaAppId = metaAppId;
    }

    public Map<String, String> getMeta() {
        return meta;
    }

    public void setMeta(Map<String, String> meta) {
        this.meta = meta;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /** This message as JSON. */
    public String toJson() {
        return StringHelper.toJsonString(this);
    }

    /** Parses a message from JSON; returns null for a null or empty string. */
    public static MessageDTO fromJson(String json) {
        // A new Gson is built on each call. Malformed JSON makes Gson throw rather than return
        // null, and JSON keys that match no field are skipped.
        return new Gson().fromJson(json, MessageDTO.class);
    }
}
