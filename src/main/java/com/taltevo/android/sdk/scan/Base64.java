/*
 * Gives android.util.Base64-style flags on top of java.util.Base64. Decoding strips whitespace and
 * picks the standard or URL-safe alphabet. Encoding picks the URL-safe, plain or line-wrapping
 * MIME encoder from the flags, may drop padding, and adds the trailing line break of wrapped
 * output.
 */
package com.taltevo.android.sdk.scan;

import java.nio.charset.StandardCharsets;

/**
 * Base64 with the flags of android.util.Base64 (DEFAULT, NO_PADDING, NO_WRAP, URL_SAFE), on plain
 * Java.
 */
public final class Base64 {

    public static final int DEFAULT = 0;
    public static final int NO_PADDING = 1;
    public static final int NO_WRAP = 2;
    /**
     * Only wrapped output uses this flag: lines end with "\r\n" instead of "\n".
     */
    public static final int CRLF = 4;
    public static final int URL_SAFE = 8;

    private Base64() {
    }

    /** Decodes the text; whitespace is skipped. Throws IllegalArgumentException for bad input. */
    public static byte[] decode(String text, int flags) {
        if (text == null) {
            throw new IllegalArgumentException("null input");
        }
        return decode(text.getBytes(StandardCharsets.US_ASCII), flags);
    }

    public static byte[] decode(byte[] input, int flags) {
        StringBuilder sb = new StringBuilder(input.length);
        for (byte b : input) {
            char c = (char) (b & 0xff);
            if (!Character.isWhitespace(c)) {
                sb.append(c);
            }
        }
        String clean = sb.toString();
        // The URL-safe alphabet is also chosen when the text holds '-' or '_', since the standard
        // decoder rejects those characters even without the URL_SAFE flag.
        boolean urlSafe = (flags & URL_SAFE) != 0 || clean.indexOf('-') >= 0 || clean.indexOf('_') >= 0;
        java.util.Base64.Decoder decoder = urlSafe ? java.util.Base64.getUrlDecoder() : java.util.Base64.getDecoder();
        // Throws IllegalArgumentException for characters outside the chosen alphabet or a bad
        // length or padding.
        return decoder.decode(clean);
    }

    public static String encodeToString(byte[] input, int flags) {
        return new String(encode(input, flags), StandardCharsets.US_ASCII);
    }

    public static byte[] encode(byte[] input, int flags) {
        java.util.Base64.Encoder encoder;
        // URL_SAFE wins over wrapping, so URL-safe output never has line breaks, even without
        // NO_WRAP.
        if ((flags & URL_SAFE) != 0) {
            encoder = java.util.Base64.getUrlEncoder();
        } else if ((flags & NO_WRAP) != 0) {
            encoder = java.util.Base64.getEncoder();
        } else {
            // DEFAULT wraps lines at 76 characters like android.util.Base64
            encoder = java.util.Base64.getMimeEncoder(76, (flags & CRLF) != 0 ? new byte[]{'\r', '\n'} : new byte[]{'\n'});
        }
        // Drops the '=' padding: 1 input byte gives 2 characters instead of 4, and 2 bytes give 3
        // instead of 4.
        if ((flags & NO_PADDING) != 0) {
            encoder = encoder.withoutPadding();
        }
        byte[] out = encoder.encode(input);
        // Only wrapped, non-empty output gets the closing break: 3 bytes under DEFAULT give 4
        // characters plus "\n", 5 bytes in all, while empty input stays an empty array.
        if ((flags & NO_WRAP) == 0 && (flags & URL_SAFE) == 0 && out.length > 0) {
            // android.util.Base64 ends wrapped output with a line break
            byte[] withEnd = new byte[out.length + ((flags & CRLF) != 0 ? 2 : 1)];
            System.arraycopy(out, 0, withEnd, 0, out.length);
            if ((flags & CRLF) != 0) {
                withEnd[out.length] = '\r';
                withEnd[out.length + 1] = '\n';
            } else {
                withEnd[out.length] = '\n';
            }
            return withEnd;
        }
        return out;
    }
}
