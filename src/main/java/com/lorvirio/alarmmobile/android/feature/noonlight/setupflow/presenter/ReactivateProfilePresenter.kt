/*
 * Declares the two actions of the reactivate-profile screen: reactivating the subscription and
 * closing, both forwarded from the view.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.ReactivateProfileView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 *
 * Reactivate Profile screen presenter.
 */
interface ReactivateProfilePresenter: AlarmPresenter<ReactivateProfileView, NoonlightClient> {
    fun onActionButtonPressed()
    fun onCloseButtonPressed()
}
