/*
 * Describes RecyclerView's styleable attribute set: the RecyclerView array lists attribute ids,
 * and each RecyclerView_* constant is an index into that array, so values in a TypedArray obtained
 * with this array are read at those positions.
 */
package androidx.recyclerview;

public final class R$styleable {
  public static int RecyclerView_android_clipToPadding = 1;
  
  public static int RecyclerView_android_descendantFocusability = 2;
  
  public static int RecyclerView_android_orientation = 0;
  
  public static int RecyclerView_fastScrollEnabled = 3;
  
  public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
  
  public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
  
  public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
  
  public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
  
  public static int RecyclerView_layoutManager = 8;
  
  public static int RecyclerView_reverseLayout = 9;
  
  public static int RecyclerView_spanCount = 10;
  
  public static int RecyclerView_stackFromEnd = 11;
  
  /**
   * Order matters: entry 3, 2130969128, equals R$attr.fastScrollEnabled, which matches
   * RecyclerView_fastScrollEnabled = 3.
   */
  public static int[] RecyclerView = { 
      16842948, 16842987, 16842993, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969345, 2130969767, 
      2130969880, 2130969891 };
}
