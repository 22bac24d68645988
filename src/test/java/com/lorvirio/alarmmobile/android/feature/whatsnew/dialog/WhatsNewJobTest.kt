/*
 * Opens What's New and Review This App from the More menu and inspects the dialog that each one
 * shows under the FRAGMENT_DIALOG tag. dialog() works in two steps: it waits for that
 * DialogFragment, then for the fragment's dialog to be a MaterialDialog.
 */
package com.lorvirio.alarmmobile.android.feature.whatsnew.dialog

import android.content.Intent
import androidx.fragment.app.DialogFragment
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.fragment.dialog.WhatsNewDialogFragment
import com.lorvirio.alarmmobile.android.fragment.openMenuItem
import com.lorvirio.alarmmobile.android.fragment.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * What's new and the app-rating prompt, from the More menu: the What's New dialog lists this
 * version's features; Review This App asks, and rating sends ReviewThisAppNew and opens the store.
 */
@RunWith(AppTestRunner::class)
class WhatsNewJobTest {

    private fun MainActivity.dialog(): MaterialDialog {
        val fragment = StandIn.await { supportFragmentManager.findFragmentByTag("FRAGMENT_DIALOG") as? DialogFragment }
        return StandIn.await { fragment.dialog as? MaterialDialog }
    }

    @Test
    fun whatsNewListsThisVersionsFeatures() {
        val main = StandIn.logIn()
        main.openMenuItem("What's New")
        val dialog = main.dialog()
        // The tag alone would match any dialog fragment, so the fragment's type is checked as
        // well.
        assertTrue(main.supportFragmentManager.findFragmentByTag("FRAGMENT_DIALOG") is WhatsNewDialogFragment)
        assertEquals("What's New in 5.9.3", dialog.titleView.text.toString())
        // The custom view's texts are polled until there are any; the first must be the first
        // feature listed.
        val texts = StandIn.await { StandIn.texts(dialog.customView!!).takeIf { it.isNotEmpty() } }
        assertEquals("Alarm Mode Location", texts.first())
    }

    @Test
    fun ratingTheAppOpensTheStore() {
        val main = StandIn.logIn()
        main.openMenuItem("Review This App")
        // The positive button is tapped through StandIn.tap, as the user would press it.
        StandIn.tap(main.dialog().getActionButton(DialogAction.POSITIVE))
        // nextStartedActivity removes each intent it returns, so started activities without
        // ACTION_VIEW are skipped until the store intent appears.
        val store = StandIn.await { shadowOf(main).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        assertEquals("market", store.data!!.scheme)
    }
}
