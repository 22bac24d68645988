/*
 * Picks the login-help screen configuration from an integer type. Each of the two singleton
 * strategies takes all its text and visibility answers from the default methods of one contract
 * interface, so the only logic here is the lookup in provideStrategy.
 */
package com.lorvirio.alarmmobile.android.feature.login.helper.sealed

import com.lorvirio.alarmmobile.android.feature.login.helper.strategy.ForgotUserNameOrPasswordContract
import com.lorvirio.alarmmobile.android.feature.login.helper.strategy.LoginHelperStrategyContract
import com.lorvirio.alarmmobile.android.feature.login.helper.strategy.UserDoesNotHaveALoginContract

sealed class LoginHelperStrategy: LoginHelperStrategyContract {

    /**
     * A singleton, so every provideStrategy(1) call returns this same instance.
     */
    object ForgotUsernameOrPassword: LoginHelperStrategy(), ForgotUserNameOrPasswordContract

    object DoesNotHaveALogin: LoginHelperStrategy(), UserDoesNotHaveALoginContract

    companion object {
        // Type 1 is the forgot-credentials flow; every other type falls back to the no-login flow.
        fun provideStrategy(type: Int): LoginHelperStrategy {
            return when ( type ){
                1 -> ForgotUsernameOrPassword
                2 -> DoesNotHaveALogin
                else -> DoesNotHaveALogin
            }

        }
    }
}
