/*
 * Drives the product tour from the launcher's log-in screen. The take-a-tour tap yields a started
 * intent, and the test builds that activity itself with Robolectric. It then finds the Compose
 * root in the view tree and walks its semantics tree. Over three pages it collects content
 * descriptions, scrolling the pager one page width each time. Finally it taps the centre of the
 * clickable node holding the return-to-login text and expects the activity to finish with result
 * 5.
 */
package com.lorvirio.alarmmobile.android.feature.tour

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The product tour: "take a tour" on the log-in screen opens it, and its pages follow one another.
 */
@RunWith(AppTestRunner::class)
class TourJobTest {

    /**
     * A depth-first search for the first view implementing ViewRootForTest, which exposes the
     * semantics owner. It returns null until Compose content is attached, and StandIn.await
     * retries on null.
     */
    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Flattens a semantics subtree in pre-order, node first, so even a childless root yields a
     * one-element list.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    @Test
    fun tourPagesFollowOneAnother() {
        val login = StandIn.launcher()
        StandIn.tap(login.findViewById<View>(R.id.take_a_tour)!!)
        // Robolectric records the launch without starting the activity, so the test must build it
        // from this intent.
        val intent = shadowOf(login).nextStartedActivity
        // TourActivity is internal to the app's module: the test reaches it by the intent's class name.
        @Suppress("UNCHECKED_CAST")
        val tourClass = Class.forName(intent.component!!.className) as Class<Activity>
        val tour = Robolectric.buildActivity(tourClass, intent).setup().get()
        val root = StandIn.await { composeRoot(tour.window.decorView) }
        val shown = mutableListOf<String>()
        for (page in 0 until 3) {
            // The size check waits until content beyond the bare root node is present.
            val all = StandIn.await { nodes(root.semanticsOwner.unmergedRootSemanticsNode).takeIf { it.size > 1 } }
            // Only descriptions not gathered on earlier pages are added, so revisited nodes are
            // not counted twice.
            shown += all.flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
                .filter { it !in shown }
            // The pager is the first node exposing ScrollBy; first throws if no such node exists.
            val pager = all.first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
            // Scrolling by the pager's own pixel width moves it exactly one page. The action runs
            // on the UI thread.
            tour.runOnUiThread { pager.config[SemanticsActions.ScrollBy].action!!(pager.size.width.toFloat(), 0f) }
            StandIn.await { true }
        }
        // Each expected title only needs to appear inside some collected description, not to equal
        // one.
        assertEquals(
            listOf("Your home in your hand", "See what is happening", "Automate your home").map { t -> shown.any { it.contains(t) } },
            listOf(true, true, true)
        )
        // The last page offers the way back to log-in, which ends the tour with its result.
        val returnText = tour.getString(R.string.tour_get_started_return_to_login)
        val returnButton = StandIn.await {
            // The node must carry OnClick itself, while the matching text may sit on it or on any
            // descendant.
            nodes(root.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { node ->
                node.config.getOrNull(SemanticsActions.OnClick) != null &&
                    nodes(node).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == returnText } }
            }
        }
        val box = returnButton.boundsInWindow
        // The tap goes through the decor view at the button's centre, using window coordinates
        // from boundsInWindow.
        StandIn.tapAt(tour.window.decorView, box.center.x, box.center.y)
        assertEquals(listOf(true, 5), listOf(tour.isFinishing, shadowOf(tour).resultCode))
    }
}
