/*
 * Attribute index constants, together with the attribute arrays they index, for three styleables.
 * Each index counts up from zero within its prefix and matches the array of that name:
 * DSPlayerView has four entries at 0 to 3, DSProgressBar has seven at 0 to 6, and DSScrubberView
 * has two at 0 and 1.
 */
package com.lorvirio.alarmmobile.dailysummary;

public final class R$styleable {
  public static int DSPlayerView_pauseIcon = 0;

  public static int DSPlayerView_playIcon = 1;

  public static int DSPlayerView_playPauseIconDimen = 2;

  public static int DSPlayerView_playPauseIconTint = 3;

  public static int DSProgressBar_backgroundColor = 0;

  public static int DSProgressBar_barThickness = 1;

  public static int DSProgressBar_overlayColor = 2;

  public static int DSProgressBar_playHeadColor = 3;

  public static int DSProgressBar_playHeadHeight = 4;

  public static int DSProgressBar_playHeadThickness = 5;

  public static int DSProgressBar_progressColor = 6;

  public static int DSScrubberView_fadingEdgeColor = 0;

  public static int DSScrubberView_fadingEdgeLength = 1;

  public static int[] DSPlayerView = { 2130969686, 2130969701, 2130969702, 2130969703 };

  public static int[] DSProgressBar = { 2130968667, 2130968695, 2130969665, 2130969698, 2130969699, 2130969700, 2130969740 };

  public static int[] DSScrubberView = { 2130969126, 2130969127 };
}
