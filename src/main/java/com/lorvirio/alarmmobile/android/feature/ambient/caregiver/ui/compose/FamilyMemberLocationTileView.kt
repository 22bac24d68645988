/*
 * Builds a rounded caregiver tile for one family member, with an activity timeline row above
 * either a location map or a no-location placeholder. The single flag
 * shouldShowTimelineStatusAndMap decides both halves. When it is true, the row shows the
 * last-activity text and the map is drawn. When it is false, the row shows subtitle text and an
 * optional settings link, and a gray panel with the profile picture and a tooltip replaces the
 * map. Taps go out through the two click callbacks, and touches on the map are reported through
 * onMapTouchChanged by a pointer-input modifier.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state.FamilyMemberDetailInfoState
import com.lorvirio.alarmmobile.commonui.R.color
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles

@Composable
fun FamilyMemberLocationTileView(
    state: FamilyMemberDetailInfoState,
    onTimelineClicked: () -> Unit,
    onCheckPhoneSettingsClicked: () -> Unit,
    onMapTouchChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Padding comes before clip and background, so the horizontal margin stays outside the
    // rounded, colored surface.
    Column(
        modifier = modifier
            .padding(horizontal = dimensionResource(R.dimen.ambient_user_info_card_margin))
            .clip(RoundedCornerShape(dimensionResource(R.dimen.ambient_tile_margin)))
            .background(colorResource(id = color.background_surface)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Child order fixes the layout: the timeline card sits on top and the map or placeholder
        // sits below it, both inside the clipped column.
        TimelineCard(state, onTimelineClicked, onCheckPhoneSettingsClicked)
        MapView(state, onMapTouchChanged)
    }
}

@Composable
private fun MapView(
    state: FamilyMemberDetailInfoState,
    onMapTouchChanged: (Boolean) -> Unit = {}
) {
    // This is the same flag that TimelineCard branches on, so the row content and the lower
    // section always switch together.
    if (state.shouldShowTimelineStatusAndMap) {
        // The map gets a fixed height here, while the placeholder branch uses fillMaxSize and
        // takes whatever height its parent allows.
        val modifierWithInterceptedGestures = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.family_circle_min_map_height))
            .interceptMapGestures(onMapTouchChanged)
        // Both callback arguments of the map are empty lambdas, so touch reporting from
        // interceptMapGestures is the only thing passed back to the caller from this branch.
        AmbientCareRecipientsMap(
            state.mapModel,
            {},
            { _, _ -> },
            modifierWithInterceptedGestures
        )
    } else {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = colorResource(id = color.gray_10)),
            contentAlignment = Alignment.TopStart
        ) {
            Box(
                modifier = Modifier
                    .width(dimensionResource(R.dimen.family_circle_no_location_profile_picture_box_width))
                    .height(dimensionResource(R.dimen.family_circle_no_location_profile_picture_box_height))
                    .align(Alignment.Center),
                contentAlignment = Alignment.TopStart,
            ) {
                FamilyMemberProfilePicture(
                    url = state.profilePhotoUrl,
                    isGrayscale = false,
                    initials = state.initials,
                    circleStatus = state.issuesStatus,
                    modifier = Modifier
                        .size(dimensionResource(id = com.lorvirio.alarmmobile.commonui.R.dimen.glyph_size_button_medium))
                        .align(Alignment.Center)
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.ambient_tile_margin)))
                )
              // The tooltip is declared after the picture, so it draws on top of it. Aligned
              // TopEnd in the fixed-size box, it sits at the upper right while the picture stays
              // centered.
              NoLocationTooltip(Modifier
                  .width(dimensionResource(id = R.dimen.family_circle_no_location_tooltip_width))
                  .height(dimensionResource(id = R.dimen.family_circle_no_location_tooltip_height))
                  .align(Alignment.TopEnd)
              )
            }

        }
    }
}

@Composable
private fun NoLocationTooltip(
    modifier: Modifier = Modifier,
    text: String = stringResource(R.string.family_circle_no_location_tooltip_text)
) {
  val tooltipCornerRadius = dimensionResource(R.dimen.family_circle_no_location_tooltip_corner_radius)
  val tooltipBorderWidth = dimensionResource(R.dimen.corner_radius_small)
  // One shape is shared by the background and the border, so the fill and the outline have the
  // same rounded corners.
  val tooltipShape = RoundedCornerShape(tooltipCornerRadius)

  Box(
    modifier = modifier
      .background(color = colorResource(color.gray_0), shape = tooltipShape)
      .border(width = tooltipBorderWidth, color = colorResource(color.gray_60), shape = tooltipShape),
    contentAlignment = Alignment.TopStart
  ) {
    Text(
      text = text,
      modifier = Modifier.align(Alignment.Center),
      style = AlarmTextStyles.caption1
    )
  }
}

@Composable
private fun TimelineCard(
    state: FamilyMemberDetailInfoState,
    onTimelineClicked: () -> Unit,
    onCheckPhoneSettingsClicked: () -> Unit
) {
    // Padding is applied before clickable, so only the area inside the margin reacts to taps and
    // shows the click indication.
    Row(
        modifier = Modifier
            .padding(dimensionResource(R.dimen.ambient_small_margin))
            .clickable(onClick = onTimelineClicked),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Either branch takes weight(1f) of the row, which leaves exactly the chevron's width at
        // the end.
        if (state.shouldShowTimelineStatusAndMap) {
            TimelineTextAndActivityStatus(state, Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
            )
        } else {
            TimelineTextAndNoLocation(
                state,
                onCheckPhoneSettingsClicked,
                Modifier
                    .weight(1f)
            )
        }

        // The content description is null, so accessibility services treat the chevron as
        // decorative, while the whole Row carries the click.
        Icon(
            painter = painterResource(GlyphConstants.CHEVRON_RIGHT),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(id = com.lorvirio.alarmmobile.commonui.R.dimen.glyph_size_small))
                .align(Alignment.CenterVertically),
            tint = colorResource(id = color.gray_60)
        )
    }
}

@Composable
private fun TimelineTextAndActivityStatus(
    state: FamilyMemberDetailInfoState,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        TimelineText()

        // weight(1f) combined with TextAlign.End pushes the last-activity description against the
        // chevron. The text fills the space that TimelineText leaves over.
        Text(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f)
                .padding(horizontal = dimensionResource(id = R.dimen.ambient_small_margin)),
            text = state.lastActivityDescription,
            color = colorResource(id = color.text_secondary),
            textAlign = TextAlign.End,
            style = AlarmTextStyles.caption1
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun TimelineTextAndNoLocation(
    state: FamilyMemberDetailInfoState,
    onCheckPhoneSettingsClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TimelineText()
        FlowRow(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.ambient_extra_small_margin))
        ) {
            // An empty subtitle or link string skips its Text. If both are empty, the FlowRow adds
            // nothing but its top padding.
            if (state.timelineSubtitleText.isNotEmpty()) {
                Text(
                    text = state.timelineSubtitleText,
                    color = colorResource(id = color.text_secondary),
                    style = AlarmTextStyles.caption1
                )
            }
            if (state.timelineSubtitleTextLink.isNotEmpty()) {
                // The link has its own clickable nested inside the row's clickable. A tap on it is
                // handled by the innermost clickable and calls onCheckPhoneSettingsClicked, not
                // onTimelineClicked. FlowRow moves the link to a new line when it does not fit
                // beside the subtitle.
                Text(
                    modifier = Modifier
                        .padding(start = dimensionResource(id = R.dimen.ambient_location_marker_stroke_spacing))
                        .clickable(onClick = onCheckPhoneSettingsClicked),
                    text = state.timelineSubtitleTextLink,
                    color = colorResource(id = R.color.blue),
                    fontSize = 12.sp,
                    style = TextStyle(textDecoration = TextDecoration.Underline)
                )
            }
        }
    }
}

@Composable
private fun TimelineText() {
    Text(
        text = stringResource(id = R.string.activity_history_timeline),
        fontWeight = AlarmFontWeight.bold,
        style = AlarmTextStyles.body2
    )
}

// Reports true while a pointer moves over the map and false when it is released.
private fun Modifier.interceptMapGestures(
    onMapTouchChanged: (Boolean) -> Unit
) = this.pointerInput(Unit) {
        // awaitEachGesture runs this block once per gesture. The do-while reads events until no
        // pointer is pressed, which ends that gesture and waits for the next press.
        awaitEachGesture {
            do {
                val event = awaitPointerEvent()
                // The switch is on the event type, not on each change, so a move with two fingers
                // down calls onMapTouchChanged(true) twice for that one event. Changes are never
                // consumed here.
                event.changes.forEach {
                    // Press and other event types match neither branch, so putting a finger down
                    // reports nothing until it moves or lifts.
                    when (event.type) {
                        PointerEventType.Move -> {
                            onMapTouchChanged(true)
                        }

                        // A Release event fires this once per change in the event. The loop then
                        // exits only if no pointer is still pressed, so lifting one of two fingers
                        // reports false while the gesture continues.
                        PointerEventType.Release -> {
                            onMapTouchChanged(false)
                        }
                    }
                }
            } while (event.changes.any { it.pressed })
        }
    }
