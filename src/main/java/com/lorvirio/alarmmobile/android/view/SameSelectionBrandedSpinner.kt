package com.lorvirio.alarmmobile.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.lorvirio.alarmmobile.android.AlarmMobile

/**
 * A [BrandedSpinner] that reports selecting the item it already shows
 * through onNothingSelected of its item selected listener.
 */
class SameSelectionBrandedSpinner : BrandedSpinner {
    constructor(context: Context, attrs: AttributeSet) : this(context,
        attrs,
        android.R.attr.spinnerStyle)

    @SuppressLint("WrongConstant")
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Assumes a background is set; SRC_ATOP tints only its non-transparent pixels.
        val spinnerBkgnd = background

        //Tint the background with the branded toolbar text color
        spinnerBkgnd.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat((context.applicationContext as AlarmMobile).
        brandingManager. getToolbarTextColor(context), BlendModeCompat.SRC_ATOP)
    }

    override fun setSelection(position: Int) {
        // Compared before super, which updates selectedItemPosition. Re-selecting the same
        // position fires no onItemSelected, so it is signalled through onNothingSelected instead.
        val hidePopup = position == selectedItemPosition
        super.setSelection(position)
        if (hidePopup) {
            onItemSelectedListener?.onNothingSelected(this)
        }
    }
}
