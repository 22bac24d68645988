/*
 * Models the rows of a saved-clips gallery list: section headers, video clips, snapshots, an AI
 * search summary and an empty-results message, each identified by a string id. Each row kind
 * implements areContentsTheSame so a caller can tell whether two rows with the same id differ in
 * what they show. Video and snapshot rows extend BaseGalleryItemPresentable, which reads the
 * source model into GalleryItemDetails once, at construction. It also exposes the selection,
 * thumbnail bitmaps, placeholder flag and thumbnail status, which callers change in place after
 * creation.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import android.graphics.Bitmap
import com.lorvirio.alarmmobile.android.feature.video.savedclips.util.ThumbnailItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.util.ThumbnailStatus
import com.lorvirio.alarmmobile.commonui.util.UiText
import java.util.concurrent.TimeUnit

sealed class BaseItemPresentable(open val id: String) {

    abstract fun areContentsTheSame(other: BaseItemPresentable): Boolean

    data class SavedClipHeaderItemPresentable(
        override val id: String,
        val headerText: UiText
    ) : BaseItemPresentable(id) {
        /**
         * Only headerText is compared; the id is not checked here.
         */
        override fun areContentsTheSame(other: BaseItemPresentable) = other is SavedClipHeaderItemPresentable && other.headerText == headerText
    }

    /**
     * The id comes from the clip's eventIdString. The itemDetails values are read from modelItem
     * once, when the row is built.
     */
    data class SavedClipVideoItemPresentable(
        val modelItem: SavedClip,
        val shouldShowImage: Boolean,
        private val clipDuration: Int,
        val isNestSavedClip: Boolean = false,

    // Mutable properties
        override var selected: Boolean = false,
        override var bitmapThumbnails: List<Bitmap> = emptyList(),
        override var hasPlaceholder: Boolean = false,
        private val isAiSearchItem: Boolean = false
    ) : BaseGalleryItemPresentable(
        id = modelItem.eventIdString,
        selected = selected,
        bitmapThumbnails = bitmapThumbnails,
        hasPlaceholder = hasPlaceholder,
        itemDetails = GalleryItemDetails(
            cameraName = modelItem.cameraName,
            description = modelItem.description,
            time = modelItem.dateParsed.time,
            isProtected = modelItem.isProtected,
            thumbnailUrl = modelItem.thumbnailUrl,
            isNest = modelItem.isNestSavedClip()
        ),
        shouldShowImage = shouldShowImage
    ) {
        /**
         * Read through to modelItem on every access rather than stored.
         */
        val donated
            get() = modelItem.isDonated

        fun shouldShowPlaceholder(): Boolean {
            // Uses the constructor flag isNestSavedClip, which is separate from itemDetails.isNest
            // (computed from modelItem). A placeholder appears only for such clips that have no
            // bitmaps yet.
            return hasPlaceholder && isNestSavedClip && bitmapThumbnails.isEmpty()
        }

        fun shouldHideLoading(): Boolean {
            // Loading is hidden once any one holds: a placeholder is set, images are turned off,
            // or at least one bitmap is present.
            return hasPlaceholder || !shouldShowImage || bitmapThumbnails.isNotEmpty()
        }

        override fun getThumbnailCacheKey(): String {
            // AI search rows get a separate cache key, so the same event's thumbnail is cached
            // apart from the plain list; for example, id "123" becomes "123AI".
            return if (isAiSearchItem) {
                id + "AI"
            } else {
                id
            }
        }

        /**
         * clipDuration is in milliseconds; 125000 ms gives 2 minutes.
         */
        val clipDurationMinutesCount: Int
            get() = TimeUnit.MILLISECONDS.toMinutes(clipDuration.toLong()).toInt()

        /**
         * Only the seconds left after whole minutes: 125000 ms is 125 s, and 125 % 60 gives 5.
         */
        val clipDurationSecondsCount: Int
            get() = (TimeUnit.MILLISECONDS.toSeconds(clipDuration.toLong()) % 60).toInt()

        /**
         * Description and isProtected are not compared. For the thumbnail, equal bitmap lists
         * count only when other is a Nest clip, and a matching thumbnailUrl is enough on its own
         * in every case.
         */
        override fun areContentsTheSame(other: BaseItemPresentable) =
            other is SavedClipVideoItemPresentable &&
                    other.selected == selected &&
                    other.hasPlaceholder == hasPlaceholder &&
                    other.shouldShowImage == shouldShowImage &&
                    other.itemDetails.cameraName == itemDetails.cameraName && other.itemDetails.time == itemDetails.time &&
                    ((other.isNestSavedClip && other.bitmapThumbnails == bitmapThumbnails) || other.itemDetails.thumbnailUrl == itemDetails.thumbnailUrl)

        companion object
    }

    data class AiSearchSummary(
        override val id: String,
        val summary : UiText,
        val onClick: () -> Unit
    ) : BaseItemPresentable(id) {
        /**
         * The onClick lambda is ignored; only the summary text decides equality.
         */
        override fun areContentsTheSame(other: BaseItemPresentable) =
            other is AiSearchSummary && summary == other.summary
    }

    data class EmptyAiSearchResultsItemPresentable(override val id: String, val emptyResultsMessage: UiText) : BaseItemPresentable(id) {
        /**
         * Reports the same content regardless of emptyResultsMessage.
         */
        override fun areContentsTheSame(other: BaseItemPresentable) = true
    }

    data class SnapshotItemPresentable(
        val modelItem: Snapshot,
        val shouldShowImage: Boolean,

        // Mutable properties
        override var selected: Boolean = false,
        override var bitmapThumbnails: List<Bitmap> = emptyList(),
        override var hasPlaceholder: Boolean = false,
    ) : BaseGalleryItemPresentable(
        id = modelItem.snapshotIdString,
        selected = selected,
        bitmapThumbnails = bitmapThumbnails,
        hasPlaceholder = hasPlaceholder,
        itemDetails = GalleryItemDetails(
            cameraName = modelItem.cameraName,
            description = modelItem.description,
            time = modelItem.dateParsed.time,
            isProtected = modelItem.isProtected,
            thumbnailUrl = modelItem.thumbnailUrl,
            isNest = false
        ),
        shouldShowImage = shouldShowImage
    )  {
        fun shouldShowPlaceholder(): Boolean {
            // No Nest condition here, unlike video rows; snapshot details always set isNest to
            // false.
            return hasPlaceholder && bitmapThumbnails.isEmpty()
        }

        fun shouldHideLoading(): Boolean {
            return hasPlaceholder || !shouldShowImage || bitmapThumbnails.isNotEmpty()
        }

        /**
         * The thumbnail is compared by URL only, never by bitmap list.
         */
        override fun areContentsTheSame(other: BaseItemPresentable) =
            other is SnapshotItemPresentable &&
                    other.selected == selected &&
                    other.hasPlaceholder == hasPlaceholder &&
                    other.shouldShowImage == shouldShowImage &&
                    other.itemDetails.cameraName == itemDetails.cameraName && other.itemDetails.time == itemDetails.time &&
                    other.itemDetails.thumbnailUrl == itemDetails.thumbnailUrl
    }

    /**
     * Abstract class for any item that is a video or a snapshot in the gallery
     *
     * This class declares the mutable properties that subclasses of this item presentable
     * expose so they can be updated.
     * */
    abstract class BaseGalleryItemPresentable(
        id: String,
        selected: Boolean,
        shouldShowImage: Boolean,
        bitmapThumbnails: List<Bitmap> = emptyList(),
        hasPlaceholder: Boolean,
        val itemDetails: GalleryItemDetails,
        open var thumbnailStatus: ThumbnailStatus = ThumbnailStatus.Disabled
    ) : BaseItemPresentable(id),  ThumbnailItem {
        /**
         * Subclasses override these with their own constructor properties, so in-place updates
         * land in the data-class fields.
         */
        abstract var selected: Boolean
        abstract var bitmapThumbnails: List<Bitmap>
        abstract var hasPlaceholder: Boolean

        /**
         * Delegates to thumbnailStatus, which starts as Disabled unless a subclass passes another
         * value.
         */
        override var status: ThumbnailStatus
            get() = thumbnailStatus
            set(value) {
                thumbnailStatus = value
            }

        /**
         * Defaults to the plain id; video rows add a suffix for AI search items.
         */
        open fun getThumbnailCacheKey() = id
    }

    /**
     * Flat copy of model fields that the areContentsTheSame checks compare instead of the source
     * models.
     */
    data class GalleryItemDetails(
        val cameraName: String,
        val description: String,
        val time: Long,
        val isProtected: Boolean,
        val thumbnailUrl: String,
        val isNest: Boolean
    )

    companion object
}
