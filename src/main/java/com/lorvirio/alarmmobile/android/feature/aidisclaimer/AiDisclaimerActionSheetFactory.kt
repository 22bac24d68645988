/*
 * Builds the AI disclaimer action sheet through the shared ActionSheetFactory, typed to
 * AlarmNoClient.
 */
package com.lorvirio.alarmmobile.android.feature.aidisclaimer

import android.os.Bundle
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

class AiDisclaimerActionSheetFactory(application: AlarmApplication) : ActionSheetFactory<AlarmNoClient>(application) {
    /**
     * The sheet takes no arguments, so its bundle is empty.
     */
    override fun createBundle(): Bundle = Bundle()
}
