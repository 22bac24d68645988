/*
 * Shows the primary device screen for one care receiver. newInstance stores the care receiver id
 * and the current device name in the fragment arguments. onCreateView inflates the binding and
 * shows the device name on the current-device row. onViewCreated then looks that care receiver up
 * in the cached family circle response; if the participant is the client, it swaps the description
 * and instruction texts for the my-profile wording. viewBinding is only assigned in onCreateView,
 * so it must run before onViewCreated reads it.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientPrimaryDeviceLayoutBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class AmbientPrimaryDeviceFragment : AlarmFragment() {

    companion object {
        private const val CARE_RECEIVER_ID_KEY = "care_receiver_id_key"
        private const val PRIMARY_DEVICE_KEY = "primary_device_key"

        /**
         * Both values go into the arguments bundle, which the framework restores when it recreates
         * the fragment; callers should use this factory rather than the bare constructor.
         */
        fun newInstance(careReceiverId: Int, currentDeviceName: String): AmbientPrimaryDeviceFragment {
            val fragment = AmbientPrimaryDeviceFragment()
            fragment.arguments = Bundle().apply {
                putInt(CARE_RECEIVER_ID_KEY, careReceiverId)
                putString(PRIMARY_DEVICE_KEY, currentDeviceName)
            }
            return fragment
        }
    }

    /**
     * Public lateinit: reading it before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: AmbientPrimaryDeviceLayoutBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = AmbientPrimaryDeviceLayoutBinding.inflate(inflater, container, false)
        // A missing name shows as empty secondary text rather than null.
        val primaryDeviceName = arguments?.getString(PRIMARY_DEVICE_KEY).orEmpty()
        viewBinding.currentDeviceRowItem.setSecondaryText(primaryDeviceName)
        return viewBinding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bundle.getInt returns 0 for a missing key, so this is null only when there are no
        // arguments at all.
        val careReceiverId = arguments?.getInt(CARE_RECEIVER_ID_KEY)

        val careReceiverItem = if (careReceiverId != null) {
            // With no cached response, the lookup yields null and the layout's default texts stay.
            val familyCircleCache = alarmApplication.getCachedResponse(GetFamilyCircleParticipantsResponse::class.java)
            familyCircleCache?.findUserByCareReceiverId(careReceiverId)
        } else {
            null
        }

        // Any other case, including a participant that is not found, keeps the default caregiver
        // texts.
        if (careReceiverItem != null && careReceiverItem.isClient) {
            // Updating Ambient Primary Device Description text when the client is the care receiver
            viewBinding.primaryDeviceDescriptionText.text =
                getString(R.string.ambient_primary_device_description_my_profile)

            // Updating Ambient Change Primary Device Instruction text when the client is the care receiver
            viewBinding.changePrimaryDeviceText.text =
                getString(R.string.ambient_change_primary_device_instruction_my_profile)
        }
    }

    /**
     * Toolbar setup: titled screen with a back arrow and no history entry.
     */
    override fun getTitleResource() = R.string.ambient_primary_device
    override fun hasTitle() = true
    override fun showBackArrow() = true
    override fun showHistory() = false
}
