/*
 * Turns the close of the enrollment web view into a default notification request and retries a
 * failed creation once. The retry flag lives on the instance and is never reset here, so only the
 * first failure in its lifetime toggles push notifications and resends the request.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.presenter

import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomClient
import com.lorvirio.alarmmobile.android.util.PushNotificationManager
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum

class IntercomNotificationCreationAPI(private val pushNotificationManager: PushNotificationManager) {

    private var notificationCreationRetried = false

    fun handleWebViewResult(wvace: WebViewAppCodeEnum?, client: IntercomClient?) {
        if (wvace == WebViewAppCodeEnum.CLOSE && client != null) {
            client.doCreateDefaultNotificationRequest()
        }
    }

    fun handleCreateDefaultNotificationResponse(success: Boolean, client: IntercomClient?) {
        // For example, fail then fail: the first failure triggers the retry, and the second is
        // ignored.
        if (!notificationCreationRetried && !success) {
            notificationCreationRetried = true

            // Retry once after toggling push notifications.
            pushNotificationManager.togglePushNotifications(true, false, null, null, null)

            client?.doCreateDefaultNotificationRequest()
        }
    }

}
