/*
 * Holds the view ids that the two binding classes look up with ViewBindings.findChildViewById: the
 * row_* ids match AlarmTextRowBinding and the location_issue* ids match
 * LocationIssuesFragmentBinding.
 */
package com.lorvirio.alarmmobile.core;

public final class R$id {
  public static int location_issue_battery = 2131364509;

  public static int location_issue_battery_app_specific = 2131364510;

  public static int location_issue_location_services = 2131364511;

  public static int location_issue_wifi_off = 2131364512;

  public static int location_issues_description = 2131364513;

  public static int location_issues_row_divider_top = 2131364514;

  /**
   * The five row_* ids below name the children bind() requires in an alarm_text_row layout.
   */
  public static int row_arrow = 2131365583;

  public static int row_divider_bottom = 2131365589;

  public static int row_divider_top = 2131365590;

  public static int row_glyph = 2131365591;

  public static int row_text = 2131365601;
}
