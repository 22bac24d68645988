/*
 * Maps AlarmRowView attributes to their index in the AlarmRowView attribute array, so index 0
 * through 5 follows the array order.
 */
package com.lorvirio.alarmmobile.core;

public final class R$styleable {
  /**
   * Has no initializer, so it takes the default 0, the first position in the AlarmRowView array.
   */
  public static int AlarmRowView_rowGlyph;

  public static int AlarmRowView_rowGlyphTint = 1;

  public static int AlarmRowView_rowText = 2;

  public static int AlarmRowView_showArrow = 3;

  public static int AlarmRowView_showBottomDivider = 4;

  public static int AlarmRowView_showTopDivider = 5;

  public static int[] AlarmRowView = { 2130969774, 2130969775, 2130969777, 2130969828, 2130969830, 2130969850 };
}
