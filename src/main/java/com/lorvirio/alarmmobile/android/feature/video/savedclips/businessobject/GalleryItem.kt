package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

/**
 * This interface represents clips and snapshots specifically. This differentiates it from date and divider items, for example.
 */
interface GalleryItem : BaseGalleryItem {
    /**
     * Name of the camera that the media was captured with
     *
     * @return String
     */
    val cameraName: String
    val eventIdString: String
    /**
     * Description for the item as a formatted string
     *
     * @return String
     */
    val description: String

    /**
     * URL pointing to the corresponding clip or snapshot thumbnail image
     *
     * @return String
     */
    val thumbnailUrl: String

    /**
     * This function determines whether or not the GalleryItem is 'protected'
     *
     * @return Boolean
     */
    val isProtected: Boolean
        get() = false
}
