package com.lorvirio.alarmmobile.android.feature.commandtimeout.ui

import com.lorvirio.alarmmobile.android.feature.commandtimeout.presenter.CancelCommandPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * The view for the [CancelCommandFragment]
 */
interface CancelCommandView : AlarmView<CancelCommandPresenter> {

    /**
     * Updates the ui after the cancel request has been queued.
     */
    fun updateUiOnCancel()
}
