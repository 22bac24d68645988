package com.lorvirio.alarmmobile.android.feature.dailysummary.ui.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.card
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.openCard
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.LocalDate
import java.time.ZoneId

/**
 * Video daily summary: the dashboard's daily summary card, opened, plays today's events
 * from the stand-in (GetDailySummary), the clips that it names fetched from the stand-in for the
 * player, to the end; then the day's video (GetDailySummaryVideoUrl) is downloaded to the phone's
 * downloads, and shared as a file.
 */
@RunWith(AppTestRunner::class)
class DailySummaryJobTest {

    private fun log() = StandIn.log.readText()

    /** Taps the card's [button] and grants the storage permission that it asks for, as the user does. */
    private fun tapAndGrant(main: MainActivity, button: Int) {
        val before = shadowOf(main).lastRequestedPermission
        StandIn.tap(StandIn.await { card(main, CardDailySummaryLayout::class.java).findViewById<View>(button)?.takeIf { it.isShown } })
        val request = StandIn.await { shadowOf(main).lastRequestedPermission?.takeIf { it !== before } }
        main.onRequestPermissionsResult(request.requestCode, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_GRANTED))
    }

    @Test
    fun watchesDownloadsAndSharesTheDay() {
        ShadowChoreographer.setPaused(true)
        StandIn.trustOnPlatformConnections()
        val main = StandIn.logIn("hugo.lane", "Hollow-1210")
        openCard(main, CardDailySummaryLayout::class.java)
        // Today's two events, not yesterday's, fetched for the player, which plays them to the end.
        StandIn.await { log().takeIf { "GET /video/clip/12111.mp4" in it && "GET /video/clip/12112.mp4" in it } }
        assertFalse("/video/clip/12113.mp4" in log())

        // The system's day as the download is asked for, or the next if that day ends meanwhile.
        val asked = LocalDate.now(ZoneId.of("America/Chicago"))
        tapAndGrant(main, R.id.download_button)
        StandIn.await { shown(main, "Video saved to Downloads") }
        val days = setOf(asked, LocalDate.now(ZoneId.of("America/Chicago")))
        StandIn.await { log().takeIf { days.any { day -> "GET /video/dailysummary/$day.mp4" in it } } }
        val saved = StandIn.await { shadowOf(main).broadcastIntents.lastOrNull { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE } }.data!!
        val video = main.contentResolver.openInputStream(saved)!!.use { it.readBytes() }
        assertTrue(video.isNotEmpty())

        tapAndGrant(main, R.id.share_button)
        val chooser = StandIn.await { shadowOf(main).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } }
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("video/mp4", share.type)
        val shared = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals(video.toList(), main.contentResolver.openInputStream(shared)!!.use { it.readBytes() }.toList())
    }
}
