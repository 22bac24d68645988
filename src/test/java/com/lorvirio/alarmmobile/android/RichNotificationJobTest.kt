/*
 * Logs in, installs WorkManager's test setup and delivers one push that names a snapshot. It then
 * releases the single scheduled worker and checks that the notification posted again carries an
 * expanded view laid out top to bottom. posted returns the latest notification with the push's
 * title, so it sees the second post once that exists.
 */
package com.lorvirio.alarmmobile.android

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.messaging.RemoteMessage
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Rich notification: a push that names an event snapshot is posted at once without it, and the
 * worker that the push schedules (run by WorkManager's test driver once its network constraint is
 * met) downloads the snapshot from the stand-in and posts the notification again with it.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [TwilioVoiceStandIn::class, TwilioVoiceStandIn.CallInviteCheck::class])
class RichNotificationJobTest {

    private val app = RuntimeEnvironment.getApplication() as AlarmMobile
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun theWorkerDownloadsTheSnapshotAndPostsTheNotificationAgainWithIt() {
        StandIn.logIn()
        // HTTPS connections made through the platform's default factory must trust the service's
        // certificate for the download.
        StandIn.trustOnPlatformConnections()
        // This has to run before the push, so that the worker the push schedules lands in this
        // test WorkManager, whose SynchronousExecutor runs work on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val service = Robolectric.buildService(AlarmFirebaseMessagingService::class.java).create().get()

        // The image URL points at the service's own snapshot path for this customer and associated
        // id.
        service.onMessageReceived(RemoteMessage.Builder("000000000000@fcm.googleapis.com").setData(mapOf(
            "Date" to BaseDateUtils.getCurrentDateUtc(), "Subject" to "Motion: Driveway", "Body" to "Motion detected",
            "EventTypeId" to "71", "CustomerId" to "52014", "AssociatedId" to "502",
            "DownloadImageFromUrlPreAction" to """{"imageUrl":"${StandIn.url}/standin/snapshots/52014/502.png",
                "thumbnailCropWidthPercentage":1.0,"thumbnailCropHeightPercentage":1.0}""")).build())
        // The first post, made before any download, has no expanded view.
        assertNull(posted().bigContentView)

        // single() fails unless exactly one work item carries the worker's class name as its tag.
        val work = WorkManager.getInstance(app).getWorkInfosByTag(AlarmNotificationListenableWorker::class.java.name).get().single()
        // Under the test driver, constrained work stays enqueued until its constraints are
        // declared met.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
        StandIn.await { posted().bigContentView }
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(work.id).get()!!.state)
        // at a notification's width, the expanded view is a column: the title, the text, then the snapshot
        val expanded = posted().bigContentView.apply(app, FrameLayout(app)).apply {
            // Measures at exactly 288 px wide with unbounded height; layout then sets each child's
            // top and bottom.
            measure(MeasureSpec.makeMeasureSpec(288, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED); layout(0, 0, measuredWidth, measuredHeight)
        }
        val (title, body, images) = listOf(R.id.notification_title, R.id.notification_body, R.id.viewFlipper).map { expanded.findViewById<View>(it)!! }
        // The message lists the three tops, so a failure shows the order found.
        assertTrue("tops ${title.top} ${body.top} ${images.top}", title.bottom <= body.top && body.bottom <= images.top)
    }

    /**
     * lastOrNull picks the latest matching post, which is the one with the snapshot once the
     * worker has run.
     */
    private fun posted(): Notification = StandIn.await {
        notifications.lastOrNull { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == "Motion: Driveway" }
    }
}
