/*
 * Water-valve variant of the lock button configuration: the two device states {3, 2} are
 * inherited, while backgrounds and colors are replaced.
 */
package com.lorvirio.alarmmobile.android.view.holder;

import com.lorvirio.alarmmobile.android.R;

public class WaterValveAdapterHelper extends CommonAdapterHelper
{
	@Override
	public int[] getButtonBackgroundOnResourceIds()
	{
		return new int[]{R.drawable.background_water_valve_button_left_highlighted, R.drawable.background_water_valve_button_right_highlighted};
	}

	@Override
	public int[] getButtonBackgroundOffResourceIds()
	{
		return new int[]{R.drawable.background_button_left_with_right_line, R.drawable.background_button_right};
	}

	@Override
	public int[] getButtonColors()
	{
		// Index 0, state 3, gets water_valve_open; index 1, state 2, gets water_valve_closed.
		return new int[]{R.color.water_valve_open, R.color.water_valve_closed};
	}
}
