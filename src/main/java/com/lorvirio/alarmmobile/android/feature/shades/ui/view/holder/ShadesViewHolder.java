/*
 * Holds the views of one shades row, reusing the lights row layout and its view ids. The scenes
 * base holder sets up the shared action buttons first. This constructor then looks up the shade
 * glyph, the name labels, the seek bar and its label, and swaps in shade icons.
 */
package com.lorvirio.alarmmobile.android.feature.shades.ui.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.scenes.ui.SceneActionButtonResources;
import com.lorvirio.alarmmobile.android.view.holder.ScenesViewHolder;

public class ShadesViewHolder extends ScenesViewHolder {
    public ImageView mShadeGlyph;
    public View mShadeGlyphFrame;
    public TextView mShadeName;
    public TextView mShadeNameCenter;
    public SeekBar mSeekBar;
    public TextView mSeekBarLabel;

    /**
     * The inherited mmButtonGlyphs is indexed at 0 and 1 below, so it must hold at least two
     * entries once the base constructor returns. If the layout lacks any id looked up here,
     * findViewById returns null, and the glyph calls below throw.
     */
    public ShadesViewHolder(LinearLayout relativeLayout, SceneActionButtonResources resources) {
        super(relativeLayout, resources);

        mShadeGlyph = (ImageView) relativeLayout.findViewById(R.id.light_row_light_glyph);
        mShadeGlyphFrame = relativeLayout.findViewById(R.id.light_row_light_glyph_frame);
        mShadeName = (TextView) relativeLayout.findViewById(R.id.light_row_light_name);
        mShadeNameCenter = (TextView) relativeLayout.findViewById(R.id.light_row_light_name_center);
        mSeekBar = (SeekBar) relativeLayout.findViewById(R.id.light_row_light_dimmer);
        mSeekBarLabel = (TextView) relativeLayout.findViewById(R.id.light_row_light_dimmer_label);

        // The row glyph always starts with the closed icon, whatever the shade's actual state.
        mShadeGlyph.setImageResource(R.drawable.icn_shades_closed);

        // Button 0 gets the closed icon and button 1 the open icon, the same closed-then-open
        // order as ShadesAdapterHelper's arrays.
        mmButtonGlyphs[0].setImageResource(R.drawable.icn_shades_closed);
        mmButtonGlyphs[1].setImageResource(R.drawable.icn_shades_open);

    }

    /**
     * Both hooks point the base holder at the lights row layout and its options container, so
     * shade rows share the lights row structure.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.lights_row;
    }

    @Override
    protected int getInflateId() {
        return R.id.light_options_linear_layout;
    }
}
