/*
 * Wraps one suspending call that fetches a settings list for the selected customer, filtered by
 * the presenter's current request type.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.presenter

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.client.SettingsFrameworkClient
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse

class HomeDocumentRequest (
    private val client: SettingsFrameworkClient,
    private val presenter: SettingsFrameworkPresenterImpl
) {
    /**
     * Unlike the car documents request, this also passes presenter.requestTypeEnum; both values
     * are read at call time, so changing either on the presenter before invoking changes the
     * request.
     */
    suspend operator fun invoke(): GetBaseDeviceSettingsListResponse =
        client.doGetSettingsRequest(
            presenter.mAlarmApplication.selectedCustomerId,
            presenter.requestTypeEnum
        )
}
