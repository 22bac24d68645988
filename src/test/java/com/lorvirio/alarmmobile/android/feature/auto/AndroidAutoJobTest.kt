package com.lorvirio.alarmmobile.android.feature.auto

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.car.app.OnDoneCallback
import androidx.car.app.ScreenManager
import androidx.car.app.model.GridItem
import androidx.car.app.model.GridTemplate
import androidx.car.app.testing.SessionController
import androidx.car.app.testing.TestCarContext
import androidx.car.app.testing.TestScreenManager
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.Lifecycle
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.auto.androidautosettings.ui.fragment.AndroidAutoSettingsFragment
import com.lorvirio.alarmmobile.android.feature.auto.screen.AlarmCarDeviceScreen
import com.lorvirio.alarmmobile.android.feature.auto.screen.AlarmCarSystemSwitchScreen
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.tap
import com.lorvirio.alarmmobile.android.fragment.tapMenuItem
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.fragment.openMenuItem
import com.lorvirio.alarmmobile.android.fragment.pickSystem
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import java.net.HttpURLConnection
import java.net.URL

/**
 * Android Auto: a car's head unit (androidx.car.app's test host) binds the app's car service and
 * creates its session; with only the stored token left on the phone, the session's log-in screen
 * logs in with it (the dashboard comes with the log-in) and gives way to the device grid, whose
 * garage door tile opens the door at the stand-in. A scene chosen in the app's Android Auto
 * settings shows in the car's grid after the devices chosen by default, and runs at the stand-in.
 * The car logs in for the login's default system; a system picked on the phone then shows in the
 * car once its dashboard has come, the car saying meanwhile that it switches.
 */
@RunWith(AppTestRunner::class)
class AndroidAutoJobTest {

    private val app = RuntimeEnvironment.getApplication() as AlarmMobile

    @Test
    fun theCarLogsInWithTheStoredTokenAndOpensAGarageDoor() {
        StandIn.logIn()
        // the phone app's process has gone, its session and answers with it: the token stays
        RequestProcessor().clearQueueAndSession()
        app.clearCache()

        val tiles = carGrid()
        // the stand-in's scenes are custom ones, which the car shows only once chosen in settings
        assertEquals(listOf("Main Garage", "Settings"), tiles.map { it.title.toString() })
        tiles[0].onClickDelegate!!.sendClick(object : OnDoneCallback {})
        StandIn.await { dashboard().takeIf { "dn=\"Main Garage\" gds=\"3\"" in it } }
    }

    @Test
    fun aSceneChosenInTheAppsSettingsRunsFromTheCar() {
        saveCarScene(StandIn.logIn(), "Good Night")

        val tiles = carGrid()
        assertEquals(listOf("Main Garage", "Settings", "Good Night"), tiles.map { it.title.toString() })
        tiles[2].onClickDelegate!!.sendClick(object : OnDoneCallback {})
        StandIn.await { dashboard().takeIf { "<loi lid=\"2\" cid=\"52014\" ln=\"Garage Entry\" ls=\"2\"" in it } }
    }

    @Test
    fun afterTheSessionIsGoneTheCarShowsTheSystemItLoggedInForTillThePhonePicksAnother() {
        // Frames come with the clock (the toolbar's system switcher re-lays itself out after each layout).
        ShadowChoreographer.setPaused(true)
        val main = StandIn.logIn("casey.morgan", "Birch-5120")
        // Lakeside House picked on the phone, not the login's default system, and its car scene saved
        main.pickSystem("Lakeside House")
        saveCarScene(main, "Good Night")
        RequestProcessor().clearQueueAndSession()
        app.clearCache()

        // the car's log-in brings the default system's dashboard (Birch Lane Home has no car devices)
        // and selects that system, so no tile of Lakeside House's list is left without its device
        val screens = carScreens()
        assertEquals(listOf<String>(), screens.grid().map { it.title.toString() })
        // the phone app opened again and Lakeside House picked on it: the car says it switches until
        // that system's dashboard has come, then shows its list
        StandIn.reopen().pickSystem("Lakeside House")
        StandIn.await { (screens as TestScreenManager).screensRemoved.firstOrNull { it is AlarmCarSystemSwitchScreen } }
        assertEquals(listOf("Main Garage", "Settings", "Good Night"), screens.grid().map { it.title.toString() })
    }

    /** Chooses the scene [name] for the car in the app's Android Auto settings and saves the choice. */
    private fun saveCarScene(main: MainActivity, name: String) {
        // the main screen's window shows, as the system tells a shown activity's window: Compose
        // takes new state in only then
        val window = main.window.decorView.parent
        window.javaClass.getDeclaredMethod("dispatchAppVisibility", Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(window, true)
        main.openMenuItem("App Settings")
        main.tap(main.getString(R.string.android_auto_settings_title))
        val settings = StandIn.await { (main.activeFragment() as? AndroidAutoSettingsFragment)?.view }
        // the custom scene waits among the unselected ones: its add button selects it, the save saves
        addButton(settings, name).action!!()
        main.tapMenuItem(1)
    }

    /** The add (or remove) button of the settings row that shows [name]. */
    private fun addButton(view: View, name: String) = StandIn.await {
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        all(root(view)!!.semanticsOwner.unmergedRootSemanticsNode)
            .firstOrNull { row -> row.children.any { it.config.getOrNull(SemanticsProperties.Text)?.any { text -> text.text == name } == true } }
            ?.children?.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) }
    }

    /** The car's device grid, once a head unit has bound the car service and its session has logged in. */
    private fun carGrid(): List<GridItem> = carScreens().grid()

    /** The car's screens, once a head unit has bound the car service and its session has logged in to the device grid. */
    private fun carScreens(): ScreenManager {
        val service = Robolectric.setupService(AlarmCarAppService::class.java)
        val car = TestCarContext.createCarContext(app)
        val session = service.onCreateSession()
        // bound to the car as the host binds it, then created, given its first screen and resumed
        SessionController(session, car, Intent())
        car.lifecycleOwner.registry.currentState = Lifecycle.State.CREATED
        val screens = car.getCarService(ScreenManager::class.java)
        screens.push(session.onCreateScreen(Intent()))
        car.lifecycleOwner.registry.currentState = Lifecycle.State.RESUMED
        screens.top.onGetTemplate()
        StandIn.await { screens.top as? AlarmCarDeviceScreen }
        return screens
    }

    /** The device grid's tiles as the car shows them now. */
    private fun ScreenManager.grid(): List<GridItem> =
        ((top as AlarmCarDeviceScreen).onGetTemplate() as GridTemplate).singleList!!.items.map { it as GridItem }

    /** The dashboard of the session's system, as the stand-in answers it now. */
    private fun dashboard(): String {
        StandIn.trustOnPlatformConnections()
        val connection = URL(StandIn.url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use {
            it.write("Action=GetDashboard&CustomerId=52014&SessionToken=${RequestProcessor().getSessionToken()}".toByteArray())
        }
        return connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }
}
