package com.lorvirio.alarmmobile.common.aisearch.ui.view

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lorvirio.alarmmobile.common.aisearch.R
import com.lorvirio.alarmmobile.commonui.compose.util.isLandscapePhone
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A microphone button with pulsing circles behind it while listening.
 *
 * @param color The color of the microphone button.
 * @param onClick Callback invoked when the microphone button is clicked.
 * @param modifier Modifier to be applied to the microphone button.
 * @param isListening Whether the microphone is currently listening.
 * @param enabled Whether the microphone button is enabled.
 */
@Composable
fun AiSearchMicrophoneButton(
    color: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isListening: Boolean = false,
    enabled: Boolean = true,
) {
    // The state that controls whether the circles should be drawn
    var shouldDrawCircles by remember { mutableStateOf(isListening) }
    
    // Handle the controlled disposal of the circles
    LaunchedEffect(isListening) {
        if (isListening) {
            // Circles appear at once when listening starts. Only their removal is delayed.
            shouldDrawCircles = true
        } else {
            // Give circles time to fade out before removing them
            delay(200L)
            // The 200 ms delay matches the 200 ms return tweens in createPulseAnimation, so the
            // circles settle before they leave composition. If isListening turns true within that
            // window, this effect restarts, the delay is cancelled and the circles stay.
            shouldDrawCircles = false
        }
    }

    val buttonSize = if (isLandscapePhone()) 40.dp else 56.dp
    Box(
        contentAlignment = Alignment.Center
    ) {
        // Speech circles behind the microphone
        if (shouldDrawCircles) {
            // Circles with controlled disappearance
            val outerPulse = createPulseAnimation(isListening, 1500)
            // Box stacks children in order: outer circle, then inner circle, then the button on
            // top.
            AnimatedCircle(outerPulse, color, buttonSize)
            
            // The different periods (1500 vs 1000) keep the two circles out of step.
            val innerPulse = createPulseAnimation(isListening, 1000)
            AnimatedCircle(innerPulse, color, buttonSize)
        }

        // The caller's modifier applies to the button only, not to the surrounding Box or the
        // circles.
        IconButton(
            onClick = onClick,
            modifier = modifier
                .size(buttonSize)
                .background(color = color, shape = CircleShape),
            enabled = enabled
        ) {
            // The icon and description switch immediately, not after the circles' delay.
            val iconId = if (isListening) R.drawable.icn_mic_speak else com.lorvirio.alarmmobile.commonui.R.drawable.icn_mic
            val iconScale by animateFloatAsState(
                targetValue = if (isListening) 1.3f else 1.0f,
                animationSpec = tween(
                    durationMillis = 400,
                    easing = EaseInOut
                ),
                label = "iconScale"
            )

            Icon(
                painter = painterResource(iconId),
                contentDescription = stringResource(if (isListening) R.string.ai_search_stop_dictation else R.string.ai_search_dictate_your_question),
                modifier = Modifier
                    .size(24.dp)
                    .graphicsLayer {
                        scaleX = iconScale
                        scaleY = iconScale
                    },
                tint = colorResource(com.lorvirio.alarmmobile.commonui.R.color.background_surface),
            )
        }
    }
}

/**
 * A composable function that creates an animated circle.
 *
 * @param pulse The pulse animation.
 * @param color The color of the circle.
 * @param buttonSize The size of the circle.
 */
@Composable
private fun AnimatedCircle(
    pulse: PulseAnimation,
    color: Color,
    buttonSize: Dp
) {
    Box(
        modifier = Modifier
            .size(buttonSize)
            .graphicsLayer {
                // Reading the values inside graphicsLayer redraws the layer on each frame without
                // recomposing. With buttonSize 56.dp, a peak scale of 1.4 gives a 78.4.dp circle.
                scaleX = pulse.scale.value
                scaleY = pulse.scale.value
                alpha = pulse.alpha.value
            }
            .background(color = color, shape = CircleShape)
    )
}

/**
 * A composable function that creates a pulse animation.
 *
 * @param isListening Whether the microphone is currently listening.
 * @param durationMillis The duration of the pulse animation in milliseconds.
 * @return A pulse animation.
 */
@Composable
private fun createPulseAnimation(
    isListening: Boolean,
    durationMillis: Int
): PulseAnimation {
    // These are remembered only while the circles are in composition. After removal the next pulse
    // starts again at 1.0 and 0.5.
    val scaleAnimator = remember { Animatable(1.0f) }
    val alphaAnimator = remember { Animatable(0.5f) }

    LaunchedEffect(isListening) {
        if (isListening) {
            // Start infinite animation when listening begins
            launch {
                // An infinite animateTo never returns, so each property runs in its own launch. In
                // Reverse mode scale goes 1.0 to 1.4 and back, each leg taking durationMillis.
                scaleAnimator.animateTo(
                    targetValue = 1.4f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(
                            durationMillis = durationMillis,
                            easing = EaseInOut
                        ),
                        repeatMode = RepeatMode.Reverse
                    )
                )
            }

            // Start alpha animation with same duration
            launch {
                // Alpha drops from 0.5 to 0.2 as scale grows, so the circle is faintest at its
                // widest.
                alphaAnimator.animateTo(
                    targetValue = 0.2f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(
                            durationMillis = durationMillis,
                            easing = EaseInOut
                        ),
                        repeatMode = RepeatMode.Reverse
                    )
                )
            }
        } else {
            // Fade out when listening stops
            launch {
                // Scale and alpha return to their starting values of 1.0 and 0.5. The new
                // animateTo starts from wherever the infinite animation was stopped.
                scaleAnimator.animateTo(
                    targetValue = 1.0f,
                    animationSpec = tween(
                        durationMillis = 200,
                        easing = EaseOut
                    )
                )
            }
            launch {
                alphaAnimator.animateTo(
                    targetValue = 0.5f,
                    animationSpec = tween(
                        durationMillis = 200,
                        easing = EaseOut
                    )
                )
            }
        }
    }

    return PulseAnimation(scale = scaleAnimator, alpha = alphaAnimator)
}
