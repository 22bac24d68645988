/*
 * Shows ActionSheetSimpleDeviceModel rows with a SimpleDeviceView built in code, not inflated. The
 * view style is picked from the parent's resources when the holder is created, and binding passes
 * only the model's presentable to the holder. Rows are the same item when their presentable ids
 * match, and contents match on full model equality.
 */
package com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate

import android.content.res.Configuration
import android.content.res.Resources
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.common.actionsheet.R
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetSimpleDeviceModel
import com.lorvirio.alarmmobile.common.actionsheet.view.holder.SimpleDeviceViewHolder
import com.lorvirio.alarmmobile.commonui.view.SimpleDeviceView
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class SimpleDeviceAdapterDelegate : AdapterDelegate<ActionSheetSimpleDeviceModel, SimpleDeviceViewHolder>(ActionSheetSimpleDeviceModel::class.java) {

    /**
     * The style is fixed when the holder is created, so binding never changes it for an existing
     * holder.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val viewStyle = getViewStyle(parent.resources)
        return SimpleDeviceViewHolder(
            SimpleDeviceView(parent.context, viewStyle)
        )
    }

    override fun bindViewHolder(model: ActionSheetSimpleDeviceModel, viewHolder: SimpleDeviceViewHolder) {
        viewHolder.bind(model.presentable)
    }


    override fun areContentsTheSame(oldItem: ActionSheetSimpleDeviceModel, newItem: ActionSheetSimpleDeviceModel): Boolean = oldItem == newItem

    /**
     * Identity uses only the presentable's id, so a device whose other fields change keeps its row
     * and is rebound.
     */
    override fun areItemsTheSame(oldItem: ActionSheetSimpleDeviceModel, newItem: ActionSheetSimpleDeviceModel): Boolean = oldItem.presentable.id == newItem.presentable.id

    /**
     * Portrait on a device where action_sheet_small_device is false gives FEATURE_SCREEN.
     * Landscape, or any orientation on a small device, gives CARD.
     */
    private fun getViewStyle(resources: Resources) =
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT &&
            !resources.getBoolean(R.bool.action_sheet_small_device)
        ) SimpleDeviceView.ViewStyle.FEATURE_SCREEN
        else SimpleDeviceView.ViewStyle.CARD
}
