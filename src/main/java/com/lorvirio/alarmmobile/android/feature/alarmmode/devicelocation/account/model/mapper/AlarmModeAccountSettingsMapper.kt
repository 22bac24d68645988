/*
 * Turns a settings get response into the transformer that the settings view uses. It copies each
 * field one to one, except the sharing flag, which it takes from the nested location sharing
 * settings model.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model.mapper

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model.AlarmModeAccountSettingsTransformer
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.webservices.response.AlarmModeSettingsGetResponse
import com.lorvirio.alarmmobile.android.util.ModelMapper

class AlarmModeAccountSettingsMapper: ModelMapper<AlarmModeSettingsGetResponse, AlarmModeAccountSettingsTransformer> {

    /**
     * The arguments are passed by position, so their order must match the transformer
     * constructor's parameters; no defaults or checks are applied here.
     */
    override operator fun invoke(inputModel: AlarmModeSettingsGetResponse): AlarmModeAccountSettingsTransformer {
        return AlarmModeAccountSettingsTransformer(
            inputModel.address,
            inputModel.systemName,
            inputModel.alarmModeAccountLocationSharingSettingsModel.allowDeviceLocationSharing,
            inputModel.enrolledDevices,
            inputModel.homeFenceHasLowGeoAccuracy)
    }
}
