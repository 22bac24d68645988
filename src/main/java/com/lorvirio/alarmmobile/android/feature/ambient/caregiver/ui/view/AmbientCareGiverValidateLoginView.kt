package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverValidateLoginPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * Presentation view for CareGiver info fragment.
 */
interface AmbientCareGiverValidateLoginView : AlarmView<AmbientCareGiverValidateLoginPresenter> {

    /** Show loading bar. */
    fun showLoadingBar()

    /** Show empty username error. */
    fun showEmptyUsernameError()

    /** Show invalid username error. */
    fun showUsernameLessThanMinimumError()

    /** Show invalid username error. */
    fun showUsernameUnsupportedError()

    /** Go to [CareGiverLocationFenceFragment]. */
    fun goToLoginFenceFragment(username: String)

    /** Show existing username error. */
    fun showExistingUsernameErrorDialog()
}
