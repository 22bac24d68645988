/*
 * Builds the alarm theme, which provides branding colors, a default content color and ripple
 * indication to its content, and offers helpers that place content under it in a ComposeView or an
 * activity. Branding colors come from AlarmBrandingManager at run time and from
 * BrandingColor.default in inspection mode. The ComposeView helpers also dispose the composition
 * when the view tree lifecycle is destroyed.
 */
@file:JvmName("AlarmThemeKt")

package com.lorvirio.alarmmobile.commonui.compose.theme

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.LocalIndication
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.commonui.R

@Composable
fun AlarmTheme(content: @Composable () -> Unit) {

    // Inspection mode is true in tooling previews, so previews use the fixed defaults and never
    // call the branding manager.
    val brandColor: BrandingColor = if (LocalInspectionMode.current) {
        BrandingColor.default
    } else {
        val context = LocalContext.current
        // A manager is built here and each of the five colors is read from it with the current
        // context, then wrapped in Color.
        val alarmBrandingManager = AlarmBrandingManager()
        BrandingColor(
            primary = Color(alarmBrandingManager.getBrandingColor(context)),
            accent = Color(alarmBrandingManager.getAccentColor(context)),
            action = Color(alarmBrandingManager.getActionColor(context)),
            toolbarTextColor = Color(alarmBrandingManager.getToolbarTextColor(context)),
            toolbarColor = Color(alarmBrandingManager.getToolbarColor(context)),
        )
    }

    // Content inside reads these three values through LocalBrandingColor, LocalContentColor and
    // LocalIndication.
    CompositionLocalProvider(
        LocalBrandingColor provides brandColor,
        LocalContentColor provides colorResource(id = R.color.text_primary),
        LocalIndication provides ripple()
    ) {
        content()
    }
}

/**
 * Applies alarm theme and set [ComposeView] to [DisposeOnViewTreeLifecycleDestroyed]
 */
fun ComposeView.setContentAndTheme(content: @Composable () -> Unit) {
    // Ties disposal of the composition to the lifecycle of the view tree the view is attached to.
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    setContent {
        AlarmTheme {
            content()
        }
    }

}

/**
 * Applies alarm theme to the content of [ComponentActivity]
 */
fun ComponentActivity.setContentAndTheme(content: @Composable () -> Unit) {
    setContent {
        AlarmTheme {
            content()
        }
    }
}

/**
 * Create a [ComposeView] with [ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed] configuration
 */
fun getAlarmThemedComposeView(context: Context, content: @Composable () -> Unit): ComposeView {
    // Routes through ComposeView.setContentAndTheme so the new view gets the same dispose strategy
    // and theme.
    return ComposeView(context).apply {
        setContentAndTheme {
            content()
        }
    }
}
