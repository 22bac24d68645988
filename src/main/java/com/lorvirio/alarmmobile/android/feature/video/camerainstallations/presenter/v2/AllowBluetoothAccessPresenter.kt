package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2

/**
 * Presenter interface for the Allow Bluetooth Access page in the installation flow.
 */
interface AllowBluetoothAccessPresenter : BaseInstallationPresenterV2 {
	/**
	 * Chooses the title and description copy for the running OS version.
	 */
	fun updateUiBasedOnAndroidVersion()
	/**
	 * Opens the BLE connection setup page.
	 */
	fun onNextButtonClicked()
}
