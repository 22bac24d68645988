/*
 * Keeps one process-wide progress-bar state for installation flows, reached only through
 * getInstance because the constructor is private. movedToNewScreen pushes a position derived from
 * the top of screenPositionStack, and moveToPreviousScreen pops it. calculateProgress scales the
 * top position to at most 80 percent; for example, position 5 of 10 screens gives 5 × 0.8 / 10 ×
 * 100 = 40. initializeInstallationScreenConstraints, cleanUp and restore reset or reload both
 * fields together.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.businessobject

import kotlin.collections.ArrayDeque
import kotlin.math.round

class InstallationProgressBarStateManagerImpl private constructor() :
    InstallationProgressBarStateManager {

    override var totalScreens = 0
        private set

    override val screenPositionStack: ArrayDeque<Int> = ArrayDeque()

    /**
     * Example: from an empty stack with shouldIncrement true and extraScreens 2 the pushed
     * position is 3; a following call with extraScreens 0 pushes 4, and one after that with
     * shouldIncrement false pushes 4 again.
     */
    override fun movedToNewScreen(shouldIncrement: Boolean, extraScreens: Int) {
        val screenPosition = if (screenPositionStack.isEmpty()) {
            calculateInitialScreenPosition(shouldIncrement, extraScreens)
        } else {
            calculateCurrentScreenPosition(shouldIncrement, extraScreens)
        }

        screenPositionStack.add(screenPosition)
    }

    override fun moveToPreviousScreen(shouldDecreaseTotalScreens: Boolean) {
        if (shouldDecreaseTotalScreens) {
            // The total shrinks before the pop.
            totalScreens--
        }

        // Then remove the last screen position that you were on
        screenPositionStack.removeLast()
    }

    /**
     * Checks the two conditions calculateProgress depends on: a nonzero divisor and a top position
     * to read.
     */
    override fun hasValidProgressBarInformation(): Boolean =
        totalScreens != 0 && screenPositionStack.isNotEmpty()

    /**
     * With one entry, first and last are the same element, so either branch yields the most recent
     * position; it is reached only when the stack is nonempty.
     */
    private fun getPreviousScreenPosition(): Int {
        return if (screenPositionStack.size > 1) {
            screenPositionStack.last()
        } else {
            screenPositionStack.first()
        }
    }

    private fun calculateCurrentScreenPosition(
        shouldIncrement: Boolean,
        extraScreens: Int
    ): Int =
        if (shouldIncrement) {
            // increment to move one screen ahead
            getPreviousScreenPosition() + extraScreens + 1
        } else {
            getPreviousScreenPosition()
        }

    private fun calculateInitialScreenPosition(
        shouldIncrement: Boolean,
        extraScreens: Int
    ): Int =
        if (shouldIncrement) {
            extraScreens + 1
        } else {
            0
        }

    // Installation screens fill at most 80% of the progress bar
    override fun calculateProgress(): Int =
        round(screenPositionStack.last().toFloat() * 0.8f / totalScreens * 100).toInt()

    override fun increaseTotalScreensBy(extraScreens: Int) {
        totalScreens += extraScreens
    }

    /**
     * Sets the total outright and empties the stack, so the next movedToNewScreen takes the
     * initial-position path.
     */
    override fun initializeInstallationScreenConstraints(extraScreens: Int) {
        totalScreens = extraScreens
        screenPositionStack.clear()
    }

    override fun cleanUp() {
        totalScreens = 0
        screenPositionStack.clear()
    }

    override fun restoreTotalScreensAndScreenPositionStack(
        totalScreens: Int,
        screenPositionStack: ArrayDeque<Int>
    ) {
        // The incoming deque's elements are copied into the existing stack, which stays the same
        // object, so later changes to the argument do not reach it.
        this.totalScreens = totalScreens
        this.screenPositionStack.clear()
        this.screenPositionStack.addAll(screenPositionStack)
    }

    companion object {
        /**
         * Volatile plus the second null check inside synchronized makes concurrent first calls
         * share one instance.
         */
        @Volatile
        private var INSTANCE: InstallationProgressBarStateManager? = null

        fun getInstance(): InstallationProgressBarStateManager =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: InstallationProgressBarStateManagerImpl()
                    .also { INSTANCE = it }
            }
    }
}
