/*
 * Builds the collaborators used by the saved-clips repositories: a thread pool, the Nest
 * saved-clips client and the Nest API client. Each method builds a fresh object on every call, so
 * no instance is shared or cached between callers.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.repository

import com.lorvirio.alarmmobile.android.feature.video.savedclips.client.NestRepositorySavedClipsVideoClientImpl
import com.lorvirio.alarmmobile.android.feature.video.sdm.BaseNestApiClientListener
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestApiClientImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class RepositoryDependencyProvider {
    /**
     * Each call starts a new pool, and its threads stay alive until the caller shuts it down.
     */
    fun provideThreadPoolExecutor(): ExecutorService {
        // Fixed size of 4
        return Executors.newFixedThreadPool(4)
    }

    fun provideNestRepositorySavedClipsClient(alarmApplication: AlarmApplication,
                                              listener: NestSavedClipsRepositoryImpl): NestRepositorySavedClipsVideoClientImpl {
        // A new RequestProcessor is created for each client, and the given Nest repository
        // receives that client's responses.
        return NestRepositorySavedClipsVideoClientImpl(alarmApplication, RequestProcessor(), listener)
    }

    fun provideNestApiClient(listener: BaseNestApiClientListener,
                             alarmApplication: AlarmApplication): NestApiClientImpl {
        return NestApiClientImpl(listener, alarmApplication)
    }
}
