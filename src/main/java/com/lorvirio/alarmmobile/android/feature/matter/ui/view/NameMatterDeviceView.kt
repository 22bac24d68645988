/*
 * Reuses the generic device-naming screen contract and adds access to the wizard navigator.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.view

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.NameDeviceView

interface NameMatterDeviceView : NameDeviceView, MatterCommissioningWizardNavigatorWrapper
