package com.lorvirio.alarmmobile.geoservices

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.geoservices.listener.GeoServicesClientRequestListener
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse

/**
 * The periodic fence sync scheduled by GeofenceManager: asks the backend for the current fences,
 * which GeoServicesClientRequestListener passes to GeofenceManager.update.
 */
class GeofenceSyncWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    override fun doWork(): Result {
        BaseLogger.d("doWork: fence sync")
        val sent = GeofenceManager.getLatestGeoFences(GeoServicesClientRequestListener<BaseGeoFenceResponse>())
        return if (sent) Result.success() else Result.retry()
    }
}
