package com.lorvirio.alarmmobile.android.feature.devicecontrols.service

import android.content.Intent
import android.service.controls.Control
import android.service.controls.actions.BooleanAction
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Flow

/**
 * The power menu's Device Controls: the system's controls UI binds the manifest's controls
 * service, loads every available control, subscribes to the chosen ones and performs an action.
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
        service.performControlAction(porch, BooleanAction(porch, true)) {}
        assertEquals("On", StandIn.await { published.last().statusText.toString().takeIf { published.size == 3 } })

        // The stand-in keeps the light on: a new subscription reads it so.
        val again = service.createPublisherFor(listOf(porch)).collect()
        assertEquals("On", StandIn.await { again.lastOrNull()?.statusText?.toString() })
    }
}
