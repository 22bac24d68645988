/*
 * Chooses the title text for a command-timeout message as a UiText. A customerId of 0, or an
 * access manager reporting a single customer, gives the plain title; otherwise the title is
 * formatted with the system name looked up for that customer.
 */
package com.lorvirio.alarmmobile.android.feature.commandtimeout.util

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

object CommandTimeoutUtils {

    fun getCommandTimeoutTitle(msaManager: IMultiSystemAccessManager, customerId: Int): UiText {
        return if (customerId == 0 ||
            !msaManager.hasMultipleCustomers()
        ) {
            UiText.Resource(R.string.command_timeout_title)
        } else {
            UiText.ResourceFormat(
                R.string.command_timeout_title_with_system_name,
                msaManager.getSystemNameForCustomerId(customerId)
            )
        }
    }
}
