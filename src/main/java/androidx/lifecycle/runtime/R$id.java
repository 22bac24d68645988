/*
 * Exposes one generated integer resource id, view_tree_lifecycle_owner, to the lifecycle runtime.
 */
package androidx.lifecycle.runtime;

public final class R$id {
  public static int view_tree_lifecycle_owner = 2131366936; 
}
