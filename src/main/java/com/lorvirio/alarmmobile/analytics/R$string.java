/*
 * Generated string resource ids for network-type labels such as Wi-Fi, Ethernet, cellular
 * generations, not connected and no permission; each resolves to text through Resources.
 */
package com.lorvirio.alarmmobile.analytics;

public final class R$string {
  public static int cellular = 2131953316;
  
  public static int cellular_2g = 2131953317;
  
  public static int cellular_3g = 2131953318;
  
  public static int cellular_5g = 2131953319;
  
  public static int cellular_lte = 2131953320;
  
  public static int ethernet = 2131953845;
  
  public static int no_permission = 2131955072;
  
  public static int not_connected = 2131955167;
  
  public static int unknown_network = 2131956220;
  
  public static int wifi = 2131956520;
}
