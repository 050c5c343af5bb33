package com.taltevo.android.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of raw bytes.
 */
public class AESUtil {

    private AESUtil() {
    }

    /**
     * Encrypts the content with the key (16, 24 or 32 bytes) and the transformation, e.g.
     * "AES/CFB/NoPadding". Modes that need an IV use the key bytes as the IV.
     */
    public static byte[] encrypt(byte[] content, byte[] key, String transformation) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        if (transformation.contains("/ECB/") || !transformation.contains("/")) {
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        } else {
            byte[] iv = new byte[16];
            System.arraycopy(key, 0, iv, 0, Math.min(16, key.length));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
        }
        return cipher.doFinal(content);
    }
}
