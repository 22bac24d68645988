/*
 * Shows an AI search chat dialog at the bottom of a full-screen gradient scrim, driven entirely by
 * a state object and callbacks supplied by the caller. AiSearchDialog sets up a scrim that
 * dismisses on tap and a width-capped container that consumes its own taps, then passes the state
 * to AiSearchDialogContent. AiSearchDialogContent chooses a landscape or portrait arrangement.
 * Both arrangements send the same message list to AiSearchDialogChat and connect the input bar,
 * microphone and close controls to the caller's callbacks. The chat reverses the list so the
 * newest message sits at the bottom, and it scrolls there whenever the message count changes.
 */
package com.lorvirio.alarmmobile.common.aisearch.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.lorvirio.alarmmobile.common.aisearch.ui.model.AiSearchChatMessage
import com.lorvirio.alarmmobile.common.aisearch.ui.model.AiSearchDialogUiState
import com.lorvirio.alarmmobile.common.aisearch.ui.model.MessageBubbleType
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme
import com.lorvirio.alarmmobile.commonui.compose.util.isLandscapePhone
import com.lorvirio.alarmmobile.commonui.compose.util.rememberKeyboardVisibility
import com.lorvirio.alarmmobile.commonui.util.getString

import kotlinx.collections.immutable.ImmutableList

/**
 * Entry point for the dialog. The caller's modifier is applied to the dialog container, not to the
 * scrim. The maximum width is 720dp on a landscape phone and 540dp otherwise. When input is
 * disabled, onUserQueryClick is passed as null, so tapping an earlier query does nothing rather
 * than refilling the input.
 */
@Composable
fun AiSearchDialog(
    uiState: AiSearchDialogUiState,
    onLearnMoreClick: () -> Unit,
    onInputTextChange: (String) -> Unit,
    onSendClick: () -> Unit,
    onSuggestionClick: (String) -> Unit,
    onMicrophoneClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    borderColors: ImmutableList<Color> = defaultBorderColor,
    accentColor: Color = AlarmTheme.brandingColor.accent,
) {
    // Full-screen background with a vertical gradient from transparent to translucent gray
    val gray100 = colorResource(id = R.color.gray_100)
    // Keyed on the resolved gray so the gradient brush is rebuilt only when that color changes,
    // not on every recomposition.
    val gradientBrush: Brush = remember(gray100) {
        Brush.verticalGradient(
            colors = listOf(
                Color.Transparent,
                gray100.copy(alpha = 0.4f),
            )
        )
    }

    val isLandscape: Boolean = isLandscapePhone()
    // Because content is aligned BottomCenter, the dialog sits at the bottom of the screen. Any
    // tap that the dialog does not consume falls through to this Box's handler.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(brush = gradientBrush)
            .pointerInput(Unit) {
                // Taps anywhere on the scrim outside the dialog call onDismissRequest.
                detectTapGestures(onTap = {
                    // Tap outside the dialog should close it
                    onDismissRequest()
                })
            },
        contentAlignment = Alignment.BottomCenter,
    ) {
        // The container's content lambda receives a RoundedCornerShape, which
        // AiSearchDialogContent uses to clip itself. Merging descendants makes accessibility
        // services treat the dialog as a single node.
        AiSearchContainer(
            Alignment.Center,
            modifier = modifier
                .widthIn(
                    max = if (isLandscape) 720.dp else 540.dp,
                )
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .semantics(mergeDescendants = true) { }
                // Consume taps on the dialog so they don't reach the background's dismiss handler
                .pointerInput(Unit) {
                    detectTapGestures(onTap = {
                        // Swallow taps that originate on the dialog itself
                    })
                },
            borderColors = borderColors,
        ) { shape ->
            AiSearchDialogContent(
                shape = shape,
                state = uiState,
                accentColor = accentColor,
                isLandscape = isLandscape,
                onLearnMoreClick = onLearnMoreClick,
                onInputTextChange = onInputTextChange,
                onSendClick = onSendClick,
                onSuggestionClick = onSuggestionClick,
                onUserQueryClick = if (uiState.isInputEnabled) { query ->
                    // Tapping a previous query puts it back into the input
                    onInputTextChange(query)
                } else null,
                onMicrophoneClick = onMicrophoneClick,
                onDismissRequest = onDismissRequest,
            )
        }
    }
}

/**
 * Header with legal disclaimer and close button.
 */
@Composable
fun AiSearchDialogHeader(
    onLearnMoreClick: () -> Unit,
    onClose: () -> Unit,
    isInputEnabled: Boolean,
    modifier: Modifier = Modifier,
    closeIconColor: Color = colorResource(R.color.gray_80),
) {
    // The disclaimer gets all remaining width through weight(1f), so the close button keeps its
    // own size at the end of the row. Both are top-aligned so a wrapped disclaimer does not push
    // the button down.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            // The learn-more link is clickable only while input is enabled.
            AiSearchLegalDisclaimer(
                onClick = onLearnMoreClick,
                clickable = isInputEnabled,
            )
        }
        AiSearchDialogCloseButton(
            onClose = onClose,
            tint = closeIconColor,
        )
    }
}

/**
 * In landscape there is no header. The chat and the processing message are hidden while the
 * keyboard is open, and the input bar, microphone and close button share one row. In portrait the
 * header is on top, then the chat, then a full-width input bar with the microphone below it.
 * Children are 8dp apart.
 */
@Composable
private fun AiSearchDialogContent(
    shape: RoundedCornerShape,
    state: AiSearchDialogUiState,
    accentColor: Color,
    isLandscape: Boolean,
    onLearnMoreClick: () -> Unit,
    onInputTextChange: (String) -> Unit,
    onSendClick: () -> Unit,
    onSuggestionClick: (String) -> Unit,
    onUserQueryClick: ((String) -> Unit)?,
    onMicrophoneClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    Column(
        modifier = Modifier
            .clip(shape)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (isLandscape) {
            // Reading .value during composition recomposes this block whenever the keyboard opens
            // or closes, which is what toggles the chat on and off.
            val isKeyboardVisible = rememberKeyboardVisibility()
            // The chat is hidden while the keyboard is shown in landscape
            if (!isKeyboardVisible.value) {
                // weight(1f) gives the chat all the column height the other children leave free,
                // so the input row stays visible.
                AiSearchDialogChat(
                    messages = state.messages,
                    accentColor = accentColor,
                    onSuggestionClick = onSuggestionClick,
                    onUserQueryClick = onUserQueryClick,
                    modifier = Modifier.weight(1f)
                )
                // The extra spacer only appears when there are messages. Together with the
                // column's 8dp spacing on both sides, it makes a 24dp gap below the chat. With no
                // messages the gap is 8dp.
                if (state.messages.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(8.dp))
                }
                // Shown only when processingMessage is non-null. Its text is resolved to a string
                // at composition time.
                state.processingMessage?.let {
                    AiSearchProcessingMessage(
                        processingMessage = it.getString(),
                    )
                }
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The input bar shares the row with the microphone and close button, taking the
                // width they leave through weight(1f).
                AiSearchInputBar(
                    placeholderText = state.inputPlaceholderText,
                    onTextChange = onInputTextChange,
                    onSendClick = onSendClick,
                    modifier = Modifier.weight(1f),
                    initialText = state.currentInputText,
                    enabled = state.isInputEnabled,
                )
                AiSearchMicrophoneButton(
                    color = accentColor,
                    onClick = onMicrophoneClick,
                    isListening = state.isListening,
                    enabled = state.isInputEnabled,
                )
                // This close button is needed because the landscape layout has no header with its
                // own close button.
                AiSearchDialogCloseButton(
                    onClose = onDismissRequest,
                )
            }
        } else {
            // Header with disclaimer and close button at the top, above the main content area
            AiSearchDialogHeader(
                onLearnMoreClick = onLearnMoreClick,
                onClose = onDismissRequest,
                isInputEnabled = state.isInputEnabled,
            )
            AiSearchDialogChat(
                messages = state.messages,
                accentColor = accentColor,
                onSuggestionClick = onSuggestionClick,
                onUserQueryClick = onUserQueryClick,
                modifier = Modifier.weight(1f)
            )
            if (state.messages.isNotEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))
            }
            state.processingMessage?.let {
                AiSearchProcessingMessage(
                    processingMessage = it.getString(),
                )
            }
            // In portrait the input bar is full width, and the microphone button below it is
            // centered by the column's horizontal alignment.
            AiSearchInputBar(
                placeholderText = state.inputPlaceholderText,
                onTextChange = onInputTextChange,
                onSendClick = onSendClick,
                modifier = Modifier.fillMaxWidth(),
                initialText = state.currentInputText,
                enabled = state.isInputEnabled,
            )
            AiSearchMicrophoneButton(
                color = accentColor,
                onClick = onMicrophoneClick,
                isListening = state.isListening,
                enabled = state.isInputEnabled,
            )
        }
    }
}

/**
 * Lists suggestions, user queries and errors, newest at the bottom, and scrolls to the newest
 * entry when the count changes.
 */
@Composable
private fun AiSearchDialogChat(
    messages: List<AiSearchChatMessage>,
    accentColor: Color,
    onSuggestionClick: (String) -> Unit,
    onUserQueryClick: ((String) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // The reversed copy is rebuilt only when a new messages list arrives. Combined with
    // reverseLayout, index 0 (the last message) is drawn at the bottom, so messages still read in
    // their original order from top to bottom.
    val reversedMessages = remember(messages) { messages.reversed() }
    val chatState = rememberLazyListState()
    // Starts at the current size so the first launch of the effect sees no change and does not
    // scroll.
    val previousMessageCount = remember { mutableIntStateOf(reversedMessages.size) }

    // Scroll to newest message (first in reversed list) when a new message is added
    LaunchedEffect(reversedMessages.size) {
        // Example: the count goes from 3 to 4, so the effect relaunches, 4 differs from the stored
        // 3, the list animates to item 0, and 4 is stored. A shrinking count also triggers a
        // scroll, since only inequality is checked.
        val currentMessageCount = reversedMessages.size
        if (currentMessageCount != previousMessageCount.intValue) {
            // Scroll to the newest message which is now at index 0 in the reversed list
            chatState.animateScrollToItem(0)
            // Updated only after the animation finishes. If a newer count cancels this effect
            // mid-scroll, the next run still compares against the old stored value.
            previousMessageCount.intValue = currentMessageCount
        }
    }

    // clipToBounds keeps items from drawing outside the height the chat was given by its weight.
    FadingEdgeLazyColumn(
        modifier = modifier
            .clipToBounds(),
        state = chatState,
        reverseLayout = true,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The message text is resolved once per item and reused by the click handlers.
        items(reversedMessages) { message ->
            val messageText = message.text.getString()
            when (message) {
                is AiSearchChatMessage.Suggestion -> {
                    // Suggestions span the full width, and a tap passes the resolved text to
                    // onSuggestionClick.
                    AiSearchMessageBubble(
                        modifier = Modifier
                            .fillMaxWidth(),
                        text = messageText,
                        type = MessageBubbleType.SUGGESTION,
                        onClick = {
                            onSuggestionClick(messageText)
                        },
                        textColor = accentColor,
                    )
                }
                is AiSearchChatMessage.UserQuery -> {
                    // User queries are indented 48dp from the start. The safe call means a tap
                    // does nothing while the callback is null, which happens when input is
                    // disabled.
                    AiSearchMessageBubble(
                        modifier = Modifier
                            .padding(start = 48.dp)
                            .fillMaxWidth(),
                        text = message.text.getString(),
                        type = MessageBubbleType.USER_QUERY,
                        onClick = { onUserQueryClick?.invoke(messageText) },
                        textColor = accentColor,
                    )
                }
                is AiSearchChatMessage.ErrorMessage -> {
                    // Errors are shown without any click handling.
                    AiSearchErrorMessage(
                        errorMessage = messageText
                    )
                }
            }

        }
    }
}
