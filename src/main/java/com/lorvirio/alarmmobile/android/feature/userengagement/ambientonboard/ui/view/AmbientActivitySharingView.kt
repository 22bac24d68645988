package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view

import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientActivitySharingPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * This is what the activity sharing screen exposes to AmbientActivitySharingPresenter: moving on
 * to the next page and starting an Android permission request.
 */
interface AmbientActivitySharingView : AlarmView<AmbientActivitySharingPresenter> {

    /**
     * Goes to the next class in our navigation flow.
     */
    fun goToNextPage()

    /**
     * Calls permission request flow for android
     *
     *@param permissionToHandle Permission the fragment is requesting
     *@param permissionGroupName Recognizable permission name
     */
    fun requestPermission(permissionToHandle: String, permissionGroupName: String?)
}
