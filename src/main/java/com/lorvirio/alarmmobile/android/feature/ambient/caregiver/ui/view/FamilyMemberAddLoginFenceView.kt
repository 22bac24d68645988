/*
 * Declares the view contract for the login fence step, driven by
 * FamilyMemberAddLoginFencePresenter, which can also show snackbars through SnackbarController.
 * Fences arrive as an untyped list, and errors come either as a preformatted message or as a
 * location dialog. Navigation passes on either coordinates or a recipient id with first and last
 * names.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.FamilyMemberAddLoginFencePresenter
import com.lorvirio.alarmmobile.commonui.view.controller.SnackbarController
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface FamilyMemberAddLoginFenceView : AlarmView<FamilyMemberAddLoginFencePresenter>, SnackbarController {
    fun startOnboardingFlow()
    fun updateFences(fenceList: List<Any>)
    fun showLoadingBar()
    fun setCreateLoginButtonEnabled(enabled: Boolean)
    fun showInvalidFenceAddedError(invalidFenceListMessage: String)
    fun showLocationErrorDialog()
    fun navigateToAddNewFence(latitude: Double, longitude: Double)
    fun goToFamilyMemberInviteInfoFragment(recipientId: Int, firstName: String, lastName: String)
    fun goToDeviceSetupCompletedFragment()
}
