/*
 * Builds one row for an audio zone in a provisioning list, showing its name and device and status
 * glyphs. A zone in malfunction gets its name wrapped in a template string, gray italic text, a
 * gray-tinted device glyph and a hidden status glyph. Any other zone shows its plain name with the
 * layout's default styling.
 */
package com.lorvirio.alarmmobile.feature.audio.ui.view

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.feature.audio.R
import com.lorvirio.alarmmobile.feature.audio.databinding.AudioProvisioningZoneItemBinding
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem

class AudioZoneViewItem(context: Context, zone: AudioZoneItem) : LinearLayout(context) {

    /**
     * This property is declared above the init block, so the binding is inflated before setupZone
     * runs and uses it.
     */
    private val viewBinding: AudioProvisioningZoneItemBinding =
        AudioProvisioningZoneItemBinding.inflate(LayoutInflater.from(context), this, true)
    private var zone: AudioZoneItem = zone

    init {
        setupZone(zone)
    }

    private fun setupZone(zoneItem: AudioZoneItem) {
        if (zoneItem.isInMalfunction()) {
            viewBinding.audioZoneName.text = String.format(
                resources.getString(R.string.audio_provisioning_zone_item_text),
                zoneItem.name)
            viewBinding.audioZoneName.setTextColor(ContextCompat.getColor(context,  CommonUiR.color.gray_20))
            viewBinding.audioZoneName.setTypeface(null, Typeface.ITALIC)
            BaseBrandingUtils.setImageViewTint(viewBinding.audioZoneDeviceGlyph, ContextCompat.getColor(context, CommonUiR.color.gray_20))
            viewBinding.audioZoneStatusGlyph.visibility = View.GONE
        } else {
            viewBinding.audioZoneName.text = zoneItem.name
        }
    }
}
