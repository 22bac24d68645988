/*
 * Shows a feeling face inside a colored circle with a border, plus an optional last-updated label,
 * using an inflated AmbientFeelingViewBinding. Construction reads styled attributes for the
 * starting feeling, the margin around the image container and the three border drawables. Feeling
 * codes 1, 2 and 3 select the bad, ok and good faces with red, yellow and green colors; any other
 * code shows a gray "?" on a neutral background. setHighlightStatus colors the circle and border,
 * setFeelingStatus sets the face, and both update overloads call the two together.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientFeelingViewBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.InitialDrawable
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrInvisible

class AmbientFeelingImageView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {

    private lateinit var viewBinding: AmbientFeelingViewBinding

    /**
     * These hold drawable resource ids and stay -1 until read from attributes. setHighlightStatus
     * treats -1 as no border and clears the image.
     */
    private var feelingCircleBorderRed = -1
    private var feelingCircleBorderYellow = -1
    private var feelingCircleBorderGreen = -1

    init {
        init(context, attributeSet)
    }

    private fun init(context: Context, attributeSet: AttributeSet?) {
        // The binding is inflated and attached first because setFeelingStatus and the margin code
        // below read from viewBinding.
        viewBinding = AmbientFeelingViewBinding.inflate(LayoutInflater.from(context), this, true)

        attributeSet?.let { set ->
            val array = context.obtainStyledAttributes(set, R.styleable.AmbientFeelingImageView)

            // If the attribute is missing, the value falls back to 0, which shows the "?" face.
            setFeelingStatus(array.getInt(R.styleable.AmbientFeelingImageView_feeling_status, 0))

            val imageContainer = viewBinding.feelingImageContainer
            val layoutParams = imageContainer.layoutParams as LayoutParams
            // The same margin is applied to all four sides. Without the attribute it is the
            // ambient_feeling_card_icon_padding dimension.
            val margin = array.getDimensionPixelSize(
                R.styleable.AmbientFeelingImageView_feeling_image_margin,
                resources.getDimensionPixelSize(R.dimen.ambient_feeling_card_icon_padding)
            )
            layoutParams.setMarginStart(margin)
            layoutParams.setMarginEnd(margin)
            layoutParams.topMargin = margin
            layoutParams.bottomMargin = margin
            imageContainer.layoutParams = layoutParams

            // Each color's border can be overridden in XML; otherwise the bold border drawable of
            // that color is used.
            feelingCircleBorderGreen = array.getResourceId(
                R.styleable.AmbientFeelingImageView_feeling_circle_border_green,
                R.drawable.ambient_green_circle_border_bold
            )
            feelingCircleBorderRed = array.getResourceId(
                R.styleable.AmbientFeelingImageView_feeling_circle_border_red,
                R.drawable.ambient_red_circle_border_bold
            )
            feelingCircleBorderYellow = array.getResourceId(
                R.styleable.AmbientFeelingImageView_feeling_circle_border_yellow,
                R.drawable.ambient_yellow_circle_border_bold
            )

            // The TypedArray is recycled only after its last read.
            array.recycle()
        }
    }

    /**
     * The listener is forwarded to the image container, so only taps on the circle fire it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        viewBinding.feelingImageContainer.setOnClickListener(l)
    }

    /**
     * With showHighlight false the circle stays neutral gray whatever the feeling, but the face
     * still reflects it. For example, update(1, "Today", false) shows the bad face in a gray ring
     * with "Today" visible.
     */
    fun update(feeling: Int, lastUpdated: String?, showHighlight: Boolean) {
        if (showHighlight) {
            setHighlightStatus(feeling)
        } else {
            setDefaultHighlightStatus()
        }
        setFeelingStatus(feeling)
        setLastUpdatedDate(lastUpdated)
    }

    /**
     * This always highlights and removes the date label with GONE.
     */
    fun update(feeling: Int) {
        setHighlightStatus(feeling)
        setFeelingStatus(feeling)
        viewBinding.lastUpdatedDate.visibility = View.GONE
    }

    fun setLastUpdatedDate(lastUpdatedStr: String?) {
        viewBinding.lastUpdatedDate.apply {
            // The label is hidden when the string is null or empty, and its text is reset to "" so
            // an older date does not remain.
            setVisibilityVisibleOrInvisible(!lastUpdatedStr.isNullOrEmpty())
            text = lastUpdatedStr.orEmpty()
        }
    }

    /**
     * The typeface argument applies only to codes 1 to 3; other codes reset the label to
     * Typeface.DEFAULT. For example, feeling 2 tints with ambient_circle_yellow_color and shows
     * feelingCircleBorderYellow.
     */
    fun setHighlightStatus(feeling: Int, lastUpdatedTextTypeface: Typeface = Typeface.DEFAULT) {
        val color: Int
        val border: Int
        when (feeling) {
            1 -> {
                color = R.color.ambient_circle_red_color
                border = feelingCircleBorderRed
                viewBinding.lastUpdatedDate.typeface = lastUpdatedTextTypeface
            }
            2 -> {
                color = R.color.ambient_circle_yellow_color
                border = feelingCircleBorderYellow
                viewBinding.lastUpdatedDate.typeface = lastUpdatedTextTypeface
            }
            3 -> {
                color = R.color.ambient_circle_green_color
                border = feelingCircleBorderGreen
                viewBinding.lastUpdatedDate.typeface = lastUpdatedTextTypeface
            }
            else -> {
                color = R.color.ambient_feeling_faces_background
                border = -1
                viewBinding.lastUpdatedDate.typeface = Typeface.DEFAULT
            }
        }

        viewBinding.feelingImageContainer.backgroundTintList = context?.getColorStateList(color)
        if (border != -1) {
            viewBinding.feelingBorder.setImageResource(border)
        } else {
            viewBinding.feelingBorder.setImageDrawable(null)
        }
    }

    private fun setFeelingStatus(feeling: Int) {
        // Unknown codes, including 0, get an InitialDrawable drawing "?".
        viewBinding.feelingImageContainer.foreground = when (feeling) {
            1 -> ContextCompat.getDrawable(context, R.drawable.icn_feeling_bad)
            2 -> ContextCompat.getDrawable(context, R.drawable.icn_feeling_ok)
            3 -> ContextCompat.getDrawable(context, R.drawable.icn_feeling_good)
            else -> InitialDrawable(
                context, "?", com.lorvirio.alarmmobile.commonui.R.dimen.text_size_xxx_large,
                com.lorvirio.alarmmobile.commonui.R.color.gray_40, R.color.transparent
            )
        }
    }

    /**
     * Unlike the else branch of setHighlightStatus, this shows a gray border instead of none.
     */
    private fun setDefaultHighlightStatus() {
        viewBinding.feelingImageContainer.backgroundTintList =
            context?.getColorStateList(R.color.ambient_feeling_faces_background)
        viewBinding.feelingBorder.setImageResource(R.drawable.ambient_gray_circle_border_bold)
        viewBinding.lastUpdatedDate.typeface = Typeface.DEFAULT
    }
}
