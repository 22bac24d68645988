/*
 * Small Compose helpers: an orientation check read from the current configuration, a
 * keyboard-visibility State that a global layout listener keeps current, and a content description
 * built by joining a title and subtitle.
 */
package com.lorvirio.alarmmobile.commonui.compose.util

import android.content.res.Configuration
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.booleanResource
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.util.isKeyboardVisible

/**
 * True only when the orientation is landscape and the isTablet boolean resource is false, so a
 * tablet in landscape gives false.
 */
@Composable
@ReadOnlyComposable
fun isLandscapePhone() = booleanResource(R.bool.isTablet).let {
    val orientation = LocalConfiguration.current.orientation
    (orientation == Configuration.ORIENTATION_LANDSCAPE && !it)
}

@Composable
fun rememberKeyboardVisibility(): State<Boolean> {
    val view = LocalView.current
    val isVisible = remember { mutableStateOf(view.isKeyboardVisible()) }
    // Keyed on the view, so a new LocalView disposes the old listener and registers a new one;
    // onDispose removes it when the composition leaves.
    DisposableEffect(key1 = view) {
        val viewTreeObserver = view.viewTreeObserver
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            isVisible.value = view.isKeyboardVisible()
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
    return isVisible
}

/**
 * A null subtitle still leaves the joining space, so title "Alarm" with no subtitle gives "Alarm
 * ".
 */
fun titleSubtitleContentDescription(
    title: String,
    subtitle: String?
) = "$title ${subtitle ?: ""}"
