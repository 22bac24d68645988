/*
 * Builds a CompositeAdapter whose single delegate renders IndicatorItem rows.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.adapter

import com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter

fun buildCarTripIndicatorsAdapter() = CompositeAdapter.Builder()
        .add(CarTripIndicatorsAdapterDelegate())
        .build()
