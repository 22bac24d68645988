/*
 * Keeps one boolean, which reads false until it is first set, in a private SharedPreferences file
 * named SalesForceNotifications. The chat button reads this flag to decide whether its badge
 * should show on create.
 */
package com.lorvirio.alarmmobile.android.feature.optional.salesforcemessaging

import android.content.Context
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

class SalesForceNotificationsManagerImpl(context: Context) : BasePreferencesAdapter(
    context.getSharedPreferences("SalesForceNotifications", Context.MODE_PRIVATE)
) {

    companion object

    fun isNotificationReceived(): Boolean =
        getBoolean("sales_force_notification_received", false)

    fun setNotificationReceived(isNotificationReceived: Boolean) {
        putBoolean("sales_force_notification_received", isNotificationReceived)
    }
}
