package com.lorvirio.alarmmobile.android.feature.matter.businessobject

import com.lorvirio.alarmmobile.android.feature.matter.ui.view.BaseDeviceCommissioningErrorView
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterCommissioningWizardNavigatorWrapper
import com.lorvirio.alarmmobile.commonui.R

import java.lang.ref.WeakReference

/**
 * "Cancel" button for device commissioning error states; asks the navigator to show the exit confirmation dialog.
 * Uses the default button styling.
 */
class CancelErrorButtonModel(
    view: BaseDeviceCommissioningErrorView?,
) : DefaultErrorButtonModel(
    textId = R.string.generic_dialog_cancel,
    listener = {
        val wrapper: MatterCommissioningWizardNavigatorWrapper? = WeakReference(view).get()
        wrapper
            ?.navigator
            ?.showExitConfirmationDialog()
    },
)
