/*
 * Loads a drawable resource into a painter and draws it with a Material Icon at a fixed 24dp size,
 * tinted gray_60 unless the caller passes another color.
 */
package com.lorvirio.alarmmobile.commonui.compose.icon

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.modifier.autoMirror

@SuppressLint("ResourceType")
@Composable
fun CommonIcon(
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier,
    tint: Color = colorResource(id = R.color.gray_60),
    contentDescription: String? = null,
) {
    // The caller's modifier comes first in the chain, followed by a 24dp size and autoMirror, so
    // every icon drawn here gets both.
    Icon(
        painter = painterResource(icon),
        contentDescription = contentDescription,
        modifier = modifier
            .size(24.dp)
            .autoMirror(),
        tint = tint,
    )
}
