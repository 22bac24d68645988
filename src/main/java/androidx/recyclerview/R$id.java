/*
 * Declares one generated id resource, item_touch_helper_previous_elevation, as an integer
 * constant.
 */
package androidx.recyclerview;

public final class R$id {
  public static int item_touch_helper_previous_elevation = 2131364315;
}
