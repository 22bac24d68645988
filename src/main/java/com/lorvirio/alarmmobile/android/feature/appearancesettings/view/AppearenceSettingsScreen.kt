/*
 * Renders appearance options as a scrolling list of radio rows beneath a divider, plus a separate
 * header composable for the dark-mode section. The screen keeps its own saveable copy of the
 * selected value. It updates that copy on tap so the radio buttons respond at once, then reports
 * the tapped value to the caller's callback. Titles, subtitles and icons come from resource ids in
 * each RadioButtonModel.
 */
package com.lorvirio.alarmmobile.android.feature.appearancesettings.view

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.appearancesettings.presenter.AppearanceSettingsState
import com.lorvirio.alarmmobile.commonui.compose.component.ListItem
import kotlinx.collections.immutable.ImmutableList

/**
 * The local selection is seeded from selectedOption only when it is first created or restored.
 * Later changes to the parameter do not replace it, because rememberSaveable is given no keys. A
 * null selection leaves every row unchecked.
 */
@Composable
fun AppearanceSettingsScreen(
    items: ImmutableList<AppearanceSettingsState.RadioButtonModel>,
    selectedOption: Int?,
    onOptionSelected: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // local selection so the radio buttons update before the presenter state does
    var selectedOption by rememberSaveable { mutableStateOf(selectedOption) }
    LazyColumn(
        modifier = modifier
    ) {
        // The divider is one fixed item, so it sits above the first option and scrolls with the
        // list.
        item {
            Divider()
        }
        // A row is checked when its value equals the local selection: with values 0, 1, 2 and
        // selection 1, only the second row is checked. Rows without subText get no supporting
        // text, and the icon has no content description.
        items(items) { item ->
            ListItem.Radio(
                title = stringResource(id = item.text),
                supportingText = item.subText?.let { stringResource(id = it) },
                checked = item.value == selectedOption,
                onClick = {
                    selectedOption = item.value
                    onOptionSelected(item.value)
                },
                icon = {
                    Icon(painter = painterResource(id = item.iconResId), contentDescription = null)
                }
            )
        }
    }
}

/**
 * Declared on LazyItemScope, so it can only be called from inside a lazy list item block.
 */
@Composable
fun LazyItemScope.DarkModeHeader() {
    ListItem.Header(
        text = stringResource(R.string.dark_mode),
    )
}
