/*
 * Registers the icon, colours and label for each access point Wi‑Fi group, keyed by the value of
 * the group enum. All three entries are built once in the constructor from the given Context.
 * Colours are resolved through ContextCompat and strings through the Context. Primary and guest
 * share the same HD and text colours and differ only in glyph, accent colour and label. The
 * unknown group uses the off glyph and greys throughout.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.wifi.businessobject.AccessPointWifiGroupEnum
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

class NetworkGroupItemResourceCollection(context: Context)
    : ItemResourcesCollection(3){

    init {
        // Primary uses the secure Wi‑Fi glyph with the purple accent and the primary label.
        putResTuple(
            AccessPointWifiGroupEnum.PRIMARY.value,
            ResTuple(
                icon = GlyphConstants.WIFI_SECURE,
                iconHd = GlyphConstants.WIFI_SECURE,
                color = ContextCompat.getColor(context, com.lorvirio.alarmmobile.android.R.color.adc_accent_purple),
                str = context.getString(com.lorvirio.alarmmobile.android.R.string.iq_router_primary),
                colorHd = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.black_80),
                colorText = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_60),
            ))
        // Guest uses the plain Wi‑Fi glyph with the blue accent and the guest label.
        putResTuple(
            AccessPointWifiGroupEnum.GUEST.value,
            ResTuple(
                icon = GlyphConstants.WIFI,
                iconHd = GlyphConstants.WIFI,
                color = ContextCompat.getColor(context, com.lorvirio.alarmmobile.android.R.color.adc_accent_blue),
                str = context.getString(com.lorvirio.alarmmobile.android.R.string.iq_router_guest),
                colorHd = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.black_80),
                colorText = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_60),
            ))
        // Unknown takes the disabled label, and its text colour (gray_40) differs from its icon
        // and HD colour (gray_60).
        putResTuple(
            AccessPointWifiGroupEnum.UNKNOWN.value,
            ResTuple(
                icon = GlyphConstants.WIFI_OFF,
                iconHd = GlyphConstants.WIFI_OFF,
                color = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_60),
                str = context.getString(com.lorvirio.alarmmobile.android.R.string.iq_router_disabled),
                colorHd = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_60),
                colorText = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_40),
            ))
    }
}
