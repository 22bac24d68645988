/*
 * Binds one scene tile: the name text, an icon drawn from the scene's image resource and tinted
 * with its color, and an optional click handler that reports the scene back to the listener.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.BaseSceneRecyclableListItemPresentable;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;

public class SceneViewHolder extends BaseRecyclableItemViewHolder<BaseSceneRecyclableListItemPresentable, OnRecyclerViewClickListener<BaseSceneRecyclableListItemPresentable>> {

    public TextView mSceneName;
    public ImageView mSceneIcon;
    public View mSceneRing;

    /**
     * Views are looked up once here and reused on every bind, as recycling expects.
     */
    public SceneViewHolder(View itemView) {
        super(itemView);
        mSceneName = itemView.findViewById(R.id.scene_name);
        mSceneIcon = itemView.findViewById(R.id.scene_icon);
        mSceneRing = itemView.findViewById(R.id.scene_color_ring);
    }

    @Override
    public void onBind(final BaseSceneRecyclableListItemPresentable scene, final OnRecyclerViewClickListener<BaseSceneRecyclableListItemPresentable> sceneListener) {
        mSceneName.setText(scene.getPrimaryText());
        mSceneIcon.setImageResource(scene.getSceneImageId());
        // SRC_IN keeps the icon's shape but replaces its pixels with the scene color, so any image
        // resource renders as a single-color glyph.
        BaseBrandingUtils.setColorFilter(
                mSceneIcon, scene.getSceneColor(itemView.getContext()),
                PorterDuff.Mode.SRC_IN);

        // The handler captures this bind's scene, so after recycling a click reports the scene
        // that was bound last.
        if (sceneListener != null) {
              View clickableArea = itemView.findViewById(R.id.tile_clickable_layout);
              clickableArea.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      sceneListener.onItemClicked(scene);
                  }
              });
          }
    }
}
