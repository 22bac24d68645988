/*
 * Renders a card that asks the user to set up water meter calibration: under the given header
 * title, a centered column shows a description and a compact branded button. The button has no
 * behavior of its own. Tapping it only invokes onCalibrateButtonClick, so the caller decides what
 * starting calibration does.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.compose.component.Button
import com.lorvirio.alarmmobile.commonui.compose.component.Card
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles

/**
 * The modifier goes to the outer Card and not the inner column, so callers control the card's
 * placement and size.
 */
@Composable
fun WaterMeterCalibrationCard(
    cardTitle: String,
    onCalibrateButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        headerTitle = cardTitle,
        modifier = modifier,
    ) {
        // fillMaxWidth makes the horizontal centering span the card's full width inside the 16 dp
        // padding, and children sit 16 dp apart.
        Column(
            modifier =
                Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.water_calibration_setup_description),
                style = AlarmTextStyles.body,
                textAlign = TextAlign.Center,
            )

            Button.Branded(
                text = stringResource(R.string.water_calibration_setup_button_text),
                onClick = onCalibrateButtonClick,
                height = Button.Height.Compact,
            )
        }
    }
}
