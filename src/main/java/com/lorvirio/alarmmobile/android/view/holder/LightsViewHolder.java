/*
 * Holder for a light's card in scene editing: the base constructor inflates lights_row into the
 * content stub, and this constructor then finds the name labels, the dimmer seek bar and its
 * label, the glyph with its frame and color badge, and the on and off buttons inside it.
 */
package com.lorvirio.alarmmobile.android.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.scenes.ui.SceneActionButtonResources;

public class LightsViewHolder extends ScenesViewHolder
{
	public TextView mmLightName;
	public TextView mmLightNameCenter;
	public TextView mmDimmerLabel;
	public SeekBar mmDimmer;
	public ImageView mmLightGlyph;
	public View mmLightGlyphFrame;
	public View mmLightColorBadge;
	public LinearLayout mmOnButton;
	public LinearLayout mmOffButton;

	public LightsViewHolder(LinearLayout view, SceneActionButtonResources scenesActionButtonResources)
	{
		super(view, scenesActionButtonResources);
		// These lookups must come after super, since the views live in the layout inflated there;
		// a missing id leaves a field null, and a wrong view type throws ClassCastException at the
		// cast.
		mmLightGlyph = (ImageView) view.findViewById(R.id.light_row_light_glyph);
		mmLightGlyphFrame = view.findViewById(R.id.light_row_light_glyph_frame);
		mmLightColorBadge = view.findViewById(R.id.light_row_light_color_badge);
		mmLightName = (TextView) view.findViewById(R.id.light_row_light_name);
		mmLightNameCenter = (TextView) view.findViewById(R.id.light_row_light_name_center);
		mmDimmer = (SeekBar) view.findViewById(R.id.light_row_light_dimmer);
		mmDimmerLabel = (TextView) view.findViewById(R.id.light_row_light_dimmer_label);
		mmOnButton = (LinearLayout) view.findViewById(R.id.light_row_light_on_button);
		mmOffButton = (LinearLayout) view.findViewById(R.id.light_row_light_off_button);
	}

	@Override
	protected int getLayoutResource()
	{
		return R.layout.lights_row;
	}

	@Override
	protected int getInflateId()
	{
		return R.id.light_options_linear_layout;
	}
}
