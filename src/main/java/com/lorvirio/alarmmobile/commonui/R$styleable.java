/*
 * Each int array lists the attributes passed to obtainStyledAttributes, and the int named
 * Prefix_attr indexes the array named Prefix. Every array has one element, so 0 is the only valid
 * index.
 */
package com.lorvirio.alarmmobile.commonui;

public final class R$styleable {
    public static int ActionBarItem_icon = 0;

    public static int BrandedCheckBox_useRoundCheckBox = 0;

    public static int IncrementalSeekBar_incrementPercent = 0;

    public static int[] ActionBarItem = { 2130969244 };

    public static int[] BrandedCheckBox = { 2130970153 };

    public static int[] IncrementalSeekBar = { 2130969266 };

    public static int[] TintableImageView = { 2130969263 };

    public static int TintableImageView_imageTint = 0;
}
