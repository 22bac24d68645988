/*
 * Compound legend entry that inflates legend_item_layout into itself and fills an image and a text
 * label from the LegendItemView styleable attributes. It reads the text, the glyph drawable and an
 * optional tint from XML. The lateinit fields are set only when both the context and the attribute
 * set are non-null.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.util.setTint
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView
import com.lorvirio.alarmmobile.core.view.RtlImageView

/**
 * The attribute set is required, so this view is built from XML layouts.
 */
class LegendItemView(context: Context?, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    private lateinit var legendGlyph: RtlImageView
    private lateinit var legendText: AlarmTextView

    init {
        // If context or attributes are null, the layout is still inflated, but the lateinit fields
        // stay unset and any later access to them would throw.
        init(context, attributeSet)
    }

    fun init(context: Context?, attributeSet: AttributeSet?) {
        // Passing this as root attaches the inflated children to this LinearLayout, so the
        // findViewById calls below can find them.
        inflate(context, R.layout.legend_item_layout, this)
        context?.let { localContext ->
            attributeSet?.let { safeAttributeSet ->
                legendGlyph = findViewById(R.id.legend_glyph)
                legendText = findViewById(R.id.legend_text)

                val typedArray: TypedArray = localContext.obtainStyledAttributes(
                    safeAttributeSet, R.styleable.LegendItemView
                )
                // getText returns null when legend_text is missing, which leaves the label empty.
                val text = typedArray.getText(R.styleable.LegendItemView_legend_text)
                legendText.text = text
                // A missing legend_background_resource gives null, which clears the glyph image.
                val drawable = typedArray.getDrawable(
                    R.styleable.LegendItemView_legend_background_resource
                )
                legendGlyph.setImageDrawable(drawable)
                // Tints only when the attribute is present. getResourceId then returns the
                // referenced color id, with black as the fallback when the value is not a resource
                // reference.
                if (typedArray.hasValue(R.styleable.LegendItemView_legend_background_tint)) {
                    legendGlyph.setTint(
                        typedArray.getResourceId(R.styleable.LegendItemView_legend_background_tint, R.color.black)
                    )
                }
                // Recycling must come after the last read from the TypedArray.
                typedArray.recycle()
            }
        }
    }

}
