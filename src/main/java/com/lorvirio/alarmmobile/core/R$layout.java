/*
 * Holds layout resource ids; alarm_text_row is the layout AlarmTextRowBinding.inflate inflates.
 */
package com.lorvirio.alarmmobile.core;

public final class R$layout {
  public static int alarm_text_row = 2131558515;

  public static int location_issues_fragment = 2131559116;
}
