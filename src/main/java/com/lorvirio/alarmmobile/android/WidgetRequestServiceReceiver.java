/*
 * Creates the broadcast PendingIntents that a scene widget uses to run or cancel its scene, and
 * passes each received broadcast unchanged to WidgetRequestJobIntentService.enqueueWork. The
 * service's own helpers fill in the command extras, so sender and handler use the same keys.
 */
package com.lorvirio.alarmmobile.android;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvirio.alarmmobile.android.businessobject.SceneWidget;
import com.lorvirio.alarmmobile.util.intent.SafePendingIntent;

/**
 * Takes a widget command intent and enqueues it into {@link WidgetRequestJobIntentService}.
 */
public class WidgetRequestServiceReceiver extends BroadcastReceiver
{
    public static PendingIntent getExecuteWidgetPendingIntent(Context context, SceneWidget sceneWidget)
    {
        final Intent intent = getWidgetRequestServiceReceiverIntent(context);
        WidgetRequestJobIntentService.fillExecuteWidgetIntent(intent, sceneWidget);
        return getBroadcastForStartingJobServiceIntent(context, sceneWidget.getWidgetId(), intent);
    }

    public static PendingIntent getCancelWidgetPendingIntent(Context context, int widgetId)
    {
        final Intent intent = getWidgetRequestServiceReceiverIntent(context);
        WidgetRequestJobIntentService.fillCancelWidgetIntent(intent, widgetId);
        return getBroadcastForStartingJobServiceIntent(context, widgetId, intent);
    }

    private static Intent getWidgetRequestServiceReceiverIntent(Context context)
    {
        return new Intent(context, WidgetRequestServiceReceiver.class);
    }

    /**
     * The widget id is the request code and FLAG_UPDATE_CURRENT is set, so each widget keeps its
     * own PendingIntent and a new call replaces the extras it carries.
     */
    private static PendingIntent getBroadcastForStartingJobServiceIntent(Context context, int widgetId, Intent intent)
    {
        return SafePendingIntent.getBroadcast(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // No work is done here; the intent goes to the job queue with its extras intact.
        WidgetRequestJobIntentService.enqueueWork(context, intent);
    }
}
