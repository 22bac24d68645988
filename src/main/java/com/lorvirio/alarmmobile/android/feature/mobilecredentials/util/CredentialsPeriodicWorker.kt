/*
 * Runs as the weekly job: it reads the four stored reader communication counters, sends them as
 * one analytics event, then resets them to zero so each report covers the period since the
 * previous one.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.util

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.AndroidSecureNfcStateDetector

/**
 * Class to log the analytics of the controller communication
 */
class CredentialsPeriodicWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    companion object {
        val TAG: String = CredentialsPeriodicWorker::class.java.simpleName
    }

    private val credentialsPreferencesAdapter by lazy {
        CredentialsPreferencesAdapter(appContext)
    }

    /**
     * Always reports success, so WorkManager does not retry this run.
     */
    override fun doWork(): Result {
        CredentialsAnalyticsLogger(AndroidSecureNfcStateDetector(applicationContext))
            .logReaderCommunicationBulk(
                credentialsPreferencesAdapter.successNfcCounter,
                credentialsPreferencesAdapter.errorNfcCounter,
                credentialsPreferencesAdapter.successBtCounter,
                credentialsPreferencesAdapter.errorBtCounter
            )
        // The reset follows logging, so counts are cleared only after they have been passed on.
        credentialsPreferencesAdapter.resetCounterValues()
        return Result.success()
    }
}
