package com.lorvirio.alarmmobile.android.feature.accesscontrol.util

import com.lorvirio.alarmmobile.android.webservice.response.ActionAccessControlDoor

/**
 * Handles the comparison of an [ActionAccessControlDoor]'s desired state to the door's open/close status and door card reader state using integer values.
 */
internal class AccessControlActionStateComparator {

    /**
     * Performs a logical check to see if the [actionAccessControlDoor]'s desiredOpenCloseStatus is the same as the passed [openStatus] or, when desiredOpenCloseStatus is 0, whether its cardReaderState is the same as the passed [readerState].
     */
    fun desiredStateEqualsCurrentState(actionAccessControlDoor: ActionAccessControlDoor, openStatus: Int, readerState: Int): Boolean {
        // When desiredOpenCloseStatus is 0, openStatus is ignored and only the reader state
        // decides. Otherwise readerState is ignored.
        return when(actionAccessControlDoor.desiredOpenCloseStatus){
            0 -> { actionAccessControlDoor.cardReaderState == readerState }
            else -> { actionAccessControlDoor.desiredOpenCloseStatus == openStatus }
        }
    }
}
