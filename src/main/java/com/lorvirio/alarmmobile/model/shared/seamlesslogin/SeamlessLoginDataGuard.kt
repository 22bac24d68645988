package com.lorvirio.alarmmobile.model.shared.seamlesslogin

import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.lorvirio.alarmmobile.util.guardable.Guardable

/**
 * This class allows for thread safe modifications and retrieval
 * of the [SeamlessLoginData] object.
 */
class SeamlessLoginDataGuard {
  /**
   * State lives in the companion, so every instance shares one data value and timestamp.
   */
  private companion object {
    var data: SeamlessLoginData?
    var timestamp: Long = 0

    init {
      synchronized(loginLock) {
        data = null
      }
    }

    fun setSeamlessLoginData(data: SeamlessLoginData?) {
      synchronized(loginLock) {
        this.data = data
        // Set under the same lock as the data, so no reader sees data and a URL from different
        // updates. Nested synchronized on loginLock re-enters.
        AccountSetupUrlGuard.setAccountSetupUrl(this.data?.accountSetupUrl)
        timestamp = System.nanoTime()
      }
    }

    fun runGuardable(guardable: Guardable<SeamlessLoginData?>) {
      synchronized(loginLock) {
        guardable.onGuard(data)
      }
    }
  }

  /**
   * System.nanoTime of the latest set, or 0 if never set. It is useful only for measuring
   * intervals within this process.
   */
  val timeStamp: Long
    get() = timestamp

  /**
   * Sets the seamless login data store to data in a thread safe manner.
   */
  fun setSeamlessLoginData(data: SeamlessLoginData?) {
    Companion.setSeamlessLoginData(data)
  }

  fun runGuardable(guardable: Guardable<SeamlessLoginData?>) {
    Companion.runGuardable(guardable)
  }
}
