package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view

import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.WhatHappensNextPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * View for WhatHappensNextFragment
 */
interface WhatHappensNextView : AlarmView<WhatHappensNextPresenter> {
    /**
     * Updates the map with the given location coordinates.
     */
    fun updateMap(latitude: Double, longitude: Double)

    /**
     * Navigate to the Create Pin fragment
     */
    fun goToCreatePinFragment()
}
