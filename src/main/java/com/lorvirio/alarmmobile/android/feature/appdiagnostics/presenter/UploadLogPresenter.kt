/*
 * Presenter contract pairing UploadLogView with UploadLogClient.
 */
package com.lorvirio.alarmmobile.android.feature.appdiagnostics.presenter

import com.lorvirio.alarmmobile.android.feature.appdiagnostics.client.UploadLogClient
import com.lorvirio.alarmmobile.android.feature.appdiagnostics.ui.view.UploadLogView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface UploadLogPresenter : AlarmPresenter<UploadLogView, UploadLogClient> {

    /**
     * The implementation hides the controls and uploads using the most recently fetched transfer
     * ID.
     */
    fun sendButtonClicked()
}
