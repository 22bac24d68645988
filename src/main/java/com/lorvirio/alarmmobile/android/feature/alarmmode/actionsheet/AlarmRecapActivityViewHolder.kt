/*
 * Binds one EventHistoryItem as a timeline event row inside the alarm recap by passing it to the
 * shared updateSingleEventView extension. The header image becomes the thumbnail, and the view
 * params come from the recap presenter with no inline video helper, with both the recap flag and
 * the always-show-action-sheet flag set.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.TimelineSingleEventContentBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimelineEventViewParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.updateSingleEventView
import com.lorvirio.alarmmobile.android.feature.video.savedclips.util.SavedClipDateUtils
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.util.images.ImageUrl

class AlarmRecapActivityViewHolder(
    private val binding: TimelineSingleEventContentBinding,
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        item: EventHistoryItem,
        headerImageUrl: ImageUrl?,
        presenter: AlarmRecapActionSheetPresenter,
    ) {
        binding.updateSingleEventView(
            item = item,
            thumbnailUrl = headerImageUrl,
            viewParams =
                TimelineEventViewParams(
                    presenter = presenter,
                    inlineVideoClipHelper = null,
                    hasContinuousRecordingOrSvr = presenter.hasContinuousRecordingOrSvr,
                    isInAlarmRecap = true,
                    alwaysShowActionSheet = true,
                ),
            formattedTime =
                SavedClipDateUtils.getSavedClipFilterTimeFormatted(
                    binding.root.context,
                    item.eventDateParsed.time,
                ),
        )
    }
}
