/*
 * Maps RecyclerView's custom XML attribute names to generated integer resource ids; the same
 * values reappear, in a fixed order, inside R$styleable.RecyclerView.
 */
package androidx.recyclerview;

public final class R$attr {
  /**
   * Its value equals entry 3 of R$styleable.RecyclerView.
   */
  public static int fastScrollEnabled = 2130969128;
  
  public static int fastScrollHorizontalThumbDrawable = 2130969129;
  
  public static int fastScrollHorizontalTrackDrawable = 2130969130;
  
  public static int fastScrollVerticalThumbDrawable = 2130969131;
  
  public static int fastScrollVerticalTrackDrawable = 2130969132;
  
  public static int layoutManager = 2130969345;
  
  public static int recyclerViewStyle = 2130969758;
  
  public static int reverseLayout = 2130969767;
  
  public static int spanCount = 2130969880;
  
  public static int stackFromEnd = 2130969891;
}
