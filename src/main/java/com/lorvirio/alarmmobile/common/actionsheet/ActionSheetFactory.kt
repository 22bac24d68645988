package com.lorvirio.alarmmobile.common.actionsheet

import android.os.Bundle

import androidx.appcompat.app.AppCompatDialogFragment

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.presenter.ActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.ActionDialog
import com.lorvirio.alarmmobile.common.actionsheet.view.ActionSheet
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * A factory class for creating and managing Action Sheets.
 * Action Sheet will be shown depending if device is phone or tablet
 * @property application The AlarmApplication instance, providing access to the application context.
 * @constructor Creates an ActionSheetFactory for a specific AlarmClient type.
 * @param C The type parameter representing the specific AlarmClient for which this factory is designed.
 */
abstract class ActionSheetFactory<C: AlarmClient>(
    private val application: AlarmApplication
) {
    /**
     * Retrieves an appropriate action sheet dialog based on the device type (tablet or phone).
     *
     * @param actionSheetPresenter The presenter for the action sheet, providing the content and behaviors to display.
     * @return An `AppCompatDialogFragment` that represents the action sheet dialog, which can be either an `ActionDialog`
     * (for tablets) or an `ActionSheet` (for phones), initialized with the provided presenter and a bundle of arguments.
     */
    fun getActionSheetDialog(actionSheetPresenter: ActionSheetPresenter<C>): AppCompatDialogFragment {
        // The isTablet boolean resource picks the variant: tablets get an ActionDialog, phones an
        // ActionSheet. Both branches build their arguments the same way.
        return if (application.context.resources.getBoolean(R.bool.isTablet)) {
            // Starts from the subclass's own arguments and adds the presenter's class name. Only
            // the name goes into the bundle; the presenter object itself is passed to newInstance
            // separately.
            val bundle = createBundle()
            bundle.putString(
                PRESENTER_KEY,
                actionSheetPresenter.javaClass.name,
            )
            ActionDialog.newInstance(actionSheetPresenter, bundle)
        } else {
            val bundle = createBundle()
            bundle.putString(
                PRESENTER_KEY,
                actionSheetPresenter.javaClass.name,
            )
            ActionSheet.newInstance(actionSheetPresenter, bundle)
        }
    }

    /**
     * Creates a Bundle containing any additional arguments needed for initializing an `AppCompatDialogFragment`
     * for an action sheet dialog.
     *
     * @return A `Bundle` containing initialization arguments for the action sheet dialog.
     */
    abstract fun createBundle(): Bundle

    companion object {
        /**
         * Key for the presenter's class name in the arguments of every dialog this factory
         * creates.
         */
        private const val PRESENTER_KEY = "PRESENTER_KEY"
    }
}
