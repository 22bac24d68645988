/*
 * Marker contract for the success screen, adding nothing beyond the installation view and
 * navigator access.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.view

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2

interface CommissioningSuccessView :
	BaseInstallationViewV2,
	MatterCommissioningWizardNavigatorWrapper
