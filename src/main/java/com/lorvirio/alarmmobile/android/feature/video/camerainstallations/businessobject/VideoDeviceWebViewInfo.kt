/*
 * Bundles what a video device web view needs: the web view item, a device-specific id, a title
 * string resource and optional extra text.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

/**
 * As a data class it compares by all four fields, and extraWebViewInfo stays null unless a caller
 * supplies it.
 */
data class VideoDeviceWebViewInfo(val webViewUrlEnum: WebViewItemEnum,
                                  val specificId: String,
                                  val titleResId: Int,
                                  val extraWebViewInfo: String? = null)
