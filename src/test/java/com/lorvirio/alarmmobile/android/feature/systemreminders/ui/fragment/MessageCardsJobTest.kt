package com.lorvirio.alarmmobile.android.feature.systemreminders.ui.fragment

import android.view.View
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.webView
import com.lorvirio.alarmmobile.android.fragment.WebViewBasicFragment
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.click
import com.lorvirio.alarmmobile.android.fragment.dialogView
import com.lorvirio.alarmmobile.android.fragment.tap
import com.lorvirio.alarmmobile.android.fragment.view
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The dashboard's system reminders and event message cards: each shows the system's own from
 * the stand-in; the reminder is dismissed there (TransitionSystemReminderState), the message opens
 * its details page and is dismissed with a reason (DismissEventMessage), and both leave the dashboard.
 */
@RunWith(AppTestRunner::class)
class MessageCardsJobTest {

    @Test
    fun reminderAndEventMessageShownOpenedAndDismissed() {
        val main = StandIn.logIn("devon.marsh", "Cottage-8080")
        StandIn.await { main.view("It has been a year since the smoke detectors were tested.") }
        click(main.findViewById<View>(R.id.card_system_reminders_dismiss)!!)
        // takeIf { it } gives null while the title is still found and true once it is gone, so the
        // await is fed null until then.
        StandIn.await { (main.view("Test your smoke detectors") == null).takeIf { it } }

        main.tap("Your front door was left open")
        val page = StandIn.await { main.activeFragment() as? WebViewBasicFragment }
        val web = StandIn.await { page.view?.let { webView(it) } }
        val url = StandIn.await { shadowOf(web).lastLoadedUrl }
        // The loaded address carries the account's customer and the message's id.
        assertTrue(url, url.contains("/standin/web/37?customer=52180&id=8201"))
        // Going back returns to the dashboard, where the message card's dismiss button is looked
        // up next.
        main.onBackPressedDispatcher.onBackPressed()

        click(StandIn.await { main.findViewById<View>(R.id.card_message_dismiss)?.takeIf { it.isShown } })
        click(StandIn.await { dialogView("Not interested in messages like this") })
        click(StandIn.await { dialogView("Submit") })
        // Both conditions must hold: the message text is gone and the details page is no longer
        // the active fragment.
        StandIn.await { (main.view("Your front door was left open") == null && main.activeFragment() !is WebViewBasicFragment).takeIf { it } }
    }

    @Test
    fun reminderDismissAsksWithItsDismissalTexts() {
        val main = StandIn.logIn("ilse.fenwick", "Rowan-3130")
        StandIn.await { main.view("It has been a year since the smoke detectors were tested.") }
        click(main.findViewById<View>(R.id.card_system_reminders_dismiss)!!)
        // as? yields null while the latest dialog is missing or not a MaterialDialog.
        val dialog = StandIn.await { ShadowDialog.getLatestDialog() as? MaterialDialog }
        // A null content view makes the text read as the string null, which fails this check.
        assertEquals("Your smoke detectors will not be checked this year.", dialog.contentView?.text.toString())
        assertEquals("Skip test", dialog.getActionButton(DialogAction.POSITIVE).text.toString())
    }

}
