/*
 * Declares what a login-help screen asks of a strategy: nullable string resource IDs for its texts
 * and Boolean flags for which elements appear.
 */
package com.lorvirio.alarmmobile.android.feature.login.helper.strategy

interface LoginHelperStrategyContract {

    fun getTitle(): Int?

    fun getDescription(): Int?

    fun getInputHintText(): Int?

    fun getShowActionButtonsTitle(): Boolean

    fun getShowFirstActionButton(): Boolean

    fun getShowSecondActionButton(): Boolean

    fun getFirstActionButtonText(): Int?

    fun getSecondActionButtonText(): Int?

    fun getShowTopLogo(): Boolean

}
