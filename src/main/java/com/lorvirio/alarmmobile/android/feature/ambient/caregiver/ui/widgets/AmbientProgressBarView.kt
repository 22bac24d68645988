/*
 * A circular progress bar with an icon, value text and an optional label. It is configured once
 * from XML attributes and then refreshed through update. init reads the icon, icon size, text
 * sizes, the arc's start and sweep angles and the stroke width from the AmbientProgressBarView
 * styleable, each with a fallback. update then pushes an AmbientProgressBarModel's values, colour,
 * icon and text. A model id of -1 leaves the icon unchanged and untinted, and the bar then uses
 * light gray.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.AmbientProgressBarViewBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.AmbientProgressBarModel
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils
import com.lorvirio.alarmmobile.commonui.util.setTint

class AmbientProgressBarView(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {

    private lateinit var ambientProgressBarViewBinding: AmbientProgressBarViewBinding

    init {
        init(context, attributeSet)
    }

    @SuppressLint("ResourceType")
    private fun init(context: Context, attributeSet: AttributeSet?) {
        ambientProgressBarViewBinding = AmbientProgressBarViewBinding.inflate(LayoutInflater.from(context), this, true)
        if (attributeSet != null) {
            context.obtainStyledAttributes(attributeSet, R.styleable.AmbientProgressBarView).run {
                // Falls back to GlyphConstants.NONE_GLYPH when the layout sets no icon attribute.
                val iconId: Int = getResourceId(R.styleable.AmbientProgressBarView_progressBarIcon, GlyphConstants.NONE_GLYPH)
                ambientProgressBarViewBinding.progressBarIcon.setImageResource(iconId)

                val defaultIconDimensionPixels = resources.getDimensionPixelSize(CommonUiR.dimen.glyph_size_medium)
                val iconSize = getDimensionPixelSize(R.styleable.AmbientProgressBarView_progressBarIconSize, defaultIconDimensionPixels)
                // Width and height both take iconSize, so the icon is always square; a 24px
                // attribute, for example, gives a 24x24 icon.
                val layoutParams = ambientProgressBarViewBinding.progressBarIcon.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.width = iconSize
                layoutParams.height = iconSize

                val labelText = getText(R.styleable.AmbientProgressBarView_progressBarValueLabel)
                // The label keeps the visibility from its layout unless the attribute supplies
                // non-empty text.
                if (!labelText.isNullOrEmpty()) {
                    ambientProgressBarViewBinding.progressBarValueLabel.text = labelText
                    ambientProgressBarViewBinding.progressBarValueLabel.visibility = VISIBLE
                }

                val valueTextSize = getDimensionPixelSize(R.styleable.AmbientProgressBarView_valueTextSize, resources.getDimensionPixelSize(CommonUiR.dimen.text_size_extra_large))
                // The size is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
                // second time.
                ambientProgressBarViewBinding.progressBarValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize.toFloat())

                val labelTextSize = getDimensionPixelSize(R.styleable.AmbientProgressBarView_labelTextSize, resources.getDimensionPixelSize(CommonUiR.dimen.text_size_medium))
                ambientProgressBarViewBinding.progressBarValueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize.toFloat())

                // Without these attributes the start angle is 0 and the sweep is 360 degrees.
                val startAngleDeg = getFloat(R.styleable.AmbientProgressBarView_circularProgressBarStartDeg, 0f)
                val sweepAngleDeg = getFloat(R.styleable.AmbientProgressBarView_circularProgressBarSweepDeg, 360f)
                ambientProgressBarViewBinding.circularProgressBar.updateAngleDeg(startAngleDeg, sweepAngleDeg)

                // The default is 4dp converted to pixels, which matches getDimension returning
                // pixels.
                val strokeWidth = getDimension(R.styleable.AmbientProgressBarView_progressBarStroke, ScreenUtils.dpToPixels(4))
                ambientProgressBarViewBinding.circularProgressBar.updateStrokeWidth(strokeWidth)
                // Releases the TypedArray after every attribute has been read; none may be read
                // after this.
                recycle()
            }
        }
    }

    fun update(model: AmbientProgressBarModel) {
        // An id of -1 has no colour to look up, so the bar then takes its default light gray.
        ambientProgressBarViewBinding.circularProgressBar.update(model.currentValue, model.maxValue,
            if (model.iconColorResId != -1) model.iconColorResId else CommonUiR.color.light_gray)

        // An icon id of -1 keeps the icon set from XML.
        if (model.iconResId != -1) {
            ambientProgressBarViewBinding.progressBarIcon.setImageResource(model.iconResId)
        }
        // An id of -1 also skips the tint, so the icon keeps its current colour.
        if (model.iconColorResId != -1) {
            ambientProgressBarViewBinding.progressBarIcon.setTint(model.iconColorResId)
        }
        // The value text is replaced on every update, with no -1 check.
        ambientProgressBarViewBinding.progressBarValue.text = model.formattedValue
    }

    companion object
}
