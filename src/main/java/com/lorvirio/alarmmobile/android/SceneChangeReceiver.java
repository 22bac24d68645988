/*
 * Turns scene change and scene deletion broadcasts into home screen widget update broadcasts
 * addressed to WidgetProvider. onReceive reads the scene extras and picks an update type from the
 * action. sendSceneChangeBroadcast then copies those extras onto an APPWIDGET_UPDATE intent, along
 * with the widget ids stored by WidgetPreferencesAdapter.
 */
package com.lorvirio.alarmmobile.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvirio.alarmmobile.android.database.WidgetPreferencesAdapter;

public class SceneChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing numeric extras fall back to -1 and missing string extras come back null; all of
        // these are forwarded unchanged.
        long sceneId = intent.getLongExtra("SCENE_ID", -1);
        int customerId = intent.getIntExtra("CUSTOMER_ID", -1);
        String sceneImage = intent.getStringExtra("SCENE_IMAGE");
        String sceneImageColor = intent.getStringExtra("SCENE_IMAGE_COLOR");
        String sceneDarkModeImageColor = intent.getStringExtra("SCENE_IMAGE_DARK_MODE_COLOR");
        String sceneName = intent.getStringExtra("SCENE_NAME");
        String action = intent.getAction();
        // Only these two actions produce an update, with type 1 for a change and 3 for a deletion;
        // any other action sends nothing.
        if (action.equals("com.lorvirio.alarmmobile.android.SCENE_CHANGED")) {
            sendSceneChangeBroadcast(context, 1, sceneId, sceneImage, sceneImageColor, sceneDarkModeImageColor, sceneName, customerId);
        } else if (action.equals("com.lorvirio.alarmmobile.android.SCENE_DELETED")) {
            sendSceneChangeBroadcast(context, 3, sceneId, sceneImage, sceneImageColor, sceneDarkModeImageColor, sceneName, customerId);
        }
    }

    private void sendSceneChangeBroadcast(Context context, int widgetUpdateType, long sceneId, String sceneImage, String sceneImageColor, String sceneDarkModeImageColor, String sceneName, int customerId) {
        // Naming the WidgetProvider class makes the intent explicit, so it is delivered only to
        // that component.
        Intent updateIntent = new Intent("android.appwidget.action.APPWIDGET_UPDATE", null, context, WidgetProvider.class);
        updateIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        updateIntent.putExtra("WIDGET_UPDATE_TYPE", widgetUpdateType);
        // "appWidgetIds" is the key AppWidgetManager.EXTRA_APPWIDGET_IDS uses for the widgets an
        // update applies to; the ids are read afresh on every broadcast.
        updateIntent.putExtra("appWidgetIds", getWidgetIds(context));
        updateIntent.putExtra("SCENE_ID", sceneId);
        updateIntent.putExtra("CUSTOMER_ID", customerId);
        updateIntent.putExtra("SCENE_IMAGE", sceneImage);
        updateIntent.putExtra("SCENE_IMAGE_COLOR", sceneImageColor);
        updateIntent.putExtra("SCENE_IMAGE_DARK_MODE_COLOR", sceneDarkModeImageColor);
        updateIntent.putExtra("SCENE_NAME", sceneName);
        context.sendBroadcast(updateIntent);
    }

    private int[] getWidgetIds(Context context) {
        return new WidgetPreferencesAdapter(context).getWidgetIds();
    }
}
