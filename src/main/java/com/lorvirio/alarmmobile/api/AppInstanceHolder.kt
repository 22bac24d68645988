/*
 * Keeps one AlarmApplication in companion storage shared by all holder instances; reading it
 * before init throws.
 */
package com.lorvirio.alarmmobile.api

class AppInstanceHolder {

  fun init(appInstance : AlarmApplication) {
      AppInstanceHolder.appInstance = appInstance
  }

  val appInstance: AlarmApplication
    get() = AppInstanceHolder.appInstance

  private companion object {
    private lateinit var appInstance : AlarmApplication
  }
}
