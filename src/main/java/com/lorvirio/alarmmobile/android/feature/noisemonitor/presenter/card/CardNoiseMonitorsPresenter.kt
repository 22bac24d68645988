/*
 * Declares the contract for the card presenter of noise monitors. It joins the shared presenter
 * base, over NoiseMonitorsCardView and NoiseClient, with adapter item clicks, and adds
 * cache-driven loading and a refresh check.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.card

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.noisemonitor.client.NoiseClient
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.list.NoiseMonitorsAdapter
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.view.NoiseMonitorsCardView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CardNoiseMonitorsPresenter :
    AlarmPresenter<NoiseMonitorsCardView, NoiseClient>,
    NoiseMonitorsAdapter.ItemClickListener {

    /**
     * The implementation requests the sensor list for the selected customer and passes cacheEmpty
     * and the tag through to the client.
     */
    fun onCacheEmpty(cacheEmpty: Boolean, incrementalBundleTag: Bundle)

    /**
     * The implementation returns true when the cached list response differs from the last one it
     * saw.
     */
    fun shouldRefreshCard(): Boolean
}
