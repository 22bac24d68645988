package com.lorvirio.alarmmobile.commonui.util

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.polling.PollingIdProvider

private const val DISABLED_ALPHA = 0.5f
private const val PRESSED_ALPHA = 0.5f
private const val ENABLED_ALPHA = 1f
private const val REVEAL_DURATION_MS = 300L
private const val MOVING_ELEVATION_DP = 8f

/**
 * Enables or disables the view; a disabled view is drawn at half opacity.
 */
fun View.setEnabledAndAlpha(enabled: Boolean) {
    isEnabled = enabled
    alpha = if (enabled) ENABLED_ALPHA else DISABLED_ALPHA
}

/**
 * Applies the fade touch effect to this view alone.
 */
fun View.setButtonFade(pollingIdProvider: PollingIdProvider?) =
    setButtonFade(arrayOf(this), false, pollingIdProvider)

/**
 * Applies the fade touch effect: while this view is pressed, every view of [linkedViews] is drawn
 * faded, and they return to full opacity when the touch ends. Nothing fades while
 * [pollingIdProvider] is polling, since a command is then pending (a view that sets its fade
 * before it has its provider, as the thermostat card's does, always fades). [consumeTouchEvent] tells
 * whether the touch stops here or also goes on to the view's click handling.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.setButtonFade(
    linkedViews: Array<View>,
    consumeTouchEvent: Boolean,
    pollingIdProvider: PollingIdProvider?
) {
    setOnTouchListener { _, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> if (pollingIdProvider?.isPolling != true) {
                linkedViews.forEach { it.alpha = PRESSED_ALPHA }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                linkedViews.forEach { it.alpha = ENABLED_ALPHA }
        }
        consumeTouchEvent
    }
}

/**
 * Takes a color resource ID and resolves it through this view's context.
 */
fun View.applyBackgroundColor(@ColorRes color: Int) =
    setBackgroundColor(ContextCompat.getColor(context, color))

/**
 * Gives the view the standard ripple of a selectable item.
 */
fun View.applySelectableBackground() {
    val outValue = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    setBackgroundResource(outValue.resourceId)
}

/**
 * Shows a list row as being dragged: raised, on the elevated background.
 */
fun View.applyMovingState() {
    applyBackgroundColor(R.color.background_elevated)
    ViewCompat.setElevation(this, MOVING_ELEVATION_DP * resources.displayMetrics.density)
}

/**
 * Restores a list row's resting look after [applyMovingState]: flat, with its bottom border.
 */
fun View.applyBackgroundWithBottomBorder() {
    setBackgroundResource(R.drawable.bottom_border_background)
    ViewCompat.setElevation(this, 0f)
}

/**
 * Makes the view ignore taps.
 */
fun View.disableClick() {
    setOnClickListener(null)
    isClickable = false
}

/**
 * Fades the view in after [delay] milliseconds.
 */
fun View.revealWithAnimation(delay: Long) {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(ENABLED_ALPHA).setStartDelay(delay).setDuration(REVEAL_DURATION_MS).start()
}

/**
 * @return True while the soft keyboard is shown in this view's window.
 */
fun View.isKeyboardVisible(): Boolean =
    ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false

/**
 * Focuses the view and opens the soft keyboard for it.
 */
fun View.showKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Closes the soft keyboard, and takes the focus away from the view if [clearFocus] is set.
 */
fun View.hideKeyboard(clearFocus: Boolean) {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(windowToken, 0)
    if (clearFocus) {
        clearFocus()
    }
}
