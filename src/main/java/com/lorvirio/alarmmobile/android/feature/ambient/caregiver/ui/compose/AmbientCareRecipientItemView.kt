/*
 * Renders one care-recipient row for a caregiver list. The row has a profile picture with a small
 * wellness badge on its top-end corner, then text lines and an optional chevron, then a divider.
 * AmbientCareRecipientItemView reads every value from a CareRecipientModel and passes issuesStatus
 * and flagStatus to CareRecipientWellnessFlag. That function picks a badge color and icon and
 * counts the set bits. CareRecipientWellnessFlagImage then draws a circle showing either that
 * count or the icon.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state.CareRecipientModel
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.component.ListItem
import com.lorvirio.alarmmobile.commonui.compose.icon.ChevronEnd
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles

/**
 * Draws the circular badge background from colorRes; the count takes precedence over the icon, and
 * if neither applies only the colored circle is drawn.
 */
@Composable
private fun CareRecipientWellnessFlagImage(
    count: Int,
    iconRes: Int?,
    colorRes: Int,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(colorResource(colorRes)),
        contentAlignment = Alignment.TopStart
    ) {
        // A count is shown only for two or more flags, e.g. flagStatus 24 (8 + 16) gives a count
        // of 2 and draws "2".
        if (count > 1) {
            Text(
                text = count.toString(),
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontWeight = AlarmFontWeight.bold,
                style = AlarmTextStyles.caption1
            )
        } else if (iconRes != null) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = "",
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.glyph_size_extra_extra_small))
                    .align(Alignment.Center),
                colorFilter = ColorFilter.tint(Color.White)
            )
        }
    }
}

@Composable
fun AmbientCareRecipientItemView(
    item: CareRecipientModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.background(colorResource(id = R.color.background_surface)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .clickable { onClick() }
                .height(dimensionResource(id = com.lorvirio.alarmmobile.android.R.dimen.family_circle_list_item_content_height))
                .clearAndSetSemantics {
                    contentDescription = item.nickName + ", " +
                        (item.lastActivityDescription ?: "") + ", " + (item.detailText
                        ?: "")
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The box is the large glyph width while the picture is the medium size and centered,
            // so the badge aligned TopEnd overlaps the picture's corner.
            Box(
                Modifier.width(dimensionResource(id = R.dimen.glyph_size_button_large)),
                contentAlignment = Alignment.Center
            ) {
                FamilyMemberProfilePicture(
                    url = item.profilePhotoUrl,
                    isGrayscale = !item.hasDevices || !item.dataShareOn,
                    initials = item.initials,
                    circleStatus = item.issuesStatus,
                    modifier = Modifier.size(dimensionResource(id = R.dimen.glyph_size_button_medium))
                )
                CareRecipientWellnessFlag(
                    issuesStatus = item.issuesStatus,
                    flagStatus = item.flagStatus,
                    modifier = Modifier
                        .size(dimensionResource(id = R.dimen.glyph_size_small))
                        .align(Alignment.TopEnd)
                )
            }
            ListItem.CustomizedText(
                title = item.nickName,
                overlineText = item.lastActivityDescription,
                supportingText = item.detailText,
                supportingColor = if (item.detailTextActionable) {
                    colorResource(id = com.lorvirio.alarmmobile.android.R.color.branding_action)
                } else {
                    colorResource(id = R.color.text_primary)
                },
                trailingIcon = {
                    if (item.isNavigable) {
                        ChevronEnd()
                    }
                }
            )
        }

        Divider(modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_normal), vertical = dimensionResource(id = R.dimen.margin_pico)))
    }
}

@Composable
private fun CareRecipientWellnessFlag(
    issuesStatus: Int,
    flagStatus: Int,
    modifier: Modifier = Modifier
) {
    // flagStatus is a bit mask; more than one set flag shows the count instead of an icon
    val bitCount by remember(flagStatus) {
        // Keying remember on flagStatus means the bit count is recomputed only when the mask
        // changes.
        derivedStateOf { Integer.bitCount(flagStatus) }
    }

    // Branches are checked in order, so flagStatus 1 turns the badge yellow even when issuesStatus
    // is 3; flagStatus 2 with issuesStatus 3 gives red.
    val colorRes = when {
        flagStatus == 1 -> com.lorvirio.alarmmobile.android.R.color.ambient_circle_yellow_color
        issuesStatus == 3 -> com.lorvirio.alarmmobile.android.R.color.ambient_circle_red_color
        issuesStatus == 4 -> R.color.gray_60
        else -> com.lorvirio.alarmmobile.android.R.color.ambient_circle_gray_color
    }

    // Only exact single-bit values map to an icon; any combined mask, 0, and 4 give null, so a
    // combined mask falls back to the count.
    val iconRes = when (flagStatus) {
        1, 2 -> com.lorvirio.alarmmobile.android.R.drawable.icn_location
        8 -> com.lorvirio.alarmmobile.android.R.drawable.icn_wellness_feeling_bad
        16 -> com.lorvirio.alarmmobile.android.R.drawable.icn_wellness_activity
        32 -> com.lorvirio.alarmmobile.android.R.drawable.icn_battery_10_percent
        64 -> com.lorvirio.alarmmobile.android.R.drawable.icn_wellness_fall
        128 -> com.lorvirio.alarmmobile.android.R.drawable.icn_medical_panic
        else -> null
    }

    // Nothing is rendered for flagStatus 0 (bit count 0) or 4 (bit count 1 with no icon); in every
    // drawn case with a count of 1 the icon is non-null.
    if (bitCount > 1 || iconRes != null) {
        CareRecipientWellnessFlagImage(count = bitCount, iconRes = iconRes, colorRes = colorRes, modifier = modifier)
    }
}
