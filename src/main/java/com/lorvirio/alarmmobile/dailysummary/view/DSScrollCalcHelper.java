package com.lorvirio.alarmmobile.dailysummary.view;

import android.text.TextUtils;

import com.lorvirio.alarmmobile.dailysummary.model.DSEvent;

import java.util.ArrayList;

public class DSScrollCalcHelper {
  private final int mItemHeight;
  private final int mItemMargin;
  private final int mContainerWidth;
  private final ArrayList<DSEvent> mEvents;

  public DSScrollCalcHelper(
      int itemHeight, int itemMargin, int containerWidth, ArrayList<DSEvent> events) {
    this.mItemHeight = itemHeight;
    this.mItemMargin = itemMargin;
    this.mContainerWidth = containerWidth;
    this.mEvents = events;
  }

  private int getWidth(int start, int length) {
    int width = 0;

    // length is an exclusive end index, so this sums items start through length - 1.
    for (int i = start; i < length; i++) {
      width += getItemWidth(i);
    }

    return width;
  }

  private int getItemWidth(int index) {
    // Example: height 80, margin 8 gives 108 for an item with media, 48 without.
    return ((!TextUtils.isEmpty(mEvents.get(index).getMediaUrl())) ? (mItemHeight * 5 / 4)
        : (mItemHeight / 2)) + mItemMargin;
  }

  private int scrollMax(int lastItem) {
    int widthByTheEnd = getWidth(lastItem, mEvents.size());

    // The remaining width is capped at one container width.
    return (widthByTheEnd > mContainerWidth) ? mContainerWidth : widthByTheEnd;
  }

  /**
   * Calculates how many pixels to scroll to move on from the currently shown items.
   *
   * @return the width of the remaining items when it is smaller than the container width,
   *     otherwise the width of the items from firstItem up to lastItem.
   */
  public int scrollBy(int firstItem, int lastItem) {
    int maxScroll = scrollMax(lastItem);
    int nextItemScroll = mContainerWidth - getWidth(firstItem, lastItem);

    // When the rest fits, scroll exactly to the end. Otherwise this works out to
    // getWidth(firstItem, lastItem).
    return (maxScroll < mContainerWidth) ? maxScroll : (maxScroll - nextItemScroll);
  }
}
