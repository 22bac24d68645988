package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view

import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestView
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientLocationSharingPresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.LocationServiceEnabler
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.ui.view.LocationSettingRequestView
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * Implementers must also satisfy LocationRequestView, LocationServiceEnabler and
 * LocationSettingRequestView, so a single screen carries every location-related call for this
 * page, plus progress and next-page steps.
 */
interface AmbientLocationSharingView: AlarmView<AmbientLocationSharingPresenter>, LocationRequestView, LocationServiceEnabler, LocationSettingRequestView {

    /**
     * Goes to the next class in our navigation flow.
     */
    fun goToNextPage()

    /**
     * Serves as a method to trigger the presenter to check
     * the location setting for a device.
     */
    fun checkLocationSetting()

    /**
     * Controls whether a progress indicator should be shown to the user
     */
    fun showProgressBar(shouldShow: Boolean)
}
