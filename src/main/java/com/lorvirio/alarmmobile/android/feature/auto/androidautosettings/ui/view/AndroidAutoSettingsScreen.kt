/*
 * Draws a scrollable list built from the UI state: an optional centred message at the top, then
 * headings and selectable entries in the order of the state's items. Each entry has a tap target
 * that reports the entry to onItemAddedOrRemoved, and a drag handle for reordering. A single
 * LazyListState and the DragDropState built on it are shared by every DraggableItem and every
 * handle, so the handles and the rows work on the same list. Drag results come back as list keys
 * through onItemDragged, and its Boolean result is handed back to the drag state.
 */
package com.lorvirio.alarmmobile.android.feature.auto.androidautosettings.ui.view

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.auto.androidautosettings.ui.state.AndroidAutoItem
import com.lorvirio.alarmmobile.android.feature.auto.androidautosettings.ui.state.AndroidAutoSettingsUiState
import com.lorvirio.alarmmobile.commonui.compose.DragDropState
import com.lorvirio.alarmmobile.commonui.compose.DraggableItem
import com.lorvirio.alarmmobile.commonui.compose.dragContainer
import com.lorvirio.alarmmobile.commonui.compose.rememberDragDropState
import com.lorvirio.alarmmobile.commonui.compose.component.ListItem
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.commonui.util.getString

import java.util.UUID

/**
 * Holds no state of its own: the order, selection and headings all come from uiState, so a drop
 * only changes the list if the caller updates the state through onItemDragged.
 */
@Composable
fun AndroidAutoSettingsScreen(
    uiState: AndroidAutoSettingsUiState,
    onItemAddedOrRemoved: (AndroidAutoItem.Model) -> Unit,
    onItemDragged: (Int, String, String) -> Boolean,
    modifier: Modifier = Modifier,
) {
    val listState = rememberLazyListState()
    // The casts expect every key in this list to be a String, as the message row's UUID key is.
    // The callback passes the keys of the moved row and the target row, not their positions in
    // uiState.items.
    val dragDropState = rememberDragDropState(lazyListState = listState) { index, from, to ->
        onItemDragged(index, from.key as String, to.key as String)
    }

    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = listState,
    ) {
        // General message
        uiState.generalMessage?.let {
            item(key = UUID.randomUUID().toString()) {
                Title(it)
            }
        }

        // Options + headers
        items(uiState.items.size,
            key = { uiState.items[it].id }
        ) {
            // Items are looked up by position on each call, so uiState.items must not change size
            // between counting and drawing; the id key keeps a row's identity when its position
            // changes.
            when (val item = uiState.items[it]) {
                is AndroidAutoItem.Heading -> HeadingItem(item)

                is AndroidAutoItem.Model -> {
                    // The drag state counts positions in the whole LazyColumn, where the message
                    // row, when present, takes position 0. For example, with a message, items[2]
                    // is row 3; without one it is row 2.
                    val index =
                        if (uiState.generalMessage != null) it + 1
                        else it

                    // The row is registered under the same id that the handle later passes to
                    // dragContainer, together with its LazyColumn index.
                    DraggableItem(this@items, dragDropState, item.id, index) { isDragging ->
                        val elevation by animateDpAsState(if (isDragging) 4.dp else 0.dp)

                        // Elevation rises to 4.dp only while this row is being dragged, so it is
                        // drawn above its neighbours.
                        Surface(
                            color = colorResource(id = com.lorvirio.alarmmobile.commonui.R.color.background_surface),
                            elevation = elevation
                        ) {
                            AndroidAutoSettingsListItem(
                                scope = this@items,
                                model = item,
                                dragDropState = dragDropState,
                                onItemAddedOrRemoved = onItemAddedOrRemoved
                            )
                        }
                    }
                    // The divider is added only after entries, so headings have no line below
                    // them.
                    ListItem.Divider()
                }
            }
        }
    }
}

/**
 * Takes a string resource id, and is used only for the optional message row.
 */
@Composable
private fun Title(stringRes: Int) {
    Text(
        text = stringResource(id = stringRes),
        modifier = Modifier
            .fillMaxSize()
            .padding(12.dp),
        textAlign = TextAlign.Center,
        style = AlarmTextStyles.body,
    )
}

/**
 * Shows a heading's title from its string resource; headings get no drag support and no divider.
 */
@Composable
internal fun HeadingItem(item: AndroidAutoItem.Heading) {
    Text(
        text = stringResource(id = item.titleRes),
        modifier = Modifier
            .padding(12.dp),
        style = AlarmTextStyles.title3,
    )
}

/**
 * The scope is passed in rather than taken from the receiver because it is called inside Surface,
 * where the item scope is no longer the receiver.
 */
@Composable
internal fun AndroidAutoSettingsListItem(
    scope: LazyItemScope,
    model: AndroidAutoItem.Model,
    dragDropState: DragDropState,
    onItemAddedOrRemoved: (AndroidAutoItem.Model) -> Unit,
) {
    // animateItem is a LazyItemScope extension, hence the with(scope) block.
    Row(
        modifier = with(scope) {
            Modifier
                .fillMaxWidth()
                .padding(12.dp)
                .animateItem()
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Add / Remove button
        Icon(
            painter = painterResource(if (model.isSelected) R.drawable.icn_minus else com.lorvirio.alarmmobile.commonui.R.drawable.icn_add),
            contentDescription = stringResource(if (model.isSelected) R.string.accessibility_remove else R.string.accessibility_add),
            modifier = Modifier
                .padding(8.dp)
                .background(
                    colorResource(if (model.isSelected) R.color.ambient_circle_red_color else R.color.action_icon_green),
                    CircleShape,
                )
                .size(24.dp)
                .clickable(onClick = { onItemAddedOrRemoved(model) }),
            tint = Color.White,
        )

        Spacer(Modifier.width(16.dp))

        // Icon
        Icon(
            painter = painterResource(model.iconRes),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = colorResource(model.iconColorRes)
        )

        // Text
        Text(
            text = model.titleString.getString(),
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 24.dp, vertical = 0.dp),
            style = AlarmTextStyles.body,
        )

        // Drag image
        Icon(
            painter = painterResource(R.drawable.icn_reorder),
            contentDescription = stringResource(R.string.drag_handle_description),
            modifier = dragContainer(
                Modifier
                    .size(32.dp),
                dragDropState,
                model.id
            )
        )
    }
}
