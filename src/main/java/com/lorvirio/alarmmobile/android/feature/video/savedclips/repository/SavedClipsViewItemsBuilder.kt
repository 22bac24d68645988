/*
 * Turns the merged clip list into display rows, sorted newest first, cut to the allowed count,
 * with a date header before each day's clips.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.repository

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseGalleryItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseGalleryItemImpl
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger

class SavedClipsViewItemsBuilder {

    fun buildSavedClipsViewItems(savedClipsList: MutableList<BaseGalleryItem>,
                                 numberOfSavedClips: Int): List<BaseGalleryItem> {

        if (savedClipsList.size > 1) {
            // Sorts the caller's list in place by dateParsed, newest first.
            savedClipsList.sortByDescending { it.dateParsed }
        }

        // take copies at most that many items. A negative count makes it throw
        // IllegalArgumentException.
        val savedClipsToAddDateHeader = savedClipsList.take(numberOfSavedClips)

        if (savedClipsToAddDateHeader.isEmpty()) {
            BaseLogger.pd("savedClipsToAddDateHeader is Empty: " +
                    "savedClipsList = $savedClipsList, savedClipsToAddDateHeader = $savedClipsToAddDateHeader, numberOfSavedClips = $numberOfSavedClips")
            return savedClipsToAddDateHeader
        }

        return addDateHeaderItems(savedClipsToAddDateHeader)
    }

    private fun addDateHeaderItems(savedClips: List<BaseGalleryItem>): List<BaseGalleryItem> {
        if (savedClips.isEmpty()) {
            return savedClips
        }

        var referenceDate = savedClips[0].dateParsed
        val returnList = mutableListOf<BaseGalleryItem>()
        // For clips from day A, day A and day B, the result is header A, clip, clip, header B,
        // clip. The first clip matches its own reference date, so this opening header is not
        // repeated.
        returnList.add(BaseGalleryItemImpl(savedClips[0].stringDate))
        for (savedClip in savedClips) {
            // A header is added whenever sameDay reports a different day from the current
            // reference. Because the list is sorted, each day forms one unbroken run.
            if (!AlarmDateUtils.sameDay(referenceDate, savedClip.dateParsed)) {
                referenceDate = savedClip.dateParsed
                returnList.add(BaseGalleryItemImpl(savedClip.stringDate))
            }
            returnList.add(savedClip)
        }

        return returnList
    }
}
