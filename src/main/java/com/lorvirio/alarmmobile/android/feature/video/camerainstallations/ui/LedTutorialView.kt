/*
 * Lists the calls a LED tutorial presenter can make on its screen: set the title, image and
 * description, open the reference guide or the next setup screen, check the beta permission and
 * log a trouble tap.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.LedTutorialPresenter

interface LedTutorialView : CameraInstallationView<LedTutorialPresenter> {

    fun setCameraLedTutorialTitle()

    fun setDeviceLedTutorialTitle()

    fun setImage(url: String)

    fun setDescription(ledDescription: String)

    fun goToLedReferenceGuide(modelName: String)

    fun goToNameCameraFragment(model: InstallableModel)

    fun goToSkybellLocationFragment(cameraModel: CameraModel)

    fun hasInternalBetaPermission(): Boolean

    fun trackLedTroubleClicked()
}
