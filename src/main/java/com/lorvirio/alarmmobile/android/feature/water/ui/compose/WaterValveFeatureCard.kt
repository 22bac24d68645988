/*
 * Renders a water valve card in Compose by pairing a classic overlay view with a Compose card
 * body. The public composable keeps one CardOverlayView, gives it a fresh
 * CardWaterV2OverlayAdapter built from the model, and routes overlay clicks to the delegate
 * through a listener adapter. CardWithOverlay shows that overlay only while the model's
 * showOverlay is true. ValveCard draws the body: it plays a one-shot progress bar each time
 * loading starts, and it pulses the icon and text while polling. The status text is a string
 * resource formatted with the status colour as hex, then parsed as HTML.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.compose

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterValveFeatureCardDelegate
import com.lorvirio.alarmmobile.android.feature.water.presenter.WaterMeterValveCardModel
import com.lorvirio.alarmmobile.android.feature.water.presenter.WaterText
import com.lorvirio.alarmmobile.android.feature.water.ui.view.CardWaterV2OverlayAdapter
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterValveFeatureCardClickListenerAdapter
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.PulseAnimation
import com.lorvirio.alarmmobile.commonui.compose.component.Card
import com.lorvirio.alarmmobile.commonui.compose.component.CardWithOverlay
import com.lorvirio.alarmmobile.commonui.compose.component.ProgressIndicator
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.commonui.view.card.CardOverlayView

@Composable
fun WaterValveFeatureCard(
    waterValveModel: WaterMeterValveCardModel,
    delegate: WaterValveFeatureCardDelegate,
    onCardClick: (deviceId: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The view is remembered, so the same instance lives across recompositions; only its adapter
    // is swapped below.
    val overlayView = remember { CardOverlayView(context) }
    // This has no remember key, so it keeps wrapping the delegate passed on the first composition.
    val cardClickListener =
        remember { WaterValveFeatureCardClickListenerAdapter(delegate) }
    // A new adapter is built on every recomposition and set on the view below. This keeps the
    // overlay on the current description, valve state and id.
    val adapter = CardWaterV2OverlayAdapter(
        overlayView,
        context,
        waterValveModel.deviceDescription,
        waterValveModel.waterMeterValveState,
        waterValveModel.id,
        ItemResourceUtils.getWaterMeterValveResources(context)
    )
    adapter.setListener(cardClickListener)
    overlayView.setCardOverlayAdapter(adapter)

    CardWithOverlay(
        card = {
            ValveCard(
                description = waterValveModel.deviceDescription,
                text = getValveText(
                    context,
                    waterValveModel.valveAndCapitalizedStatusDescriptionResId,
                    waterValveModel.deviceStatusColorHd
                ),
                iconRes = waterValveModel.iconHd,
                color = Color(waterValveModel.deviceStatusColorHd),
                isLoading = waterValveModel.isLoading,
                isPolling = waterValveModel.isPolling,
                onClick = remember(onCardClick, waterValveModel) {
                    { onCardClick(waterValveModel.id) }
                },
            )
        },
        overlay = overlayView,
        visible = waterValveModel.showOverlay,
        modifier = modifier,
    )
}

@Composable
private fun ValveCard(
    description: String,
    text: AnnotatedString,
    @DrawableRes iconRes: Int,
    color: Color,
    isLoading: Boolean,
    isPolling: Boolean,
    onClick: () -> Unit,
) {
    // isAnimating chooses between the progress bar and a placeholder, and progress is the
    // animation target.
    val isAnimating = remember { mutableStateOf(false) }
    val progress = remember { mutableFloatStateOf(0f) }
    // This animates toward the target and resets it at the end. Trace: loading sets the target to
    // 1f, and the bar fills from 0 to 1. On finish it hides and the target goes back to 0f, so the
    // value falls to 0 while hidden. That second finish writes the same values again, so nothing
    // changes.
    val animateProgress = animateFloatAsState(
        targetValue = progress.floatValue,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
        finishedListener = {
            isAnimating.value = false
            progress.floatValue = 0f
        }
    )
    // Each start of loading runs the progress bar once; it resets when the animation finishes.
    LaunchedEffect(isLoading) {
        // Only a change to true starts a run. A change to false does nothing, so a run that has
        // begun plays to the end.
        if (isLoading) {
            isAnimating.value = true
            progress.floatValue = 1f
        }
    }
    Card(headerTitle = description) {
        // The click target is this column, the body under the card header.
        Column(
            modifier = Modifier.clickable(onClick = onClick),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (isAnimating.value) {
                ProgressIndicator.Outward(progress = animateProgress.value)
            } else {
                // This reserves 4dp of height in place of the bar while no run is playing.
                Spacer(modifier = Modifier
                    .height(4.dp)
                    .fillMaxWidth())
            }
            PulseAnimation(pulseIndefinitely = isPolling) {
                ValveIconAndText(iconRes = iconRes, color = color, text = text)
            }
        }

    }
}

@Composable
private fun ValveIconAndText(
    @DrawableRes iconRes: Int,
    color: Color,
    text: AnnotatedString,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is 80dp wide inside 8dp padding and tinted with the device status colour.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = "",
            modifier = Modifier
                .padding(8.dp)
                .width(80.dp),
            tint = color
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The text is capped at three lines with an ellipsis. Its base colour is fixed, so any
        // status colouring comes from the HTML spans in the string.
        Text(
            text = text,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
            style = AlarmTextStyles.title3,
            color = colorResource(id = R.color.text_primary)
        )
    }
}

/**
 * The resource is formatted with the status colour's hex form as its argument. fromHtml then turns
 * the markup into a styled AnnotatedString. The colour is the same Int that the card also wraps in
 * Color for the icon tint.
 */
private fun getValveText(
    context: Context,
    valveAndCapitalizedStatusDescriptionResId: Int,
    color: Int,
): AnnotatedString {
    return AnnotatedString.fromHtml(
        context.getString(
            valveAndCapitalizedStatusDescriptionResId,
            WaterText.getColorHex(color)
        )
    )
}
