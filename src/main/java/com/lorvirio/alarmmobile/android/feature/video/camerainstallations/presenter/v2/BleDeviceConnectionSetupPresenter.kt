/*
 * Declares the calls a view makes into the BLE connection setup presenter: UI refreshes, button
 * and permission-result handlers, the permission names for the request dialog, and the
 * knowledge-base permission check.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.BleDeviceConnectionSetupPageUiState

/**
 * Presenter interface for the BLE Device Connection Setup screen in the installation flow.
 */
interface BleDeviceConnectionSetupPresenter : BaseInstallationPresenterV2 {
	/**
	 * Passing null asks the presenter to work the state out itself; passing a state shows that
	 * state as given.
	 */
	fun updateUi(
		currentUiState: BleDeviceConnectionSetupPageUiState? = null
	)

	fun getBlePermissionsForPermissionDialog(): Array<String>
	fun onContinueWithoutBluetoothButtonClicked()
	fun onRetryScanButtonClicked()
	fun onTroubleShootButtonClicked()
	fun onScanButtonClicked()
	fun onBluetoothPermissionsGranted()
	fun onBluetoothPermissionsDenied()
	fun hasViewKnowledgeBasePermission(): Boolean
}
