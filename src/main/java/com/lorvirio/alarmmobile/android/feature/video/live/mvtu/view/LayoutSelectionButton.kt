/*
 * Treats an optional image and an optional selector view as one layout button. Both views share
 * one click listener, and select and unselect change the image tint and the selector's visibility
 * together. Every call skips a null view.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view

import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.R as commonUiR
import com.lorvirio.alarmmobile.commonui.util.setTint

class LayoutSelectionButton(
    private val image: ImageView?,
    private val selector: View?
) {

    private var btnClickListener: View.OnClickListener? = null

    fun setOnClickListener(clickListener: View.OnClickListener) {
        image?.setOnClickListener(clickListener)
        selector?.setOnClickListener(clickListener)
        btnClickListener = clickListener
    }

    fun select() {
        image?.setTint(R.color.adc_accent_uiblue)
        selector?.isVisible = true
    }

    fun unselect() {
        image?.setTint(commonUiR.color.base_gray_60)
        selector?.isVisible = false
    }

    /**
     * Calls the stored listener twice, first with the image and then with the selector; it does
     * nothing before setOnClickListener has been called.
     */
    fun performClick() {
        btnClickListener?.onClick(image)
        btnClickListener?.onClick(selector)
    }
}
