/*
 * Builds an HttpCommandManager whose command list and provisioning wildcard map come from the
 * installation info response, and passes the client, helper, manufacturer and connection info
 * through unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CommandHelperWrapper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceManufacturerEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.BaseInstallationInfoResponse
import okhttp3.OkHttpClient

class HttpsCommandManager(
    installationInfoResponse: BaseInstallationInfoResponse,
    commandHelperWrapper: CommandHelperWrapper,
    client: OkHttpClient,
    videoDeviceManufacturerEnum: VideoDeviceManufacturerEnum,
    potentialConnectionInfo: PotentialConnectionInfo
) : HttpCommandManager(
    installationInfoResponse.wirelessInstallCommands,
    installationInfoResponse.provisionEnumToPayloadWildcardMap,
    commandHelperWrapper,
    client,
    videoDeviceManufacturerEnum,
    potentialConnectionInfo
) {
    override fun getUriPrefix(): String = "https://"
}
