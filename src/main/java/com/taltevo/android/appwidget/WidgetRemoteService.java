/*
 * Feeds a home-screen widget collection from a JSON array kept in private shared preferences:
 * saveItems writes the array, and each factory made by onGetViewFactory reads it again in
 * onDataSetChanged. The factory keeps only the array's object elements, in order, and getViewAt
 * turns each into one row with a name, an icon loaded through Glide or the launcher icon, and a
 * fill-in intent that carries the item's JSON. A saved array shows only after onDataSetChanged
 * runs again, which is what the widget's data-changed notification triggers.
 */
package com.taltevo.android.appwidget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.bumptech.glide.Glide;
import com.taltevo.android.R;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Gives the home-screen widget its items: the shortcuts stored with saveItems (JSON objects with
 * "name" and "iconUrl", plus the route the item opens). A tap sends the item's JSON as
 * ZlAppWidgetProvider.EXTRA_ITEM to the provider's click template.
 */
public class WidgetRemoteService extends RemoteViewsService {

    private static final String PREFS = "zl_app_widget";
    private static final String KEY_ITEMS = "items";

    /**
     * Stores the widget's items, a JSON array of shortcut objects; shown at the next refresh.
     */
    public static void saveItems(Context context, String itemsJson) {
        // apply updates the in-memory preferences at once and writes to disk later, so a factory
        // in the same process that reads right after this call sees the new array.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_ITEMS, itemsJson).apply();
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Each call gets a new factory whose list is empty until onDataSetChanged fills it.
        return new ItemsFactory(getApplicationContext());
    }

    private static class ItemsFactory implements RemoteViewsFactory {

        private final Context context;
        private final List<JsonObject> items = new ArrayList<>();

        ItemsFactory(Context context) {
            this.context = context;
        }

        @Override
        public void onCreate() {
        }

        @Override
        public void onDataSetChanged() {
            // Clearing first means a missing, empty or unparsable value leaves the widget with no
            // rows, not the previous ones.
            items.clear();
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String json = prefs.getString(KEY_ITEMS, null);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            try {
                JsonArray array = GsonHelper.fromJson(json, JsonArray.class);
                if (array != null) {
                    for (JsonElement element : array) {
                        // Elements that are not objects are skipped, e.g. [{"name":"A"}, 3, null]
                        // gives one row.
                        if (element.isJsonObject()) {
                            items.add(element.getAsJsonObject());
                        }
                    }
                }
            } catch (RuntimeException e) {
                // Malformed JSON fails inside fromJson before anything is added, so the list stays
                // empty.
                e.printStackTrace();
            }
        }

        @Override
        public void onDestroy() {
            items.clear();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_appwidget_item);
            // A position outside the list returns the bare row layout, with no text, no icon and
            // no click.
            if (position < 0 || position >= items.size()) {
                return views;
            }
            JsonObject item = items.get(position);
            views.setTextViewText(R.id.tv_appwidget_item_name, text(item, "name"));
            String iconUrl = text(item, "iconUrl");
            if (!TextUtils.isEmpty(iconUrl)) {
                try {
                    // Runs on the widget's binder thread, where waiting for the image is allowed.
                    Bitmap icon = Glide.with(context).asBitmap().load(iconUrl).submit().get(10, TimeUnit.SECONDS);
                    views.setImageViewBitmap(R.id.iv_appwidget_item_icon, icon);
                } catch (Exception e) {
                    // Any failure here, including the 10-second timeout or an interrupted wait,
                    // falls back to the launcher icon.
                    views.setImageViewResource(R.id.iv_appwidget_item_icon, R.mipmap.ic_launcher);
                }
            } else {
                views.setImageViewResource(R.id.iv_appwidget_item_icon, R.mipmap.ic_launcher);
            }
            Intent fillIn = new Intent();
            // The whole item object, with its route and any other fields, is sent as a JSON
            // string. The provider's click template supplies the rest of the intent.
            fillIn.putExtra(ZlAppWidgetProvider.EXTRA_ITEM, item.toString());
            views.setOnClickFillInIntent(R.id.layout_appwidget_item, fillIn);
            return views;
        }

        private static String text(JsonObject item, String field) {
            JsonElement value = item.get(field);
            // A missing field, JSON null, an object or an array all give "", so an item without
            // "name" shows blank text. A number such as 5 gives "5".
            return value != null && value.isJsonPrimitive() ? value.getAsString() : "";
        }

        @Override
        public RemoteViews getLoadingView() {
            // Returning null lets the host show its default loading view.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are just positions, so the host cannot follow an item across a reorder of the
            // array.
            return false;
        }
    }
}
