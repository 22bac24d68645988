/*
 * Describes the photo-source action sheet as one page with an empty first list and two buttons,
 * Camera and Gallery. A tap sends the button's result code to the view and dismisses the sheet: 4
 * for camera, 5 for gallery. PhotoPickerLaunchHelper.handleDialogResult compares against these
 * codes to start the chosen use case. The other overrides set the accessibility title, the client,
 * the button adapter delegate, the first page and the powered-by icon setting.
 */
package com.lorvirio.alarmmobile.android.util.photopicker

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetButtonAdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

class PhotoPickerSourceActionSheetPresenter(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) : AbstractActionSheetPresenter<AlarmNoClient>(alarmApplication, msaManager, requestProcessor) {

    /**
     * The same string resource fills both elements of the pair.
     */
    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return Pair(
            R.string.accessibility_open_image_picker,
            R.string.accessibility_open_image_picker
        )
    }

    /**
     * There is exactly one ActionSheetModel, which is why getInitialPageIndex returns 0. The
     * button order here is the order Camera then Gallery.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> {
        return listOf(
            ActionSheetModel(
                emptyList(),
                mutableListOf(
                    createPhotoPickerButton(
                        titleRes = R.string.document_storage_camera,
                        resultCode = CAMERA_RESULT_CODE
                    ),
                    createPhotoPickerButton(
                        titleRes = R.string.is_button_gallery,
                        resultCode = GALLERY_RESULT_CODE
                    )
                )
            )
        )
    }

    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl()
    }

    override fun getAdapterDelegates(): List<ActionSheetButtonAdapterDelegate> {
        return listOf(ActionSheetButtonAdapterDelegate())
    }

    /**
     * Each button takes its text from the application context. Its text is colored gray_0 and its
     * background is tinted with branding_accent.
     */
    private fun createPhotoPickerButton(
        @StringRes titleRes: Int,
        resultCode: Int
    ): ActionSheetButtonModel {
        val context = mAlarmApplication.context
        // The listener uses view with a safe call, so a tap while view is null sends no result and
        // dismisses nothing.
        return ActionSheetButtonModel(
            text = context.getString(titleRes),
            textColor = getButtonTextColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_0),
            backgroundTint = getButtonBackgroundTint(context, R.color.branding_accent),
            isEnabled = true,
            listener = {
                view?.sendResultAndDismiss(
                    resultCode,
                    false
                )
            }
        )
    }

    /**
     * Index 0 is the only page that getActionSheetModels returns.
     */
    override fun getInitialPageIndex(): Int {
        return 0
    }

    override fun shouldHidePoweredByIcon(): Boolean {
        return true
    }

    companion object {
        /**
         * These two codes must stay distinct from each other. They are matched by value in
         * PhotoPickerLaunchHelper.handleDialogResult.
         */
        const val CAMERA_RESULT_CODE = 4
        const val GALLERY_RESULT_CODE = 5
    }
}
