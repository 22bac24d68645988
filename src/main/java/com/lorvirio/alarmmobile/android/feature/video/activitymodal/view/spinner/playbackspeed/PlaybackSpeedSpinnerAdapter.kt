/*
 * Spinner adapter that shows playback speeds in two forms: a compact selected-speed button through
 * PlaybackSpeedViewHolder and dropdown rows through PlaybackSpeedDropdownViewHolder. Both paths
 * reuse a passed-in view when there is one; otherwise they inflate a binding, store its holder in
 * the root view's tag and then rebind it from getItem. The adapter is also the spinner's selection
 * listener. onItemSelected forwards the chosen speed and records selectedIndex, which later
 * dropdown rows read to place the selection indicator.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner.playbackspeed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.VideoPlayerSpinnerDropdownLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.VideoPlayerSpinnerPlaybackSpeedLayoutBinding
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.SupportedPlaybackSpeed
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.getBtnBgColour
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.getBtnTextColour
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner.BaseSpinnerAdapter

/**
 * Used to choose an item from a menu of playback speeds
 */
class PlaybackSpeedSpinnerAdapter(context: Context,
                                  objects: List<SupportedPlaybackSpeed>,
                                  private val itemSelectedListener: PlaybackSpeedItemSelectedListener) : BaseSpinnerAdapter<SupportedPlaybackSpeed>(context, objects), OnItemSelectedListener {
    /**
     * Dropdown row that shows the selection indicator; it starts at 0, so the first item is marked
     * before any selection event arrives.
     */
    private var selectedIndex: Int = 0

    override fun getDropDownView(position: Int,
                                 view: View?,
                                 parent: ViewGroup): View {
        fun createView(): View {
            val dropdownItemViewBinding: VideoPlayerSpinnerDropdownLayoutBinding = VideoPlayerSpinnerDropdownLayoutBinding.inflate(LayoutInflater.from(context))
            dropdownItemViewBinding.root.tag = PlaybackSpeedDropdownViewHolder(dropdownItemViewBinding)
            return dropdownItemViewBinding.root
        }

        // Formats the speed with the multiplier string resource and passes the holder the row
        // position, selectedIndex and count. The holder then shows the indicator only on the
        // selected row and hides the divider on the last one, e.g. row 3 of 4.
        fun updateView(view: View) {
            (view.tag as PlaybackSpeedDropdownViewHolder).update(context.getString(R.string.supported_playback_speed_multiplier_representation, getItem(position)?.speedRepresentation),
                                                                 position,
                                                                 selectedIndex,
                                                                 count)
        }

        // A recycled view must carry a PlaybackSpeedDropdownViewHolder tag, as views from
        // createView do; any other tag makes the cast in updateView throw ClassCastException.
        val dropdownItemView = view ?: createView()
        updateView(dropdownItemView)
        return dropdownItemView
    }

    override fun getView(position: Int,
                         view: View?,
                         parent: ViewGroup): View {
        fun createView(): View {
            val selectedItemViewBinding: VideoPlayerSpinnerPlaybackSpeedLayoutBinding = VideoPlayerSpinnerPlaybackSpeedLayoutBinding.inflate(LayoutInflater.from(context))
            selectedItemViewBinding.root.tag = PlaybackSpeedViewHolder(selectedItemViewBinding)
            return selectedItemViewBinding.root
        }

        fun updateView(view: View) {
            // Frozen view - just change the text to indicate the selected item and coloring and resources based on selected state
            (view.tag as PlaybackSpeedViewHolder).run {
                // The text colour is resolved from a colour resource through
                // ContextCompat.getColor, while the background value is passed on as a resource id
                // for setBackgroundResource; the ?: 0 fallbacks apply only when getItem returns
                // null.
                update(context.getString(R.string.supported_playback_speed_multiplier_representation, getItem(position)?.speedRepresentation),
                       ContextCompat.getColor(context, getItem(position)?.getBtnTextColour() ?: 0),
                       getItem(position)?.getBtnBgColour() ?: 0)
            }
        }

        val selectedItemView = view ?: createView()
        updateView(selectedItemView)
        return selectedItemView
    }

    override fun onItemSelected(parent: AdapterView<*>?,
                                view: View?,
                                position: Int,
                                id: Long) {
        // The listener runs before selectedIndex changes, so during the callback selectedIndex
        // still holds the previous row. Selecting row 2 after row 0 reports item 2, and row 2 is
        // marked on the next dropdown render.
        itemSelectedListener.onPlaybackSpeedItemSelected(getObjects()[position])
        selectedIndex = position
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // not implemented
    }
}
