/*
 * Contract for a generic loading screen whose title and description are both set from text ids.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.view

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2

interface MatterBaseLoadingView : BaseInstallationViewV2, MatterCommissioningWizardNavigatorWrapper {
	fun setTitleText(textId: Int)

	fun setDescriptionText(textId: Int)
}
