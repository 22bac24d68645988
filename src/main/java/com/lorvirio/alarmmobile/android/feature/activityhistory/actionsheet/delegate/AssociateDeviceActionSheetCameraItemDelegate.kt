/*
 * Turns camera models into tappable list rows for a recycler adapter. createViewHolder inflates a
 * spinner-item binding and wraps it in the inner view holder. bindViewHolder passes each model to
 * that holder, which writes the camera name, a fixed video-camera icon and the model's click
 * listener onto the row. The diff callbacks treat rows with equal camera names as the same item,
 * and rebind only when the two models are unequal.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model.AssociateDeviceActionSheetCameraItemModel
import com.lorvirio.alarmmobile.commonui.databinding.SpinnerItemWithDrawableBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class AssociateDeviceActionSheetCameraItemDelegate :
    AdapterDelegate<AssociateDeviceActionSheetCameraItemModel, AssociateDeviceActionSheetCameraItemDelegate.CameraItemViewHolder>(
        AssociateDeviceActionSheetCameraItemModel::class.java
    ) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView adds the holder's view to the parent
        // itself.
        val binding: SpinnerItemWithDrawableBinding =
            SpinnerItemWithDrawableBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CameraItemViewHolder(binding)
    }

    override fun bindViewHolder(model: AssociateDeviceActionSheetCameraItemModel, viewHolder: CameraItemViewHolder) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(
        oldItem: AssociateDeviceActionSheetCameraItemModel,
        newItem: AssociateDeviceActionSheetCameraItemModel
    ): Boolean {
        // Identity rests on the name alone, so two cameras sharing a name are treated as one row
        // by the diff.
        return oldItem.cameraName == newItem.cameraName
    }

    override fun areContentsTheSame(
        oldItem: AssociateDeviceActionSheetCameraItemModel,
        newItem: AssociateDeviceActionSheetCameraItemModel
    ): Boolean {
        return oldItem == newItem
    }

    inner class CameraItemViewHolder(private val binding: SpinnerItemWithDrawableBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AssociateDeviceActionSheetCameraItemModel) {
            binding.apply {
                spinnerItemText.setText(item.cameraName)
                spinnerItemIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        spinnerItemIcon.context,
                        R.drawable.icn_video_camera
                    )
                )
                spinnerItemIcon.setVisibility(View.VISIBLE)
                // The listener goes on the row's root view, so a tap anywhere on the row reaches
                // it.
                root.setOnClickListener(item.onClickListener)
            }
        }
    }

}
