package com.lorvirio.alarmmobile.android.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport
import com.lorvirio.alarmmobile.android.menu.view.MenuFragment
import com.lorvirio.alarmmobile.android.view.spinnerswipeview.SpinnerSwipeView
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/* What the job tests of the smart-home services do on the main screen as a user does. */

/** The fragment that the main screen shows. */
fun MainActivity.activeFragment() = supportFragmentManager.findFragmentById(R.id.fragment_container)

/** The shown view whose text (or content description) is [text], or null. */
fun MainActivity.view(text: String): View? = findShown(window.decorView, text)

/**
 * Taps the view as a finger does (a touch at its middle reaches the clickable row around a text), once it
 * stands still. Robolectric draws no frames, so the window is drawn as a device draws it: what moves as it
 * is drawn (a tab's pager sliding to its page) moves, and is waited for as a user waits for it.
 */
fun click(view: View) {
    val root = view.rootView
    val frame = Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))
    var was: List<Int>? = null
    StandIn.await {
        root.draw(frame)
        (IntArray(2).also { view.getLocationInWindow(it) }.toList() + view.width).let { at -> at.takeIf { it == was && view.width > 0 }.also { was = at } }
    }
    StandIn.tap(view)
}

/** Waits for the view showing [text] and taps it. */
fun MainActivity.tap(text: String) = click(seek(text))

/**
 * The view showing [text], once shown: while it is not, the screen's list scrolls down (and back to its top
 * past its end), as a user looks for it on a phone's screen (a list builds only the rows on screen).
 */
fun MainActivity.seek(text: String): View = StandIn.await {
    view(text) ?: null.also {
        val list = findView(window.decorView) { it.isShown && (it is RecyclerView || it is ScrollView || it is NestedScrollView) &&
            (it.canScrollVertically(1) || it.canScrollVertically(-1)) }
        when {
            list == null -> Unit
            list.canScrollVertically(1) -> list.scrollBy(0, list.height / 2)
            list is RecyclerView -> list.scrollToPosition(0)
            else -> list.scrollTo(0, 0)
        }
    }
}

/** Taps the toolbar's menu item [id] (the fragments' own menu items), on the toolbar or in its overflow. */
fun MainActivity.tapMenuItem(id: Int) =
    VideoTestSupport.tapMenuItem(this, StandIn.await { findViewById<Toolbar>(R.id.toolbar_layout)!!.menu.findItem(id) })

/** Opens the dashboard card of [card]'s class from its header, scrolling the dashboard to it as a user does. */
fun MainActivity.openCard(card: Class<out View>) {
    val dashboard = StandIn.await { findViewById<RecyclerView>(R.id.dashboard_recycler_view)?.takeIf { it.isShown } }
    val shown = StandIn.await {
        findView(dashboard) { card.isInstance(it) && it.isShown } ?: null.also {
            if (dashboard.canScrollVertically(1)) dashboard.scrollBy(0, dashboard.height / 2) else dashboard.scrollToPosition(0)
        }
    }
    click(shown.findViewById<View>(R.id.card_main_layer)!!)
}

/** Taps the bottom navigation's tab [id] (R.id.nav_more, nav_activity, ...). */
fun MainActivity.openTab(id: Int) = click(findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.findViewById<View>(id)!!)

/** Taps the toolbar's system name, the system switcher's pill page now on screen (its pages carry their positions as tags). */
fun MainActivity.tapSystemName() {
    val pager = findView(window.decorView) { it is SpinnerSwipeView }!!.findViewById<ViewPager>(R.id.view_pager)!!
    click(pager.findViewWithTag<View>(pager.currentItem)!!.findViewById<View>(R.id.page_text_view)!!)
}

/** Picks the system [name] in the system switcher's list, which the toolbar's system name opens, and waits for the switch. */
fun MainActivity.pickSystem(name: String) {
    tapSystemName()
    click(StandIn.await { dialogView(name) })
    StandIn.await { name.takeIf { MultiSystemAccessManager().selectedCustomerUnitDescription == it } }
}

/** Opens the More tab and gives its menu's list, once it shows its rows. */
fun MainActivity.moreMenu(): RecyclerView {
    openTab(R.id.nav_more)
    return StandIn.await { (activeFragment() as? MenuFragment)?.view?.findViewById<RecyclerView>(R.id.feature_menu_recycler_view)?.takeIf { it.childCount > 2 } }
}

/** Opens the item titled [title] of the More tab's menu, scrolling the menu to it as a user does. */
fun MainActivity.openMenuItem(title: String) {
    val list = moreMenu()
    click(StandIn.await { findShown(list, title) ?: null.also { if (list.canScrollVertically(1)) list.scrollBy(0, list.height / 2) else list.scrollToPosition(0) } })
}

/** The texts of each of [list]'s rows in order, read as a user scrolls it from its top to its end (a list builds only the rows on screen, drawn with a frame). */
fun rowTexts(list: RecyclerView): List<List<String>> {
    while (list.canScrollVertically(-1)) list.scrollBy(0, -list.height)
    val rows = sortedMapOf<Int, List<String>>()
    while (true) {
        StandIn.idle { idleFor(Duration.ofMillis(50)) }
        (0 until list.childCount).map(list::getChildAt).forEach { row -> list.getChildAdapterPosition(row).takeIf { it >= 0 }?.let { rows[it] = StandIn.texts(row) } }
        if (!list.canScrollVertically(1)) return rows.values.toList()
        list.scrollBy(0, list.height / 2)
    }
}

/** The view showing [text] in the dialog on screen, or null. */
fun dialogView(text: String): View? =
    ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { findShown(it, text) }

private fun findView(view: View, test: (View) -> Boolean): View? =
    if (test(view)) view else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findView(group.getChildAt(it), test) } }

private fun findShown(view: View, text: String): View? = when {
    view.visibility != View.VISIBLE -> null
    view is TextView && view.text.toString() == text -> view
    view.contentDescription?.toString() == text -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findShown(view.getChildAt(it), text) }
    else -> null
}
