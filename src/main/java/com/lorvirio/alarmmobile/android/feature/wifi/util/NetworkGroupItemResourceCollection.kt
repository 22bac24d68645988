package com.lorvirio.alarmmobile.android.feature.wifi.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.wifi.businessobject.AccessPointWifiGroupEnum
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

/**
 * Holds one resource tuple per access point group, keyed by the group's value; size 3 matches the
 * three entries put below. Colors and strings are resolved once from the given context, so a new
 * collection is needed to pick up a theme or locale change.
 */
class NetworkGroupItemResourceCollection(context: Context)
    : ItemResourcesCollection(size = 3){

    init {
        putResTuple(
            key = AccessPointWifiGroupEnum.PRIMARY.value,
            resTuple = ResTuple(
                wireframeIconRes = GlyphConstants.WIFI_SECURE,
                iconRes = GlyphConstants.WIFI_SECURE,
                backgroundColorRes = ContextCompat.getColor(context, com.lorvirio.alarmmobile.android.R.color.adc_accent_purple),
                titleRes = context.getString(com.lorvirio.alarmmobile.android.R.string.iq_router_primary),
                wireframeTitleRes = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.black_80),
                wireframeSubtitleRes = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_60),
            ))
        putResTuple(
            key = AccessPointWifiGroupEnum.GUEST.value,
            resTuple = ResTuple(
                wireframeIconRes = GlyphConstants.WIFI,
                iconRes = GlyphConstants.WIFI,
                backgroundColorRes = ContextCompat.getColor(context, com.lorvirio.alarmmobile.android.R.color.adc_accent_blue),
                titleRes = context.getString(com.lorvirio.alarmmobile.android.R.string.iq_router_guest),
                wireframeTitleRes = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.black_80),
                wireframeSubtitleRes = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_60),
            ))
        // UNKNOWN groups get the off glyph, the disabled title and grayed background, title and
        // subtitle colors.
        putResTuple(
            key = AccessPointWifiGroupEnum.UNKNOWN.value,
            resTuple = ResTuple(
                wireframeIconRes = GlyphConstants.WIFI_OFF,
                iconRes = GlyphConstants.WIFI_OFF,
                backgroundColorRes = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_60),
                titleRes = context.getString(com.lorvirio.alarmmobile.android.R.string.iq_router_disabled),
                wireframeTitleRes = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_60),
                wireframeSubtitleRes = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_40),
            ))
    }
}
