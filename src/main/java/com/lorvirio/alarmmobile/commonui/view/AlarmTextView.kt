/*
 * Base text view whose subclasses choose a text color through two hooks. The color is applied only
 * when shouldApplyColor is true and getTextColor differs from UNSET_COLOR.
 */
package com.lorvirio.alarmmobile.commonui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Class that makes all styling for text easier to maintain.
 *
 */
open class AlarmTextView : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet?)
            : super(context, attrs)


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    /**
     * Runs only for views inflated from XML, so a view built in code gets neither the hook color
     * nor the locale text direction.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        if(shouldApplyColor() && !isInEditMode && getTextColor() != UNSET_COLOR) {
            setTextColor(getTextColor())
        }
        textDirection = TEXT_DIRECTION_LOCALE
    }

    /**
     * Null hides the view and empties its text. Any non-null string, even an empty one, shows it.
     */
    fun displayTextOrHide(text: String?) {
        if (text != null) {
            setText(text)
            visibility = VISIBLE
        } else {
            setText("")
            visibility = GONE
        }
    }

    protected open fun getTextColor(): Int {
        return UNSET_COLOR
    }

    protected open fun shouldApplyColor(): Boolean {
        return false
    }

    companion object {
        private const val UNSET_COLOR = -1
    }
}
