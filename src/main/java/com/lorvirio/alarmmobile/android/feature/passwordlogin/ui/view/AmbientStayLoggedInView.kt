/*
 * Lists what the stay-logged-in presenter can ask the screen to do: progress dialog, error and
 * empty-password toasts, footer visibility, cancel confirmation, keyboard hiding and advancing the
 * page.
 */
package com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.view

import com.lorvirio.alarmmobile.android.feature.passwordlogin.presenter.AmbientStayLoggedInPresenter
import com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.model.LoginErrorModel
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface AmbientStayLoggedInView : AlarmView<AmbientStayLoggedInPresenter> {

    fun showLoginDialog()

    fun showLoginErrorToast(errorModel: LoginErrorModel)

    fun dismissActiveDialog()

    fun updateFooterVisibility(isVisible: Boolean)

    fun showEmptyPasswordToast()

    fun goToNextPage()

    fun showCancelConfirmationDialog()

    fun hideKeyboard()
}
