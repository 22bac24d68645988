/*
 * Draws the wide Safety Button widget. On each update it inflates the wide layout into RemoteViews
 * and lets the base class fill them from a UI model. That model is made of the shared title, the
 * wide descriptions and the wide pending intents. The views are then pushed to the given widget
 * ids. Every received broadcast is handed to the base class's handleReceivedIntent.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.lorvirio.alarmmobile.android.feature.noonlight.widget.model.SafetyButtonWidgetDescriptionResModel
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.model.SafetyButtonWidgetLayoutResModel
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.model.SafetyButtonWidgetPendingIntentModel
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.model.SafetyButtonWidgetTitleResModel
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.model.SafetyButtonWidgetUiModel

/**
 * The wide Safety Button home screen widget; the same as SafetyButtonSmallWidgetProvider with the wide layouts,
 * descriptions and pending intents.
 */
class SafetyButtonWideWidgetProvider : SafetyButtonWidgetProviderBase() {

    /**
     * Built once per provider instance and passed unchanged to each updateWidgetState call.
     */
    private val safetyButtonWidgetUiModel = SafetyButtonWidgetUiModel(
        SafetyButtonWidgetTitleResModel(),
        SafetyButtonWidgetDescriptionResModel.WideWidgetDescriptionRes,
        SafetyButtonWidgetPendingIntentModel.WideWidgetPendingIntentModel
    )

    override fun onReceive(context: Context, intent: Intent) {
        super.handleReceivedIntent(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        val remoteViews = RemoteViews(context.packageName, getWidgetLayout(SafetyButtonWidgetLayoutResModel.WideWidgetLayoutResModel))
        updateWidgetState(context, remoteViews, safetyButtonWidgetUiModel)
        // AppWidgetManager.getInstance is used here because the manager parameter is nullable.
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetIds, remoteViews)
    }
}
