/*
 * Groups the Wi-Fi list row types under one interface that adds nothing beyond
 * UpdatablePresentable.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable

import com.lorvirio.alarmmobile.commonui.presentable.UpdatablePresentable

interface WiFiNetworkPresentable : UpdatablePresentable
