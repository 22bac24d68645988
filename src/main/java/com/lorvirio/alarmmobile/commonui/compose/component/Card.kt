/*
 * Two composable card layouts. Card draws a titled surface with an optional tappable header and
 * trailing action. CardWithOverlay stacks a card and an Android overlay view in one custom Layout,
 * and the overlay animates in and out over the card.
 */
package com.lorvirio.alarmmobile.commonui.compose.component

import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.commonui.view.card.CardOverlayView

/**
 * The header is 40dp tall and sits above content. The whole header row becomes clickable only when
 * onClick is non-null.
 */
@Composable
fun Card(
  headerTitle: String,
  modifier: Modifier = Modifier,
  onClick: (() -> Unit)? = null,
  headerAction: (@Composable RowScope.() -> Unit)? = null,
  content: @Composable () -> Unit,
) {
  Card(
    modifier = modifier,
    shape = RoundedCornerShape(4.dp),
    backgroundColor = colorResource(R.color.background_surface),
    contentColor = colorResource(R.color.gray_60),
    border = null,
    elevation = 1.dp,
  ) {
    Column {
      // The row is always clickable when onClick is set, not just its title, because the clickable
      // modifier comes before the sizing and padding.
      Row(
        modifier = Modifier
          .then(if (onClick != null) Modifier.clickable { onClick() } else Modifier)
          .height(40.dp)
          .fillMaxWidth()
          .padding(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // The title takes weight 1F, so it fills the leftover width and pushes headerAction to the
        // end. A long title is cut with an ellipsis.
        Text(
          text = headerTitle.uppercase(),
          modifier = Modifier.weight(1F),
          fontWeight = AlarmFontWeight.bold,
          overflow = TextOverflow.Ellipsis,
          style = AlarmTextStyles.body2,
        )
        // The action runs in the Row's scope, so it can use RowScope modifiers such as weight or
        // align.
        headerAction?.invoke(this)
      }
      content()
    }
  }
}

@Composable
fun CardWithOverlay(
  card: @Composable () -> Unit,
  overlay: CardOverlayView,
  visible: Boolean,
  modifier: Modifier = Modifier,
) {
  Layout(
    content = {
      card()
      AnimatedVisibility(
        visible = visible,
        modifier = Modifier.clip(RoundedCornerShape(4.dp)),
        enter = slideInVertically { it },
        exit = slideOutVertically { it }
      ) {
        // The factory returns the overlay instance passed in by the caller and forces it visible.
        // Hiding is left to AnimatedVisibility.
        AndroidView(
          factory = { overlay.apply { setVisibility(View.VISIBLE) } },
          modifier = Modifier.wrapContentHeight(),
          update = { overlay.update() }
        )
      }
    },
    modifier = modifier,
  ) { measurables, constraints ->
    // Every child gets the height of the tallest one and they are stacked at the origin.
    val bodyHeight = measurables.maxOf { it.minIntrinsicHeight(constraints.maxWidth) }
    // For example, a card with an intrinsic height of 120 and an overlay of 200 are both measured
    // at exactly 200 tall.
    val updatedConstraints = constraints.copy(minHeight = bodyHeight, maxHeight = bodyHeight)
    val placeables = measurables.map { it.measure(updatedConstraints) }
    layout(
      width = updatedConstraints.maxWidth,
      height = updatedConstraints.maxHeight,
    ) {
      // Children are placed in emission order, so the overlay draws on top of the card.
      placeables.forEach { it.placeRelative(0, 0) }
    }
  }
}
