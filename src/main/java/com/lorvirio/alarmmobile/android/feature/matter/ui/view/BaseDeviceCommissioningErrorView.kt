/*
 * Contract for an installation screen that reports a commissioning error with a title, a tinted
 * icon, a message and a list of action buttons, plus access to the wizard navigator.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.view

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.DeviceCommissioningErrorButtonModel

interface BaseDeviceCommissioningErrorView :
	BaseInstallationViewV2,
	MatterCommissioningWizardNavigatorWrapper {
	fun setTitle(@StringRes titleRes: Int)

	/**
	 * Takes a drawable resource and a color resource used to tint it.
	 */
	fun setErrorIcon(@DrawableRes res: Int, @ColorRes tint: Int)

	fun setErrorMessage(@StringRes res: Int)

	fun setErrorButtons(buttonList: List<DeviceCommissioningErrorButtonModel>)
}
