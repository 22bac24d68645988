/*
 * Declares the presenter contract for a map screen with an action button, binding it to
 * WhatHappensNextView and NoonlightClient.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.WhatHappensNextView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface WhatHappensNextPresenter : AlarmPresenter<WhatHappensNextView, NoonlightClient> {
    fun onMapReady()
    fun onActionButtonClicked()
}
