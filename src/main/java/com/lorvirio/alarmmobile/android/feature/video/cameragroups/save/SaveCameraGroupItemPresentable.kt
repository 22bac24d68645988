/*
 * Model for one camera row, typed by the ITEM layout id so the adapter can pick its view. Because
 * added is a mutable constructor property of a data class, changing it changes equals and
 * hashCode.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.commonui.presentable.UpdatablePresentable

data class SaveCameraGroupItemPresentable(
    private val cameraGroup: CameraGroupItem,
    val camera: CameraListItem,
    var added: Boolean
) : UpdatablePresentable {
    val layoutId: Int
        get() = SaveCameraGroupRowTypes.ITEM.layoutId

    override val presentableType: Int
        get() = layoutId
}
