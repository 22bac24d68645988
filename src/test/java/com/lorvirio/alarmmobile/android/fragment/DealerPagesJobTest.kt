package com.lorvirio.alarmmobile.android.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.webView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * Dealer pages: the More menu's My Dealer opens the dealer's portal (GetWebViewUrl), whose
 * file input takes a file from the phone's picker; Move opens the moving program's page.
 */
@RunWith(AppTestRunner::class)
class DealerPagesJobTest {

    private fun MainActivity.pageWebView(): WebView {
        val web = StandIn.await { activeFragment()?.view?.let { webView(it) } }
        StandIn.await { shadowOf(web).lastLoadedUrl }
        return web
    }

    @Test
    fun dealerPortalUploadsAFileAndMovePageOpens() {
        val main = StandIn.logIn()
        main.openMenuItem("My Dealer")
        val portal = main.pageWebView()
        assertTrue(shadowOf(portal).lastLoadedUrl.contains("/standin/web/19?customer=52014"))
        // The page asks for a file: the phone's picker opens and the picked file goes to the page.
        var picked: Array<Uri>? = null
        shadowOf(portal).webChromeClient.onShowFileChooser(portal, ValueCallback { picked = it }, null)
        val picker = StandIn.await { shadowOf(main).nextStartedActivityForResult }
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val file = Uri.parse("content://com.android.providers.downloads.documents/document/42")
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(file))
        assertEquals(file, StandIn.await { picked }.single())

        main.onBackPressedDispatcher.onBackPressed()
        main.openMenuItem("Move")
        assertTrue(shadowOf(main.pageWebView()).lastLoadedUrl.contains("/standin/web/40?customer=52014"))
    }
}
