/*
 * A custom layout that shows either a ready image button with its text or an active button with a
 * border, and reports presses on the ready button to a registered listener. Inflation, the ready
 * image from the NoonlightPanicButton styleable, the touch handler and the initial ready state are
 * all set up once in init. The animation loop posts a single runnable to the UI thread, and that
 * runnable is given this view as its change listener. Each onAnimationChanged call animates both
 * active views over 800 ms and reposts the runnable 800 ms later, until stopButtonAnimation clears
 * it.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightPanicButtonBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.animation.NoonlightButtonAnimationChangeListener
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.animation.NoonlightButtonAnimationRunnable
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler

class NoonlightPanicButton(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet), NoonlightButtonAnimationChangeListener {

    /**
     * Shared by start, stop and onAnimationChanged, and non-null only while the loop should keep
     * running; onAnimationChanged reposts only while it is set.
     */
    private var buttonAnimationRunnable: NoonlightButtonAnimationRunnable? = null

    private var listener: OnActiveButtonTouchListener? = null

    private lateinit var panicButtonViewBinding: NoonlightPanicButtonBinding

    init {
        init(context, attributeSet)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun init(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        panicButtonViewBinding = NoonlightPanicButtonBinding.inflate(inflater, this, true)
        // Everything after inflation, including the touch listener and the initial ready state,
        // runs only inside this block.
        attrs?.let { attrSet ->
            val typedArray = context.obtainStyledAttributes(attrSet, R.styleable.NoonlightPanicButton)
            panicButtonViewBinding.run {
                // Falls back to the default ready drawable when the readyButtonSrc attribute is
                // not set on the view.
                noonlightReadyButton.setImageResource(typedArray.getResourceId(
                        R.styleable.NoonlightPanicButton_readyButtonSrc, R.drawable.noonlight_ready_button))
                noonlightReadyButton.setOnTouchListener { _, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // If setListener has not been called yet, the touch is still consumed
                            // but reported nowhere.
                            listener?.onHold()
                        }

                        // CANCEL is treated like UP, so a hold the system takes away still ends
                        // with onRelease.
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            listener?.onRelease()
                        }
                    }
                    // Returning true consumes the whole gesture, so the matching UP also reaches
                    // this listener. Actions other than DOWN, UP and CANCEL are ignored.
                    true
                }
                // Starts in ready mode: the ready image and text are visible, and the active
                // button and border are gone.
                setState(false)
            }
            typedArray.recycle()
        }
    }

    fun setListener(listener: OnActiveButtonTouchListener) {
        this.listener = listener
    }

    /**
     * The two groups are always opposite: true shows only the active button and border, false
     * shows only the ready button and text.
     */
    private fun setState(isActiveButtonShowing: Boolean) {
        panicButtonViewBinding.let {
            it.noonlightReadyButton.visibility = if (!isActiveButtonShowing) View.VISIBLE else View.GONE
            it.noonlightReadyButtonText.visibility = if (!isActiveButtonShowing) View.VISIBLE else View.GONE
            it.noonlightActiveButton.visibility = if (isActiveButtonShowing) View.VISIBLE else View.GONE
            it.noonlightActiveButtonBorder.visibility = if (isActiveButtonShowing) View.VISIBLE else View.GONE
        }
    }

    fun updateState(isActiveButtonShowing: Boolean) {
        setState(isActiveButtonShowing)
        invalidate()
    }

    fun startButtonAnimation() {
        // Reuses an existing runnable rather than creating a new one on each start.
        if (buttonAnimationRunnable == null) {
            buttonAnimationRunnable = NoonlightButtonAnimationRunnable(this)
        }
        buttonAnimationRunnable?.let { runnable ->
            UiThreadHandler().post(runnable)
        }
    }

    fun stopButtonAnimation() {
        buttonAnimationRunnable?.let { runnable ->
            UiThreadHandler().removeCallbacks(runnable)
        }
        // Clearing the field is what stops a callback that is already queued from reposting itself
        // in onAnimationChanged.
        buttonAnimationRunnable = null
    }

    override fun onAnimationChanged(currentButtonScale: Float, currentButtonBorderScale: Float, currentAlphaValue: Float) {
        panicButtonViewBinding.run {
            // Each end action writes the target scale onto the view itself once its 800 ms
            // animation finishes.
            noonlightActiveButton.animate().scaleX(currentButtonScale).scaleY(currentButtonScale)
                    .setDuration(800).withEndAction { updateScaleValues(noonlightActiveButton, currentButtonScale) }
            noonlightActiveButtonBorder.animate().scaleX(currentButtonBorderScale).scaleY(currentButtonBorderScale)
                    .alpha(currentAlphaValue).setDuration(800).withEndAction {
                        updateScaleValues(noonlightActiveButtonBorder, currentButtonBorderScale)
                    }
        }
        // Reposts after the same 800 ms the animations last, so each step begins as the previous
        // one ends, for example at 0, 800 and 1600 ms.
        buttonAnimationRunnable?.let { runnable ->
            UiThreadHandler().postDelayed(runnable, 800L)
        }
    }

    private fun updateScaleValues(view: View, scale: Float) {
        view.scaleX = scale
        view.scaleY = scale
    }

    companion object

    /**
     * Implemented by callers to learn when the ready button is pressed (onHold) and when it is
     * released or cancelled (onRelease).
     */
    interface OnActiveButtonTouchListener {
        fun onHold()
        fun onRelease()
    }
}
