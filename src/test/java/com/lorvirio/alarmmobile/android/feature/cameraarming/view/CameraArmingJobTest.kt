package com.lorvirio.alarmmobile.android.feature.cameraarming.view

import android.graphics.Rect
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.card
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.openCard
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.shown
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.answeredActions
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.find
import com.lorvirio.alarmmobile.android.fragment.CardCameraArmingLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/**
 * Camera arming: the dashboard's camera arming card shows the system's rules armed and
 * opens the screen, where a rule is disarmed for an hour at the stand-in (DisarmRules) and then
 * shows as disarmed, the other still armed; from the card itself, every rule is then disarmed for
 * an hour (DisarmAllRules) and the card shows them disarmed.
 */
@RunWith(AppTestRunner::class)
class CameraArmingJobTest {

    /** Waits for [text] on the screen's list, scrolling the list to it as a user does. */
    private fun seen(main: android.app.Activity, text: String): View = StandIn.await {
        shown(main, text) ?: null.also {
            val list = main.findViewById<RecyclerView>(R.id.recycler_view)
            if (list != null) if (list.canScrollVertically(1)) list.scrollBy(0, list.height / 2) else list.scrollToPosition(0)
        }
    }

    /**
     * The sheet's option that starts with [text], once the user sees it whole: the sheet slides up,
     * then grows to its times as they come.
     */
    private fun option(text: String): View = StandIn.await {
        (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.takeIf { it.isShowing && it.behavior.state == BottomSheetBehavior.STATE_EXPANDED }
            ?.window?.decorView?.let { root ->
                find(root) { it.isShown && (it as? android.widget.TextView)?.text?.startsWith(text) == true && Rect().let { r -> it.getGlobalVisibleRect(r) && r.height() == it.height } }
            }
    }

    @Test
    fun disarmsARuleForAnHour() {
        // Frames come with the clock (a polling screen pulses without end).
        ShadowChoreographer.setPaused(true)
        val main = StandIn.logIn("vince.hale", "Vantage-3636")
        StandIn.await { find(card(main, CardCameraArmingLayout::class.java)) { it.isShown && (it as? android.widget.TextView)?.text?.toString() == "All cameras armed" } }
        openCard(main, CardCameraArmingLayout::class.java)

        val rule = seen(main, "Person at the gate")
        StandIn.tap((rule.parent as View).findViewById<CheckBox>(R.id.checkbox)!!)
        seen(main, "Disarm")
        StandIn.tap(StandIn.await { shown(main, "Disarm")?.takeIf { generateSequence(it as View) { v -> v.parent as? View }.any { v -> v.isClickable && v.isEnabled } } })
        StandIn.tap(option("Disarm for 1 hour"))

        StandIn.await { answeredActions().lastOrNull { it == "DisarmRules" } }
        StandIn.await { seen(main, "Person at the gate").let { StandIn.texts(it.parent as View) }.takeIf { "Disarmed" in it } }
        StandIn.await { seen(main, "Motion by the shed").let { StandIn.texts(it.parent as View) }.takeIf { "Armed" in it } }

        // From the card itself: every rule disarmed for an hour at the stand-in (DisarmAllRules).
        main.onBackPressedDispatcher.onBackPressed()
        // The card, made anew, opens its sheet once it shows the state it fetched.
        StandIn.await { find(card(main, CardCameraArmingLayout::class.java)) { it.isShown && (it as? android.widget.TextView)?.text?.toString() == "1 of 2 cameras armed" } }
        StandIn.tap(card(main, CardCameraArmingLayout::class.java).findViewById<View>(R.id.card_camera_arming_root)!!)
        StandIn.tap(option("Disarm for 1 hour"))
        StandIn.await { answeredActions().lastOrNull { it == "DisarmAllRules" } }
        StandIn.await { StandIn.texts(card(main, CardCameraArmingLayout::class.java)).takeIf { "All cameras disarmed" in it } }
    }
}
