package com.lorvirio.alarmmobile.android.feature.intercom.actionsheet

import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.lorvirio.alarmmobile.android.feature.intercom.provider.VimdIntercomIncomingCallActionSheetPresenterDependencyProvider
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.util.executable.LazyDialogInitializer

class VimdIntercomIncomingCallActionSheetLazyDialogInitializer(
    private val body: String,
    private val customerId: Int,
    private val deviceId: Int,
    private val accessReaderId: Long,
    private val callId: Long,
    private val imageUrl: String,
) : LazyDialogInitializer() {

    /**
     * These keys are the ones the dialog manager delegate reads back. REQUEST_CODE 8 is the code
     * it checks before handling a result. The caller's bundle is changed in place.
     */
    override fun newDialogFragment(args: Bundle): DialogFragment {
        val application = AppInstanceHolder().appInstance

        args.apply {
            putInt("REQUEST_CODE", 8)
            putInt("CUSTOMER_ID", customerId)
            putInt("DEVICE_ID", deviceId)
            putLong("ACCESS_READER_ID", accessReaderId)
            putLong("CALL_ID", callId)
        }

        return VimdIntercomIncomingCallActionSheetFactory(application, args).getActionSheetDialog(
            VimdIntercomIncomingCallActionSheetPresenter(
                application,
                MultiSystemAccessManager(),
                RequestProcessor(),
                VimdIntercomIncomingCallActionSheetPresenterDependencyProvider(body, imageUrl)
            )
        ).apply {
            // Back presses and outside taps can't close the sheet. It only closes through a button
            // or a call status broadcast.
            isCancelable = false
        }
    }
}
