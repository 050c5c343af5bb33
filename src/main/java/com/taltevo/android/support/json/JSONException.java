package com.taltevo.android.support.json;

/**
 * Thrown for malformed JSON text or a missing or mistyped value. Unchecked, so building JSON needs
 * no try blocks.
 */
public class JSONException extends RuntimeException {

    public JSONException(String message) {
        super(message);
    }

    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
