/*
 * Walks a first-run login end to end under Robolectric. It writes an FCM registration into shared
 * preferences, logs in through StandIn's launcher, builds the wizard from the intent the login
 * screen started for a result and taps through it by visible text. It then passes the wizard's
 * RESULT_OK back to the login screen and builds MainActivity from the next intent that screen
 * starts. The private helpers find a view by exact text with a depth-first walk of the window. The
 * last check reads only the part of StandIn's log written after the test began.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.StandIn.logIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.ui.fragment.NewUserSetupFragmentMVP
import com.lorvirio.alarmmobile.android.fragment.dialogView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * First-run onboarding: a login that has not set up the app (the stand-in says so) goes
 * through the set-up wizard after logging in: the welcome page, push notifications turned on (the
 * phone grants the permission; the phone is subscribed at the stand-in), the summary, whose end
 * tells the stand-in the set-up is done (MigrateAppSettings) and opens the main screen.
 */
@RunWith(AppTestRunner::class)
class FirstRunOnboardingJobTest {

    @Test
    fun aNewUserSetsUpTheAppThenReachesTheMainScreen() {
        // The phone's FCM registration, as FCM keeps it in its store.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|000000000000|*",
            JSONObject().put("token", "fcm-token-12").put("appVersion", "1").put("timestamp", System.currentTimeMillis()).toString()).commit()
        val log = StandIn.log
        // The log's length before login marks where this test's lines begin; a log that does not
        // exist yet counts as 0, so the whole file is read later.
        val logBefore = if (log.exists()) log.length().toInt() else 0
        val login = StandIn.launcher()
        login.logIn("avery.quinn", "Maple-3382")
        // The login screen starts the wizard for a result, and Robolectric records that start
        // instead of launching it, so the test waits for the recorded intent.
        val started = StandIn.await { shadowOf(login).nextStartedActivityForResult }
        // setup() takes the wizard through create, start and resume with the login screen's
        // intent, so it receives the same extras it would on a device.
        val wizard = Robolectric.buildActivity(UserEngagementWizardActivity::class.java, started.intent).setup().get()

        wizard.tap(wizard.getString(R.string.new_user_setup_get_started))
        StandIn.await { wizard.shown(wizard.getString(R.string.new_user_setup_push_notification_header)) }
        wizard.tap(wizard.getString(R.string.user_engagement_migration_turn_on))
        // The cast requires the push notification page to belong to NewUserSetupFragmentMVP; any
        // other fragment in the container makes the test fail here.
        val setup = wizard.supportFragmentManager.findFragmentById(R.id.fragment_container) as NewUserSetupFragmentMVP
        shadowOf(wizard.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // No permission prompt appears under Robolectric, so the permission is granted on the
        // application shadow first and then the fragment's result callback is called directly with
        // a granted result.
        setup.onRequestPermissionsResult(1200, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // A dialog follows the grant, and its cancel button is tapped so the flow can move on to
        // the summary.
        StandIn.tap(StandIn.await { dialogView(wizard.getString(R.string.generic_dialog_cancel)) })
        StandIn.await { wizard.shown(wizard.getString(R.string.new_user_setup_complete_home_description)) }
        wizard.tap(wizard.getString(R.string.app_setting_migration_continue))
        assertTrue(wizard.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).resultCode)

        // Robolectric does not pass results between activities built on their own, so the test
        // hands the wizard's result to the login screen, which then starts MainActivity.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, null)
        val main = Robolectric.buildActivity(MainActivity::class.java, StandIn.await { shadowOf(login).nextStartedActivity }).setup().get()
        // The dashboard counts as loaded once its recycler view has at least one child.
        StandIn.await { main.findViewById<ViewGroup>(R.id.dashboard_recycler_view)?.takeIf { it.childCount > 0 } }
        // Both actions must have been answered with 200 within the lines after logBefore, so
        // entries from earlier tests cannot satisfy the check.
        StandIn.await { log.readText().substring(logBefore).takeIf { "Action=MigrateAppSettings -> 200" in it && "Action=UberSubscribeToPushNotifications -> 200" in it } }
    }

    private fun Activity.shown(text: String): View? = find(window.decorView, text)

    private fun Activity.tap(text: String) = StandIn.tap(StandIn.await { shown(text) })

    /**
     * Hidden views are checked first, so an invisible parent hides its whole subtree. Text must
     * match exactly, so a label of "Continue" does not match "Continue later". The first match in
     * child order wins.
     */
    private fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is android.widget.TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
