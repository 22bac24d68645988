/*
 * Applies a color filter chosen from a color state list, either read from the imageTint attribute
 * or set in code, and re-evaluates it whenever the drawable state changes. The one-argument
 * constructor reads no attributes, so tint stays null until it is set.
 */
package com.lorvirio.alarmmobile.commonui.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageView
import com.lorvirio.alarmmobile.commonui.R

@SuppressLint("AppCompatCustomView")
open class TintableImageView : ImageView {

    private var tint: ColorStateList? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.TintableImageView, defStyleAttr, 0)
        tint = array.getColorStateList(R.styleable.TintableImageView_imageTint)
        array.recycle()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // A stateful list is resolved against the current drawable state, and a non-stateful one
        // is reapplied from its default color.
        tint?.let {
            if (it.isStateful) {
                updateTintColor()
            }
            else {
                setImageTintColor(it.defaultColor)
            }
        }
    }

    fun setColorFilter(tint: ColorStateList) {
        this.tint = tint
        // The list is stored before filtering so later state changes keep using it; 0 is the
        // fallback color when no state matches.
        setColorFilter(tint.getColorForState(drawableState, 0))
    }

    fun setImageTintColor(color: Int) {
        // Wraps the single color in a one-color list, which also replaces any stored stateful
        // tint.
        val filterList = ColorStateList.valueOf(color)
        setColorFilter(filterList)
    }

    private fun updateTintColor() {
        tint?.let {
            setColorFilter(it.getColorForState(drawableState, 0))
        }
    }
}
