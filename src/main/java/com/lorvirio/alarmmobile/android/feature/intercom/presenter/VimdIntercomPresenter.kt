package com.lorvirio.alarmmobile.android.feature.intercom.presenter

import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.VimdIntercomReaderPresentable
import com.lorvirio.alarmmobile.android.feature.intercom.ui.view.VimdIntercomView

/**
 * Intercom presenter interface.
 */
interface VimdIntercomPresenter :
    IntercomPresenter<VimdIntercomView, VimdIntercomPresenter, VimdIntercomReaderPresentable> {

    /** Called when retry button clicked */
    fun onRetryClicked()

    /** Called when enroll button clicked */
    fun onIntercomEnrollButtonClicked()

    /** Called when options menu is available */
    fun onOptionsMenuAvailable()

    /** Called when intercom has settings icon clicked */
    fun onIntercomSettingsIconClicked()

}
