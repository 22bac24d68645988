/*
 * Builds a row holding a title, a tinted glyph and a seek bar, inflated from
 * SeekbarSettingsLayoutBinding into this ConstraintLayout. The params constructor chains to the
 * three-argument one, which inflates the views first, and then applies max, title, image, tint and
 * progress. Callers reach the SeekBar through getBar, for example to add listeners. enable and
 * disable switch input on and off and dim the title and glyph.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorvirio.alarmmobile.android.databinding.SeekbarSettingsLayoutBinding
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

class BasicSettingSeekBarLayout: ConstraintLayout {

    private val viewBinding: SeekbarSettingsLayoutBinding

    /**
     * Inflates with attachToParent true, so the bound views become children of this layout, then
     * asks for full width and content height.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        viewBinding = SeekbarSettingsLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * max is set before progress because SeekBar clamps progress to its current max. With max 200
     * and currentValue 150, setting progress first against the default max of 100 would give 100,
     * but this order keeps 150.
     */
    constructor(params: BasicSettingSeekBarParams) : this(params.context, params.attrs, params.defStyleAttr) {
        // Set the max value in the seekbar
        viewBinding.settingsSeekbar.max = params.max

        // Set the title
        viewBinding.settingsTitle.setText(params.titleRes)

        // Set the image
        viewBinding.settingsImageView.setImageResource(params.glyph)
        BaseBrandingUtils.setImageViewTint(viewBinding.settingsImageView, params.glyphColor)

        // Set the current progress
        viewBinding.settingsSeekbar.progress = params.currentValue
    }

    fun getBar(): SeekBar {
        return viewBinding.settingsSeekbar
    }

    fun enable() {
        with(viewBinding) {
            settingsTitle.alpha = 1.0f
            settingsImageView.imageAlpha = 255
            settingsSeekbar.isEnabled = true
        }
    }

    /**
     * Dims to about half: title alpha 0.5 and image alpha 127 out of 255; enable restores 1.0 and
     * 255.
     */
    fun disable() {
        with(viewBinding) {
            settingsTitle.alpha = .5f
            settingsImageView.imageAlpha = 127
            settingsSeekbar.isEnabled = false
        }
    }

    companion object
}
