/*
 * Binds CustomerCancelVerifyStatusEnum entries to CancelVerifyVideoResultViewHolder rows inside
 * the action sheet list. It inflates each row from the content binding, binds by handing the enum
 * to the holder, and gives the diffing rules used to tell items apart.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.actionsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.CancelVerifyActionSheetContentBinding
import com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet.CancelVerifyVideoResultViewHolder
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters.CustomerCancelVerifyStatusEnum
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class CancelVerifyVideoActionSheetAdapterDelegate : AdapterDelegate<CustomerCancelVerifyStatusEnum, CancelVerifyVideoResultViewHolder>(CustomerCancelVerifyStatusEnum::class.java) {

    /**
     * attachToRoot is false because the RecyclerView adds the row itself; attaching here would add
     * it twice.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = CancelVerifyActionSheetContentBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
        CancelVerifyVideoResultViewHolder(it)
    }

    override fun bindViewHolder(model: CustomerCancelVerifyStatusEnum, viewHolder: CancelVerifyVideoResultViewHolder) {
        viewHolder.bind(model)
    }

    /**
     * Items count as the same entry when their value fields match.
     */
    override fun areItemsTheSame(oldItem: CustomerCancelVerifyStatusEnum, newItem: CustomerCancelVerifyStatusEnum): Boolean = oldItem.value == newItem.value

    /**
     * Contents compare by enum equality, which for enum constants means the same constant.
     */
    override fun areContentsTheSame(oldItem: CustomerCancelVerifyStatusEnum, newItem: CustomerCancelVerifyStatusEnum): Boolean = oldItem == newItem
}
