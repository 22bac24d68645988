/*
 * Connects an ExoPlayer `Player` to on-screen controls and keeps the two in step. One
 * `ComponentListener` receives both player events and user input (button clicks and seek bar
 * drags) and routes them into `updatePlayPauseButton`, `updateNavigation` and `updateProgress`.
 * Those three refresh methods only act while the view is visible and attached to a window.
 * `updateProgress` reposts itself to tick while playback is active, and every interaction re-arms
 * the auto-hide callback. All seeks from the bar, rewind, fast forward and replay-after-end pass
 * through `seekTo` and the current `SeekDispatcher`.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import com.lorvirio.alarmmobile.android.databinding.AlarmPlaybackControlViewBinding
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.util.Util
import java.util.Formatter
import java.util.Locale

/**
 * Playback controls of [AlarmPlayerView]: play/pause, rewind, fast forward, the progress bar with
 * position and duration, and the previous/next clip buttons with the clip number. It hides itself
 * after [showTimeoutMs] of no interaction; a non-positive timeout keeps it shown.
 */
class AlarmPlaybackControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Told when the controls are shown or hidden, with [View.VISIBLE] or [View.GONE].
     */
    fun interface VisibilityListener {
        /**
         * The value passed is the visibility that `show` or `hide` has just set, and it is sent
         * only when the visibility actually changes.
         */
        fun onVisibilityChange(visibility: Int)
    }

    /**
     * Performs the seeks the controls ask for. Returns whether the seek was dispatched.
     */
    fun interface SeekDispatcher {
        /**
         * When this returns false, `seekTo` refreshes the progress so the bar snaps back to the
         * player's real position.
         */
        fun dispatchSeek(player: Player, windowIndex: Int, positionMs: Long): Boolean
    }

    /**
     * Inflated with attach set to true, so the control layout becomes this view's child.
     */
    private val binding = AlarmPlaybackControlViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val componentListener = ComponentListener()
    /**
     * This builder and formatter are reused by every `stringForTime` call instead of being
     * allocated on each tick.
     */
    private val formatBuilder = StringBuilder()
    private val formatter = Formatter(formatBuilder, Locale.getDefault())

    private var player: Player? = null
    private var visibilityListener: VisibilityListener? = null
    private var seekDispatcher: SeekDispatcher = DEFAULT_SEEK_DISPATCHER
    private var rewindIncrementMs = DEFAULT_REWIND_MS
    private var fastForwardIncrementMs = DEFAULT_FAST_FORWARD_MS
    private var prevClickListener: View.OnClickListener? = null
    private var nextClickListener: View.OnClickListener? = null
    /**
     * Set for the whole time a user drags the thumb. While it is set, `updateProgress` leaves the
     * position text and primary progress alone, so the periodic refresh does not pull the thumb
     * away from the finger.
     */
    private var isDragging = false

    /**
     * How long the controls stay up after the last interaction; non-positive keeps them shown.
     */
    var showTimeoutMs = DEFAULT_SHOW_TIMEOUT_MS

    /**
     * Both runnables are kept as fields so that `removeCallbacks` cancels the exact instances that
     * were posted.
     */
    private val updateProgressAction = Runnable { updateProgress() }
    private val hideAction = Runnable { hide() }

    /**
     * `componentListener` becomes the handler for seek bar changes and button clicks, so player
     * events and user input all land in one object.
     */
    init {
        binding.initProgress(componentListener)
        binding.initButtons(componentListener)
    }

    /**
     * The player the controls drive; null detaches them.
     */
    fun setPlayer(player: Player?) {
        // Returning early for the same instance keeps the listener from being registered twice.
        if (this.player === player) {
            return
        }
        // The old player is unhooked before the swap, so its events no longer reach these
        // controls.
        this.player?.removeListener(componentListener)
        this.player = player
        player?.addListener(componentListener)
        updateAll()
    }

    fun setVisibilityListener(listener: VisibilityListener?) {
        visibilityListener = listener
    }

    /**
     * A null dispatcher restores the default, which seeks the player directly.
     */
    fun setSeekDispatcher(seekDispatcher: SeekDispatcher?) {
        this.seekDispatcher = seekDispatcher ?: DEFAULT_SEEK_DISPATCHER
    }

    fun setRewindIncrementMs(rewindMs: Int) {
        rewindIncrementMs = rewindMs
        // Refreshing right away disables the rewind button at once when the increment is zero or
        // negative.
        updateNavigation()
    }

    fun setFastForwardIncrementMs(fastForwardMs: Int) {
        fastForwardIncrementMs = fastForwardMs
        updateNavigation()
    }

    /**
     * Both clip buttons start enabled with these listeners.
     */
    fun setPrevNextOnClickListeners(prevClickListener: View.OnClickListener?, nextClickListener: View.OnClickListener?) {
        this.prevClickListener = prevClickListener
        this.nextClickListener = nextClickListener
        // A null listener leaves that button's current state as it is.
        prevClickListener?.let { binding.setExoPrev(true, it) }
        nextClickListener?.let { binding.setExoNext(true, it) }
    }

    fun setPrevButtonEnabled(isEnabled: Boolean) {
        // Without a listener set, this call has no effect.
        prevClickListener?.let { binding.setExoPrev(isEnabled, it) }
    }

    fun setNextButtonEnabled(isEnabled: Boolean) {
        nextClickListener?.let { binding.setExoNext(isEnabled, it) }
    }

    fun hidePreviousNextButtons() {
        binding.hideExoPrevNext()
    }

    fun showExoPrevNextButtons() {
        binding.showExoPrevNext()
    }

    fun setClipNumberText(text: String) {
        binding.setExoClipNumberText(text)
    }

    fun hideClipNumberText() {
        binding.hideExoClipNumberText()
    }

    /**
     * Shows the controls, then hides them after [showTimeoutMs].
     */
    fun show() {
        // Only the first `show` notifies the listener and refreshes the controls; later calls just
        // restart the hide timeout.
        if (!isVisible()) {
            visibility = View.VISIBLE
            visibilityListener?.onVisibilityChange(visibility)
            updateAll()
        }
        hideAfterTimeout()
    }

    fun hide() {
        if (isVisible()) {
            visibility = View.GONE
            visibilityListener?.onVisibilityChange(visibility)
            // Stops the progress ticks and the pending auto-hide while the controls are hidden.
            removeCallbacks(updateProgressAction)
            removeCallbacks(hideAction)
        }
    }

    fun isVisible(): Boolean = visibility == View.VISIBLE

    private fun hideAfterTimeout() {
        removeCallbacks(hideAction)
        // When the view is not attached, nothing is posted; `onAttachedToWindow` schedules the
        // timeout later.
        if (showTimeoutMs > 0 && isAttachedToWindow) {
            postDelayed(hideAction, showTimeoutMs.toLong())
        }
    }

    private fun updateAll() {
        updatePlayPauseButton()
        updateNavigation()
        updateProgress()
    }

    private fun updatePlayPauseButton() {
        if (!isVisible() || !isAttachedToWindow) {
            return
        }
        // A player in the ended state counts as not playing, so the play button shows and can
        // restart the clip.
        val playing = player?.let { it.playWhenReady && it.playbackState != Player.STATE_ENDED } ?: false
        binding.exoPlay.visibility = if (playing) View.GONE else View.VISIBLE
        binding.exoPause.visibility = if (playing) View.VISIBLE else View.GONE
    }

    @Suppress("DEPRECATION")
    private fun updateNavigation() {
        if (!isVisible() || !isAttachedToWindow) {
            return
        }
        // With no player, nothing is seekable, so rewind, fast forward and the bar are all
        // disabled.
        val seekable = player?.isCurrentWindowSeekable ?: false
        setButtonEnabled(rewindIncrementMs > 0 && seekable, binding.exoRew)
        setButtonEnabled(fastForwardIncrementMs > 0 && seekable, binding.exoFfwd)
        binding.exoProgress.isEnabled = seekable
    }

    private fun setButtonEnabled(enabled: Boolean, view: View) {
        view.isEnabled = enabled
        // Disabled buttons stay visible but are dimmed to 30% opacity.
        view.alpha = if (enabled) 1f else 0.3f
        view.visibility = View.VISIBLE
    }

    /**
     * Refreshes position, duration and the bar, and repeats every second while playing.
     */
    private fun updateProgress() {
        if (!isVisible() || !isAttachedToWindow) {
            return
        }
        val currentPlayer = player
        // An unknown duration is treated as 0, which pins both bar values to 0 through
        // `progressBarValue`.
        val duration = currentPlayer?.duration?.takeIf { it != C.TIME_UNSET } ?: 0L
        val position = currentPlayer?.currentPosition ?: 0L
        val bufferedPosition = currentPlayer?.bufferedPosition ?: 0L
        binding.exoDuration.text = stringForTime(duration)
        if (!isDragging) {
            binding.exoPosition.text = stringForTime(position)
            binding.exoProgress.progress = progressBarValue(position, duration)
        }
        binding.exoProgress.secondaryProgress = progressBarValue(bufferedPosition, duration)

        // Any pending tick is cancelled before one is posted again, so at most one tick is ever
        // queued.
        removeCallbacks(updateProgressAction)
        val playbackState = currentPlayer?.playbackState ?: Player.STATE_IDLE
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            // This aligns the next tick with a whole second of position. For example, at position
            // 2350 the delay is 650, so the next update lands at 3000.
            val delayMs = if (currentPlayer?.playWhenReady == true && playbackState == Player.STATE_READY) {
                1000 - (position % 1000)
            } else {
                // While paused or buffering, the controls poll once per second.
                1000L
            }
            postDelayed(updateProgressAction, delayMs)
        }
    }

    private fun stringForTime(timeMs: Long): String = Util.getStringForTime(formatBuilder, formatter, timeMs)

    /**
     * Multiplying before dividing keeps precision. For example, position 30000 with duration
     * 120000 gives 30000*1000/120000 = 250.
     */
    private fun progressBarValue(positionMs: Long, durationMs: Long): Int =
        if (durationMs <= 0L) 0 else ((positionMs * PROGRESS_BAR_MAX) / durationMs).toInt()

    /**
     * This is the inverse of `progressBarValue`. For example, progress 250 with duration 120000
     * gives 30000 ms; an unknown or zero duration gives 0.
     */
    private fun positionValue(progress: Int): Long {
        val duration = player?.duration?.takeIf { it != C.TIME_UNSET } ?: 0L
        return if (duration <= 0L) 0L else (duration * progress) / PROGRESS_BAR_MAX
    }

    @Suppress("DEPRECATION")
    private fun seekTo(positionMs: Long) {
        // With no player attached, a seek request is dropped.
        val currentPlayer = player ?: return
        if (!seekDispatcher.dispatchSeek(currentPlayer, currentPlayer.currentWindowIndex, positionMs)) {
            // The seek was refused, so the bar goes back to the player's real position.
            updateProgress()
        }
    }

    private fun rewind() {
        val currentPlayer = player ?: return
        if (rewindIncrementMs > 0) {
            // The target is clamped at 0. For example, position 3000 with a 5000 ms increment
            // seeks to 0.
            seekTo(maxOf(currentPlayer.currentPosition - rewindIncrementMs, 0L))
        }
    }

    private fun fastForward() {
        val currentPlayer = player ?: return
        if (fastForwardIncrementMs > 0) {
            val duration = currentPlayer.duration
            val target = currentPlayer.currentPosition + fastForwardIncrementMs
            // The target is clamped only when the duration is known. For example, 110000 + 15000
            // with duration 120000 seeks to 120000; with an unset duration it seeks to 125000.
            seekTo(if (duration != C.TIME_UNSET) minOf(target, duration) else target)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching cancels the hide callback, so it has to be re-armed here. `updateAll` also
        // restarts the progress ticks that detaching removed.
        if (isVisible()) {
            hideAfterTimeout()
        }
        updateAll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pending callbacks are removed so that nothing runs against a detached view.
        removeCallbacks(updateProgressAction)
        removeCallbacks(hideAction)
    }

    private inner class ComponentListener : Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {

        override fun onPlaybackStateChanged(playbackState: Int) {
            updatePlayPauseButton()
            updateProgress()
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            updatePlayPauseButton()
            updateProgress()
        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            updateNavigation()
            updateProgress()
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // The controls must not hide in the middle of a drag.
            removeCallbacks(hideAction)
            isDragging = true
        }

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                // Only the position text follows the thumb; the real seek waits for release.
                binding.exoPosition.text = stringForTime(positionValue(progress))
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            isDragging = false
            // The drag produces exactly one seek, at the point where the thumb is released.
            seekTo(positionValue(seekBar.progress))
            hideAfterTimeout()
        }

        override fun onClick(view: View) {
            val currentPlayer = player ?: return
            when (view) {
                binding.exoPlay -> {
                    // Once playback has ended, the player is sent back to 0 before play, so the
                    // clip restarts from the beginning.
                    if (currentPlayer.playbackState == Player.STATE_ENDED) {
                        seekTo(0L)
                    }
                    currentPlayer.playWhenReady = true
                }
                binding.exoPause -> currentPlayer.playWhenReady = false
                binding.exoRew -> rewind()
                binding.exoFfwd -> fastForward()
            }
            // Each click handled here re-arms the auto-hide, except when there is no player,
            // because then the handler returns early.
            hideAfterTimeout()
        }
    }

    companion object {
        const val DEFAULT_REWIND_MS = 5000
        const val DEFAULT_FAST_FORWARD_MS = 15000
        const val DEFAULT_SHOW_TIMEOUT_MS = 5000
        /**
         * This is the scale of the bar values produced and read by `progressBarValue` and
         * `positionValue`.
         */
        private const val PROGRESS_BAR_MAX = 1000L

        /**
         * The default always reports success, so `seekTo` never triggers its refresh path.
         */
        private val DEFAULT_SEEK_DISPATCHER = SeekDispatcher { player, windowIndex, positionMs ->
            player.seekTo(windowIndex, positionMs)
            true
        }
    }
}
