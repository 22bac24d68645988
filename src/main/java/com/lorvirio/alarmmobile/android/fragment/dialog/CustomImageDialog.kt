/*
 * Shows a dialog whose custom view has an image and a description. newInstance packs a
 * CustomImageDialogModel into the arguments Bundle under string keys. getCustomView reads the
 * image, message and title back using those same keys. The tag, request code, button resources,
 * cancelable flag, custom_view flag and extra arguments are written to the bundle but are not read
 * here.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog

import android.os.Bundle
import android.view.View

import com.lorvirio.alarmmobile.android.databinding.CustomImageDialogBinding
import com.lorvirio.alarmmobile.android.util.image.CustomImageDialogModel
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

class CustomImageDialog : AlarmDialogFragmentNew() {
    /**
     * The binding is inflated only on first access, and without locking because of
     * LazyThreadSafetyMode.NONE. Later calls to getCustomView therefore fill in and return the
     * same root view.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { CustomImageDialogBinding.inflate(layoutInflater) }

    override fun getCustomView(args: Bundle): View {
        return binding.apply {
            dialogDescription.text = args.getString("dialog_message")
            dialogImage.apply {
                // getInt gives 0 if "dialog_image" is absent, so the image resource must always be
                // put in by newInstance.
                setImageResource(args.getInt("dialog_image"))
                // The dialog title serves as the image's content description for accessibility.
                contentDescription = args.getString("title_string")
            }
        }.root
    }

    companion object {
        fun newInstance(model: CustomImageDialogModel): CustomImageDialog {
            return CustomImageDialog().apply {
                arguments =
                    Bundle().apply {
                        putString("tag", model.listenerTag)
                        putString("title_string", model.title)
                        putInt("dialog_image", model.imageResource)
                        putString("dialog_message", model.message)
                        putInt("request_code", model.requestCode)
                        putInt(
                            BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID,
                            model.positiveBtnResId,
                        )
                        putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, model.negativeBtnResId)
                        putBoolean("cancelable", model.cancelable)
                        putBoolean("custom_view", true)
                        putBundle("extra_args", model.extraArgs)
                    }
            }
        }
    }
}
