/*
 * Relays login and logout broadcasts to the home screen widgets. For each recognised action,
 * onReceive sends two broadcasts in turn. The first is an APPWIDGET_UPDATE intent to
 * WidgetProvider carrying an update type and the stored widget ids; the second is a safety button
 * widget event sent through SafetyButtonWidgetUpdateIntentDelegate.
 */
package com.lorvirio.alarmmobile.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvirio.alarmmobile.android.database.WidgetPreferencesAdapter;
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetEventEnum;
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetUpdateIntentDelegate;

public class UserAccountChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        switch (action) {
            // Logout sends update type 0, followed by the USER_LOGGED_OUT event.
            case "com.lorvirio.alarmmobile.android.LOGGED_OUT":
                sendUserAccountChangedBroadcast(context, 0);
                sendWidgetEventBroadcast(context, SafetyButtonWidgetEventEnum.USER_LOGGED_OUT);
                break;

            // Login and finished user setup fall through to the same branch, sending update type 2
            // and the USER_LOGGED_IN event.
            case "com.lorvirio.alarmmobile.android.LOGGED_IN":
            case "com.lorvirio.alarmmobile.android.USER_SETUP_FINISHED":
                sendUserAccountChangedBroadcast(context, 2);
                sendWidgetEventBroadcast(context, SafetyButtonWidgetEventEnum.USER_LOGGED_IN);
                break;

            // Any other action sends neither broadcast.
            default:
                break;
        }
    }

    private void sendUserAccountChangedBroadcast(Context context, int widgetUpdateType) {
        // The explicit WidgetProvider component limits delivery of this update to that receiver,
        // and FLAG_RECEIVER_FOREGROUND lets it run at foreground priority.
        Intent updateIntent = new Intent("android.appwidget.action.APPWIDGET_UPDATE", null, context, WidgetProvider.class);
        updateIntent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);

        updateIntent.putExtra("WIDGET_UPDATE_TYPE", widgetUpdateType);
        updateIntent.putExtra("appWidgetIds", getWidgetIds(context));

        context.sendBroadcast(updateIntent);
    }

    private void sendWidgetEventBroadcast(Context context, SafetyButtonWidgetEventEnum event) {
        new SafetyButtonWidgetUpdateIntentDelegate().sendWidgetBroadcastIntent(context, event);
    }

    /**
     * Widget ids are read from WidgetPreferencesAdapter at send time, so the update targets the
     * widgets stored at that moment.
     */
    private int[] getWidgetIds(Context context) {
        return new WidgetPreferencesAdapter(context).getWidgetIds();
    }
}
