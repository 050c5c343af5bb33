package com.taltevo.android.oa.contacts.v7;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.ui.user.SceneContactV2DTO;

/**
 * Draws the contacts watermark (the viewer's name, repeated at a slant) behind contact lists,
 * so screenshots of the contacts carry who took them.
 */
public class ContactHelper {

    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#14000000");

    private ContactHelper() {
    }

    /**
     * Puts the watermark behind the view's content on a transparent background. Empty text
     * removes the watermark.
     */
    public static void setWaterMarkText(String waterMarkText, View view) {
        setWaterMarkText(waterMarkText, view, Color.TRANSPARENT, DEFAULT_TEXT_COLOR);
    }

    /**
     * Puts the watermark behind the view's content.
     *
     * @param backgroundColor colour under the text
     * @param textColor       colour of the text
     */
    public static void setWaterMarkText(String waterMarkText, View view, int backgroundColor, int textColor) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(waterMarkText)) {
            if (view.getBackground() instanceof WaterMarkDrawable) {
                view.setBackground(null);
            }
            return;
        }
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, view.getResources().getDisplayMetrics());
        view.setBackground(new WaterMarkDrawable(waterMarkText, backgroundColor, textColor, textSize));
    }

    /**
     * Like setWaterMarkText with colours chosen by the caller to match the page: the search
     * pages use the list colour while results are shown and the page colour when empty.
     */
    public static void setWaterMarkTextByMatch(String waterMarkText, View view, int backgroundColor, int textColor) {
        setWaterMarkText(waterMarkText, view, backgroundColor, textColor);
    }

    /**
     * The watermark text of a contact: the name followed by the last four digits of the phone.
     */
    public static String parseWaterMarkText(SceneContactV2DTO contact) {
        if (contact == null) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(GsonHelper.toJson(contact));
            if (!element.isJsonObject()) {
                return null;
            }
            JsonObject json = element.getAsJsonObject();
            String name = getString(json, "contactName");
            String phone = getString(json, "contactToken");
            return buildText(name, phone);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * name + " " + the last four digits of phone; either part may be missing.
     */
    public static String buildText(String name, String phone) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(name)) {
            builder.append(name);
        }
        if (!TextUtils.isEmpty(phone)) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(phone.length() > 4 ? phone.substring(phone.length() - 4) : phone);
        }
        return builder.length() == 0 ? null : builder.toString();
    }

    private static String getString(JsonObject json, String key) {
        JsonElement element = json.get(key);
        return element == null || !element.isJsonPrimitive() ? null : element.getAsString();
    }

    /**
     * Background drawable with the text repeated in a slanted grid.
     */
    static class WaterMarkDrawable extends Drawable {

        private final String mText;
        private final int mBackgroundColor;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        WaterMarkDrawable(String text, int backgroundColor, int textColor, float textSize) {
            mText = text;
            mBackgroundColor = backgroundColor;
            mPaint.setColor(textColor);
            mPaint.setTextSize(textSize);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            canvas.drawColor(mBackgroundColor);
            float textWidth = mPaint.measureText(mText);
            float stepX = textWidth + mPaint.getTextSize() * 4;
            float stepY = mPaint.getTextSize() * 6;
            canvas.save();
            canvas.rotate(-20, bounds.centerX(), bounds.centerY());
            int diagonal = (int) Math.hypot(bounds.width(), bounds.height());
            for (float y = bounds.centerY() - diagonal; y < bounds.centerY() + diagonal; y += stepY) {
                for (float x = bounds.centerX() - diagonal; x < bounds.centerX() + diagonal; x += stepX) {
                    canvas.drawText(mText, x, y, mPaint);
                }
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
