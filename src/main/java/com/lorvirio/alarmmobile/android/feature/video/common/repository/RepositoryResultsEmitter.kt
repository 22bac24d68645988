/*
 * Exposes a flow of repository outcomes for observers to collect.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.repository

import kotlinx.coroutines.flow.Flow

interface RepositoryResultsEmitter {
    val repositoryResults: Flow<RepositoryResults>
}
