/*
 * Provides a bottom action bar button for the safety button alarm flow. The constructor inflates
 * its layout into this view and sets the icon and label from XML attributes. Afterwards,
 * setStatusColor and hideStatus show or hide a colored status indicator.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.alarmflow.ui.customview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.feature.safetybutton.R
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonActionBarItemViewBinding

class SafetyButtonBottomActionBarButton : LinearLayout  {
    val attrs: AttributeSet
    private var binding: SafetyButtonActionBarItemViewBinding

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.attrs = attrs
        binding = SafetyButtonActionBarItemViewBinding.inflate(LayoutInflater.from(context),this,true)
        // Both attributes are read before recycle; an unset attribute yields null, which leaves
        // the icon or the text empty.
        val typedArray = context.obtainStyledAttributes(attrs,R.styleable.SafetyButtonBottomActionBarButton)

        val icon = typedArray.getDrawable(R.styleable.SafetyButtonBottomActionBarButton_actionBarButtonIcon)
        val text = typedArray.getString(R.styleable.SafetyButtonBottomActionBarButton_actionBarButtonText)

        typedArray.recycle()

        binding.actionBarButtonText.text = text
        binding.actionBarButtonIcon.setImageDrawable(icon)
    }

    fun setStatusColor(color : Int) {
        binding.actionBarButtonIconStatus.let {
            it.visibility = View.VISIBLE

            // color is a resource id resolved here; if the background is not a GradientDrawable,
            // the indicator still becomes visible but keeps its existing color.
            val drawable = it.background as? GradientDrawable
            drawable?.setColor(ContextCompat.getColor(it.context, color))

            invalidate()
        }
    }

    fun hideStatus() {
        binding.actionBarButtonIconStatus.let{
            it.visibility = View.GONE
            invalidate()
        }
    }
}
