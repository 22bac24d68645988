/*
 * Runs a microphone button for doorbell video calls in one of two modes chosen by setIsFullDuplex.
 * In push-to-talk mode a touch listener reports a press on ACTION_DOWN and a release on ACTION_UP
 * or ACTION_CANCEL. In full-duplex mode a click listener starts the call on the first tap and then
 * toggles mute on each tap. Each action goes to a PushTalkButtonListener, which is first asked for
 * microphone permission. Two flags, hasPushButtonPressed and isMicMuted, choose the icon, tint,
 * background and accessibility text.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.live.view.OpenEyeStreamPttButtonState
import com.lorvirio.alarmmobile.commonui.R as CR
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription

/**
 * Custom [AppCompatImageButton] used to handled the Push-to-Talk state for interacting with Doorbell video.
 * The Push-to-Talk feature has two modes; Push-to-Talk and Full-Duplex. This button handles the state for both modes.
 */
class PushTalkImageButton(context: Context, attrs: AttributeSet) :
    AppCompatImageButton(context, attrs), View.OnTouchListener, View.OnClickListener {
    /**
     * When null, touches are still consumed and full-duplex clicks still toggle the mute flag and
     * icon, but no callback fires.
     */
    var buttonListener: PushTalkButtonListener? = null

    /**
     * Becomes true once the full-duplex call has started, either by the first click or by
     * showMicrophoneEnabled, and stays true until resetState.
     */
    private var hasPushButtonPressed = false
    private var isFullDuplex = false
    private var isNonDoorbell = false
    private var isMicMuted = true

    init {
        init()
    }

    fun setNonDoorbell(isNonDoorbell: Boolean) {
        this.isNonDoorbell = isNonDoorbell
    }

    private fun init() {
        // Initialize push-to-talk state
        setIsFullDuplex(false)
    }

    /**
     * Resets only the flags. The drawable and listeners stay as they are until setIsFullDuplex or
     * another UI update runs.
     */
    fun resetState() {
        hasPushButtonPressed = false
        isMicMuted = true
        isFullDuplex = false
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean = handlePushToTalkState(event)

    private fun handlePushToTalkState(event: MotionEvent?): Boolean {
        // Detect when Push-to-Talk button is pressed
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            // In full-duplex mode ACTION_DOWN is not consumed here and falls through to return
            // false.
            if (!isFullDuplex) {
                buttonListener?.apply {
                    if (!hasMicrophonePermission()) {
                        requestMicrophonePermissionWithRationale()
                    } else {
                        onPushToTalkPressed()
                    }
                }

                return true
            }
        }

        // Detect when Push-to-Talk button is released
        if (event != null && event.action == MotionEvent.ACTION_UP || event != null && event.action == MotionEvent.ACTION_CANCEL) {
            buttonListener?.apply {
                if (hasMicrophonePermission()) {
                    if (isFullDuplex) {
                        handleFullDuplexState()
                    } else {
                        onPushToTalkReleased()
                    }
                }
            }

            return true
        }

        return false
    }

    override fun onClick(view: View?) {
        buttonListener?.apply {
            if (!hasMicrophonePermission()) {
                requestMicrophonePermissionWithRationale()
                // A non-local return out of the inline apply block, so onClick exits without
                // changing any state.
                return
            }
        }
        handleFullDuplexState()
    }

    private fun handleFullDuplexState() {
        // Trace from a fresh button: the first click calls onCallPushed, then
        // onUnmutePressed(true) because isMicMuted starts true, which leaves the mic unmuted. The
        // second click calls onMutePressed, and the third calls onUnmutePressed(false).
        var firstPress = false

        // First press of the button starts the Full-Duplex call
        if (!hasPushButtonPressed) {
            buttonListener?.onCallPushed()

            hasPushButtonPressed = true
            firstPress = true
        }

        // Toggle the mic muted state
        if (!isMicMuted) {
            buttonListener?.onMutePressed()
        } else {
            buttonListener?.onUnmutePressed(firstPress)
        }

        isMicMuted = !isMicMuted

        updateFullDuplexUi()
    }

    fun setIsFullDuplex(isFullDuplex: Boolean) {
        this.isFullDuplex = isFullDuplex

        // Both listeners are cleared first, so afterwards exactly one is attached: touch for
        // push-to-talk or click for full duplex.
        setOnClickListener(null)
        setOnTouchListener(null)

        if (isFullDuplex) {
            updateFullDuplexUi()

            setOnClickListener(this)
        } else {
            setPushToTalkUi()

            setOnTouchListener(this)
        }
    }

    private fun setFullDuplexImageAndBackground(
        @DrawableRes imageId: Int,
        @ColorRes tintId: Int,
        @DrawableRes backgroundId: Int,
        @StringRes contentDescription: Int,
        @StringRes talkBackActionDescription: Int,
    ) {
        setImageAndBackground(imageId, tintId, backgroundId, contentDescription)

        context.getString(talkBackActionDescription).apply {
            setTalkBackActionDescription(this)
        }
    }

    private fun setImageAndBackground(
        @DrawableRes imageId: Int,
        @ColorRes tintId: Int,
        @DrawableRes backgroundId: Int,
        @StringRes contentDescription: Int,
    ) {
        setImageDrawable(ContextCompat.getDrawable(context, imageId))
        imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, tintId))
        background = ContextCompat.getDrawable(context, backgroundId)
        setContentDescription(context.resources.getString(contentDescription))
        // Clickable only in full-duplex mode; push-to-talk depends on the touch listener instead.
        // This runs after setIsFullDuplex clears the listeners, so this value is the one that
        // stays.
        isClickable = isFullDuplex
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    /**
     * Copies the mute and started flags from another instance but keeps this button's own mode,
     * then redraws for that mode. Buttons marked non-doorbell keep their own state.
     */
    fun updateStateFromExistingButton(otherButton: PushTalkImageButton) {
        // We don't need to update the state for non-doorbell cameras
        if (!isNonDoorbell) {
            isMicMuted = otherButton.isMicMuted
            hasPushButtonPressed = otherButton.hasPushButtonPressed

            // Refresh UI to reflect State
            if (isFullDuplex) {
                updateFullDuplexUi()
            } else {
                setPushToTalkUi()
            }
        }
    }

    /**
     * Chooses one of three looks: not yet started (contact icon, or a green mic for non-doorbell
     * cameras), started and muted, or started and unmuted. The first two both announce muted and
     * offer an unmute action.
     */
    private fun updateFullDuplexUi() {
        if (!hasPushButtonPressed) {
            if (isNonDoorbell) {
                setFullDuplexImageAndBackground(
                    CR.drawable.icn_mic,
                    R.color.green,
                    R.drawable.background_doorbell_mic_mute,
                    R.string.accessibility_doorbell_muted,
                    R.string.accessibility_doorbell_unmute,
                )
            } else {
                setFullDuplexImageAndBackground(
                    R.drawable.icn_feature_contact,
                    R.color.white,
                    R.drawable.background_doorbell_talk,
                    R.string.accessibility_doorbell_muted,
                    R.string.accessibility_doorbell_unmute,
                )
            }
        } else if (isMicMuted) {
            setFullDuplexImageAndBackground(
                R.drawable.icn_mic_muted,
                R.color.black,
                R.drawable.background_doorbell_mic_mute,
                R.string.accessibility_doorbell_muted,
                R.string.accessibility_doorbell_unmute,
            )
        } else {
            setFullDuplexImageAndBackground(
                CR.drawable.icn_mic,
                R.color.white,
                R.drawable.background_doorbell_mic_unmute,
                R.string.accessibility_doorbell_unmuted,
                R.string.accessibility_doorbell_mute,
            )
        }
    }

    private fun setPushToTalkUi() {
        if (isNonDoorbell) {
            setImageAndBackground(
                CR.drawable.icn_mic,
                R.color.green,
                R.drawable.background_doorbell_mic_mute,
                R.string.accessibility_doorbell_hold_to_talk,
            )
        } else {
            setImageAndBackground(
                CR.drawable.icn_mic,
                R.color.white,
                R.drawable.background_doorbell_talk,
                R.string.accessibility_doorbell_hold_to_talk,
            )
        }
    }

    /**
     * Has an effect only before the call has started. For example, showMicrophoneEnabled(true) on
     * a fresh button marks it started and unmuted, so a later click skips onCallPushed and mutes
     * instead. Any later call here is ignored.
     */
    fun showMicrophoneEnabled(isMicEnabled: Boolean) {
        if (!hasPushButtonPressed) {
            hasPushButtonPressed = true
            this.isMicMuted = !isMicEnabled
            updateFullDuplexUi()
        }
    }

    /**
     * Takes the tint, background and content description from the state object, with a fixed mic
     * icon. Unlike the full-duplex path, it sets no TalkBack action.
     */
    fun updateOpenEyeStreamMicrophoneState(openEyeStreamPttButtonState: OpenEyeStreamPttButtonState) {
        setImageAndBackground(
            CR.drawable.icn_mic,
            openEyeStreamPttButtonState.micIconColor,
            openEyeStreamPttButtonState.micIconBackground,
            openEyeStreamPttButtonState.micActionRes,
        )
    }

    /**
     * hasMicrophonePermission is checked on every press, release and click. On a press or click, a
     * false result calls requestMicrophonePermissionWithRationale instead of the action; on a
     * release, the event is simply consumed.
     */
    interface PushTalkButtonListener {
        fun onPushToTalkPressed()

        fun onPushToTalkReleased()

        fun onCallPushed()

        fun onMutePressed()

        fun onUnmutePressed(isFirstPress: Boolean)

        fun hasMicrophonePermission(): Boolean

        fun requestMicrophonePermissionWithRationale()
    }
}
