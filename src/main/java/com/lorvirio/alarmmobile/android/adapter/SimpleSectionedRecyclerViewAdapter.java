/*
 * Wraps another RecyclerView adapter and shows a title header row in front of each section's first
 * item, so every position given to the RecyclerView is a sectioned position that is translated
 * back to the wrapped adapter's position before delegating. setSections builds the header map
 * sorted by first position, and positionToSectionedPosition, sectionedPositionToPosition and
 * rangeToSectionedRanges convert between the two position spaces using that map. View type 0 is
 * reserved for headers and the wrapped adapter's types are shifted up by one. An observer on the
 * wrapped adapter recomputes the valid flag and re-sends its change notifications in sectioned
 * positions.
 */
package com.lorvirio.alarmmobile.android.adapter;

import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.util.CollectionUtilsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/*
* A recyclerview adapter that takes a list of Section objects (defined below) and a backing adapter,
* and behaves like that adapter with sections in it.
 */
public class SimpleSectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int mSectionResourceId;
    private final int mTextResourceId;

    private final RecyclerView.Adapter mBaseAdapter;

    /**
     * Headers keyed by their sectioned position; SparseArray keeps keys in ascending order, so
     * valueAt(i) walks the headers top to bottom, which the position conversions rely on.
     */
    private final SparseArray<Section> mSections = new SparseArray<Section>();

    /**
     * Recomputed on every change of the wrapped adapter; when it has no items this becomes false
     * and getItemCount reports 0, so headers are not shown without items.
     */
    private boolean mValid = true;


    public static class Section {
        private int mmFirstPosition; //relative to adapter
        /**
         * Filled in by setSections and shifted by the removal observer; it is this section's key
         * in mSections.
         */
        private int mmSectionedPosition; //relative to section headers and adapter
        private final CharSequence mmTitle;

        public Section(int firstPosition, CharSequence title) {
            this.mmFirstPosition = firstPosition;
            this.mmTitle = title;
        }

        public CharSequence getTitle() {
            return mmTitle;
        }

        public int getFirstPosition() {
            return mmFirstPosition;
        }
    }

    public SimpleSectionedRecyclerViewAdapter(int sectionResourceId, int textResourceId, RecyclerView.Adapter baseAdapter) {
        this.mSectionResourceId = sectionResourceId;
        this.mTextResourceId = textResourceId;
        this.mBaseAdapter = baseAdapter;

        // Every callback first recomputes mValid, then forwards the change; inserts and moves fall
        // back to a full refresh because no header keys are shifted for them.
        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mValid = (mBaseAdapter.getItemCount() > 0) ? true : false;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mValid = (mBaseAdapter.getItemCount() > 0) ? true : false;
                // Converts the changed base range into sectioned runs that skip header rows; if no
                // runs come back, a full refresh is sent instead.
                List<Pair<Integer, Integer>> sectionedRegions = rangeToSectionedRanges(positionStart, itemCount);
                if (!CollectionUtilsKt.isNullOrEmpty(sectionedRegions)) {
                    for (Pair<Integer,Integer> region : sectionedRegions) {
                        notifyItemRangeChanged(region.first, region.second);
                    }
                }
                else {
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mValid = (mBaseAdapter.getItemCount() > 0) ? true : false;
                BaseLogger.e("SimpleSectionedRecyclerViewAdapter cannot handle onItemRangeInserted done on mBaseAdapter. Results will most likely not be as expected.");

                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                mValid = (mBaseAdapter.getItemCount() > 0) ? true : false;
                BaseLogger.e("SimpleSectionedRecyclerViewAdapter cannot handle onItemRangeMoved done on mBaseAdapter. Results will most likely not be as expected.");

                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mValid = (mBaseAdapter.getItemCount() > 0) ? true : false;
                List<Pair<Integer, Integer>> sectionedRegions = rangeToSectionedRanges(positionStart, itemCount);
                if (!CollectionUtilsKt.isNullOrEmpty(sectionedRegions)) {
                    // Later runs are removed first so that the positions of earlier runs are still
                    // correct when each notification goes out; removing front to back would shift
                    // every later run.
                    Collections.reverse(sectionedRegions);
                    for (Pair<Integer, Integer> region : sectionedRegions) {
                        notifyItemRangeRemoved(region.first, region.second);
                    }
                }
                else {
                    notifyDataSetChanged();
                }
            }
        });

        // Listens to this adapter's own removal notifications and moves every header below the
        // removed rows up by itemCount, rekeying it in mSections and lowering its first position
        // by the same amount.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // For an item row the difference between its sectioned and base position equals
                // the number of headers at or above it, which is the index of the first header
                // below the removed rows.
                int sectionIndex = positionStart - sectionedPositionToPosition(positionStart);
                for (int i = sectionIndex; i < mSections.size(); i++) {
                    Section section = mSections.valueAt(i);
                    mSections.removeAt(i);
                    section.mmSectionedPosition -= itemCount;
                    section.mmFirstPosition -= itemCount;
                    mSections.put(section.mmSectionedPosition, section);
                }

                super.onItemRangeRemoved(positionStart, itemCount);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is the header type produced by getItemViewType; any other type is shifted back
        // down by one before asking the wrapped adapter.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(mSectionResourceId, parent, false);
            return new SectionViewHolder(view, mTextResourceId);
        }
        else {
            return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows bind the section title; item rows are bound by the wrapped adapter at their
        // translated position.
        if (isSectionHeaderPosition(position)) {
            ((SectionViewHolder) holder).mmTitleTextView.setText(mSections.get(position).mmTitle);
        }
        else {
            mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A wrapped type of 0 becomes 1 here and is turned back into 0 in onCreateViewHolder.
        return isSectionHeaderPosition(position)
                ? 0
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1; //don't want to accidentally collide with our own view types
    }

    public void setSections(List<Section> sections) {
        mSections.clear();

        // The caller's list is sorted in place by first position, so headers are keyed in the
        // order they appear.
        Collections.sort(sections, new Comparator<Section>() {
            @Override
            public int compare(Section o, Section o2) {
                int ret = 0;
                if (o.mmFirstPosition == o2.mmFirstPosition) {
                    ret = 0;
                }
                else if (o.mmFirstPosition < o2.mmFirstPosition){
                    ret = -1;
                }
                else {
                    ret = 1;
                }
                return ret;
            }
        });

        // Each header sits below all earlier headers, so its row is its first position plus the
        // number of headers before it; first positions 0 and 3 give header rows 0 and 4, with base
        // item 3 at row 5.
        int offset = 0;
        for (Section section : sections) {
            section.mmSectionedPosition = section.mmFirstPosition + offset;
            mSections.append(section.mmSectionedPosition, section);

            offset++;
        }

        notifyDataSetChanged();
    }

    /*
    * Used to convert a range that is valid with respect to the wrapped adapter, and convert it to a range that is valid with respect to the sectioned adapter.
    * NOTE: This presumes that the range is contiguous, so if a range is entered that contains an entire section, the resulting range regions will be split whenever a new section header shows up
     */
    public List<Pair<Integer, Integer>> rangeToSectionedRanges (int start, int count) {
        List<Pair<Integer, Integer>> ranges = new ArrayList<Pair<Integer, Integer>>();

        // Headers at or above the start item; this is also the index of the next header below it.
        int sectionedStart = positionToSectionedPosition(start);
        int sectionIndex = sectionedStart - start;
        int regionCount = 0;

        // Splits the base range into runs that stop at each header. With headers at rows 0 and 4,
        // start 1 and count 4 give sectionedStart 2 and sectionIndex 1; the first run is (2,
        // min(4, 4 - 2)) = (2, 2), then sectionedStart jumps past the header to 5, and with no
        // headers left the rest gives (5, 2).
        int traversed = 0;
        while (traversed < count) {
            if (sectionIndex >= mSections.size()) {
                ranges.add(new Pair<Integer, Integer>(sectionedStart, count - traversed));

                break;
            }

            Section section = mSections.valueAt(sectionIndex);
            // Rows free before the next header are its key minus sectionedStart, capped by how
            // much of the count is left.
            regionCount = Math.min(count - traversed, (section.mmSectionedPosition - 1 - sectionedStart + 1));
            ranges.add(new Pair<Integer, Integer>(sectionedStart, regionCount));

            sectionedStart = section.mmSectionedPosition + 1;
            sectionIndex++;

            traversed += regionCount;
        }

        return ranges;
    }

    /**
     * Adds one for each header whose first position is at or before the given position, stopping
     * at the first later header since headers are in order; a header whose first position equals
     * the item comes before it.
     */
    public int positionToSectionedPosition(int position) {
        int offset = 0;
        for (int i  = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).mmFirstPosition > position) {
                break;
            }
            ++offset;
        }
        return position + offset;
    }

    /**
     * Returns -1 for a header row, which has no base position; otherwise subtracts one per header
     * at or above the row, so with headers at 0 and 4, row 5 gives 5 - 2 = 3.
     */
    public int sectionedPositionToPosition(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition)) {
            return -1;
        }

        int offset = 0;
        for (int i  = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).mmSectionedPosition > sectionedPosition) {
                break;
            }
            --offset;
        }
        return sectionedPosition + offset;
    }

    public boolean isSectionHeaderPosition(int position) {
        return mSections.get(position) != null;
    }

    @Override
    public long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by header index: the first header gets
        // Integer.MAX_VALUE, the second Integer.MAX_VALUE - 1.
        return isSectionHeaderPosition(position)
                ? Integer.MAX_VALUE - mSections.indexOfKey(position)
                : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public int getItemCount() {
        // Total rows are the base items plus one per header.
        return (mValid ? mBaseAdapter.getItemCount() + mSections.size() : 0);
    }

    private class SectionViewHolder extends RecyclerView.ViewHolder {

        public TextView mmTitleTextView;

        public SectionViewHolder(View view, int textResourceId) {
            super(view);

            // Looked up once here so binding only has to set the text.
            mmTitleTextView = view.findViewById(textResourceId);
        }
    }
}
