/*
 * Supplies the "add scene" entry for a scene list. It wraps a newly created action set, shows a
 * localized label, the add glyph and a day/night black icon color, and passes the click behavior
 * and the empty-execution flag through to the base scene presentable.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.util.ActionsUtils;
import com.lorvirio.alarmmobile.util.Behavior;

/**
 * A presentable option for adding scenes.
 */

public class AddScenePresentable extends BaseSceneRecyclableListItemPresentable {
    private final String mSceneName;

    public AddScenePresentable(Context context, Behavior behavior, boolean shouldAllowEmptySceneExecution) {
        super(ActionsUtils.createNewActionSet(), behavior, shouldAllowEmptySceneExecution);
        // The label is resolved once here, so later getPrimaryText calls need no Context.
        mSceneName = context.getString(R.string.add_scene);
    }

    @Override
    public String getPrimaryText() {
        return mSceneName;
    }

    @Override
    public int getSceneImageId() {
        return GlyphConstants.ADD;
    }

    @Override
    public int getSceneColor(Context context) {
        return ContextCompat.getColor(context, R.color.action_icon_black_daynight);
    }
}
