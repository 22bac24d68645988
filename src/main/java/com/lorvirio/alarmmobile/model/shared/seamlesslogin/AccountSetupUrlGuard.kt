package com.lorvirio.alarmmobile.model.shared.seamlesslogin

import com.lorvirio.alarmmobile.util.guardable.Guardable

/**
 * Thread safe holder for the account setup URL of the latest [SeamlessLoginData]
 * passed to [SeamlessLoginDataGuard].
 */
object AccountSetupUrlGuard {
  private var accountSetupUrl: String? = null

  fun setAccountSetupUrl(accountSetupUrl: String?) {
    synchronized(loginLock) { this.accountSetupUrl = accountSetupUrl }
  }

  /**
   * onGuard runs while loginLock is held. Other guarded calls wait until it returns.
   */
  fun runGuardable(guardable: Guardable<String?>) {
    synchronized(loginLock) { guardable.onGuard(accountSetupUrl) }
  }
}
