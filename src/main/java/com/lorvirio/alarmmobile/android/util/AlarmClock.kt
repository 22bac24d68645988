/*
 * Declares an empty interface with no members, so implementing it requires nothing.
 */
package com.lorvirio.alarmmobile.android.util

interface AlarmClock
