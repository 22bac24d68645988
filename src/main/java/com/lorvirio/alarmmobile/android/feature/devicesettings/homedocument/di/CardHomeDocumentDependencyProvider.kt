/*
 * Bundles what the home document card's view model needs: core services by delegation, a client
 * factory and home document preferences.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.di

import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.client.CardHomeDocumentClient
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.client.CardHomeDocumentClientFactory
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.client.HomeDocumentPreferences
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.presentation.di.CoreDependencyProvider
import com.lorvirio.alarmmobile.presentation.di.CoreDependencyProviderImpl
import com.lorvirio.alarmmobile.presentation.di.MvvmDependencyProvider

data class CardHomeDocumentDependencyProvider (
    private val coreDependencyProvider: CoreDependencyProvider = CoreDependencyProviderImpl(),
    override val clientFactory: CardHomeDocumentClientFactory = CardHomeDocumentClientFactory(),
    val homeDocumentPreferences: Lazy<HomeDocumentPreferences> = lazy { HomeDocumentPreferences(AppInstanceHolder().appInstance.context) },
) : MvvmDependencyProvider<CardHomeDocumentClient>, CoreDependencyProvider by coreDependencyProvider
