package com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment

import android.content.Intent
import android.net.Uri
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.webView
import com.lorvirio.alarmmobile.android.feature.auth.applinks.AppLinksActivity
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.openMenuItem
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The account's pages in the app's web view: the More menu's Users, and the login
 * information, two-factor authentication, password and user codes (user access review) pages from
 * app links, each open the page that the stand-in names (GetWebViewUrl).
 */
@RunWith(AppTestRunner::class)
class AccountPagesJobTest {

    /** The address that the web view of the page on screen loaded. */
    private fun MainActivity.loadedPage(): String {
        val page = StandIn.await { activeFragment() as? EmberWebViewFragment }
        val web = StandIn.await { page.view?.let { webView(it) } }
        return StandIn.await { shadowOf(web).lastLoadedUrl }
    }

    @Test
    fun usersLoginsAndTwoFactorPages() {
        val main = StandIn.logIn("nina.marsh", "Heron-1430")
        main.openMenuItem("Users")
        assertTrue(main.loadedPage().contains("/standin/web/51?customer=52143"))
        assertTrue(openLink("EmberLoginInformation").loadedPage().contains("/standin/web/52?customer=52143"))
        assertTrue(openLink("EmberTwoFactorAuthentication").loadedPage().contains("/standin/web/80?customer=52143"))
        assertTrue(openLink("EmberPassword").loadedPage().contains("/standin/web/69?customer=52143"))
        assertTrue(openLink("EmberUsersUserAccessReview").loadedPage().contains("/standin/web/133?customer=52143"))
    }

    /** The main screen that the app link to the customer site's page [page] opens. */
    private fun openLink(page: String): MainActivity {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("alarmsafetouch://web/deep-redirect/$page"))
        val links = Robolectric.buildActivity(AppLinksActivity::class.java, link).setup().get()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(links).nextStartedActivity).setup().get()
        val mainIntent = StandIn.await { shadowOf(login).nextStartedActivity }
        return Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
    }
}
