/*
 * Base FlexibleAdapter item carrying an immutable id, title and highlight flag for its subclasses.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.viewholders.FlexibleViewHolder

abstract class AbstractItem<VH : FlexibleViewHolder>(
    val id: Int,
    val title: String,
    val isHighlighted: Boolean
) : AbstractFlexibleItem<VH>()
