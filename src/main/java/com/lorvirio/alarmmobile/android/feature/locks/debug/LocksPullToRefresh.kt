package com.lorvirio.alarmmobile.android.feature.locks.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

/**
 * Debug toggle: pull-to-refresh on the locks screen asks for the locks' latest device status.
 */
object LocksPullToRefresh : DebugBoolean()
