package com.lorvirio.alarmmobile.android.feature.video.savedclips.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.databinding.ThankYouDialogBinding

/**
 * Thanks the user after clips were donated: the thank_you_dialog layout shown over the screen; a
 * tap anywhere dismisses it.
 */
class ThankYouOverlayDialog : DialogFragment() {

    companion object {
        fun newInstance(): ThankYouOverlayDialog = ThankYouOverlayDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ThankYouDialogBinding.inflate(inflater, container, false).root.also { root ->
            root.setOnClickListener { dismiss() }
        }
}
