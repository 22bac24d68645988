/*
 * Holds the content of the tour screen's back text button as one shared lambda that is reused
 * rather than rebuilt on every composition. It shows the back label upper-cased with Locale.ROOT,
 * in the back-to-login colour and underlined.
 */
package com.lorvirio.alarmmobile.android.feature.tour

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import com.lorvirio.alarmmobile.android.R
import java.util.Locale

internal object `ComposableSingletons$TourScreenKt` {

  // Content of the "back" text button on the tour screen
  internal var backButtonContent: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.tour_get_started_back).uppercase(Locale.ROOT),
      color = colorResource(R.color.tour_back_to_login),
      textDecoration = TextDecoration.Underline,
    )
  }
}
