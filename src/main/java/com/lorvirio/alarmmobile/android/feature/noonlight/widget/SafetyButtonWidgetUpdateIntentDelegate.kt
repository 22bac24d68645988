/*
 * Broadcasts a widget event to both widget providers so that small and wide widgets update
 * together. Each intent is an explicit ACTION_APPWIDGET_UPDATE sent to one provider, carrying the
 * event name and the widget ids currently placed for that provider.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetProviderBase.Companion.WIDGET_EVENT_NAME

class SafetyButtonWidgetUpdateIntentDelegate {
    fun sendWidgetBroadcastIntent(context: Context, event: SafetyButtonWidgetEventEnum) {
        context.sendBroadcast(getBroadcastIntent(context, event, SafetyButtonSmallWidgetProvider::class.java))
        context.sendBroadcast(getBroadcastIntent(context, event, SafetyButtonWideWidgetProvider::class.java))
    }

    private fun getBroadcastIntent(context: Context, eventEnum: SafetyButtonWidgetEventEnum, clazz: Class<*>): Intent {
        // When no widget of this provider is placed, the id array is empty; AppWidgetProvider then
        // skips onUpdate, though handleReceivedIntent still computes the state.
        return Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, context, clazz)
            .putExtra(WIDGET_EVENT_NAME, eventEnum.name)
            .putExtra(
                AppWidgetManager.EXTRA_APPWIDGET_IDS,
                AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, clazz))
            )
    }
}
