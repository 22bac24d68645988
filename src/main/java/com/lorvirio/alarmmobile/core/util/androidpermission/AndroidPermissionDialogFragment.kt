package com.lorvirio.alarmmobile.core.util.androidpermission

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.dialog.DialogListener

/**
 * A [BaseAlarmDialogFragment] to be presented to the user when a requested Android permission has been denied.
 *
 * i.e. Camera Permission, Location Permission, etc.
 */
class AndroidPermissionDialogFragment : BaseAlarmDialogFragment() {
    /**
     * A builder class for [AndroidPermissionDialogFragment].
     *
     * @param listener a listener to be notified when the user responds to this dialog.
     * @param messageTextResId a [StringRes] resource Id to be used for the dialog body
     * @param positiveButtonResId a [StringRes] resource Id to be used for the dialog positive button text
     * @param negativeButtonResId a [StringRes] resource Id to be used for the dialog negative button text
     */
    class Builder(
        listener: DialogListener,
        @StringRes messageTextResId: Int,
        @StringRes positiveButtonResId: Int,
        @StringRes negativeButtonResId: Int
    ) : BaseAlarmDialogFragment.Builder<Builder, AndroidPermissionDialogFragment>(
        listener,
        messageTextResId,
        positiveButtonResId,
        negativeButtonResId
    ) {

        /**
         * The base builder receives the listener and resource ids. This override only supplies the
         * concrete fragment type.
         */
        override fun createDialogFragment(): AndroidPermissionDialogFragment {
            return AndroidPermissionDialogFragment()
        }
    }
}
