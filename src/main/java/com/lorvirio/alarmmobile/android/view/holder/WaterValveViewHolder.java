/*
 * Holder for a water valve's card in scene editing; the base constructor inflates
 * water_valve_buttons_layout into the content stub and locates its root by the same-named id.
 */
package com.lorvirio.alarmmobile.android.view.holder;

import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.scenes.ui.SceneActionButtonResources;

public class WaterValveViewHolder extends ScenesViewHolder
{
	public WaterValveViewHolder(LinearLayout view, SceneActionButtonResources scenesActionButtonResources)
	{
		super(view, scenesActionButtonResources);
	}

	@Override
	protected int getLayoutResource()
	{
		return R.layout.water_valve_buttons_layout;
	}

	@Override
	protected int getInflateId()
	{
		return R.id.water_valve_buttons_layout;
	}
}
