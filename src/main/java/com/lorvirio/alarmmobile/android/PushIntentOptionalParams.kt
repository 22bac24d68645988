/*
 * Holds the per-notification flags, an extras bundle and the customer access checker that
 * PushIntent reads and changes. The defaults describe a basic notification with no options and no
 * actions.
 */
package com.lorvirio.alarmmobile.android

import android.os.Bundle

import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

data class PushIntentOptionalParams(
    public var hasOptions: Boolean = false,
    public var hasActions: Boolean = false,
    public var isBasicNotification: Boolean = true,
    val extraData: Bundle = Bundle(),
    val multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager()
)
