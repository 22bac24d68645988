package com.lorvirio.alarmmobile.android.feature.video

import android.app.Activity
import android.app.Dialog
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.view.MenuItem
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.fragment.click
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/** What the video jobs' tests share: finding views, touching them as a finger does, the device's surfaces. */
object VideoTestSupport {

    /** The first shown view under [root] (depth first) that [match] accepts. */
    fun find(root: View, match: (View) -> Boolean): View? {
        if (root.visibility != View.VISIBLE) return null
        if (match(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) {
            val found: View? = find(root.getChildAt(i), match)
            if (found != null) return found
        }
        return null
    }

    /** Waits until a view under [root] shows [text], and hands it back. */
    fun awaitText(root: () -> View, text: String): TextView =
        StandIn.await { find(root()) { it is TextView && it.text.toString() == text } as TextView? }

    /**
     * Waits until a view under [root] shows [text] across the screen (a page that slides in has
     * come to rest), scrolling the list on screen down to it as a user does (a list builds only the
     * rows that it shows), and hands it back.
     */
    fun awaitRow(root: () -> View, text: String): TextView = StandIn.await {
        find(root()) { it is TextView && it.text.toString() == text && Rect().let { r -> it.getGlobalVisibleRect(r) && r.width() == it.width } } as TextView? ?: null.also {
            (find(root()) { it is RecyclerView && it.getGlobalVisibleRect(Rect()) && it.canScrollVertically(1) } as RecyclerView?)?.scrollBy(0, 200)
        }
    }

    /** Runs the main looper for [millis] (requests and timers go on). */
    fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        StandIn.await { if (System.currentTimeMillis() > end) Unit else null }
    }

    /**
     * Gives [view] its surface as a device's renderer does once the view is shown (Robolectric
     * draws no texture views).
     */
    fun showSurface(view: TextureView) {
        val texture = SurfaceTexture(0)
        view.setSurfaceTexture(texture)
        view.surfaceTextureListener!!.onSurfaceTextureAvailable(texture, view.width, view.height)
    }

    /** Opens a bottom bar tab as a user's tap does. */
    fun MainActivity.openTab(id: Int) {
        StandIn.tap(findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.findViewById<View>(id)!!)
    }

    /**
     * Taps the toolbar's menu item [item] as a user does: its button where the toolbar shows it, or
     * else the toolbar's overflow (More options) and then the item's row in the list that drops down.
     */
    fun tapMenuItem(activity: Activity, item: MenuItem) {
        val more = activity.getString(androidx.appcompat.R.string.abc_action_menu_overflow_description)
        val button = StandIn.await {
            item.actionView?.takeIf { it.isShown } ?: find(activity.window.decorView) { it.contentDescription?.toString() == more }
                ?.takeIf { item.isVisible && !(item as MenuItemImpl).isActionButton }
        }
        click(button)
        if (button === item.actionView) return
        StandIn.tap(StandIn.await { popups().firstNotNullOfOrNull { root -> find(root) { it is TextView && it.text.toString() == item.title.toString() } } })
        // The list closes as the item's action runs.
        StandIn.await { popups().takeIf { it.isEmpty() } }
    }

    /** The root views of the windows that pop up over the screen (the overflow's list). */
    fun popups(): List<View> {
        val windows = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance")
        return ReflectionHelpers.getField<List<View>>(windows, "mViews").filter { it.javaClass.name.endsWith("PopupDecorView") }
    }

    /** The dialog shown last (a material dialog), once it is there. */
    fun awaitDialog(): MaterialDialog = StandIn.await { ShadowDialog.getLatestDialog() as? MaterialDialog }

    fun MaterialDialog.press(action: DialogAction) {
        StandIn.tap(getActionButton(action))
    }

    /** The actions that the stand-in web service answered so far, in order. */
    fun answeredActions(): List<String> =
        StandIn.log.readLines().mapNotNull { Regex("Action=(\\w+) -> 2").find(it)?.groupValues?.get(1) }
}
