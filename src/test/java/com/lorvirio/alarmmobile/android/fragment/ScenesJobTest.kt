package com.lorvirio.alarmmobile.android.fragment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils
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

/**
 * Job 5.15: the scenes card opens the scenes screen, which runs, creates, edits and deletes the
 * system's scenes at the stand-in.
 */
@RunWith(AppTestRunner::class)
class ScenesJobTest {

    @Test
    fun reordersScenesAndRunsOneThatUnlocksTheFrontDoor() {
        val main = StandIn.logIn()
        openScenes(main)
        // Reorder: the drag handles show, the drag moves the second scene up (the drag library's
        // drop callback), Done sends the new order.
        main.tapMenuItem(1)
        val list = main.activeFragment()!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        StandIn.await { list.findViewById<View>(R.id.drag_handle)?.takeIf { it.isShown } }
        WrapperAdapterUtils.findWrappedAdapter(list.adapter, ActionSetsFragment.ScenesDraggableAdapter::class.java).onMoveItem(1, 0)
        main.tapMenuItem(2)

        main.tap("Welcome Home")
        StandIn.await { main.view("Front Door")?.takeIf { main.activeFragment() is SingleActionSetFragment } }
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

    private fun openScenes(main: MainActivity) {
        main.openCard(CardActionSetsLayout::class.java)
        StandIn.await { main.view("Good Night")?.takeIf { main.activeFragment() is ActionSetsFragment } }
    }
}
