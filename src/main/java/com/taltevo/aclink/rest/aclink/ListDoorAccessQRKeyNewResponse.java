/*
 * Mutable page holder mixing single keys, two DoorAccessQRKeyDTO lists, an intro text and an
 * anchor; toString delegates to StringHelper.toJsonString, so the text it gives depends on that
 * helper.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.util.StringHelper;
import java.util.List;

/**
 * A page of QR code keys, with the mixed keys and the QR code intro.
 */
public class ListDoorAccessQRKeyNewResponse {

    /**
     * mixKey and wgMixKey are single objects, not lists, and are set apart from topKeys and keys;
     * the class does not check any of them against the others.
     */
    private DoorAccessQRKeyDTO mixKey;
    private DoorAccessQRKeyDTO wgMixKey;
    private List<DoorAccessQRKeyDTO> topKeys;
    private List<DoorAccessQRKeyDTO> keys;
    private String qrIntro;
    /**
     * Named nextAnchor, unlike the nextPageAnchor of the other page responses in this package,
     * while ListDoorAccessQRKeyNewCommand names its field pageAnchor.
     */
    private Long nextAnchor;

    public DoorAccessQRKeyDTO getMixKey() {
        return mixKey;
    }

    public void setMixKey(DoorAccessQRKeyDTO mixKey) {
        this.mixKey = mixKey;
    }

    public DoorAccessQRKeyDTO getWgMixKey() {
        return wgMixKey;
    }

    public void setWgMixKey(DoorAccessQRKeyDTO wgMixKey) {
        this.wgMixKey = wgMixKey;
    }

    public List<DoorAccessQRKeyDTO> getTopKeys() {
        return topKeys;
    }

    public void setTopKeys(List<DoorAccessQRKeyDTO> topKeys) {
        this.topKeys = topKeys;
    }

    public List<DoorAccessQRKeyDTO> getKeys() {
        return keys;
    }

    public void setKeys(List<DoorAccessQRKeyDTO> keys) {
        this.keys = keys;
    }

    public String getQrIntro() {
        return qrIntro;
    }

    public void setQrIntro(String qrIntro) {
        this.qrIntro = qrIntro;
    }

    public Long getNextAnchor() {
        return nextAnchor;
    }

    public void setNextAnchor(Long nextAnchor) {
        this.nextAnchor = nextAnchor;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
