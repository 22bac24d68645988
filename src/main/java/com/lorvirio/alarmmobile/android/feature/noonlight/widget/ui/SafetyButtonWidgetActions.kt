package com.lorvirio.alarmmobile.android.feature.noonlight.widget.ui

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetStateEnum

/**
 * Operations that fill a widget's title, description, click target and canceled-alarm state.
 * titleResId and descriptionResId are resource ids. Views are reached only through
 * [SafetyButtonWidgetViewWrapper], never a bare RemoteViews.
 */
interface SafetyButtonWidgetActions {

    /**
     * Configure canceled alarm states
     *
     * @param context Application context necessary for text translations
     * @param state State of alarm in [SafetyButtonWidgetStateEnum]
     */
    fun handleAlarmCanceledState(context: Context, state: SafetyButtonWidgetStateEnum)

    /**
     * Configure title text across different activity and broadcast widget types
     *
     * @param viewWrapper [SafetyButtonWidgetViewWrapper] that contains a [RemoteViews] instance
     */
    fun setWidgetTitle(viewWrapper: SafetyButtonWidgetViewWrapper, titleResId: Int)

    /**
     * Configure description text across different activity and broadcast widget types
     *
     * @param viewWrapper [SafetyButtonWidgetViewWrapper] that contains a [RemoteViews] instance
     */
    fun setWidgetDescription(viewWrapper: SafetyButtonWidgetViewWrapper, descriptionResId: Int)

    /**
     * Configure click behavior across different activity and broadcast widget types
     *
     * @param viewWrapper [SafetyButtonWidgetViewWrapper] that contains a [RemoteViews] instance
     */
    fun setWidgetPendingIntent(viewWrapper: SafetyButtonWidgetViewWrapper, appWidgetId: Int, pendingIntentRequestCode: Int, flags: Int)
}
