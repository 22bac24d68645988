/*
 * Defines a restart button for commissioning error views that calls restartWizard on the wizard
 * navigator when pressed.
 */
package com.lorvirio.alarmmobile.android.feature.matter.businessobject

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.BaseDeviceCommissioningErrorView
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterCommissioningWizardNavigatorWrapper
import java.lang.ref.WeakReference

class RestartErrorButtonModel(view: BaseDeviceCommissioningErrorView?) :
    ActionErrorButtonModel(R.string.restart, {
        val wrapper = WeakReference(view).get()
        /**
         * The navigator is found only when the view is a
         * MatterCommissioningWizardNavigatorWrapper. A null view or any other view type leaves it
         * null, and the click does nothing.
         */
        val navigator = if (wrapper is MatterCommissioningWizardNavigatorWrapper) {
            (wrapper as? MatterCommissioningWizardNavigatorWrapper)?.navigator
        } else null
        navigator?.restartWizard()
})
