/*
 * Response to saving an action set, holding the list of scene edit consequence items returned with
 * it.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;

public class SaveActionSetResponse extends BaseResponse {
    private ArrayList<SceneEditConsequenceItem> sceneEditConsequenceItems;

    public SaveActionSetResponse() {
    }

    public ArrayList<SceneEditConsequenceItem> getSceneEditConsequenceItems() {
        return sceneEditConsequenceItems;
    }

    public void setSceneEditConsequenceItems(ArrayList<SceneEditConsequenceItem> list) {
        this.sceneEditConsequenceItems = list;
    }

    /**
     * Returns false whatever the content, so a save result always reports that it should not be
     * cached.
     */
    @Override
    public boolean shouldCacheResponse() {
        return false;
    }
}
