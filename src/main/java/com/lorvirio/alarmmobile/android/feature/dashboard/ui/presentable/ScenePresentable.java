/*
 * Shows a scene, an ActionSet, as a list row. The primary text is the action set's name, and the
 * glyph is looked up from its image name through GlyphConstantsConverter. The colour comes from
 * the ActionSet extension, which needs a Context to resolve it.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import android.content.Context;

import com.lorvirio.alarmmobile.android.feature.scenes.util.ActionSetExtensionsKt;
import com.lorvirio.alarmmobile.android.util.GlyphConstantsConverter;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.util.Behavior;

public class ScenePresentable extends BaseSceneRecyclableListItemPresentable
{
    public ScenePresentable(ActionSet actionSet, Behavior behavior, boolean checkable)
    {
        // The base keeps the action set as mActionSet, which all three getters below read.
        super(actionSet, behavior, checkable);
    }

    @Override
    public String getPrimaryText()
    {
        return mActionSet.getActionSetName();
    }

    @Override
    public int getSceneImageId()
    {
        return GlyphConstantsConverter.GlyphConstantFromName(mActionSet.getActionSetImage());
    }

    @Override
    public int getSceneColor(Context context)
    {
        return ActionSetExtensionsKt.getActionSetImageColor(mActionSet, context);
    }
}
