/*
 * Backs the home document intro screen with a presenter whose client is an AlarmNoClientImpl. On
 * creation it records in HomeDocumentPreferences that the intro was shown. setup then shapes the
 * screen's button by entry point: hidden for TOOLBAR, an add-document button for UPLOAD and a
 * get-started button for CARD, each of which opens the settings framework. Button labels come from
 * the injected HomeDocumentIntroStrings.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.presenter

import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.client.HomeDocumentPreferences
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.view.HomeDocumentIntroFragment.HomeDocumentIntroCalledFrom
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.view.HomeDocumentIntroView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * The preferences, multi-system access manager and request processor default to new instances, but
 * a caller can supply its own.
 */
class HomeDocumentIntroPresenterImpl(
    application: AlarmApplication,
    private val homeDocumentIntroStrings: HomeDocumentIntroStrings,
    private val homeDocumentPreferences: HomeDocumentPreferences = HomeDocumentPreferences(application.context),
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) :
        AlarmPresenterImpl<HomeDocumentIntroView, AlarmNoClient>(application, msaManager, requestProcessor),
        HomeDocumentIntroPresenter {

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    override fun onCreate() {
        super.onCreate()
        // This runs after super.onCreate. CardHomeDocumentPresenterImpl clears the flag again when
        // a summary reports zero documents.
        homeDocumentPreferences.setIntroScreenAsShowed()
    }

    override fun setup(calledFrom: HomeDocumentIntroCalledFrom) {
        when (calledFrom) {
            HomeDocumentIntroCalledFrom.TOOLBAR -> {
                view?.hideButton()
            }
            HomeDocumentIntroCalledFrom.UPLOAD -> {
                // The lambda reads view when the button is clicked, not when setup runs, so a
                // click after detach does nothing; null gives openSettingsFramework no target.
                view?.setupButton(
                    buttonText = homeDocumentIntroStrings.addDocument,
                    buttonAction = { view?.openSettingsFramework(null) }
                )
            }
            HomeDocumentIntroCalledFrom.CARD -> {
                view?.setupButton(
                    buttonText = homeDocumentIntroStrings.getStarted,
                    buttonAction = { view?.openSettingsFramework("4:127") }
                )
            }
        }
    }
}
