package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PreInstallationStep
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PreInstallationView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Pages follow the order of preInstallationSteps. The position passed to handleOnPageSelected
 * indexes this list directly.
 */
class PreInstallationPresenterImpl(
        application: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager,
        requestProcessor: IRequestProcessor,
        private val preInstallationSteps: List<PreInstallationStep>) :
                AlarmPresenterImpl<PreInstallationView, AlarmNoClient>(application, multiSystemAccessManager, requestProcessor),
                PreInstallationPresenter {

    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl()
    }

    /**
     * Only exactly one step hides the pager icons. An empty list leaves them visible.
     */
    override fun onViewCreated() {
        super.onViewCreated()

        // hide pager icons if only 1 page step is provided
        if (preInstallationSteps.size == 1) {
            view?.hidePagerIcons()
        }
    }

    /**
     * position must be a valid index into preInstallationSteps, or the lookup throws
     * IndexOutOfBoundsException. Swiping is re-enabled on every other page, so leaving the wizard
     * page restores it.
     */
    override fun handleOnPageSelected(position: Int) {
        // if the selected page step is the installation wizard - disable user swipe gesture input so that
        // the user must use the wizard UI to go to the next step
        if (preInstallationSteps[position].webViewItem == WebViewItemEnum.INSTALLATION_WIZARD) {
            view?.disableViewPagerUserInput()
        }
        else {
            view?.enableViewPagerUserInput()
        }
    }

}
