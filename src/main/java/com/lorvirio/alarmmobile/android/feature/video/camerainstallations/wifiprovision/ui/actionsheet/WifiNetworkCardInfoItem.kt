/*
 * A data-less marker that stands for the single info row in the action sheet.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.actionsheet

internal object WifiNetworkCardInfoItem
