/*
 * Shared refresh contract that NoonlightSettingsResponseHandler calls with a profile and a mapped
 * contact list, so both settings screens receive the same updates.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view

import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.model.EmergencyContactListItem
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.NoonlightProfileModel

interface NoonlightSettingsUpdateView {

	fun updateProfileSettings(profileModel: NoonlightProfileModel)
	fun updateEmergencyContactsList(contacts: List<EmergencyContactListItem>)
}
