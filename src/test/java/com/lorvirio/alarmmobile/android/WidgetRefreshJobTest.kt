package com.lorvirio.alarmmobile.android

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.activity.WidgetConfigureActivity
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetProviderBase
import com.lorvirio.alarmmobile.android.feature.scenes.ui.CardActionSetsLayout
import com.lorvirio.alarmmobile.android.fragment.ActionSetsFragment
import com.lorvirio.alarmmobile.android.fragment.CreateActionSetFragment
import com.lorvirio.alarmmobile.android.fragment.SingleActionSetFragment
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.openCard
import com.lorvirio.alarmmobile.android.fragment.tap
import com.lorvirio.alarmmobile.android.fragment.tapMenuItem
import com.lorvirio.alarmmobile.android.fragment.view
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
        var main = StandIn.logIn()
        // Robolectric hands an explicit broadcast also to each receiver whose filter takes its
        // action, unlike Android: the safety-button widget providers would then draw their widget
        // over the scene widget, whose updates the app addresses to WidgetProvider alone.
        shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<SafetyButtonWidgetProviderBase>()
            .forEach { app.unregisterReceiver(it) }
        val widgetId = widgets.createWidget(WidgetProvider::class.java, R.layout.widget_icon_1x1)
        val configure = Robolectric.buildActivity(WidgetConfigureActivity::class.java,
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get()
        val scenes = StandIn.await { configure.findViewById<ViewGroup>(R.id.recycler_view)?.takeIf { it.childCount == 2 } }
        StandIn.tap((0 until scenes.childCount).map { scenes.getChildAt(it) }.single { "Good Night" in StandIn.texts(it) }
            .findViewById<View>(R.id.container)!!)
        val text = { widgets.getViewFor(widgetId)!!.findViewById<TextView>(R.id.widget_text)!!.text.toString() }
        assertEquals("Good Night", text())

        rename(main, "Good Night", "Lights Out")
        StandIn.await { text().takeIf { it == "Lights Out" } }
        main.logout()
        StandIn.await { text().takeIf { it == "Lakeside House" } }
        shadowOf(app).clearNextStartedActivities() // the log-in screen that the log-out opened
        main = StandIn.logIn()
        StandIn.await { text().takeIf { it == "Lights Out" } }
        // The stand-in's scene gets its name back (the other tests' scenes), and the widget with it.
        rename(main, "Lights Out", "Good Night")
        StandIn.await { text().takeIf { it == "Good Night" } }

        // The editor's delete broadcast (the scene itself stays at the stand-in for the other tests).
        app.sendBroadcast(Intent(app, SceneChangeReceiver::class.java).setAction("com.lorvirio.alarmmobile.android.SCENE_DELETED")
            .putExtra("SCENE_ID", 101L).putExtra("CUSTOMER_ID", 52014))
        StandIn.await { text().takeIf { it == app.getString(R.string.scene_deleted) } }
    }

    /** Renames the scene [from] in the scene editor, opened from the dashboard's scenes card, and saves it. */
    private fun rename(main: MainActivity, from: String, to: String) {
        main.openCard(CardActionSetsLayout::class.java)
        StandIn.await { main.view(from)?.takeIf { main.activeFragment() is ActionSetsFragment } }
        main.tap(from)
        StandIn.await { main.activeFragment() as? SingleActionSetFragment }
        main.tapMenuItem(1)
        val editor = StandIn.await { main.activeFragment() as? CreateActionSetFragment }
        StandIn.await { editor.view?.findViewById<EditText>(R.id.edit_action_name) }.setText(to)
        main.tapMenuItem(1)
        // The stand-in saved it: the editor closes on its answer.
        StandIn.await { main.activeFragment()?.takeIf { it !is CreateActionSetFragment } }
    }
}
