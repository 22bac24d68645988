/*
 * Contract for the Wi-Fi credentials screen, with separate show and hide error calls for the SSID
 * and the password, a gated next button and a loading screen.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.view

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2

interface InputWifiCredentialsView :
	BaseInstallationViewV2,
	MatterCommissioningWizardNavigatorWrapper {

	fun setNextButtonClickableState(clickable: Boolean)

	fun showSsidError()

	fun hideSsidError()

	fun showPasswordError()

	fun hidePasswordError()

	fun showLoadingScreen()
}
