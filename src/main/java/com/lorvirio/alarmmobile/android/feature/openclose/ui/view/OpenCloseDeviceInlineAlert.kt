/*
 * Renders an open/close device alert inside a ComposeView. setContentForInlineAlert resolves the
 * colour and installs themed content, and OpenCloseDeviceInlineAlert maps its arguments onto a
 * default InlineAlert with an issue icon and a right chevron.
 */
package com.lorvirio.alarmmobile.android.feature.openclose.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource

import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.commonui.compose.component.InlineAlert
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme
import com.lorvirio.alarmmobile.commonui.compose.theme.setContentAndTheme

fun setContentForInlineAlert(
    view: ComposeView,
    title: String,
    description: String,
    color: Int?,
    alertOnClick: () -> Unit,
) {
    view.setContentAndTheme {
        // A non-null color is treated as a color resource id and resolved inside the composition;
        // null falls back to the theme's branding accent, so callers pass null to get the default.
        val backgroundColor = color?.let {
            colorResource(it)
        } ?: AlarmTheme.brandingColor.accent

        OpenCloseDeviceInlineAlert(
            title = title,
            description = description,
            color = backgroundColor,
            alertOnClick = alertOnClick
        )
    }
}

@Composable
fun OpenCloseDeviceInlineAlert(
    title: String,
    description: String,
    color: Color,
    alertOnClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The leading and trailing glyphs are fixed here, so every alert built through this function
    // shows the same icons whatever its title.
    InlineAlert.Default(
        modifier = modifier,
        title = title,
        description = description,
        icon = GlyphConstants.ISSUE,
        color = color,
        trailingIcon = GlyphConstants.CHEVRON_RIGHT,
        onClick = alertOnClick
    )
}
