/*
 * Holds string resource ids for the close and go-to-settings labels and for five location issue
 * messages, each as a static int.
 */
package com.lorvirio.alarmmobile.core;

public final class R$string {
  public static int close = 2131953399;

  public static int go_to_settings = 2131954092;

  public static int location_issue_battery = 2131954478;

  public static int location_issue_battery_app_specific = 2131954479;

  public static int location_issue_location_accuracy = 2131954480;

  public static int location_issue_location_services_off = 2131954481;

  public static int location_issue_wifi_off = 2131954482;
}
