package com.lorvirio.alarmmobile.android

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorvirio.alarmmobile.android.activity.WidgetConfigureActivity
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetProviderBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Scene widgets are redrawn when their scene changes or is deleted (the scene editor's broadcasts
 * to SceneChangeReceiver) and when the user logs out or in (the app's broadcasts to
 * UserAccountChangeReceiver): the new name, the system's name while logged out, the name again
 * after the log-in, and the deleted scene's notice.
 */
@RunWith(AppTestRunner::class)
class WidgetRefreshJobTest {

    private val app = RuntimeEnvironment.getApplication() as AlarmMobile
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    @Test
    fun widgetsFollowSceneChangesAndTheLogIn() {
        val main = StandIn.logIn()
        // Robolectric hands an explicit broadcast also to each receiver whose filter takes its
        // action, unlike Android: the safety-button widget providers would then draw their widget
        // over the scene widget, whose updates the app addresses to WidgetProvider alone.
        shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<SafetyButtonWidgetProviderBase>()
            .forEach { app.unregisterReceiver(it) }
        val widgetId = widgets.createWidget(WidgetProvider::class.java, R.layout.widget_icon_1x1)
        val configure = Robolectric.buildActivity(WidgetConfigureActivity::class.java,
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get()
        val scenes = StandIn.await { configure.findViewById<ViewGroup>(R.id.recycler_view)?.takeIf { it.childCount == 2 } }
        (0 until scenes.childCount).map { scenes.getChildAt(it) }.single { "Good Night" in StandIn.texts(it) }
            .findViewById<View>(R.id.container)!!.performClick()
        val text = { widgets.getViewFor(widgetId)!!.findViewById<TextView>(R.id.widget_text)!!.text.toString() }
        assertEquals("Good Night", text())

        app.sendBroadcast(Intent(app, SceneChangeReceiver::class.java).setAction("com.lorvirio.alarmmobile.android.SCENE_CHANGED")
            .putExtra("SCENE_ID", 101L).putExtra("CUSTOMER_ID", 52014).putExtra("SCENE_NAME", "Lights Out")
            .putExtra("SCENE_IMAGE", "adc-scenes-sleep").putExtra("SCENE_IMAGE_COLOR", "#9C27B0").putExtra("SCENE_IMAGE_DARK_MODE_COLOR", "#CE93D8"))
        StandIn.await { text().takeIf { it == "Lights Out" } }

        main.logout()
        StandIn.await { text().takeIf { it == "Lakeside House" } }
        with(StandIn) { launcher().logIn("jordan.avery", "Lakeside-2041") }
        StandIn.await { text().takeIf { it == "Lights Out" } }

        app.sendBroadcast(Intent(app, SceneChangeReceiver::class.java).setAction("com.lorvirio.alarmmobile.android.SCENE_DELETED")
            .putExtra("SCENE_ID", 101L).putExtra("CUSTOMER_ID", 52014))
        StandIn.await { text().takeIf { it == app.getString(R.string.scene_deleted) } }
    }
}
