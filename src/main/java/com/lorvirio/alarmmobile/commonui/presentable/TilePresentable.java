package com.lorvirio.alarmmobile.commonui.presentable;

import androidx.fragment.app.DialogFragment;

import com.lorvirio.alarmmobile.util.Behavior;

/**
 * Interface for DiffUtil to compare tiles based on ids or other items.
 */
public interface TilePresentable extends UpdatablePresentable {

  /**
   * Used as basis for DiffUtil.DiffCallback.areItemsTheSame.
   */
  int getTileId();

  /**
   * Returns the customer id (Account id).
   */
  int getCustomerId();

  /**
   * Returns the number of columns this tile should take up in a {@code GridLayoutManager}.
   */
  int getSpan();

  /**
   * Sets the number of columns this tile should take up in a {@code GridLayoutManager}.
   * Call this method before {@code onBindViewHolder}.
   */
  void setSpan(int span);

  /**
   * Behavior to get invoked after a dialog dismiss.
   */
  Behavior getOnDialogFinishedBehavior();

  /**
   * Gets the behavior to be invoked on tile click.
   */
  Behavior getOnClickBehavior();

  /**
   * Gets the behavior to be invoked on tile long click.
   */
  Behavior getOnLongClickBehavior();

  /**
   * Returns a {@code DialogFragment}.
   * Never call this method prior to {@code TileHolder.bind} to keep tile setup lazy.
   */
  DialogFragment getDialogFragment(int requestCode, String tag);

  /**
   * Should this device be hidden from peek?
   * @return true if hidden, false otherwise
   */
  boolean isHiddenFromPeek();
}
