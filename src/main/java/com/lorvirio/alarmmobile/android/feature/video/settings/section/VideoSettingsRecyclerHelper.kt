/*
 * Adds a padding decoration and a divider decoration to a RecyclerView, built from a dimension and
 * a drawable resource, and keeps one layout manager state between saveState and restoreState calls
 * on the same helper instance. restoreState does nothing until saveState has stored a non-null
 * state.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section

import android.os.Parcelable
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R.drawable
import com.lorvirio.alarmmobile.commonui.R.dimen

/**
 * Collection of [RecyclerView]-related methods for decorating the list and keeping its layout manager state.
 */
class VideoSettingsRecyclerHelper {

  /**
   * Overwritten by each saveState call, with null when the RecyclerView has no layout manager;
   * restoreState never clears it, so later restores reapply the same state.
   */
  private var lmState: Parcelable? = null

  fun addDecorations(
    recyclerView: RecyclerView,
    @DimenRes paddingRes: Int = dimen.margin_small,
    @DrawableRes dividerRes: Int = drawable.video_settings_section_item_divider
  ) {
    val context = recyclerView.context

    val dividerPadding = context.resources.getDimensionPixelSize(paddingRes)
    val dividerDecoration = VideoSettingsSectionItemPaddingDecoration(dividerPadding)
    val divider = ContextCompat.getDrawable(context, dividerRes)
    val paddingDecoration = VideoSettingsSectionItemDividerDecoration(divider)

    // Each call to addDecorations adds another pair, and the padding decoration is always added
    // before the divider decoration.
    recyclerView.addItemDecoration(dividerDecoration)
    recyclerView.addItemDecoration(paddingDecoration)
  }

  fun saveState(recyclerView: RecyclerView) {
    lmState = recyclerView.layoutManager?.onSaveInstanceState()
  }

  fun restoreState(recyclerView: RecyclerView) {
    lmState?.let { lm ->
      recyclerView.layoutManager?.onRestoreInstanceState(lm)
    }
  }
}
