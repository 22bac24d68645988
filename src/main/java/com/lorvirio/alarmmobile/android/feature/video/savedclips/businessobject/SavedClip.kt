/*
 * Defines the clip contract on top of GalleryItem, giving neutral defaults so that implementations
 * override only the properties they have.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

interface SavedClip : GalleryItem {
    /**
     * eventId is the only member here without a default, so every implementation must supply it.
     */
    val eventId: Long

    val startClipAtSeconds: Int
        get() = 0

    val relevance: Double
        get() = 0.0

    val isAiSearchItem: Boolean
        get() = false

    val isDonated: Boolean
        get() = false

    val classificationInfos: List<SavedClipsClassificationInfo>
        get() = emptyList()

    val aiSearchQuality: BroadsightClipQualityEnum?
        get() = null

    val clipDurationMiliSeconds: Int
        get() = 0

    val playClipUrl: String
        get() = ""
}
