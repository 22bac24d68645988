/*
 * Drives the mobile-credential set-up under Robolectric, where no activity starts by itself. A
 * browsable link is handed to AppLinksActivity, and the intent it starts is replayed into
 * LoginActivity. The intent that login starts then builds MobileCredentialsActivity. The test
 * waits on StandIn's log for the issued credential and then on the NFC prompt. It taps enable and
 * checks the settings intent, then turns the shadow NFC adapter on and broadcasts the change so
 * the wallet redraws with the badge. Each activity is built from the intent the previous one
 * recorded, so the steps must run in this order.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui

import android.content.Intent
import android.net.Uri
import android.nfc.NfcAdapter
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.feature.auth.applinks.AppLinksActivity
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A mobile credential's set-up link sets the phone up as the building's access badge
 * (MobileCredentialAuthentication: the stand-in hands out the credential of the link's token); with
 * NFC off the wallet asks for it and opens the phone's NFC settings, and once NFC is on it shows the
 * badge, active.
 */
@RunWith(AppTestRunner::class)
class MobileCredentialsJobTest {

    @Test
    fun setsTheBadgeUpFromItsLink() {
        val app = RuntimeEnvironment.getApplication()
        StandIn.logIn("gale.harper", "Cedar-1104")

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("alarmsafetouch://web/deep-redirect/MobileCredential/?authToken=MC-7410-HARPER"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        val appLinks = Robolectric.buildActivity(AppLinksActivity::class.java, link).setup().get()
        // nextStartedActivity takes the intent AppLinksActivity recorded instead of launching it,
        // and LoginActivity is built from exactly that intent.
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(appLinks).nextStartedActivity).setup().get()
        // Login starts the wallet asynchronously, so await polls until nextStartedActivity is no
        // longer null.
        val wallet = Robolectric.buildActivity(MobileCredentialsActivity::class.java, StandIn.await { shadowOf(login).nextStartedActivity })
            .setup().get()
        // The wallet's screens are checked only after StandIn's log shows the credential issued
        // for the link's token.
        StandIn.await { StandIn.log.readLines().lastOrNull { it.contains("Harper House: mobile credential 88110 issued to Gale Harper") } }

        StandIn.await { DeviceScreens.shown(wallet, app.getString(R.string.credentials_nfc_access)) }
        DeviceScreens.tap(wallet, app.getString(R.string.credentials_enable_nfc))
        // Robolectric records the NFC settings intent instead of opening it, so its action can be
        // compared here.
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(wallet).nextStartedActivity.action)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        // Turning the shadow adapter on changes no screen by itself; the
        // ACTION_ADAPTER_STATE_CHANGED broadcast with STATE_ON is what a registered receiver
        // hears.
        app.sendBroadcast(Intent(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED).putExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_ON))

        val badge = StandIn.await { DeviceScreens.shown(wallet, "Gale Harper") }
        // The initials view is looked up from the root of the matched name, because it is not a
        // child of the name's own view.
        assertEquals("GH", (badge.rootView.findViewById<View>(R.id.credentials_initials) as TextView).text.toString())
    }
}
