/*
 * Gives a screen access to the wizard navigator, which may be null.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.view

interface MatterCommissioningWizardNavigatorWrapper {
	val navigator: MatterCommissioningWizardNavigator?
}
