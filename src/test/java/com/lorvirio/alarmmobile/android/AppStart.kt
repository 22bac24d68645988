package com.lorvirio.alarmmobile.android

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The README's start command (not one of the tests: `mvn -B test -Dtest=AppStart`): starts the
 * stand-in web service, starts the app's launcher under Robolectric, prints the log-in screen,
 * logs in with the stand-in's account and prints the main screen.
 */
@RunWith(AppTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val user = System.getProperty("standin.user", "jordan.avery")
        val password = System.getProperty("standin.password", "Lakeside-2041")
        val main = StandIn.logIn(user, password) { print("Log-in screen", it) }
        print("Main screen", main)
    }

    private fun print(title: String, activity: Activity) {
        println("===== $title (${activity.javaClass.simpleName}) =====")
        printTree(activity.window.decorView, "")
    }

    private fun printTree(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        // Ids that views generate at run time (not resources) have no name.
        val id = if (view.id != View.NO_ID && view.id ushr 24 == 0x7f) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTree(view.getChildAt(i), "$indent  ")
    }
}
