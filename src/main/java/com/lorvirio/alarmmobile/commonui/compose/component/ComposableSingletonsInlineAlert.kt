/*
 * Holds composable lambdas as single shared instances on an object, so each one is built once and
 * reused. inlineAlertSamples lays out a padded column of InlineAlert calls covering the Default,
 * Actionable and Dismissable forms with different pointer positions and content mixes.
 * emptyColumnContent is a ColumnScope block that draws nothing.
 */
package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lorvirio.alarmmobile.commonui.R

@Suppress("ktlint:standard:property-naming", "ktlint:standard:class-naming")
internal object ComposableSingletonsInlineAlert {
    @JvmField
    val inlineAlertSamples: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Full alert: title, description, icon and a bottom-centre pointer, with no action.
            InlineAlert.Default(
                title = "Alert Title",
                description = "This is the Alert Body Text. Lorem ipsum dolor sit amet.",
                icon = R.drawable.icn_warning,
                position = PointerPosition.BottomCenter,
            )
            // Single-button form: the label and the click handler are passed by position ahead of
            // the named arguments, and the handler is empty.
            InlineAlert.Actionable(
                "ACTIONABLE BUTTON",
                {},
                title = "Alert Title",
                description = "This is the Alert Body Text. Lorem ipsum dolor sit amet.",
                icon = R.drawable.icn_warning,
                position = PointerPosition.BottomLeading,
            )
            // Slot form: the buttons lambda places a Branded and a Default button, both with empty
            // handlers.
            InlineAlert.Actionable(
                buttons = {
                    Button.Branded("PRIMARY BUTTON", {})
                    Button.Default("SECONDARY BUTTON", {})
                },
                title = "Alert Title",
                description = "This is the Alert Body Text. Lorem ipsum dolor sit amet.",
                icon = R.drawable.icn_warning,
                position = PointerPosition.TopLeading,
            )
            // Leaves out the title, so only a long description built by string concatenation is
            // shown.
            InlineAlert.Default(
                description = "Your current privacy zone intersects with one of your analytics rules. " +
                    "This may cause your rule to miss some activity.",
                icon = R.drawable.icn_warning,
                position = PointerPosition.TopTrailing,
            )
            // Gives no description or position and adds a trailing chevron icon instead.
            InlineAlert.Default(
                title = "Alert Title",
                icon = R.drawable.icn_warning,
                trailingIcon = R.drawable.icn_chevron_right,
            )
            // onDismiss is an empty lambda here.
            InlineAlert.Dismissable(
                onDismiss = {},
                title = "Alert Title",
                icon = R.drawable.icn_warning,
            )
        }
    }

    /**
     * Typed as a ColumnScope receiver so it can fill a column slot with nothing.
     */
    @JvmField
    val emptyColumnContent: @Composable ColumnScope.() -> Unit = { }
}
