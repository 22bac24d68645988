package com.lorvirio.alarmmobile.android.util

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 *
 *  Registers a launcher used to kick off barcode scanning from a Fragment.
 *
 *  After scanning is completed, the barcode data will be returned to the caller.
 *  We use [registerForActivityResult] whose the result callback is invoked in the UI thread to get the barcode result.
 *
 *  On a successful result, the barcode string is read from the "BARCODE_SCAN_RESULT" extra and passed to [onFetched].
 *  When the scan is canceled, [onCanceled] is invoked.
 */
fun Fragment.registerForBarcodeScanning(
    onFetched: (barcodeValue: String) -> Unit,
    onCanceled: () -> Unit = {}
): ActivityResultLauncher<Intent> {
    // Must be called before the fragment reaches STARTED, e.g. at init or in onCreate. Registering
    // later throws IllegalStateException.
    return this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // If data or the extra is missing, neither callback runs.
                result.data?.getStringExtra("BARCODE_SCAN_RESULT")?.let(onFetched)
            }

            // Result codes other than OK and CANCELED are ignored.
            Activity.RESULT_CANCELED -> onCanceled()
        }
    }
}
