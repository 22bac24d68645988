/*
 * Handles a tap on a preview page by opening the tapped image full screen, reading it from the
 * image list shared with the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingItemCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view.DocumentImagesPreviewView

import java.util.ArrayList

class PreviewItemClickedDelegate(private val view: DocumentImagesPreviewView?, private val photoSettingImages: ArrayList<DocumentPhotoUriFile>) : PhotoSettingItemCallback {

    override fun onItemClicked(position: Int) {
        // Ignores positions outside the current list, which can shrink after deletions.
        if (position >= 0 && position < photoSettingImages.size) {
            view?.goToFullScreenImageFragment(photoSettingImages[position])
        }
    }
}
