package com.lorvirio.alarmmobile.android.feature

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import org.robolectric.shadows.ShadowDialog

/** What the device job tests (lights, locks, garage doors...) do on the screens, as a user does. */
object DeviceScreens {

    /** The dialogs that show, the latest first, then the activity's window. */
    private fun windows(activity: Activity): List<View> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().map { it.window!!.decorView } + activity.window.decorView

    private fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    /** The web view inside [view] (a page's fragment, say). */
    fun webView(view: View): WebView? = find(view) { it is WebView } as WebView?

    /** The shown view whose text is [text]. */
    fun shown(activity: Activity, text: String): TextView? = windows(activity).firstNotNullOfOrNull { window ->
        find(window) { it is TextView && it.isShown && it.text.toString() == text } as TextView?
    }

    /** Waits for [text] to show and taps it as a user does: a finger on its words reaches the clickable view that holds them. */
    fun tap(activity: Activity, text: String) {
        StandIn.tap(StandIn.await { shown(activity, text) })
    }

    /** The dashboard card of class [card], scrolling the dashboard to it as a user does. */
    fun card(activity: Activity, card: Class<out View>): View {
        val dashboard = StandIn.await { activity.findViewById<RecyclerView>(R.id.dashboard_recycler_view)?.takeIf { it.isShown } }
        return StandIn.await {
            find(dashboard) { card.isInstance(it) && it.isShown } ?: null.also {
                if (dashboard.canScrollVertically(1)) dashboard.scrollBy(0, dashboard.height / 2) else dashboard.scrollToPosition(0)
            }
        }
    }

    /** Opens the dashboard card of class [card] from its header, as a user does. */
    fun openCard(activity: Activity, card: Class<out View>) {
        StandIn.tap(card(activity, card).findViewById<View>(R.id.card_main_layer)!!)
    }

    /** Taps what shows [text] inside [view] (a finger on its words reaches the clickable view that holds them). */
    fun tapIn(view: View, text: String) {
        StandIn.tap(StandIn.await { find(view) { it is TextView && it.isShown && it.text.toString() == text } })
    }

    /** The texts of the Compose content inside [view] (an inline alert, say). */
    fun composeTexts(view: View): List<String> =
        composeNodes(view).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Taps the Compose content inside [view] where it takes taps (its click action, as TalkBack taps it). */
    fun tapCompose(view: View) {
        val node = StandIn.await { composeNodes(view).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }
        node.config[SemanticsActions.OnClick].action!!()
        StandIn.idle()
    }

    /** Taps the innermost Compose content inside [view] that takes taps and shows [text]. */
    fun tapComposeText(view: View, text: String) {
        fun texts(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
        val node = StandIn.await { composeNodes(view).lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && text in texts(it) } }
        node.config[SemanticsActions.OnClick].action!!()
        StandIn.idle()
    }

    /** Every Compose node inside [view], its root's first. */
    fun composeNodes(view: View): List<SemanticsNode> {
        val root = find(view) { it is ViewRootForTest } as ViewRootForTest? ?: return emptyList()
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    /** Presses the phone's back key. */
    fun pressBack(activity: Activity) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        StandIn.idle()
    }

    /** Waits for the view that TalkBack reads as [description] to show, and taps it. */
    fun tapDescribed(activity: Activity, description: String) {
        StandIn.tap(StandIn.await { windows(activity).firstNotNullOfOrNull { window -> find(window) { it.isShown && it.contentDescription?.toString() == description } } })
    }

    /** Waits until the row that shows [name] also shows a text that [test] accepts, and gives that text. */
    fun awaitInRow(activity: Activity, name: String, test: (String) -> Boolean): String =
        StandIn.await { shown(activity, name)?.let { StandIn.texts(it.parent as View) }?.firstOrNull(test) }
}
