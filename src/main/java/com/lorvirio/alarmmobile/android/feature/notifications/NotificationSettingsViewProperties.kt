/*
 * Answers read-only questions about the notification settings screen for a presenter. It reports
 * the push toggle, the expanded section, whether the subscription list is empty, whether system
 * notifications are enabled, and whether the alarm channel may bypass Do Not Disturb. The toggle
 * and animation helper are optional and default to null, so their queries return false when
 * absent. dndSettingsPageLaunched is a mutable flag carried along for callers to set and read.
 */
package com.lorvirio.alarmmobile.android.feature.notifications

import android.app.NotificationManager
import android.content.Context

import com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter.NotificationSubscriptionAdapter
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationPermissionHelper
import com.lorvirio.alarmmobile.android.util.SlideUpDownAnimationHelper
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch
import com.lorvirio.alarmmobile.notification.util.NotificationChannelHelper
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties

class NotificationSettingsViewProperties(
    alarmActivity: BaseAlarmFragmentActivity,
    private val context: Context,
    private val notificationSubscriptionAdapter: NotificationSubscriptionAdapter,
    private val pushSettingsToggle: BrandedSwitch? = null,
    private val enabledPushAnimationHelper: SlideUpDownAnimationHelper? = null,
    var dndSettingsPageLaunched: Boolean = false
) : ViewProperties(alarmActivity) {

    fun isPushSettingsToggleChecked(): Boolean {
        return pushSettingsToggle?.isChecked ?: false
    }

    fun canAlarmChannelBypassDnd(): Boolean {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel is created first if it does not exist, so the lookup below finds it. Both
        // calls use channel number 1.
        NotificationChannelHelper.createNotificationChannelIfNeeded(1, context, notificationManager)
        val alarmNotificationChannel = notificationManager.getNotificationChannel(NotificationChannelHelper.getNotificationChannelId(1, context))
        // This reflects the channel's Do Not Disturb override as the system currently reports it,
        // which the user can change in system settings.
        return alarmNotificationChannel.canBypassDnd()
    }

    fun isNotificationSubscriptionAdapterEmpty(): Boolean {
        // This is true only when the adapter holds no rows.
        return notificationSubscriptionAdapter.itemCount == 0
    }

    fun areSystemNotificationsEnabled(): Boolean {
        return NotificationPermissionHelper.areNotificationsEnabled(context)
    }

    fun areNotificationsExpanded(): Boolean {
        return enabledPushAnimationHelper?.isExpanded ?: false
    }
}
