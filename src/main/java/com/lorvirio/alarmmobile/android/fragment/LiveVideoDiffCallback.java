package com.lorvirio.alarmmobile.android.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;

/**
 * Diffs the camera group pages of the live video list: a page is the same item when its group
 * identifier is, and has the same contents when the groups are equal (same members).
 */
class LiveVideoDiffCallback extends DiffUtil.ItemCallback<CameraGroupModel> {
    @Override
    public boolean areItemsTheSame(@NonNull CameraGroupModel oldItem, @NonNull CameraGroupModel newItem) {
        return oldItem.getIdentifier().equals(newItem.getIdentifier());
    }

    @Override
    public boolean areContentsTheSame(@NonNull CameraGroupModel oldItem, @NonNull CameraGroupModel newItem) {
        return oldItem.equals(newItem);
    }
}
