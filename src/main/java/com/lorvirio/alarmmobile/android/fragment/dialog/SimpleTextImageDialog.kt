/*
 * Shows a modal dialog about a camera being installed. newInstance copies the camera's device
 * name, and the title, body and image location from its modal information, into the fragment
 * arguments along with the request code, positive button text resource and cancelable flag.
 * onCreateDialog reads them back, fills the inflated layout through setupViews and passes its root
 * view to a MaterialDialog builder, so the dialog can be rebuilt from its arguments whenever the
 * fragment is recreated.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import com.lorvirio.alarmmobile.android.databinding.DialogSimpleTextImageBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingCamera
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.util.images.ImageUrl

class SimpleTextImageDialog : AlarmDialogFragmentNew() {

    /**
     * Inflated on first access without locking, so it is meant to be used from the main thread
     * only.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        DialogSimpleTextImageBinding.inflate(layoutInflater)
    }

    companion object {
        fun newInstance(
            tag: String,
            requestCode: Int,
            camera: InstallingCamera,
            positiveButtonResourceId: Int,
            cancelable: Boolean
        ): SimpleTextImageDialog {
            val dialog = SimpleTextImageDialog()

            val args = Bundle()
            args.putString("tag", tag)
            // modalInformation may be null; then the title, image location and body are stored as
            // null and read back as null.
            args.putString("device_name", camera.deviceName)
            args.putString("title_string", camera.modalInformation?.title)
            args.putString(
                "dialog_image_location",
                camera.modalInformation?.imageUrl
            )
            args.putString("message_string", camera.modalInformation?.body)
            args.putInt("request_code", requestCode)
            args.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, positiveButtonResourceId)
            args.putBoolean("cancelable", cancelable)
            dialog.arguments = args

            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBuilder = MaterialDialog.Builder(requireActivity())

        // Without arguments the builder is built bare, with no custom view, no positive button and
        // the library's default cancelability.
        arguments?.let { args ->

            setupViews(args)

            dialogBuilder
                .customView(binding.root, false)
                .positiveColor(alarmApplication.brandingManager.getActionColor(requireContext()))
                .positiveText(args.getInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID))
                .cancelable(args.getBoolean("cancelable"))
        }

        return dialogBuilder.build()
    }

    private fun setupViews(args: Bundle) {
        binding.apply {

            simpleTextImageDialogName.text = args.getString("device_name")
            simpleTextImageDialogTitle.text = args.getString("title_string")
            simpleTextImageDialogBody.text = args.getString("message_string")

            val imageLocation = args.getString("dialog_image_location")
            // No image request is made when no location was given, and the image view stays as
            // inflated.
            imageLocation?.let {
                ImageUrl.getGenericImage(imageLocation).downloadDrawableWith(this@SimpleTextImageDialog)
                    .into(simpleTextImageDialogImage)
            }

            simpleTextImageDialogImage.contentDescription = args.getString("title_string")
        }
    }
}
