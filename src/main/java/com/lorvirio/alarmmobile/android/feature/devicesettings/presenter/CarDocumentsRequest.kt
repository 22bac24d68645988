/*
 * Wraps one suspending call that fetches the car documents settings list for the customer
 * currently selected in the presenter's application object.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.presenter

import com.lorvirio.alarmmobile.android.feature.devicesettings.client.SettingsFrameworkClient
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse

class CarDocumentsRequest (
    private val client: SettingsFrameworkClient,
    private val presenter: SettingsFrameworkPresenterImpl
) {
    /**
     * Reads selectedCustomerId at each call rather than at construction, so a later invocation
     * after the selection changes targets the new customer.
     */
    suspend operator fun invoke(): GetBaseDeviceSettingsListResponse =
        client.doCarDocumentsRequest(
            presenter.mAlarmApplication.selectedCustomerId
        )
}
