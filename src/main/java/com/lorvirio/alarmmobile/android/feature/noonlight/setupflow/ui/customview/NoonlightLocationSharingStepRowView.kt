/*
 * A setup-flow row that inflates its own layout into itself and fills a step number and a step
 * label from two XML string attributes.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.customview

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightLocationSharingStepRowBinding

class NoonlightLocationSharingStepRowView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    private lateinit var viewBinding: NoonlightLocationSharingStepRowBinding

    init {
        init(context, attributeSet)
    }

    /**
     * With no attribute set the labels keep their layout text. If an attribute is missing from the
     * set, getString returns null, so that label is cleared. The TypedArray is recycled once both
     * strings are read.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        viewBinding = NoonlightLocationSharingStepRowBinding.inflate(LayoutInflater.from(context), this, true)
        attrs?.also {
            val attributes: TypedArray =
                context.obtainStyledAttributes(attrs, R.styleable.NoonlightLocationSharingStepRowView)
            viewBinding.stepNumber.text = attributes.getString(R.styleable.NoonlightLocationSharingStepRowView_locationSharingStepDotText)
            viewBinding.stepText.text = attributes.getString(R.styleable.NoonlightLocationSharingStepRowView_locationSharingStepText)
            attributes.recycle()
        }
    }
}
