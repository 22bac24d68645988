/*
 * Binds the camera-name field, fills in the initial name and validates every text change. A valid
 * change clears the field error and sends the name to onCameraNameChanged. An invalid change shows
 * an error and calls onError. The keyboard Done action calls onDoneAction only while no error is
 * shown.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.setcameraname

import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsSetCameraNameItemBinding

/**
 * ViewHolder for the set camera name action sheet RecyclerView.
 */
class SetCameraNameItemViewHolder(
    private val binding: VideoSettingsSetCameraNameItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(setCameraNameItem: SetCameraNameItem) {
        binding.setCameraNameDeviceNameEditText.apply {
            // The text is set before the watcher is attached, so this bind neither validates nor
            // reports the initial name.
            setText(setCameraNameItem.initialCameraName)
            addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    s?.let {
                        handleCameraNameChanged(it.toString(), setCameraNameItem)
                    }
                }

                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            })

            // Returning true consumes Done; any other action, or Done while an error is displayed,
            // returns false.
            setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE &&
                    binding.setCameraNameDeviceNameEditText.error == null
                ) {
                    setCameraNameItem.onDoneAction.invoke()
                    true
                } else {
                    false
                }
            }
        }
    }

    private fun handleCameraNameChanged(s: String, item: SetCameraNameItem) {
        // Checks run in order and stop at the first failure: blank, then longer than MAX_LENGTH,
        // then equal to the initial name. With initial name Garage, typing 18 characters gives the
        // max-length error, and typing back to Garage gives the same-name error.
        val errorHandling = when {
            s.isBlank() -> {
                handleError(R.string.video_settings_device_overview_set_camera_name_empty_error, item)

                true
            }
            s.length > MAX_LENGTH -> {
                handleError(R.string.video_settings_device_overview_set_camera_name_max_length_error, item)

                true
            }
            s == item.initialCameraName -> {
                handleError(R.string.video_settings_device_overview_set_camera_name_same_error, item)

                true
            }
            else -> {
                false
            }
        }

        if (!errorHandling) {
            binding.setCameraNameDeviceNameEditText.error = null
            item.onCameraNameChanged.invoke(s)
        }
    }

    private fun handleError(errorText: Int, item: SetCameraNameItem) {
        binding.setCameraNameDeviceNameEditText.error = binding.root.context.getString(errorText)
        item.onError.invoke()
    }

    companion object {
        private const val MAX_LENGTH = 16
    }
}
