/*
 * Fragment that inflates the nami_host_fragment layout. Its newInstance factory copies every field
 * of a NamiHostConfigurationParams into the fragment's argument Bundle.
 */
package com.lorvirio.alarmmobile.optional.ui.fragment

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.nami.util.NamiHostConfigurationParams
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class NamiHostFragment : AlarmFragment(R.layout.nami_host_fragment) {

    companion object {
        private const val NAMI_SESSION_CODE_EXTRA = "NamiSessionCode"
        private const val NAMI_ROOM_ID_EXTRA = "NamiRoomId"
        private const val NAMI_CLIENT_ID_EXTRA = "NamiClientId"
        private const val NAMI_COUNTRY_CODE_EXTRA = "NamiCountryCode"
        private const val NAMI_BASE_URL_EXTRA = "NamiBaseUrl"
        private const val SHOULD_NAVIGATE_TO_SETTINGS_FLAG = "ShouldLaunchSettings"

        fun newInstance(hostConfiguration: NamiHostConfigurationParams): NamiHostFragment =
            NamiHostFragment().apply {
                // Each value is stored under a key from this companion, so any code that reads the
                // arguments must use the same keys. Android keeps the arguments Bundle when it
                // recreates a fragment, which it does not do for values set through a constructor.
                arguments = Bundle().apply {
                    putString(NAMI_SESSION_CODE_EXTRA, hostConfiguration.sessionCode)
                    putString(NAMI_ROOM_ID_EXTRA, hostConfiguration.roomId)
                    putString(NAMI_CLIENT_ID_EXTRA, hostConfiguration.clientId)
                    putString(NAMI_COUNTRY_CODE_EXTRA, hostConfiguration.countryCode)
                    putString(NAMI_BASE_URL_EXTRA, hostConfiguration.baseUrl)
                    putBoolean(SHOULD_NAVIGATE_TO_SETTINGS_FLAG, hostConfiguration.shouldLaunchSettings)
                }
            }
    }
}
