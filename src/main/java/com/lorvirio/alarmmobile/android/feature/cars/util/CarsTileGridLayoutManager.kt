package com.lorvirio.alarmmobile.android.feature.cars.util

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * Displays cars tiles in a grid, two columns by default, without vertical scrolling.
 */
class CarsTileGridLayoutManager constructor(
  context: Context,
  spanCount: Int = DEFAULT_SPAN_COUNT
) : GridLayoutManager(context, spanCount) {

  /**
   * The grid never scrolls vertically itself; all its rows are laid out at once.
   */
  override fun canScrollVertically(): Boolean {
    return false
  }

  companion object {

    private const val DEFAULT_SPAN_COUNT = 2
  }
}
