/*
 * Supplies the maximum-playing-streams action sheet, typed to AlarmNoClient, which needs no
 * arguments.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.actionsheet

import android.os.Bundle

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

class MaximumPlayingStreamsReachedFactory(application: AlarmApplication)
    : ActionSheetFactory<AlarmNoClient>(application = application) {

    /**
     * An empty Bundle, because the sheet carries no extra data.
     */
    override fun createBundle(): Bundle = Bundle()
}
