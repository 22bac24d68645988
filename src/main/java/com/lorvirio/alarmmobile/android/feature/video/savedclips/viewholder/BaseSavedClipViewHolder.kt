/*
 * View holders for a RecyclerView list of saved clips, snapshots, headers, empty AI search results
 * and an AI search summary, all subclasses of one sealed base. The clip and snapshot holders share
 * one path. Their bind fills in text and glyph visibility and clears the animated container. It
 * then builds a ThumbnailDisplayParams and calls displayThumbnail. That call either shows cached
 * bitmaps or marks the item Loading and passes a frame URL (or null) to a callback, which forwards
 * it to the adapter's listener. Each holder owns its own ThumbnailUIHelper, and it sets the
 * loading visuals last, from the status the item ends up with.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.viewholder

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.GallerySnapshotItemBinding
import com.lorvirio.alarmmobile.android.databinding.VideoSavedClipAiSearchSummaryItemBinding
import com.lorvirio.alarmmobile.android.databinding.VideoSavedClipEmptyAiSearchResultsBinding
import com.lorvirio.alarmmobile.android.databinding.VideoSavedClipHeaderItemBinding
import com.lorvirio.alarmmobile.android.databinding.VideoSavedClipItemMvpBinding
import com.lorvirio.alarmmobile.android.feature.video.savedclips.adapter.SavedClipsAdapter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BroadsightClipQualityEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.util.setContentDescription
import com.lorvirio.alarmmobile.android.feature.video.savedclips.util.ThumbnailStatus
import com.lorvirio.alarmmobile.android.feature.video.savedclips.util.ThumbnailUIHelper
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.webservice.listener.UrlBuilder
import com.lorvirio.alarmmobile.common.aisearch.ui.view.AiSearchSummary
import com.lorvirio.alarmmobile.commonui.compose.theme.setContentAndTheme
import com.lorvirio.alarmmobile.commonui.util.getString
import com.lorvirio.alarmmobile.core.util.network.Connectivity
import com.lorvirio.alarmmobile.util.images.ImageUrl

/**
 * Sealed, so the adapter can match every row type exhaustively; the base adds only the shared
 * thumbnail logic, and the header, empty-results and summary holders never call it.
 */
sealed class BaseSavedClipViewHolder(
    binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Handles updates to thumbnail item based on operations of call back from URL hit for image
     */
    val thumbnailUIHelper = ThumbnailUIHelper()

    /**
     * Used to update any view that holds thumbnails. Shows cached bitmaps in the handed off animated view group,
     * otherwise requests the thumbnail frame URL
     */
    protected fun displayThumbnail(
        params: ThumbnailDisplayParams
    ) {
        // Called before the branch, so the static image view gets the same treatment whether or
        // not cached bitmaps exist.
        thumbnailUIHelper.disableThumbnail(imageView = params.thumbnailView)

        // Cached bitmaps take priority: they go straight into the animated container and the item
        // is marked Loaded without any URL being built or listener called.
        if (params.item.bitmapThumbnails.isNotEmpty()) {
            params.item.bitmapThumbnails.addBitmaps(
                viewGroup = params.thumbnailAnimatedView
            )
            params.thumbnailAnimatedView.visibility = View.VISIBLE
            params.item.status = ThumbnailStatus.Loaded
        } else {
            // Show the spinner while the thumbnails are loading
            val context = params.thumbnailAnimatedView.context

            // When offline the item is marked Disabled and no request is made; the helper call at
            // the end then reflects that status.
            if (Connectivity.isConnected(context)) {
                params.item.status = ThumbnailStatus.Loading

                // Nest clips have no frame URL, the callback receives null
                if (params.item.itemDetails.isNest) {
                    // In SavedClipViewHolder this null makes the callback call
                    // generateThumbnailUrlForNestSavedClip, provided isNestSavedClip is also true;
                    // SnapshotViewHolder's callback ignores null.
                    params.onThumbnailLoaded.invoke(null)
                } else {

                    // The frame URL is built from the customer id and the item's own thumbnailUrl.
                    val imageUrl = params.urlBuilder.getVideoClipFrameUrl(
                        params.selectedCustomerId,
                        params.item.itemDetails.thumbnailUrl,
                        true
                    )

                    // If no URL can be built, the callback is never invoked and the item stays
                    // Loading.
                    imageUrl?.let {
                        // Posting defers the callback to the view's message queue, so it runs
                        // after bind returns, and the listener reads the wrapper width at that
                        // later time rather than mid-bind.
                        params.thumbnailAnimatedView.post {
                            params.onThumbnailLoaded.invoke(it)
                        }
                    }
                }
            } else {
                params.item.status = ThumbnailStatus.Disabled
            }
        }

        // Runs last on every branch, so the helper always sees the status set above (Loaded,
        // Loading or Disabled).
        thumbnailUIHelper.updateThumbnailLoadingState(
            item = params.item,
            placeholder = params.placeholder,
            loadingLayout = params.loadingLayout
        )
    }

    private fun List<Bitmap>.addBitmaps(
        viewGroup: ViewGroup
    ) {
        thumbnailUIHelper.addBitmapsToFlipper(
            bitmaps = this,
            thumbnailsContainer = viewGroup
        )
    }

    /**
     * Row for a saved video clip; the listener receives thumbnail cache or Nest URL requests, and
     * hasStoriesPermission picks between a duration label and a play glyph.
     */
    class SavedClipViewHolder(
        val binding: VideoSavedClipItemMvpBinding,
        private val selectedCustomerId: Int,
        private val listener: SavedClipsAdapter.SavedClipListener,
        private val urlBuilder: UrlBuilder,
        private val hasStoriesPermission: Boolean,
    ) : BaseSavedClipViewHolder(binding = binding) {

        fun bind(
            item: BaseItemPresentable.SavedClipVideoItemPresentable
        ) = with(binding) {
            binding.setContentDescription(item.itemDetails)

            videoSavedClipCameraName.text = item.itemDetails.cameraName
            videoSavedClipDescription.text = item.itemDetails.description

            videoSavedClipTimestamp.text = getDateTime(videoSavedClipTimestamp.context, item)

            protectedGlyph.isVisible = item.itemDetails.isProtected
            donatedGlyph.isVisible = item.donated
            placeholder.isVisible = item.shouldShowPlaceholder()
            videoSavedClipCheckbox.isChecked = item.selected

            // The duration label, its text and the play glyph are hidden first because holders are
            // recycled; handleThumbnail shows one of them again only when the image is shown.
            videoSavedClipDurationLabel.isVisible = false
            durationLabelText.isVisible = false
            videoSavedClipPlayGlyph.isVisible = false

            // Only hides the loading layout; it is never made visible here, so otherwise its
            // visibility is left to the helper inside displayThumbnail.
            if (item.shouldHideLoading()) videoSavedClipLoadingLayout.visibility =
                View.GONE

            // Remove any thumbnails that are already in the animated flipper
            videoSavedClipThumbnailAnimated.removeAllViews()

            if (item.shouldShowImage) {
                handleThumbnail(item, binding)
            } else {
                thumbnailUIHelper.disableThumbnail(videoSavedClipThumbnail)
            }
        }

        private fun handleThumbnail(
            presentable: BaseItemPresentable.SavedClipVideoItemPresentable,
            binding: VideoSavedClipItemMvpBinding,
        ) {
            // Minutes and seconds come already split from the presentable, e.g. 2 and 5, which the
            // format below turns into "2:05".
            val clipDurationMinutesCount = presentable.clipDurationMinutesCount
            val clipDurationSecondsCount = presentable.clipDurationSecondsCount

            val durationLabel =
                if (hasStoriesPermission) {
                    // Seconds are zero-padded to two digits and minutes are not: 12 minutes 7
                    // seconds gives "12:07". Without permission the text is empty and hidden.
                    String.format("%01d:%02d", clipDurationMinutesCount, clipDurationSecondsCount)
                } else {
                    ""
                }

            with(binding) {
                durationLabelText.text = durationLabel
                videoSavedClipDurationLabel.isVisible = hasStoriesPermission
                durationLabelText.isVisible = hasStoriesPermission
                // The spoken description is set even when the label is hidden, using the same
                // minute and second counts.
                durationLabelText.contentDescription = durationLabelText.context
                    .getString(
                        R.string.saved_clip_duration_label_content_description,
                        clipDurationMinutesCount, clipDurationSecondsCount
                    )

                videoSavedClipPlayGlyph.isVisible = !hasStoriesPermission
            }

            // A non-null URL is cached at the wrapper's current width. A null URL triggers URL
            // generation only for Nest clips, and is otherwise dropped.
            val thumbnailParams = ThumbnailDisplayParams(
                item = presentable,
                thumbnailView = binding.videoSavedClipThumbnail,
                thumbnailAnimatedView = binding.videoSavedClipThumbnailAnimated,
                placeholder = binding.placeholder,
                loadingLayout = binding.videoSavedClipLoadingLayout,
                selectedCustomerId = selectedCustomerId,
                urlBuilder = urlBuilder,
                onThumbnailLoaded = { thumbnailFrameUrl ->
                    if (thumbnailFrameUrl != null) {
                        listener.cacheSavedClipThumbnail(
                            presentable = presentable,
                            imageUrl = thumbnailFrameUrl,
                            imageWidth = binding.videoSavedClipThumbnailWrapper.width
                        )
                    } else if (presentable.isNestSavedClip) {
                        listener.generateThumbnailUrlForNestSavedClip(
                            savedClipModel = presentable,
                            imageWidth = binding.videoSavedClipThumbnailWrapper.width
                        )
                    }
                }
            )

            displayThumbnail(
                params = thumbnailParams
            )
        }

        /**
         * Builds the timestamp text. The date line is added only for AI search results, meaning a
         * quality other than UNSPECIFIED and a relevance other than 0.0. For example, relevance
         * 0.0 yields just the time, while relevance 0.8 with a set quality yields "date\ntime".
         */
        private fun getDateTime(context: Context, item: BaseItemPresentable.SavedClipVideoItemPresentable): String {
            val showDate = item.modelItem.aiSearchQuality != BroadsightClipQualityEnum.UNSPECIFIED && item.modelItem.relevance != 0.0

            val time = AlarmDateUtils.getHistoryTimeFormatted(context, item.itemDetails.time)

            return if (showDate) {
                // This AlarmDateUtils is a different class from the imported one used for the
                // time, hence the full package name.
                val date = com.lorvirio.alarmmobile.util.AlarmDateUtils.getLocalizedMonthDayYearFormatted(context, item.itemDetails.time)

                "$date\n$time"
            } else {
                time
            }
        }
    }

    /**
     * Section header row; the text is resolved from the item with the holder's context.
     */
    class SavedClipHeaderViewHolder(
        private val binding: VideoSavedClipHeaderItemBinding,
    ) : BaseSavedClipViewHolder(binding = binding) {

        fun bind(item: BaseItemPresentable.SavedClipHeaderItemPresentable) {
            with(binding) {
                videoSavedClipHeader.text = item.headerText.getString(binding.root.context)
                // The description wraps the header text in the accessibility heading label so
                // screen readers announce it as a heading.
                videoSavedClipHeader.contentDescription = itemView.context.getString(
                    R.string.accessibility_heading_label,
                    videoSavedClipHeader.text
                )
            }
        }
    }

    /**
     * Snapshot row: same thumbnail flow as a clip but with no duration, play glyph or donated
     * glyph, and with no Nest handling.
     */
    class SnapshotViewHolder(
        val binding: GallerySnapshotItemBinding,
        private val selectedCustomerId: Int,
        private val urlBuilder: UrlBuilder,
        private val listener: SavedClipsAdapter.SnapshotListener
    ) : BaseSavedClipViewHolder(binding = binding) {

        fun bind(
            item: BaseItemPresentable.SnapshotItemPresentable
        ) = with(binding) {
            binding.setContentDescription(item.itemDetails)

            galleryCameraName.text = item.itemDetails.cameraName
            galleryDescription.text = item.itemDetails.description
            with(
                receiver = galleryTimestamp,
            ) {
                // Snapshots always show only the time, unlike clips, which may prepend a date.
                text = AlarmDateUtils.getHistoryTimeFormatted(context, item.itemDetails.time)
            }
            protectedGlyph.isVisible = item.itemDetails.isProtected
            placeholder.isVisible = item.shouldShowPlaceholder()
            galleryCheckbox.isChecked = item.selected

            // As with clips, this only ever hides the loading layout.
            if (item.shouldHideLoading()) galleryLoadingLayout.visibility = View.GONE

            // Clears bitmaps left over from the item this recycled holder showed before.
            galleryThumbnailAnimated.removeAllViews()

            if (item.shouldShowImage) {
                val thumbnailDisplayParams = ThumbnailDisplayParams(
                    item = item,
                    placeholder = placeholder,
                    thumbnailView = galleryThumbnail,
                    thumbnailAnimatedView = galleryThumbnailAnimated,
                    loadingLayout = galleryLoadingLayout,
                    selectedCustomerId = selectedCustomerId,
                    urlBuilder = urlBuilder,
                    onThumbnailLoaded = { imageUrl ->
                        if (imageUrl != null) {
                            // Only non-null URLs reach the listener; the wrapper width is read
                            // when the posted callback runs.
                            listener.cacheSnapshotThumbnail(
                                presentable = item,
                                imageUrl = imageUrl,
                                imageWidth = binding.galleryThumbnailWrapper.width
                            )
                        }
                    }
                )

                displayThumbnail(
                    params = thumbnailDisplayParams
                )
            } else {
                // With no image to show, only the static thumbnail view is disabled and no status
                // is changed.
                thumbnailUIHelper.disableThumbnail(galleryThumbnail)
            }
        }
    }

    class EmptyAiSearchResultsViewHolder(
        private val binding: VideoSavedClipEmptyAiSearchResultsBinding,
    ) : BaseSavedClipViewHolder(binding = binding) {

        /**
         * Bind the empty results message
         * @param item The item to bind to
         */
        fun bind(
            item: BaseItemPresentable.EmptyAiSearchResultsItemPresentable
        ) = with(binding) {
            // Text is resolved with the root view's context at bind time.
            vaiSearchSectionEmptyMessage.text = item.emptyResultsMessage.getString(binding.root.context)
        }
    }

    /**
     * Bundles the views and dependencies displayThumbnail needs. Typing item as
     * BaseGalleryItemPresentable lets both clip and snapshot presentables use it.
     * onThumbnailLoaded receives the built frame URL, or null for Nest clips.
     */
    data class ThumbnailDisplayParams(
        val item: BaseItemPresentable.BaseGalleryItemPresentable,
        val thumbnailView: ImageView,
        val thumbnailAnimatedView: ViewGroup,
        val placeholder: ImageView,
        val loadingLayout: RelativeLayout,
        val selectedCustomerId: Int,
        val urlBuilder: UrlBuilder,
        val onThumbnailLoaded: (ImageUrl?) -> Unit,
    )

    /**
     * Row whose content is a Compose AiSearchSummary hosted in the binding's root view.
     */
    class AiSearchSummaryViewHolder(
        private val binding: VideoSavedClipAiSearchSummaryItemBinding,
    ) : BaseSavedClipViewHolder(binding = binding) {

        fun bind(
            item: BaseItemPresentable.AiSearchSummary,
        ) {
            // Each bind replaces the root's composed content with the current item's summary text
            // and click handler.
            binding.root.setContentAndTheme {
                AiSearchSummary(
                    summary = item.summary.getString(),
                    onClick = item.onClick,
                )
            }
        }
    }
}
