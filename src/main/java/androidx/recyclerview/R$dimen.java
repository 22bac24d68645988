/*
 * Generated dimension resource ids for fast-scroll sizes and item drag or swipe limits; each int
 * resolves to a concrete size through Resources at runtime.
 */
package androidx.recyclerview;

public final class R$dimen {
  public static int fastscroll_default_thickness = 2131165713;
  
  public static int fastscroll_margin = 2131165714;
  
  public static int fastscroll_minimum_range = 2131165715;
  
  public static int item_touch_helper_max_drag_scroll_per_frame = 2131165766;
  
  public static int item_touch_helper_swipe_escape_max_velocity = 2131165767;
  
  public static int item_touch_helper_swipe_escape_velocity = 2131165768;
}
