/*
 * Shows a full-screen, scrollable introduction for the check-in flow. It holds no state; both
 * actions are handed in by the caller. A close glyph at the top start calls onCancel. Below it
 * come a branded heading, three icon-and-text paragraphs built from string and drawable resources,
 * a weighted spacer and a large branded button that calls onProceed. The private helpers read
 * their resources and theme values themselves, so the public function only wires them together and
 * passes the callbacks down.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.lorvirio.alarmmobile.commonui.R as CommonR
import com.lorvirio.alarmmobile.commonui.compose.component.Button
import com.lorvirio.alarmmobile.commonui.compose.component.ListItem
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme
import com.lorvirio.alarmmobile.feature.safetybutton.R

/**
 * The caller owns navigation. onCancel runs when the close glyph is tapped and onProceed runs when
 * the button is pressed. The modifier goes only on the outermost column, so callers can size or
 * pad the whole screen without changing the inner layout.
 */
@Composable
fun CheckinPlanAheadScreen(
    onCancel: () -> Unit,
    onProceed: () -> Unit,
    modifier: Modifier = Modifier
) {
    // safeDrawingPadding comes before fillMaxSize, so the filled area already excludes system bars
    // and cutouts. The column then scrolls vertically whenever its content is taller than that
    // area.
    Column(
        modifier = modifier
            .safeDrawingPadding()
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.safety_button_padding_large)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // ----------------- Back navigation ----------------- //
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.safety_button_padding_medium_large))
        ) {
            // Only the glyph itself is clickable, sized to the small glyph dimension. Its tint
            // follows LocalContentColor, so it matches whatever content color surrounds the
            // screen.
            Icon(
                painter = painterResource(CommonR.drawable.icn_close),
                contentDescription = stringResource(R.string.safety_button_back),
                modifier = Modifier
                    .size(dimensionResource(CommonR.dimen.glyph_size_small))
                    .clickable { onCancel() },
                tint = LocalContentColor.current,
            )
        }
        // ----------------- Main content of this screen ----------------- //
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = dimensionResource(R.dimen.safety_button_padding_large)),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.safety_button_padding_large)),
        ) {
            // The heading comes first, and the large spacedBy gap from the inner column separates
            // it from the paragraphs below.
            PlanAheadHeading()

            // Each paragraph passes its title twice: once as the visible title and once as the
            // icon's content description inside PlanAheadParagraph.
            PlanAheadParagraph(
                title = stringResource(R.string.safety_button_virtual_checkin_title),
                text = stringResource(R.string.safety_button_virtual_checkin_text),
                icon = painterResource(R.drawable.icn_virtual_checkin),
            )

            PlanAheadParagraph(
                title = stringResource(R.string.safety_button_flexible_help_title),
                text = stringResource(R.string.safety_button_flexible_help_text),
                icon = painterResource(R.drawable.icn_flexible_help),
            )

            PlanAheadParagraph(
                title = stringResource(R.string.safety_button_greater_awareness_title),
                text = stringResource(R.string.safety_button_greater_awareness_text),
                icon = painterResource(R.drawable.icn_greater_awareness)
            )

            // weight(1f, fill = true) asks the inner column for whatever height the other children
            // leave unused, placing the button after that gap.
            Spacer(Modifier.weight(1f, true))

            // The extra-large bottom padding is applied to the button's wrapper rather than the
            // button, so it sits outside the button's own bounds.
            PlanAheadButton(
                modifier = Modifier.padding(bottom = dimensionResource(R.dimen.safety_button_padding_x_large)),
                onProceed = onProceed,
            )
        }
    }
}

// ----------------- Button CTA ----------------- //
@Composable
private fun PlanAheadButton(
    modifier: Modifier = Modifier,
    onProceed: () -> Unit,
) {
    // The wrapper spans the full width. If the button measures narrower than that, TopStart places
    // it at the start edge.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier.fillMaxWidth(),
    ) {
        // The callback is passed straight through as onClick, with no extra handling in between.
        Button.Branded(
            text = stringResource(R.string.safety_button_check_in_get_started),
            onClick = onProceed,
            height = Button.Height.Large
        )
    }
}

@Composable
private fun PlanAheadHeading() {
    // The icon and title are stacked and centered, separated by the medium padding gap.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.safety_button_padding_medium))
    ) {
        // The modifier order matters here. size sets the outer bounds, background then fills that
        // whole square with an accent-colored circle, and padding afterwards insets the glyph
        // inside the circle.
        Icon(
            painter = painterResource(R.drawable.icn_date_day),
            contentDescription = stringResource(R.string.safety_button_plan_ahead_title),
            modifier = Modifier
                .size(dimensionResource(CommonR.dimen.glyph_size_extra_large_button))
                .background(AlarmTheme.brandingColor.accent, CircleShape)
                .padding(dimensionResource(R.dimen.safety_button_padding_medium)),
            tint = colorResource(CommonR.color.gray_0),
        )

        // The title uses the same string resource as the icon's content description above it.
        Text(
            text = stringResource(R.string.safety_button_plan_ahead_title),
            textAlign = TextAlign.Center,
            style = AlarmTextStyles.largeTitle,
            fontWeight = AlarmFontWeight.bold
        )
    }
}

@Composable
private fun PlanAheadParagraph(
    title: String,
    text: String,
    icon: Painter
) {
    // The transparent container lets the screen background show through each row. The leading icon
    // is sized to the small glyph dimension and tinted with the brand accent.
    ListItem.Default(
        title = title,
        supportingText = text,
        leadingIcon = {
            Icon(
                painter = icon,
                contentDescription = title,
                modifier = Modifier.size(dimensionResource(CommonR.dimen.glyph_size_small)),
                tint = AlarmTheme.brandingColor.accent
            )
        },
        containerColor = Color.Transparent
    )
}
