/*
 * Runs the picture-code check as a chain of up to three requests that share one RestCallback and
 * are told apart by request id. verify() stores the region and identifier and asks the flag
 * endpoint; a true flag fetches a picture, which opens a dialog with the image and an input, and
 * its OK button posts the typed code for verification. A verified code closes the dialog and
 * reports the ticket; a refused one reports the error and loads a fresh picture. A false flag, or
 * a flag request that fails or quits, reports success with an empty ticket. Every request goes out
 * through the Callback's executeRequest.
 */
package com.taltevo.android.user.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Guards sending an SMS code or logging on with a picture code when the server asks for one:
 * verify() asks whether the phone needs the check, shows the picture and the input when it does,
 * and reports success (with the server's ticket) to the Callback. When the server cannot tell, the
 * check is skipped.
 */
public class PictureCodeVerifyHelper {

    /**
     * What the helper needs from its screen, and where it reports.
     */
    public interface Callback {
        void showProgress();

        void hideProgress();

        /** Queues a request of the helper. */
        void executeRequest(Request<?> request);

        /** The check passed, or was not needed. */
        void verifiedSuccess();

        /** The check passed with the server's ticket; calls verifiedSuccess() unless overridden. */
        default void verifiedSuccess(String verifyTicket) {
            verifiedSuccess();
        }

        /** The server refused the code. */
        default void onVerifyError(int errorCode, String errorString) {
        }

        /** The user closed the picture check. */
        default void onVerifyCancel() {
        }
    }

    /**
     * Request ids set by send() and read back in restCallback to pick the step.
     */
    private static final int ID_FLAG = 1;
    private static final int ID_PICTURE = 2;
    private static final int ID_VERIFY = 3;

    private final Context context;
    private final Callback callback;
    /**
     * Set by verify() and reused by every later request through baseCommand, so verify() must run
     * before any picture or verification request.
     */
    private int regionCode;
    private String identifier;
    /**
     * Built once, on the first picture, and reused for refreshes; pictureView and codeInput belong
     * to it.
     */
    private AlertDialog dialog;
    private ImageView pictureView;
    private EditText codeInput;

    public PictureCodeVerifyHelper(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Starts the check for the phone (or account) identifier of the region.
     */
    public void verify(int regionCode, String identifier) {
        this.regionCode = regionCode;
        this.identifier = identifier;
        Map<String, Object> command = baseCommand();
        send("/user/getLogonPictureCodeFlag", command, ID_FLAG);
    }

    private Map<String, Object> baseCommand() {
        Map<String, Object> command = new HashMap<>();
        command.put("namespaceId", TaltevoApp.getBaseConfig().getNamespace());
        command.put("regionCode", regionCode);
        command.put("identifier", identifier);
        return command;
    }

    private void send(String api, Map<String, Object> command, int id) {
        RestRequestBase request = new RestRequestBase(context, command);
        request.setApi(api);
        request.setResponseClazz(JsonRestResponse.class);
        request.setId(id);
        request.setRestCallback(restCallback);
        // Without a callback the request is built but never queued, so the check goes no further.
        if (callback != null) {
            callback.executeRequest(request.call());
        }
    }

    private final RestCallback restCallback = new RestCallback() {
        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            // Any other response type reads as null: for the flag that means false, for picture
            // and verify it means no string.
            JsonElement body = response instanceof JsonRestResponse ? ((JsonRestResponse) response).response : null;
            switch (request.getId()) {
                case ID_FLAG:
                    if (isTrue(body)) {
                        send("/user/newPictureCode", baseCommand(), ID_PICTURE);
                    } else {
                        // The null ticket becomes "" in success().
                        success(null);
                    }
                    break;
                case ID_PICTURE:
                    // A picture can also arrive while the dialog already shows, after a tap or a
                    // refused code; then only the image is swapped.
                    showPicture(findString(body));
                    break;
                case ID_VERIFY:
                    dismissDialog();
                    success(findString(body));
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
            if (request.getId() == ID_FLAG) {
                // The server cannot tell whether a check is needed: go on without one.
                success(null);
                return true;
            }
            // For the picture and verify requests the screen hears the error, with a null
            // description turned into "".
            if (callback != null) {
                callback.onVerifyError(errCode, errDesc == null ? "" : errDesc);
            }
            // Only a refused code with the dialog still open clears the input and loads a fresh
            // picture; a failed picture request leaves the dialog as it was.
            if (request.getId() == ID_VERIFY && dialog != null && dialog.isShowing()) {
                codeInput.setText("");
                send("/user/newPictureCode", baseCommand(), ID_PICTURE);
            }
            return true;
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            if (callback == null) {
                return;
            }
            // RUNNING shows progress and every other state hides it; a flag request that quits is
            // handled like a failed one, and the check is skipped.
            if (state == RestRequestBase.RestState.RUNNING) {
                callback.showProgress();
            } else {
                callback.hideProgress();
                if (state == RestRequestBase.RestState.QUIT && request.getId() == ID_FLAG) {
                    success(null);
                }
            }
        }
    };

    private void success(String ticket) {
        if (callback != null) {
            // verifiedSuccess(String) never receives null from here; a missing ticket arrives as
            // "".
            callback.verifiedSuccess(ticket == null ? "" : ticket);
        }
    }

    private void showPicture(String picture) {
        if (dialog == null) {
            // Sizes are given in dp and converted by screen density; at density 2.0, for example,
            // the padding is 32 px and the picture 112 px tall.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(padding, padding, padding, 0);
            pictureView = new ImageView(context);
            pictureView.setAdjustViewBounds(true);
            pictureView.setContentDescription(context.getString(R.string.picture_code_refresh));
            // Tapping the picture loads a new one.
            pictureView.setOnClickListener(v -> send("/user/newPictureCode", baseCommand(), ID_PICTURE));
            layout.addView(pictureView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (56 * context.getResources().getDisplayMetrics().density)));
            codeInput = new EditText(context);
            codeInput.setSingleLine();
            codeInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            codeInput.setHint(R.string.picture_code_hint);
            layout.addView(codeInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Not cancelable, so back presses and outside taps do not close it; Cancel reports
            // onVerifyCancel.
            dialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.picture_code_title)
                    .setView(layout)
                    .setNegativeButton(android.R.string.cancel, (d, which) -> {
                        if (callback != null) {
                            callback.onVerifyCancel();
                        }
                    })
                    .setPositiveButton(android.R.string.ok, null)
                    .setCancelable(false)
                    .create();
            // The OK listener is attached after show and replaces the default one that would
            // dismiss the dialog, so the dialog stays open for empty input and for refused codes
            // and closes only through dismissDialog on success.
            dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                String code = codeInput.getText().toString().trim();
                // Empty input puts an error on the field and sends nothing.
                if (TextUtils.isEmpty(code)) {
                    codeInput.setError(context.getString(R.string.picture_code_hint));
                    return;
                }
                Map<String, Object> command = baseCommand();
                command.put("pictureCode", code);
                send("/user/verifyPictureCode", command, ID_VERIFY);
            }));
        }
        // A picture that fails to decode keeps the previous image.
        Bitmap bitmap = decode(picture);
        if (bitmap != null) {
            pictureView.setImageBitmap(bitmap);
        }
        // Refreshes reuse the open dialog, so show() runs only when it is hidden.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static Bitmap decode(String picture) {
        if (TextUtils.isEmpty(picture)) {
            return null;
        }
        String data = picture;
        int comma = data.indexOf(',');
        // Example: "data:image/png;base64,AAAA" becomes "AAAA"; a string without the "data:"
        // prefix is decoded whole.
        if (data.startsWith("data:") && comma > 0) {
            data = data.substring(comma + 1);
        }
        try {
            // Base64.decode throws IllegalArgumentException on bad input, and BitmapFactory
            // returns null when the bytes are not an image.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * True for an answer of true, 1 or an object with such a flag.
     */
    private static boolean isTrue(JsonElement body) {
        if (body == null || body.isJsonNull()) {
            return false;
        }
        // Example: true, "TRUE" and "1" count, while 1.0 reads as "1.0" and does not.
        if (body.isJsonPrimitive()) {
            String value = body.getAsString();
            return "true".equalsIgnoreCase(value) || "1".equals(value);
        }
        if (body.isJsonObject()) {
            for (Entry<String, JsonElement> entry : body.getAsJsonObject().entrySet()) {
                // Keys are matched on "flag" regardless of case, so {"pictureCodeFlag": 1} is
                // true; objects under such a key are checked the same way, and arrays always give
                // false.
                if (entry.getKey().toLowerCase().contains("flag") && isTrue(entry.getValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The answer as text: a plain string, or the first string field of an object.
     */
    private static String findString(JsonElement body) {
        if (body == null || body.isJsonNull()) {
            return null;
        }
        if (body.isJsonPrimitive()) {
            return body.getAsString();
        }
        if (body.isJsonObject()) {
            JsonObject object = body.getAsJsonObject();
            // Fields are scanned in the object's order and values that are not strings are
            // skipped, so {"id": 5, "ticket": "x"} gives "x".
            for (Entry<String, JsonElement> entry : object.entrySet()) {
                if (entry.getValue().isJsonPrimitive() && entry.getValue().getAsJsonPrimitive().isString()) {
                    return entry.getValue().getAsString();
                }
            }
        }
        return null;
    }

    /**
     * Answers of the picture code requests, read as plain JSON.
     */
    public static class JsonRestResponse extends RestResponseBase {
        /**
         * Read by restCallback, where null is handled as an empty answer.
         */
        JsonElement response;
    }
}
