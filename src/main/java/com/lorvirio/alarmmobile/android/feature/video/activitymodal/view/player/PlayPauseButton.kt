/*
 * An image button that steps through play, pause and resume states and reports each click to an
 * optional listener. A click in Play or Pause first calls the listener's matching method and then
 * moves to state.nextState(). A click in Resume only reports and leaves the state alone. Callers
 * can also force the icon and state from outside with onSetPlayIcon and onSetPauseIcon, for
 * example when playback changes on its own.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.player

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.PlayPauseButtonState

class PlayPauseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), View.OnClickListener {

    private var state: PlayPauseButtonState = PlayPauseButtonState.Play
    private var buttonListener: IPlayPauseButtonListener? = null

    init {
        updateButtonState(PlayPauseButtonState.Play)
        setOnClickListener(this)
    }

    fun setButtonListener(btnListener: IPlayPauseButtonListener) {
        buttonListener = btnListener
    }

    override fun onClick(v: View?) {
        when (state) {
            PlayPauseButtonState.Play -> {
                // The listener hears about the state being left before the icon changes; with no
                // listener set, the state still advances.
                buttonListener?.onPlayButtonClick()
                updateButtonState(state.nextState())
            }
            PlayPauseButtonState.Pause -> {
                buttonListener?.onPauseButtonClick()
                updateButtonState(state.nextState())
            }
            PlayPauseButtonState.Resume -> {
                buttonListener?.onResumeButtonClick()
                // Resume is never left by a click; the icon stays until a caller sets Play or
                // Pause.
                return
            }
        }
    }

    private fun updateButtonState(state: PlayPauseButtonState) {
        setImageResource(state.buttonIcon)
        // The icon, the stored state and the accessibility description are set together, so they
        // stay in step.
        this.state = state
        contentDescription = context.getString(state.contentDescription)
    }

    fun onSetPlayIcon() {
        updateButtonState(PlayPauseButtonState.Play)
    }

    fun onSetPauseIcon() {
        updateButtonState(PlayPauseButtonState.Pause)
    }
}
