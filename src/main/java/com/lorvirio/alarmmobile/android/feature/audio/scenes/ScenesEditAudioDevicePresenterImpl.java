/*
 * Lets the user pick which audio zones a scene's action set turns on, turns off or mutes, and
 * writes the choice back into the shared ActionSet. The zone and source lists are built from a
 * GetAudioControllersResponse, either the cached one or one requested fresh. A requested result
 * arrives through onUpdate, which rebuilds the lists and pushes them to the view. The view calls
 * onCreateViewCalled before onStartCalled, because the start step switches on the action type
 * stored there. Checkbox and volume changes are kept in the zone adapter items, and
 * onDoneMenuItemClicked merges them with the action set's other zone actions before finishing the
 * fragment.
 */
package com.lorvirio.alarmmobile.android.feature.audio.scenes;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.audio.businessobject.adapteritem.AudioScenesAdapterItem;
import com.lorvirio.alarmmobile.android.util.ActionsUtils;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioFavoriteItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceFavoriteItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.model.audio.client.AudioClient;
import com.lorvirio.alarmmobile.model.audio.client.AudioClientImpl;
import com.lorvirio.alarmmobile.model.audio.webservice.response.ActionAudioZone;
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Presenter implementation for {@link ScenesEditAudioDeviceView}.
 */
public class ScenesEditAudioDevicePresenterImpl extends AlarmPresenterImpl<ScenesEditAudioDeviceView, AudioClient> implements ScenesEditAudioDevicePresenter {

    /**
     * Action set being edited. onDoneMenuItemClicked replaces its audio zone actions in place and
     * hands the same object to finishFragment.
     */
    private ActionSet mActionSet;
    /**
     * One item per zone of every controller, in response order; positions passed in by the view
     * index this list. Set to null on a source change until the next rebuild.
     */
    private ArrayList<AudioZoneAdapterItem> mAudioZoneAdapterItems;
    /**
     * Set in onCreateViewCalled. 3 shows the turn-on view and uses play actions, 2 uses turn-off
     * actions and 30 uses mute actions; any other value ends the fragment in onStartCalled.
     */
    private int mActionType;
    private boolean mIsEditMode;
    private AudioSourceFavoriteItem mSelectedSourceOrFavorite;
    private GetAudioControllersResponse mLatestResponse;
    /**
     * False while a controllers request is outstanding, and true once
     * setAudioScenesAndZonesAdapterItems has finished building the lists.
     */
    private boolean isReadyToDisplayZones;
    /**
     * Sources that pass canShowInEditScenes plus all favorites, across all controllers. These are
     * offered in the selection dialog and used to match ids to display names.
     */
    private ArrayList<AudioScenesAdapterItem> mAudioScenesAdapterItems;

    public ScenesEditAudioDevicePresenterImpl(AlarmApplication alarmApplication, ActionSet actionSet) {
        super(alarmApplication);

        mActionSet = actionSet;

        // With a cached response the lists are built right away; otherwise a request is sent and
        // onUpdate builds them when the response arrives.
        mLatestResponse = mAlarmApplication.getCachedResponse(GetAudioControllersResponse.class);
        if (mLatestResponse == null) {
            isReadyToDisplayZones = false;
            if (getView() != null) {
                getView().showProgressIndicatorForZones();
            }

            if (getClient() == null) {
                createClient();

            }
            getClient().doGetAudioControllersRequest(mAlarmApplication.getSelectedCustomerId(), true);

        }
        else {
            setAudioScenesAndZonesAdapterItems();

        }

    }

    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle bundle) {
        // Responses of any other type are ignored.
        if (response instanceof GetAudioControllersResponse) {
            isReadyToDisplayZones = false;
            if (getView() != null) {
                getView().showProgressIndicatorForZones();
            }
            mLatestResponse = (GetAudioControllersResponse) response;
            // Rebuilding recomputes the checked, enabled and warning states from the action set
            // and the current selection, so unsaved checkbox changes in the old items are
            // discarded.
            setAudioScenesAndZonesAdapterItems();
            if (getView() != null) {
                getView().setAudioZonesAdapter(mAudioZoneAdapterItems);
                // The turn-on view is shown again, with the hint only when not editing an existing
                // scene.
                if (mActionType == 3) {
                    getView().showTurnOnZonesView(!mIsEditMode);
                }
            }

        }

    }

    @Override
    protected AudioClient createClient() {
        return new AudioClientImpl(mAlarmApplication, mRequestProcessor, this);
    }

    @Override
    public void onCreateViewCalled(int actionType, String sourceOrFavoriteId, boolean isEditMode) {
        mActionType = actionType;
        mIsEditMode = isEditMode;

        // The source or favorite id is only used while nothing is selected yet. After that, it is ignored.
        if (mSelectedSourceOrFavorite == null && sourceOrFavoriteId != null && mAudioScenesAdapterItems != null) {
            // Matching is by unique id, and the first item with that id wins. If the lists are not
            // built yet, nothing is selected on this call.
            for (AudioScenesAdapterItem scenesAdapterItem : mAudioScenesAdapterItems) {
                if (sourceOrFavoriteId.equals(scenesAdapterItem.getSourceFavoriteItem().getUniqueId())) {
                    mSelectedSourceOrFavorite = scenesAdapterItem.getSourceFavoriteItem();
                    break;

                }

            }

        }

    }

    @Override
    public void onStartCalled() {
        // The view shown depends on the action type. update then either fills the zone list or,
        // without data, shows the no-connection view and requests the data.
        switch (mActionType) {
            case 3:
                getView().showTurnOnZonesView(!mIsEditMode);
                break;
            case 2:
                getView().showTurnOffZonesView();
                break;
            case 30:
                getView().showMuteZonesView();
                break;
            default:
                BaseLogger.e("Unknown action type: " + mActionType);
                // Returning here skips update, so no request is sent for an unknown type.
                getView().finishFragment(mIsEditMode, mActionSet);
                return;
        }

        update();

    }

    @Override
    public void onDoneMenuItemClicked() {
        // A turn-on action needs a source or favorite to play, so the action set is left untouched
        // until one is selected.
        if (mActionType == 3 && mSelectedSourceOrFavorite == null) {
            getView().showNoSelectedSourceOrFavoriteDialog();
            return;

        }

        // Keep the existing zone actions of the other action types
        Map<Integer, ActionAudioZone> zonesToTurnOn = new HashMap<>();
        if (mActionType != 3) {
            zonesToTurnOn.putAll(mActionSet.getAudioZonePlayActions());

        }
        if (mActionType != 2) {
            zonesToTurnOn.putAll(mActionSet.getAudioZoneTurnOffActions());

        }
        if (mActionType != 30) {
            zonesToTurnOn.putAll(mActionSet.getAudioZoneMuteActions());

        }
        // Add a new action to the map if the zone was checked; unchecked zones keep only play actions of other sources
        for (AudioZoneAdapterItem audioZoneAdapterItem : mAudioZoneAdapterItems) {
            if (audioZoneAdapterItem.isChecked()) {
                // The helper builds the base action for the zone and action type. Only turn-on
                // actions get a source or favorite id, a volume and the controller of the
                // selection added.
                ActionAudioZone audioZoneAction = ActionsUtils.createActionAudioZone(audioZoneAdapterItem.getAudioZoneItem(), mActionType);

                if (mActionType == 3) {
                    // Anything that is not an AudioSourceItem is stored as a favorite id.
                    if (mSelectedSourceOrFavorite instanceof AudioSourceItem) {
                        audioZoneAction.setUniqueSourceId(mSelectedSourceOrFavorite.getUniqueId());
                    }
                    else {
                        audioZoneAction.setUniqueFavoriteId(mSelectedSourceOrFavorite.getUniqueId());
                    }

                    audioZoneAction.setZoneVolume(audioZoneAdapterItem.getVolume());
                    audioZoneAction.setControllerDeviceId(mSelectedSourceOrFavorite.getControllerDeviceId());

                }

                zonesToTurnOn.put(audioZoneAction.getDeviceId(), audioZoneAction);

            }
            else if (mActionType == 3) {
                // An unchecked zone keeps its saved play action only if that action belongs to
                // another source. A play action for the current selection is dropped, which is how
                // unchecking removes it.
                ActionAudioZone audioZoneAction = mActionSet.getAudioZonePlayActions().get(audioZoneAdapterItem.getAudioZoneItem().getDeviceId());

                if (audioZoneAction != null && !audioZoneAction.getUniqueId().equals(mSelectedSourceOrFavorite.getUniqueId())) {
                    zonesToTurnOn.put(audioZoneAction.getDeviceId(), audioZoneAction);

                }

            }

        }

        // Clear the existing zones to keep metadata or anything else in the action set
        mActionSet.clearAudioZones();

        // HashMap defines no iteration order, so the zone actions may be added back in a different
        // order than before.
        for (ActionAudioZone actionAudioZone : zonesToTurnOn.values()) {
            mActionSet.addActionAudioZone(actionAudioZone);

        }

        getView().finishFragment(mIsEditMode, mActionSet);

    }

    @Override
    public void onZoneChecked(int zonePosition, boolean isChecked) {
        // zonePosition indexes mAudioZoneAdapterItems, which must have been built by update or
        // onUpdate before the view reports clicks.
        AudioZoneAdapterItem zoneAdapterItem = mAudioZoneAdapterItems.get(zonePosition);
        // A zone already playing another source asks for confirmation before it is checked
        if (isChecked && zoneAdapterItem.getShowWarning()) {
            // The conflicting source is found by matching the zone's saved play action id against
            // the source and favorite list. If nothing matches, no dialog appears and the item's
            // checked state is left unchanged.
            String zoneSourceName = null;
            for (AudioScenesAdapterItem sceneAdapterItem : mAudioScenesAdapterItems) {
                ActionAudioZone audioZoneAction = mActionSet.getAudioZonePlayActions().get(zoneAdapterItem.getAudioZoneItem().getDeviceId());

                if (sceneAdapterItem.getSourceFavoriteItem().getUniqueId().equals(audioZoneAction.getUniqueId())) {
                    zoneSourceName = sceneAdapterItem.getSourceFavoriteItem().getDisplayName();
                    break;

                }

            }

            if (zoneSourceName != null) {
                // The position travels through the dialog so that the confirm or cancel callback
                // updates the same item.
                getView().showZoneActionExistWarningDialog(zoneAdapterItem.getAudioZoneItem().getName(), zoneSourceName, zonePosition);

            }

        }
        else {
            // Unchecking, or checking a zone without a warning, applies directly.
            mAudioZoneAdapterItems.get(zonePosition).setChecked(isChecked);

        }

    }

    @Override
    public void onZoneVolumeChanged(int zonePosition, int volume) {
        mAudioZoneAdapterItems.get(zonePosition).setVolume(volume);

    }

    @Override
    public void onSourceOrFavoriteClicked() {
        getView().showSelectSourceOrFavoriteDialog(mSelectedSourceOrFavorite == null ? null : mSelectedSourceOrFavorite.getUniqueId(), mAudioScenesAdapterItems);

    }

    @Override
    public void onZoneWarningDialogConfirmClicked(int zonePosition) {
        mAudioZoneAdapterItems.get(zonePosition).setChecked(true);

    }

    @Override
    public void onZoneWarningDialogCancelClicked(int zonePosition) {
        mAudioZoneAdapterItems.get(zonePosition).setChecked(false);
        // Redraws the row so its checkbox matches the unchecked item after the dialog is
        // cancelled.
        getView().updateAudioZonesAdapterItem(zonePosition);

    }

    @Override
    public void onSourceOrFavoriteChanged(AudioSourceFavoriteItem sourceFavoriteItem) {
        // Clearing the zone items makes update rebuild them for the new selection, which enables
        // only zones on the new controller and recomputes which are checked. Without a response
        // the list stays null until onUpdate.
        mSelectedSourceOrFavorite = sourceFavoriteItem;
        // Force the zone adapter items to reset
        mAudioZoneAdapterItems = null;

        update();

    }

    @Override
    public int getActionType() {
        return mActionType;

    }

    @Override
    public boolean getIsReadyToDisplayZones() {
        return isReadyToDisplayZones;
    }

    private void update() {
        // Without a response, the view shows the no-connection view and a request is sent for the
        // selected customer id; onUpdate continues from there.
        if (mLatestResponse == null) {
            isReadyToDisplayZones = false;
            getView().showNoConnectionView();
            if (getClient() == null) {
                createClient();

            }
            getClient().doGetAudioControllersRequest(mAlarmApplication.getSelectedCustomerId(), true);

        }
        else {
            if (mSelectedSourceOrFavorite != null) {
                getView().updateSelectedSourceOrFavorite(mSelectedSourceOrFavorite);

            }

            setAudioScenesAndZonesAdapterItems();

            getView().setAudioZonesAdapter(mAudioZoneAdapterItems);

        }

    }

    /**
     * Rebuilds both lists from mLatestResponse, so that response must not be null when this is
     * called.
     */
    private void setAudioScenesAndZonesAdapterItems() {
        //populate a list of sources and favorites unsorted
        mAudioScenesAdapterItems = new ArrayList<>();
        mAudioZoneAdapterItems = new ArrayList<>();

        for (AudioControllerItem audioController : mLatestResponse.getAudioControllersList()) {
            for (AudioSourceItem audioSourceItem : audioController.getSources()) {
                if (audioSourceItem.canShowInEditScenes()) {
                    mAudioScenesAdapterItems.add(new AudioScenesAdapterItem(audioSourceItem, audioController.showMetadataInScenes()));

                }

            }

            for (AudioFavoriteItem audioFavoriteItem : audioController.getFavorites()) {
                mAudioScenesAdapterItems.add(new AudioScenesAdapterItem(audioFavoriteItem, audioController.showMetadataInScenes()));

            }

            for (AudioZoneItem audioZoneItem : audioController.getZones()) {
                int audioZoneItemId = audioZoneItem.getDeviceId();

                AudioZoneAdapterItem audioZoneAdapterItem = new AudioZoneAdapterItem(audioZoneItem);

                // Determine which zones should be visually checked based on the actions they represent.
                switch (mActionType) {

                    case 3:
                        // For turn-on, a zone is usable only if it belongs to the same controller
                        // as the selected source or favorite, and with nothing selected every zone
                        // is disabled. Example: a selection on controller 7 and a zone on
                        // controller 8 give a disabled zone.
                        if (mSelectedSourceOrFavorite == null || mSelectedSourceOrFavorite.getControllerDeviceId() != audioZoneAdapterItem.getAudioZoneItem().getControllerDeviceId()) {
                            audioZoneAdapterItem.setEnabled(false);

                        }
                        else {
                            audioZoneAdapterItem.setShowVolumeOnClick(true);
                            // The default volume is the zone's turn-on volume, replaced by the
                            // saved volume when the zone already plays this selection. A zone
                            // playing another id stays unchecked and gets the warning that
                            // onZoneChecked acts on.
                            audioZoneAdapterItem.setVolume(audioZoneItem.getTurnOnVolume());

                            if (mActionSet.getAudioZonePlayActions().containsKey(audioZoneItemId)) {
                                if (mSelectedSourceOrFavorite.getUniqueId().equals(mActionSet.getAudioZonePlayActions().get(audioZoneItemId).getUniqueId())) {
                                    audioZoneAdapterItem.setVolume(mActionSet.getAudioZonePlayActions().get(audioZoneItemId).getZoneVolume());
                                    audioZoneAdapterItem.setChecked(true);

                                }
                                else {
                                    audioZoneAdapterItem.setShowWarning(true);

                                }

                            }

                        }

                        break;
                    case 2:
                        // Turn-off and mute zones are checked when the action set already holds
                        // that action for the zone, and they are never disabled or flagged with a
                        // warning.
                        audioZoneAdapterItem.setChecked(mActionSet.getAudioZoneTurnOffActions().containsKey(audioZoneItemId));
                        break;

                    case 30:
                        audioZoneAdapterItem.setChecked(mActionSet.getAudioZoneMuteActions().containsKey(audioZoneItemId));
                        break;

                }

                mAudioZoneAdapterItems.add(audioZoneAdapterItem);

            }

        }

        isReadyToDisplayZones = true;

    }

}
