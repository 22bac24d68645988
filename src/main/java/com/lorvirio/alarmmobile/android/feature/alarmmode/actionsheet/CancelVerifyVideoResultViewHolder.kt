/*
 * Shows one cancel or verify request result: the title, description and icon are resource ids
 * carried by the status enum and resolved through the row's context.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CancelVerifyActionSheetContentBinding
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters.CustomerCancelVerifyStatusEnum
import com.lorvirio.alarmmobile.commonui.util.setTint

class CancelVerifyVideoResultViewHolder(private val binding: CancelVerifyActionSheetContentBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(requestResult: CustomerCancelVerifyStatusEnum) {
        binding.cancelVerifyActionSheetTitle.text =
            binding.root.context.getString(requestResult.title)
        binding.cancelVerifyActionSheetDescription.text =
            binding.root.context.getString(requestResult.description)
        binding.cancelVerifyActionSheetGlyph.setImageDrawable(binding.root.context.getDrawable(requestResult.icon))
        // The icon is tinted green whatever status is passed, so only the enum's icon and texts
        // vary.
        binding.cancelVerifyActionSheetGlyph.setTint(R.color.green)
    }
}
