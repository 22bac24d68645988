package com.lorvirio.alarmmobile.android.fragment

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.feature.locks.ui.fragment.CardLocksLayout
import com.lorvirio.alarmmobile.android.feature.scenes.ui.CardActionSetsLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The scenes card opens the scenes screen, which runs, creates, edits and deletes the
 * system's scenes at the stand-in.
 */
@RunWith(AppTestRunner::class)
class ScenesJobTest {

    @Test
    fun reordersScenesAndRunsOneThatUnlocksTheFrontDoor() {
        val main = StandIn.logIn()
        openScenes(main)
        // Reorder: the drag handles show, a finger drags Good Night's handle down past Welcome Home,
        // Done sends the new order.
        main.tapMenuItem(1)
        val list = main.activeFragment()!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        val handle = StandIn.await { main.view("Good Night")?.let { list.findContainingItemView(it) }?.findViewById<View>(R.id.drag_handle)?.takeIf { it.isShown && it.height > 0 } }
        dragDown(handle, (list.findContainingItemView(handle)!!.height * 1.5f).toInt())
        main.tapMenuItem(2)

        main.tap("Welcome Home")
        StandIn.await { main.view("Front Door")?.takeIf { main.activeFragment() is SingleActionSetFragment } }
        // Its disarm action lists the partition's open sensors one under another, each the action's full width.
        val kitchen = StandIn.await { main.view("Kitchen Window") }.parent as View
        val cellar = main.view("Wine Cellar Door")!!.parent as View
        assertEquals(true, cellar.top >= kitchen.bottom && kitchen.width == (main.view("Disarm")!!.parent as View).width)
        StandIn.tap(main.findViewById<View>(R.id.confirm_button)!!)
        StandIn.await { main.activeFragment() as? ActionSetsFragment }
        main.onBackPressedDispatcher.onBackPressed()
        // Back on the dashboard: the stand-in ran the scene (the locks card, scrolled to, shows the
        // door unlocked) and keeps the new order (the scenes card lists Welcome Home first).
        DeviceScreens.card(main, CardLocksLayout::class.java)
        StandIn.await {
            val row = main.view("Front Door")?.parent as? View
            row?.findViewById<TextView>(R.id.device_status)?.text?.toString()?.takeIf { it == "Unlocked" }
        }
        val texts = StandIn.texts(DeviceScreens.card(main, CardActionSetsLayout::class.java))
        assertEquals(true, texts.indexOf("Welcome Home") in 0 until texts.indexOf("Good Night"))
    }

    @Test
    fun createsASceneThenDeletesIt() {
        val main = StandIn.logIn()
        openScenes(main)
        click(StandIn.await { main.activeFragment()!!.view?.findViewById<View>(R.id.fabButton)?.takeIf { it.isShown } })
        val create = StandIn.await { main.activeFragment() as? CreateActionSetFragment }
        // Saving without a name gets the app's message.
        main.tapMenuItem(1)
        StandIn.await { main.view(main.getString(R.string.action_set_error_no_name)) }

        create.requireView().findViewById<EditText>(R.id.edit_action_name)!!.setText("Movie Night")
        click(StandIn.await { create.view?.findViewById<View>(R.id.fabButton)?.takeIf { it.isShown } })
        click(StandIn.await { main.view(main.getString(R.string.menu_locks))?.takeIf { main.activeFragment() is ChooseDeviceForActionFragment } })
        click(StandIn.await { main.view("Garage Entry")?.takeIf { main.activeFragment() is ScenesEditDeviceFragment } })
        main.tapMenuItem(1)
        click(StandIn.await { main.activeFragment()!!.view?.findViewById<View>(R.id.lock_button) })
        main.tapMenuItem(1)
        StandIn.await { main.view("Garage Entry")?.takeIf { main.activeFragment() === create } }
        main.tapMenuItem(1)

        // The stand-in saved it: the scenes screen lists it, with its lock action.
        click(StandIn.await { main.view("Movie Night")?.takeIf { main.activeFragment() is ActionSetsFragment } })
        StandIn.await { main.view("Garage Entry")?.takeIf { main.activeFragment() is SingleActionSetFragment } }
        assertEquals(true, main.view(main.getString(R.string.scenes_locks_lock)) != null)

        main.tapMenuItem(1)
        StandIn.await { main.activeFragment() as? CreateActionSetFragment }
        main.tapMenuItem(2)
        click(StandIn.await { dialogView(main.getString(R.string.delete)) })
        StandIn.await { main.view("Good Night")?.takeIf { main.activeFragment() is ActionSetsFragment } }
        assertEquals(null, main.view("Movie Night"))
    }

    /**
     * A new scene's audio action: Play zones' source dialog lists the sources and favourites as a column (no
     * Options button), a finger picks one, and the patio plays it at its turn-on volume, which the stand-in keeps.
     */
    @Test
    fun picksTheSourceOfASceneAudioAction() {
        val main = StandIn.logIn()
        openScenes(main)
        click(StandIn.await { main.activeFragment()!!.view?.findViewById<View>(R.id.fabButton)?.takeIf { it.isShown } })
        click(StandIn.await { (main.activeFragment() as? CreateActionSetFragment)?.view?.findViewById<View>(R.id.fabButton)?.takeIf { it.isShown } })
        StandIn.await { main.view(main.getString(R.string.menu_audio))?.takeIf { main.activeFragment() is ChooseDeviceForActionFragment } }
        StandIn.idle()
        StandIn.tap(main.view(main.getString(R.string.menu_audio))!!)
        main.tap(main.getString(R.string.audio_play_zones))
        StandIn.tap(StandIn.await { main.view(main.getString(R.string.audio_select_source))?.takeIf { it.isShown } })
        val sources = StandIn.await { dialogView("Jazz Station") }.parent.parent.parent.parent as ViewGroup
        val rows = (0 until sources.childCount).map(sources::getChildAt)
        assertEquals(true, rows.size == 3 && rows.all { it.width == sources.width && it.width > 0 } && rows.zipWithNext().all { (a, b) -> b.top >= a.bottom } &&
            rows.none { it.findViewById<View>(R.id.audio_source_favorite_more_button)!!.isShown })
        StandIn.tap(dialogView("Jazz Station")!!)
        click(dialogView(main.getString(com.lorvirio.alarmmobile.commonui.R.string.okay))!!)
        StandIn.await { main.view("Jazz Station")?.takeIf { ShadowDialog.getLatestDialog()?.isShowing != true } }
        main.tap("Patio")
        main.tapMenuItem(1)
        val create = StandIn.await { (main.activeFragment() as? CreateActionSetFragment)?.takeIf { main.view("Patio: volume 20") != null } }
        create.requireView().findViewById<EditText>(R.id.edit_action_name)!!.setText("Patio Jazz")
        main.tapMenuItem(1)
        click(StandIn.await { main.view("Patio Jazz")?.takeIf { main.activeFragment() is ActionSetsFragment } })
        StandIn.await { main.view("Patio: volume 20")?.takeIf { main.activeFragment() is SingleActionSetFragment } }
    }

    /**
     * A finger held on [handle] drags it [by] px down in small moves, a frame apart, and lifts. It holds the
     * handle's upper part: the drag starts where the finger is once past the touch slop, if that is still on
     * the 24 dp handle, and Robolectric's slop is 16 dp, twice a phone's 8 dp (from a phone's handle middle too).
     */
    private fun dragDown(handle: View, by: Int) {
        val at = IntArray(2).also { handle.getLocationInWindow(it) }
        val x = at[0] + handle.width / 2f
        val time = SystemClock.uptimeMillis()
        for (moved in 0..by step 3) {
            val action = if (moved == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            val event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, at[1] + 3f + moved, 0)
            handle.rootView.dispatchTouchEvent(event)
            event.recycle()
            StandIn.idle { idleFor(Duration.ofMillis(16)) }
        }
        val up = MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, at[1] + 3f + by, 0)
        handle.rootView.dispatchTouchEvent(up)
        up.recycle()
        StandIn.idle { idleFor(Duration.ofMillis(500)) }
    }

    private fun openScenes(main: MainActivity) {
        main.openCard(CardActionSetsLayout::class.java)
        StandIn.await { main.view("Good Night")?.takeIf { main.activeFragment() is ActionSetsFragment } }
    }
}
