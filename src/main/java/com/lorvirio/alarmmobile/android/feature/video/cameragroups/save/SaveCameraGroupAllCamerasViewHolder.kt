/*
 * A view holder for the all-cameras row. Its update does nothing, so the row shows only its
 * inflated layout.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.view.holder.UpdatableViewHolder

internal class SaveCameraGroupAllCamerasViewHolder(itemView: View)
    : RecyclerView.ViewHolder(itemView), UpdatableViewHolder<SaveCameraGroupAllCamerasPresentable> {

    override fun update(itemPresentable: SaveCameraGroupAllCamerasPresentable) {

    }
}
