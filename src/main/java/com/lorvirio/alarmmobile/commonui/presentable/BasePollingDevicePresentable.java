/*
 * Derives polling state from the set of ids with pending commands, which subclasses supply through
 * getPollingIds. Subclasses must also say which state a device is expected to reach while its
 * command is pending.
 */
package com.lorvirio.alarmmobile.commonui.presentable;

import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.commonui.polling.PollingIdProvider;
import com.lorvirio.alarmmobile.util.Behavior;

public abstract class BasePollingDevicePresentable<T, R extends BaseResourcesCollection, S> extends
    BaseDevicePresentable<T, R, S> implements PollingIdProvider {

  public BasePollingDevicePresentable(int customerId, boolean hasWritePermission, Behavior onClickBehavior,
    Behavior onLongClickBehavior, Behavior onDialogFinishedBehavior, T item, R resources, boolean isEditable) {
    super(item, resources, customerId, hasWritePermission, onClickBehavior, onLongClickBehavior,
        onDialogFinishedBehavior, isEditable);
  }

  @Override
  public boolean isPolling() {
    // True when at least one id, for any device, has a pending command.
    return getPollingIds().size() > 0;
  }

  @Override
  public boolean isPollingForId(int itemId) {
    return getPollingIds().contains(itemId);
  }

  /**
   * @return the device's desired state.
   */
  protected abstract S getDesiredState();
}
