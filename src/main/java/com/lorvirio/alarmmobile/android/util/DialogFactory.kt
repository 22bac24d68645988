/*
 * Builds the app's dialog fragments, each from a fixed set of string resources plus whatever
 * listener, request code and extras the caller passes in. Most methods configure an
 * AlarmDialogFragmentNew.Builder with a title, message, buttons, cancelability and an extras
 * bundle, then call build(). The rest hand off to a specialised dialog's newInstance factory. The
 * listener and request code given to the builder identify the dialog to its listener, and the
 * extras bundle lets the listener read back the data the dialog was opened for. The object keeps
 * no state between calls and needs no call order, though a few methods compose their message text
 * first (styled spans, bullet lists, or a choice driven by permission or error flags).
 */
package com.lorvirio.alarmmobile.android.util

import android.Manifest
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan

import androidx.fragment.app.DialogFragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSettingDialogInfo
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.dialog.DropdownSettingDialog
import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature
import com.lorvirio.alarmmobile.android.feature.geoservices.util.GeoServicesDialogInfo
import com.lorvirio.alarmmobile.android.feature.geoservices.util.getGeoServicesWrongPermissionDialogMessageRes
import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageSensorCameraItem
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.dialog.ImageSensorFilterDialog
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.dialog.ImageSensorPeekInDialog
import com.lorvirio.alarmmobile.android.feature.imagesensor.util.ImageSensorUtils
import com.lorvirio.alarmmobile.android.feature.places.model.AddPlacesErrorDialogModel
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.SystemReminderItem
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.dialogs.DonationClipsWelcomeDialog
import com.lorvirio.alarmmobile.android.feature.video.savedclips.dialogs.SubmitDonationClipsDialog
import com.lorvirio.alarmmobile.android.feature.video.savedclips.dialogs.ThankYouOverlayDialog
import com.lorvirio.alarmmobile.android.feature.video.settings.nest.NestSettingsDialogEnum
import com.lorvirio.alarmmobile.android.fragment.dialog.ArmingStateItemPollDialog
import com.lorvirio.alarmmobile.android.fragment.dialog.CustomImageDialog
import com.lorvirio.alarmmobile.android.fragment.dialog.DoorbellAssociatedItemDialog
import com.lorvirio.alarmmobile.android.fragment.dialog.GenericDialogInfo
import com.lorvirio.alarmmobile.android.fragment.dialog.InstructionDialog
import com.lorvirio.alarmmobile.android.fragment.dialog.SingleChoiceItemDialog
import com.lorvirio.alarmmobile.android.fragment.dialog.ThermostatScheduleChoiceItem
import com.lorvirio.alarmmobile.android.util.datetime.FilterDateDialogModel
import com.lorvirio.alarmmobile.android.util.datetime.FilterTimeDialogModel
import com.lorvirio.alarmmobile.android.util.image.CustomImageDialogModel
import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset
import com.lorvirio.alarmmobile.barcode.R as BarcodeR
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.presentation.fragment.dialog.DatePickerDialog
import com.lorvirio.alarmmobile.presentation.fragment.dialog.TimePickerDialog

import java.util.ArrayList
import java.util.Date

/**
 * Factory class for building common dialogs
 */
object DialogFactory {
    @JvmStatic
    fun buildPermissionsRationaleDialog(context: Context, dialogListener: DialogListener, requestCode: Int, permission: String): AlarmDialogFragmentNew {
        // The microphone text is a format string filled with the app_name resource, so the message
        // names the app the user must find in system settings.
        val messageString: String = when (permission) {
            Manifest.permission.RECORD_AUDIO -> context.getString(
                R.string.request_manual_microphone_permission,
                context.getString(R.string.app_name)
            )
            else -> throw IllegalArgumentException(
                "Unknown permission: $permission. Update this method with the new permission, or verify that the permission is correct."
            )
        }
        // The positive button is labelled to open settings and the dialog is non-cancelable, so
        // the listener's button handling decides what happens next.
        return AlarmDialogFragmentNew.Builder(dialogListener, requestCode)
            .message(messageString)
            .positiveButton(R.string.open_settings)
            .negativeButton(R.string.close)
            .cancelable(false)
            .build()
    }

    /**
     * The caller picks the message resource, so one builder serves several precise-location
     * explanations under the same title and OK/Close buttons.
     */
    fun buildPreciseLocationRationaleDialog(
        dialogListener: DialogListener,
        requestCode: Int,
        messageId: Int
    ): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(dialogListener, requestCode)
            .title(R.string.select_precise_location_dialog_title)
            .message(messageId)
            .positiveButton(CommonUiR.string.okay)
            .negativeButton(R.string.close)
            .cancelable(false)
            .build()
    }

    /**
     * Picks one explanation from the three grant flags. Title, Go to settings button and
     * non-cancelable setup are the same for every combination.
     */
    fun buildPreciseLocationRationaleGoToSettingsDialog(
        dialogListener: DialogListener,
        requestCode: Int,
        hasLocation: Boolean,
        hasPrecise: Boolean,
        hasActivity: Boolean
    ): AlarmDialogFragmentNew {
        // Branch order matters because more than one condition can hold at once. With
        // hasLocation=false, hasPrecise=true, hasActivity=false, the first three tests fail
        // (precise is granted) and the activity message is chosen. With hasLocation=false,
        // hasPrecise=true, hasActivity=true, only the last test matches.
        val messageId: Int = when {
            !hasLocation && !hasPrecise && !hasActivity -> R.string.location_and_activity_dialog_required_permissions_explanation_12_and_higher
            !hasLocation && !hasPrecise -> R.string.location_dialog_required_permissions_explanation_12_and_higher
            !hasPrecise -> R.string.precise_location_dialog_required_permissions_explanation_12_and_higher
            !hasActivity -> R.string.location_dialog_required_activity_permission_explanation_in_settings
            !hasLocation -> R.string.location_dialog_required_permissions_explanation_12_and_higher
            else -> {
                // Reached only when all three flags are true. The dialog is still built: a warning
                // is logged and the message falls back to the empty_string resource rather than
                // throwing.
                BaseLogger.w("Wrong-permission dialog being shown when required permissions are granted")
                CommonUiR.string.empty_string
            }
        }
        return AlarmDialogFragmentNew.Builder(dialogListener, requestCode)
            .title(R.string.location_dialog_location_access_required_title)
            .message(messageId)
            .positiveButton(CommonUiR.string.permission_go_to_settings)
            .negativeButton(R.string.close)
            .cancelable(false)
            .build()
    }

    /**
     * Both buttons are given and cancelable is false, so the listener learns whether the user
     * confirmed or cancelled keeping the device.
     */
    fun buildSureKeepDeviceDialog(dialogListener: DialogListener, requestCode: Int): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(dialogListener, requestCode)
            .title(R.string.app_setting_migration_keep_device_dialog_title)
            .message(R.string.app_setting_migration_keep_device_dialog_body)
            .positiveButton(CommonUiR.string.okay)
            .negativeButton(CommonUiR.string.generic_dialog_cancel)
            .cancelable(false)
            .build()
    }

    /**
     * Single OK button. Unlike most error dialogs here, it never calls cancelable(), so it keeps
     * whatever the builder defaults to.
     */
    @JvmStatic
    fun buildReconnectCommandFailedDialog(dialogListener: DialogListener, requestCode: Int): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(dialogListener, requestCode)
            .message(R.string.generic_dialog_reconnect_error)
            .positiveButton(CommonUiR.string.okay)
            .build()
    }

    /**
     * Unpacks the listener and request code from GenericDialogInfo, takes the shared
     * message-and-buttons builder, and adds only the title before building.
     */
    fun buildGenericDialogWithTitle(
        genericDialogInfo: GenericDialogInfo,
        titleId: Int,
        messageId: Int,
        positiveButtonId: Int,
        negativeButtonId: Int
    ): AlarmDialogFragmentNew {
        return getGenericDialogBuilder(
            genericDialogInfo.listener,
            genericDialogInfo.requestCode,
            messageId,
            positiveButtonId,
            negativeButtonId
        )
            .title(titleId)
            .build()
    }

    /**
     * Message only, with no buttons and no cancelable() call. Closing it is left to the builder's
     * defaults or to the code that shows it.
     */
    fun buildGenericDialogWithoutButtons(
        listener: DialogListener,
        requestCode: Int,
        messageId: Int
    ): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(listener, requestCode)
            .message(messageId)
            .build()
    }

    /**
     * Plain two-button dialog with no title. buildGoToPermissionSettingsDialogFragment and the
     * Nest sign-out case also go through it.
     */
    @JvmStatic
    fun buildGenericDialog(
        listener: DialogListener,
        requestCode: Int,
        messageId: Int,
        positiveButtonId: Int,
        negativeButtonId: Int
    ): AlarmDialogFragmentNew {
        return getGenericDialogBuilder(listener, requestCode, messageId, positiveButtonId, negativeButtonId).build()
    }

    /**
     * Single positive button and no negative, built directly rather than through
     * getGenericDialogBuilder, which always adds a negative button.
     */
    fun buildGenericSingleButtonDialog(
        listener: DialogListener,
        requestCode: Int,
        messageId: Int,
        positiveButtonId: Int
    ): AlarmDialogFragmentNew = AlarmDialogFragmentNew.Builder(listener, requestCode)
        .message(messageId)
        .positiveButton(positiveButtonId)
        .build()

    /**
     * Returns the builder unbuilt so callers such as buildGenericDialogWithTitle can add more
     * before calling build(). It sets message and both buttons only, with no title or cancelable
     * flag.
     */
    private fun getGenericDialogBuilder(
        listener: DialogListener,
        requestCode: Int,
        messageId: Int,
        positiveButtonId: Int,
        negativeButtonId: Int
    ): AlarmDialogFragmentNew.Builder = AlarmDialogFragmentNew.Builder(listener, requestCode)
        .message(messageId)
        .positiveButton(positiveButtonId)
        .negativeButton(negativeButtonId)

    /**
     * Takes an already formatted message string rather than a resource id. The bundle is attached
     * through extraArgs so the listener can read it alongside the button result.
     */
    @JvmStatic
    fun buildGenericDialogWithBundle(
        genericDialogInfo: GenericDialogInfo,
        message: String,
        positiveButtonId: Int,
        negativeButtonId: Int,
        bundle: Bundle
    ): AlarmDialogFragmentNew =
        AlarmDialogFragmentNew.Builder(genericDialogInfo.listener, genericDialogInfo.requestCode)
            .message(message)
            .positiveButton(positiveButtonId)
            .negativeButton(negativeButtonId)
            .extraArgs(bundle)
            .build()

    /**
     * Uses the builder overload that takes a String tag in place of a DialogListener. The tag may
     * be null. The dialog is a non-cancelable progress indicator with no buttons.
     */
    @JvmStatic
    fun buildProgressDialog(tag: String?, requestCode: Int, message: String): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(tag, requestCode)
            .message(message)
            .progress(true)
            .cancelable(false)
            .build()
    }

    /**
     * Progress indicator with no message, a request code of 0 and no way to cancel, so the code
     * that shows it must also dismiss it.
     */
    @JvmStatic
    fun buildEmptyProgressDialog(listener: DialogListener): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(listener, 0)
            .progress(true)
            .cancelable(false)
            .build()
    }

    /**
     * Same non-cancelable progress shape as buildEmptyProgressDialog, also with request code 0,
     * plus a message for the PDF download.
     */
    @JvmStatic
    fun buildPdfDownloadProgressDialog(listener: DialogListener): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(listener, 0)
            .message(R.string.billing_pdf_download_dialog_message)
            .progress(true)
            .cancelable(false)
            .build()
    }

    /**
     * Cancel is the negative button and Discard the positive, so a positive result from this
     * dialog means the edits should be thrown away.
     */
    @JvmStatic
    fun buildUnsavedChangesDialog(listener: DialogListener, requestCode: Int): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(listener, requestCode)
            .message(R.string.thermostat_settings_unsaved_changes)
            .negativeButton(CommonUiR.string.generic_dialog_cancel)
            .positiveButton(R.string.discard)
            .cancelable(false)
            .build()
    }

    /**
     * Informational dialog with only OK, explicitly cancelable, with a fixed request code of 0.
     */
    @JvmStatic
    fun buildOnePaymentMethodOnlyDialog(listener: DialogListener): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(listener, 0)
            .title(R.string.billing_replace_payment_dialog_title)
            .message(R.string.billing_one_payment_only_dialog_msg)
            .positiveButton(CommonUiR.string.okay)
            .cancelable(true)
            .build()
    }

    /**
     * The HTML is parsed with FROM_HTML_MODE_LEGACY and wrapped in a SpannableString, so links and
     * formatting in the terms reach the message as styled text. Non-cancelable, with the extras
     * carried for the listener.
     */
    @JvmStatic
    fun buildTermsAndConditionsDialog(listener: DialogListener, requestCode: Int, html: String?, extras: Bundle): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(listener, requestCode)
            .title(R.string.billing_terms_dialog_title)
            .message(SpannableString(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)))
            .negativeButton(R.string.billing_terms_dialog_negative)
            .positiveButton(R.string.billing_terms_dialog_positive)
            .extraArgs(extras)
            .cancelable(false)
            .build()
    }

    /**
     * Replace is the positive button and Cancel the negative. The extras go along so the listener
     * knows which payment method is being replaced.
     */
    @JvmStatic
    fun buildReplacePaymentMethodDialog(
        listener: DialogListener, requestCode: Int, extras: Bundle
    ): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(listener, requestCode)
            .title(R.string.billing_replace_payment_dialog_title)
            .message(R.string.billing_replace_payment_dialog_msg)
            .negativeButton(CommonUiR.string.generic_dialog_cancel)
            .positiveButton(R.string.replace)
            .extraArgs(extras)
            .cancelable(false)
            .build()
    }

    /**
     * Non-cancelable progress with request code 0, matching the PDF download dialog's shape.
     */
    @JvmStatic
    fun buildProcessingPaymentProgressDialog(listener: DialogListener): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(listener, 0)
            .message(R.string.billing_processing_payment_dialog_message)
            .progress(true)
            .cancelable(false)
            .build()
    }

    /**
     * Passes the model's fields straight to DatePickerDialog.newInstance. The time zone is passed
     * as a named argument after the positional ones.
     */
    fun buildFilterDateDialog(model: FilterDateDialogModel): DialogFragment {
        return DatePickerDialog.newInstance(
            model.tag,
            model.requestCode,
            model.minDate,
            model.maxDate,
            model.selectedDate,
            model.titleId,
            currentTimezone = model.timeZone
        )
    }

    /**
     * Passes 0 as the minimum date, so only maxDate limits the range. No title resource is given,
     * and the extras are forwarded to the date picker.
     */
    @JvmStatic
    fun buildNoTitleTripleButtonDateDialog(
        selectedDate: Date,
        maxDate: Long,
        tag: String?,
        requestCode: Int,
        extraArgs: Bundle
    ): DialogFragment {
        return DatePickerDialog.newInstance(tag, requestCode, 0, maxDate, selectedDate, true, extraArgs)
    }

    /**
     * When the model carries args, tries the bundle-aware factory first. If that returns null, it
     * falls back to the plain factory with the same fields minus the bundle. The !! only restates
     * the null check made just above.
     */
    fun buildFilterTimeDialog(model: FilterTimeDialogModel): DialogFragment {
        return if (model.args != null) {
            TimePickerDialog.newInstanceWithBundle(
                model.tag, model.requestCode, model.titleId, model.selectedTime,
                model.args!!, model.constraint, model.timeZone
            ) ?: TimePickerDialog.newInstance(
                model.tag, model.requestCode, model.titleId,
                model.selectedTime, model.constraint, model.timeZone
            )
        } else {
            // Without args, only the plain factory is used, so no extra bundle reaches the time
            // picker.
            TimePickerDialog.newInstance(
                model.tag, model.requestCode, model.titleId,
                model.selectedTime, model.constraint, model.timeZone
            )
        }
    }

    /**
     * The caller supplies both title and formatted message. The result is built by
     * AlarmDialogFragmentNew.Builder but returned typed as DialogFragment.
     */
    @JvmStatic
    fun buildDeleteDialog(listener: DialogListener, titleId: Int, message: String, requestCode: Int): DialogFragment {
        return AlarmDialogFragmentNew.Builder(listener, requestCode)
            .title(titleId)
            .message(message)
            .negativeButton(CommonUiR.string.generic_dialog_cancel)
            .positiveButton(R.string.delete)
            .cancelable(true)
            .build()
    }

    /**
     * Confirmation before sounding the camera siren. OK and Cancel, cancelability left at the
     * builder default, and the extras forwarded so the listener knows which camera was meant.
     */
    fun buildActivateCameraSirenDialog(listener: DialogListener, requestCode: Int, extras: Bundle): DialogFragment {
        return AlarmDialogFragmentNew.Builder(listener, requestCode)
            .title(R.string.live_video_siren_dialog_title)
            .message(R.string.live_video_siren_dialog_message)
            .positiveButton(CommonUiR.string.okay)
            .negativeButton(CommonUiR.string.generic_dialog_cancel)
            .extraArgs(extras)
            .build()
    }

    /**
     * Same shape as the siren confirmation, with recording text. The extras go to the listener
     * with the result.
     */
    @JvmStatic
    fun buildRecordNowDialog(listener: DialogListener, requestCode: Int, extras: Bundle): DialogFragment {
        return AlarmDialogFragmentNew.Builder(listener, requestCode)
            .title(R.string.live_video_recording_dialog_title)
            .message(R.string.live_video_recording_dialog_message)
            .positiveButton(CommonUiR.string.okay)
            .negativeButton(CommonUiR.string.generic_dialog_cancel)
            .extraArgs(extras)
            .build()
    }

    /**
     * Hands the preset list to SingleChoiceItemDialog with -1 in both integer slots of this
     * overload, then a true flag and the caller's extras.
     */
    fun buildPresetsDialog(
        listener: DialogListener,
        singleChoiceItems: ArrayList<PanTiltPreset>,
        requestCode: Int,
        extras: Bundle
    ): DialogFragment {
        return SingleChoiceItemDialog.newInstance(
            listener,
            singleChoiceItems,
            requestCode,
            -1,
            -1,
            true,
            extras
        )
    }

    /**
     * Thin pass-through to InstructionDialog.newInstance. The text may be null, and title and
     * message are resource ids.
     */
    fun buildInstructionDialog(text: String?, requestCode: Int, titleId: Int, messageId: Int): DialogFragment {
        return InstructionDialog.newInstance(text, requestCode, titleId, messageId)
    }

    /**
     * Delegates to ImageSensorFilterDialog, passing the currently selected time filter and a
     * listener tag instead of a listener object.
     */
    @JvmStatic
    fun buildImageSensorFilterDialog(selectedTimeFilter: Int, listenerTag: String?, requestCode: Int): AlarmDialogFragmentNew {
        return ImageSensorFilterDialog.newInstance(selectedTimeFilter, listenerTag, requestCode)
    }

    /**
     * Title, caller-formatted message, Upload and Cancel buttons, cancelable. The extras ride
     * along so the upload target can be read back.
     */
    @JvmStatic
    fun buildUploadImageDialog(
        listener: DialogListener, message: String, extraArgs: Bundle, requestCode: Int
    ): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(listener, requestCode)
            .title(R.string.upload_confirmation_dialog_title)
            .message(message)
            .positiveButton(R.string.upload_confirmation_dialog_upload_button)
            .negativeButton(CommonUiR.string.generic_dialog_cancel)
            .cancelable(true)
            .extraArgs(extraArgs)
            .build()
    }

    /**
     * Message-only confirmation with Peek in and Cancel buttons, cancelable, with the caller's
     * extras attached.
     */
    @JvmStatic
    fun buildPeekInConfirmationDialog(
        listener: DialogListener,
        message: String,
        extraArgs: Bundle,
        requestCode: Int
    ): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(listener, requestCode)
            .message(message)
            .positiveButton(R.string.peek_in_dialog_confirmation_button_positive)
            .negativeButton(R.string.generic_dialog_cancel_button_negative)
            .cancelable(true)
            .extraArgs(extraArgs)
            .build()
    }

    /**
     * Unlike buildGenericDialogWithBundle, the bundle here is nullable and the dialog is
     * explicitly cancelable. Null goes straight into extraArgs.
     */
    @JvmStatic
    fun buildCommandConfirmationDialog(
        genericDialogInfo: GenericDialogInfo,
        message: String,
        bundle: Bundle?,
        positiveButtonId: Int,
        negativeButtonId: Int
    ): AlarmDialogFragmentNew = AlarmDialogFragmentNew.Builder(genericDialogInfo.listener, genericDialogInfo.requestCode)
        .message(message)
        .positiveButton(positiveButtonId)
        .negativeButton(negativeButtonId)
        .cancelable(true)
        .extraArgs(bundle)
        .build()

    /**
     * Wraps all arguments into DoorbellAssociatedItemDialog.Parameters in its positional order,
     * with fixed true and false flags. The security-system response may be null.
     */
    @JvmStatic
    fun buildCameraAssociatedDeviceDialog(
        itemType: Int,
        listener: DialogListener,
        items: List<Parcelable>,
        requestCode: Int,
        extras: Bundle,
        response: GetSecuritySystemListResponse?
    ): DialogFragment {
        return DoorbellAssociatedItemDialog.newInstance(
            DoorbellAssociatedItemDialog.Parameters(
                itemType,
                requestCode,
                listener,
                items,
                true,
                false,
                extras,
                response
            )
        )
    }

    /**
     * Bare single-choice list with no title, message or buttons. The choices array may be null and
     * is passed through unchanged.
     */
    @JvmStatic
    fun buildDoorbellSettingsSingleChoiceDialog(choices: Array<String>?, listener: DialogListener,
                                                requestCode: Int): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(listener, requestCode)
            .basicSingleChoiceItems(choices)
            .build()
    }

    /**
     * Same single-choice list as the overload above, with a message resource shown above the
     * choices.
     */
    @JvmStatic
    fun buildDoorbellSettingsSingleChoiceDialog(
        messageId: Int,
        choices: Array<String>?,
        listener: DialogListener,
        requestCode: Int
    ): AlarmDialogFragmentNew = AlarmDialogFragmentNew.Builder(listener, requestCode)
        .message(messageId)
        .basicSingleChoiceItems(choices)
        .build()

    /**
     * Takes the listener and request code from the params' GenericDialogInfo. The title, -1,
     * Cancel and Disarm arguments are fixed, while the second negative resource, button stacking
     * and extras come from the caller.
     */
    @JvmStatic
    fun buildMultiplePartitionsArmingDialog(
        dialogParams: MultiplePartitionsArmingDialogParams
    ): DialogFragment {
        val genericDialogInfo = dialogParams.genericDialogInfo
        return ArmingStateItemPollDialog.newInstance(
            genericDialogInfo.listener,
            dialogParams.armingStateItems,
            dialogParams.armingStateItemIds,
            genericDialogInfo.requestCode,
            R.string.arming_dialog_system_armed_title,
            -1,
            CommonUiR.string.generic_dialog_cancel,
            dialogParams.negResId,
            R.string.arming_dialog_disarm,
            true,
            dialogParams.stackButtons,
            dialogParams.extras
        )
    }

    /**
     * Uses a fixed request code of 301 rather than a caller value. Title and message come from the
     * recovery info, and the whole info object is packed into the extras under
     * DOORBELL_RECOVERY_INFO so the listener gets it back with the result.
     */
    @JvmStatic
    fun buildInitialCameraRecoveryDialog(
        listener: DialogListener,
        doorbellRecoveryInfo: DoorbellRecoveryInfo
    ): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(listener, 301)
            .title(doorbellRecoveryInfo.messageHeader)
            .message(doorbellRecoveryInfo.initialMessage)
            .negativeButton(CommonUiR.string.generic_dialog_cancel)
            .positiveButton(CommonUiR.string.okay)
            .extraArgs(BundleUtils.newBundle("DOORBELL_RECOVERY_INFO", doorbellRecoveryInfo))
            .cancelable(true)
            .build()
    }

    /**
     * Title and message are nullable strings passed through as is. A single OK button and
     * non-cancelable.
     */
    @JvmStatic
    fun buildAdvancedCameraRecoveryDialog(
        listener: DialogListener,
        requestCode: Int,
        title: String?,
        message: String?
    ): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(listener, requestCode)
            .title(title)
            .message(message)
            .positiveButton(CommonUiR.string.okay)
            .cancelable(false)
            .build()
    }

    /**
     * Shows the SSID on its own lines between two localized fragments, enlarged and bold, with OK
     * and Cancel. The dialog is non-cancelable and the extras are forwarded.
     */
    @JvmStatic
    fun buildConfirmWifiNetworkDialog(
        listener: DialogListener,
        requestCode: Int,
        context: Context,
        ssid: String,
        extras: Bundle
    ): AlarmDialogFragmentNew {
        val title = context.getString(R.string.current_wifi_network)
        val beforeSsid = context.getString(R.string.current_wifi_network_connected_to_before_ssid)
        val afterSsid = context.getString(R.string.current_wifi_network_connected_to_after_ssid)

        // Wrap the ssid with new lines
        val message =
            SpannableString("$beforeSsid\n\n$ssid\n\n$afterSsid")
        // The span covers exactly the SSID by skipping the two newlines on each side. With a
        // 10-character prefix, ssid "Home42" and an 8-character suffix, the message has 28
        // characters, spanStart is 12 and spanEnd is 28-8-2=18, which is the six SSID characters.
        val spanStart = beforeSsid.length + 2
        val spanEnd = message.length - afterSsid.length - 2
        message.setSpan(
            RelativeSizeSpan(1.4f),
            spanStart,
            spanEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ) // Make the ssid bigger

        // Make the ssid text bold
        message.setSpan(
            StyleSpan(Typeface.BOLD),
            spanStart,
            spanEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return AlarmDialogFragmentNew.Builder(listener, requestCode)
            .title(title)
            .message(message)
            .negativeButton(CommonUiR.string.generic_dialog_cancel)
            .positiveButton(CommonUiR.string.okay)
            .extraArgs(extras)
            .cancelable(false)
            .build()
    }

    /**
     * Same structure as buildFailedToRetrieveNetworkInfoDialog and
     * buildAdvancedCameraRecoveryDialog: nullable title and message, a single OK button,
     * non-cancelable.
     */
    @JvmStatic
    fun buildNotOnWifiDialog(
        listener: DialogListener,
        requestCode: Int,
        title: String?,
        message: String?
    ): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(listener, requestCode)
            .title(title)
            .message(message)
            .positiveButton(CommonUiR.string.okay)
            .cancelable(false)
            .build()
    }

    @JvmStatic
    fun buildFailedToRetrieveNetworkInfoDialog(
        listener: DialogListener,
        requestCode: Int,
        title: String?,
        message: String?
    ): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(listener, requestCode)
            .title(title)
            .message(message)
            .positiveButton(CommonUiR.string.okay)
            .cancelable(false)
            .build()
    }

    /**
     * Title, description and positive label all come from the dropdown setting info, with Cancel
     * as the negative button. Cancelable, with extras for the listener.
     */
    @JvmStatic
    fun createDropdownDialog(
        listener: DialogListener, requestCode: Int, extras: Bundle,
        dropdownSettingDialogInfo: DropdownSettingDialogInfo
    ): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(listener, requestCode)
            .title(dropdownSettingDialogInfo.title)
            .message(dropdownSettingDialogInfo.description)
            .negativeButton(CommonUiR.string.generic_dialog_cancel)
            .positiveButton(dropdownSettingDialogInfo.buttonText)
            .extraArgs(extras)
            .cancelable(true)
            .build()
    }

    /**
     * Same message and Discard/Cancel buttons as buildUnsavedChangesDialog, but never calls
     * cancelable(), so it keeps the builder default rather than false.
     */
    @JvmStatic
    fun createWarningDialog(listener: DialogListener, requestCode: Int): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(listener, requestCode)
            .message(R.string.thermostat_settings_unsaved_changes)
            .positiveButton(R.string.discard)
            .negativeButton(CommonUiR.string.generic_dialog_cancel)
            .build()
    }

    /**
     * Caller-supplied title resource and formatted message, a single OK button, non-cancelable.
     */
    @JvmStatic
    fun buildInvalidCharactersDialog(listener: DialogListener, requestCode: Int, titleId: Int, message: String): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(listener, requestCode)
            .title(titleId)
            .message(message)
            .positiveButton(CommonUiR.string.okay)
            .cancelable(false)
            .build()
    }

    /**
     * Three stacked buttons: the positive label comes from the reminder item, Remind me later is
     * the negative, and Cancel is the neutral. The listener therefore tells the three apart by
     * which button kind was pressed.
     */
    fun buildSystemReminderConfirmationDialog(
        listener: DialogListener,
        requestCode: Int,
        systemReminderItem: SystemReminderItem
    ): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(listener, requestCode)
            .title(systemReminderItem.confirmationHeaderText)
            .message(systemReminderItem.confirmationBodyText)
            .positiveButton(systemReminderItem.confirmationButtonText)
            .negativeButton(R.string.generic_dialog_remind_me_later)
            .neutralButton(R.string.generic_dialog_cancel_button_negative)
            .stackButtons(true)
            .build()
    }

    /**
     * Same stacked three-button layout as the confirmation dialog, but filled from the reminder
     * item's dismissal header, body and button text.
     */
    fun buildSystemReminderDismissTestDialog(
        listener: DialogListener,
        requestCode: Int,
        systemReminderItem: SystemReminderItem
    ): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(listener, requestCode)
            .title(systemReminderItem.dismissalHeaderText)
            .message(systemReminderItem.dismissalBodyText)
            .positiveButton(systemReminderItem.dismissalButtonText)
            .negativeButton(R.string.generic_dialog_remind_me_later)
            .neutralButton(R.string.generic_dialog_cancel_button_negative)
            .stackButtons(true)
            .build()
    }

    /**
     * Reads the same dismissal fields as buildSystemReminderDismissTestDialog, so the two build
     * identical content for the same item.
     */
    fun buildSystemReminderDismissTestResultsDialog(
        listener: DialogListener,
        requestCode: Int,
        systemReminderItem: SystemReminderItem
    ): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(listener, requestCode)
            .title(systemReminderItem.dismissalHeaderText)
            .message(systemReminderItem.dismissalBodyText)
            .positiveButton(systemReminderItem.dismissalButtonText)
            .negativeButton(R.string.generic_dialog_remind_me_later)
            .neutralButton(R.string.generic_dialog_cancel_button_negative)
            .stackButtons(true)
            .build()
    }

    /**
     * Fixed error title, caller message and a single Dismiss button. Cancelability is left at the
     * builder default.
     */
    fun buildLockNotSecurelyEnrolled(
        listener: DialogListener,
        message: String,
        requestCode: Int
    ): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(listener, requestCode)
            .title(R.string.generic_dialog_error_title)
            .message(message)
            .positiveButton(CommonUiR.string.generic_dialog_dismiss)
            .build()
    }

    /**
     * Thin delegate to SubmitDonationClipsDialog.newInstance, forwarding the feedback enum and
     * comments it displays.
     */
    @JvmStatic
    fun buildSubmitDonationClipsDialog(
        tag: String?,
        requestCode: Int,
        titleId: Int,
        clipQualityFeedbackEnum: ClipQualityFeedbackEnum,
        clipQualityComments: String
    ): AlarmDialogFragmentNew {
        return SubmitDonationClipsDialog.newInstance(
            tag, requestCode, titleId, clipQualityFeedbackEnum, clipQualityComments
        )
    }

    /**
     * Takes no arguments, so the overlay gets no listener or request code from here.
     */
    @JvmStatic
    fun buildThankYouDialogFragment(): DialogFragment {
        return ThankYouOverlayDialog.newInstance()
    }

    /**
     * Delegates to DonationClipsWelcomeDialog with a nullable listener tag.
     */
    fun buildDonationClipsWelcomeDialog(tag: String?, requestCode: Int): AlarmDialogFragmentNew {
        return DonationClipsWelcomeDialog.newInstance(tag, requestCode)
    }

    /**
     * Shorthand for buildGenericDialog with fixed Go to settings and Close buttons, so only the
     * message varies.
     */
    @JvmStatic
    fun buildGoToPermissionSettingsDialogFragment(
        listener: DialogListener,
        requestCode: Int,
        messageId: Int
    ): AlarmDialogFragmentNew = buildGenericDialog(
        listener,
        requestCode,
        messageId,
        CommonUiR.string.permission_go_to_settings,
        R.string.close
    )

    /**
     * Builds the rating prompt first and adds the neutral button only on request, so the listener
     * sees a neutral result only when showLeaveFeedback was true.
     */
    fun createReviewDialog(
        listener: DialogListener,
        requestCode: Int,
        showLeaveFeedback: Boolean
    ): AlarmDialogFragmentNew {
        val builder = AlarmDialogFragmentNew.Builder(listener, requestCode)
            .message(R.string.settings_review_dialog_text)
            .positiveButton(R.string.settings_dialog_proceed)
            .negativeButton(R.string.settings_dialog_cancel)
            .title(R.string.menu_review)
        if (showLeaveFeedback) {
            builder.neutralButton(R.string.leave_feedback)
        }
        return builder.build()
    }

    /**
     * Formats the lockout message with the locked unit's description and, when a dealer name is
     * available, the dealer name. A single OK button.
     */
    fun buildLockedSystemWarningDialog(
        listener: DialogListener,
        resources: Resources,
        lockedUnitDescription: String
    ): AlarmDialogFragmentNew {
        // Creates a new AlarmBrandingManager on each call and reads dealerName once.
        val dealerName = AlarmBrandingManager().dealerName
        val message: String
        // isNullOrBlank treats null, empty and whitespace-only names alike. A name of "   "
        // selects the two-argument format string without the dealer.
        if (!dealerName.isNullOrBlank()) {
            message =
                String.format(
                    resources.getString(
                        R.string.linked_systems_account_suspended_error_with_dealer
                    ),
                    lockedUnitDescription,
                    dealerName
                )
        } else {
            message =
                String.format(
                    resources.getString(
                        R.string.linked_systems_account_suspended_error
                    ),
                    lockedUnitDescription
                )
        }
        // The request code is fixed at 14, not supplied by the caller.
        return AlarmDialogFragmentNew.Builder(listener, 14)
            .message(message)
            .positiveButton(CommonUiR.string.okay)
            .build()
    }

    /**
     * The message comes from the barcode module's resources, imported as BarcodeR.
     */
    @JvmStatic
    fun buildNoCameraDialogFragment(
        listener: DialogListener, requestCode: Int
    ): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(listener, requestCode)
            .message(BarcodeR.string.no_available_camera)
            .positiveButton(CommonUiR.string.okay)
            .build()
    }

    /**
     * Message and a Dismiss button only, using the default cancelability, like the invalid-MAC
     * dialog below.
     */
    fun buildEmptyMacWarningDialogFragment(
        listener: DialogListener, requestCode: Int
    ): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(listener, requestCode)
            .message(R.string.camera_installations_empty_mac_warning)
            .positiveButton(CommonUiR.string.generic_dialog_dismiss)
            .build()
    }

    fun buildInvalidMacWarningDialogFragment(
        listener: DialogListener, requestCode: Int
    ): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(listener, requestCode)
            .message(R.string.camera_installations_invalid_mac_warning)
            .positiveButton(CommonUiR.string.generic_dialog_dismiss)
            .build()
    }

    /**
     * Builds a confirmation for turning geo services on or off. Title, body and positive label are
     * all chosen by turnOn, and the choice itself is stored in a bundle under the caller's key.
     */
    @JvmStatic
    fun buildGeoServicesLocationRequestDialogFragment(
        geoServicesDialogInfo: GeoServicesDialogInfo,
        turnOn: Boolean,
        turnOnExtra: String,
        list: List<GeoServicesFeature>?
    ): AlarmDialogFragmentNew {
        val messageTitleId: Int
        val messageString: String
        val positiveButtonId: Int
        if (turnOn) {
            messageTitleId = R.string.location_dialog_confirmation_message_turn_on_subject

            // A null list and an empty list both select the no-features body, so no bullets follow
            // it.
            val messageId = if (list.isNullOrEmpty()) {
                R.string.location_dialog_confirmation_message_turn_on_body_no_features
            } else {
                R.string.location_dialog_confirmation_message_turn_on_body
            }
            // The chosen body is a format string filled with one fixed literal argument. A newline
            // is then appended so the bullets start after a blank line.
            val messageBuilder = StringBuilder(geoServicesDialogInfo.context.getString(messageId, "Sentryhub.example"))
            messageBuilder.append("\n")
            // Each feature adds a newline and a bullet, so features "Lights" and "Locks" give
            // "body\n\n• Lights\n• Locks".
            list?.forEach {
                // The destructuring declaration takes only the first component of
                // GeoServicesFeature and calls it featureName.
                val (featureName) = it
                messageBuilder.append("\n\u2022 ")
                messageBuilder.append(featureName)
            }
            messageString = messageBuilder.toString()
            positiveButtonId = R.string.location_dialog_confirmation_button_positive_next
        } else {
            messageTitleId = R.string.location_dialog_confirmation_message_turn_off_subject
            messageString =
                geoServicesDialogInfo.context.getString(R.string.location_dialog_confirmation_message_turn_off_body)
            positiveButtonId = R.string.location_dialog_confirmation_button_positive_turn_off
        }
        val builder = AlarmDialogFragmentNew.Builder(
            geoServicesDialogInfo.listener,
            geoServicesDialogInfo.requestCode
        )
            .title(messageTitleId)
            .message(messageString)
            .positiveButton(positiveButtonId)
            .negativeButton(CommonUiR.string.generic_dialog_cancel)
        // turnOn is stored under the caller-chosen key turnOnExtra so the listener can tell which
        // action the user confirmed.
        val bundle = Bundle()
        bundle.putBoolean(turnOnExtra, turnOn)
        return builder.extraArgs(bundle)
            .cancelable(false)
            .build()
    }

    /**
     * The message resource comes from getGeoServicesWrongPermissionDialogMessageRes, based on the
     * four grant flags. Only hasLocation affects the positive button.
     */
    fun buildGeoServicesWrongPermissionDialogFragment(
        geoServicesDialogInfo: GeoServicesDialogInfo,
        hasLocation: Boolean,
        hasPrecise: Boolean,
        hasActivity: Boolean,
        hasOther: Boolean
    ): AlarmDialogFragmentNew {
        val messageStringResId = getGeoServicesWrongPermissionDialogMessageRes(
            hasLocation,
            hasPrecise,
            hasActivity,
            hasOther
        )
        // -1 means no message applies to these flags. A warning is logged and the message becomes
        // an empty string instead of throwing.
        val messageString: String = if (messageStringResId == -1) {
            BaseLogger.w("Wrong-permission dialog being shown when required permissions are granted")
            ""
        } else {
            geoServicesDialogInfo.context.getString(messageStringResId)!!
        }
        // If location is already granted the user is offered Next, otherwise Go to settings. The
        // listener receives the same positive result either way.
        val positiveButtonId = when {
            hasLocation -> R.string.location_dialog_next
            else -> CommonUiR.string.permission_go_to_settings
        }
        return AlarmDialogFragmentNew.Builder(
            geoServicesDialogInfo.listener,
            geoServicesDialogInfo.requestCode
        )
            .title(R.string.location_dialog_location_access_required_title)
            .positiveButton(positiveButtonId)
            .negativeButton(CommonUiR.string.generic_dialog_cancel)
            .message(messageString)
            .cancelable(false)
            .build()
    }

    /**
     * turnOn picks the title and text pair for the failed action. Both variants offer Retry and
     * Cancel.
     */
    fun buildTurnOnOffSystemFailureDialog(
        listener: DialogListener, requestCode: Int, turnOn: Boolean
    ): AlarmDialogFragmentNew {
        val titleRes: Int
        val messageRes: Int
        if (turnOn) {
            titleRes = R.string.cs_test_mode_on_fail_title
            messageRes = R.string.cs_test_mode_on_fail_text
        } else {
            titleRes = R.string.cs_test_mode_off_fail_title
            messageRes = R.string.cs_test_mode_off_fail_text
        }
        return AlarmDialogFragmentNew.Builder(listener, requestCode)
            .title(titleRes)
            .message(messageRes)
            .positiveButton(R.string.cs_test_mode_retry)
            .negativeButton(R.string.generic_dialog_cancel_button_negative)
            .build()
    }

    /**
     * Title and message about overriding Do Not Disturb, with Go to settings as the positive
     * button.
     */
    @JvmStatic
    fun buildOverrideDNDRequestDialog(
        listener: DialogListener,
        requestCode: Int
    ): AlarmDialogFragmentNew = AlarmDialogFragmentNew.Builder(listener, requestCode)
        .title(R.string.override_dnd_dialog_title)
        .message(R.string.override_dnd_dialog_message)
        .positiveButton(CommonUiR.string.permission_go_to_settings)
        .negativeButton(CommonUiR.string.generic_dialog_cancel)
        .build()

    /**
     * Puts two flags in the extras. allowDismiss controls whether a negative button exists and
     * whether the dialog is cancelable.
     */
    @JvmStatic
    fun buildEnableWebViewDialog(
        listener: DialogListener,
        requestCode: Int,
        webviewDisabled: Boolean,
        allowDismiss: Boolean
    ): DialogFragment {
        val bundle = Bundle()
        bundle.putBoolean("EXTRA_DISABLED_WEBVIEW_ACTIVITY", webviewDisabled)
        // The account-setup flag is the inverse of allowDismiss. allowDismiss=false gives
        // EXTRA_IS_ACCOUNT_SETUP=true, a non-cancelable dialog and only the settings button.
        bundle.putBoolean("EXTRA_IS_ACCOUNT_SETUP", !allowDismiss)
        val builder = AlarmDialogFragmentNew.Builder(listener, requestCode)
            .title(R.string.enable_webview_title)
            .message(R.string.enable_webview)
            .positiveButton(CommonUiR.string.permission_go_to_settings)
            .extraArgs(bundle)
            .cancelable(allowDismiss)
        // The Dismiss button is added only for dismissable dialogs, so the forced variant offers
        // no negative result.
        if (allowDismiss) {
            builder.negativeButton(R.string.generic_dialog_dismiss_dismiss)
        }
        return builder.build()
    }

    /**
     * Delegates the whole model to CustomImageDialog.newInstance.
     */
    fun buildCustomImageDialog(model: CustomImageDialogModel): AlarmDialogFragmentNew {
        return CustomImageDialog.newInstance(model)
    }

    /**
     * Builds a two-line title whose second line is a smaller remaining-uploads count, then opens
     * the peek-in dialog with only the cameras that can be peeked into.
     */
    @JvmStatic
    fun buildImageSensorPeekInDialog(
        listener: DialogListener,
        resources: Resources,
        imageSensorCameraItems: ArrayList<ImageSensorCameraItem>,
        remainingUploads: Int
    ): AlarmDialogFragmentNew {
        var title = resources.getString(R.string.card_image_sensor_peek_in_dialog_title)
        // Zero remaining uploads still adds the count line. Only negative values leave the title
        // as a single line.
        if (remainingUploads >= 0) {
            val uploadsText =
                resources.getString(R.string.peek_in_uploads_remaining_format, remainingUploads)
            title = "$title\n$uploadsText"
        }
        val spannable = SpannableString(title)
        // The span starts after the first newline. For a 9-character title plus "\n" plus a
        // 6-character count, it covers indices 10 to 16. With no newline, indexOf returns -1, the
        // start becomes 0 and the whole title is shown at 0.7 size.
        spannable.setSpan(
            RelativeSizeSpan(0.7f),
            title.indexOf("\n") + 1,
            title.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Uses a fixed request code of 11006 and passes the list after
        // ImageSensorUtils.getPeekableCameras has processed it.
        return ImageSensorPeekInDialog.newInstance(
            listener, 11006,
            ImageSensorUtils.getPeekableCameras(imageSensorCameraItems), spannable
        )
    }

    /**
     * Maps each Nest dialog kind to a title, message and positive label, and takes the request
     * code from the enum constant itself.
     */
    fun buildNestSettingsDialog(
        listener: DialogListener,
        dialogEnum: NestSettingsDialogEnum
    ): AlarmDialogFragmentNew {
        val titleId: Int
        val messageId: Int
        val positiveButtonId: Int
        // Every branch must either assign all three vals or return, so any new enum constant needs
        // its own branch here before the code compiles.
        when (dialogEnum) {
            NestSettingsDialogEnum.OTHER_LOGIN_ACCESS -> {
                positiveButtonId = R.string.nest_go_to_google_home_app
                titleId = R.string.nest_other_login_access
                messageId = R.string.nest_other_login_access_message
            }
            NestSettingsDialogEnum.ADD_GOOGLE_DEVICE -> {
                positiveButtonId = R.string.nest_go_to_google_home_app
                titleId = R.string.nest_add_google_device
                messageId = R.string.nest_add_google_device_message
            }
            NestSettingsDialogEnum.UNLINK_GOOGLE_ACCOUNT -> {
                positiveButtonId = R.string.continue_text
                titleId = R.string.nest_unlink_google_account
                messageId = R.string.nest_unlink_google_account_message
            }
            NestSettingsDialogEnum.CAMERA_PERMISSIONS -> {
                positiveButtonId = R.string.continue_text
                titleId = R.string.nest_google_camera_permissions
                messageId = R.string.nest_google_camera_permissions_message
            }
            NestSettingsDialogEnum.DEVICE_SETTINGS -> {
                positiveButtonId = R.string.nest_go_to_google_home_app
                titleId = R.string.nest_google_device_settings
                messageId = R.string.nest_google_device_settings_message
            }
            // Sign-out returns early through buildGenericDialog, so it has no title, with Sign out
            // and Cancel buttons.
            NestSettingsDialogEnum.SIGN_OUT ->
                return buildGenericDialog(
                    listener,
                    NestSettingsDialogEnum.SIGN_OUT.requestCode,
                    R.string.nest_sign_out_dialog_message,
                    R.string.nest_sign_out,
                    CommonUiR.string.generic_dialog_cancel
                )
        }
        // All other kinds share the titled generic dialog with Cancel as the negative button. The
        // listener is wrapped in a new GenericDialogInfo with the enum's request code.
        return buildGenericDialogWithTitle(
            GenericDialogInfo(listener, dialogEnum.requestCode),
            titleId,
            messageId,
            positiveButtonId,
            CommonUiR.string.generic_dialog_cancel
        )
    }

    /**
     * Collects one bullet line for each flagged error and hands the joined text to the overload
     * below.
     */
    fun buildAddPlaceErrorsDialog(model: AddPlacesErrorDialogModel): AlarmDialogFragmentNew {
        // Each bullet starts with a newline, so the message begins with a line break. With neither
        // error flagged, the message stays empty.
        val messageBuilder = StringBuilder("")
        if (model.placeNameError) {
            messageBuilder.append("\n\u2022 ")
            messageBuilder.append(
                model.geoServicesDialogInfo.context.getString(
                    R.string.add_edit_place_error_place_name_empty
                )
            )
        }
        // The unit flag picks the kilometres or miles wording, and that format string is filled
        // with the model's minimum and maximum radius.
        if (model.radiusError) {
            val radiusTextId =
                if (model.isMetric) {
                    R.string.location_dialog_radius_out_of_permitted_range_kilometers
                } else {
                    R.string.location_dialog_radius_out_of_permitted_range_miles
                }
            messageBuilder.append("\n\u2022 ")
            messageBuilder.append(
                model.geoServicesDialogInfo.context.getString(
                    radiusTextId,
                    model.minRadius,
                    model.maxRadius
                )
            )
        }
        val messageString = messageBuilder.toString()
        // Passes the listener and request code from the model's GeoServicesDialogInfo, along with
        // the add-or-edit flag.
        return buildAddPlaceErrorsDialog(
            model.geoServicesDialogInfo.listener,
            model.geoServicesDialogInfo.requestCode,
            model.forEditPlace,
            messageString
        )
    }

    /**
     * The title switches between Edit place and Add place. A single OK button, non-cancelable.
     */
    fun buildAddPlaceErrorsDialog(
        listener: DialogListener,
        requestCode: Int,
        forEditPlace: Boolean,
        messageString: String
    ): AlarmDialogFragmentNew = AlarmDialogFragmentNew.Builder(listener, requestCode)
        .title(if (forEditPlace) R.string.edit_place else R.string.add_place)
        .message(messageString)
        .positiveButton(CommonUiR.string.okay)
        .cancelable(false)
        .build()

    /**
     * The confirmation text goes into the title slot and no message is set. Delete is the positive
     * button and Cancel the negative, and the dialog is non-cancelable.
     */
    fun buildDeletePlaceConfirmationDialog(
        listener: DialogListener, requestCode: Int
    ): AlarmDialogFragmentNew {
        return AlarmDialogFragmentNew.Builder(listener, requestCode).title(
            R.string.delete_place_confirmation_dialog_body
        )
            .positiveButton(R.string.delete)
            .negativeButton(CommonUiR.string.generic_dialog_cancel)
            .cancelable(false)
            .build()
    }

    /**
     * Same unit-dependent wording as the radius bullet in buildAddPlaceErrorsDialog, shown here as
     * a standalone dialog with OK.
     */
    @JvmStatic
    fun buildRadiusOutOfRangeDialog(
        geoServicesDialogInfo: GeoServicesDialogInfo,
        kilometers: Boolean,
        minRadius: Double,
        maxRadius: Double
    ): AlarmDialogFragmentNew {
        val radiusTextId =
            if (kilometers) R.string.location_dialog_radius_out_of_permitted_range_kilometers
            else R.string.location_dialog_radius_out_of_permitted_range_miles
        return AlarmDialogFragmentNew.Builder(
            geoServicesDialogInfo.listener,
            geoServicesDialogInfo.requestCode
        ).message(geoServicesDialogInfo.context.getString(radiusTextId, minRadius, maxRadius))
            .positiveButton(CommonUiR.string.okay)
            .cancelable(false)
            .build()
    }

    /**
     * Uses the longer SingleChoiceItemDialog overload, with the schedule title, -1, five true
     * flags and the optional bundle.
     */
    fun buildThermostatsScheduleTypeSelectionDialog(
        listener: DialogListener,
        items: ArrayList<ThermostatScheduleChoiceItem>,
        requestCode: Int,
        bundle: Bundle?
    ): DialogFragment = SingleChoiceItemDialog.newInstance(
        listener, items, requestCode, R.string.schedule, -1, true,
        true, true, true, true, bundle
    )

    /**
     * Forwards the option labels, the matching selection flags and the title to
     * DropdownSettingDialog.
     */
    @JvmStatic
    fun buildDropdownSettingDialog(
        dialogInfo: GenericDialogInfo, title: String,
        dropdownSettings: List<String>,
        currentSelections: BooleanArray, extras: Bundle
    ): AlarmDialogFragmentNew {
        // Passes a fresh GenericDialogInfo built from the same listener and request code, not the
        // caller's instance.
        return DropdownSettingDialog.newInstance(
            GenericDialogInfo(dialogInfo.listener, dialogInfo.requestCode),
            dropdownSettings,
            currentSelections,
            title,
            extras
        )
    }

    /**
     * Single OK button, non-cancelable, returned typed as DialogFragment.
     */
    fun buildDeviceNotSupportedDialog(listener: DialogListener, requestCode: Int): DialogFragment {
        return AlarmDialogFragmentNew.Builder(listener, requestCode)
            .message(R.string.video_settings_device_overview_device_not_supported)
            .positiveButton(CommonUiR.string.okay)
            .cancelable(false)
            .build()
    }
}
