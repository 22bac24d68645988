/*
 * Declares the explainer dialog presenter, which works without a back-end client and picks dialog
 * content from an integer source code.
 */
package com.lorvirio.alarmmobile.android.feature.globalpresence.presenter

import com.lorvirio.alarmmobile.android.feature.globalpresence.ui.view.GlobalPresenceExplainerDialogView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Interface for the Global Presence Explainer Dialog interactions
 */
interface GlobalPresenceExplainerDialogPresenter :
        AlarmPresenter<GlobalPresenceExplainerDialogView, AlarmNoClient> {
    /**
     * Returns the positive button's string resource id, chosen by comparing source to the
     * Schedules Fragment code.
     */
    fun getDialogPositiveButtonResourceId(source: Int): Int
    fun setDialogElementsBasedOnDialogSource(source: Int)
}
