package com.lorvirio.alarmmobile.android

/**
 * Subclass of PushIntent that copies the given push intent and sets up its notification actions.
 */
class DevicePushIntent(pi: PushIntent, requestCode: Int, flags: Int) : PushIntent(
    pi.notificationIntent,
    pi.notificationContent,
    PushIntentOptionalParams(pi.optionalParams.hasOptions, pi.optionalParams.hasActions, pi.optionalParams.isBasicNotification, pi.optionalParams.extraData)
) {
    /**
     * Works on a newly built params object, so only this intent's hasActions is replaced by the
     * setActivityAction result.
     */
    init {
        this.optionalParams.hasActions = setActivityAction(requestCode, flags, 1)
    }
}
