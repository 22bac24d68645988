/*
 * Shows one row per shade in a RecyclerView, reusing the lights row layout. On each bind, a
 * ShadeStateAdapter is built from the holder, the row's presentable and the shared listener. The
 * holder's update() then reads all display state from that adapter: names, dimmer visibility and
 * value, and the look of the two buttons. User drags and button taps go back through the listener,
 * with the presentable looked up by the holder's current position. Assigning shadePresentables
 * redraws every row, while refresh redraws just one.
 */
package com.lorvirio.alarmmobile.android.feature.shades.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.LightsRowBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ShadePresentable
import com.lorvirio.alarmmobile.android.feature.shades.util.ShadeItemResourcesCollection
import com.lorvirio.alarmmobile.android.feature.shades.util.ShadesUtils
import com.lorvirio.alarmmobile.android.view.SeekBarDeviceStateAdapter
import com.lorvirio.alarmmobile.android.view.SeekBarDeviceView
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimation
import com.lorvirio.alarmmobile.commonui.util.setEnabledAndAlpha
import com.lorvirio.alarmmobile.commonui.view.adapter.DevicePresentableStateAdapter
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

import java.util.ArrayList

class ShadesRecyclerViewAdapter(private val seekBarChangeListener: SeekBarDeviceStateAdapter.SeekBarChangeListener<*>)
    : RecyclerView.Adapter<ShadesRecyclerViewAdapter.ViewHolder>() {

    /**
     * Replacing the list always calls notifyDataSetChanged, so every visible row rebinds and a new
     * ShadeStateAdapter is created for each.
     */
    var shadePresentables : List<ShadePresentable> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = LightsRowBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        //Create an adapter to manage state
        val adapter = ShadeStateAdapter(holder, shadePresentables[holder.bindingAdapterPosition], seekBarChangeListener)
        // Runs updateView on the new state adapter, then hands it to the holder with setAdapter;
        // the holder keeps only the most recent adapter.
        adapter.updateView()
        holder.setAdapter(adapter)
    }

    override fun getItemCount(): Int {
        return shadePresentables.size
    }

    inner class ViewHolder(private val rowBinding: LightsRowBinding) : RecyclerView.ViewHolder(rowBinding.root),
            SeekBarDeviceView<ShadePresentable> {
        /**
         * lateinit, so update() throws UninitializedPropertyAccessException if it runs before
         * setAdapter has been called on this holder.
         */
        private lateinit var deviceAdapter: ShadeStateAdapter
        private var progressPulseAnimation: ProgressPulseAnimation? = null

        /**
         * Read once per holder and formatted with an integer level both in update() and while the
         * user drags the dimmer.
         */
        private val shadeLevelPercentageStringFormatting: String = rowBinding.root.context.getString(R.string.seekbar_label)

        /**
         * Sets the parts that are the same for every shade row once per holder rather than on
         * every bind, and hides the single button so only the two-button layout shows.
         */
        init {
            val resourcesCollection = ShadeItemResourcesCollection(rowBinding.root.context)
            rowBinding.lightRowLightGlyph.setImageResource(GlyphConstants.SHADES_DOWN)
            rowBinding.lightRowLightOnButtonGlyph.setImageResource(resourcesCollection.getResTuple(3).icon)
            rowBinding.lightRowLightOffButtonGlyph.setImageResource(resourcesCollection.getResTuple(2).icon)
            rowBinding.lightRowLightDimmer.contentDescription = rowBinding.root.context.getString(R.string.shade_level)
            rowBinding.lightRowLightSingleButton.visibility = View.GONE
        }

        override fun update() {
            with (rowBinding) {
                with(deviceAdapter) {
                    val enabled = isEnabled
                    // hasDimmer picks the layout: with a seek bar, the plain name, dimmer and
                    // percentage label show; without one, only the centred name shows.
                    val hasDimmer = deviceHasSeekBar()
                    // Core
                    root.contentDescription = contentDescription
                    // Name
                    lightRowLightName.visibility = if (hasDimmer) View.VISIBLE else View.GONE
                    lightRowLightName.text = deviceName
                    lightRowLightNameCenter.visibility = if (!hasDimmer) View.VISIBLE else View.GONE
                    lightRowLightNameCenter.text = deviceName
                    // Dimmer
                    lightRowLightDimmer.visibility = if (hasDimmer) View.VISIBLE else View.GONE
                    lightRowLightDimmer.setEnabledAndAlpha(enabled)
                    lightRowLightDimmer.progress = seekBarValue
                    ShadesUtils.setSeekBarColorOpenClosed(root.context, lightRowLightDimmer, isOpen)
                    lightRowLightDimmerLabel.visibility = if (hasDimmer) View.VISIBLE else View.GONE
                    // For a seekBarValue of 40, the label shows the format string filled with 40,
                    // the same value just set as the dimmer's progress.
                    lightRowLightDimmerLabel.text = String.format(shadeLevelPercentageStringFormatting, seekBarValue)
                    // On Button
                    lightRowLightOnButton.setEnabledAndAlpha(enabled)
                    lightRowLightOnButton.setBackgroundResource(positiveButtonBackgroundResource)
                    BaseBrandingUtils.setImageViewTint(lightRowLightOnButtonGlyph, positiveButtonGlyphColor)
                    lightRowLightOnButton.contentDescription = positiveButtonContentDescription
                    // Off Button
                    lightRowLightOffButton.setEnabledAndAlpha(enabled)
                    lightRowLightOffButton.setBackgroundResource(negativeButtonBackgroundResource)
                    BaseBrandingUtils.setImageViewTint(lightRowLightOffButtonGlyph, negativeButtonGlyphColor)
                    lightRowLightOffButton.contentDescription = negativeButtonContentDescription
                }
            }
        }

        override fun setAdapter(adapter: DevicePresentableStateAdapter<*, *, *>) {
            // The cast throws ClassCastException if any other DevicePresentableStateAdapter type
            // is passed in.
            deviceAdapter = adapter as ShadeStateAdapter
        }

        override fun getView(): View {
            return rowBinding.root
        }

        override fun startPolling() {
            // Each call builds a new pulse on the shade glyph and keeps only that one, which is
            // the animation clearPolling later stops.
            progressPulseAnimation = ProgressPulseAnimation(rowBinding.lightRowLightGlyph)
            progressPulseAnimation!!.start()
        }

        override fun clearPolling() {
            // The safe call makes this a no-op when polling was never started on this holder.
            progressPulseAnimation?.stop(true)
        }

        override fun setSeekBarChangeListener(listener:
                                              SeekBarDeviceStateAdapter.SeekBarChangeListener<ShadePresentable>) {
            with (rowBinding) {
                // Seek Bar Listener
                lightRowLightDimmer.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        // Only user drags update the label here; progress set in code by update()
                        // already has its label written there.
                        if (fromUser) {
                            lightRowLightDimmerLabel.text = String.format(shadeLevelPercentageStringFormatting, progress)
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {}
                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        // NO_POSITION means the row is no longer bound to an adapter position, so
                        // the event is dropped rather than indexing the list with it.
                        if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                            return
                        }
                        // The presentable is looked up in the current list when the event fires,
                        // not captured at bind time, so it follows later list replacements.
                        listener.onStopTrackingTouch(shadePresentables[bindingAdapterPosition], seekBar.progress)
                    }
                })

                // Button Listeners
                lightRowLightOnButton.setOnClickListener {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION){
                        return@setOnClickListener
                    }
                    // Both buttons send the dimmer's current progress along with the presentable,
                    // even when the dimmer is hidden.
                    listener.onPositiveButtonClicked(
                            shadePresentables[bindingAdapterPosition], lightRowLightDimmer.progress
                    )
                }
                lightRowLightOffButton.setOnClickListener {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION){
                        return@setOnClickListener
                    }
                    listener.onNegativeButtonClicked(
                            shadePresentables[bindingAdapterPosition], lightRowLightDimmer.progress
                    )
                }
            }
        }
    }

    fun refresh(shadePresentable: ShadePresentable) {
        // indexOf matches with equals and returns -1 when the presentable is not in the current
        // list.
        notifyItemChanged(shadePresentables.indexOf(shadePresentable))
    }
}
