/*
 * An ActionSet subclass that adds nothing except a fixed id of -1.
 */
package com.lorvirio.alarmmobile.android.feature.scenes.ui

import com.lorvirio.alarmmobile.android.webservice.response.ActionSet

class ConfigureRemotesActionSet(
) : ActionSet(){
    override fun getActionSetId(): Long {
        return -1L
    }
}
