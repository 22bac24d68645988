package com.lorvirio.alarmmobile.android.feature.login.sso

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.AlarmWebViewActivity
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.auth.applinks.AppLinksActivity
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/**
 * Single sign-on: the identity provider's page (the stand-in's) signs the login in, and its
 * redirect back to the app (a login-as link) logs the app in. The log-in screen offers single
 * sign-on only with the code's debug flag on, which this build keeps at its default (off), so the
 * web view is opened here with the page that GetSsoRedirectUrl names, as the log-in screen opens it.
 */
@RunWith(AppTestRunner::class)
class SsoJobTest {

    private val app = RuntimeEnvironment.getApplication() as AlarmMobile

    /** Posts the sign-in form as the web view does and reads where the answer sends the browser. */
    private fun signIn(page: String, login: String, password: String): String {
        StandIn.trustOnPlatformConnections()
        val connection = URL(page).openConnection() as HttpsURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write("login=$login&password=$password".toByteArray()) }
        val html = connection.inputStream.bufferedReader().use { it.readText() }
        return Regex("url=([^\"]+)\"").find(html)!!.groupValues[1]
    }

    @Test
    fun identityProviderSignsInAndTheAppLogsIn() {
        StandIn.launcher()
        val idp = "${StandIn.url}/standin/sso?login=sam.rivera"
        val web = Robolectric.buildActivity(AlarmWebViewActivity::class.java,
            AlarmWebViewActivity.createIntent(app, Uri.parse(idp), true)).setup().get()
        val webView = web.findViewById<WebView>(R.id.web_view)!!
        assertEquals(idp, shadowOf(webView).lastLoadedUrl)

        val back = signIn("${StandIn.url}/standin/sso", "sam.rivera", "Harbor-7788")
        webView.webViewClient.shouldOverrideUrlLoading(webView, back)
        val view = shadowOf(web).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(AppLinksActivity::class.java.name, app.packageManager.resolveActivity(view, 0)?.activityInfo?.name)

        val link = Robolectric.buildActivity(AppLinksActivity::class.java, view).setup().get()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(link).nextStartedActivity).setup().get()
        val main = StandIn.await { shadowOf(login).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals(7302, app.sessionInfoAdapter.loginId)
    }

    /** The log-in screen takes a user name as typed, and so does single sign-on's step that asks for it. */
    @Test
    fun theUserNameCanBeTypedBeforeAndForSingleSignOn() {
        val login = StandIn.launcher()
        val username = login.findViewById<EditText>(R.id.login_edittext_username)!!
        assertTrue(username.isEnabled)
        // The button shows only with the debug flag on (above); its listener starts single sign-on.
        login.findViewById<View>(R.id.login_with_sso_button)!!.performClick()
        assertTrue(login.findViewById<View>(R.id.login_button_next)!!.isShown)
        assertTrue(username.isEnabled)
    }
}
