/*
 * Draws a full-size semi-transparent black overlay whose top band, as tall as the map area,
 * centres a white location icon over a no-location title and, when enabled, an invitation line.
 * The band uses the caller's map height, so the message lines up with the map it covers, and
 * everything below the band is plain overlay.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles

@Composable
fun AmbientCareRecipientsNoLocationView(
    mapViewHeight: Dp,
    modifier: Modifier = Modifier,
    showInvitationOption: Boolean = true
) {
    // The outer column takes all the space it is given and only supplies the dark background; the
    // inner column holds the content, so the rest of the overlay stays empty.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(
                color = colorResource(id = R.color.semi_transparent_black)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Modifiers apply in order, so height(mapViewHeight) is bounded by the earlier minimum:
        // with a 200dp minimum and mapViewHeight of 120dp, the band is 200dp tall.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = dimensionResource(id = R.dimen.family_circle_min_map_height))
                .height(mapViewHeight),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null content description makes screen readers skip the icon, leaving the text
            // below to carry the message.
            Icon(
                painter = painterResource(id = R.drawable.icn_location_no_data),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(id = com.lorvirio.alarmmobile.commonui.R.dimen.glyph_size_button)),
                tint = Color.White
            )
            // The small margin on all sides spaces the title away from both the icon and the
            // invitation line.
            Text(
                text = stringResource(id = R.string.ambient_no_location_info),
                modifier = Modifier.padding(dimensionResource(id = com.lorvirio.alarmmobile.commonui.R.dimen.margin_small)),
                color = Color.White,
                style = AlarmTextStyles.title2
            )
            // When false, the invitation line is left out rather than hidden, so the centred title
            // moves to fill its space.
            if (showInvitationOption) {
                Text(
                    text = stringResource(id = R.string.ambient_invite_others_to_share_location),
                    color = Color.White,
                    style = AlarmTextStyles.body
                )
            }
        }
    }
}
