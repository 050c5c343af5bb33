/*
 * Renders content as a QR code bitmap, passing the launcher icon as its logo. When asked, it
 * Base64-encodes the content first, the form that ZlDecoder decodes from scans.
 */
package com.taltevo.android.support.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.taltevo.android.R;
import com.taltevo.android.sdk.scan.utils.CodeUtils;
import com.taltevo.android.sdk.scan.utils.ZlScanUtils;

/**
 * 生成二维码图片
 */
public class ZlEncoder {

    /**
     * 生成带应用图标 logo 的二维码
     *
     * @param content        字符串内容
     * @param encodeToBase64 是否先将内容转为 Base64
     */
    public static Bitmap createQRCodeBitmap(Context context, String content, boolean encodeToBase64) {
        Bitmap mLogo = BitmapFactory.decodeResource(context.getResources(), R.mipmap . ic_launcher);
        if(encodeToBase64){
            // When encodeToBase64 is true, only the encoded form goes into the code.
            content = CodeUtils.stringToBase64(content);
        }

        return ZlScanUtils.INSTANCE.createQRCodeBitmap(content,mLogo);
    }



}
