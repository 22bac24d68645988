/*
 * Holds one integer resource id, rtl_angle_rotation_y, as a static int.
 */
package com.lorvirio.alarmmobile.core;

public final class R$integer {
  public static int rtl_angle_rotation_y = 2131427489;
}
