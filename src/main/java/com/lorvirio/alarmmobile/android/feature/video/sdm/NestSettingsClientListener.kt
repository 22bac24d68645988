/*
 * Callbacks for settings responses: the structure id and the outcome of the membership check.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

interface NestSettingsClientListener : BaseNestApiClientListener {
    fun onStructureIdReceived(structureId: String)
    /**
     * A call with no arguments reports not a member but invited.
     */
    fun onCheckMembershipReceived(isMember: Boolean = false, isInvited: Boolean = true)
}
