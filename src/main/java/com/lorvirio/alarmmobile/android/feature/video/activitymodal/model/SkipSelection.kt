package com.lorvirio.alarmmobile.android.feature.video.activitymodal.model

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.IPlaybackListener
import com.lorvirio.alarmmobile.util.Debouncer

/**
 * A helper class that supports integrated logic of [CameraPlaylistManager] to manage skip time
 * selection.
 *
 * This class maintains the selection of skip time by keeping track of index of skip time values
 * that were skipped.
 *
 * Please note that this class maintains state for the two directions controlled by
 * [CameraPlaylistManager]. Any changes to the class should consider that this class maintains
 * state and any changes to this requires asserting that all states are the same until [onDebounced]
 * is called which cleans the state.
 *
 * In general, this class implements a logic which is as follows:
 *
 * > ### Note: Rules
 * > 1. Default skip value is 15 seconds.
 * > 2. While the user is using the button to switch the skip time amount, increment the skip time
 * by one on each selection
 * > 3. If user changes direction then swap between currently selected skip time for the direction.
 * If the direction is now swapped, start with a skip value of 15 seconds.
 */
class SkipSelection(
    /**
     * A listener to notify of events triggered by this class that interact with the manager object.
     */
    private var managerListener: IPlaybackListener
) : Debouncer.DebouncerListener<Boolean> {

    /**
     * Last value shown on a button. It is recomputed on every press and is not cleared by
     * onDebounced.
     */
    private var skipTime: Int = 0

    /**
     * Current direction of the user's skip action.
     */
    private var currSkipDirection = SkipDirection.FAST_FORWARD

    /**
     * A list of available time values for skip intervals.
     */
    private val skipValues = getListOfSkipTimes()

    /**
     * Index value used to traverse [skipValues] positively, indicating an independent accumulation
     * of the value based on some specific skip direction.
     */
    private var positiveSkipIndex = 0

    /**
     * Index value used to traverse [skipValues] negatively, indicating a propagation from the
     * initial value in the skip direction.
     */
    private var negativeSkipIndex = 0

    /**
     * Sets the skip direction and determines the appropriate skip time based on the given direction.
     *
     * This function updates the [currSkipDirection] if it is the initial skip.
     * It also manages the [positiveSkipIndex] and [negativeSkipIndex] depending on whether the new
     * direction matches the current one.
     *
     * The function then proceeds to adjust the skip time based on the updated skip direction and
     * user interactions.
     *
     * @param newSkipDirection The direction to be set for skipping, either
     * [SkipDirection.FAST_FORWARD] or [SkipDirection.REWIND].
     */
    fun setSkipDirectionAndTime(
        newSkipDirection: SkipDirection
    ) {
        // After a debounce reset both indexes are zero, so the first press decides which direction
        // counts as current.
        if (isInitialSkip()) {
            currSkipDirection = newSkipDirection
        }

        // Every value assigned here comes from skipValues, whose largest entry is 90, so this
        // guard does not block any value produced by this class.
        if (skipTime <= 90) {
            // Each opposite press raises negativeSkipIndex, and the opposite button shows
            // skipValues[negativeSkipIndex]. For example, after two forward presses, one rewind
            // press shows 15.
            if (newSkipDirection != currSkipDirection) {
                negativeSkipIndex++

                if (positiveSkipIndex < negativeSkipIndex) {
                    // Once opposite presses outnumber forward ones, the opposite side becomes
                    // current. For example, with positive 2, a third rewind press gives negative
                    // 3, then positive 1, negative 0, and rewind shows 15.
                    currSkipDirection = currSkipDirection.flipDirection()

                    /*
                    Since every addition to index is opposite to the current direction,
                    we keep track of how many times the direction was incremented, positively. This
                    is essential to know how much value to propagate when we are negative indexing
                     */
                    positiveSkipIndex = negativeSkipIndex - positiveSkipIndex
                    negativeSkipIndex = 0
                }
            } else {
                // At the 90 cap, further presses lower negativeSkipIndex instead, which raises the
                // difference returned by getPositiveSkipChange.
                if (positiveSkipIndex < skipValues.size - 1) {
                    positiveSkipIndex++
                } else if (negativeSkipIndex > 0) {
                    negativeSkipIndex--
                }
            }
        }

        managerListener.onHideControls()

        // Both calls run, but only the one whose target equals newSkipDirection updates its
        // button. The other button keeps its icon.
        adjustSkipTimeForDirection(
            newSkipDirection,
            SkipDirection.FAST_FORWARD,
            managerListener::updateForwardButton,
            this::getForwardDrawable
        )
        adjustSkipTimeForDirection(
            newSkipDirection,
            SkipDirection.REWIND,
            managerListener::updateRewindButton,
            this::getRewindDrawable
        )
    }

    /**
     * Adjusts the skip time based on the given direction and updates the appropriate drawable.
     */
    private fun adjustSkipTimeForDirection(
        direction: SkipDirection,
        target: SkipDirection,
        onUpdate: (Int) -> Unit,
        drawableFor: (Int) -> Int
    ) {
        if (direction == target) {
            // The opposite side shows one list value, while the current side shows positive minus
            // negative, so opposite presses shrink it. For example, indexes 3 and 1 give 45 - 15 =
            // 30.
            skipTime = if (direction != currSkipDirection) {
                getSkipTime(negativeSkipIndex, skipValues)
            } else {
                getPositiveSkipChange()
            }
            onUpdate(drawableFor(skipTime))
        }
    }

    /**
     *  Resets the index such that selection of [SkipDirection] and skip length resets
     * to default values
     */
    override fun onDebounced(value: Boolean) {
        // currSkipDirection is kept, but the next press is initial and overwrites it.
        positiveSkipIndex = 0
        negativeSkipIndex = 0
        managerListener.resetSkipButtons()
    }

    override fun onDebounceValueScheduled(value: Boolean) {}

    /**
     * Returns `true` if no skips have been made, i.e., both `positiveSkipIndex` and
     * `negativeSkipIndex` are zero.
     *
     * An initial skip is one where no previous skip has been made in either direction.
     */
    private fun isInitialSkip() = positiveSkipIndex == 0 && negativeSkipIndex == 0

    /**
     * Calculates the positive skip time difference between the skip values corresponding to
     * `positiveSkipIndex` and `negativeSkipIndex`.
     *
     * @return The time difference between the positive skip value and the negative skip value.
     */
    fun getPositiveSkipChange() =
        getSkipTime(positiveSkipIndex, skipValues) - getSkipTime(negativeSkipIndex, skipValues)

    fun getSkipDirection() = currSkipDirection

    /**
     * Provides the appropriate drawable resource based on the given skip time for fast-forward.
     *
     * @param skipTime The skip time value.
     * @return The corresponding drawable resource ID.
     */
    fun getForwardDrawable(skipTime: Int) = when (skipTime) {
        // Any value not listed here, including 0, falls back to the 15-second icon.
        30 -> R.drawable.icn_step_forward_30_sec
        45 -> R.drawable.icn_step_forward_45_sec
        60 -> R.drawable.icn_step_forward_60_sec
        75 -> R.drawable.icn_step_forward_75_sec
        90 -> R.drawable.icn_step_forward_90_sec
        else -> R.drawable.icn_step_forward_15_sec
    }

    /**
     * Provides the appropriate drawable resource based on the given skip time for rewind.
     *
     * @param skipTime The skip time value.
     * @return The corresponding drawable resource ID.
     */
    fun getRewindDrawable(skipTime: Int) = when (skipTime) {
        30 -> R.drawable.icn_step_back_30_sec
        45 -> R.drawable.icn_step_back_45_sec
        60 -> R.drawable.icn_step_back_60_sec
        75 -> R.drawable.icn_step_back_75_sec
        90 -> R.drawable.icn_step_back_90_sec
        else -> R.drawable.icn_step_back_15_sec
    }

    /**
     * Generates a list of skip time values, starting from 0 and ending at 90, with an increment of 15.
     *
     * @return A list of integer values representing skip times.
     */
    fun getListOfSkipTimes() = (0..90).step(15).toList()

    /**
     * Retrieves the skip time from the provided list based on the given index. The index is
     * coerced to be within the bounds of the list.
     *
     * @param index The index of the desired skip time in the list.
     * @param list The list of skip times.
     * @return The skip time value at the specified index.
     */
    fun getSkipTime(index: Int, list: List<Int>) = list[index.coerceIn(0, list.size - 1)]
}
