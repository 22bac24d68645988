package com.lorvirio.alarmmobile.barcode

import androidx.annotation.ColorInt
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.dialog.DialogListener

/**
 * Dialog fragment shown by the barcode scanner.
 */
internal class BarcodeDialogFragment : BaseAlarmDialogFragment() {

    /**
     * The request code given here is the one the listener receives in onDialogFinished.
     * BarcodeScanActivity uses 1 to tell this dialog apart from the camera permission dialogs.
     */
    class Builder internal constructor(
        listener: DialogListener,
        requestCode: Int,
        @ColorInt primaryColor: Int,
        @ColorInt accentColor: Int
    ) : BaseAlarmDialogFragment.Builder<Builder, BarcodeDialogFragment>(
        listener,
        requestCode,
        primaryColor,
        accentColor
    ) {
        /**
         * This is how we produce the DialogFragment.
         * @return BarcodeDialogFragment
         */
        override fun createDialogFragment() = BarcodeDialogFragment()
    }
}
