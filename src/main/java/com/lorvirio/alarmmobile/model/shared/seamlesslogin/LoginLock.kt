/*
 * One shared monitor for login data and the account setup URL.
 */
package com.lorvirio.alarmmobile.model.shared.seamlesslogin

val loginLock = Any()
