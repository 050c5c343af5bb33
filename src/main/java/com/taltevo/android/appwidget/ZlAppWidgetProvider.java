/*
 * Home-screen widget provider that, on each update, schedules a repeating refresh broadcast and
 * binds a grid backed by WidgetRemoteService to each widget instance. Item taps come back here as
 * CLICK_ACTION broadcasts carrying one item as JSON, which is parsed and passed to
 * ShortcutsRouterActivity.
 */
package com.taltevo.android.appwidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.widget.RemoteViews;

import com.taltevo.android.R;
import com.taltevo.android.shortcuts.ShortcutsRouterActivity;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.shortcut_n_3dtouch.ShortcutN3DTouchesDTO;

public class ZlAppWidgetProvider extends AppWidgetProvider {

    /**
     * Shared by the click template built in onUpdate and the check in onReceive; onReceive reads
     * EXTRA_ITEM as the tapped item's JSON.
     */
    public static final String CLICK_ACTION = "com.taltevo.android.zlwidget.CLICK";
    public static final String EXTRA_ITEM = "com.taltevo.android.zlwidget.EXTRA_ITEM";

    public ZlAppWidgetProvider() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppWidgetManager.getInstance(context);
        // Click broadcasts are handled here and then still passed to super, which dispatches the
        // standard widget actions.
        if (CLICK_ACTION.equals(intent.getAction())) {
            String zlWidgetData = intent.getStringExtra(EXTRA_ITEM);
            if (!Utils.isNullString(zlWidgetData)) {
                ShortcutsRouterActivity.actionActivity(context, GsonHelper.fromJson(zlWidgetData, ShortcutN3DTouchesDTO.class));
            }
        }
        super.onReceive(context, intent);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int i = 0; i < appWidgetIds.length; ++i) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, RefreshWidgetBroadcast.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            // Intent equality ignores extras, so writing the intent's own URI into its data makes
            // each widget id's intent distinct even though all use request code 0.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            // First refresh five seconds from now, then every 60 s on debuggable builds or every
            // 20 minutes otherwise. It can wake the device, and a later onUpdate with a matching
            // PendingIntent replaces the alarm.
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP
                    , SystemClock.elapsedRealtime() + 5 * 1000
                    , StaticUtils.isDebuggable() ? 60 * 1000 : 20 * 60 * 1000, operation);


            // build an update that holds the updated widget
            RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.layout_appwidget);

            Intent remoteService = new Intent(context, WidgetRemoteService.class);
            remoteService.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            remoteService.setData(Uri.parse(remoteService.toUri(Intent.URI_INTENT_SCHEME)));// 这行代码用来去除remoteService的相似性
            updateViews.setRemoteAdapter(appWidgetIds[i], R.id.grid_view, remoteService);
            // set empty view
            updateViews.setEmptyView(R.id.grid_view, R.id.empty_view);
            // ClickIntent Template
            Intent clickIntent = new Intent(context, ZlAppWidgetProvider.class);
            clickIntent.setAction(CLICK_ACTION);
            clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            // Uses remoteService's URI as data, which also makes the template unique per widget
            // id; FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent.
            clickIntent.setData(Uri.parse(remoteService.toUri(Intent.URI_INTENT_SCHEME)));
            PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            updateViews.setPendingIntentTemplate(R.id.grid_view, clickPendingIntent);
            // Pushes the rebuilt views once per widget id, after the adapter, empty view and click
            // template are set.
            appWidgetManager.updateAppWidget(appWidgetIds[i], updateViews);

        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
