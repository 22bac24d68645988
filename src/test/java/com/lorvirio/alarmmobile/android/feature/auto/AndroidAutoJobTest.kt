package com.lorvirio.alarmmobile.android.feature.auto

import android.content.Intent
import androidx.car.app.OnDoneCallback
import androidx.car.app.ScreenManager
import androidx.car.app.model.GridItem
import androidx.car.app.model.GridTemplate
import androidx.car.app.testing.SessionController
import androidx.car.app.testing.TestCarContext
import androidx.lifecycle.Lifecycle
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.auto.screen.AlarmCarDeviceScreen
import com.lorvirio.alarmmobile.android.feature.auto.screen.AlarmCarLoginScreen
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL

/**
 * Android Auto: a car's head unit (androidx.car.app's test host) binds the app's car service and
 * creates its session; with only the stored token left on the phone, the session's log-in screen
 * logs in with it (the dashboard comes with the log-in) and gives way to the device grid, whose
 * garage door tile opens the door at the stand-in.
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

        val service = Robolectric.setupService(AlarmCarAppService::class.java)
        val car = TestCarContext.createCarContext(app)
        val session = service.onCreateSession()
        // bound to the car as the host binds it, then created, given its first screen and resumed
        SessionController(session, car, Intent())
        car.lifecycleOwner.registry.currentState = Lifecycle.State.CREATED
        val screens = car.getCarService(ScreenManager::class.java)
        screens.push(session.onCreateScreen(Intent()))
        car.lifecycleOwner.registry.currentState = Lifecycle.State.RESUMED
        assertTrue(screens.top is AlarmCarLoginScreen)
        screens.top.onGetTemplate()

        val grid = StandIn.await { (screens.top as? AlarmCarDeviceScreen)?.onGetTemplate() as? GridTemplate }
        val tiles = grid.singleList!!.items.map { it as GridItem }
        // the stand-in's scenes are custom ones, which the car shows only once chosen in settings
        assertEquals(listOf("Main Garage", "Settings"), tiles.map { it.title.toString() })
        tiles[0].onClickDelegate!!.sendClick(object : OnDoneCallback {})
        StandIn.await { dashboard().takeIf { "dn=\"Main Garage\" gds=\"3\"" in it } }
    }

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
