/*
 * View contract for the onboarding privacy screen, letting its presenter move on or set the
 * displayed text.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view

import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientProtectingPrivacyPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface AmbientProtectingPrivacyView : AlarmView<AmbientProtectingPrivacyPresenter> {

    fun goToNextPage()

    /**
     * Shows the given message and button label.
     */
    fun updateMessageAndButton(message: String, buttonText: String)
}
