/*
 * Immutable snapshot of the solar screen: the pages to show and whether a refresh spinner shows.
 */
package com.lorvirio.alarmmobile.android.feature.solar.presenter

import com.lorvirio.alarmmobile.android.feature.solar.ui.model.SolarPageModel

import kotlinx.collections.immutable.ImmutableList

data class SolarState(
    val pageModels: ImmutableList<SolarPageModel>,
    val isRefreshing: Boolean
)
