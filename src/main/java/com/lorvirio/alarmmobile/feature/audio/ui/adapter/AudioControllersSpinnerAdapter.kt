/*
 * Spinner adapter for audio controller names that uses the branded base adapter with the brand
 * accent color. Its collapsed view comes from an AudioSelectorBinding. A ViewHolder stored in the
 * view tag lets recycled views be refilled with only a text update.
 */
package com.lorvirio.alarmmobile.feature.audio.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.commonui.view.adapter.BrandedSpinnerAdapter
import com.lorvirio.alarmmobile.feature.audio.R
import com.lorvirio.alarmmobile.feature.audio.databinding.AudioSelectorBinding
import com.lorvirio.alarmmobile.commonui.R as CommonUiR

class AudioControllersSpinnerAdapter(
    spinner: Spinner,
    itemList: List<String>,
) : BrandedSpinnerAdapter(
    AlarmBrandingManager().getAccentColor(spinner.context),
    spinner,
    R.layout.audio_selector,
    CommonUiR.layout.spinner_item_with_drawable,
    itemList
) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        // A new binding is inflated only when no recycled view is supplied.
        if (view == null) {
            val layoutInflater = LayoutInflater.from(context)
            val viewBinding = AudioSelectorBinding.inflate(layoutInflater)

            view = viewBinding.root
            // Storing the holder in the tag is what makes the cast below succeed for recycled
            // views.
            view.setTag(ViewHolder(viewBinding))
        }

        val holder = view!!.getTag() as ViewHolder
        val item = getItem(position)
        // A null item leaves the text null.
        holder.update(item?.text)
        return view
    }

    private inner class ViewHolder(private val binding: AudioSelectorBinding) {
        init {
            // The dropdown arrow is set once per inflated view, not on each bind.
            binding.audioItemArrow.setImageResource(CommonUiR.drawable.icn_dropdown_arrow)
        }

        fun update(text: String?) {
            binding.audioItemText.setText(text)
        }
    }
}
