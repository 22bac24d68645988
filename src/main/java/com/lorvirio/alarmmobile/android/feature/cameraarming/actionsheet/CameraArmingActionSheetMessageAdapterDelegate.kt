/*
 * Supplies the RecyclerView adapter delegate that renders ActionSheetSingleTextModel rows as plain
 * message text in the camera arming action sheet. createViewHolder inflates the shared single-text
 * item layout, bindViewHolder hands the model to the holder for styling, and the two comparison
 * methods tell the list diffing when rows match.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.actionsheet

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.common.actionsheet.databinding.ActionSheetSingleTextItemBinding
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetSingleTextModel
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

import kotlin.math.roundToInt

class CameraArmingActionSheetMessageAdapterDelegate()
    : AdapterDelegate<ActionSheetSingleTextModel, CameraArmingActionSheetMessageAdapterDelegate.TextViewHolder>(
        ActionSheetSingleTextModel::class.java
) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return TextViewHolder(ActionSheetSingleTextItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        ))
    }

    override fun bindViewHolder(model: ActionSheetSingleTextModel, viewHolder: TextViewHolder) {
        viewHolder.bind(model)
    }

    /**
     * Two rows count as the same item only when their names are the identical reference (===), not
     * just equal. Contents are then compared with the model's equals.
     */
    override fun areItemsTheSame(oldItem: ActionSheetSingleTextModel, newItem: ActionSheetSingleTextModel): Boolean {
        return (oldItem.name === newItem.name)
    }

    override fun areContentsTheSame(oldItem: ActionSheetSingleTextModel, newItem: ActionSheetSingleTextModel): Boolean {
        return (oldItem == newItem)
    }

    inner class TextViewHolder(private val binding: ActionSheetSingleTextItemBinding)
        : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ActionSheetSingleTextModel) {
            binding.actionSheetText.setText(item.name)
            binding.actionSheetText.setTextAppearance(R.style.Text_Body)
            // The bottom padding is half the dimension's pixel value, rounded: a 25px dimension
            // gives 12.5, which rounds to 13. The top, left and right padding are set to zero.
            val height = binding.root.context.resources.getDimension(
                    R.dimen.camera_arming_no_clip_message_bottom_padding).let { it / 2 }
            binding.actionSheetText.setPadding(0, 0, 0, height.roundToInt())
        }
    }
}
