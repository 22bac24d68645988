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
    val lambda1259170294: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            InlineAlert.Default(
                title = "Alert Title",
                body = "This is the Alert Body Text. Lorem ipsum dolor sit amet.",
                iconDrawable = R.drawable.icn_warning,
                pointerPosition = PointerPosition.BottomCenter,
            )
            // The first two positional arguments are the button label and its click handler; the
            // handler does nothing.
            InlineAlert.Actionable(
                "ACTIONABLE BUTTON",
                {},
                title = "Alert Title",
                body = "This is the Alert Body Text. Lorem ipsum dolor sit amet.",
                iconDrawable = R.drawable.icn_warning,
                pointerPosition = PointerPosition.BottomLeading,
            )
            // Two buttons go through the buttons slot instead of a single label and handler.
            InlineAlert.Actionable(
                buttons = {
                    Button.Branded("PRIMARY BUTTON", {})
                    Button.Default("SECONDARY BUTTON", {})
                },
                title = "Alert Title",
                body = "This is the Alert Body Text. Lorem ipsum dolor sit amet.",
                iconDrawable = R.drawable.icn_warning,
                pointerPosition = PointerPosition.TopLeading,
            )
            // Body-only alert with no title.
            InlineAlert.Default(
                body = "Your current privacy zone intersects with one of your analytics rules. " +
                    "This may cause your rule to miss some activity.",
                iconDrawable = R.drawable.icn_warning,
                pointerPosition = PointerPosition.TopTrailing,
            )
            // No pointerPosition is passed, so this alert uses the parameter's default.
            InlineAlert.Default(
                title = "Alert Title",
                iconDrawable = R.drawable.icn_warning,
                imageDrawable = R.drawable.icn_chevron_right,
            )
            InlineAlert.Dismissable(
                onDismissButtonClick = {},
                title = "Alert Title",
                iconDrawable = R.drawable.icn_warning,
            )
        }
    }

    /**
     * Empty column content, so invoking it draws nothing.
     */
    @JvmField
    val lambda1778884154: @Composable ColumnScope.() -> Unit = { }
}
