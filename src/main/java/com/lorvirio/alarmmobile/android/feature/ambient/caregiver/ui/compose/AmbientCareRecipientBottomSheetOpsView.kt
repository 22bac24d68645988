/*
 * Shows a dialog that lets the user choose how to add someone: invite an existing account, invite
 * a new one, or create their own profile. AddOperationDialog reads three flags from
 * AccountOperationsModel and passes each to a private row composable, which draws nothing when its
 * flag is false. Every row tap calls onDismiss first and then the matching callback, so the dialog
 * is closed before the chosen action runs. The dialog itself is transparent, and the visible
 * surface comes from the column background in the buttons slot.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state.AccountOperationsModel
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles

@Composable
fun AddOperationDialog(
    accountOps: AccountOperationsModel,
    onDismiss: () -> Unit,
    onInviteNew: () -> Unit,
    onInviteExisting: () -> Unit,
    onCreateMyProfile: () -> Unit
) {
    // No title or text slot is set, so the buttons slot carries all of the dialog's content.
    AlertDialog(
        onDismissRequest = onDismiss,
        backgroundColor = Color.Transparent,
        contentColor = colorResource(CommonUiR.color.text_primary),
        buttons = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(id = CommonUiR.color.background_surface)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each option shows only when its flag in accountOps allows it.
                AddOperationOptionView(
                    visible = accountOps.canAddExisting,
                    showDivider = true,
                    text = stringResource(id = R.string.family_circle_invite_existing),
                    onClick = {
                        onDismiss.invoke()
                        onInviteExisting.invoke()
                    }
                )
                AddOperationOptionView(
                    visible = accountOps.canAddNew,
                    showDivider = true,
                    text = stringResource(id = R.string.family_circle_invite_new),
                    onClick = {
                        onDismiss.invoke()
                        onInviteNew.invoke()
                    }
                )
                // The last entry passes showDivider false, so no line is drawn under the bottom
                // row.
                AddOperationOptionView(
                    visible = accountOps.canCreateMyProfile,
                    showDivider = false,
                    text = stringResource(id = R.string.family_circle_create_my_profile),
                    onClick = {
                        onDismiss.invoke()
                        onCreateMyProfile.invoke()
                    }
                )
            }
        }
    )
}

/**
 * Draws one option as padded body text with an optional divider below it. The caller's modifier
 * applies only to the text, not to the divider.
 */
@Composable
private fun AddOperationOptionView(
    visible: Boolean,
    showDivider: Boolean,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    if (visible) {
        // Padding comes before clickable, so the tap area is the text's own bounds inside the
        // margins rather than the whole padded box.
        val clickableModifier = modifier
            .padding(
                horizontal = dimensionResource(CommonUiR.dimen.margin_normal),
                vertical = dimensionResource(CommonUiR.dimen.margin_medium)
            )
            .clickable {
                onClick.invoke()
            }
        Text(
            text = text,
            modifier = clickableModifier,
            style = AlarmTextStyles.body,
            textAlign = TextAlign.Left
        )
        if (showDivider) {
            // The divider uses the same horizontal margin as the text, so the two line up.
            Divider(
                modifier = Modifier.padding(horizontal = dimensionResource(CommonUiR.dimen.margin_normal)),
            )
        }
    }
}
