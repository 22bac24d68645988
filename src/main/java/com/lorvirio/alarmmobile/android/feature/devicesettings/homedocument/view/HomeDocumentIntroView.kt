/*
 * Screen calls made by the intro presenter: label and wire up, or hide, the single button, and
 * open document settings for an id or, with none, for adding a document.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.view

import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.presenter.HomeDocumentIntroPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface HomeDocumentIntroView : AlarmView<HomeDocumentIntroPresenter> {
    fun setupButton(buttonText: String, buttonAction: () -> Unit)
    fun hideButton()
    fun openSettingsFramework(settingsId: String?)
}
