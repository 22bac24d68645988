package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.TextAlignmentWrapperLayoutBinding
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.commonui.R as CommonUiR

class AlarmTextAlignmentWrapper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)  :
    RelativeLayout(context, attrs, defStyle) {

    private val textAlignmentWrapperBinding: TextAlignmentWrapperLayoutBinding =
        TextAlignmentWrapperLayoutBinding.inflate( LayoutInflater.from(context), this, true)

    init {
        /**
         *  Reads icon, bold attribute of the text and longest text that
         *  can possibly be displayed
         */
        if (attrs != null) {
            // Default style attribute and resource are 0, so only values from XML and the theme
            // apply.
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.AlarmTextAlignmentWrapper, 0, 0
            )
            // 0 is the unset resource id, which hides the icon.
            setIcon(typedArray.getResourceId(R.styleable.AlarmTextAlignmentWrapper_text_thumbnail, 0))
            // Default 1 keeps the layout's own alignment; only 0 changes it.
            setWrapperTextAlignment(typedArray.getInt(R.styleable.AlarmTextAlignmentWrapper_text_alignment, 1))
            showText(typedArray.getBoolean(R.styleable.AlarmTextAlignmentWrapper_show_text, true))
            setBold(typedArray.getBoolean(R.styleable.AlarmTextAlignmentWrapper_text_bold, false))
            setLongestTextPossible(typedArray.getString(R.styleable.AlarmTextAlignmentWrapper_text_longest_placeholder))
            // The array goes back to the pool and must not be read after this.
            typedArray.recycle()
        }
    }

    private fun setWrapperTextAlignment(alignment: Int) {
        // Any value other than 0, including the default 1, leaves the constraints untouched.
        when (alignment) {
            // 0 aligns the texts to the start
            0 -> setLayoutGravity()
        }
    }

    /**
     * Set visibility of the "__text used__" section
     */
    private fun showText(visibility: Boolean) {
        textAlignmentWrapperBinding.textUsed.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    private fun setBold(isBold: Boolean) {
        if (isBold) {
            textAlignmentWrapperBinding.textUsed.setTypeface(
                textAlignmentWrapperBinding.textUsed.getTypeface(),
                Typeface.BOLD)
        }
    }

    /**
     *  Customization of the Icon
     */
    fun setIcon(iconRes: Int) {
        // A resource id of 0 means no icon, so the view is hidden instead of loaded.
        if (iconRes != 0) {
            textAlignmentWrapperBinding.iconIcon.visibility = View.VISIBLE
            textAlignmentWrapperBinding.iconIcon.setImageResource(iconRes)
            BaseBrandingUtils.setImageViewTint(
                textAlignmentWrapperBinding.iconIcon,
                ContextCompat.getColor(
                    textAlignmentWrapperBinding.iconIcon.context,
                    CommonUiR.color.card_text_color,
                )
            )

        } else {
            textAlignmentWrapperBinding.iconIcon.visibility = View.GONE
        }
    }

    /**
     *  set a longest string that the "not used" text will display
     *  (used to create an empty space on the screen) instead of the real text
     */
    private fun setLongestTextPossible(longestText: String?) {
        // setting up proper longest possible text
        if (longestText.equals("08:00 AM") && BaseDateUtils.is24HourFormat(context)) {
            // textNotUsed only reserves width; with the 24-hour setting the reserved width is that
            // of "8:00 AM" instead of "08:00 AM".
            textAlignmentWrapperBinding.textNotUsed.text = "8:00 AM"
        } else {
            // A missing attribute gives null here, so the placeholder reserves no width.
            textAlignmentWrapperBinding.textNotUsed.text = longestText
        }

        /**
         * In the layout editor, show the placeholder text
         */
        if (isInEditMode) textAlignmentWrapperBinding.textUsed.text = longestText
    }

    /**
     *  Connect textUsed and textNotUsed to attach them to the start
     *
     *  Therefore leaving space before or after
     */
    private fun setLayoutGravity() {
        val layout = textAlignmentWrapperBinding.constraintLayout
        val constraintSet = ConstraintSet()
        // Cloning keeps every existing constraint, so only the two changes below differ.
        constraintSet.clone(layout)
        // align start, connect textUsed start side to the start side of textNotUsed
        constraintSet.connect(
            textAlignmentWrapperBinding.textUsed.id,
            ConstraintSet.START,
            textAlignmentWrapperBinding.textNotUsed.id,
            ConstraintSet.START
        )
        // Removing the old END link leaves textUsed held only at its start, so extra space falls
        // after it.
        constraintSet.clear(textAlignmentWrapperBinding.textUsed.id, ConstraintSet.END)
        constraintSet.applyTo(layout)
    }

    fun setText(carTripDistance: String) {
        // Changes only the visible text; the width reserved by textNotUsed stays the same.
        textAlignmentWrapperBinding.textUsed.text = carTripDistance
    }
}
