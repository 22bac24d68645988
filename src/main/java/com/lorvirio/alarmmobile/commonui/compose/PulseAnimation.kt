/*
 * Wraps content in a Box whose scale and opacity come from two remembered Animatables, each driven
 * by its own LaunchedEffect keyed on the flags that control it. Changing a key cancels that
 * effect's coroutine, including any infinite repeat, and the new run animates from the current
 * value, so toggling a flag off eases back to full size or opacity.
 */
package com.lorvirio.alarmmobile.commonui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

@Composable
fun PulseAnimation(
    modifier: Modifier = Modifier,
    pulseIndefinitely: Boolean = false,
    pulseOnce: Boolean = false,
    fast: Boolean = false,
    shouldScale: Boolean = false,
    content: @Composable () -> Unit,
) {
    val scale = remember { Animatable(1f) }
    val alpha = remember { Animatable(1f) }

    // Used for every single leg below; a full pulse takes two legs.
    val animationDuration = if (fast) 400 else 750

    LaunchedEffect(shouldScale) {
        if (!shouldScale) {
            scale.animateTo(
                1f,
                animationSpec = tween(durationMillis = animationDuration, easing = LinearEasing),
            )
        } else {
            scale.animateTo(
                0.8f,
                animationSpec = tween(durationMillis = animationDuration, easing = LinearEasing),
            )

            // This infinite animation never returns, so it runs between 0.8 and 1 until
            // shouldScale changes.
            scale.animateTo(
                1f,
                infiniteRepeatable(
                    animation = tween(durationMillis = animationDuration, easing = LinearEasing),
                    repeatMode = RepeatMode.Reverse,
                ),
            )
        }
    }

    LaunchedEffect(pulseOnce, pulseIndefinitely) {
        if (pulseOnce || pulseIndefinitely) {
            // With only pulseOnce set, alpha goes 1 to 0.2 and back to 1, taking 1500 ms, or 800
            // ms when fast.
            alpha.animateTo(
                0.2f,
                animationSpec = tween(durationMillis = animationDuration, easing = LinearEasing),
            )
        }

        if (pulseIndefinitely) {
            // This never returns, so the final fade to 1 runs only when pulseIndefinitely is
            // false.
            alpha.animateTo(
                0.6f,
                infiniteRepeatable(
                    animation = tween(durationMillis = animationDuration, easing = LinearEasing),
                    repeatMode = RepeatMode.Reverse,
                ),
            )
        }

        // Also runs when both flags are false, which restores full opacity after an indefinite
        // pulse is turned off.
        alpha.animateTo(
            1f,
            animationSpec = tween(durationMillis = animationDuration, easing = LinearEasing),
        )
    }

    Box(
        modifier = modifier.graphicsLayer(
            scaleX = scale.value,
            scaleY = scale.value,
            alpha = alpha.value,
        ),
    ) {
        content()
    }
}
