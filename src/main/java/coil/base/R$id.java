/*
 * Declares one generated id resource, coil_request_manager, as an integer constant.
 */
package coil.base;

public final class R$id {
  public static int coil_request_manager = 2131363053;
}
