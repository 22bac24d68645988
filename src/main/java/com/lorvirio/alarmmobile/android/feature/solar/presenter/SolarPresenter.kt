/*
 * Declares the solar presenter contract: the app presenter type bound to a solar client, combined
 * with presenter state of SolarState.
 */
package com.lorvirio.alarmmobile.android.feature.solar.presenter

import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.model.solar.client.SolarClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface SolarPresenter :
    AlarmPresenter<AlarmView<SolarPresenter>, SolarClient>, PresenterState<SolarState>
