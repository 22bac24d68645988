/*
 * Adds an AlarmClient factory to the core services; out C lets subtype providers substitute.
 */
package com.lorvirio.alarmmobile.presentation.di

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientFactory

interface MvvmDependencyProvider<out C : AlarmClient> : CoreDependencyProvider {
    val clientFactory: AlarmClientFactory<C>
}
