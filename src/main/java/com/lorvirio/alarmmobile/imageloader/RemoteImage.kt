/*
 * Wraps Coil's AsyncImage so a caller can load an image from a URL string with one composable
 * call, building the ImageRequest from the current composition's context.
 */
package com.lorvirio.alarmmobile.imageloader

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * Every other argument goes straight to AsyncImage; crossfade defaults to off and scaling to
 * ContentScale.Fit, so the image fits inside its bounds unless the caller changes it.
 */
@Composable
fun RemoteImage(
    url: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    placeholder: Painter? = null,
    error: Painter? = null,
    clipToBounds: Boolean = true,
    crossfade: Boolean = false,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null
) =
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(url)
            .crossfade(crossfade)
            .build(),
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = placeholder,
        error = error,
        clipToBounds = clipToBounds,
        contentScale = contentScale,
        colorFilter = colorFilter
    )
