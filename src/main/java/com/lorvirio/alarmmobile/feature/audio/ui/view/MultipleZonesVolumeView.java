/*
 * Drives one shared volume slider and mute toggle for a group of audio zones. init stores the zone
 * items, routes this view's own slider and button callbacks to the methods below, and registers
 * with an inactivity layout. That layout's timeout is longer while accessibility is enabled.
 * update derives the combined state. Moving the slider shifts every non-fixed zone by the same
 * amount, and toggling mute flips each zone whose state differs; both report the affected device
 * ids at once. On timeout, onTimeout compares each item with its zone and reports the volumes and
 * mute states that differ.
 */
package com.lorvirio.alarmmobile.feature.audio.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.accessibility.AccessibilityManager;

import com.lorvirio.alarmmobile.feature.audio.ui.view.adapteritem.AudioZoneVolumeAdapterItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem;

import java.util.ArrayList;
import java.util.List;

public class MultipleZonesVolumeView extends AudioVolumeView implements InactivityTrackingFrameLayout.TimeoutListener {
    private List<AudioZoneVolumeAdapterItem> mItems;
    /**
     * Combined state shown by the slider; it stays null until init, so update, the getters and the
     * handlers do nothing or return defaults before then.
     */
    private AudioZoneItem mMultipleZonesItem;
    private MultipleZoneVolumesListener mMultipleZoneVolumesListener;
    private AccessibilityManager mAccessibilityManager;
    private AccessibilityManager.AccessibilityStateChangeListener mAccessibilityStateChangeListener;

    /**
     * Inactivity timeouts in milliseconds; the longer one is used while the accessibility manager
     * reports itself enabled.
     */
    private static final int DEFAULT_TIMEOUT_MS = 1800;
    private static final int TALKBACK_TIMEOUT_MS = 5000;

    public interface MultipleZoneVolumesListener {
        void onStartTrackingZoneVolumes();
        void onZonesMuted(ArrayList<Integer> deviceIds, boolean muted);
        void onZoneVolumesChanged(SparseIntArray volumeLevels, boolean finalEmit);
        void onVolumeViewTimeout(SparseIntArray volumeLevels,
                                 ArrayList<Integer> zonesToMute,
                                 ArrayList<Integer> zonesToUnmute);
        void onMultipleZonesSpeakerButtonClicked();
    }

    public MultipleZonesVolumeView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public void setMultipleZoneVolumesListener(MultipleZoneVolumesListener listener) {
        mMultipleZoneVolumesListener = listener;
    }


    /**
     * items must be non-null because its size is read at once; calling init again replaces the
     * items and the combined item.
     */
    public void init(List<AudioZoneVolumeAdapterItem> items, InactivityTrackingFrameLayout inactivityTrackingFrameLayout) {
        mItems = items;
        mMultipleZonesItem = new AudioZoneItem();
        setSpeakerCount(mItems.size());
        setListener(new Listener() {
            @Override
            public void onSpeakerButtonClicked() {
                if (mMultipleZoneVolumesListener != null) {
                    mMultipleZoneVolumesListener.onMultipleZonesSpeakerButtonClicked();
                }
            }

            @Override
            public void onStartTrackingVolume() {
                if (mMultipleZoneVolumesListener != null) {
                    mMultipleZoneVolumesListener.onStartTrackingZoneVolumes();
                }
            }

            @Override
            public void onVolumeChanged(int newVolume) {
                handleVolumeChanged(newVolume, false);
            }

            @Override
            public void onStopTrackingVolume(int newVolume) {
                handleVolumeChanged(newVolume, true);
            }

            @Override
            public void onMuteClicked(boolean newMuted) {
                handleMuteClicked(newMuted);
            }
        });

        if (inactivityTrackingFrameLayout != null) {
            mAccessibilityManager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (mAccessibilityManager != null) {
                // On a repeated init, the earlier state listener is removed first so that the
                // manager never holds two listeners for this view.
                if (mAccessibilityStateChangeListener != null) {
                    mAccessibilityManager.removeAccessibilityStateChangeListener(mAccessibilityStateChangeListener);
                }

                // The lambda ignores its enabled argument and re-reads isEnabled, then
                // re-registers this view with the matching timeout.
                mAccessibilityStateChangeListener = enabled ->
                        inactivityTrackingFrameLayout.setListener(this, (mAccessibilityManager.isEnabled() ? TALKBACK_TIMEOUT_MS : DEFAULT_TIMEOUT_MS));

                mAccessibilityManager.addAccessibilityStateChangeListener(mAccessibilityStateChangeListener);
            }

            // The state listener only fires on later changes, so the timeout for the current
            // accessibility state is set here directly.
            inactivityTrackingFrameLayout.setListener(this, (mAccessibilityManager != null && mAccessibilityManager.isEnabled()) ? TALKBACK_TIMEOUT_MS : DEFAULT_TIMEOUT_MS);
        }

        // Seeds the combined item from the zones so the slider starts at their current levels.
        update();
    }

    /**
     * Clear out listeners now that the view has terminated.
     */
    public void onViewDestroyed() {
        if (mAccessibilityManager != null && mAccessibilityStateChangeListener != null) {
            mAccessibilityManager.removeAccessibilityStateChangeListener(mAccessibilityStateChangeListener);
        }
        mAccessibilityStateChangeListener = null;
        mAccessibilityManager = null;
    }

    /**
     * Worked example: non-fixed zones at 30 and 70 plus a fixed zone at 90 give volume 70, because
     * fixed zones are left out of the max. With an empty item list the result is muted, volume 0
     * and fixed.
     */
    public void update() {
        if (mMultipleZonesItem != null) {
            // Mute if all the zones are muted
            boolean allMuted = true;
            // Max of all the current zone volumes
            int max = 0;
            // Volume data is fixed if all the zone volume data are fixed
            boolean allVolumeFixed = true;

            for (AudioZoneVolumeAdapterItem item : mItems) {
                if (!item.isMuted()) {
                    allMuted = false;
                }
                if (!item.isVolumeFixed()) {
                    max = Math.max(max, item.getVolume());
                    allVolumeFixed = false;
                }
            }

            mMultipleZonesItem.setMute(allMuted);
            mMultipleZonesItem.setVolume(max);
            mMultipleZonesItem.setIsVolumeFixed(allVolumeFixed);

            update(mMultipleZonesItem);
        }
    }


    public boolean isMuted() {
        if (mMultipleZonesItem != null) {
            return mMultipleZonesItem.isMuted();
        }
        return false;
    }

    public int getVolume() {
        if (mMultipleZonesItem != null) {
            return mMultipleZonesItem.getVolume();
        }
        return 0;
    }

    /**
     * Worked example: zones muted [true, false] with newMuted true flip only the second zone, and
     * only its id is reported. The listener is not called when no zone changed.
     */
    public void handleMuteClicked(boolean newMuted) {
        ArrayList<Integer> deviceIds = new ArrayList<>();

        if (mMultipleZonesItem != null) {
            mMultipleZonesItem.setMute(newMuted);
            for (AudioZoneVolumeAdapterItem item : mItems) {
                // Only handle the muted status if it's different from the current status
                if (item.isMuted() != newMuted) {
                    item.setMuted(newMuted);
                    deviceIds.add(item.getZone().getDeviceId());
                }
            }
        }

        // Notify the listener
        if (mMultipleZoneVolumesListener != null && !deviceIds.isEmpty()) {
            mMultipleZoneVolumesListener.onZonesMuted(deviceIds, newMuted);
        }
    }

    /**
     * Zones move relative to the slider rather than being set to its value. Worked example: the
     * combined volume is 50 and newVolume is 60, so diff is 10. A zone at 20 becomes 30, and a
     * zone at 95 becomes 105, which is clamped to 100. finalEvent is true only from
     * onStopTrackingVolume.
     */
    private void handleVolumeChanged(int newVolume, boolean finalEvent) {
        SparseIntArray volumes = new SparseIntArray();

        if (mMultipleZonesItem != null) {
            int diff = newVolume - mMultipleZonesItem.getVolume();
            for (AudioZoneVolumeAdapterItem item : mItems) {
                if (!item.isVolumeFixed()) {
                    int newZoneVolume = item.getVolume() + diff;
                    // Ensure that the new zone volume is between 0 and 100
                    if (newZoneVolume < 0) {
                        newZoneVolume = 0;
                        item.setVolume(newZoneVolume);
                    } else {
                        item.setVolume(Math.min(newZoneVolume, 100));
                    }
                    volumes.put(item.getZone().getDeviceId(), item.getVolume());
                }
            }

            // The raw slider value is stored, not the max of the clamped zones, so the next diff
            // is measured from where the slider is now.
            mMultipleZonesItem.setVolume(newVolume);
        }

        if (mMultipleZoneVolumesListener != null && volumes.size() > 0) {
            mMultipleZoneVolumesListener.onZoneVolumesChanged(volumes, finalEvent);
        }
    }

    /**
     * Runs when the inactivity layout times out. Each item is compared with its zone's stored
     * values, and only the differences are collected. The listener is called even when all three
     * collections are empty.
     */
    @Override
    public void onTimeout() {
        SparseIntArray volumes = new SparseIntArray();
        ArrayList<Integer> zonesToMute = new ArrayList<>();
        ArrayList<Integer> zonesToUnmute = new ArrayList<>();
        for (AudioZoneVolumeAdapterItem item : mItems) {
            // Only add the latest value to the list of zones to set the volume of if it
            // is different from the previous zone volume value
            if (item.getZone().getVolume() != item.getVolume()) {
                volumes.put(item.getZone().getDeviceId(), item.getVolume());
            }

            // Add the zone to the zonesToMute or zonesToUnmute arrays so the zone can be muted/unmuted
            // at timeout if its muted state differs from the zone's current state.
            if (item.isMuted() && !item.getZone().isMuted()) {
                zonesToMute.add(item.getZone().getDeviceId());
            } else if (!item.isMuted() && item.getZone().isMuted()) {
                zonesToUnmute.add(item.getZone().getDeviceId());
            }
        }

        if (mMultipleZoneVolumesListener != null) {
            mMultipleZoneVolumesListener.onVolumeViewTimeout(volumes, zonesToMute, zonesToUnmute);
        }
    }
}
