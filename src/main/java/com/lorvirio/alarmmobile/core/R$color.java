/*
 * Holds static int resource ids for two color resources.
 */
package com.lorvirio.alarmmobile.core;

public final class R$color {
  public static int black_20 = 2131099827;

  public static int black_40 = 2131099828;
}
