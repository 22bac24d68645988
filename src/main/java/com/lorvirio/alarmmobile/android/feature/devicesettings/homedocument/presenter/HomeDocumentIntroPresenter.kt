/*
 * Declares the presenter contract for the home document intro screen, which uses AlarmNoClient and
 * must be told through setup which entry point opened it.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.presenter

import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.view.HomeDocumentIntroFragment
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.view.HomeDocumentIntroView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface HomeDocumentIntroPresenter : AlarmPresenter<HomeDocumentIntroView, AlarmNoClient> {

    fun setup(calledFrom: HomeDocumentIntroFragment.HomeDocumentIntroCalledFrom)
}
