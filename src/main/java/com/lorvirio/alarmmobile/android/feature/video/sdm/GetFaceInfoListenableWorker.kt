/*
 * Resolves a person's name for a camera face notification in the background and rewrites the
 * notification text with it. WorkManager calls startWork, which returns a future at once and does
 * the network request on the networkIO executor. The notification is rebuilt from the worker's
 * input data, a Nest repository fetches the face info, and a localized token in the subject and
 * body is replaced by that name. The output Data holds the name under OUTPUT_NAMED_FACES together
 * with every entry the updated notification writes.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.NotificationContent
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.util.AlarmExecutors
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.google.common.util.concurrent.ListenableFuture

class GetFaceInfoListenableWorker(appContext: Context, workerParams: WorkerParameters) : ListenableWorker(appContext,
    workerParams
) {

    /**
     * The future from CallbackToFutureAdapter stays pending until completer.set runs on the
     * executor thread, so the worker thread never blocks on the request.
     */
    override fun startWork(): ListenableFuture<Result> {
        BaseLogger.d("startWork called from GetFaceInfoListenableWorker")

        return CallbackToFutureAdapter.getFuture { completer ->
            AlarmExecutors.networkIO.execute {
                BaseLogger.d("Attempting getFaceInfo request.")

                val notificationContent = NotificationContent(inputData, true, false)
                val nestRepository = NestNotificationRepositoryImpl(
                    NestApiClientImpl(
                        DummyNestApiClientListener(),
                        AlarmMobile.applicationInstance
                    )
                )

                var faceInfo = nestRepository.getFaceInfo(notificationContent)
                // Placeholder text in the notification that gets replaced by the face name
                val faceType = applicationContext.resources.getString(
                    R.string.nest_named_face_type
                )

                // An empty result falls back to a localized default, so the token is swapped for
                // that text rather than deleted.
                if (faceInfo.isEmpty()) {
                    faceInfo = applicationContext.resources.getString(
                        R.string.nest_named_face_default
                    )
                }

                // Body and subject are copied into locals because a mutable property of another
                // class cannot be smart-cast to non-null after a null check.
                val body = notificationContent.body
                if (body != null) {
                    // replace swaps every occurrence, so a body holding the token twice gets the
                    // name in both places.
                    notificationContent.body = body.replace(faceType, faceInfo)
                }

                val subject = notificationContent.subject
                if (subject != null) {
                    notificationContent.subject = subject.replace(faceType, faceInfo)
                }

                val data = notificationContent.writeToData()

                // putAll runs after putString, so an OUTPUT_NAMED_FACES key inside the
                // notification data would overwrite the name put here.
                val output = Data.Builder()
                    .putString("OUTPUT_NAMED_FACES", faceInfo).putAll(data).build()

                // Setting the completer resolves the future that startWork returned, and
                // WorkManager then receives this output.
                completer.set(Result.success(output))
            }
        }
    }

    companion object
}
