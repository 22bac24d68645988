/*
 * Cycles the play/pause button through three singleton states, each carrying a drawable and an
 * accessibility string. Play and Resume both lead to Pause, and Pause leads to Resume. No
 * nextState returns Play, so it can only be a starting state.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.states

import com.lorvirio.alarmmobile.android.R

sealed class PlayPauseButtonState(val buttonIcon: Int, val contentDescription: Int) {
    abstract fun nextState(): PlayPauseButtonState

    object Play : PlayPauseButtonState(R.drawable.icn_player_play, R.string.accessibility_play) {
        override fun nextState(): Pause {
            return Pause
        }
    }

    object Resume : PlayPauseButtonState(R.drawable.icn_player_play, R.string.accessibility_resume) {
        override fun nextState(): Pause {
            return Pause
        }
    }

    object Pause : PlayPauseButtonState(R.drawable.icn_player_pause, R.string.accessibility_pause) {
        override fun nextState(): Resume {
            return Resume
        }
    }
}
