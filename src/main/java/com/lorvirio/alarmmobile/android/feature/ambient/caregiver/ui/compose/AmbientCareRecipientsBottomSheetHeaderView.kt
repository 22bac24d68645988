/*
 * Renders the header of a care-recipients bottom sheet: a thin grey bar, a bold "my people" title
 * and an add icon that appears only when the account may perform at least one add operation.
 * Tapping the icon sets local dialog state. That state makes AddOperationDialog appear with the
 * same operations model and the three invite or create callbacks, and the dialog's dismiss
 * callback clears it. The dialog is composed before the column, outside the header layout,
 * whenever the flag is true.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state.AccountOperationsModel
import com.lorvirio.alarmmobile.commonui.R.color
import com.lorvirio.alarmmobile.commonui.R.dimen
import com.lorvirio.alarmmobile.commonui.R.drawable
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles

@Composable
fun AmbientCareRecipientsBottomSheetHeaderView(
    accountOps: AccountOperationsModel,
    onInviteNew: () -> Unit,
    onInviteExisting: () -> Unit,
    onCreateMyProfile: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The flag is held with remember, so it survives recomposition but starts again at false if
    // the header leaves composition. It is the only state that opens or closes the dialog.
    var showDialog by remember { mutableStateOf(false) }
    // Number of add operations the account is allowed to perform
    val addCount by remember(accountOps) {
        // Counts how many of the three add permissions are true, so 0 to 3. For example, only
        // canAddNew true gives 1. The remember is keyed on accountOps, so the derived state is
        // created again whenever a different operations model is passed in.
        derivedStateOf {
            listOf(
                accountOps.canAddExisting,
                accountOps.canAddNew,
                accountOps.canCreateMyProfile,
            ).count { it }
        }
    }

    if (showDialog) {
        // The caller's callbacks are passed through unchanged and only onDismiss is wired here, so
        // whether choosing an option also closes the dialog depends on AddOperationDialog.
        AddOperationDialog(
            accountOps = accountOps,
            onDismiss = { showDialog = false },
            onInviteNew = onInviteNew,
            onInviteExisting = onInviteExisting,
            onCreateMyProfile = onCreateMyProfile,
        )
    }

    Column(
        modifier = modifier.padding(top = dimensionResource(dimen.margin_small)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(dimen.margin_medium)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This is a fixed-size grey bar at the top of the sheet. Its width uses the same
        // glyph_size_large resource as the row height below.
        Spacer(
            modifier = Modifier
                .width(dimensionResource(com.lorvirio.alarmmobile.commonui.R.dimen.glyph_size_large))
                .height(dimensionResource(dimen.simple_dimen_4))
                .background(colorResource(color.gray_40)),
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(com.lorvirio.alarmmobile.commonui.R.dimen.glyph_size_large))
                .padding(horizontal = dimensionResource(dimen.margin_normal)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives the title all the width the icon leaves free, which keeps the icon
            // at the end of the row.
            Text(
                text = stringResource(id = R.string.family_circle_my_people),
                modifier = Modifier.weight(1f),
                fontWeight = AlarmFontWeight.bold,
                textAlign = TextAlign.Left,
                style = AlarmTextStyles.title3,
            )
            // When addCount is 0, meaning all three permissions are false, no icon is drawn and
            // the dialog cannot be opened. For example, only canCreateMyProfile true gives 1, and
            // the icon appears.
            if (addCount > 0) {
                Icon(
                    painter = painterResource(id = drawable.icn_add),
                    contentDescription = stringResource(id = R.string.family_circle_invite_readout),
                    modifier = Modifier
                        .size(dimensionResource(com.lorvirio.alarmmobile.commonui.R.dimen.glyph_size_small))
                        .clickable {
                            // Changing this state triggers recomposition, which then composes the
                            // dialog block above.
                            showDialog = true
                        },
                    tint = colorResource(color.gray_60),
                )
            }
        }
    }
}
