package com.lorvirio.alarmmobile.android

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * Subclass of PushIntent that copies the given push intent and sets up its notification actions for the given permission.
 */
class PermissionedDevicePushIntent(pi: PushIntent, permissionEnum: PermissionEnum, requestCode: Int, flags: Int) : PushIntent(
    pi.notificationIntent,
    pi.notificationContent,
    PushIntentOptionalParams(pi.optionalParams.hasOptions, pi.optionalParams.hasActions, pi.optionalParams.isBasicNotification, pi.optionalParams.extraData)
) {
    /**
     * Works on a newly built params object, so the source intent's hasActions is left as is. Here
     * hasActions becomes the result of setting up actions for the given permission.
     */
    init {
        this.optionalParams.hasActions = setActivityAction(permissionEnum, requestCode, flags, 1)
    }
}
