package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.commonui.compose.component.InlineAlert

/**
 * Info-styled actionable alert. The button text and description are fixed strings, so callers only
 * choose what the click does.
 */
@Composable
private fun LocationServiceInlineAlert(
    onClick: () -> Unit,
) {
    InlineAlert.Actionable(
        actionButtonText = stringResource(id = R.string.location_services),
        onClick = onClick,
        description = stringResource(R.string.alarm_mode_location_services_label),
        glyph = GlyphConstants.INFO,
    )
}

/**
 * Warning alert for a geo-coding problem, tinted orange. The description switches on isBusiness:
 * false gives the home wording, true the business wording.
 */
@Composable
fun LocationGeoFencingIssueAlert(
    isBusiness: Boolean,
    onGeoLocationIssueClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    InlineAlert.Actionable(
        modifier = modifier,
        title = stringResource(id = R.string.alarm_mode_geo_coding_issue_title),
        onClick = onGeoLocationIssueClicked,
        description = if (!isBusiness) {
            stringResource(id = R.string.alarm_mode_geo_coding_issue_home_description)
        } else {
            stringResource(id = R.string.alarm_mode_geo_coding_issue_business_description)
        },
        actionButtonText = stringResource(id = R.string.location_geo_coding_issue_button),
        glyph = GlyphConstants.WARNING,
        glyphColor = colorResource(id = R.color.adc_accent_orange),
    )
}
