/*
 * Collects a numeric code from taps on a grid of key views, shows one dot per entered digit and
 * reports each change to an optional listener. Setup wires every digit key to append its label,
 * while the delete key removes the last digit on tap and clears everything on long press. The
 * submit button only signals onValueSubmitted without passing the code, so a listener must keep
 * the latest value from onValueChanged. Public methods let the host toggle enabling, dot
 * visibility, submit visibility and an alarm colour scheme.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ViewNumericKeypadBinding
import com.lorvirio.alarmmobile.commonui.util.setEnabledAndAlpha
import com.lorvirio.alarmmobile.commonui.util.setTint

class NumericKeypad(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    /**
     * Null until the host sets it; digits are still stored while it is null.
     */
    var onValueChangedListener: OnValueChangedListener? = null
    /**
     * Holds the ten digit keys plus the delete key, which is not a NumericKeypadKey and so is told
     * apart by type below.
     */
    private val keypadKeys: List<FrameLayout>
    private val dot: String
    private var code: String
    /**
     * Read from the maxCodeLength XML attribute, falling back to 10 when the layout omits it.
     */
    private var maxCodeLength: Int

    private val viewBinding = ViewNumericKeypadBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        keypadKeys = viewBinding.run {
            mutableListOf(
                    keypadKey1, keypadKey2, keypadKey3, keypadKey4, keypadKey5, keypadKey6, keypadKey7,
                    keypadKey8, keypadKey9, keypadKey0, keypadDelete
            )
        }
        dot = context.getString(R.string.arming_user_code_dot)
        code = ""

        // The TypedArray must be recycled even if reading fails, hence the try/finally.
        context.theme.obtainStyledAttributes(attrs, R.styleable.NumericKeypad, 0, 0).apply {
            try {
                maxCodeLength = getInt(R.styleable.NumericKeypad_maxCodeLength, 10)
            } finally {
                recycle()
            }
        }

        keypadKeys.forEach {
            if (it is NumericKeypadKey)
                // NumericKeypadKey.setOnClickListener attaches to its inner TextView, so addDigit
                // receives that TextView and can read the digit from its text.
                it.setOnClickListener(this::addDigit)
            else {
                it.setOnClickListener { deleteLastDigit() }
                // Returning true consumes the long press so a normal click (delete) does not also
                // fire.
                it.setOnLongClickListener {
                    clearCode()
                    true
                }
            }
        }

        viewBinding.btnDisarm.setOnClickListener {
            submitCode()
        }
    }

    private fun submitCode() {
        onValueChangedListener?.onValueSubmitted()
    }

    /**
     * Example: with maxCodeLength 4 and code "1234", a fifth press leaves the code unchanged and
     * only calls onValueMaxLengthReached.
     */
    private fun addDigit(view: View) {
        val value = (view as TextView).text.toString()

        if (code.length < maxCodeLength) {
            code += value

            onValueChangedListener?.apply {
                addDot()
                onValueChanged(code)
            }
        } else {
            onValueChangedListener?.onValueMaxLengthReached()
        }
    }

    private fun deleteLastDigit() {
        // Deleting on an empty code does nothing and sends no callback.
        if (code.isNotEmpty()) {
            code = code.dropLast(1)
            removeDot()
            onValueChangedListener?.onValueChanged(code)
        }
    }

    /**
     * Notifies the listener with an empty value even when the code was already empty.
     */
    fun clearCode() {
        code = ""
        onValueChangedListener?.onValueChanged("")
        viewBinding.dotsTextView.text = ""
    }

    /**
     * Digit keys take the enabled state on their inner text view, since that is where their click
     * listeners live.
     */
    fun setKeypadEnabled(isEnabled: Boolean) {
        keypadKeys.forEach {
            if (it is NumericKeypadKey)
                it.setKeyEnabledAndAlpha(isEnabled)
            else
                it.setEnabledAndAlpha(isEnabled)
        }

        viewBinding.btnDisarm.setEnabledAndAlpha(isEnabled)
    }

    fun setDisarmButtonVisibility(isVisible: Boolean) {
        viewBinding.btnDisarm.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Switches to a white-on-alarm-colour scheme; nothing here restores the original colours.
     */
    fun showActiveAlarmView() {
        with(viewBinding.keypadDeleteKey) {
            setTint(android.R.color.white)
        }
        viewBinding.keypadContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.panel_active_alarm))
        viewBinding.keypadLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.panel_active_alarm))
        with(viewBinding.btnDisarm) {
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
            setTextColor(ContextCompat.getColor(context, android.R.color.black))
        }
        viewBinding.dotsTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white))
    }

    private fun addDot() {
        viewBinding.dotsTextView.run {
            text = this.text.toString().plus(dot)
        }
    }

    /**
     * Drops one trailing character from the dots text, keeping it in step with the one digit
     * removed.
     */
    private fun removeDot() {
        viewBinding.dotsTextView.run {
            text = this.text.dropLast(1)
        }
    }

    fun setDotsViewVisibility(visibility: Int) {
        viewBinding.dotsTextView.visibility = visibility
    }

    /**
     * Callbacks are invoked on whatever thread handles the key click, normally the UI thread.
     */
    interface OnValueChangedListener {
        fun onValueChanged(value: String)
        fun onValueMaxLengthReached()
        fun onValueSubmitted()
    }

    companion object
}
