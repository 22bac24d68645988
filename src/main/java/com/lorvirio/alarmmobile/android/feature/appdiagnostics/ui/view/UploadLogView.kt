/*
 * Lists the screen operations the upload log presenter can call: show and hide pairs for the
 * description, the PII notice, the send button and the progress bar, plus leaving the screen.
 */
package com.lorvirio.alarmmobile.android.feature.appdiagnostics.ui.view

import com.lorvirio.alarmmobile.android.feature.appdiagnostics.presenter.UploadLogPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface UploadLogView : AlarmView<UploadLogPresenter> {
    fun showFeatureInactiveText()
    fun showPiiIncludedText()
    fun showFeatureActiveText()
    fun hideDescText()
    fun hidePiiIncludedText()
    fun showSendButton()
    fun hideProgressBar()
    fun showProgressBar()
    fun hideSendButton()
    fun returnToPreviousScreen()
}
