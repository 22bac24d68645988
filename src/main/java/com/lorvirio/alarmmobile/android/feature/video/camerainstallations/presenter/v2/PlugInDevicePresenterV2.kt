package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2

/**
 * Presenter interface for the Plug In Device screen in the installation flow.
 */
interface PlugInDevicePresenterV2 : BaseInstallationPresenterV2 {
	/**
	 * An empty macAddress means a normal install, and a non-empty one means recovery.
	 */
	fun onNextButtonClicked(macAddress: String)
}
