/*
 * Decides how widget setup proceeds by checking the Noonlight permissions of the system whose
 * customer ID matches the application's selected customer. On start it either finishes setup,
 * cancels it or lists the available systems. A tap on a listed system then finishes setup, asks to
 * switch systems or reports missing permissions. Every path needs an attached view and returns
 * silently without one, and the current system is looked up afresh from the multi-system access
 * manager each time.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.widget.ui.SafetyButtonCustomersView
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.util.CustomerNoonlightPermissionsChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemInfo
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class SafetyButtonCustomersPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val customerNoonlightPermissionsChecker: CustomerNoonlightPermissionsChecker = CustomerNoonlightPermissionsChecker()
) :
    AlarmPresenterImpl<SafetyButtonCustomersView, AlarmNoClient>(
        application,
        msaManager,
        requestProcessor
    ),
    SafetyButtonCustomersPresenter {

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    /**
     * Logged-out users get a message instead of the system check.
     */
    override fun onStart() {
        val view = view ?: return
        if (mAlarmApplication.isUserLoggedIn) {
            updateCustomersView(view)
        } else {
            view.showNotLoggedInDialog()
        }
    }

    override fun onCustomerItemClicked(selectedSystem: SystemInfo) {
        val view = view ?: return

        // The tapped system's permission is checked first; only a permitted system other than the
        // current one goes on to the switch-system check.
        if (customerNoonlightPermissionsChecker.hasNoonlightPermissions(selectedSystem)) {
            if (selectedSystem.customerId == mAlarmApplication.selectedCustomerId) {
                view.completeWidgetSetup()
            } else {
                handleLinkedSystemClicked(view, selectedSystem)
            }
        } else {
            view.showNoPermissionsDialog(selectedSystem.unitDescription)
        }
    }

    private fun updateCustomersView(view: SafetyButtonCustomersView) {
        val systems = mMsaManager.availableSystems
        val selectedSystem = getCurrentSystem(systems)
        // If no system matches the selected customer, including when the list is empty, the view
        // is left unchanged.
        selectedSystem?.let { system ->
            when {
                customerNoonlightPermissionsChecker.hasNoonlightPermissions(system) ->
                    view.completeWidgetSetup()
                // Example: with three systems and no permission on the current one, all three are
                // listed; if the current one is the only system, setup is cancelled with its name.
                systems.size == 1 ->
                    view.cancelWidgetSetup(system.unitDescription)
                systems.size > 1 ->
                    view.showAvailableSystems(systems)
            }
        }
    }

    private fun handleLinkedSystemClicked(
        view: SafetyButtonCustomersView,
        selectedSystem: SystemInfo
    ) {
        val systems = mMsaManager.availableSystems
        val currentSystem = getCurrentSystem(systems)
        // The switch dialog appears only when the current system lacks permission; otherwise, or
        // if no current system is found, nothing is shown.
        currentSystem?.let { system ->
            if (!customerNoonlightPermissionsChecker.hasNoonlightPermissions(system)) {
                view.showSwitchSystemDialog(
                    system.unitDescription,
                    selectedSystem.unitDescription
                )
            }
        }
    }

    private fun getCurrentSystem(systems: List<SystemInfo>): SystemInfo? {
        return systems.find { it.customerId == mAlarmApplication.selectedCustomerId }
    }
}
