/*
 * Drives the app end to end under Robolectric with the PlayServicesStandIn shadow: it seeds an FCM
 * registration in shared preferences, logs in, and goes from the intercom card to its web settings
 * page. It then plays the page's part by posting a message to the page's JavaScript bridge, taps
 * Enable on the native screen that opens, and reads the notification settings list. Screens appear
 * asynchronously, so every step waits with StandIn.await on the active fragment or view before
 * acting.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.enrollment.ui.fragment

import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.PlayServicesStandIn
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.webView
import com.lorvirio.alarmmobile.android.feature.intercom.ui.fragment.CardIntercomLayout
import com.lorvirio.alarmmobile.android.feature.intercom.ui.fragment.VimdIntercomFragment
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsFragment
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberJavaScriptInterface
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.openCard
import com.lorvirio.alarmmobile.android.fragment.openMenuItem
import com.lorvirio.alarmmobile.android.fragment.tap
import com.lorvirio.alarmmobile.android.fragment.tapMenuItem
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Intercom notification settings: an enrolled tenant opens the intercom panel's settings
 * (the customer site's intercom settings page), whose enable-notifications step opens the app's
 * screen; Enable adds an intercom call notification for each of the building's intercoms at the
 * stand-in, and the app's notification settings then list them, turned on.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [PlayServicesStandIn::class])
class IntercomNotificationSettingsJobTest {

    @Test
    fun enablesIntercomCallNotifications() {
        // The phone's FCM registration, as FCM keeps it in its store.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|000000000000|*",
            JSONObject().put("token", "fcm-token-201").put("appVersion", "1").put("timestamp", System.currentTimeMillis()).toString()).commit()
        val main = StandIn.logIn("tess.marlow", "Atrium-2201")
        main.openCard(CardIntercomLayout::class.java)
        StandIn.await { main.activeFragment() as? VimdIntercomFragment }
        // The settings item's id comes from the commonui module's R, hence the fully qualified
        // name.
        main.tapMenuItem(com.lorvirio.alarmmobile.commonui.R.id.settings_menu_item)
        val page = StandIn.await { main.activeFragment() as? EmberWebViewFragment }
        // Waits until the fragment's view holds a web view whose shadow records a loaded URL, so
        // the bridge is used only after the page has started loading.
        val web = StandIn.await { page.view?.let { webView(it) }?.takeIf { shadowOf(it).lastLoadedUrl != null } }
        // The message's data field carries its JSON as an escaped string rather than a nested
        // object.
        StandIn.await { shadowOf(web).getJavascriptInterface("NativeBridge") as? EmberJavaScriptInterface }
            .postMessage("""{"feature":10,"data":"{\"nativeViewId\":28}"}""")

        StandIn.await { main.activeFragment() as? IntercomEnrollmentNotificationsFragment }
        main.tap(main.getString(R.string.intercom_settings_enable))
        // After Enable, the app returns to the web settings page.
        StandIn.await { main.activeFragment() as? EmberWebViewFragment }

        main.openMenuItem("Notifications")
        // Waits until the list is shown and has more than two child rows, so rows beyond the first
        // couple are laid out before they are searched.
        val list = StandIn.await {
            (main.activeFragment() as? DeviceNotificationsFragment)?.view?.findViewById<RecyclerView>(R.id.notification_subscriptions_recycler_view)
                ?.takeIf { it.isShown && it.childCount > 2 }
        }
        // first throws if no row's texts contain the title, which fails the test for that
        // intercom.
        listOf("Intercom call: Main Lobby", "Intercom call: Parking Gate").forEach { title ->
            val row = (0 until list.childCount).map { list.getChildAt(it) }.first { title in StandIn.texts(it) }
            assertTrue(title, row.findViewById<CompoundButton>(R.id.notification_subscription_switch)!!.isChecked)
        }
    }

}
