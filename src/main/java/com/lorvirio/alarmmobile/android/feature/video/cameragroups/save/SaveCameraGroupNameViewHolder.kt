/*
 * Shows a camera group's name in a list row and lets the user edit it in a dialog opened by
 * tapping the row. Each update binds a presentable whose group name is both displayed and written
 * back, so edits are stored on the presentable's camera group. The dialog's field starts with the
 * current name and disables OK above 50 characters. On OK, the entered text goes through
 * setGroupName, which substitutes the default name for an empty value.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager

import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SaveCameraGroupNameBinding
import com.lorvirio.alarmmobile.android.databinding.SaveCameraGroupNameDialogBinding
import com.lorvirio.alarmmobile.android.view.holder.UpdatableViewHolder
import com.lorvirio.alarmmobile.commonui.R as CommonUiR

class SaveCameraGroupNameViewHolder(
        itemView: View,
        private val defaultGroupName: String
) : RecyclerView.ViewHolder(itemView), UpdatableViewHolder<SaveCameraGroupNamePresentable> {

    @VisibleForTesting
    val binding = SaveCameraGroupNameBinding.bind(itemView)

    init {
        binding.groupName.isSelected = true
    }

    override fun update(itemPresentable: SaveCameraGroupNamePresentable) {
        setGroupName(itemPresentable, itemPresentable.cameraGroup.name)
        // The click listener is replaced on every update, so a recycled row edits the presentable
        // it currently shows.
        itemView.setOnClickListener { handleGroupNameClick(itemPresentable) }
    }

    private fun handleGroupNameClick(presentable: SaveCameraGroupNamePresentable) {
        val groupNameDialog = MaterialDialog.Builder(binding.groupName.context)
                .title(R.string.camera_group_group_name)
                .customView(R.layout.save_camera_group_name_dialog, false)
                .positiveText(CommonUiR.string.okay)
                .negativeText(CommonUiR.string.generic_dialog_cancel)
                .onPositive { dialog, _ ->
                    handleDialogPositiveButtonClick(dialog, presentable)
                }
                .show()

        // Runs on the dialog instance that show() returns, so the field is filled and validated on
        // the dialog actually displayed.
        setupGroupNameDialog(groupNameDialog, presentable)
    }

    private fun setupGroupNameDialog(groupNameDialog: MaterialDialog, presentable: SaveCameraGroupNamePresentable) {
        groupNameDialog.customView?.let { dialogCustomView ->
            val groupNameDialogBinding = SaveCameraGroupNameDialogBinding.bind(dialogCustomView)
            groupNameDialogBinding.editText.setText(presentable.cameraGroup.name)
            setGroupNameLengthValidation(groupNameDialogBinding, groupNameDialog)
            // Puts the cursor after the prefilled name, and the soft keyboard is asked to stay
            // visible for typing.
            groupNameDialogBinding.editText.setSelection(groupNameDialogBinding.editText.length())
            groupNameDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    private fun handleDialogPositiveButtonClick(groupNameDialog: MaterialDialog, presentable: SaveCameraGroupNamePresentable) {
        groupNameDialog.customView?.let { dialogCustomView ->
            val groupNameDialogBinding = SaveCameraGroupNameDialogBinding.bind(dialogCustomView)
            val newGroupName = groupNameDialogBinding.editText.text?.toString()
            val cleanGroupName =
                    if (newGroupName.isNullOrEmpty()) {
                        defaultGroupName
                    } else {
                        newGroupName
                    }
            setGroupName(presentable, cleanGroupName)
        }
    }

    private fun setGroupName(presentable: SaveCameraGroupNamePresentable, name: String) {
        // Writes the name into the presentable's camera group as well as the label, so the edit is
        // kept on the model and not only shown.
        val groupName = if (name.isEmpty()) defaultGroupName else name
        presentable.cameraGroup.name = groupName
        binding.groupName.text = groupName
    }

    private fun setGroupNameLengthValidation(binding: SaveCameraGroupNameDialogBinding, groupNameDialog: MaterialDialog) {
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A 51-character name disables OK and shows an error, while 50 or fewer re-enable
                // OK and clear the error. The listener is attached after the field is prefilled,
                // so a prefilled name over 50 is not flagged until the text changes.
                val tooLong = s.toString().length > 50
                groupNameDialog.getActionButton(DialogAction.POSITIVE).isEnabled = !tooLong
                // The holder's own binding is named explicitly because the parameter, also called
                // binding, shadows it.
                binding.editText.error = if (tooLong) this@SaveCameraGroupNameViewHolder.binding.groupName.context.getString(R.string.camera_group_name_too_long) else null
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    companion object
}
