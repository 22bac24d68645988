package com.lorvirio.alarmmobile.android.feature.notifications.util

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.NotificationPermissionPresenter
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

/**
 * Helper methods for dealing with notification permissions.
 *
 */
object NotificationPermissionHelper: INotificationPermissionHelper {

    /**
     * The permissions required for notifications
     */
    @JvmStatic
    fun getRequiredPermissions(): Array<String> = arrayOf(
            Manifest.permission.POST_NOTIFICATIONS
    )

    /**
     * Callback for the result of requesting notification permissions
     *
     * @param permissionsGrantedMap The result of the request. If it includes a mapping with "android.permission.POST_NOTIFICATIONS"
     * key, then that result will be passed on to [NotificationPermissionPresenter]. If not, the permission is treated as denied.
     * @param presenter If android.permission.POST_NOTIFICATIONS was granted, then [NotificationPermissionPresenter.notificationPermissionDialogAllowClicked]
     * is called, otherwise [NotificationPermissionPresenter.notificationPermissionDialogDenyClicked]
     */
    @JvmStatic
    fun onRequestNotificationPermissionResult(
            permissionsGrantedMap: Map<String, Boolean>,
            presenter: NotificationPermissionPresenter
    ) {
        // Keys and values come from the same map, so index i of each array refers to the same
        // entry. Booleans become PERMISSION_GRANTED or PERMISSION_DENIED so both overloads share
        // one decision path.
        onRequestNotificationPermissionResult(
                permissionsGrantedMap.keys.toTypedArray(),
                permissionsGrantedMap.values.map { if(it) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }.toIntArray(),
                presenter
        )
    }

    /**
     * Callback for the result of requesting notification permissions
     *
     * @param permissions The array of requested permissions. If it includes "android.permission.POST_NOTIFICATIONS"
     * as the permission, then its entry in [grantResults] will be passed on to [NotificationPermissionPresenter]. If not, the permission is treated as denied.
     * @param grantResults The array of results to the request. If it includes a value of 0 (granted) when the corresponding
     * element in [permissions] is "android.permission.POST_NOTIFICATIONS" , then [NotificationPermissionPresenter.notificationPermissionDialogAllowClicked]
     * is called, otherwise [NotificationPermissionPresenter.notificationPermissionDialogDenyClicked]
     */
    @JvmStatic
    fun onRequestNotificationPermissionResult(
            permissions: Array<String>,
            grantResults: IntArray,
            presenter: NotificationPermissionPresenter
    ) {
        // Pairs each permission with its result by position. zip stops at the shorter array, so
        // unmatched trailing entries are dropped. A repeated permission keeps its last result.
        // Empty arrays give an empty map, which leads to the deny path.
        val resultMap = permissions.zip(grantResults.toTypedArray()).toMap()

        // A missing POST_NOTIFICATIONS entry is treated the same as a refusal.
        resultMap[Manifest.permission.POST_NOTIFICATIONS]?.takeIf {
            // Only PERMISSION_GRANTED counts as allowed. Any other code, such as PERMISSION_DENIED
            // (-1), falls through to notificationPermissionDialogDenyClicked.
            it == PackageManager.PERMISSION_GRANTED
        }?.run {
            presenter.notificationPermissionDialogAllowClicked()
        } ?: presenter.notificationPermissionDialogDenyClicked()
    }

    /**
     * Whether the rationale for the notification permission request should be shown, see
     * [android.app.Activity.shouldShowRequestPermissionRationale]
     */
    @JvmStatic
    fun shouldShowRequestNotificationPermissionRationale(alarmActivity: BaseAlarmFragmentActivity) =
            ActivityCompat.shouldShowRequestPermissionRationale(alarmActivity, Manifest.permission.POST_NOTIFICATIONS)

    /**
     * @return true if notifications are enabled for the app in the system settings, false otherwise
     */
    override fun areNotificationsEnabled(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * Get the dialog fragment that will redirect the user to the notification settings screen for the app
     */
    @JvmStatic
    fun getSystemNotificationsDisabledDialog(listener: DialogListener) = AlarmDialogFragmentNew.Builder(
            listener,
            2
    ).title(R.string.system_notifications_disabled_dialog_title)
        .message(R.string.system_notifications_disabled_dialog_body)
        .positiveButton(CommonUiR.string.permission_go_to_settings)
        .negativeButton(R.string.push_dialog_cancel)
    .build() as AlarmDialogFragmentNew

    /**
     * @return [Intent] to redirect user to the notification settings screen for the app
     */
    @JvmStatic
    fun getSystemNotificationSettingsIntent(context: Context?): Intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        .putExtra(Settings.EXTRA_APP_PACKAGE, context?.packageName)
}
