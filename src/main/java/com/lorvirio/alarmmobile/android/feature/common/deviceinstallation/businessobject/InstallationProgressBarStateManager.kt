/*
 * Declares progress-bar state for device installation: a total screen count and a stack of
 * positions. Forward moves push a position, backward moves pop one, and progress comes from the
 * top position against the total.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.businessobject

import kotlin.collections.ArrayDeque

interface InstallationProgressBarStateManager {
    val screenPositionStack: ArrayDeque<Int>
    val totalScreens: Int

    fun movedToNewScreen(shouldIncrement: Boolean, extraScreens: Int)
    fun moveToPreviousScreen(shouldDecreaseTotalScreens: Boolean)
    fun hasValidProgressBarInformation(): Boolean
    fun calculateProgress(): Int
    fun increaseTotalScreensBy(extraScreens: Int)
    fun initializeInstallationScreenConstraints(extraScreens: Int)
    fun cleanUp()
    fun restoreTotalScreensAndScreenPositionStack(
        totalScreens: Int,
        screenPositionStack: ArrayDeque<Int>
    )
}
