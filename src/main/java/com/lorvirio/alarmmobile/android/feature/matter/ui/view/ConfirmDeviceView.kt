/*
 * Contract for the screen that confirms a found device by showing its product name and an image.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.view

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2

interface ConfirmDeviceView :
	BaseInstallationViewV2,
	MatterCommissioningWizardNavigatorWrapper {
	fun setProductName(productName: String)

	/**
	 * The signature allows a null url.
	 */
	fun loadImage(url: String?)
}
