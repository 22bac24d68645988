/*
 * Holds composable lambdas as fields of one object, so each is created once and reused: a thin
 * divider in the shared card divider color, and two sample renderings of WaterUsageFeatureCard.
 * Both samples pass a title, an issue flag, a status text, a list of usage presentables, the
 * number 0 and a DialogDisplayer. Because that displayer's showFragmentDialog does nothing, any
 * dialog the card asks for is dropped. The offline sample passes an empty list, while the online
 * sample passes one presentable built from a single data point.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.compose

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment

import com.lorvirio.alarmmobile.android.feature.water.businessobject.VolumeUnitsEnum
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterUsageDataPresentable
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.MeterUsageDataItem
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.MeterUsageDataPoint
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.core.dialog.DialogDisplayer

import kotlinx.collections.immutable.persistentListOf

// Shared composable lambdas for the water usage feature card and its previews.
internal object ComposableSingletonsWaterUsageFeatureCard {
    /**
     * The thickness of 0.25 dp draws a hairline. colorResource reads the color from resources
     * whenever the lambda composes.
     */
    val cardDivider: @Composable (() -> Unit) =
        {
            Divider(
                color = colorResource(id = R.color.card_divider_color),
                thickness = 0.25.dp,
            )
        }

    /**
     * An empty usage list paired with the offline status text shows the card with no data to
     * chart.
     */
    private val offlineCardPreview: @Composable (() -> Unit) =
        {
            WaterUsageFeatureCard(
                cardTitle = "Water Meter 13",
                hasIssue = false,
                waterUsageStatusDescription = AnnotatedString("Water meter is offline"),
                list = persistentListOf(),
                0,
                object : DialogDisplayer {
                    // The empty body drops every dialog request the card makes in this sample.
                    override fun showFragmentDialog(dialog: DialogFragment) {
                    }
                },
            )
        }

    /**
     * LocalContext.current can be read only during composition, so the presentable is built inside
     * the lambda and not when the field is initialized.
     */
    private val onlineCardPreview: @Composable (() -> Unit) =
        {
            WaterUsageFeatureCard(
                cardTitle = "Water Meter 13",
                hasIssue = false,
                waterUsageStatusDescription = AnnotatedString("Water usage is normal"),
                list =
                    persistentListOf(
                        WaterUsageDataPresentable(
                            context = LocalContext.current,
                            deviceId = 23,
                            currentUsage = 100,
                            volumeUnit = VolumeUnitsEnum.GALLON,
                            dataItem =
                                MeterUsageDataItem(
                                    averageMeterUsage = 25,
                                    meterUsageDataPoints =
                                        listOf(
                                            MeterUsageDataPoint(
                                                usage = 12,
                                                averageForTimeframe = 25,
                                            ),
                                        ),
                                ),
                        ),
                    ),
                0,
                object : DialogDisplayer {
                    // The empty body drops dialog requests, as in the offline sample.
                    override fun showFragmentDialog(dialog: DialogFragment) {
                    }
                },
            )
        }
}
