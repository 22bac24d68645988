package com.lorvirio.alarmmobile.presentation.presentable

import com.lorvirio.alarmmobile.commonui.presentable.TilePresentable
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * A [TilePresentable] that provides the fragment of its feature screen.
 */
interface TilePresentableWithFragment : TilePresentable {
    /**
     * Returns the fragment that shows this tile's feature screen.
     */
    fun getFeatureScreenFragment(): AlarmFragment?
}
