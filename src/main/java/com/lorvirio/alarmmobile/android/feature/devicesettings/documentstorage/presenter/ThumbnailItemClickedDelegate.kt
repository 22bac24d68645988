/*
 * Handles a tap on a thumbnail by moving the pager to that image and updating the 1-based page
 * indicator, using the image list shared with the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingItemCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view.DocumentImagesPreviewView

import java.util.ArrayList

class ThumbnailItemClickedDelegate(private val view: DocumentImagesPreviewView?, private val photoSettingImages: ArrayList<DocumentPhotoUriFile>) : PhotoSettingItemCallback {

    override fun onItemClicked(position: Int) {
        if (position >= 0 && position < photoSettingImages.size) {
            // Passes true here, where the presenter's initial positioning passes false. The
            // presenter's selected index is not changed by this class.
            view?.setViewPagerIndex(position, true)
            view?.setPageIndicatorText(position + 1, photoSettingImages.size)
        }
    }

    companion object
}
