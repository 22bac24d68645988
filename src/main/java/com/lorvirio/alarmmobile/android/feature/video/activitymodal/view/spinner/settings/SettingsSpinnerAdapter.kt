/*
 * Spinner adapter for a settings menu whose closed view is a fixed layout and whose dropdown rows
 * show a label and an icon taken from each Pair's first and second values. Row clicks are reported
 * by position through SettingsDropdownItemSelectedListener rather than through spinner selection,
 * so the adapter keeps no selection state.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.databinding.VideoPlayerSpinnerDropdownSettingsLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.VideoPlayerSpinnerSettingsLayoutBinding
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner.BaseSpinnerAdapter

/**
 * Used to show a dropdown menu of various settings
 */
class SettingsSpinnerAdapter(context: Context,
                             objects: List<Pair<String,Int>>,
                             private val itemSelectedListener: SettingsDropdownItemSelectedListener) : BaseSpinnerAdapter<Pair<String,Int>>(context, objects) {

    override fun getDropDownView(position: Int,
                                 view: View?,
                                 parent: ViewGroup): View {

        fun createView(): View {
            val dropdownItemViewBinding: VideoPlayerSpinnerDropdownSettingsLayoutBinding = VideoPlayerSpinnerDropdownSettingsLayoutBinding.inflate(LayoutInflater.from(context))
            dropdownItemViewBinding.root.tag = SettingsDropdownViewHolder(dropdownItemViewBinding)
            return dropdownItemViewBinding.root
        }

        fun updateView(view: View) {
            // Rows whose getItem returns null keep whatever text and icon a recycled view already
            // had.
            getItem(position)?.let { item ->
                (view.tag as SettingsDropdownViewHolder).run {
                    update(item.first,
                            item.second,
                           position,
                           count)
                }
            }
        }

        val dropdownItemView = view ?: createView()
        updateView(dropdownItemView)

        // The click listener is set on every bind and replaces the one left on a recycled view, so
        // each row reports the position it currently shows.
        dropdownItemView.setOnClickListener {
            itemSelectedListener.onSettingsItemSelected(position)
        }

        return dropdownItemView
    }

    override fun getView(position: Int,
                         view: View?,
                         parent: ViewGroup): View {
        // The closed view is inflated once and returned unchanged for every position, so the
        // current selection never changes how it looks.
        return view ?: VideoPlayerSpinnerSettingsLayoutBinding.inflate(LayoutInflater.from(context)).root
    }
}
