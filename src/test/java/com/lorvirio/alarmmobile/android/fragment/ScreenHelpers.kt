package com.lorvirio.alarmmobile.android.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import org.robolectric.shadows.ShadowDialog

/* What the job tests of the smart-home services (5.15-5.27) do on the main screen as a user does. */

/** The fragment that the main screen shows. */
fun MainActivity.activeFragment() = supportFragmentManager.findFragmentById(R.id.fragment_container)

/** The shown view whose text (or content description) is [text], or null. */
fun MainActivity.view(text: String): View? = findShown(window.decorView, text)

/** Taps the view, or its first clickable parent (a row around a text). */
fun click(view: View) {
    var target = view
    while (!target.isClickable && target.parent is View) target = target.parent as View
    target.performClick()
}

/** Waits for the view showing [text] and taps it. */
fun MainActivity.tap(text: String) = click(StandIn.await { view(text) })

/** Taps the action of the toolbar's menu item [id] (the fragments' own menu items). */
fun MainActivity.tapMenuItem(id: Int) =
    StandIn.await { findViewById<Toolbar>(R.id.toolbar_layout)!!.menu.findItem(id)?.actionView }.performClick()

/** The view showing [text] in the dialog on screen, or null. */
fun dialogView(text: String): View? =
    ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { findShown(it, text) }

private fun findShown(view: View, text: String): View? = when {
    view.visibility != View.VISIBLE -> null
    view is TextView && view.text.toString() == text -> view
    view.contentDescription?.toString() == text -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findShown(view.getChildAt(it), text) }
    else -> null
}
