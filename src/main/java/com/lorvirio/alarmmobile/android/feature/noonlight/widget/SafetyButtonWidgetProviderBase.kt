/*
 * Holds the receiver logic shared by the safety button widgets: it turns an incoming broadcast's
 * event into a widget state, keeps that state in a field, and lets subclasses build their views
 * from it in onUpdate. View filling is handed to a controller, which calls back into this class
 * through the SafetyButtonWidgetActions methods to write text and click intents into RemoteViews.
 * It also schedules a delayed reset broadcast after an alarm is canceled and drops that pending
 * task when widgets are deleted or disabled. handleReceivedIntent must run before getWidgetLayout
 * and updateWidgetState, since both read the state it sets.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget

import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.permissions.NoonlightPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.model.SafetyButtonWidgetLayoutResModel
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.model.SafetyButtonWidgetUiModel
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.ui.SafetyButtonWidgetActions
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.ui.SafetyButtonWidgetViewWrapper
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.util.SafetyButtonLayoutResProvider
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.util.SafetyButtonWidgetController
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.util.SafetyButtonWidgetStateProvider
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.util.intent.createLoginIntent
import com.lorvirio.alarmmobile.util.intent.SafePendingIntent
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler

open class SafetyButtonWidgetProviderBase : AppWidgetProvider(), SafetyButtonWidgetActions {

    /**
     * Last reset task posted by handleAlarmCanceledState, kept so it can be removed when a new
     * cancel arrives or the widgets go away; null until the first post.
     */
    private var cancelAlarmRunnable: Runnable? = null
    private val widgetStateProvider = SafetyButtonWidgetStateProvider()
    /**
     * The controller gets this instance so it can call the set* and handleAlarmCanceledState
     * callbacks below.
     */
    private val widgetController = SafetyButtonWidgetController(this)
    private val layoutResProvider = SafetyButtonLayoutResProvider()
    /**
     * Starts as USER_LOGGED_OUT and is replaced on each handled broadcast that gets past the login
     * check.
     */
    private var widgetState = SafetyButtonWidgetStateEnum.USER_LOGGED_OUT
    private var widgetEvent = SafetyButtonWidgetEventEnum.NO_EVENT

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        // Removes the pending reset so it does not send a broadcast after these widgets are gone.
        cancelAlarmRunnable?.run { UiThreadHandler().removeCallbacks(this) }
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        cancelAlarmRunnable?.run { UiThreadHandler().removeCallbacks(this) }
    }

    fun handleReceivedIntent(context: Context, intent: Intent) {
        // A missing extra becomes NO_EVENT; a name that matches no entry makes valueOf throw
        // IllegalArgumentException.
        widgetEvent = SafetyButtonWidgetEventEnum.valueOf(
            intent.getStringExtra(WIDGET_EVENT_NAME) ?: SafetyButtonWidgetEventEnum.NO_EVENT.name)
        // A login by a user with Noonlight permissions leaves the widget as it is
        if (widgetEvent == SafetyButtonWidgetEventEnum.USER_LOGGED_IN
            && MultiSystemAccessManager().hasSufficientPermissions(NoonlightPermissionsChecker())) {
            return
        }
        // The state is set before super.onReceive because that call dispatches update broadcasts
        // to onUpdate, which reads the new value.
        widgetState = widgetStateProvider.getWidgetState(widgetEvent, context)
        super.onReceive(context, intent)
    }

    fun getWidgetLayout(widgetLayoutResModel: SafetyButtonWidgetLayoutResModel): Int {
        return layoutResProvider.getWidgetLayoutRes(widgetState, widgetLayoutResModel)
    }

    fun updateWidgetState(context: Context, views: RemoteViews, uiModel: SafetyButtonWidgetUiModel) {
        widgetController.updateWidgetState(
            SafetyButtonWidgetViewWrapper(views, context), widgetState, uiModel
        )
    }

    override fun setWidgetTitle(viewWrapper: SafetyButtonWidgetViewWrapper, titleRes: Int) {
        viewWrapper.views.setTextViewText(R.id.safety_button_widget_title, viewWrapper.context.getString(titleRes))
    }

    override fun setWidgetDescription(viewWrapper: SafetyButtonWidgetViewWrapper, descriptionRes: Int) {
        viewWrapper.views.setTextViewText(R.id.safety_button_widget_description, viewWrapper.context.getString(descriptionRes))
    }

    override fun setWidgetPendingIntent(viewWrapper: SafetyButtonWidgetViewWrapper, viewId: Int, requestCode: Int, activityToLaunch: Int) {
        // Every click opens the login flow, with the target screen carried as the
        // ACTIVITY_TO_LAUNCH extra; the view id and request code come from the caller.
        viewWrapper.views.setOnClickPendingIntent(
            viewId,
            SafePendingIntent.getActivity(
                viewWrapper.context,
                requestCode,
                createLoginIntent(viewWrapper.context).putExtra(ACTIVITY_TO_LAUNCH, activityToLaunch)
            )
        )
    }

    override fun handleAlarmCanceledState(context: Context, widgetState: SafetyButtonWidgetStateEnum) {
        // Drops any earlier reset so that only the latest cancel has one scheduled; a second
        // cancel within the minute restarts the 60000 ms wait.
        cancelAlarmRunnable?.run { UiThreadHandler().removeCallbacks(this) }
        // Resets the widget one minute after the alarm was canceled
        val runnable = Runnable {
            // Checks the state passed in when the task was posted, not the field, so a task posted
            // for any other state does nothing when it runs.
            if (widgetState == SafetyButtonWidgetStateEnum.ALARM_CANCELED) {
                SafetyButtonWidgetUpdateIntentDelegate().sendWidgetBroadcastIntent(
                    context,
                    SafetyButtonWidgetEventEnum.SAFETY_BUTTON_RESET
                )
                // After SAFETY_BUTTON_RESET has gone to both providers, this removes whatever
                // callback the field points to.
                cancelAlarmRunnable?.run { UiThreadHandler().removeCallbacks(this) }
            }
        }
        UiThreadHandler().postDelayed(runnable, 60000L)
        cancelAlarmRunnable = runnable
    }

    companion object {
        /**
         * Intent extra keys: the delegate writes WIDGET_EVENT_NAME and handleReceivedIntent reads
         * it, so both sides must use this constant.
         */
        const val WIDGET_EVENT_NAME = "WIDGET_EVENT_NAME"
        const val ACTIVITY_TO_LAUNCH = "ACTIVITY_TO_LAUNCH"
    }
}
