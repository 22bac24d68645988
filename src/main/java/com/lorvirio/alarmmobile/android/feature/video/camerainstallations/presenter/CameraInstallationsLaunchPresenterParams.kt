/*
 * Bundles the dependencies and launch inputs that CameraInstallationsLaunchPresenterImpl uses to
 * build its base presenter and pick a first page.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstalledFromWeb
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

/**
 * Checked in order: pending cameras unless skipPendingCameras, then camerasInstalledFromWeb, then
 * a non-empty modelName, else an uninstalled-device request by videoDeviceTypes.
 */
data class CameraInstallationsLaunchPresenterParams(
        val application: AlarmApplication,
        val msaManager: IMultiSystemAccessManager,
        val requestProcessor: IRequestProcessor,
        val videoDeviceTypes: ArrayList<Int>,
        val skipPendingCameras: Boolean,
        val modelName: String,
        val camerasInstalledFromWeb: ArrayList<CameraInstalledFromWeb>)
