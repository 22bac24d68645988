/*
 * Supplies scrubber cards for a RecyclerView from a list of DSEvent objects. When a holder is
 * created, the event's view type picks the card's aspect ratio. A full bind hands the event to the
 * holder, and a bind with payloads only refreshes the holder's progress. Clicks go back through
 * the OnItemClicked handler shared by all holders.
 */
package com.lorvirio.alarmmobile.dailysummary.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.dailysummary.R;
import com.lorvirio.alarmmobile.dailysummary.model.DSEvent;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.glide.GlideRequestBuilderFactory;

import java.util.ArrayList;
import java.util.List;

public class DSScrubberAdapter extends RecyclerView.Adapter<DSScrubberViewHolder> {

  /**
   * Stored as passed in, so the caller's later changes to this list show here and must be
   * announced to the adapter.
   */
  private final ArrayList<DSEvent> mEvents;

  private final OnItemClicked mItemClicked;
  private final GlideRequestBuilderFactory mGlideRequestBuilderFactory;

  public DSScrubberAdapter(
      ArrayList<DSEvent> events,
      OnItemClicked clickHandler,
      GlideRequestBuilderFactory glideRequestBuilderFactory) {
    mEvents = events;
    mItemClicked = clickHandler;
    mGlideRequestBuilderFactory = glideRequestBuilderFactory;
  }

  @Override
  public int getItemViewType(final int position) {
    // Type 1 means the event has a media URL. Without one, an event of type "imageSensor" is type
    // 2 and any other event is type 0.
    DSEvent event = mEvents.get(position);

    if (event.getMediaUrl() == null) {
      if ("imageSensor".equals(event.getType())) {
        return 2;
      }
      return 0;
    }
    return 1;
  }

  @Override
  public DSScrubberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    String aspectRatio = "";

    // Type 0 cards get a 1:2 ratio and types 1 and 2 share 5:4. Any other type is rejected, since
    // getItemViewType produces only 0, 1 or 2.
    switch (viewType) {
      case 0:
        aspectRatio = "1:2";
        break;
      case 1:
      case 2:
        aspectRatio = "5:4";
        break;
      default:
        throw new IllegalArgumentException("Unknown view type");
    }

    ConstraintLayout view = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.scrubber_card_layout, parent, false);

    ConstraintSet constraintSet = new ConstraintSet();
    constraintSet.clone(view);

    constraintSet.setDimensionRatio(R.id.card_view, aspectRatio);
    constraintSet.applyTo(view);

    return new DSScrubberViewHolder(view, mItemClicked, mGlideRequestBuilderFactory);
  }

  @Override
  public void onBindViewHolder(DSScrubberViewHolder holder, int position, List<Object> payloads) {
    // An empty payload list means a full rebind. Any payload at all, whatever its content, only
    // updates the progress.
    if (payloads.size() == 0) {
      onBindViewHolder(holder, position);
    }
    else {
      DSEvent event = mEvents.get(position);
      if (event != null) {
        holder.updateProgress(event);
      }
    }
  }

  @Override
  public void onBindViewHolder(DSScrubberViewHolder holder, int position) {
    DSEvent event = mEvents.get(position);
    if (event != null) {
      holder.bindEvent(event);
    }
  }

  @Override
  public int getItemCount() {
    return mEvents.size();
  }

  /**
   * Notified when a scrubber item is clicked
   */
  public interface OnItemClicked {
    void onItemClick(int position);
  }
}
