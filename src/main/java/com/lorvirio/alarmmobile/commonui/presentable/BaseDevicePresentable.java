/*
 * Holds the shared state of a device tile: the wrapped item, its resource collection, customer id,
 * write permission and the click, long-click and dialog-finished behaviors. It answers most
 * presentable queries with fixed defaults and leaves item-specific ones, such as getId, icons and
 * status, to subclasses. Enabled state combines permission with supportsRemoteControl, so a
 * subclass that overrides the latter also changes isEnabled. Span, action icon and action behavior
 * can be changed after construction through their setters.
 */
package com.lorvirio.alarmmobile.commonui.presentable;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.lorvirio.alarmmobile.commonui.R;
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.util.Behavior;

public abstract class BaseDevicePresentable<T, RS extends BaseResourcesCollection, S> implements DevicePresentable<S>,
    ActionablePresentable {
  protected T mItem;
  protected RS mResources;
  protected int mCustomerId;
  protected boolean mHasWritePermission;
  protected Behavior mOnClickBehavior;
  protected Behavior mOnLongClickBehavior;
  protected Behavior mOnDialogFinishedBehavior;
  /**
   * Defaults to one column until setSpan is called.
   */
  private int mSpanSize = 1;
  private final boolean mIsEditable;
  /**
   * Zero until setActionIcon is called. mOnActionBehavior likewise stays null until it is set.
   */
  @DrawableRes private int mActionIcon;
  protected Behavior<ActionablePresentable> mOnActionBehavior;

  public BaseDevicePresentable(T item, RS resources, int customerId, boolean hasWritePermission,
      Behavior onClickBehavior, Behavior onLongClickBehavior, Behavior onDialogFinishedBehavior,
      boolean isEditable) {
    mItem = item;
    mResources = resources;
    mCustomerId = customerId;
    mHasWritePermission = hasWritePermission;
    mOnClickBehavior = onClickBehavior;
    mOnLongClickBehavior = onLongClickBehavior;
    mOnDialogFinishedBehavior = onDialogFinishedBehavior;
    mIsEditable = isEditable;
  }

  public T getItem() {
    return mItem;
  }

  @Override
  public int getCustomerId() {
    return mCustomerId;
  }

  @Override
  public boolean isEnabled() {
    // Both must hold. A user without write permission gets a disabled tile even for a
    // remote-controllable device, and a device that does not support remote control is disabled
    // even with permission.
    return mHasWritePermission && supportsRemoteControl();
  }

  @Override
  public int getSpan() {
    return mSpanSize;
  }

  @Override
  public void setSpan(int spanSize) {
    mSpanSize = spanSize;
  }

  @Override
  public int getTileId() {
    // The tile id is the device id from the subclass, so two presentables wrapping the same device
    // id share a tile id.
    return getId();
  }

  @Override
  public Behavior getOnClickBehavior() {
    return mOnClickBehavior;
  }

  @Override
  public Behavior getOnLongClickBehavior() {
    return mOnLongClickBehavior;
  }

  @Override
  public Behavior getOnDialogFinishedBehavior() {
    return mOnDialogFinishedBehavior;
  }

  @Override
  public int getActionIcon() {
    return mActionIcon;
  }

  @Override
  public void setActionIcon(int actionIcon) {
    mActionIcon = actionIcon;
  }

  @Override
  public Behavior<ActionablePresentable> getOnActionBehavior() {
    return mOnActionBehavior;
  }

  @Override
  public void setOnActionBehavior(Behavior<ActionablePresentable> onActionBehavior) {
    mOnActionBehavior = onActionBehavior;
  }

  /**
   * The methods from here down return neutral defaults that subclasses override as needed: not
   * hidden, enrolled, no error, no extra color, no icon URL, empty accessibility text, not polling
   * and no malfunction.
   */
  @Override
  public boolean isHiddenFromPeek() {
    return false;
  }

  @Override
  public boolean isSecurelyEnrolled() {
    return true;
  }

  @StringRes
  @Override
  public int getDeviceErrorStringResId() {
    return 0;
  }

  @Override
  public int getDeviceStatusDescriptionColor() {
    return 0;
  }

  @Override
  public String getIconUrl() {
    return null;
  }

  @Override
  public CharSequence getContentDescription() {
    return "";
  }

  @Override
  public CharSequence getActionDescription() {
    return "";
  }

  @Override
  public int getAccessibilityInstructionRes() {
    return R.string.empty_string;
  }

  @Override
  public boolean supportsRemoteControl() {
    return true;
  }

  @Override
  public boolean hasDeviceErrorText() {
    return false;
  }

  @Override
  public boolean isDevicePolling() {
    return false;
  }

  @Override
  public boolean isInMalfunction() {
    return false;
  }
}
