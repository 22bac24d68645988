package com.lorvirio.alarmmobile.android.feature.video.common.view

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.fragment.dialog.GenericDialogInfo
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.MultiplePartitionsArmingDialogParams
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * Provides the proper dialogs for displaying a list of associated devices
 *
 * @param alarmApplication Active AlarmApplication object
 */
class DeviceListDialogProvider(private val alarmApplication: AlarmApplication) {

    /**
     * Returns the proper dialog for the device type
     *
     * @param deviceType Device type constant of the devices to be listed
     * @param devices List of available devices of the given type
     * @param associatedDeviceIds List of device ids for the devices to be displayed/controlled
     * @param dialogListener The dialog listener that handles a selected device
     * @return A new fragment of the correct type of dialog for the device type, or null for an unknown device type
     */
    fun getDeviceListDialog(
        deviceType: Int,
        devices: List<Parcelable>,
        associatedDeviceIds: List<Int>,
        dialogListener: DialogListener
    ): DialogFragment? {

        // Each branch below adds its own flags to this Bundle before the shared device id list is
        // added.
        val args = Bundle()

        // These are declared without initial values, so every branch that does not return must
        // assign both before the factory call.
        val dialogId: Int

        val deviceTypeForDialog: Int

        // Only device type 18 sets this; every other type passes null to the factory.
        var securitySystem: GetSecuritySystemListResponse? = null

        when (deviceType) {
            28 -> {
                args.putBoolean("DIALOG_FOR_LIGHTS", true)
                deviceTypeForDialog = 28
                dialogId = 2
            }

            21 -> {
                args.putBoolean("DIALOG_FOR_LOCKS", true)
                deviceTypeForDialog = 21
                dialogId = 1
            }

            // This type puts no DIALOG_FOR_* flag into the arguments, unlike the other branches.
            36 -> {
                deviceTypeForDialog = 36
                dialogId = 4
            }

            73 -> {
                args.putBoolean("DIALOG_FOR_READERS", true)
                deviceTypeForDialog = 73
                dialogId = 3
            }

            108 -> {
                args.putBoolean("DIALOG_FOR_INTERCOM_READERS", true)
                deviceTypeForDialog = 108
                dialogId = 5
            }

            18 -> {
                args.putBoolean("DIALOG_FOR_PARTITIONS", true)
                deviceTypeForDialog = 18
                dialogId = 201

                // The security system list supplies the partition info
                securitySystem = alarmApplication.getCachedResponse(GetSecuritySystemListResponse::class.java)
            }

            else -> {
                // An unknown type builds no dialog, so callers must handle the null result.
                BaseLogger.e("Unknown device type: $deviceType for dialog creation")
                return null
            }
        }

        // Bundle only accepts an ArrayList of Integer, so the incoming List is copied even if it
        // already is one.
        args.putIntegerArrayList(
            "ASSOCIATED_DEVICE_IDS",
            ArrayList(associatedDeviceIds)
        )

        return DialogFactory.buildCameraAssociatedDeviceDialog(
            deviceTypeForDialog,
            dialogListener,
            devices,
            dialogId,
            args,
            securitySystem
        )
    }

    /**
     * Builds the dialog with id 202 and showStaticItems set, passing the armed partition ids as
     * the partition devices.
     */
    fun getArmedPartitionsDialog(
        parameters: ArmedPartitionsParameters,
        armedPartitionIds: List<Int>
    ): DialogFragment {
        val args = Bundle()
        // The selected items are copied into an ArrayList because Bundle cannot store a plain
        // List.
        val selectedItemsList = ArrayList<Int>()
        selectedItemsList.addAll(parameters.selectedItems)

        args.putIntegerArrayList("SELECTED_ITEMS_TO_CONTROL", selectedItemsList)
        args.putInt("SELECTED_ITEM_TYPE", parameters.deviceType)
        args.putBoolean("DIALOG_FOR_ARMED_SYSTEM", true)
        args.putBoolean("BUZZ_OPEN_PARTITION", parameters.buzzOpen)
        val dialogParams = MultiplePartitionsArmingDialogParams(
            genericDialogInfo = GenericDialogInfo(parameters.dialogListener, 202),
            armingStateItems = parameters.devices,
            armingStateItemIds = ArrayList(armedPartitionIds),
            extras = args,
            negResId = parameters.negResId,
            stackButtons = true
        )

        return DialogFactory.buildMultiplePartitionsArmingDialog(dialogParams)
    }

    /**
     * Groups the caller-supplied values for getArmedPartitionsDialog, keeping its signature to two
     * arguments.
     */
    data class ArmedPartitionsParameters(
        val deviceType: Int,
        val devices: ArrayList<out Parcelable>,
        val buzzOpen: Boolean,
        val negResId: Int,
        val selectedItems: List<Int>,
        val dialogListener: DialogListener
    )

    companion object
}
