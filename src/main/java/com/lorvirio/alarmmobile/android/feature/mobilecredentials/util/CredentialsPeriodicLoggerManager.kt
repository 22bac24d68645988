/*
 * Schedules, through a lazily created singleton, a weekly WorkManager job that runs
 * CredentialsPeriodicWorker to report reader communication counts. The job is enqueued as unique
 * work named after the worker's tag. Because the KEEP policy is used, scheduling again leaves an
 * existing job in place rather than stacking copies.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.util

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/**
 * Singleton class to schedule the credentials periodic worker to execute the communication counter
 */
class CredentialsPeriodicLoggerManager private constructor(private val appContext: Context) {
    companion object {
        private const val DAYS_DELAY = 7L

        /**
         * Volatile together with the synchronized re-check in getInstance means concurrent first
         * callers share one instance.
         */
        @Volatile
        private var instance: CredentialsPeriodicLoggerManager? = null

        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                instance ?: CredentialsPeriodicLoggerManager(context).also { instance = it }
            }
    }

    fun schedulePeriodicAnalyticsWorker() {
        WorkManager.getInstance(appContext)
            .enqueueUniquePeriodicWork(
                CredentialsPeriodicWorker.TAG,
                ExistingPeriodicWorkPolicy.KEEP,
                createWorker()
            )
    }

    private fun createWorker(): PeriodicWorkRequest {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // Runs every seven days, waits seven days before the first run, and only runs while a
        // network connection is available.
        return PeriodicWorkRequestBuilder<CredentialsPeriodicWorker>(
            DAYS_DELAY,
            TimeUnit.DAYS
        )
            .addTag(CredentialsPeriodicWorker.TAG)
            .setInitialDelay(DAYS_DELAY, TimeUnit.DAYS)
            .setConstraints(constraints)
            .build()
    }
}
