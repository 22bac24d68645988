/*
 * Follows an app link through each screen it opens, up to the web view page, then exercises the
 * page's barcode round trip. Robolectric records started activities without launching them, so
 * each recorded intent is built into its activity by hand: link, then login, then main, then web
 * view. The page's android-app URL goes straight to the web view client. The scan result is fed
 * back to the page activity, and the test checks the JavaScript the page evaluates.
 */
package com.lorvirio.alarmmobile.android.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.WebView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.auth.applinks.AppLinksActivity
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.barcode.BarcodeScanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's web view activity, opened by the address that a customer-site link names (GetAppLinkAction):
 * the page's barcode request (its android-app link) opens the app's scanner, and the scanned code is written
 * into the page's field through JavaScript.
 */
@RunWith(AppTestRunner::class)
class WebViewBridgeJobTest {

    @Test
    fun pageScansABarcodeIntoItsField() {
        StandIn.logIn()
        val app = RuntimeEnvironment.getApplication()
        // A VIEW intent with the app's own scheme, as a tapped link would deliver it.
        val link = Robolectric.buildActivity(AppLinksActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("alarmsafetouch://web/deep-redirect/EmberReports"))).setup().get()
        // The link activity's recorded start intent opens the login screen.
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(link).nextStartedActivity).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, StandIn.await { shadowOf(login).nextStartedActivity }).setup().get()
        // Each nextStartedActivity call removes one recorded intent, so intents for other
        // activities are dropped while this waits for the web view activity.
        val pageIntent = StandIn.await { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == AlarmWebViewActivity::class.java.name } }
        val page = Robolectric.buildActivity(AlarmWebViewActivity::class.java, pageIntent).setup().get()
        val web = page.findViewById<WebView>(R.id.web_view)!!
        // The loaded URL is the failure message, so a mismatch shows which page loaded.
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.contains("/standin/customer-site/EmberReports?customer=52014"))

        // The page's "scan" link: the phone has a camera, so the app's scanner opens for the page's field.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        // An Android intent URI whose action asks for a barcode and whose string extra fieldName
        // names the page field to fill.
        val scan = "android-app://com.lorvirio.alarmmobile.android/#Intent;action=com.lorvirio.alarmmobile.android.BARCODE;S.fieldName=serial;end"
        // true means the client handled the URL itself and the web view did not load it.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, scan))
        // Holds the intent and request code the page started the scanner with.
        val scanner = shadowOf(page).nextStartedActivityForResult
        assertEquals(BarcodeScanActivity::class.java.name, scanner.intent.component?.className)
        // The field and event extras are copied from the scanner's own intent, as a real scanner
        // would return them, so the page can match the result to its field.
        val scanned = Intent().putExtra("BARCODE_SCAN_RESULT", "0123456789")
            .putExtra("FIELD_NAME_EXTRA", scanner.intent.getStringExtra("FIELD_NAME_EXTRA"))
            .putExtra("EVENT_NAME_EXTRA", scanner.intent.getStringExtra("EVENT_NAME_EXTRA"))
        // Delivers onActivityResult with the request code Robolectric recorded for the scanner.
        shadowOf(page).receiveResult(scanner.intent, Activity.RESULT_OK, scanned)
        // The field id 'serial' comes from the link's fieldName, so it must have passed through
        // the scanner intent and back.
        assertEquals("javascript: document.getElementById('serial').value = '0123456789';", shadowOf(web).lastEvaluatedJavascript)
    }
}
