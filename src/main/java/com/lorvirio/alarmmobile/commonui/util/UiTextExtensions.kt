/*
 * Turns a UiText into a string in one of two ways: inside composition through Compose resource
 * lookups, or from a Context through Android resources. Each subclass maps to the matching plain,
 * formatted or plural call, and Java callers see these functions on UiTextKt.
 */
@file:JvmName("UiTextKt")

package com.lorvirio.alarmmobile.commonui.util

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource

@SuppressLint("ComposeUnstableReceiver")
@Composable
fun UiText.getString(): String {
    // The when is exhaustive over the sealed class, so a new UiText subclass will not compile
    // until it is handled here and in the Context version.
    return when (this) {
        is UiText.Text -> text
        is UiText.Resource -> stringResource(resId)
        is UiText.ResourceFormat -> stringResource(resId, *data)
        is UiText.PluralResource -> {
            pluralStringResource(resId, quantity)
        }
        is UiText.PluralResourceFormat -> {
            pluralStringResource(resId, quantity, *data)
        }
    }
}

fun UiText.getString(context: Context): String {
    return when(this) {
        is UiText.Text -> text
        is UiText.Resource -> context.getString(resId)
        is UiText.ResourceFormat -> context.getString(resId, *data)
        is UiText.PluralResource -> context.resources.getQuantityString(resId, quantity)
        is UiText.PluralResourceFormat -> context.resources.getQuantityString(resId, quantity, *data)
    }
}

fun emptyUiText() = UiText.Text("")
