/*
 * Supplies the forgot-credentials screen configuration as default methods. It returns string
 * resource IDs for the title, description, input hint and second button. It hides the first action
 * button and the action-buttons title, and shows the second button and the top logo.
 */
package com.lorvirio.alarmmobile.android.feature.login.helper.strategy

import com.lorvirio.alarmmobile.android.R

interface ForgotUserNameOrPasswordContract : LoginHelperStrategyContract {

    override fun getTitle(): Int? { return R.string.login_helper_forgot_username_or_password_title }

    override fun getDescription(): Int? { return R.string.login_helper_forgot_username_or_password_description }

    override fun getInputHintText(): Int? { return R.string.login_helper_forgot_username_or_password_hint_email_or_username }

    /**
     * Returns null instead of a resource ID; the first button is hidden by
     * getShowFirstActionButton here anyway.
     */
    override fun getFirstActionButtonText(): Int ? { return null }

    override fun getSecondActionButtonText(): Int? { return R.string.login_helper_dont_have_a_login_yet_button }

    /**
     * Fixed at false here, unlike the no-login contract, which derives it from the button flags.
     */
    override fun getShowActionButtonsTitle(): Boolean { return false }

    override fun getShowFirstActionButton(): Boolean { return false }

    override fun getShowSecondActionButton(): Boolean { return true }

    override fun getShowTopLogo(): Boolean { return true }
}
