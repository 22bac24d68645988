/*
 * Keeps the stored scene widgets in step with logins, logouts and scene changes, then lets
 * AppWidgetProvider route the broadcast to the redraw, delete and resize callbacks. Each callback
 * builds a new WidgetManager over the given context, so the provider keeps no state between
 * broadcasts.
 */
package com.lorvirio.alarmmobile.android;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorvirio.alarmmobile.android.manager.WidgetManager;
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemInfo;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;

import java.util.HashSet;
import java.util.Set;

/**
 * The scene home-screen widget. SceneChangeReceiver, UserAccountChangeReceiver and
 * WidgetRequestJobIntentService send it APPWIDGET_UPDATE with a "WIDGET_UPDATE_TYPE": 0 logged
 * out, 1 scene changed, 2 logged in / widget run finished, 3 scene deleted. The stored widgets are
 * changed through WidgetManager first, then the given widget ids are redrawn.
 */
public class WidgetProvider extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only update broadcasts carrying the type extra change the stored widgets. System update,
        // delete and option broadcasts skip this block and go straight to super.
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction()) && intent.hasExtra("WIDGET_UPDATE_TYPE")) {
            WidgetManager widgetManager = new WidgetManager(context);
            // A missing customer or scene extra reads as -1. Cases 0 and 2 never use these values.
            int customerId = intent.getIntExtra("CUSTOMER_ID", -1);
            long sceneId = intent.getLongExtra("SCENE_ID", -1);
            // A missing or unknown type reads as -1 and lands in default, so nothing stored
            // changes, but the widgets are still redrawn by super.
            switch (intent.getIntExtra("WIDGET_UPDATE_TYPE", -1)) {
                case 0:
                    widgetManager.userLoggedOut();
                    break;
                case 1:
                    widgetManager.updateScene(customerId, sceneId, intent.getStringExtra("SCENE_NAME"), intent.getStringExtra("SCENE_IMAGE"),
                            intent.getStringExtra("SCENE_IMAGE_COLOR"), intent.getStringExtra("SCENE_IMAGE_DARK_MODE_COLOR"));
                    break;
                case 2:
                    // The customers to restore are the ones of every system that
                    // MultiSystemAccessManager reports as available.
                    widgetManager.restoreWidgets(getLoggedInCustomerIds());
                    break;
                case 3:
                    widgetManager.sceneDeleted(sceneId, customerId);
                    break;
                default:
                    break;
            }
        }
        // Hands the widget ids on to onUpdate (or onDeleted / onAppWidgetOptionsChanged).
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        new WidgetManager(context).refreshWidgets(appWidgetIds);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        new WidgetManager(context).deleteWidgets(appWidgetIds);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        WidgetManager widgetManager = new WidgetManager(context);
        // The minimum width falls back to -1 if the options lack it. The resize is recorded before
        // the refresh so that the redraw uses the new size.
        widgetManager.widgetResized(appWidgetId, newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, -1));
        widgetManager.refreshWidgets(new int[]{appWidgetId});
    }

    /**
     * The set drops repeated customer ids when several systems share one. If no system is
     * available, the set is empty.
     */
    private static Set<Integer> getLoggedInCustomerIds() {
        Set<Integer> customerIds = new HashSet<>();
        for (SystemInfo systemInfo : new MultiSystemAccessManager().getAvailableSystems()) {
            customerIds.add(systemInfo.getCustomerId());
        }
        return customerIds;
    }
}
