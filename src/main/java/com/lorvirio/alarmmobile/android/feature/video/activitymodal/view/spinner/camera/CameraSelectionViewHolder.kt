/*
 * Binds the closed spinner's label and shows its select icon only when there is more than one
 * item; GONE removes the icon's space otherwise.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner.camera

import android.view.View
import com.lorvirio.alarmmobile.android.databinding.VideoPlayerSpinnerLayoutBinding

class CameraSelectionViewHolder(
    private val viewBinding: VideoPlayerSpinnerLayoutBinding
) {

    fun update(itemText: String, count: Int) {
        viewBinding.txtContent.text = itemText
        viewBinding.imgSelect.visibility =
            if (count > 1)
                View.VISIBLE
            else
                View.GONE
    }
}
