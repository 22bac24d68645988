package com.lorvirio.alarmmobile.presentation.fragment.dialog.manager

import android.app.Activity
import android.content.Intent

/**
 * Every registered delegate receives every finished dialog, so implementations must filter by
 * requestCode.
 */
interface DialogManagerDelegate {
    /**
     * Action to be performed upon a dialog finishing.
     *
     * @param activity a non-null activity
     * @param requestCode a dialog's request code
     * @param resultCode a dialog's result code
     * @param data a nullable data bundle
     */
    fun onDialogFinished(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)
}
