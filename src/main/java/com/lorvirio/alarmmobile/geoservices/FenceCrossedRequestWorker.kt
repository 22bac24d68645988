package com.lorvirio.alarmmobile.geoservices

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.geoservices.listener.GeoServicesClientRequestListener
import com.lorvirio.alarmmobile.geoservices.request.FenceCrossedRequestData
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse
import java.util.Date

/**
 * Sends one fence crossing, queued by GeofenceManager, to the backend. The input data carries the
 * keys GeofenceManager writes. When GeofenceManager can't send yet, the work is retried.
 */
class FenceCrossedRequestWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    override fun doWork(): Result {
        val requestData = FenceCrossedRequestData(
            fenceId = inputData.getLong("EXTRA_FENCE_ID", 0),
            fenceType = inputData.getInt("EXTRA_FENCE_TYPE", -1),
            direction = inputData.getInt("EXTRA_DIRECTION", 0),
            latitudeAtCrossing = inputData.getDouble("EXTRA_LATITUDE", 0.0),
            longitudeAtCrossing = inputData.getDouble("EXTRA_LONGITUDE", 0.0),
            locationPrecisionAtCrossingMeters = inputData.getFloat("EXTRA_ACCURACY", 0f),
            crossingTime = Date(inputData.getLong("EXTRA_DATE_LONG", System.currentTimeMillis())),
            requestSentTime = Date()
        )
        BaseLogger.d("doWork: fence crossed, fenceId = ${requestData.fenceId}")

        val sent = GeofenceManager.doFenceCrossedRequest(
            GeoServicesClientRequestListener<BaseGeoFenceResponse>(),
            requestData
        )
        return if (sent) Result.success() else Result.retry()
    }

    companion object {
        /**
         * The unique work name of the crossings of one fence.
         */
        fun generateTag(fenceId: Long): String = "${FenceCrossedRequestWorker::class.java.simpleName}_$fenceId"
    }
}
