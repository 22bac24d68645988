/*
 * Declares the Add Name screen's presenter contract, which binds AddNameView to NoonlightClient
 * and adds callbacks for the Next button and for name edits.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.AddNameView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AddNamePresenter : AlarmPresenter<AddNameView, NoonlightClient> {
    fun onNextButtonClicked()
    fun onNameFieldsChanged(firstName:String, lastName: String)
}
