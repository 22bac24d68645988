package com.lorvirio.alarmmobile.android.feature.auth.login

import android.app.Application
import android.content.Intent
import com.lorvirio.alarmmobile.android.feature.auth.applinks.AppLinkParser
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginUtilsTest {

    // The log-in intent as AppLinksActivity fills it from an app link.
    private fun loginIntentFor(url: String): Intent {
        val parser = AppLinkParser()
        val extras = if (url.contains("loginaslogin")) parser.getLoginAsIntentExtrasMap(url)
                     else parser.getAppLinkIntentExtrasMap(url)
        return Intent().also { AppLinkParser.addExtrasToIntent(url, it, extras) }
    }

    @Test
    fun theScreenToLaunchDecidesWhetherTheLoginFetchesTheDashboard() {
        assertTrue(LoginUtils.shouldIncludeDashboardInLoginRequest(null))
        assertTrue(LoginUtils.shouldIncludeDashboardInLoginRequest(Intent()))
        // Event history (1) still shows the dashboard data; unknown codes fall back to including it.
        assertTrue(LoginUtils.shouldIncludeDashboardInLoginRequest(
                loginIntentFor("https://h.test/web/deep-redirect/EventHistory")))
        assertTrue(LoginUtils.shouldIncludeDashboardInLoginRequest(Intent().putExtra("ACTIVITY_TO_LAUNCH", 500)))
        // A clip (13) or the generic wizard (44) opens its own screen: no dashboard.
        assertFalse(LoginUtils.shouldIncludeDashboardInLoginRequest(
                loginIntentFor("https://h.test/web/deep-redirect/VideoViewClips/?event_id=5")))
        assertFalse(LoginUtils.shouldIncludeDashboardInLoginRequest(
                loginIntentFor("alarmsafetouch://loginaslogin?token=t&action=21&adc_url=x")))
    }
}
