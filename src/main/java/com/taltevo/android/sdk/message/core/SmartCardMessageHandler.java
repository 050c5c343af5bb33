package com.taltevo.android.sdk.message.core;

import com.google.gson.Gson;
import com.taltevo.message.rest.messaging.MessageDTO;
import com.taltevo.rest.smartcard.dto.SmartCardScanOnlineMessageDTO;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Handles the messages that report a smart card code was scanned online: each message body is a
 * SmartCardScanOnlineMessageDTO, posted as a {@link ScanSmartCardEvent}.
 */
public class SmartCardMessageHandler implements IAppMessageListener {

    private final Gson mGson = new Gson();

    /** A smart card code of this user was scanned. */
    public static class ScanSmartCardEvent {
        private final SmartCardScanOnlineMessageDTO messageDTO;

        public ScanSmartCardEvent(SmartCardScanOnlineMessageDTO messageDTO) {
            this.messageDTO = messageDTO;
        }

        public SmartCardScanOnlineMessageDTO getMessageDTO() {
            return messageDTO;
        }
    }

    @Override
    public void onMessage(List<MessageDTO> messages) {
        if (messages == null) {
            return;
        }
        for (MessageDTO message : messages) {
            onHandleRealTimeMessage(message);
        }
    }

    @Override
    public void onHandleRealTimeMessage(MessageDTO message) {
        if (message == null || message.getBody() == null) {
            return;
        }
        SmartCardScanOnlineMessageDTO dto;
        try {
            dto = mGson.fromJson(message.getBody(), SmartCardScanOnlineMessageDTO.class);
        } catch (RuntimeException e) {
            return;
        }
        if (dto != null) {
            EventBus.getDefault().post(new ScanSmartCardEvent(dto));
        }
    }
}
