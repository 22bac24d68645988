package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.DownstreamAudioButtonState

/**
 * The button that mutes and unmutes the downstream audio of the player. Clicks on its container,
 * a larger touch target, are handled as clicks on the button. A tap asks the listener for the
 * opposite of the current state; Hidden and Disabled ignore taps.
 */
class DownstreamAudioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), View.OnClickListener {

    private var state: DownstreamAudioButtonState = DownstreamAudioButtonState.Hidden
    private var buttonListener: IDownstreamAudioButtonListener? = null
    private var container: View? = null

    fun initButton(btnListener: IDownstreamAudioButtonListener, buttonContainer: View) {
        buttonListener = btnListener
        container = buttonContainer
        buttonContainer.setOnClickListener(this)
        setOnClickListener(this)
        updateButtonState(state)
    }

    override fun onClick(v: View?) {
        when (state) {
            DownstreamAudioButtonState.UnMuted -> buttonListener?.onMuteButtonClick()
            DownstreamAudioButtonState.Muted -> buttonListener?.onUnMuteButtonClick()
            else -> return
        }
    }

    fun updateButtonState(newState: DownstreamAudioButtonState) {
        state = newState
        if (newState.buttonIcon != 0) {
            setImageResource(newState.buttonIcon)
        }
        contentDescription = newState.contentDescription?.let { context.getString(it) }
        visibility = newState.buttonVisibility
        alpha = newState.buttonAlpha
        container?.let { buttonContainer ->
            buttonContainer.visibility = newState.buttonVisibility
            // A disabled button is read out without the "double tap to activate" hint.
            ViewCompat.setAccessibilityDelegate(buttonContainer, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    if (newState.ignoreTalkbackActionDescription) {
                        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
                        info.isClickable = false
                    }
                }
            })
        }
    }
}
