package com.lorvirio.alarmmobile.android.feature.security

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import org.robolectric.shadows.ShadowDialog

/** Taps and looks of the security area's job tests, as a user taps and looks. */
object SecurityJobs {

    /** The first view under [view], depth first, that [test] accepts. */
    fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    /** The windows on screen: the dialogs that show, the latest first, then the main screen. */
    private fun MainActivity.windows(): List<View> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().map { it.window!!.decorView } + window.decorView

    /** The view that shows [text], once it shows. */
    fun MainActivity.shown(text: String): TextView = StandIn.await {
        windows().firstNotNullOfOrNull { root -> find(root) { it is TextView && it.text.toString() == text && it.isShown } } as TextView?
    }

    /** Taps what shows [text] (the nearest view that takes taps), once it shows. */
    fun MainActivity.tap(text: String) = tap(shown(text))

    /** Taps the view [id] of the main screen, once it shows. */
    fun MainActivity.tap(id: Int) = tap(StandIn.await { findViewById<View>(id)?.takeIf { it.isShown } })

    /** Taps [view] as a finger does: the touch on its middle reaches the view that takes it. */
    fun tap(view: View) = StandIn.tap(view)

    /** The dashboard card of [card]'s class, scrolling the dashboard to it as a user does. */
    fun MainActivity.card(card: Class<out View>): View {
        val dashboard = StandIn.await { findViewById<RecyclerView>(R.id.dashboard_recycler_view)?.takeIf { it.isShown } }
        return StandIn.await {
            find(dashboard) { card.isInstance(it) } ?: null.also {
                if (dashboard.canScrollVertically(1)) dashboard.scrollBy(0, dashboard.height / 2) else dashboard.scrollToPosition(0)
            }
        }
    }

    /** Opens the dashboard card of [card]'s class from its header, as a user does. */
    fun MainActivity.openCard(card: Class<out View>) = tap(card(card).findViewById<View>(R.id.card_main_layer)!!)

    /** Waits until the main screen's view [id] shows [text]. */
    fun MainActivity.awaitText(id: Int, text: String) =
        StandIn.await { findViewById<TextView>(id)?.takeIf { it.isShown && it.text.toString() == text } }
}
