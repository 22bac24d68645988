/*
 * A base for camera list responses that rebuilds two filtered views whenever a new camera list is
 * assigned. Subclasses supply the view type stamped on every item. Equality and hashing consider
 * only cameraList.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

abstract class BaseCameraListResponse : BaseResponse() {

    /**
     * Filled only by the cameraList setter, so in-place changes to the assigned list are not
     * reflected here.
     */
    private val nestCameras: ArrayList<CameraListItem> = ArrayList()
    private val supportSavedClipsCameras: ArrayList<CameraListItem> = ArrayList()

   var cameraList: ArrayList<CameraListItem> = ArrayList()
        set(value) {
            field = value
            nestCameras.clear()
            supportSavedClipsCameras.clear()
            for (cameraItem in value) {
                // This runs the subclass's viewType for each item, and one camera can appear in
                // both filtered lists.
                cameraItem.viewType = viewType()
                if (cameraItem.isNestCamera) {
                    nestCameras.add(cameraItem)
                }
                if (cameraItem.supportsSavedClips) {
                    supportSavedClipsCameras.add(cameraItem)
                }
            }
        }

    abstract fun viewType(): VideoViewHolderTypeEnum

    open fun containsNestCamera(): Boolean {
        return nestCameras.isNotEmpty()
    }

    open fun getNestCameras() : List<CameraListItem> = nestCameras

    open fun getSupportSavedClipsCameras() : List<CameraListItem> = supportSavedClipsCameras

    /**
     * The derived lists are skipped here because the setter builds them from cameraList.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BaseCameraListResponse

        if (cameraList != other.cameraList) return false

        return true
    }

    override fun hashCode(): Int {
        return cameraList.hashCode()
    }
}
