/*
 * Button configuration for two-button lock-style cards, given as four parallel arrays indexed by
 * button position.
 */
package com.lorvirio.alarmmobile.android.view.holder;

import com.lorvirio.alarmmobile.android.R;

public class CommonAdapterHelper extends ScenesEditDeviceAdapterHelper
{
	@Override
	public int[] getButtonDeviceStates()
	{
		// Index 0 is the left button, sent as state 3 with the lock_unlocked color; index 1 is the
		// right button, state 2, with lock_locked.
		return new int[] {3, 2};//UNLOCK, LOCK
	}

	@Override
	public int[] getButtonBackgroundOnResourceIds()
	{
		return new int[]{R.drawable.background_locks_button_left_highlighted, R.drawable.background_locks_button_right_highlighted};
	}

	@Override
	public int[] getButtonBackgroundOffResourceIds()
	{
		return new int[]{R.drawable.background_button_left, R.drawable.background_button_right};
	}

	@Override
	public int[] getButtonColors()
	{
		return new int[]{R.color.lock_unlocked, R.color.lock_locked};
	}
}
