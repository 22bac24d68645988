/*
 * Draws a card with three tappable columns side by side: an upload action, a total document count
 * and an expired document count. The public composable reads three fields from the UI state and
 * hands each one, with a callback, to its own private section. The documents and expired columns
 * both call the same view-documents callback. Only the upload column can be disabled by state. A
 * null count shows as blank text, not as zero.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.ui.state.CardHomeDocumentUiState
import com.lorvirio.alarmmobile.commonui.compose.component.Button
import com.lorvirio.alarmmobile.commonui.compose.component.getInteractableBrandedColor
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles

/**
 * The modifier is applied only to the outer row. Each section builds its modifiers from a fresh
 * Modifier, so padding or sizing from the caller never reaches the columns.
 */
@Composable
fun CardHomeDocumentScreen(
    uiState: CardHomeDocumentUiState,
    handleViewDocuments: () -> Unit,
    modifier: Modifier = Modifier,
    handleUploadHomeDocument: () -> Unit,
) {
    // SpaceAround gives each of the three columns equal space on both sides, so the gaps at the
    // edges are half the gaps between columns.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        UploadSection(uiState.uploadEnabled, handleUploadHomeDocument)
        DocumentsSection(uiState.documentsCount, handleViewDocuments)
        // Uses the same handleViewDocuments callback as the documents column, with no argument.
        // Tapping either column runs identical code.
        ExpiredSection(uiState.expiredCount, handleViewDocuments)
    }
}

//Column for uploading files
@Composable
private fun UploadSection(enabled: Boolean, onClick: () -> Unit) {
    // The color is always taken for the Default button state, even when the section is disabled.
    // The icon keeps its tint, and only the alpha below dims it.
    val interactableBrandedColor = getInteractableBrandedColor(Button.State.Default)

    // When enabled is false, the column's clickable ignores taps and the button below is disabled
    // too, so the whole section does nothing.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .padding(horizontal = 5.dp, vertical = 10.dp)
            .wrapContentHeight()
            .clickable(enabled = enabled, onClick = { onClick() })
    ) {
        // Padding is applied after size, so it shrinks the drawing area inside the fixed box. For
        // example, 60 by 70 dp minus 10 dp top and bottom leaves 60 by 50 dp for the icon.
        Image(
            painter = painterResource(id = R.drawable.icn_upload),
            contentDescription = null,
            modifier = Modifier
                .alpha(if (enabled) 1f else 0.5f)
                .size(60.dp, 70.dp)
                .padding(vertical = 10.dp),
            colorFilter = ColorFilter.tint(interactableBrandedColor)
        )
        // Kotlin's uppercase() with no locale argument is locale-invariant, so the label's casing
        // does not change with the device language.
        Button.Branded(
            height = Button.Height.Compact,
            text = stringResource(id = R.string.home_document_card_upload).uppercase(),
            onClick = onClick,
            enabled = enabled
        )
    }
}

//Column for viewing documents
@Composable
private fun DocumentsSection(count: Int?, onClick: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .padding(horizontal = 5.dp, vertical = 10.dp)
            .wrapContentHeight()
            .clickable(onClick = { onClick() })
    ) {
        // The icon gets a 50 by 60 dp box with 10 dp of top padding, which leaves a 50 by 50 dp
        // area for the drawing.
        Image(
            painter = painterResource(id = R.drawable.icn_document),
            contentDescription = null,
            modifier = Modifier
                .size(50.dp, 60.dp)
                .padding(top = 10.dp),
            colorFilter = ColorFilter.tint(colorResource(id = R.color.adc_accent_purple))
        )

        // A null count shows an empty string, so the row keeps its place but shows no number. A
        // count of 0 shows "0".
        Text(
            text = count?.toString() ?: "",
            style = AlarmTextStyles.largeTitle,
        )

        Text(
            text = stringResource(id = R.string.home_document_card_documents),
            style = AlarmTextStyles.body2,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(top = 2.dp)
        )
    }
}

//Column for viewing expired documents
@Composable
private fun ExpiredSection(count: Int?, onClick: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .padding(horizontal = 5.dp, vertical = 10.dp)
            .wrapContentHeight()
            .clickable(onClick = { onClick() })
    ) {
        // Same layout as the documents column; only the icon, the tint and the label text differ.
        Image(
            painter = painterResource(id = R.drawable.icn_feature_notifications),
            contentDescription = null,
            modifier = Modifier
                .size(50.dp, 60.dp)
                .padding(top = 10.dp),
            colorFilter = ColorFilter.tint(colorResource(id = R.color.adc_accent_orange))
        )

        Text(
            text = count?.toString() ?: "",
            style = AlarmTextStyles.largeTitle,
        )

        Text(
            text = stringResource(id = R.string.home_document_card_expired),
            style = AlarmTextStyles.body2,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(top = 2.dp)
        )
    }
}
