package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.actionsheet

import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model.AssociateDeviceActionSheetPresentable

/**
 * Has no fields; an instance alone fills the sheet's single page.
 */
class MaximumPlayingStreamsReachedModel : AssociateDeviceActionSheetPresentable
