/*
 * Picks the intercom data variant for a card by checking permissions through a newly built
 * multi-system access manager.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.provider

import com.lorvirio.alarmmobile.android.feature.intercom.data.IntercomData
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.VideoIntercomMobileDirectoryPermissionsChecker
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

class CardIntercomDependencyProvider {

    fun provideIntercomData(): IntercomData {
        return with(MultiSystemAccessManager()) {
            // A new manager and checker are built on every call and the result is not kept here;
            // failing the check falls back to ButterflyMX.
            if (hasSufficientPermissions(VideoIntercomMobileDirectoryPermissionsChecker())) {
                IntercomData.VimdIntercomData()
            } else {
                IntercomData.ButterflyMXIntercomData()
            }
        }
    }
}
