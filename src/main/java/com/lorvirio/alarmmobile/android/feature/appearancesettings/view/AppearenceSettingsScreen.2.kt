package com.lorvirio.alarmmobile.android.feature.appearancesettings.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.compose.component.ListItem

@Composable
fun LazyItemScope.DarkModeHeader() {
    ListItem.Header(
        text = stringResource(R.string.dark_mode),
    )
}
