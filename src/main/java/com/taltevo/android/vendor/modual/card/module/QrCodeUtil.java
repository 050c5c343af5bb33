/*
 * Turns a Base64 body string into a QR code payload. Each payload takes the decoded body and adds
 * a time field in one of several layouts. Some wrap the body in a two-byte header, a length field
 * and a two-byte type. Others patch the body's first three bytes in place. The time field may be a
 * raw millisecond timestamp, seconds masked by XOR with a checksum, plain start and end seconds,
 * or the current second encrypted with AES in CFB mode. All methods are static and keep no state
 * between calls, and most return the payload re-encoded as Base64.
 */
package com.taltevo.android.vendor.modual.card.module;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.sdk.scan.Base64;
import com.taltevo.android.utils.AESUtil;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.rest.aclink.DataUtil;

import org.apache.commons.lang.ArrayUtils;

import java.nio.ByteBuffer;

public class QrCodeUtil {

    private final static String TAG = "QrCodeUtil";

    /**
     * @param srcCode zl里面的body数据
     * @descri 创建zl平台生成的二维码
     */
    public static byte[] createZlQrCodeWithoutBase64(String srcCode) {
        // A null body returns null, and any failure inside the try, such as a decode error, also
        // returns null.
        if (srcCode == null)
            return null;
        try {
            //value ： 0x0001
            byte[] header = new byte[]{0x00, 0x01};

            byte[] data_type = new byte[]{0x08, 0x00};
            byte[] code = Base64.decode(srcCode, 2);
            // The length counts the two type bytes plus the body, not the header, the length field
            // or the timestamp; e.g. a 10-byte body gives 12.
            byte[] data_length = DataUtil.shortToByteArray((short) (2 + code.length));

            // Eight bytes of the device clock in milliseconds, lowest byte first (see longToByte);
            // the whole array is header, length, type, body, then these eight bytes.
            byte[] vald_time = longToByte(System.currentTimeMillis());
            //组装数据
            byte[] sum = new byte[2 + data_length.length + 2 + code.length + vald_time.length];
            //头部0
            System.arraycopy(header, 0, sum, 0, header.length);
            //长度1
            System.arraycopy(data_length, 0, sum, header.length, data_length.length);
            //数据类型2
            System.arraycopy(data_type, 0, sum, header.length + data_length.length, data_type.length);
            //body数据3
            System.arraycopy(code, 0, sum, header.length + data_length.length + data_type.length, code.length);
            //时间戳4
            System.arraycopy(vald_time, 0, sum, header.length + data_length.length + data_type.length + code.length, vald_time.length);

            return sum;
        } catch (Exception e) {
            ELog.i(TAG, "createZlQrCode.." + e.toString());
            return null;
        }
    }

    /**
     * @param srcCode zl里面的body数据
     * @descri 门禁二维码 zl-uuid类型为9
     */
    public static String createZlQrCodeForFlapDoor(String srcCode, long currentTime, long period) {
        // Only shows a toast when offline; the code is still built and returned.
        if (!TaltevoApp.getNetHelper().isConnected()){
            ToastManager.show(TaltevoApp.getContext(),R.string.network_disconnected);
        }
        // The validity window starts at the device clock, and period is added in milliseconds
        // before the division to seconds.
        long cTimestamp = System.currentTimeMillis();
        try {
            //value ： 0x0001
            byte[] header = new byte[]{0x00, 0x01};

            byte[] data_type = new byte[]{0x09, 0x00};
            byte[] code = Base64.decode(srcCode, 2);

            byte[] curSec = DataUtil.intToByteArray((int) (cTimestamp / 1000));
            byte[] endSec = DataUtil.intToByteArray((int) ((cTimestamp + period) / 1000));
            // Sums the unsigned value of every byte of both time fields (see getCheckSum).
            byte[] sum = DataUtil.shortToByteArray(getCheckSum(curSec, endSec));
            // An eight-byte slot whose first two bytes hold the checksum; if the converted
            // checksum is not exactly two bytes, the slot stays all zero.
            byte[] checkSum = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
            if (sum != null && sum.length == 2) {
                checkSum[0] = sum[0];
                checkSum[1] = sum[1];
            }
            byte[] coded_shared_ts;
            coded_shared_ts = new byte[curSec.length + endSec.length + 8];
            System.arraycopy(curSec, 0, coded_shared_ts, 0, curSec.length);
            System.arraycopy(endSec, 0, coded_shared_ts, curSec.length, endSec.length);
            System.arraycopy(checkSum, 0, coded_shared_ts, curSec.length + endSec.length, 8);

            // Masked only when the block is at least 16 bytes long; a shorter block is returned
            // unchanged.
            coded_shared_ts = xorResult(coded_shared_ts);

            int size;
            // The length counts type, body and the masked time block.
            size = 2 + code.length + coded_shared_ts.length;
            byte[] data_length = DataUtil.shortToByteArray((short) size);
            //组装数据
            byte[] total = new byte[2 + data_length.length + 2 + code.length + coded_shared_ts.length];
            //头部0
            System.arraycopy(header, 0, total, 0, 2);
            //长度1
            System.arraycopy(data_length, 0, total, 2, data_length.length);
            //数据类型2
            System.arraycopy(data_type, 0, total, 2 + data_length.length, data_type.length);
            //body数据3
            System.arraycopy(code, 0, total, 2 + data_length.length + data_type.length, code.length);
            //编码时间
            System.arraycopy(coded_shared_ts, 0, total, 2 + data_length.length + 2 + code.length, coded_shared_ts.length);

            String encode_sum = Base64.encodeToString(total, 2);
            return encode_sum;
        } catch (Exception e) {
            ELog.i(TAG, "createZlQrCodeForFlapDoor.." + e.toString());
            return null;
        }
    }

    /*
        新版门禁二维码：改写类型和长度字段，并在末尾追加开始时间和到期时间（秒）。
    */
    public static String createZlQrCodeForFlapDoorNew(String srcCode, long currentTime, long period) {
        // Decoding is outside any try, so a bad input throws to the caller; the body needs at
        // least three bytes for the writes below.
        byte[] code = Base64.decode(srcCode, 2);

        //第一个byte表示类型，固定为03
        code[0] = 0x03;

        //重新计算长度值
        byte[] data_length = DataUtil.shortToByteArray((short) (code.length + 5));
        // Bytes 1 and 2 get body length plus 5; e.g. a 20-byte body stores 25.
        code[1] = data_length[0];
        code[2] = data_length[1];

        // This layout uses the currentTime argument rather than the device clock, with end =
        // currentTime + period, both in seconds.
        byte[] bst = DataUtil.intToByteArray((int) (currentTime / 1000));
        byte[] bet = DataUtil.intToByteArray((int) ((currentTime + period) / 1000));

        // Sized exactly to body plus both time fields, so array() returns the whole payload with
        // nothing left over.
        ByteBuffer buffer = ByteBuffer.allocate(code.length + bst.length + bet.length);
        buffer.put(code);
        buffer.put(bst);
        buffer.put(bet);

        String encode_sum = Base64.encodeToString(buffer.array(), 2);
        return encode_sum;
    }

    /**
     * @param srcCode zl里面的body数据
     * @descri 门禁二维码，末尾追加AES加密的当前时间
     */
    public static String createWeiGenV2QrCode(String srcCode, long timeStamp, long timeStampEnd) {
        byte[] code = Base64.decode(srcCode, 2);

        ELog.d("mmm", timeStamp + "," + timeStampEnd);
        // Start, end and now are in seconds, written lowest byte first; only "now" is encrypted,
        // while start and end become part of the key.
        byte[] timeSLi = DataUtil.intToByteArrayLittleEndian((int) (timeStamp / 1000));
        byte[] timeELi = DataUtil.intToByteArrayLittleEndian((int) (timeStampEnd / 1000));
        byte[] timeNowLi = DataUtil.intToByteArrayLittleEndian((int) (System.currentTimeMillis() / 1000));

        byte[] result = getAESEncryptCurTime(timeSLi, timeELi, timeNowLi);

        if (ArrayUtils.isNotEmpty(result)) {
            ELog.d("mmm", ArrayUtils.toString(result));
        } else {
            ELog.d("mmm", "aes_encry_cur_time is null");
        }

        int len = 0;

        // If encryption failed, result is null and the length covers the body alone.
        len = code.length + (result == null ? 0 : result.length);
        byte[] data = new byte[len];
        System.arraycopy(code, 0, data, 0, code.length);

        System.arraycopy(result, 0, data, code.length, result == null ? 0 : result.length);

        ELog.d("mmm", ArrayUtils.toString(data));


        // Only the Base64 encoding is inside this try.
        try {

            String encode_sum = Base64.encodeToString(data, 2);
            return encode_sum;
        } catch (Exception e) {
            System.out.println("encrypt..exception.." + e.toString());
            return null;
        }
    }

    private static byte[] getAESEncryptCurTime(byte[] startTimeArr, byte[] endTimeArr, byte[] qrTimeArr) {
        if (ArrayUtils.isNotEmpty(startTimeArr)) {
            ELog.d("mmm", ArrayUtils.toString(startTimeArr));
        } else {
            ELog.d("mmm", "startTimeArr is null");
        }

        if (ArrayUtils.isNotEmpty(endTimeArr)) {
            ELog.d("mmm", ArrayUtils.toString(endTimeArr));
        } else {
            ELog.d("mmm", "endTimeArr is null");
        }

        if (ArrayUtils.isNotEmpty(qrTimeArr)) {
            ELog.d("mmm", ArrayUtils.toString(qrTimeArr));
        } else {
            ELog.d("mmm", "qrTimeArr is null");
        }

        // The key is start seconds, end seconds and these ASCII bytes appended in that order.
        String magKey = "MAGICKEY";

        byte[] magKeyArr = magKey.getBytes();

        byte[] data = null;

        int len = 0;

        len = startTimeArr.length + endTimeArr.length + magKeyArr.length;
        data = new byte[len];

        // 开始时间 + 结束时间 + magKey 组成密钥
        System.arraycopy(startTimeArr, 0, data, 0, startTimeArr.length);
        System.arraycopy(endTimeArr, 0, data, startTimeArr.length, endTimeArr.length);
        System.arraycopy(magKeyArr, 0, data, startTimeArr.length + endTimeArr.length, magKeyArr.length);

        // CFB with NoPadding keeps the ciphertext the same length as the time bytes; any exception
        // from AESUtil makes this return null.
        try {

            //AES CFB 加密
            return AESUtil.encrypt(qrTimeArr, data, "AES/CFB/NoPadding");

        } catch (Exception e) {
            System.out.println("encrypt..exception.." + e.toString());
            return null;
        }
    }


    //长度8，将长整型改成byte数组
    public static byte[] longToByte(long number) {
        // Least significant byte first; e.g. 0x0102 gives 02 01 00 00 00 00 00 00. All eight
        // shifts use up all 64 bits, so the sign never shows in the output.
        byte[] result = new byte[8];
        for (int i = 0; i < 8; i++) {
            result[i] = (Long.valueOf(number & 0xff)).byteValue();// 取最低8位放到0下标
            number = number >> 8;// 向右移8位
        }
        return result;
    }

    private static byte[] xorResult(byte[] data) {

        String key = "XOR_KEY_16_BYTES";
        byte[] enCodeFormat = key.getBytes();

        // Inputs shorter than 16 bytes come back as the same array, not masked.
        if (data == null || enCodeFormat == null || data.length < 16 || enCodeFormat.length < 16)
            return data;

        byte[] result = new byte[data.length];

        // Each byte is XORed with the key byte at the same index.
        for (int i = 0; i < data.length; i++) {
            byte temp = data[i];
            byte temp1 = enCodeFormat[i];
            byte bb = (byte) (temp ^ temp1);
            result[i] = bb;
        }
        return result;
    }

    public static short getCheckSum(byte[] cTime, byte[] endTime) {
        // The compound += narrows to short, so the total wraps at 16 bits; e.g. bytes 0xFF and
        // 0x01 add 255 and 1.
        short checkSum = 0;
        for (byte b : cTime) {
            checkSum += (b & 0xff);
        }

        for (byte b : endTime) {
            checkSum += (b & 0xff);
        }
        return checkSum;
    }


}
