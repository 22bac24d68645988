/*
 * Compares two lists of ambient tile models for DiffUtil, matching tiles by their getType() value
 * and comparing their contents with equals. When a type 1 tile changes, it builds a map of only
 * the location fields that differ, so the bound view can update just those parts. Any other type,
 * or a type 1 change with no listed field, falls back to DiffUtil's default payload, which rebinds
 * the whole tile.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.callback

import androidx.recyclerview.widget.DiffUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientLocationTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientTileModel

class AmbientTilesDiffCallback(
    private val oldList: List<AmbientTileModel>,
    private val newList: List<AmbientTileModel>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * The type is the only identity, so two tiles of the same type always count as the same item.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].getType() == newList[newItemPosition].getType()
    }

    /**
     * Relies on the models' equals, and a false result here is what leads DiffUtil to ask
     * getChangePayload.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldModel = oldList[oldItemPosition]

        return when (oldModel.getType()) {
            // Only location tiles produce a partial change payload
            1 -> {
                // Both sides are cast to AmbientLocationTileModel because areItemsTheSame already
                // matched their types.
                val tilePayload = getLocationTileChangePayload(
                    oldModel as AmbientLocationTileModel, newList[newItemPosition] as AmbientLocationTileModel
                )
                // An empty map means only some other field changed, so the default null payload is
                // returned and the whole tile rebinds.
                return if (tilePayload.isNotEmpty()) tilePayload else super.getChangePayload(oldItemPosition, newItemPosition)
            }
            else -> {
                super.getChangePayload(oldItemPosition, newItemPosition)
            }
        }
    }

    /**
     * Each key maps to the new value. For example, if only displayTime changed, the result is
     * {DISPLAY_TIME_CHANGE=newModel.displayTime}.
     */
    private fun getLocationTileChangePayload(oldModel: AmbientLocationTileModel, newModel: AmbientLocationTileModel): Map<String, Any?> {
        val tilePayload: MutableMap<String, Any?> = mutableMapOf()
        if (oldModel.dynamicMapReady != newModel.dynamicMapReady) {
            tilePayload["DYNAMIC_MAP_CHANGE"] = newModel.dynamicMapReady
        }
        if (oldModel.userInfo != newModel.userInfo) {
            tilePayload["USER_INFO_CHANGE"] = newModel.userInfo
        }
        if (oldModel.displayTime != newModel.displayTime) {
            tilePayload["DISPLAY_TIME_CHANGE"] = newModel.displayTime
        }
        return tilePayload
    }

    companion object
}
