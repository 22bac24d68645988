package com.lorvirio.alarmmobile.android.feature.devicecontrols.service

import android.content.Intent
import android.service.controls.Control
import android.service.controls.actions.BooleanAction
import android.service.controls.actions.ControlAction
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.fragment.pickSystem
import com.lorvirio.alarmmobile.android.websocket.SocketSessionInitializer
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Flow

/**
 * The power menu's Device Controls: the system's controls UI binds the manifest's controls
 * service, loads every available control, subscribes to the chosen ones and performs an action.
 * With the app's session gone, the controls log in for the login's default system and select it.
 */
@RunWith(AppTestRunner::class)
class DeviceControlsJobTest {

    private fun Flow.Publisher<Control>.collect(): MutableList<Control> = CopyOnWriteArrayList<Control>().also { controls ->
        subscribe(object : Flow.Subscriber<Control> {
            override fun onSubscribe(subscription: Flow.Subscription) = subscription.request(Long.MAX_VALUE)
            override fun onNext(item: Control) { controls.add(item) }
            override fun onError(throwable: Throwable) = throw throwable
            override fun onComplete() {}
        })
    }

    @Test
    fun listsTheSystemsDevicesAndTogglesOne() {
        StandIn.logIn()
        val app = RuntimeEnvironment.getApplication()
        val bind = Intent("android.service.controls.ControlsProviderService").setPackage(app.packageName)
        val component = app.packageManager.resolveService(bind, 0)!!.serviceInfo
        val service = Robolectric.buildService(Class.forName(component.name) as Class<AlarmControlsProviderService>, bind)
            .create().get()

        val available = service.createPublisherForAllAvailable().collect()
        val titles = StandIn.await { available.map { it.title.toString() }.takeIf { it.size >= 7 } }
        assertEquals(listOf("Good Night", "Welcome Home", "Front Door", "Garage Entry", "Main Garage", "Porch Light", "Living Room Lamp"), titles)

        val porch = available.first { it.title == "Porch Light" }.controlId
        val lamp = available.first { it.title == "Living Room Lamp" }.controlId
        val published = service.createPublisherFor(listOf(porch, lamp)).collect()
        StandIn.await { published.takeIf { it.size == 2 } }
        assertEquals(listOf("Off", "On, 60%"), published.map { it.statusText.toString() })
        val responses = mutableListOf<Int>()
        service.performControlAction(porch, BooleanAction(porch, true)) { responses.add(it) }
        // The system's controls UI waits for the action's answer.
        assertEquals(listOf(ControlAction.RESPONSE_OK), responses)
        assertEquals("On", StandIn.await { published.last().statusText.toString().takeIf { published.size == 3 } })

        // The stand-in keeps the light on: a new subscription reads it so.
        val again = service.createPublisherFor(listOf(porch)).collect()
        assertEquals("On", StandIn.await { again.lastOrNull()?.statusText?.toString() })
    }

    @Test
    fun afterTheSessionIsGoneTheControlsLogInForTheSystemThatThePhoneThenShows() {
        // Frames come with the clock (the toolbar's system switcher re-lays itself out after each layout).
        ShadowChoreographer.setPaused(true)
        // Lakeside House picked on the phone, not the login's default system
        StandIn.logIn("casey.morgan", "Birch-5120").pickSystem("Lakeside House")
        // the phone app's process has gone, its session, answers and web socket with it: the token stays
        RequestProcessor().clearQueueAndSession()
        (RuntimeEnvironment.getApplication() as AlarmMobile).clearCache()
        SocketSessionInitializer::class.java.getDeclaredField("hasBeenInitialized").apply { isAccessible = true }.setBoolean(null, false)

        // the controls log in with the token for the login's default system, Birch Lane Home, which has no devices
        val service = Robolectric.buildService(AlarmControlsProviderService::class.java).create().get()
        val controls = mutableListOf<String>()
        var done = false
        service.createPublisherForAllAvailable().subscribe(object : Flow.Subscriber<Control> {
            override fun onSubscribe(subscription: Flow.Subscription) = subscription.request(Long.MAX_VALUE)
            override fun onNext(item: Control) { controls.add(item.title.toString()) }
            override fun onError(throwable: Throwable) = throw throwable
            override fun onComplete() { done = true }
        })
        StandIn.await { done.takeIf { it } }
        assertEquals(emptyList<String>(), controls)

        // opened again, the phone names the system whose dashboard that log-in brought
        val main = StandIn.reopen()
        assertEquals("Birch Lane Home", StandIn.texts(main.window.decorView).first { it.isNotEmpty() })
    }
}
