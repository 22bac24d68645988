package com.lorvirio.alarmmobile.android.feature.globalpresence.presenter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.globalpresence.businessobject.GlobalPresenceExplainerDialogSourceEnum
import com.lorvirio.alarmmobile.android.feature.globalpresence.ui.view.GlobalPresenceExplainerDialogView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Implementation of the interactions with the Global Presence Explainer Dialog
 */
class GlobalPresenceExplainerDialogPresenterImpl(application: AlarmApplication,
                                                 msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
                                                 requestProcessor: IRequestProcessor = RequestProcessor()) :
        AlarmPresenterImpl<GlobalPresenceExplainerDialogView, AlarmNoClient>(
                application, msaManager, requestProcessor),
        GlobalPresenceExplainerDialogPresenter {

    override fun createClient(): AlarmNoClient {
        // This presenter queues no requests, so it is given AlarmNoClientImpl rather than a
        // request client.
        return AlarmNoClientImpl()
    }

    /**
     * Returns the string resource for the dialog's positive button.
     * If the dialog was triggered by the Schedules Fragment, the property status settings text is used,
     * otherwise the generic settings text.
     *
     * @param source The calling source of the dialog
     */
    override fun getDialogPositiveButtonResourceId(source: Int) : Int {
        // Any source other than SchedulesFragment, including unknown integers, gets the generic
        // settings text. This test must stay in step with setDialogElementsBasedOnDialogSource so
        // the button label matches the dialog content.
        return if (source == GlobalPresenceExplainerDialogSourceEnum.SchedulesFragment.source) {
            R.string.view_property_status_settings
        } else {
            R.string.settings
        }
    }

    /**
     * Logic we have to see if the dialog was triggered by the Schedules Fragment,
     * specifically for Smart Schedules.
     * If it is, set dialog elements accordingly for Smart Schedules.
     * If it isn't, set dialog elements accordingly for the default/generic view.
     *
     * @param source: The calling source of the dialog
     */
    override fun setDialogElementsBasedOnDialogSource(source: Int) {
        // This is the same source test as in getDialogPositiveButtonResourceId. Changing one
        // without the other would pair Smart Schedules content with the generic button, or the
        // reverse.
        if (source == GlobalPresenceExplainerDialogSourceEnum.SchedulesFragment.source) {
            view?.setDialogElementsForSmartSchedulesExplainer()
        } else {
            view?.setDialogElementsForGenericExplainer()
        }
    }
}
