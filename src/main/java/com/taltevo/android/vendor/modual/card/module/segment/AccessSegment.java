/*
 * Turns a door-access key that arrives as JSON from the smart-card handler into QR payload bytes.
 * The JSON is parsed into a DoorAccessQRKeyDTO, and the driver code and door type choose how the
 * payload is built: converted through QrCodeUtil, Base64-decoded as delivered, or regenerated with
 * a start time and a validity. getSegment returns the raw bytes and getCustomSegment returns them
 * Base64-encoded. In smart-card mode both methods put a two-byte type-and-length header in front
 * of the payload, unless the status is 10. Both methods repeat the same branching and differ only
 * in the fallback for other drivers and in the return type, so edits to one usually need the same
 * edit in the other.
 */
package com.taltevo.android.vendor.modual.card.module.segment;

import com.taltevo.android.sdk.scan.Base64;
import com.taltevo.android.vendor.modual.card.module.QrCodeUtil;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.aclink.DoorAccessDriverType;
import com.taltevo.rest.aclink.DoorAccessQRKeyDTO;
import com.taltevo.rest.aclink.DoorAccessType;
import com.taltevo.rest.user.SmartCardHandler;

/**
 * Both smartCardHandler and isSmartCard come from BaseBusinessSegment through the constructor.
 */
public class AccessSegment extends BaseBusinessSegment{

    public AccessSegment(SmartCardHandler smartCardHandler,boolean isSmartCard){
        super(smartCardHandler,isSmartCard);
    }

    /**
     * Returns null when there is no handler or when no branch produces a payload. One example is
     * the ZUOLIN driver with a door type that none of its branches list.
     */
    @Override
    public byte[] getSegment() {
        byte[] business=null;
        if(smartCardHandler!=null){
            String data= smartCardHandler.getData();
            smartCardHandler.getTitle();
            // qrDriver must not be null, because equalsIgnoreCase is called on it directly. The
            // driver match ignores case.
            DoorAccessQRKeyDTO dto=GsonHelper.fromJson(data,DoorAccessQRKeyDTO.class);
            String qrDriver= dto.getQrDriver();
            String originalData=dto.getQrCodeKey();
            // For this driver, a null door type is handled like the Wi-Fi, no-Wi-Fi and group
            // types. Their key is converted by createZlQrCodeWithoutBase64, while the V3, union
            // and WEIGEN types carry a Base64 payload that is only decoded.
            if (qrDriver.equalsIgnoreCase(DoorAccessDriverType.ZUOLIN.getCode())) {
                //二维码开门
                if (dto.getDoorType() == null || dto.getDoorType().byteValue() == DoorAccessType.ZLACLINK_WIFI.getCode() || dto.getDoorType().byteValue() == DoorAccessType.ZLACLINK_NOWIFI.getCode()
                        || dto.getDoorType().byteValue() == DoorAccessType.ACLINK_ZL_GROUP.getCode()) {
                    business = QrCodeUtil.createZlQrCodeWithoutBase64(originalData);
                } else if (dto.getDoorType().byteValue() == DoorAccessType.ZUOLIN_V3.getCode() || dto.getDoorType().byteValue() == DoorAccessType.ZLACLINK_UNION.getCode() || dto.getDoorType().byteValue() == DoorAccessType.WEIGEN.getCode()) {
                    // This is the same key as originalData. A null key leaves business null, so
                    // the method returns null.
                    String base64 = dto.getQrCodeKey();
                    if (base64 != null) {
                        business = Base64.decode(base64, android.util.Base64.NO_WRAP);
                    }
                }
            } else if (qrDriver.equalsIgnoreCase(DoorAccessDriverType.ZUOLIN_V2.getCode())) {
                // A null door type falls into this first group here too. The value passed as
                // expireTime is the timeout length itself (600000 ms, ten minutes, by default),
                // not an absolute instant. It is passed with the current device time.
                if (dto.getDoorType() == null || dto.getDoorType().byteValue() == DoorAccessType.ZLACLINK_WIFI.getCode()
                        || dto.getDoorType().byteValue() == DoorAccessType.ZLACLINK_NOWIFI.getCode()
                        || dto.getDoorType().byteValue() == DoorAccessType.ACLINK_ZL_GROUP.getCode()) {
                    // 默认10分钟过期
                    long expireTime = 10 * 60 * 1000L;
                    // 判断二维码有效期(毫秒)
                    if (dto.getQrImageTimeout() != null) {
                        expireTime = dto.getQrImageTimeout();
                    }
                    String base64 = QrCodeUtil.createZlQrCodeForFlapDoor(dto.getQrCodeKey(), System.currentTimeMillis(), expireTime);
                    if (base64 != null) {
                        business = Base64.decode(base64, android.util.Base64.NO_WRAP);
                    }
                } else if (dto.getDoorType().byteValue() == DoorAccessType.ZUOLIN_V3.getCode() || dto.getDoorType().byteValue() == DoorAccessType.ZLACLINK_UNION.getCode()) {
                    // 默认10分钟过期
                    long expireTime = 10 * 60 * 1000L;
                    // 判断二维码有效期(毫秒)
                    if (dto.getQrImageTimeout() != null) {
                        expireTime = dto.getQrImageTimeout();
                    }
                    String base64 = QrCodeUtil.createZlQrCodeForFlapDoorNew(dto.getQrCodeKey(), System.currentTimeMillis(), expireTime);
                    if (base64 != null) {
                        business = Base64.decode(base64, android.util.Base64.NO_WRAP);
                    }
                } else if (dto.getDoorType().byteValue() == DoorAccessType.WEIGEN.getCode() || dto.getDoorType().byteValue() == DoorAccessType.WEIGEN_UNION.getCode()) {
                    // 优先使用服务器下发的过期时间点（毫秒），否则以当前时间戳加有效期作为二维码过期时间点
                    long expireTime;
                    // Unlike the flap-door branches, this passes an absolute expiry instant: the
                    // server's expireTimeMs if it is sent, otherwise now plus the timeout.
                    // Example: with no expireTimeMs, a qrImageTimeout of 300000 and now = 1000,
                    // expireTime is 301000.
                    if (dto.getExpireTimeMs() != null) {
                        expireTime = dto.getExpireTimeMs();
                    } else {
                        // 判断二维码有效期(毫秒)
                        long imageTimeout = 10 * 60 * 1000L;
                        if (dto.getQrImageTimeout() != null) {
                            imageTimeout = dto.getQrImageTimeout();
                        }
                        expireTime = System.currentTimeMillis() + imageTimeout;
                    }

                    // The start time prefers the DTO's currentTime over the device clock. When the
                    // DTO has no currentTime, the clock is read again here, a moment after the
                    // reading used for expireTime.
                    long currentTime = System.currentTimeMillis();
                    if (dto.getCurrentTime() != null) {
                        currentTime = dto.getCurrentTime();
                    }
                    String qrCode = QrCodeUtil.createWeiGenV2QrCode(dto.getQrCodeKey(), currentTime, expireTime);
                    if (qrCode != null) {
                        business = Base64.decode(qrCode, android.util.Base64.NO_WRAP);
                    }
                }
            } else {
                // For any other driver, the key itself is treated as the Base64 payload.
                if(originalData!= null){
                    business = Base64.decode(originalData, android.util.Base64.NO_WRAP);
                }
            }
            if(business !=null) {
                if(isSmartCard) {
                    // Status 10 returns the payload with no header. A null status or any other
                    // value takes the header path.
                    if (dto.getStatus() != null && dto.getStatus() == (byte) 10) {
                        return business;
                    } else {
                        // Layout: byte 0 is segment type 0x02, byte 1 is the payload length, then
                        // the payload follows. The length is cast to a byte, so only its low eight
                        // bits are kept; a 300-byte payload would be recorded as 44.
                        byte[] buffer = new byte[business.length + 2];
                        //segment type
                        buffer[0] = 0x02;
                        //segment length
                        buffer[1] = (byte) business.length;
                        System.arraycopy(business, 0, buffer, 2, business.length);
                        return buffer;
                    }
                }else{
                    return business;
                }
            }
        }
     return null;
    }

    /**
     * Same branching as getSegment, but the result is a Base64 string. There is no decode branch
     * for other drivers here. Those drivers, an unlisted door type, or a generator that returns
     * null all leave business null, and the raw qrCodeKey string is then returned unchanged.
     */
    @Override
    public String getCustomSegment() {
        byte[] business = null;
        if (smartCardHandler != null) {
            String data = smartCardHandler.getData();
            smartCardHandler.getTitle();
            DoorAccessQRKeyDTO dto = GsonHelper.fromJson(data, DoorAccessQRKeyDTO.class);
            String qrDriver = dto.getQrDriver();
            String originalData = dto.getQrCodeKey();
            if (qrDriver.equalsIgnoreCase(DoorAccessDriverType.ZUOLIN.getCode())) {
                //二维码开门
                if (dto.getDoorType() == null || dto.getDoorType().byteValue() == DoorAccessType.ZLACLINK_WIFI.getCode() || dto.getDoorType().byteValue() == DoorAccessType.ZLACLINK_NOWIFI.getCode()
                        || dto.getDoorType().byteValue() == DoorAccessType.ACLINK_ZL_GROUP.getCode()) {
                    business = QrCodeUtil.createZlQrCodeWithoutBase64(originalData);
                } else if (dto.getDoorType().byteValue() == DoorAccessType.ZUOLIN_V3.getCode() || dto.getDoorType().byteValue() == DoorAccessType.ZLACLINK_UNION.getCode() || dto.getDoorType().byteValue() == DoorAccessType.WEIGEN.getCode()) {
                    String base64 = dto.getQrCodeKey();
                    if (base64 != null) {
                        business = Base64.decode(base64, android.util.Base64.NO_WRAP);
                    }
                }
            } else if (qrDriver.equalsIgnoreCase(DoorAccessDriverType.ZUOLIN_V2.getCode())) {
                if (dto.getDoorType() == null || dto.getDoorType().byteValue() == DoorAccessType.ZLACLINK_WIFI.getCode()
                        || dto.getDoorType().byteValue() == DoorAccessType.ZLACLINK_NOWIFI.getCode()
                        || dto.getDoorType().byteValue() == DoorAccessType.ACLINK_ZL_GROUP.getCode()) {
                    // 默认10分钟过期
                    long expireTime = 10 * 60 * 1000L;
                    // 判断二维码有效期(毫秒)
                    if (dto.getQrImageTimeout() != null) {
                        expireTime = dto.getQrImageTimeout();
                    }
                    String base64 = QrCodeUtil.createZlQrCodeForFlapDoor(dto.getQrCodeKey(), System.currentTimeMillis(), expireTime);
                    if (base64 != null) {
                        business = Base64.decode(base64, android.util.Base64.NO_WRAP);
                    }
                } else if (dto.getDoorType().byteValue() == DoorAccessType.ZUOLIN_V3.getCode() || dto.getDoorType().byteValue() == DoorAccessType.ZLACLINK_UNION.getCode()) {
                    // 默认10分钟过期
                    long expireTime = 10 * 60 * 1000L;
                    // 判断二维码有效期(毫秒)
                    if (dto.getQrImageTimeout() != null) {
                        expireTime = dto.getQrImageTimeout();
                    }
                    String base64 = QrCodeUtil.createZlQrCodeForFlapDoorNew(dto.getQrCodeKey(), System.currentTimeMillis(), expireTime);
                    if (base64 != null) {
                        business = Base64.decode(base64, android.util.Base64.NO_WRAP);
                    }
                } else if (dto.getDoorType().byteValue() == DoorAccessType.WEIGEN.getCode() || dto.getDoorType().byteValue() == DoorAccessType.WEIGEN_UNION.getCode()) {
                    // 优先使用服务器下发的过期时间点（毫秒），否则以当前时间戳加有效期作为二维码过期时间点
                    long expireTime;
                    if (dto.getExpireTimeMs() != null) {
                        expireTime = dto.getExpireTimeMs();
                    } else {
                        // 判断二维码有效期(毫秒)
                        long imageTimeout = 10 * 60 * 1000L;
                        if (dto.getQrImageTimeout() != null) {
                            imageTimeout = dto.getQrImageTimeout();
                        }
                        expireTime = System.currentTimeMillis() + imageTimeout;
                    }

                    long currentTime = System.currentTimeMillis();
                    if (dto.getCurrentTime() != null) {
                        currentTime = dto.getCurrentTime();
                    }
                    String qrCode = QrCodeUtil.createWeiGenV2QrCode(dto.getQrCodeKey(), currentTime, expireTime);
                    if (qrCode != null) {
                        business = Base64.decode(qrCode, android.util.Base64.NO_WRAP);
                    }
                }
            }
            if (business != null) {
                if(isSmartCard) {
                    if (dto.getStatus() != null && dto.getStatus() == (byte) 10) {
                        return Base64.encodeToString(business, android.util.Base64.NO_WRAP);
                    } else {
                        // Builds the same header as getSegment, with 0x02, a one-byte length and
                        // then the payload, before the whole buffer is encoded.
                        byte[] buffer = new byte[business.length + 2];
                        //segment type
                        buffer[0] = 0x02;
                        //segment length
                        buffer[1] = (byte) business.length;
                        System.arraycopy(business, 0, buffer, 2, business.length);
                        return Base64.encodeToString(buffer, android.util.Base64.NO_WRAP);
                    }
                }else{
                    return Base64.encodeToString(business, android.util.Base64.NO_WRAP);
                }
            }else {
                // Falls back to the key exactly as received, whether or not it is valid Base64.
                return dto.getQrCodeKey();
            }
        }
        return null;
    }

}
