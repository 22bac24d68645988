/*
 * Shows a bottom sheet listing the contacts passed in through its arguments and reports which one
 * the user taps. newInstance stores the listener's tag and the contact list in the arguments
 * bundle. getCustomView reads that list into a composite adapter whose contact delegate calls
 * participantClicked on this dialog. A tap records the participant id, sends result code 102 and
 * dismisses the sheet. prepareIntent adds the recorded id to the intent under
 * CLICKED_PARTICIPANT_ID.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.dialogs

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.VoiceAddToCallBottomSheetDialogBinding
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter.VoiceContactAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter.VoiceContactClickListener
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.VoiceContactResult
import com.lorvirio.alarmmobile.android.util.getHeight
import com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmBottomSheetDialogFragment

import kotlin.LazyThreadSafetyMode

class VoiceContactPickerDialog : AlarmBottomSheetDialogFragment(), VoiceContactClickListener {

    /**
     * The binding is inflated once on first access with no locking, so repeated getCustomView
     * calls return the same views.
     */
    private val addToCallBottomSheetDialogBinding by lazy(LazyThreadSafetyMode.NONE) {
        VoiceAddToCallBottomSheetDialogBinding.inflate(layoutInflater)
    }

    /**
     * Stays empty until a contact is tapped, so prepareIntent writes an empty id if it runs before
     * any tap.
     */
    private var clickedParticipantId: String = ""

    override fun getCustomView(): View {
        val adapter = CompositeAdapter.Builder().add(VoiceContactAdapterDelegate(this)).build()
        // A missing arguments bundle or a missing list key gives an empty list instead of null.
        adapter.submitList(arguments?.let { BundleCompat.getParcelableArrayList(it, "VOICE_CONTACT_LIST", VoiceContactResult::class.java) }?.toList() ?: emptyList())

        with(addToCallBottomSheetDialogBinding) {
            eligibleCallParticipantsRecyclerView.run {
                layoutManager = LinearLayoutManager(context)
                this.adapter = adapter
            }

            cancelButton.setOnClickListener {
                dismiss()
            }
        }

        return addToCallBottomSheetDialogBinding.root
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.findViewById<ConstraintLayout>(R.id.fragment_voice_bottom)?.let { view ->
            val layoutParams = view.layoutParams
            // Sets the container to 80% of the activity height, so 2000 gives 1600. With no
            // activity, the height becomes 0.
            layoutParams.height = (((activity?.getHeight() ?: 0) * 0.8).toInt())
            view.layoutParams = layoutParams
        }
    }

    override fun getTargetFragmentTag(): String {
        return arguments?.getString("TARGET_FRAGMENT") ?: ""
    }

    override fun getRequestCode(): Int {
        // Bundle.getInt returns 0 when the key is absent, and a null bundle also falls back to 0.
        return arguments?.getInt("REQUEST_CODE") ?: 0
    }

    override fun prepareIntent(intent: Intent?) {
        super.prepareIntent(intent)
        intent?.putExtra("CLICKED_PARTICIPANT_ID", clickedParticipantId)
    }

    override fun participantClicked(participantId: String) {
        clickedParticipantId = participantId
        sendResult(102)
        dismiss()
    }

    companion object {
        fun newInstance(
            listener: DialogListener,
            voiceContactList: List<VoiceContactResult>
        ) = VoiceContactPickerDialog().apply {
            arguments = Bundle().apply {
                putString("TARGET_FRAGMENT", listener.listenerTag)
                putParcelableArrayList("VOICE_CONTACT_LIST", ArrayList(voiceContactList))
            }
        }
    }

}
