/*
 * Renders a loading-button model for a recycler adapter as an action-sheet button with a separate
 * loading indicator. createViewHolder inflates the binding, and bindViewHolder hands each model to
 * the inner holder. That holder copies the text, text color, background tint and click handler
 * onto the button, and shows or hides the indicator from isSpinnerVisible. Both diff callbacks
 * compare whole models by equality.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.delegate

import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.VideoLoadingButtonBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model.AssociateDeviceActionSheetLoadingButtonModel
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class AssociateDeviceActionSheetLoadingButtonDelegate :
    AdapterDelegate<AssociateDeviceActionSheetLoadingButtonModel, AssociateDeviceActionSheetLoadingButtonDelegate.LoadingButtonViewHolder>(
        AssociateDeviceActionSheetLoadingButtonModel::class.java
    ) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding: VideoLoadingButtonBinding =
            VideoLoadingButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LoadingButtonViewHolder(binding)
    }

    override fun bindViewHolder(
        model: AssociateDeviceActionSheetLoadingButtonModel,
        viewHolder: LoadingButtonViewHolder
    ) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(
        oldItem: AssociateDeviceActionSheetLoadingButtonModel,
        newItem: AssociateDeviceActionSheetLoadingButtonModel
    ): Boolean {
        // Because identity also needs full equality, any changed field makes the diff treat the
        // button as a different item, removing and inserting it instead of rebinding it in place.
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: AssociateDeviceActionSheetLoadingButtonModel,
        newItem: AssociateDeviceActionSheetLoadingButtonModel
    ): Boolean {
        return oldItem == newItem
    }

    inner class LoadingButtonViewHolder(private val binding: VideoLoadingButtonBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AssociateDeviceActionSheetLoadingButtonModel) {
            binding.apply {
                videoLoadingButton.actionSheetButton.apply {
                    // The label is blanked while the spinner shows: isSpinnerVisible true gives
                    // empty text, and false gives item.text.
                    text = if (item.isSpinnerVisible) "" else item.text
                    setTextColor(item.textColor)
                    backgroundTintList = item.backgroundTint
                    setOnClickListener {
                        // Haptic feedback runs first, then the model's listener receives the
                        // clicked button.
                        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        item.listener.invoke(it)
                    }
                }
                // INVISIBLE, not GONE, keeps the indicator's space reserved, so toggling it leaves
                // the layout unchanged.
                videoButtonLoadingView.visibility =
                    if (item.isSpinnerVisible) View.VISIBLE else View.INVISIBLE
            }
        }
    }
}
