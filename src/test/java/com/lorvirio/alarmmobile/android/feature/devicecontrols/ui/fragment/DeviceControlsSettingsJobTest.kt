package com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.fragment

import android.content.Intent
import android.service.controls.Control
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.devicecontrols.service.AlarmControlsProviderService
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.openMenuItem
import com.lorvirio.alarmmobile.android.fragment.rowTexts
import com.lorvirio.alarmmobile.android.fragment.tap
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Flow

/**
 * Device Controls settings from App Settings: the intro's Get started opens the system's
 * settings, which list the kinds of devices that the stand-in's widget items hold; turning the
 * system off takes its devices out of the power menu's controls.
 */
@RunWith(AppTestRunner::class)
class DeviceControlsSettingsJobTest {

    @Test
    fun theIntroLeadsToTheSystemsSettingsWhichTurnItsControlsOff() {
        val main = StandIn.logIn()
        main.openMenuItem("App Settings")
        main.tap(main.getString(R.string.device_controls))
        StandIn.await { main.activeFragment() as? DeviceControlIntroFragment }
        main.tap(main.getString(R.string.device_controls_get_started))

        val details = StandIn.await { main.activeFragment() as? DeviceControlsSettingsDetailsFragment }
        val types = StandIn.await { details.view?.findViewById<RecyclerView>(R.id.device_types)?.takeIf { it.isShown && it.childCount > 0 } }
        // A phone's screen shows a few of the kinds: the user scrolls the list through.
        assertEquals(listOf(R.string.menu_locks, R.string.action_set_title, R.string.dialog_lights, R.string.menu_garage).map { main.getString(it) },
            rowTexts(types).map { it.first() })
        assertEquals(true, "Lakeside House" in StandIn.texts(details.requireView()))
        assertEquals(7, StandIn.await { controls().takeIf { it.size == 7 } }.size)

        StandIn.tap(details.requireView().findViewById<BrandedSwitch>(R.id.row_switch)!!)
        StandIn.await { types.takeIf { !it.isShown } }
        assertEquals(emptyList<Control>(), controls())
    }

    /** Every control that the app's controls service offers the power menu now. */
    private fun controls(): List<Control> {
        val service = Robolectric.buildService(AlarmControlsProviderService::class.java,
            Intent("android.service.controls.ControlsProviderService")).create().get()
        val controls = CopyOnWriteArrayList<Control>()
        var done = false
        service.createPublisherForAllAvailable().subscribe(object : Flow.Subscriber<Control> {
            override fun onSubscribe(subscription: Flow.Subscription) = subscription.request(Long.MAX_VALUE)
            override fun onNext(item: Control) { controls.add(item) }
            override fun onError(throwable: Throwable) = throw throwable
            override fun onComplete() { done = true }
        })
        StandIn.await { done.takeIf { it } }
        return controls
    }
}
