package com.lorvirio.alarmmobile.android.feature.noonlight.widget.ui

import com.lorvirio.alarmmobile.android.feature.noonlight.widget.presenter.SafetyButtonCustomersPresenter
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemInfo
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * In the fragment, completeWidgetSetup finishes the activity with RESULT_OK. cancelWidgetSetup and
 * showNotLoggedInDialog finish it with RESULT_CANCELED. The dialog methods leave it open.
 */
interface SafetyButtonCustomersView : AlarmView<SafetyButtonCustomersPresenter> {

    /**
     * Present the multiple Noonlight-enabled systems that the user may choose from
     */
    fun showAvailableSystems(systems: List<SystemInfo>)

    /**
     * Present widget setup is complete with the current system
     */
    fun completeWidgetSetup()

    /**
     * Notify the user that the current system does not have Noonlight,
     * and there are no alternative systems/devices available and reasonably expected to have
     */
    fun cancelWidgetSetup(customerName: String)

    /**
     * Notify the user that the current device is not logged in
     */
    fun showNotLoggedInDialog()

    /**
     * Present dialog if current system does not have Noonlight permissions and view cannot be set up
     */
    fun showNoPermissionsDialog(customerName: String)

    /**
     * Show dialog in order to switch systems to set up a Noonlight widget view
     */
    fun showSwitchSystemDialog(currentCustomerName: String, selectedCustomerName: String)
}
