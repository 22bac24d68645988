package com.lorvirio.alarmmobile.android.feature.video

import android.app.Dialog
import android.graphics.SurfaceTexture
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import org.robolectric.shadows.ShadowDialog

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

    /** The dialog shown last (a material dialog), once it is there. */
    fun awaitDialog(): MaterialDialog = StandIn.await { ShadowDialog.getLatestDialog() as? MaterialDialog }

    fun MaterialDialog.press(action: DialogAction) {
        StandIn.tap(getActionButton(action))
    }

    /** The actions that the stand-in web service answered so far, in order. */
    fun answeredActions(): List<String> =
        StandIn.log.readLines().mapNotNull { Regex("Action=(\\w+) -> 2").find(it)?.groupValues?.get(1) }
}
