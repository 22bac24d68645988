/*
 * Draws a rounded search input bar in Compose: a leading icon, a multi-line text field and, when
 * there is text to send, a send button. AiSearchInputBar builds the frame, creates the
 * FocusRequester and requests focus once on entry. It passes the requester and the
 * LocalFocusManager down to AiSearchInputBarTextField, so the send button and the keyboard Send
 * action both run onSendClick and then clear focus. The text field keeps its own TextFieldValue,
 * seeded from initialText and reset whenever initialText changes, and reports edits through
 * onTextChange. AiSearchInputBarHint is its decoration box and draws the placeholder under the
 * inner field.
 */
package com.lorvirio.alarmmobile.common.aisearch.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorvirio.alarmmobile.common.aisearch.R.string
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme
import com.lorvirio.alarmmobile.commonui.compose.util.isLandscapePhone

@Composable
fun AiSearchInputBar(
    placeholderText: String,
    onTextChange: (String) -> Unit,
    onSendClick: () -> Unit,
    modifier: Modifier = Modifier,
    initialText: String? = null,
    enabled: Boolean = true,
    textColor: Color = colorResource(R.color.gray_80),
    accentColor: Color = AlarmTheme.brandingColor.accent,
    iconColor: Color = colorResource(R.color.gray_60),
    borderColor: Color = colorResource(R.color.gray_40),
) {
    val shape = RoundedCornerShape(28.dp)
    val requester = remember { FocusRequester() }
    val manager = LocalFocusManager.current

    // Keyed on Unit, so focus is requested only the first time the bar enters composition, not on
    // recompositions.
    LaunchedEffect(Unit) {
        requester.requestFocus()
    }

    // A landscape phone gets a 40dp minimum height and 8dp padding; every other layout gets 56dp
    // and 16dp.
    val (baseHeight, baseSpacing) = if (isLandscapePhone()) {
        40.dp to 8.dp
    } else {
        56.dp to 16.dp
    }

    Row(
        modifier = modifier
            .heightIn(min = baseHeight)
            .clip(shape)
            .border(BorderStroke(1.dp, borderColor), shape)
            .background(
                color = colorResource(R.color.background_surface)
            )
            .padding(baseSpacing),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        AiSearchIcon()
        // weight(1f) gives the field all width left between the icon and the button, and it is
        // centered vertically even though the row aligns its children to the top.
        AiSearchInputBarTextField(
            placeholderText = placeholderText,
            onTextChange = onTextChange,
            onSendClick = onSendClick,
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically),
            initialText = initialText,
            enabled = enabled,
            manager = manager,
            requester = requester,
            textColor = textColor,
            accentColor = accentColor,
        )
        // The button depends on initialText, not on what the field holds, so typed text only shows
        // it once the caller passes that text back in as initialText.
        if (!initialText.isNullOrEmpty()) {
            // Sends first, then clears focus, matching the keyboard Send action in the text field.
            IconButton(onClick = {
                onSendClick()
                manager.clearFocus()
            }, modifier = Modifier.size(24.dp)) {
                Icon(
                    painterResource(R.drawable.icn_send_message),
                    contentDescription = stringResource(string.ai_search_send_message),
                    modifier = Modifier.size(24.dp),
                    tint = iconColor,
                )
            }
        }
    }
}

@Composable
private fun AiSearchInputBarHint(
    hint: String,
    color: Color,
    text: String?,
    focused: Boolean,
    innerTextField: @Composable () -> Unit,
) {
    Box(contentAlignment = Alignment.CenterStart) {
        // The check uses the text passed in by the caller, which here is initialText.
        if (text.isNullOrEmpty()) {
            // While the field is focused the hint is drawn at half the alpha of the given color.
            val hintColor = if (focused) color.copy(alpha = 0.5f) else color
            Text(
                hint,
                color = hintColor,
                fontWeight = AlarmFontWeight.regular,
                lineHeight = 21.sp,
                style = AlarmTextStyles.callout,
            )
        }
        // Drawn after the hint, so the inner field and cursor sit on top of it at the same start
        // position.
        innerTextField()
    }
}

@Composable
private fun AiSearchInputBarTextField(
    placeholderText: String,
    onTextChange: (String) -> Unit,
    onSendClick: () -> Unit,
    enabled: Boolean,
    textColor: Color,
    accentColor: Color,
    manager: FocusManager,
    requester: FocusRequester,
    modifier: Modifier = Modifier,
    initialText: String? = null,
    maxLength: Int = 200,
) {
    val focused = remember { mutableStateOf(false) }
    // remember has no key, so initialText is read only on the first composition; later changes
    // arrive through the effect below.
    val textFieldValueState = remember { mutableStateOf(TextFieldValue(initialText ?: "")) }

    // Tracks the latest initialText value for the LaunchedEffect below
    val currentInitialText = rememberUpdatedState(initialText)

    // Restarts each time the caller's initialText changes and overwrites the field only when it
    // differs, placing the cursor at the end: initialText "cat" while the field holds "ca" gives
    // text "cat" with the cursor at 3; null gives an empty field with the cursor at 0.
    LaunchedEffect(currentInitialText.value) {
        if (currentInitialText.value != textFieldValueState.value.text) {
            textFieldValueState.value = TextFieldValue(
                text = currentInitialText.value ?: "",
                selection = TextRange(currentInitialText.value?.length ?: 0)
            )
        }
    }

    // True only until the effect below has run once; setting it false drops that effect from
    // composition, so the select-all happens once per entry.
    val selectAllOnLaunch = remember { mutableStateOf(true) }
    if (selectAllOnLaunch.value) {
        LaunchedEffect(initialText) {
            // For initialText "hello" the whole word is selected (0 to 5), so typing replaces it;
            // an empty or null value leaves the field untouched.
            if (!initialText.isNullOrEmpty()) {
                textFieldValueState.value = TextFieldValue(
                    text = initialText,
                    selection = TextRange(0, initialText.length)
                )
            }
            selectAllOnLaunch.value = false
        }
    }

    val isLandscape = isLandscapePhone()


    BasicTextField(
        value = textFieldValueState.value,
        onValueChange = {
            if (enabled) {
                // Input is cut to maxLength characters, so pasting 250 characters keeps the first
                // 200.
                textFieldValueState.value = it.copy(text = it.text.take(maxLength))
                // An edit that only reproduces the caller's current initialText is not reported
                // back, which keeps a caller that echoes the text from getting the same value
                // again.
                if (textFieldValueState.value.text != currentInitialText.value) {
                    onTextChange(textFieldValueState.value.text)
                }
            }
        },
        modifier = modifier
            .focusRequester(requester)
            .onFocusChanged {
                // Feeds the hint's alpha in AiSearchInputBarHint.
                focused.value = it.isFocused
            },
        enabled = enabled,
        readOnly = !enabled,
        textStyle = AlarmTextStyles.callout.copy(
            color = textColor,
            fontWeight = AlarmFontWeight.regular,
            lineHeight = 21.sp,
        ),
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Sentences,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Send,
        ),
        keyboardActions = KeyboardActions(onSend = {
            onSendClick()
            manager.clearFocus()
        }),
        singleLine = false,
        maxLines = if (isLandscape) 1 else 6,
        cursorBrush = SolidColor(accentColor),
        decorationBox = {
            AiSearchInputBarHint(
                hint = placeholderText,
                color = accentColor,
                text = initialText,
                focused = focused.value,
                innerTextField = it,
            )
        }
    )
}
