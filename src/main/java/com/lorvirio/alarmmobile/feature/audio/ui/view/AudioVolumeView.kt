/*
 * A compound volume control that inflates a seek bar, a mute button, a speaker button, a
 * percentage label and a text label. XML attributes set the mute, percent and text options during
 * construction. update(VolumeItem) then pushes a model's volume, mute and fixed-volume state into
 * the widgets. Each flag setter reruns the private update(), so the widgets always reflect the
 * latest flags. User actions go out through Listener: drags, touch start and stop, mute toggles
 * and speaker taps. The percentage label and the speaker button replace each other, depending on
 * showPercent.
 */
package com.lorvirio.alarmmobile.feature.audio.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.SeekBar

import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.feature.audio.R
import com.lorvirio.alarmmobile.feature.audio.databinding.AudioVolumeSelectorBinding
import com.lorvirio.alarmmobile.model.audio.businessobject.VolumeItem

open class AudioVolumeView : LinearLayout {
    private var showPercent = false
    private var isMutable = false
    private var volumeItem: VolumeItem? = null
    private lateinit var viewBinding: AudioVolumeSelectorBinding
    private var listener: Listener? = null

    interface Listener {
        fun onVolumeChanged(volume: Int)
        fun onStartTrackingVolume()
        fun onStopTrackingVolume(seekBarValue: Int)
        fun onMuteClicked(isMuted: Boolean)
        fun onSpeakerButtonClicked()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    /**
     * Re-enabling turns the speaker button back on even after setSpeakerClickable(false). Call
     * that method again afterwards if it must stay off.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        viewBinding.audioMuteButtonContainer.isEnabled = enabled
        viewBinding.audioSpeakerButton.isEnabled = enabled
        viewBinding.audioVolumeSeekbar.isEnabled = enabled
        alpha = if (enabled) 1f else 0.5f
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        viewBinding = AudioVolumeSelectorBinding.inflate(LayoutInflater.from(context), this, true)
        attrs?.run {
            context.theme.obtainStyledAttributes(attrs, R.styleable.AudioVolumeView, 0, 0)
                .apply {
                    try {
                        // Only attributes present in the XML are visited. An absent showPercent
                        // leaves the field false, despite the true default passed to getBoolean.
                        for (i in 0 until indexCount) {
                            val attr = getIndex(i)
                            when (attr) {
                                R.styleable.AudioVolumeView_isMutable -> {
                                    // At this point volumeItem is still null, so update() only
                                    // refreshes the enabled state and visibilities.
                                    setMutable(getBoolean(attr, false))
                                }

                                R.styleable.AudioVolumeView_showPercent -> {
                                    showPercent(getBoolean(attr, true))
                                }

                                R.styleable.AudioVolumeView_text -> {
                                    setText(getString(attr))
                                }
                            }
                        }
                    } finally {
                        // The recycle call sits in finally, so the TypedArray is released even if
                        // a setter throws.
                        recycle()
                    }
                }
        }
        viewBinding.audioMuteButtonContainer.setOnClickListener {
            if (isMutable) {
                // The redraw and the callback both use the negation of the stored item's isMuted.
                // The item itself is not changed here, so the next update(volumeItem) decides what
                // is drawn.
                updateMuteButtonAndSeekBar(!(volumeItem?.isMuted ?: false))
                listener?.onMuteClicked(
                    !(volumeItem?.isMuted ?: false)
                )
            }
        }
        viewBinding.audioSpeakerButton.setOnClickListener {
            listener?.onSpeakerButtonClicked()
        }
        // With a maximum of 100, progress reads directly as a percentage.
        viewBinding.audioVolumeSeekbar.max = 100
        viewBinding.audioVolumeSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The label follows every progress change, including the one set in update(). The
                // listener hears only user drags, so model updates are not echoed back.
                if (showPercent) {
                    updatePercent(progress)
                }
                if (fromUser) {
                    listener?.onVolumeChanged(progress)
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                listener?.onStartTrackingVolume()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                listener?.onStopTrackingVolume(seekBar.progress)
            }
        })
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * A null item leaves the previous progress and mute visuals on screen and refreshes only the
     * flag-driven widgets.
     */
    fun update(volumeItem: VolumeItem?) {
        this.volumeItem = volumeItem
        update()
    }

    private fun update() {
        viewBinding.audioMuteButtonContainer.isEnabled = isEnabled && isMutable
        viewBinding.audioVolumePercentage.visibility = if (showPercent) VISIBLE else GONE
        viewBinding.audioSpeakerButton.visibility = if (!showPercent) VISIBLE else GONE
        volumeItem?.let {
            // A fixed-volume item disables the seek bar even while the view is enabled.
            viewBinding.audioVolumeSeekbar.isEnabled = isEnabled && !it.isVolumeFixed
            viewBinding.audioVolumeSeekbar.progress = it.volume
            // Mute is drawn only when muting is allowed. For example, isMuted true with isMutable
            // false shows the unmuted look.
            updateMuteButtonAndSeekBar(it.isMuted && isMutable)
            updatePercent(it.volume)
        }
    }

    fun setMutable(isMutable: Boolean) {
        this.isMutable = isMutable
        update()
    }

    fun showPercent(showPercent: Boolean) {
        this.showPercent = showPercent
        update()
    }

    fun setSpeakerClickable(clickable: Boolean) {
        // This is combined with the current enabled state, so on a disabled view the button stays
        // off.
        viewBinding.audioSpeakerButton.isEnabled = isEnabled && clickable
    }

    fun setSpeakerCount(count: Int) {
        viewBinding.audioZonesPlayingSourceCount.text = count.toString()
    }

    fun setText(text: String?) {
        viewBinding.audioVolumeText.text = text
    }

    fun setTextVisibility(visibility: Int) {
        viewBinding.audioVolumeText.visibility = visibility
    }

    private fun updateMuteButtonAndSeekBar(muted: Boolean) {
        // When muted, the description offers unmuting.
        viewBinding.audioMuteButtonContainer.contentDescription = context.getString(if (muted) R.string.audio_unmute else R.string.audio_mute)
        viewBinding.audioMuteButtonGlyph.setImageResource(if (muted) CommonUiR.drawable.icn_sound_mute else CommonUiR.drawable.icn_sound_off)
        val accentColorStr = AlarmBrandingManager().getAccentColor(context)
        // Muted shows an accent-tinted glyph and a gray seek bar. Unmuted shows a dark gray glyph
        // and an accent seek bar.
        BaseBrandingUtils.setImageViewTint(viewBinding.audioMuteButtonGlyph, if (muted) accentColorStr else context.getColor((CommonUiR.color.dark_gray)))
        viewBinding.audioVolumeSeekbar.setColor(if (muted) context.getColor(CommonUiR.color.gray) else accentColorStr)
    }

    private fun updatePercent(percent: Int) {
        // The percent value is substituted into a formatted string resource.
        viewBinding.audioVolumePercentage.text = resources.getString(R.string.audio_volume_percentage, percent)
    }

    companion object
}
