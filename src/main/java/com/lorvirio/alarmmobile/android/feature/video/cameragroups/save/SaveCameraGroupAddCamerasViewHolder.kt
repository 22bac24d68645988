/*
 * A view holder for the add-cameras row. It binds the layout once at creation and sets the label
 * to the configure-cameras string. update does nothing, so the row never changes after it is
 * created.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SaveCameraGroupAddCamerasBinding
import com.lorvirio.alarmmobile.android.view.holder.UpdatableViewHolder

internal class SaveCameraGroupAddCamerasViewHolder(itemView: View)
    : RecyclerView.ViewHolder(itemView), UpdatableViewHolder<SaveCameraGroupAddCameraPresentable> {

    init {
        val binding = SaveCameraGroupAddCamerasBinding.bind(itemView)

        // The label is set in init rather than in update, so it is written once per created
        // holder, not on each rebind.
        binding.configureCameras.text = itemView.context.resources.getString(R.string.camera_group_configure_cameras)
    }

    override fun update(itemPresentable: SaveCameraGroupAddCameraPresentable) {

    }
}
