/*
 * Shows a check-in result as an animated inline alert, taking the optional title string resource,
 * description, icon and icon color resource from the model and passing taps to the caller's
 * acknowledge callback.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.lorvirio.alarmmobile.commonui.compose.component.InlineAlert
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInInlineAlertModel

@Composable
fun SBOpInlineAlert(
        state: CheckInInlineAlertModel,
        onAcknowledge: () -> Unit,
        modifier: Modifier = Modifier) {
    // The alert is composed only while showResult is true, and flipping it animates the alert in
    // or out.
    AnimatedVisibility(visible = state.showResult) {
        InlineAlert.Default(
                modifier = modifier,
                title = state.title?.let { stringResource(id = it) },
                description = state.description,
                icon = state.icon,
                color = colorResource(id = state.iconColor),
                onClick = onAcknowledge)
    }
}
