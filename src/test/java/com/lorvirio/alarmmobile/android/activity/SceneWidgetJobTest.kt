/*
 * Runs the scene widget end to end under Robolectric: it places a widget, drives its configure
 * activity to pick a scene, then clicks the widget and runs the resulting job by hand. Robolectric
 * never runs scheduled jobs itself, so the WorkKeepingJobScheduler shadow records each enqueued
 * job and work item in a process-wide list. The test takes the item off that list and passes it to
 * runJob. runJob binds WidgetRequestJobIntentService and hands the item over through a fake job
 * callback. The test then polls dashboard() until the server's answer shows the scene's effect.
 */
package com.lorvirio.alarmmobile.android.activity

import android.app.Activity
import android.app.job.IJobCallback
import android.app.job.IJobService
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobWorkItem
import android.app.Notification
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.WidgetProvider
import com.lorvirio.alarmmobile.android.WidgetRequestJobIntentService
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowJobScheduler
import java.net.HttpURLConnection
import java.net.URL

/**
 * Scene widget: the home screen places the widget and starts its configure activity, which lists
 * the system's scenes from the stand-in; the chosen scene shows on the widget, and a tap on it
 * (after its count-down) runs the scene at the stand-in through the widget's job service, which
 * Android's job scheduler runs.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [SceneWidgetJobTest.WorkKeepingJobScheduler::class])
class SceneWidgetJobTest {

    /**
     * The Robolectric application that every widget and activity in this test runs in.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use calls shadowOf again on the current AppWidgetManager instead of
     * keeping one shadow.
     */
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    @Test
    fun theWidgetIsConfiguredWithASceneAndRunsIt() {
        StandIn.logIn()
        // The returned id names the widget the configure activity must set up, so it goes into the
        // configure intent as EXTRA_APPWIDGET_ID.
        val widgetId = widgets.createWidget(WidgetProvider::class.java, R.layout.widget_icon_1x1)
        val configure = Robolectric.buildActivity(WidgetConfigureActivity::class.java,
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get()
        // takeIf yields null until the list holds exactly two rows, so a list that is still
        // filling is never read.
        val scenes = StandIn.await { configure.findViewById<ViewGroup>(R.id.recycler_view)?.takeIf { it.childCount == 2 } }
        // single fails if no row, or more than one row, shows "Good Night"; the tap goes to the
        // row's container view, not to its text.
        StandIn.tap((0 until scenes.childCount).map { scenes.getChildAt(it) }.single { "Good Night" in StandIn.texts(it) }
            .findViewById<View>(R.id.container)!!)
        // The home screen keeps a configured widget only when its configure activity ends with
        // RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(configure).resultCode)
        // The view built from the widget's remote views must now show the chosen scene's name.
        assertEquals("Good Night", widgets.getViewFor(widgetId)!!.findViewById<TextView>(R.id.widget_text)!!.text.toString())

        // The widget's click leads to job work being enqueued, and the WorkKeepingJobScheduler
        // shadow records it.
        widgets.getViewFor(widgetId)!!.performClick()
        StandIn.await { WorkKeepingJobScheduler.work.firstOrNull() }
        // removeAt takes the item off the shared list, so no later test sees it.
        runJob(WorkKeepingJobScheduler.work.removeAt(0))
        // Polls until the dashboard holds this element; its cid is the CustomerId that dashboard()
        // posts.
        StandIn.await { dashboard().takeIf { "<loi lid=\"2\" cid=\"52014\" ln=\"Garage Entry\" ls=\"2\"" in it } }
    }

    /**
     * Runs the work [item] of [job] as Android's job scheduler does: it binds the job's service,
     * starts the job and hands the service the work when it asks for it.
     */
    private fun runJob(job: Pair<JobInfo, JobWorkItem>) {
        // Checks that the work targets the widget's job service, so the service built below is the
        // one the scheduler would start.
        assertEquals(WidgetRequestJobIntentService::class.java.name, job.first.service.className)
        // create() runs onCreate only; the service is never started with an intent, and the job
        // reaches it only through its binder.
        val service = Robolectric.buildService(WidgetRequestJobIntentService::class.java).create().get()
        // The queue holds the single work item; after it is taken, the queue is empty.
        val items = ArrayDeque(listOf(job.second))
        val callback = object : IJobCallback.Stub() {
            // The first call hands over the work item, and every later call returns null, which
            // tells the service there is no more work.
            override fun dequeueWork(jobId: Int): JobWorkItem? = items.removeFirstOrNull()
            // The job's bookkeeping callbacks accept everything and record nothing; the test
            // judges the outcome by the dashboard alone.
            override fun completeWork(jobId: Int, workId: Int) = true
            override fun acknowledgeStartMessage(jobId: Int, ongoing: Boolean) {}
            override fun acknowledgeStopMessage(jobId: Int, reschedule: Boolean) {}
            override fun jobFinished(jobId: Int, reschedule: Boolean) {}
            override fun acknowledgeGetTransferredDownloadBytesMessage(jobId: Int, workId: Int, bytes: Long) {}
            override fun acknowledgeGetTransferredUploadBytesMessage(jobId: Int, workId: Int, bytes: Long) {}
            override fun updateEstimatedNetworkBytes(jobId: Int, item: JobWorkItem?, download: Long, upload: Long) {}
            override fun updateTransferredNetworkBytes(jobId: Int, item: JobWorkItem?, download: Long, upload: Long) {}
            override fun setNotification(jobId: Int, id: Int, notification: Notification?, policy: Int) {}
        }
        // onBind gives the binder that the job service exposes; startJob receives parameters that
        // carry the fake callback and the job's id, with the other fields left empty, null or
        // false.
        IJobService.Stub.asInterface(service.onBind(Intent())).startJob(JobParameters(callback, null, job.first.id,
            PersistableBundle(), Bundle(), null, 0, false, false, false, null, null, null))
    }

    /** The dashboard of the session's system, as the stand-in answers it now. */
    private fun dashboard(): String {
        StandIn.trustOnPlatformConnections()
        val connection = URL(StandIn.url).openConnection() as HttpURLConnection
        // A form-encoded POST; doOutput must be set before outputStream can be taken.
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use {
            // The session token comes from RequestProcessor, so the request uses the session the
            // app holds after StandIn.logIn.
            it.write("Action=GetDashboard&CustomerId=52014&SessionToken=${RequestProcessor().getSessionToken()}".toByteArray())
        }
        // Reading inputStream completes the request; the whole body is decoded as UTF-8.
        return connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    /** Android's job scheduler, keeping the work enqueued for a job as the system does. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    class WorkKeepingJobScheduler : ShadowJobScheduler.ShadowJobSchedulerImpl() {
        @Implementation
        override fun enqueue(job: JobInfo, work: JobWorkItem): Int {
            // Records the job and its work, then delegates, so the shadow's own bookkeeping still
            // happens.
            Companion.work.add(job to work)
            return super.enqueue(job, work)
        }

        /**
         * One list for the whole JVM, shared by every scheduler instance; only the test's removeAt
         * ever takes entries out of it.
         */
        companion object {
            val work = mutableListOf<Pair<JobInfo, JobWorkItem>>()
        }
    }
}
