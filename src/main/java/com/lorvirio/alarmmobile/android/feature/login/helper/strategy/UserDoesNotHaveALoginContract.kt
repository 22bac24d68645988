/*
 * Supplies the no-login screen configuration as default methods, with string resource IDs for
 * every text, including both button labels. Only the second action button and the top logo are
 * shown.
 */
package com.lorvirio.alarmmobile.android.feature.login.helper.strategy

import com.lorvirio.alarmmobile.android.R

interface UserDoesNotHaveALoginContract: LoginHelperStrategyContract {

    override fun getTitle(): Int? { return R.string.login_helper_user_does_not_have_a_login_title }

    override fun getDescription(): Int? { return R.string.login_helper_user_does_not_have_a_login_description }

    override fun getInputHintText(): Int? { return R.string.login_helper_user_does_not_have_a_login_hint_email }

    /**
     * Derived from the two button flags: with false and true it yields true, and overriding either
     * flag changes it as well.
     */
    override fun getShowActionButtonsTitle(): Boolean { return getShowFirstActionButton() || getShowSecondActionButton() }

    /**
     * Narrows the contract's Int? to a non-null Int.
     */
    override fun getFirstActionButtonText(): Int { return R.string.login_helper_textview_get_a_system_title }

    override fun getSecondActionButtonText(): Int { return R.string.take_a_tour }

    override fun getShowFirstActionButton(): Boolean { return false }

    override fun getShowSecondActionButton(): Boolean { return true }

    override fun getShowTopLogo(): Boolean { return true }

}
