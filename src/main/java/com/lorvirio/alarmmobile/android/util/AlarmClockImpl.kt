/*
 * Implements AlarmClock with an empty class that adds no state or behavior.
 */
package com.lorvirio.alarmmobile.android.util

class AlarmClockImpl : AlarmClock
