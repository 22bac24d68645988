/*
 * Keeps one login response that is shared by every LoginResponseGuard instance, and gives callers
 * whichever is newer: that stored response or the seamless login data. All reads and writes go
 * through the private companion while holding loginLock. Writing also forwards the account setup
 * URL and records the write time. The read path compares that time with the seamless data's own
 * stamp.
 */
package com.lorvirio.alarmmobile.android.feature.auth.login

import com.lorvirio.alarmmobile.android.webservice.response.LoginNewResponse
import com.lorvirio.alarmmobile.android.webservice.response.toLoginNewResponse
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.AccountSetupUrlGuard
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.SeamlessLoginDataGuard
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.loginLock
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.lorvirio.alarmmobile.util.guardable.Guardable

class LoginResponseGuard {
    private companion object {
        var loginResponse: LoginNewResponse?
        var timestamp = 0L

        /**
         * The property has no initializer, so this block supplies its required starting value.
         * Nothing is stored until the first write.
         */
        init {
            synchronized(loginLock) {
                loginResponse = null
            }
        }

        fun setLoginNewResponse(response: LoginNewResponse?) {
            synchronized(loginLock) {
                loginResponse = response
                AccountSetupUrlGuard.setAccountSetupUrl(response?.accountSetupUrl)
                // The stamp is set after the store so that the read path can tell whether seamless
                // data arrived later.
                timestamp = System.nanoTime()
            }
        }

        fun runGuardable(guardable: Guardable<LoginNewResponse?>) = synchronized(loginLock) {
            var response = loginResponse

            // Seamless login data newer than the stored response takes precedence
            with(SeamlessLoginDataGuard()) {
                // Only a strictly later seamless stamp wins. Before any write, timestamp is still
                // 0.
                if (timeStamp - timestamp > 0) {
                    runGuardable(object : Guardable<SeamlessLoginData?> {
                        override fun onGuard(data: SeamlessLoginData?) {
                            response = data?.toLoginNewResponse(AppInstanceHolder().appInstance.sessionInfoAdapter.seamlessLoginToken)
                        }
                    })
                }
            }

            // The callback runs while loginLock is still held, so it sees a response that no
            // writer can replace mid-call.
            guardable.onGuard(response)
        }
    }

    fun setLoginNewResponse(response: LoginNewResponse?) = Companion.setLoginNewResponse(response)

    fun runGuardable(guardable: Guardable<LoginNewResponse?>) = Companion.runGuardable(guardable)
}
