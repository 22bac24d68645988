/*
 * Unit-tests SafetyButtonSessionController without the app's start-up. AlarmApplication is a
 * dynamic proxy that answers only getContext. A recording SafetyButtonAlarmSessionActions turns
 * each UI callback into a string in calls. Each test drives the controller through its events, and
 * take() drains the recorded calls in order. widgetEvents() reads the WIDGET_EVENT_NAME extra of
 * each broadcast the application sent. The first test walks push, active alarm, a tick, a restart
 * and a cancel. The second lets the countdown finish while no actions are attached and checks what
 * the next starts do.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.util

import android.app.Application
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.view.SafetyButtonAlarmSessionActions
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetProviderBase
import com.lorvirio.alarmmobile.api.AlarmApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * A bare Application runs under the plain Robolectric runner, so the controller reaches a context
 * only through the proxy below.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SafetyButtonSessionControllerTest {

    /**
     * The widget broadcasts the controller sends are recorded on this application's shadow, which
     * widgetEvents reads.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    // Only the context is read from the app by the controller (for the widget broadcasts).
    private val alarmApplication = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(AlarmApplication::class.java)
    ) { _, method, _ -> if (method.name == "getContext") app else null } as AlarmApplication

    /**
     * Both the actions object and take() use this list, and every expected list is compared in
     * order.
     */
    private val calls = mutableListOf<String>()
    private val actions = object : SafetyButtonAlarmSessionActions {
        override fun clearEnterPinInput(delay: Long) { calls += "clearPin" }
        override fun showEnterPinState(duration: Long) { calls += "enterPin $duration" }
        override fun showReadyButtonState() { calls += "ready" }
        override fun showActiveButtonState() { calls += "active" }
        override fun stopLocationUpdates() { calls += "stopLocation" }
        override fun startLocationUpdates() { calls += "startLocation" }
        override fun goToNextFragment(destination: NoonlightButtonNavDestination) { calls += "go $destination" }
        override fun updateEnterPinCountDownTimerView(progress: Int) { calls += "progress $progress" }
    }

    /**
     * distinct() collapses repeated events, so the tests check which widget events fired in
     * first-seen order, not how often.
     */
    private fun widgetEvents(): List<String> = shadowOf(app).broadcastIntents
        .mapNotNull { it.getStringExtra(SafetyButtonWidgetProviderBase.WIDGET_EVENT_NAME) }
        .distinct()

    /**
     * Returns a copy and then empties the log, so each assertion sees only the calls made since
     * the previous take().
     */
    private fun take(): List<String> = calls.toList().also { calls.clear() }

    @Test
    fun pushReleaseAndCancelWalkThePinCountdownBackToReady() {
        val controller = SafetyButtonSessionController(alarmApplication)

        controller.handleSafetyButtonPushedEvent(actions)
        assertEquals(SafetyButtonScreenStateEnum.ACTIVE_BUTTON, controller.safetyButtonScreenState)
        controller.handleSafetyButtonActiveAlarmState(actions)
        assertEquals(SafetyButtonScreenStateEnum.ENTER_PIN, controller.safetyButtonScreenState)
        assertEquals(listOf("active", "enterPin 10000"), take())

        // The screen comes back with the time that was left, not a fresh countdown.
        controller.onCountDownTimerTick(actions, 4000)
        controller.handleViewStatesOnStart(actions)
        // With 4000 ms of the 10000 left, the expected progress of 60 matches the 6000 ms already
        // spent. The restart resumes PIN entry at 4000.
        assertEquals(listOf("progress 60", "enterPin 4000"), take())

        controller.handleSafetyButtonAlarmCanceled(actions)
        assertEquals(SafetyButtonScreenStateEnum.READY_BUTTON, controller.safetyButtonScreenState)
        // Cancel clears the PIN, leaves for ALARM_CANCELED and stops location, in that order.
        assertEquals(listOf("clearPin", "go ALARM_CANCELED", "stopLocation"), take())
        controller.handleViewStatesOnStart(actions)
        // After cancel, a start shows the ready button rather than any PIN entry.
        assertEquals(listOf("ready"), take())

        // A new session starts with the full countdown again.
        controller.handleSafetyButtonActiveAlarmState(actions)
        // The 4000 ms left over from the cancelled session is not carried into the new one.
        assertEquals(listOf("enterPin 10000"), take())
        // Across push, tick, restart and cancel, only release and cancel reached the widget.
        assertEquals(listOf("SAFETY_BUTTON_RELEASED", "SAFETY_BUTTON_ALARM_CANCELED"), widgetEvents())
    }

    @Test
    fun countdownEndedInBackgroundOpensHelpOnTheWayOnce() {
        val controller = SafetyButtonSessionController(alarmApplication)
        // A null actions argument stands for a screen that is gone; the controller still tracks
        // state and the countdown.
        controller.handleSafetyButtonActiveAlarmState(null)
        controller.onCountDownTimerTick(null, 0)
        controller.countDownTimerFinishedInBackground()

        controller.handleViewStatesOnStart(actions)
        // The countdown that finished in the background is acted on at the next start: the PIN is
        // cleared and help-is-on-the-way opens.
        assertEquals(listOf("clearPin", "go HELP_IS_ON_THE_WAY"), take())
        assertEquals(listOf("SAFETY_BUTTON_RELEASED", "SAFETY_BUTTON_ALARM_CREATED"), widgetEvents())

        // The expiry is used up: a later start shows the PIN entry with a reset countdown.
        controller.handleViewStatesOnStart(actions)
        // The second start no longer sees the expiry and falls back to PIN entry with the full
        // 10000 ms.
        assertEquals(listOf("enterPin 10000"), take())

        controller.handleSafetyButtonAlarmCreated(actions)
        // A created alarm also starts location updates, between clearing the PIN and navigating.
        assertEquals(listOf("clearPin", "startLocation", "go HELP_IS_ON_THE_WAY"), take())
    }
}
