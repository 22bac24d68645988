/*
 * A LinearLayout that inflates the card overlay button layout into itself and restyles the whole
 * view on each update call. Both update overloads set the label, content description, one colour
 * for text and glyph tint, and the enabled state. They then rebuild the margins and background,
 * stack the children vertically and centre them, and apply the TalkBack button role.
 */
package com.lorvirio.alarmmobile.commonui.view.card

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.databinding.CardOverlayButtonBinding
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils
import com.lorvirio.alarmmobile.commonui.util.setTalkBackRole
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

class CardButtonView(context: Context) : LinearLayout(context) {
    /**
     * The layout is inflated with this view as parent, so its children end up inside this
     * LinearLayout.
     */
    private val cardOverlayButtonBinding = CardOverlayButtonBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * Unpacks a CardButton, including its mutable buttonEnabled flag, into the explicit overload.
     */
    fun update(button: CardOverlayAdapter.CardButton) {
        update(button.buttonText, button.buttonGlyphRes, button.buttonColor, button.buttonEnabled)
    }

    fun update(
        buttonText: String,
        glyphRes: Int,
        color: Int,
        enabled: Boolean
    ) {
        setButtonText(buttonText)
        // The content description repeats the visible label so TalkBack reads the same text.
        contentDescription = buttonText
        setButtonTextColor(color)
        setButtonImage(glyphRes)
        setButtonImageColor(color)

        isEnabled = enabled
        // Dimming to 0.5 alpha gives disabled buttons a visible cue alongside isEnabled.
        alpha = if (enabled) 1f else 0.5f

        // Layout params are rebuilt on every update, replacing any params the parent had assigned.
        setLayoutParameters()
    }

    private fun setButtonText(text: String) {
        cardOverlayButtonBinding.buttonText.text = text
    }

    private fun setButtonTextColor(color: Int) {
        cardOverlayButtonBinding.buttonText.setTextColor(color)
    }

    private fun setButtonImage(glyphRes: Int) {
        cardOverlayButtonBinding.buttonGlyph.setImageResource(glyphRes)
    }

    private fun setButtonImageColor(color: Int) {
        BaseBrandingUtils.setImageViewTint(
            cardOverlayButtonBinding.buttonGlyph,
            color
        )
    }

    private fun setLayoutParameters() {
        // Update layout parameters
        val params: ViewGroup.MarginLayoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        // The bottom margin is 4dp, converted to pixels for the current screen density.
        params.setMargins(
            0,
            0,
            0,
            ScreenUtils.dpToPixels(4f)
        )
        // Start and end are set separately from setMargins so the 5dp gaps follow the layout
        // direction.
        params.marginStart = ScreenUtils.dpToPixels(5f)
        params.marginEnd = ScreenUtils.dpToPixels(5f)
        layoutParams = params

        //Update background
        context?.let {
            background = ContextCompat.getDrawable(it, R.drawable.background_button_single_no_outline)
        }
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        // Set accessibility talkback role
        val roleText = resources.getString(R.string.accessibility_role_button)
        setTalkBackRole(roleText)
    }

}
