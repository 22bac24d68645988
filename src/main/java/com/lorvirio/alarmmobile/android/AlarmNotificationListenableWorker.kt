/*
 * Runs as a WorkManager job that fetches the thumbnail image named in a push notification's input
 * data and posts the notification again with it. startWork checks the input, then hands the
 * download to a four-thread pool shared across the process; the thumbnail creator's result goes to
 * onResourceReady or onFail, and each of these resolves the future by setting the completer. Both
 * outcomes first check whether the notification id is still among the active notifications. A
 * notification that is still shown is regenerated with the bitmaps or retried, and one that is
 * gone is left alone. A failure ends the work once three retries are used up.
 */
package com.lorvirio.alarmmobile.android

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.DownloadImageFromUrlInformation
import com.lorvirio.alarmmobile.android.util.thumbnails.ThumbnailUrlFactoryImpl
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.notification.util.getActiveNotificationsSafe
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Handles the heavy lifting of a Firebase Cloud Messaging system notification.
 *
 * The heavy lifting in this case is downloading an image url from the network and using that as the thumbnail
 * of the notification. Failed downloads are retried a limited number of times while the notification is still shown.
 */
class AlarmNotificationListenableWorker(appContext: Context, workerParams: WorkerParameters) : ListenableWorker(appContext, workerParams) {
    companion object {
        /**
         * runAttemptCount is 0 on the first run, so runs 0, 1 and 2 may retry and run 3 fails.
         * That gives at most four download attempts in total.
         */
        private const val MAX_RETRY_ATTEMPTS: Int = 3

        /**
         * Shared by every worker instance. With four threads, at most four downloads run at once
         * and further tasks wait in the pool's queue.
         */
        private val executor: ExecutorService = Executors.newFixedThreadPool(4)

        /**
         * Despite the name, returns true when a notification with this id is still active, found
         * by scanning all active notifications for a matching id.
         */
        private fun notificationWasNotDismissed(id: Int, notificationManager: NotificationManager): Boolean {
            val activeNotifications = notificationManager.getActiveNotificationsSafe()

            activeNotifications.forEach { statusBarNotification ->
                if (id == statusBarNotification.id) {
                    return true
                }
            }
            return false
        }

        private fun cancelWork(notificationContent: NotificationContent) {
            AlarmFirebaseMessagingService.cancelWork(generateWorkName(notificationContent))
        }

        /**
         * Example: threadId "t1" and uniqueId 42 give "AlarmNotificationListenableWorker t1 42". A
         * null threadId leaves the middle part empty, which gives two spaces in a row.
         */
        @JvmStatic
        fun generateWorkName(notificationContent: NotificationContent): String {
            return "${AlarmNotificationListenableWorker::class.java.simpleName} ${getThreadId(notificationContent)} ${notificationContent.uniqueId}"
        }

        private fun getThreadId(content: NotificationContent): String {
            return content.threadId ?: ""
        }
    }

    override fun startWork(): ListenableFuture<Result> {

        // The returned future completes only when the completer is set, so the work can finish on
        // the pool thread after startWork has returned.
        return CallbackToFutureAdapter.getFuture<Result> { completer ->
            BaseLogger.d("AlarmNotificationListenableWorker: onStartJob() called")

            // Empty input data fails at once on the calling thread, before any task is queued.
            if (inputData.keyValueMap.isEmpty()) {
                BaseLogger.e("AlarmNotificationListenableWorker: JobParameters bundle is null")
                completer.set(Result.failure())
                return@getFuture Unit
            }

            executor.execute {
                val notificationManager: NotificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val notificationContent = NotificationContent(inputData, false, true)
                val downloadImageFromUrlInformation: DownloadImageFromUrlInformation? =
                    notificationContent.downloadImageFromUrlInfo

                if (downloadImageFromUrlInformation == null) {
                    BaseLogger.e("AlarmNotificationListenableWorker: We should not be starting this job if DownloadImageFromUrlInformation is null")
                    completer.set(Result.failure())
                    return@execute
                }
                // getThumbnail returns its bitmaps directly on the pool thread, and an empty list
                // is treated as a failed download.
                val thumbnailCreator = ThumbnailUrlFactoryImpl.getThumbnailCreator(notificationContent)
                val thumbnail: List<Bitmap> =
                    thumbnailCreator.getThumbnail(
                        AlarmMobile.applicationInstance, downloadImageFromUrlInformation
                    )

                if (thumbnail.isEmpty()) {
                    onFail(notificationManager, notificationContent, completer)
                } else {
                    onResourceReady(thumbnail, notificationManager, notificationContent, completer)
                }
                BaseLogger.d("AlarmNotificationListenableWorker: Starting work for notification with id: ${notificationContent.uniqueId}")
            }
        }
    }

    private fun onResourceReady(bitmap: List<Bitmap>,
                                notificationManager: NotificationManager, notificationContent: NotificationContent, completer: CallbackToFutureAdapter.Completer<Result>
    ) {
        // Despite its name, this is true when the notification is still showing. Only then is the
        // notification regenerated with the bitmaps, so one the user dismissed during the download
        // is not brought back.
        val lastNotificationDismissed =
            notificationWasNotDismissed(notificationContent.uniqueId, notificationManager)
        val downloadImageFromUrlInformation: DownloadImageFromUrlInformation? =
            notificationContent.downloadImageFromUrlInfo

        val logMessage = "AlarmNotificationListenableWorker: A url for the notification thumbnail was received, and it was loaded successfully. Url: ${downloadImageFromUrlInformation?.imageUrl}; lastNotificationDismissed: $lastNotificationDismissed;"
        BaseLogger.pd(logMessage)

        if (lastNotificationDismissed) {
            AlarmFirebaseMessagingService.generateNotification(applicationContext, null, notificationContent, notificationManager, bitmap)
        }

        // Success is reported whether or not the notification was regenerated.
        completer.set(Result.success())
    }

    private fun onFail(notificationManager: NotificationManager,
                       notificationContent: NotificationContent,
                       completer: CallbackToFutureAdapter.Completer<Result>) {

        // True when the notification is no longer active, which is the opposite of the check in
        // onResourceReady.
        val hasntDismissed =
            !notificationWasNotDismissed(notificationContent.uniqueId, notificationManager)
        val downloadImageFromUrlInformation: DownloadImageFromUrlInformation? =
            notificationContent.downloadImageFromUrlInfo
        val logMessage = "A url for the notification thumbnail was received, but it failed to load url: ${downloadImageFromUrlInformation?.imageUrl}; lastNotificationDismissed: $hasntDismissed; notificationId: ${notificationContent.uniqueId}"
        BaseLogger.pw(logMessage)

        // Example: runAttemptCount 1 with the notification still shown leads to a retry.
        // runAttemptCount 3, or a notification that is gone, fails and also passes the work name
        // to cancelWork.
        if (runAttemptCount >= MAX_RETRY_ATTEMPTS || hasntDismissed) {
            BaseLogger.w("AlarmNotificationListenableWorker: request failed, but we've either already exceeded the max retry count or the notification has already been dismissed.")
            completer.set(Result.failure())
            AlarmNotificationListenableWorker.cancelWork(notificationContent)
        } else {
            BaseLogger.w("AlarmNotificationListenableWorker: retry #" + runAttemptCount + " rescheduling request in [30s, 60s, 120s, 240s, ..., 3600s]")
            completer.set(Result.retry())
        }
    }

    /**
     * Only logs. It rebuilds the notification content from the input data to read the image URL,
     * and logs an error instead when the input data is empty.
     */
    override fun onStopped() {
        super.onStopped()
        if (!inputData.keyValueMap.isEmpty()) {
            val notificationContent = NotificationContent(inputData, false, true)
            val urlInfo: DownloadImageFromUrlInformation? =
                notificationContent.downloadImageFromUrlInfo

            val urlInfoMessage: String = urlInfo?.imageUrl ?: ""
            BaseLogger.pd("AlarmNotificationListenableWorker: onStopped called. rescheduling job for url: $urlInfoMessage")
        } else {
            BaseLogger.e("AlarmNotificationListenableWorker: onStopped called. JobParameters bundle is null")
        }
    }

}
