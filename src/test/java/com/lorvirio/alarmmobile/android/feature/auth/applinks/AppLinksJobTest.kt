/*
 * Opens links as Android would and follows where they lead: open() builds a browsable VIEW intent,
 * checks that the manifest resolves it to AppLinksActivity and starts that activity. Since
 * Robolectric starts nothing further by itself, each test builds the next activity from the intent
 * the previous one started, from AppLinksActivity through LoginActivity and MainActivity to the
 * web page. The tests check the page that a site link opens, the action code for an HVAC link
 * whose slug holds only an id, and that the logout link clears the kept token.
 */
package com.lorvirio.alarmmobile.android.feature.auth.applinks

import android.content.Intent
import android.net.Uri
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.AlarmWebViewActivity
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * App links: Android hands a link to AppLinksActivity (its manifest filters), which routes it
 * through the log-in (the kept remember-me token) to the screen that the link names.
 */
@RunWith(AppTestRunner::class)
class AppLinksJobTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Starts what Android starts for a link: the activity that the manifest's filters resolve. */
    private fun open(link: String): AppLinksActivity {
        // Resolution with the BROWSABLE category matches only filters that declare it, as links
        // from a browser do.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val resolved = app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        // Fails if the link resolves to another activity or to nothing.
        assertEquals(AppLinksActivity::class.java.name, resolved)
        return Robolectric.buildActivity(AppLinksActivity::class.java, intent).setup().get()
    }

    @Test
    fun customerSiteLinkOpensThePageTheServiceNames() {
        StandIn.logIn()
        val link = open("alarmsafetouch://web/deep-redirect/EmberReports")
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(link).nextStartedActivity).setup().get()
        val mainIntent = StandIn.await { shadowOf(login).nextStartedActivity }
        // -1 is the default, so a missing extra fails here rather than passing.
        assertEquals(21, mainIntent.getIntExtra("ACTIVITY_TO_LAUNCH", -1))
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        val page = StandIn.await { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == AlarmWebViewActivity::class.java.name } }
        assertEquals(true, page.dataString!!.contains("/standin/customer-site/EmberReports?customer=52014"))
    }

    @Test
    fun hvacLinkWithOneIdInItsSlugsGetsTheErrorCode() {
        // No log-in happens here; the slug holds only the number, and the intent AppLinksActivity
        // starts carries 110 as its action code.
        val link = open("alarmsafetouch://web/deep-redirect/EmberHvacDashboardSummary/?slugs=%5B%2242%22%5D")
        assertEquals(110, shadowOf(link).nextStartedActivity.getIntExtra("ACTION_CODE", -1))
    }

    @Test
    fun logoutLinkLogsOut() {
        StandIn.logIn()
        val link = open("alarmsafetouch://logout")
        assertEquals(LoginActivity::class.java.name, shadowOf(link).nextStartedActivity.component?.className)
        // After logout, seamlessLoginToken is null or empty, so a later start cannot log in with
        // it.
        assertEquals(true, (app as com.lorvirio.alarmmobile.android.AlarmMobile).sessionInfoAdapter.seamlessLoginToken.isNullOrEmpty())
    }
}
