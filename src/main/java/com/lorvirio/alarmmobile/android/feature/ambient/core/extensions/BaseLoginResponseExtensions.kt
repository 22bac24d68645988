/*
 * Turns a login response into the launch extras for the user engagement wizard, carrying the
 * engagement state, geo devices and new user setup data.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.extensions

import com.lorvirio.alarmmobile.android.feature.userengagement.UserEngagementWizardActivity
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.PushGeoDevice
import com.lorvirio.alarmmobile.android.webservice.response.BaseLoginResponse

fun BaseLoginResponse.toUserEngagementWizardIntentExtras(): UserEngagementWizardActivity.LaunchIntentExtras {
        // The safe cast gives null when pushGeoDevices is null or not an ArrayList, so the extras
        // then carry no device list instead of throwing.
        return UserEngagementWizardActivity.LaunchIntentExtras(
            userEngagementStateEnum = this.userEngagementStateEnum,
            pushGeoDevices = (this.pushGeoDevices as? ArrayList<PushGeoDevice>),
            newUserSetupData = this.newUserSetupData
        )
    }
