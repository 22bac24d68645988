package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverFencesClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientLocationSelectedListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientPrimaryLocationView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * The presenter also acts as AmbientLocationSelectedListener. Selecting a fence through that
 * listener sends the set-primary-fence request.
 */
interface AmbientPrimaryLocationPresenter
    : AlarmPresenter<AmbientPrimaryLocationView, AmbientCareGiverFencesClient>, AmbientLocationSelectedListener {

    fun goToPlacesLinkClicked()
}
