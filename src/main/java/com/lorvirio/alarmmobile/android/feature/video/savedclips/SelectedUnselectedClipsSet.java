/*
 * Tracks which gallery items the user has selected, split into five notifying sets: protected
 * clips, unprotected clips, clips for donation, nest items and snapshots. add and remove route an
 * id by item type, and ordinary clips go into the protected or unprotected set and also into the
 * donation set. Every change callback from the sets is forwarded to one listener's
 * invalidateMenuOptions, and the query methods combine set sizes and emptiness so that menu state
 * can be derived.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips;

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.GalleryItemTypeEnum;
import com.lorvirio.alarmmobile.android.util.NotifierSet;

import java.util.HashSet;

/**
 *  Maintains a state list of selected clips.
 */
public class SelectedUnselectedClipsSet implements NotifierSet.OnSetStateChangedListener {
    /**
     * Each set gets this object as its listener plus its own integer from 0 to 4; nest items are
     * kept as String ids, all others as parsed Long ids.
     */
    private final NotifierSet<Long> mSelectedProtectedItemSet = new NotifierSet<>(this,
        0);
    private final NotifierSet<Long> mSelectedUnprotectedItemSet = new NotifierSet<>(this,
        1);

    private final NotifierSet<Long> mSelectedItemsForDonation = new NotifierSet<>(this,
        2);

    private final NotifierSet<String> mSelectedNestItems = new NotifierSet<>(this,
        3);

    private final NotifierSet<Long> mSelectedSnapshotItems = new NotifierSet<>(this,
        4);

    private final OnSetStateChangedListener mOnSetStateChangedListener;

    public interface OnSetStateChangedListener {
        void invalidateMenuOptions();
    }

    /**
     * None of the four callbacks uses the set number; each just asks the listener to rebuild its
     * menu options.
     */
    @Override
    public void onSetChangedToEmpty(int set) {
        mOnSetStateChangedListener.invalidateMenuOptions();
    }

    @Override
    public void onSetChangedToNonEmpty(int set) {
        mOnSetStateChangedListener.invalidateMenuOptions();
    }

    @Override
    public void onSetChangedFromOneToTwoItems(int set) {
        mOnSetStateChangedListener.invalidateMenuOptions();
    }

    @Override
    public void onSetChangedFromTwoToOneItem(int set) {
        mOnSetStateChangedListener.invalidateMenuOptions();
    }

    /**
     * The listener is stored as given and called with no null check.
     */
    public SelectedUnselectedClipsSet(OnSetStateChangedListener onSetStateChangedListener) {
        mOnSetStateChangedListener = onSetStateChangedListener;
    }

    public NotifierSet<Long> getSelectedItemsForDonation() {
        return mSelectedItemsForDonation;
    }

    public NotifierSet<Long> getSelectedProtectedItemSet() {
        return mSelectedProtectedItemSet;
    }

    public NotifierSet<Long> getSelectedUnprotectedItemSet() {
        return mSelectedUnprotectedItemSet;
    }

    public NotifierSet<Long> getSelectedSnapshots() {
        return mSelectedSnapshotItems;
    }

    /**
     * Returns a new union of the donation, protected and unprotected sets, leaving out nest items
     * and snapshots. Because add also puts each clip in the donation set, duplicates collapse:
     * adding "5" as protected and "7" as unprotected gives {5, 7} and a count of 2.
     */
    public HashSet<Long> getSelectedClips() {
        HashSet<Long> selectedClips = new HashSet<>();
        selectedClips.addAll(mSelectedItemsForDonation.getWrappedSet());
        selectedClips.addAll(mSelectedProtectedItemSet.getWrappedSet());
        selectedClips.addAll(mSelectedUnprotectedItemSet.getWrappedSet());
        return selectedClips;
    }

    public int getNumSelectedClips() {
        return getSelectedClips().size();
    }

    public int getNumSelectedSnapshots() {
        return getSelectedSnapshots().size();
    }

    public boolean containsClip(String id) {
        // Nest ids are checked as strings first, because they are stored without parsing.
        if (mSelectedNestItems.contains(id)) {
            return true;
        }

        Long clipId;
        try {
            // An id that is not a number cannot be in any Long set, so after printing the stack
            // trace the method answers false.
            clipId = Long.parseLong(id);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }

        // Snapshot ids count here too, though getSelectedClips leaves them out.
        return mSelectedUnprotectedItemSet.contains(clipId) ||
            mSelectedProtectedItemSet.contains(clipId) ||
            mSelectedItemsForDonation.contains(clipId) ||
            mSelectedSnapshotItems.contains(clipId);
    }

    /**
     * @return If no items other than snapshots are selected
     */
    private boolean noOtherItemsSelected() {
        return mSelectedUnprotectedItemSet.isEmpty() && mSelectedProtectedItemSet.isEmpty() &&
            mSelectedNestItems.isEmpty() && mSelectedItemsForDonation.isEmpty();
    }

    /**
     * True only when at least one snapshot and at least one item of any other kind, nest items
     * included, are selected.
     */
    public boolean containsSnapshotAndClips() {
        return !mSelectedSnapshotItems.isEmpty() && !noOtherItemsSelected();
    }

    /**
     * @return If the set contains at least 2 snapshots and no other items
     */
    public boolean containsMultipleSnapshotsOnly() {
        return mSelectedSnapshotItems.size() > 1 && noOtherItemsSelected();
    }

    /**
     * @return If the set contains 1 selected snapshot and no other items
     */
    public boolean containsSingleSnapshot() {
        return mSelectedSnapshotItems.size() == 1 && noOtherItemsSelected();
    }

    /**
     * Empties all five sets, nest items and snapshots included.
     */
    public void clear() {
        mSelectedUnprotectedItemSet.clear();
        mSelectedProtectedItemSet.clear();
        mSelectedItemsForDonation.clear();
        mSelectedNestItems.clear();
        mSelectedSnapshotItems.clear();
    }

    public boolean isEmpty() {
        return mSelectedProtectedItemSet.isEmpty() && mSelectedUnprotectedItemSet.isEmpty()
            && mSelectedItemsForDonation.isEmpty() && mSelectedNestItems.isEmpty()
            && mSelectedSnapshotItems.isEmpty();
    }

    public boolean isEmptyProtectedSet() {
        return mSelectedProtectedItemSet.isEmpty();
    }

    /**
     * Counts selected snapshots as part of the unprotected side: this is true only when both the
     * unprotected and snapshot sets are empty.
     */
    public boolean isEmptyUnprotectedSet() {
        return mSelectedUnprotectedItemSet.isEmpty() && mSelectedSnapshotItems.isEmpty();
    }

    public boolean isEmptyDonatedSet() {
        return mSelectedItemsForDonation.isEmpty();
    }

    public boolean isEmptyNestSet() {
        return mSelectedNestItems.isEmpty();
    }

    /**
     * Nest items are stored by their raw id and snapshots by their parsed id, each followed by an
     * early return. For snapshots and ordinary clips, a non-numeric id throws
     * NumberFormatException, unlike in containsClip.
     */
    public void add(String id, boolean isProtected, GalleryItemTypeEnum videoType) {
        if (videoType == GalleryItemTypeEnum.NEST_CLIP_ITEM) {
            mSelectedNestItems.add(id);
            return;
        } else if (videoType == GalleryItemTypeEnum.SNAPSHOT_ITEM) {
            long snapshotId = Long.parseLong(id);
            mSelectedSnapshotItems.add(snapshotId);
            return;
        }

        // An ordinary clip lands in exactly one of the protected or unprotected sets, chosen by
        // isProtected, and always in the donation set; the contains checks make a repeat add skip
        // both add calls.
        long clipId = Long.parseLong(id);
        NotifierSet<Long> selectedSet = isProtected ? getSelectedProtectedItemSet() :
            getSelectedUnprotectedItemSet();
        NotifierSet<Long> donationSet = getSelectedItemsForDonation();

        if (!selectedSet.contains(clipId)) {
            selectedSet.add(clipId);
        }

        if (!donationSet.contains(clipId)) {
            donationSet.add(clipId);
        }
    }

    /**
     * isProtected must match the value used in add: with the opposite flag, the clip is removed
     * from the donation set but stays in the set it was first put in.
     */
    public void remove(String id, boolean isProtected, GalleryItemTypeEnum videoType) {
        if (videoType == GalleryItemTypeEnum.NEST_CLIP_ITEM) {
            mSelectedNestItems.remove(id);
            return;
        } else if (videoType == GalleryItemTypeEnum.SNAPSHOT_ITEM) {
            long snapshotId = Long.parseLong(id);
            mSelectedSnapshotItems.remove(snapshotId);
            return;
        }

        long clipId = Long.parseLong(id);
        NotifierSet<Long> selectedSet = isProtected ? getSelectedProtectedItemSet() :
            getSelectedUnprotectedItemSet();
        NotifierSet<Long> donationSet = getSelectedItemsForDonation();

        if (selectedSet.contains(clipId)) {
            selectedSet.remove(clipId);
        }

        if (donationSet.contains(clipId)) {
            donationSet.remove(clipId);
        }
    }

}
