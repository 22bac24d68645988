/*
 * Stateless helpers for the saved-clips screen: they pack selected clip ids into Bundles and
 * lists, update selected, donated and protected flags on items in place, and attach cached
 * thumbnails. Filter setup loads the stored filter, then fills its options from a cached filters
 * response unless a Nest client id is set. They also decide when the welcome dialog or Google
 * sign-in should start, resolve a gallery destination by OS version, and build checkbox-aware
 * accessibility text.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.util

import android.annotation.TargetApi
import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.LruCache
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.common.util.VideoSharedPreferenceHelper
import com.lorvirio.alarmmobile.android.feature.video.databases.SavedVideoClipsPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.video.manager.IGoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.savedclips.DownloadSavedClipHelper
import com.lorvirio.alarmmobile.android.feature.video.savedclips.SelectedUnselectedClipsSet
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseGalleryItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter.SavedClipsVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetSavedClipsHistoryFiltersResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.view.BrandedCheckBox
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import java.io.File
import java.util.concurrent.atomic.AtomicReference

object SavedClipsVideoHelper {

    /**
     * Stores the ids selected for donation as a long array under the key DONATE_CLIP_IDS; any
     * reader must use the same key.
     */
    fun createDonateClipsBundle(selectedUnselectedClipSet: SelectedUnselectedClipsSet): Bundle =
        Bundle().apply {
            putLongArray(
                "DONATE_CLIP_IDS",
                selectedUnselectedClipSet.selectedItemsForDonation.wrappedSet.map { it }.toLongArray()
            )
        }

    /**
     * Packs the clip ids and the target protect state into one Bundle, so a single request can
     * protect or unprotect them all; the Set's iteration order decides the array order.
     */
    fun createProtectClipsBundle(clipsIds: Set<Long>, protect: Boolean): Bundle =
        Bundle().apply {
            putLongArray("EXTRA_CLIP_IDS", clipsIds.toLongArray())
            putBoolean("EXTRA_PROTECT", protect)
        }

    /**
     * Converts each selected clip id to its string form, e.g. 42 becomes "42", in a new ArrayList.
     */
    fun getSelectedClipIdsArray(selectedUnselectedClipSet: SelectedUnselectedClipsSet): ArrayList<String> {
        return ArrayList(selectedUnselectedClipSet.selectedClips.map { it.toString() })
    }

    /**
     * Changes the flag only on the first item whose id matches; if none matches, or the match is
     * not a BaseGalleryItemPresentable, nothing happens.
     */
    fun updateSelectedStateForItem(
        savedVideoClipItems: List<BaseItemPresentable>,
        itemId: String,
        selected: Boolean
    ) {
        getSavedClipVideoItemById(savedVideoClipItems, itemId)?.selected = selected
    }

    private fun getSavedClipVideoItemById(
        savedVideoClipItems: List<BaseItemPresentable>,
        itemId: String
    ): BaseItemPresentable.BaseGalleryItemPresentable? =
        savedVideoClipItems.firstOrNull { it.id == itemId } as? BaseItemPresentable.BaseGalleryItemPresentable

    /**
     * Relies on isAlarmSavedClip() being true only for SavedClipsHistoryItem instances, because
     * the cast that follows is unchecked; items whose eventId is not listed are left unchanged.
     */
    fun setIsDonatedToHistoryItem(baseSavedClip: BaseGalleryItem, clipIds: ArrayList<Long>) {
        // Set clip as donated if clipIds contains its ID
        if (baseSavedClip.isAlarmSavedClip()) {
            (baseSavedClip as SavedClipsHistoryItem).takeIf { clipIds.contains(it.eventId) }
                ?.setIsDonated(true)
        }
    }

    /**
     * Copies the cached bitmap list for the item's thumbnail key onto the item; a missing or empty
     * cache entry leaves its current thumbnails as they are.
     */
    fun addBitmapsIfExists(
        baseSavedClipItem: BaseItemPresentable.BaseGalleryItemPresentable,
        bitmapCache: LruCache<String, List<Bitmap>>
    ) {
        bitmapCache[baseSavedClipItem.getThumbnailCacheKey()]
            ?.takeIf { it.isNotEmpty() }
            ?.let { baseSavedClipItem.bitmapThumbnails = it }
    }

    /**
     * Matches the same way as the donation variant, but writes newProtectStatus as given, so it
     * can also clear protection.
     */
    fun setIsProtectedToHistoryItem(
        baseSavedClip: BaseGalleryItem,
        clipIds: ArrayList<Long>,
        newProtectStatus: Boolean
    ) {
        // Set clip as protected or unprotected if clipIds contains its ID
        if (baseSavedClip.isAlarmSavedClip()) {
            (baseSavedClip as SavedClipsHistoryItem).takeIf { clipIds.contains(it.eventId) }
                ?.setIsProtected(newProtectStatus)
        }
    }

    /**
     * Compares canonical class names against the presenter's requestsType list, so the request
     * must be exactly one of those classes and not a subclass; a null request gives false.
     */
    fun <T : BaseRequest<*>> checkRequestType(request: T?): Boolean {
        return request?.let { req ->
            SavedClipsVideoPresenterImpl.requestsType.any {
                it.java.canonicalName == req::class.java.canonicalName
            }
        } ?: false
    }

    // A non-empty client id means a Nest camera is present
    fun hasNestCamera(clientId: AtomicReference<String>): Boolean {
        // Reads the current value once; both null and an empty string count as no Nest camera.
        return !StringUtils.isNullOrEmpty(clientId.get())
    }

    /**
     * Loads the stored filter for the event type, then adjusts its options in place using the
     * filters response the application has cached, which may be null.
     */
    fun createClipFilter(
        mAlarmApplication: AlarmApplication,
        videoClipFilterType: VideoEventTypeFilterEnum,
        clientId: AtomicReference<String>
    ): SavedClipsFilter {
        val clipFilter =
            VideoSharedPreferenceHelper.loadClipFilter(mAlarmApplication.context, videoClipFilterType)
        val response =
            mAlarmApplication.getCachedResponse(GetSavedClipsHistoryFiltersResponse::class.java)
        updateClipFilterOptions(response, clipFilter, clientId)
        return clipFilter
    }

    fun updateClipFilterOptions(
        response: GetSavedClipsHistoryFiltersResponse?,
        savedClipsFilter: SavedClipsFilter,
        clientId: AtomicReference<String>
    ) {
        // With a Nest camera, the options are reset to empty lists, discarding any stored
        // selection.
        if (hasNestCamera(clientId)) {
            savedClipsFilter.setFilterOptionsFromIdList(
                arrayListOf(),
                arrayListOf()
            )
        } else {
            // Defaults apply only when no options are stored yet and a response exists; a stored
            // non-empty selection is kept, and a null response leaves an empty filter empty.
            if (savedClipsFilter.filterOptions.isEmpty() && response != null) {
                savedClipsFilter.setFilterOptionsFromIdList(
                    response.defaultFilterOptions,
                    response.defaultThirdPartyFilterOptions
                )
            }
        }
    }

    /**
     * True only for an updated user who has not yet seen the dialog; e.g. updatedUser false gives
     * false whatever the preference says.
     */
    fun shouldShowWelcomeDialog(prefs: SavedVideoClipsPreferencesAdapter, updatedUser: Boolean): Boolean {
        return !prefs.hasSeenWelcomeDialog() && updatedUser
    }

    fun shouldStartGoogleSignInFlow(
        googleSignInManager: IGoogleSignInManager,
        isSavedVideoClipGoogleDriveEnabled: Boolean,
        shouldShowWelcomeDialog: Boolean
    ): Boolean {
        // The welcome dialog takes precedence: a user who is not signed in and has Drive enabled
        // still gets false while the welcome dialog should show.
        return !googleSignInManager.isSignedIntoGoogleAccount() && isSavedVideoClipGoogleDriveEnabled && !shouldShowWelcomeDialog
    }

    /**
     * The scoped branch returns null when no MediaStore video has the generated file name; the
     * other branch always returns a file Uri in the public Movies directory.
     */
    fun getGalleryDestination(context: Context, savedClipHistoryItem: SavedClip): Uri? =
        if (BaseVersionUtils.isVersionAtLeast10) {
            getGalleryDestinationUri(
                context,
                DownloadSavedClipHelper.generateFileName(savedClipHistoryItem)
            )
        } else {
            getGalleryDestinationWithExternalStorage(savedClipHistoryItem)
        }

    // Get the scoped uri from query (need scoped storage to be able to save to the public external storage)
    @TargetApi(Build.VERSION_CODES.Q)
    private fun getGalleryDestinationUri(context: Context, fileName: String): Uri? {
        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.MIME_TYPE
        )

        // A parameterised selection, so the file name is passed as an argument rather than spliced
        // into the query text; a null cursor is treated as no match.
        val selection = "${MediaStore.Video.Media.DISPLAY_NAME} = ?"
        val selectionArgs = arrayOf(fileName)

        val cursor = context.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            null
        ) ?: return null

        // Takes the first row when several videos share the name; since no sort order is given,
        // the provider decides which row comes first.
        if (cursor.moveToFirst()) {
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
            val id = cursor.getLong(idColumn)
            // Builds a content Uri for that row, e.g. id 57 gives the external video collection
            // Uri ending in /57.
            val uri = ContentUris.withAppendedId(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                id
            )
            cursor.close()
            return uri
        }
        cursor.close()

        return null
    }

    private fun getGalleryDestinationWithExternalStorage(savedClipHistoryItem: SavedClip): Uri {
        @Suppress("DEPRECATION")
        return Uri.fromFile(
            File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                DownloadSavedClipHelper.generateFileName(savedClipHistoryItem)
            )
        )
    }

    fun getContentDescriptionForCheckboxState(
        context: Context,
        checkbox: BrandedCheckBox,
        itemDetails: BaseItemPresentable.GalleryItemDetails
    ): String {
        // Uses the time formatter overload that takes no time zone, unlike the filter and detail
        // formatters.
        val timeStamp = SavedClipDateUtils.getSavedClipFilterTimeFormatted(context, itemDetails.time)
        // The checkbox's state is read at call time; both templates receive the time, camera name
        // and description in that order.
        return if (checkbox.isChecked) {
            context.getString(
                R.string.gallery_item_content_description_checked_template,
                timeStamp,
                itemDetails.cameraName,
                itemDetails.description
            )
        } else {
            context.getString(
                R.string.gallery_item_content_description_unchecked_template,
                timeStamp,
                itemDetails.cameraName,
                itemDetails.description
            )
        }
    }
}
