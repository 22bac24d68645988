/*
 * Factory for the signal strength history info action sheet, typed for no client; createBundle
 * returns an empty Bundle, so the sheet gets no arguments.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.historyinfo

import android.os.Bundle
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

class SignalStrengthHistoryInfoActionSheetFactory(application: AlarmApplication) :
    ActionSheetFactory<AlarmNoClient>(application) {

    override fun createBundle() = Bundle()
}
