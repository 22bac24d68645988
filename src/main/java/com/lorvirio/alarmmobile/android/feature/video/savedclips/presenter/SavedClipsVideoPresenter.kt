/*
 * Defines the presenter for the saved clips and snapshots gallery, bound to SavedClipsVideoView
 * and SavedClipsVideoClient. It also exposes AI search state through PresenterState and
 * AiSearchPresenter. The calls fall into groups: lifecycle and visibility hooks, thumbnail
 * loading, option menu actions, item taps and selection checks, dialog results and download
 * permission outcomes.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.GalleryItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.Snapshot
import com.lorvirio.alarmmobile.android.feature.video.savedclips.client.SavedClipsVideoClient
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipsVideoView
import com.lorvirio.alarmmobile.common.aisearch.presenter.AiSearchPresenter
import com.lorvirio.alarmmobile.common.aisearch.presenter.AiSearchPresenterState
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.util.images.ImageUrl

/**
 * Whoever drives this presenter can also read and react to AiSearchPresenterState, because the
 * interface extends both search contracts.
 */
interface SavedClipsVideoPresenter : AlarmPresenter<SavedClipsVideoView, SavedClipsVideoClient>,
    PresenterState<AiSearchPresenterState>, AiSearchPresenter {

        fun onRetryClicked()
        fun onFragmentVisibilityChanged(visible: Boolean)
        /**
         * Takes the saved instance Bundle, which may be null.
         */
        fun onStartCalled(savedInstanceState: Bundle?)
        fun setInternalStoragePath(path: String)
        /**
         * The clip id is a Long, while isSelected takes event ids as strings.
         */
        fun setCurrentlySavedClipId(clipId: Long)
        /**
         * The thumbnail is produced at the given width.
         */
        fun cacheThumbnail(
                galleryItem: BaseItemPresentable.BaseGalleryItemPresentable,
                thumbnailImageUrl: ImageUrl,
                thumbnailWidth: Int
        )

        /**
         * Receives the vertical scroll value together with a threshold height, both in the
         * caller's units.
         */
        fun onRecyclerViewScrolled(verticalScrollValue: Int, thresholdHeight: Int)
        fun onCreateOptionsMenu()
        /**
         * Carries the dialog result code, the chosen quality and the free-text message together.
         */
        fun handleDonateDialogFinished(resultCode: Int, clipQuality: ClipQualityFeedbackEnum, feedbackMessage: String)
        fun welcomeDialogDismissed()
        /**
         * Declared to return Unit?, so an implementation may return null instead of Unit. The same
         * holds for the other Unit? members.
         */
        fun deleteDialogDeleteButtonClicked(resultCode: Int): Unit?
        fun generateThumbnailUrlForNestSavedClip(
                nestSavedClip: BaseItemPresentable.SavedClipVideoItemPresentable,
                thumbnailWidth: Int
        )

        fun onGoogleSignInResult()
        /**
         * Returns a Boolean the caller can branch on for the filtered state.
         */
        fun isV1Filtered(): Boolean
        fun onPermissionPositiveClicked(): Unit?

        // Options Menus
        fun filterMenuItemClicked(): Unit?
        fun onSortClicked()
        /**
         * The menu callbacks take no arguments, so they must act on state the presenter already
         * holds, such as the current selection.
         */
        fun settingsMenuItemClicked(): Unit?
        fun deleteMenuItemClicked(): Unit?
        fun protectMenuItemClicked()
        fun unprotectMenuItemClicked()
        fun donateMenuItemClicked()
        fun playMenuItemClicked(): Unit?

        // Button Callbacks
        fun cancelButtonClicked()
        /**
         * Receives the item and its new checked state, so each call reports a single change.
         */
        fun galleryItemCheckBoxChanged(galleryItem: GalleryItem, isChecked: Boolean)
        fun savedClipItemClicked(item: SavedClip)
        fun isSelected(eventIdString: String): Boolean
        fun snapshotItemClicked(item: Snapshot): Unit?

        fun onDownloadPermissionGranted()
        fun onDownloadPermissionDenied()
}
